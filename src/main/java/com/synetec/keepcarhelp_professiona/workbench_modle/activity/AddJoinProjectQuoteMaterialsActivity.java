/*
 * Lists the materials of one selected repair project and lets the user delete or edit each one on
 * the server. onCreate reads a ClientRecordProjectParamtModle from the intent. Each later step
 * looks up the project at its selectPosition in mListWorbench_Projects, so that list and index
 * must not change while the screen is open. The adapter calls back into delProd and editProd. A
 * delete asks for confirmation, posts to the server, then removes the row locally. An edit opens a
 * full-screen dialog whose text watchers keep the amount in step with quantity and price, and
 * whose account-type picker sets balancetypeid, claimName and claimObjId. editProjectOrProd then
 * posts these fields and copies the server's returned values back into the row.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AddProjectActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.AddJoinProjectQuoteMaterialsAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordProjectParamtModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as the click listener for the add-materials button and as the adapter's delete/edit
 * callback, so every action on the list comes back through this activity.
 */
public class AddJoinProjectQuoteMaterialsActivity extends BaseActivity implements View.OnClickListener, AddJoinProjectQuoteMaterialsAdapter.OnClickDelAndEdit {
    /**
     * The adapter is built on the selected project's own repairInfoDetailsBeens list. Removals and
     * field updates made here therefore appear after notifyDataSetChanged, with no copying back.
     */
    ClientRecordProjectParamtModle clientRecordProjectParamtModle;

    ListView lv;
    AddJoinProjectQuoteMaterialsAdapter addJoinProjectQuoteMaterialsAdapter;
    WorkbenchUrlManage workbenchUrlManage;
    /**
     * Points at the most recently created instance; set in onCreate and cleared in onDestroy.
     */
    public static AddJoinProjectQuoteMaterialsActivity activity;
    //修改界面
    Dialog dialogHandle;
    /**
     * Inflated layout of the edit dialog. initDialog replaces it, and the view fields below, each
     * time a row is edited.
     */
    View dialogView;

    /**
     * lisnerItemEidt rebinds these to each new dialog. The text watchers read the fields, not
     * their own views, so they always act on the latest dialog. Rows 01 to 03 are quantity, price
     * and amount; rows 04 to 06 stay hidden.
     */
    TextView tv_chang01, tv_chang02, tv_chang03, tv_chang04, tv_chang05, tv_chang06;
    EditText et_chang01, et_chang02, et_chang03, et_chang04, et_chang05, et_chang06;
    TextView tv_claimType, tv_accountType;
    /**
     * Account type code from "1" to "4", chosen by the switch or the picker in lisnerItemEidt.
     * Codes "1" and "2" clear the claim fields; "3" and "4" use them. editProjectOrProd sends it
     * unchanged.
     */
    public String balancetypeid = "1";
    /**
     * Name and id of the chosen claim company. They are reset to empty strings whenever the
     * account type moves to another kind, and filled from the bean or from getSafeCompany's popup.
     */
    public String claimName;
    public String claimObjId;
    LinearLayout lr_accountType, lr_claimType;
    View v_claimType, v_accountType;
    /**
     * A new popup is built on every tap of the account-type row.
     */
    SelectPicPopupWindow04 menuWindow;
    ClientUrlManage urlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_join_project_quote_materials);
        super.onCreate(savedInstanceState);
        // initView dereferences this model right away, so the activity needs this extra in its
        // starting intent.
        clientRecordProjectParamtModle = (ClientRecordProjectParamtModle) getIntent().getSerializableExtra("clientRecordProjectParamtModle");
        activity = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        // The static is cleared only when it still points at this instance. A newer instance
        // created before this one is destroyed keeps its reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    public void initView() {
        setActivityTitle(languagePresenter.getTextLanguageMessage("项目材料"));
        workbenchUrlManage = new WorkbenchUrlManage();
        urlManage = new ClientUrlManage(this);
        findViewById(R.id.tv_addProjectMaterials).setOnClickListener(this);

        lv = (ListView) findViewById(R.id.lv);
        // The cast assumes the entry at selectPosition is a Worbench_ProjectModle. The list can
        // hold other types, as the instanceof check in onClick shows.
        addJoinProjectQuoteMaterialsAdapter = new AddJoinProjectQuoteMaterialsAdapter(this, ((Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(clientRecordProjectParamtModle.selectPosition)).repairInfoDetailsBeens);
        addJoinProjectQuoteMaterialsAdapter.setOnClickDelAndEdit(this);
        lv.setAdapter(addJoinProjectQuoteMaterialsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addProjectMaterials:
                // Only the project at selectPosition gets isSelectProject true; every other
                // Worbench_ProjectModle is cleared, and other entry types are skipped. The whole
                // list is then passed to AddProjectActivity, so this flag marks which project that
                // screen works on.
                for (int k = 0; k < clientRecordProjectParamtModle.mListWorbench_Projects.size(); k++) {
                    if (clientRecordProjectParamtModle.mListWorbench_Projects.get(k) instanceof Worbench_ProjectModle) {
                        Worbench_ProjectModle projectModle = (Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(k);
                        if (clientRecordProjectParamtModle.selectPosition == k) {
                            projectModle.isSelectProject = true;
                        } else {
                            projectModle.isSelectProject = false;
                        }
                    }
                }
                Intent intent = new Intent(this, AddProjectActivity.class);
                intent.putExtra("repairid", clientRecordProjectParamtModle.repairid);
                intent.putExtra("mListAll", (Serializable) clientRecordProjectParamtModle.mListWorbench_Projects);
                intent.putExtra("services_type", clientRecordProjectParamtModle.services_type);
                intent.putExtra("uuid", clientRecordProjectParamtModle.uuid);
                intent.putExtra("bullet", clientRecordProjectParamtModle.bullet);
                intent.putExtra("myCarCode", clientRecordProjectParamtModle.carNums);
                intent.putExtra("myEPCParmtModel", clientRecordProjectParamtModle.myEPCParmtModel);
                // The selected project's id is also sent on its own, besides being inside
                // mListAll.
                intent.putExtra("projectId", ((Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(clientRecordProjectParamtModle.selectPosition)).id);
                intent.putExtra("customerId", clientRecordProjectParamtModle.customerid);
                intent.putExtra("serverid", clientRecordProjectParamtModle.serverid);
                intent.putExtra("isProfessionaJoinCar", true);

                startActivity(intent);
                break;
        }
    }

    @Override
    public void delProd(int position) {
        // The bean is looked up when the user taps and captured as final. The confirm callback
        // then deletes this exact object even if the list has changed in the meantime.
        final RepairInfoDetailsBean repairInfoDetailsBean = ((Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(clientRecordProjectParamtModle.selectPosition)).repairInfoDetailsBeens.get(position);
        DialogUtil.getConfirmDialog_finish(this, "是否确定删除?", false, new DialogDismissResult() {
            @Override
            public void sucess() {
                // The server takes "type_^id", e.g. type_ "2" and id "15" give "2^15".
                String deletes = repairInfoDetailsBean.type_ + "^" + repairInfoDetailsBean.id;
                setDelRepaird(repairInfoDetailsBean.repairid, deletes, repairInfoDetailsBean);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void editProd(int position) {
        RepairInfoDetailsBean repairInfoDetailsBean = ((Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(clientRecordProjectParamtModle.selectPosition)).repairInfoDetailsBeens.get(position);
        // Opens the edit dialog for the row at this position of the selected project.
        initDialog(repairInfoDetailsBean);
    }

    /**
     * The row is removed locally only in onSuccess, so the list never drops a row the server kept.
     * An error just closes the loading dialog, and a failure shows the server's message when there
     * is one.
     */
    public void setDelRepaird(final String repairid, String deletes, final RepairInfoDetailsBean repairInfoDetailsBean) {
        showLoadDialog("正在删除配件,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_DeleteSerRepairDetailById(this, repairid, deletes)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ((Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(clientRecordProjectParamtModle.selectPosition)).repairInfoDetailsBeens.remove(repairInfoDetailsBean);
                // The removal just above uses remove(Object), which matches the captured bean by
                // equals, not by position. The adapter holds the same list, so this redraw shows
                // the change.
                addJoinProjectQuoteMaterialsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(AddJoinProjectQuoteMaterialsActivity.this, result.Message);
                }
            }
        });
    }

    /**
     * Builds a new dialog on every edit. It is not cancelable, so the back key does not close it;
     * only the cancel button or a successful save does.
     */
    public void initDialog(RepairInfoDetailsBean repairInfoDetailsBean) {
        dialogHandle = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_offer_new_edit, null);//为对话框设置布局
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        dialogHandle.setCancelable(false);
        dialogHandle.setContentView(dialogView);//将布局添加到对话框
        // Binds the fields and prefills them from the bean before the window is sized and shown.
        lisnerItemEidt(dialogView, dialogHandle, repairInfoDetailsBean);
        //获取当前Activity所在的窗体
        Display display = getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();
        p.height = display.getHeight() * 1;   //高度设置为屏幕高度
        p.width = display.getWidth() * 1;    //宽度设置为屏幕宽度
        dialogHandle.getWindow().setAttributes(p);

        // 对话框显示
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
    }

    /**
     * Points the activity's view fields at this dialog and shows only the quantity, price and
     * amount rows. It then prefills them and the account state from the bean and wires the account
     * picker, claim picker, OK and cancel.
     */
    public void lisnerItemEidt(final View dialogView, final Dialog dialog, final RepairInfoDetailsBean repairInfoDetailsBean) {
        tv_chang01 = (TextView) dialogView.findViewById(R.id.tv_chang01);
        tv_chang02 = (TextView) dialogView.findViewById(R.id.tv_chang02);
        tv_chang03 = (TextView) dialogView.findViewById(R.id.tv_chang03);
        tv_chang04 = (TextView) dialogView.findViewById(R.id.tv_chang04);
        tv_chang05 = (TextView) dialogView.findViewById(R.id.tv_chang05);
        tv_chang06 = (TextView) dialogView.findViewById(R.id.tv_chang06);

        et_chang01 = (EditText) dialogView.findViewById(R.id.et_chang01);
        et_chang02 = (EditText) dialogView.findViewById(R.id.et_chang02);
        et_chang03 = (EditText) dialogView.findViewById(R.id.et_chang03);
        et_chang04 = (EditText) dialogView.findViewById(R.id.et_chang04);
        et_chang05 = (EditText) dialogView.findViewById(R.id.et_chang05);
        et_chang06 = (EditText) dialogView.findViewById(R.id.et_chang06);

        tv_accountType = (TextView) dialogView.findViewById(R.id.tv_accountType);
        tv_claimType = (TextView) dialogView.findViewById(R.id.tv_claimType);

        v_claimType = dialogView.findViewById(R.id.v_claimType);
        v_accountType = dialogView.findViewById(R.id.v_accountType);

        lr_accountType = (LinearLayout) dialogView.findViewById(R.id.lr_accountType);
        lr_claimType = (LinearLayout) dialogView.findViewById(R.id.lr_claimType);
        // All four account and claim views are made visible first. The switch below then hides the
        // claim row for codes "1", "2" and any unknown code.
        lr_accountType.setVisibility(View.VISIBLE);
        lr_claimType.setVisibility(View.VISIBLE);
        v_claimType.setVisibility(View.VISIBLE);
        v_accountType.setVisibility(View.VISIBLE);

        final TextView tv_ok = (TextView) dialogView.findViewById(com.kernal.smartvision.R.id.tv_ok);
        TextView tv_cancle = (TextView) dialogView.findViewById(com.kernal.smartvision.R.id.tv_cancle);

        // Quantity and price share one watcher that recomputes the amount. The hidden fourth field
        // has its own watcher. The amount field has none, so a value typed there stands until
        // quantity or price changes again.
        et_chang01.addTextChangedListener(textWatcherProject);
        et_chang02.addTextChangedListener(textWatcherProject);

        et_chang04.addTextChangedListener(textWatcherProject_04);

        tv_chang01.setText("数量");
        tv_chang02.setText("单价");
        tv_chang03.setText("金额");
        et_chang01.setHint("请输入数量");
        et_chang02.setHint("请输入单价");
        et_chang03.setHint("请输入金额");
        // Rows 4 to 6 are hidden, but editProjectOrProd still sends the text of et_chang04 and
        // et_chang05.
        tv_chang04.setVisibility(View.GONE);
        et_chang04.setVisibility(View.GONE);
        tv_chang05.setVisibility(View.GONE);
        et_chang05.setVisibility(View.GONE);
        tv_chang06.setVisibility(View.GONE);
        et_chang06.setVisibility(View.GONE);

        dialogView.findViewById(R.id.tv_ratio).setVisibility(View.GONE);
        dialogView.findViewById(R.id.v4).setVisibility(View.GONE);
        dialogView.findViewById(R.id.v5).setVisibility(View.GONE);

        if(repairInfoDetailsBean!=null){
            et_chang01.setText(repairInfoDetailsBean.qty);
            et_chang02.setText(repairInfoDetailsBean.price);
            // Each of the two setText calls above fires textWatcherProject, which rewrites the
            // amount with quantity times price. Setting amt last makes the stored amount the one
            // shown.
            et_chang03.setText(repairInfoDetailsBean.amt);
        }
        // Maps the bean's code to the label and claim state. "3" takes the source company as the
        // claim and "4" the safe company; any other value is handled like "1".
        switch (repairInfoDetailsBean.balancetypeid) {
            case "1":
                tv_accountType.setText("客户账");
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "1";
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
            case "2":
                tv_accountType.setText("内部账");
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "2";
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
            case "3":
                tv_accountType.setText("原厂账");
                balancetypeid = "3";
                lr_claimType.setVisibility(View.VISIBLE);
                v_claimType.setVisibility(View.VISIBLE);
                tv_claimType.setText(repairInfoDetailsBean.sourcecompanyname);
                claimName = repairInfoDetailsBean.sourcecompanyname;
                claimObjId = repairInfoDetailsBean.sourcecompanyid;
                break;
            case "4":
                tv_accountType.setText("保险账");
                balancetypeid = "4";
                lr_claimType.setVisibility(View.VISIBLE);
                v_claimType.setVisibility(View.VISIBLE);
                tv_claimType.setText(repairInfoDetailsBean.safecompanyname);
                claimName = repairInfoDetailsBean.safecompanyname;
                claimObjId = repairInfoDetailsBean.safecompanyid;
                break;
            default:
                tv_accountType.setText("客户账");
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "1";
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
        }

        lr_accountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker positions do not follow the code order: 0 gives "1", 1 gives "2", 2 gives
                // "4" and 3 gives "3".
                menuWindow = new SelectPicPopupWindow04(AddJoinProjectQuoteMaterialsActivity.this, 5, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                tv_accountType.setText("客户账");
                                lr_claimType.setVisibility(View.GONE);
                                v_claimType.setVisibility(View.GONE);
                                balancetypeid = "1";
                                tv_claimType.setText("");
                                claimName = "";
                                claimObjId = "";
                                break;
                            case 1:
                                tv_accountType.setText("内部账");
                                lr_claimType.setVisibility(View.GONE);
                                v_claimType.setVisibility(View.GONE);
                                balancetypeid = "2";
                                tv_claimType.setText("");
                                claimName = "";
                                claimObjId = "";
                                break;
                            case 2:
                                // The claim is cleared only when the type actually changes.
                                // Picking insurance again keeps the company already chosen.
                                if (!StringUtil.isSame(tv_accountType.getText().toString(), "保险账")) {
                                    tv_claimType.setText("");
                                    claimName = "";
                                    claimObjId = "";
                                }
                                tv_accountType.setText("保险账");
                                // For insurance, the claim row is shown only when the application
                                // value "ZXBCreateInsuranceAuto" is "1"; a missing value is
                                // compared as "". While the row is hidden, tv_ok skips the claim
                                // check.
                                if(StringUtil.isSame(KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto")!=null
                                        ?KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto").toString():"","1")){
                                    lr_claimType.setVisibility(View.VISIBLE);
                                    v_claimType.setVisibility(View.VISIBLE);

                                }else{
                                    lr_claimType.setVisibility(View.GONE);
                                    v_claimType.setVisibility(View.GONE);

                                }
                                balancetypeid = "4";

                                break;
                            case 3:
                                if (!StringUtil.isSame(tv_accountType.getText().toString(), "原厂账")) {
                                    tv_claimType.setText("");
                                    claimName = "";
                                    claimObjId = "";
                                }
                                tv_accountType.setText("原厂账");
                                lr_claimType.setVisibility(View.VISIBLE);
                                v_claimType.setVisibility(View.VISIBLE);
                                balancetypeid = "3";
                                break;
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                //显示窗口
                menuWindow.showAtLocation((View) dialogView.findViewById(R.id.lr_accountType),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        lr_claimType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code "3" loads companies with type "1" and code "4" with type "2". For other
                // codes the row is hidden, and a tap does nothing.
                if (StringUtil.isSame(balancetypeid, "3")) {
                    getSafeCompany("1");
                } else if (StringUtil.isSame(balancetypeid, "4")) {
                    getSafeCompany("2");
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A claim company is required only while the claim row is visible.
                if (lr_claimType.getVisibility() == View.VISIBLE) {
                    if (StringUtil.isEmpty(tv_claimType.getText().toString())) {
                        ToastUtil.showToast(AddJoinProjectQuoteMaterialsActivity.this, "索赔对象不能为空哦!");
                        return;
                    }
                }

                // The amount must parse above zero, so a value such as "0.00" is refused and
                // nothing is sent.
                if (MyDoubleUtil.parseDouble(StringUtil.parseEmpty(et_chang03.getText().toString())) > 0) {
                    editProjectOrProd(dialog, repairInfoDetailsBean);
                } else {
                    ToastUtil.showToast(AddJoinProjectQuoteMaterialsActivity.this, "金额必须大于0哦!");
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    //修改配件
    public void editProjectOrProd(final Dialog dialog, final RepairInfoDetailsBean repairInfoDetailsBean) {
        // Sends the bean's repairid, id and type_ with the current text of fields 01 to 05 and the
        // account and claim values. On error or failure the dialog stays open, so the user can
        // retry.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_UpdateSerRepairDetailById(this, repairInfoDetailsBean.repairid,
                repairInfoDetailsBean.id, repairInfoDetailsBean.type_, et_chang01.getText().toString(), et_chang02.getText().toString()
                , et_chang03.getText().toString(), et_chang04.getText().toString()
                , et_chang05.getText().toString(), balancetypeid, claimName, claimObjId)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showToast(AddJoinProjectQuoteMaterialsActivity.this, result.Message);
                }
                // Only the first returned detail is used. Its values are copied into the existing
                // bean, so the adapter's list keeps the same row object.
                List<RepairInfoDetailsBean> repairInfoDetailsBeens = result.getPersons("detail", RepairInfoDetailsBean.class);
                if (repairInfoDetailsBeens != null && repairInfoDetailsBeens.size() != 0) {
                    repairInfoDetailsBean.qty = repairInfoDetailsBeens.get(0).qty;
                    repairInfoDetailsBean.price = repairInfoDetailsBeens.get(0).price;
                    repairInfoDetailsBean.amt = repairInfoDetailsBeens.get(0).amt;
                    repairInfoDetailsBean.balancetypeid = repairInfoDetailsBeens.get(0).balancetypeid;
                    repairInfoDetailsBean.safecompanyid = repairInfoDetailsBeens.get(0).safecompanyid;
                    repairInfoDetailsBean.safecompanyname = repairInfoDetailsBeens.get(0).safecompanyname;
                    repairInfoDetailsBean.sourcecompanyid = repairInfoDetailsBeens.get(0).sourcecompanyid;
                    repairInfoDetailsBean.sourcecompanyname = repairInfoDetailsBeens.get(0).sourcecompanyname;
                    addJoinProjectQuoteMaterialsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(AddJoinProjectQuoteMaterialsActivity.this, result.Message);
                }
            }
        });
    }

    //监听数量和单价,计算金额
    public TextWatcher textWatcherProject = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rewrites below go to the price field if it has focus, otherwise to quantity.
            EditText et_focus = et_chang02.hasFocus() ? et_chang02 : et_chang01;
            // Keeps at most two decimals, e.g. "12.345" becomes "12.34". setText re-enters this
            // watcher with the shortened text. Rewrites go to whichever of et_chang01 and
            // et_chang02 has focus.
            if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                if (et_focus.hasFocus()) {
                    et_focus.setText(s);
                    et_focus.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", with the cursor placed after it.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                if (et_focus.hasFocus()) {
                    et_focus.setText(s);
                    et_focus.setSelection(2);
                }
            }
            // A leading zero not followed by "." is dropped, e.g. "05" becomes "5". The method
            // returns here; the focused field's setText re-enters this watcher, and that call
            // computes the amount.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s.subSequence(1, s.toString().length()));
                        et_focus.setSelection(1);
                    }
                    return;
                }
            }

            // Amount is quantity times price, taken from the current texts; e.g. "3" and "12.5"
            // multiply to 37.5.
            et_chang03.setText(DoubleUtil.mul(et_chang01.getText().toString(), et_chang02.getText().toString()));
            // Clearing the fourth field fires textWatcherProject_04. With that field empty, it
            // recomputes et_chang06 from the new amount.
            et_chang04.setText("");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Applies the same two-decimal, "." and leading-zero cleanup to et_chang04. Unlike the first
     * watcher, it rewrites the field without any focus check. It then recomputes the share shown
     * in et_chang06.
     */
    public TextWatcher textWatcherProject_04 = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                et_chang04.setText(s);
                et_chang04.setSelection(s.length());
            }
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_chang04.setText(s);
                et_chang04.setSelection(2);
            }
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_chang04.setText(s.subSequence(1, s.toString().length()));
                    et_chang04.setSelection(1);
                    return;
                }
            }

            // The base is the fourth field when it has text, otherwise the amount.
            String base = StringUtil.isEmpty(et_chang04.getText().toString()) ? et_chang03.getText().toString() : et_chang04.getText().toString();
            // Multiplies the base by et_chang05, floors, then divides by 100. This cuts the share
            // to whole cents of base × et_chang05 / 100; e.g. base "10.5" and "7" give 73.5,
            // floored to 73, then 0.73.
            String shareAmount = DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(DoubleUtil.mul(base, et_chang05.getText().toString()))));
            shareAmount = DoubleUtil.Div(shareAmount, "100");
            et_chang06.setText(shareAmount);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Holds the rows of the company popup. It is cleared and refilled on each fetch, in the same
     * order as sourceData.
     */
    List<Object> listTemp = new ArrayList<>();


    /**
     * Fetches the company list for claim type "1" or "2" and shows it in a popup. The chosen entry
     * becomes the claim name and id shown in the dialog. When the response has no "table" rows, no
     * popup appears.
     */
    private void getSafeCompany(String type) {
        showLoadDialog("请稍后");
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getSafeCompany(type)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                final ArrayList<SafeCompanyBean> sourceData = (ArrayList<SafeCompanyBean>) result.getPersons("table", SafeCompanyBean.class);
                listTemp.clear();
                if (sourceData != null) {
                    listTemp.addAll(sourceData);
                    SelectPicPopupWindow03 selectPicPopupWindow03 = new SelectPicPopupWindow03(AddJoinProjectQuoteMaterialsActivity.this, 68, listTemp, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object object) {
                            // The popup returns the chosen index. listTemp was filled from
                            // sourceData in the same order, so the index points to the same
                            // company there.
                            int position = (int) object;
                            SafeCompanyBean safeCompanyBean = sourceData.get(position);
                            tv_claimType.setText(safeCompanyBean.name);
                            claimName = safeCompanyBean.name;
                            claimObjId = safeCompanyBean.id;
                        }
                    });
                    //显示窗口
                    selectPicPopupWindow03.showAtLocation(lr_claimType,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(AddJoinProjectQuoteMaterialsActivity.this, result.Message);
            }
        });
    }
}
