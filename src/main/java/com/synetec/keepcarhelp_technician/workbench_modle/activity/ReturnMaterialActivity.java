/*
 * Lets a technician pick parts from a repair order, set how many of each to return, and submit
 * them. onCreate reads a ReturnMaterialOutWhidModle from the intent. Its id is used to load the
 * part rows into mList, and its id and docno go with the submission. Tapping a row toggles its
 * isSelect flag, the adapter's edit callback opens a dialog that changes returnQty, and the OK
 * button sends the selected rows as a JSON list. mList is shared by the adapter and every handler,
 * and each handler casts its items to ReturnMaterialModle.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.adapter.ReturnMaterialAdapter;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.ReturnMaterialModle;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.ReturnMaterialParamtModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReturnMaterialActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ReturnMaterialAdapter.OnClickEdit {

    /**
     * Typed as Object but filled only with ReturnMaterialModle rows. The adapter renders this same
     * list, so every change to it needs notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();
    ListView lv;
    ReturnMaterialAdapter returnMaterialAdapter;
    WorkbenchUrlManage workbenchUrlManage;
    TextView tv_select;
    ReturnMaterialOutWhidModle returnMaterialOutWhidModle;//传进来的数据实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_return_material);
        super.onCreate(savedInstanceState);
        // Precondition: this extra must be present, since its id is read with no null check when
        // loading and when submitting.
        returnMaterialOutWhidModle = (ReturnMaterialOutWhidModle) getIntent().getSerializableExtra("returnMaterialOutWhidModle");
        initView();
    }

    public void initView() {
        workbenchUrlManage = new WorkbenchUrlManage();
        setActivityTitle("维修退料");
        ((TextView) findViewById(com.kernal.smartvision.R.id.tv_ok)).setText("生成退料");
        tv_select = ((TextView) findViewById(R.id.tv_select));
        // Left empty until setDatas writes the count after the first toggle.
        tv_select.setText("");
        findViewById(com.kernal.smartvision.R.id.tv_ok).setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        returnMaterialAdapter = new ReturnMaterialAdapter(this, mList);
        returnMaterialAdapter.setOnClickEdit(this);
        lv.setAdapter(returnMaterialAdapter);
        lv.setOnItemClickListener(this);
        getReturnPicKingList();//退料列表请求数据
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.kernal.smartvision.R.id.tv_ok://点击生成退料
                // The request is sent once if any row is selected; the return right after it skips
                // the toast.
                for (int i = 0; i < mList.size(); i++) {
                    ReturnMaterialModle returnMaterialModle = (ReturnMaterialModle) mList.get(i);
                    if (returnMaterialModle.isSelect) {
                        serRepair_AddSerReturnM();
                        return;
                    }
                }
                ToastUtil.showToast(this, "还未选择任何的配件哦!");
                break;
            default:
                break;
        }

    }

    /**
     * 显示已选择的配件数
     */
    public void setDatas() {
        // Counts the rows with isSelect set; the result is shown in tv_select.
        int num = 0;
        for (int i = 0; i < mList.size(); i++) {
            ReturnMaterialModle returnMaterialModle = (ReturnMaterialModle) mList.get(i);
            if (returnMaterialModle.isSelect) {//被选择的
                num++;
            }
        }
        // Fills the joincar_bottom_select format with two translated labels; for example, 3
        // selected rows pass the number 3 joined to the unit label. Html.fromHtml lets the format
        // string carry markup.
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.joincar_bottom_select), languagePresenter.getTextLanguageMessage("已选"), num + languagePresenter.getTextLanguageMessage("项"))));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReturnMaterialModle returnMaterialModle = (ReturnMaterialModle) mList.get(position);
        // A row whose returnQty parses to 0 cannot be selected or deselected, so a row already
        // selected stays selected after its quantity is edited to 0. The submit filter skips such
        // rows.
        if (MyDoubleUtil.parseDouble(returnMaterialModle.returnQty) != 0) {
            if (returnMaterialModle.isSelect) {
                returnMaterialModle.isSelect = false;
            } else {
                returnMaterialModle.isSelect = true;
            }
            // The adapter is refreshed first so the row redraws, then the selected count is
            // recomputed.
            returnMaterialAdapter.notifyDataSetChanged();
            setDatas();
        } else {
            ToastUtil.showToast(this, "待退数量不能为0哦!");
        }
    }

    /**
     * 获取维修退料数据
     */
    public void getReturnPicKingList() {
        showLoadDialog("正在加载,请稍后...");
        // Loads the rows for the order id carried by the intent entity.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetRepairProductFor(this, returnMaterialOutWhidModle.id, "0")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // The list is cleared on every success. The adapter is only notified when rows
                // arrive.
                mList.clear();
                dismissLoadDialog();
                // Rows are read from the "table" entry of the response.
                List persons = result.getPersons("table", ReturnMaterialModle.class);
                if (persons != null && persons.size() > 0) {
                    mList.addAll(persons);
                    returnMaterialAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ReturnMaterialActivity.this, result.Message);
                }
                // A failed load leaves an empty list on screen.
                mList.clear();
                returnMaterialAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void edit(int position) {

        // Called by the adapter with the row position. The row object is changed in place by the
        // dialog's OK button.
        final ReturnMaterialModle returnMaterialModle = (ReturnMaterialModle) mList.get(position);
        final Dialog dialog = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_return_material, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the dialog's OK and cancel buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(view); //给dialog设置View
        // The buttons are wired before the size is set and the dialog is shown.
        lisnerItemEidt(view, dialog, returnMaterialModle);
        //调整dialog背景大小
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
        // Example: on a 1080-pixel-wide display the dialog is 972 pixels wide. The int cast drops
        // any fraction.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9,根据实际情况调整
        dialog.getWindow().setAttributes(p); // 设置生效
        //初始化完毕后调用show()
        if (!dialog.isShowing() && !this.isFinishing()) {
            dialog.show(); // 显示对话框
        }
    }

    public void lisnerItemEidt(final View view, final Dialog dialog, final ReturnMaterialModle returnMaterialModle) {

        final EditText et_chang = ((EditText) view.findViewById(R.id.et_chang01));
        TextView tv_title = ((TextView) view.findViewById(R.id.tv_title));
        TextView tv_ok = ((TextView) view.findViewById(com.kernal.smartvision.R.id.tv_ok));
        TextView tv_cancel = ((TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle));
        // The title shows the collected quantity tqty, which is the upper bound enforced on OK.
        tv_title.setText("修改数量 " + "(已领" + returnMaterialModle.tqty + ")");
        et_chang.setText(returnMaterialModle.returnQty);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with tqty "5", entering 6 shows the toast and keeps the dialog open,
                // while 5 or less is accepted.
                if (MyDoubleUtil.parseDouble(et_chang.getText().toString()) > MyDoubleUtil.parseDouble(returnMaterialModle.tqty)) {
                    ToastUtil.showToast(ReturnMaterialActivity.this, "待退数量不能大于已领数量哦!");
                } else {
                    dialog.dismiss();
                    // Stored as the typed text, not a parsed number. Selection and the count in
                    // tv_select are left unchanged.
                    returnMaterialModle.returnQty = et_chang.getText().toString();
                    returnMaterialAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 保存退料数据
     */
    public void serRepair_AddSerReturnM() {
        // The loading dialog is shown before the list is built; every callback dismisses it.
        showLoadDialog("正在加载,请稍后...");
        List list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            ReturnMaterialModle returnMaterialModle = (ReturnMaterialModle) mList.get(i);
            if (returnMaterialModle.isSelect) {//被选择的
                // Selected rows are skipped if they lack qty, price or whid, or if their return
                // quantity parses to 0 or their price equals "0".
                if (!StringUtil.isEmpty(returnMaterialModle.qty) && !StringUtil.isEmpty(returnMaterialModle.price) && !StringUtil.isEmpty(returnMaterialModle.whid) && MyDoubleUtil.parseDouble(returnMaterialModle.returnQty) != 0 && !StringUtil.isSame(returnMaterialModle.price, "0")) {
                    // Each field is copied from the row, except that refdocno is sent as docno and
                    // the edited returnQty, not the row's qty, is sent as qty.
                    ReturnMaterialParamtModle returnMaterialParamtModle = new ReturnMaterialParamtModle();
                    returnMaterialParamtModle.refid = returnMaterialModle.refid;
                    returnMaterialParamtModle.id = returnMaterialModle.id;
                    returnMaterialParamtModle.mid = returnMaterialModle.mid;
                    returnMaterialParamtModle.docno = returnMaterialModle.refdocno;
                    returnMaterialParamtModle.prodid = returnMaterialModle.prodid;
                    returnMaterialParamtModle.price = returnMaterialModle.price;
                    returnMaterialParamtModle.whid = returnMaterialModle.whid;
                    returnMaterialParamtModle.qty = returnMaterialModle.returnQty;
                    list.add(returnMaterialParamtModle);
                }
            }

        }
        // If every selected row was filtered out, fastjson still produces an empty JSON array and
        // the request is sent.
        String jsonList = JSON.toJSONString(list);
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionAddSerReturnProduct(this, returnMaterialOutWhidModle.id, returnMaterialOutWhidModle.docno, jsonList)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null)
                    ToastUtil.showToast(ReturnMaterialActivity.this, result.Message);
                // Only a successful submission closes the screen, after showing the server
                // message.
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure the screen stays open with the selections intact, so the user can
                // submit again.
                if (result != null)
                    ToastUtil.showToast(ReturnMaterialActivity.this, result.Message);
            }
        });
    }
}
