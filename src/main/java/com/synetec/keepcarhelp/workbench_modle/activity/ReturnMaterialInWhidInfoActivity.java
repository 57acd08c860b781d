/*
 * Loads, shows and submits a return-material document for a repair order, with a new mode, an edit
 * mode and a read-only mode. onCreate reads the repair id, document id and repair code from the
 * intent, then initView binds the views and calls serRepair_GetSerRepairrpById. That load fills
 * mList, which the adapter shares, and sets the header fields docno, dates, empname and empid,
 * which setBottmData then shows. The two save buttons turn the rows of mList into a
 * caret-and-comma string and post either an add or an update request. isButtonClick blocks a
 * second submit until one of that request's callbacks clears it. The contact dialog and the date
 * picker overwrite the header fields before saving.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.interface_result.HandleFullDialogItemClickEvent;
import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.modle.ReturnMaterialInWhidInfoModle;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.ShowCustomTopDialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.ReturnMaterialInWhidInfoAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *退料单
 */

public class ReturnMaterialInWhidInfoActivity extends BaseActivity implements View.OnClickListener, DataPickerPopWindow.PopDataPickerWindow {
    ListView4ScrollView lv;
    LinearLayout lr_whid;
    /**
     * Every element is a ProdSelectModle, because both save methods cast each element to that
     * type. The adapter is built on this same list instance, so loads clear and refill it and
     * never replace it.
     */
    List<Object> mList = new ArrayList<>();
    ReturnMaterialInWhidInfoAdapter returnMaterialInWhidInfoAdapter;
    DataPickerPopWindow dataPickerPopWindow;
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * Filled from the "header" key in edit mode or the "repairdetail" key in new mode; only edit
     * mode reads it, taking docno from its first element.
     */
    List<ReturnMaterialInWhidInfoModle> repairdetails;
    /**
     * Rows shown in edit mode, read from the "detail" key.
     */
    List<ProdSelectModle> rt_details;
    /**
     * Read in both modes; setBottmData shows the repair summary from its first element, and edit
     * mode also takes the date and contact from it.
     */
    List<ReturnMaterialInWhidInfoModle> repair_headers;
    List<ReturnMaterialInWhidInfoModle> rt_headers;
    List<ReturnMaterialInWhidInfoModle> rp_headers;
    /**
     * Rows shown in new mode, read from the "rp_detail" key.
     */
    List<ProdSelectModle> rp_details;
    /**
     * getStringExtra returns null when an extra is absent, so these "" defaults are replaced by
     * null if the caller leaves the extra out.
     */
    String repairid = "";//维修单id
    String mid = "";//修改发料单id
    String repaircode = "";
    TextView tv_dcono, tv_time, tv_save, tv_save_orexamine;
    TextView tv_linkName, tv_repairDcono, tv_repairTime;

    LinearLayout lr_linkName, lr_time;

    TextView tv_repair_name, tv_repair_Nchange, tv_repair_change;
    /**
     * Header values for the document. The load sets them, the contact dialog and date picker
     * overwrite them, and the add request sends dates, empid and empname.
     */
    String docno = "";
    String dates = "";
    String empname = "";
    String empid = "";

    /**
     * Set false when a save starts and set true again in each callback of the add and update
     * requests.
     */
    private boolean isButtonClick = true;//防止重复提交
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_return_material_in_whid_info);
        super.onCreate(savedInstanceState);
        repairid = getIntent().getStringExtra("repairid");
        mid = getIntent().getStringExtra("mid");
        repaircode = getIntent().getStringExtra("repaircode");

        initView();
    }

    public void initView() {
        setActivityTitle("退料单");

        lv = (ListView4ScrollView) findViewById(R.id.lv);
        lr_whid = (LinearLayout) findViewById(R.id.lr_whid);
        lr_linkName = (LinearLayout) findViewById(R.id.lr_linkName);
        lr_time = (LinearLayout) findViewById(R.id.lr_time);

        tv_dcono = (TextView) findViewById(R.id.tv_dcono);
        tv_linkName = (TextView) findViewById(R.id.tv_linkName);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save_orexamine = (TextView) findViewById(R.id.tv_save_orexamine);

        tv_repairDcono = (TextView) findViewById(R.id.tv_repairDcono);
        tv_repairTime = (TextView) findViewById(R.id.tv_repairTime);
        tv_repair_name = (TextView) findViewById(R.id.tv_repair_name);
        tv_repair_Nchange = (TextView) findViewById(R.id.tv_repair_Nchange);
        tv_repair_change = (TextView) findViewById(R.id.tv_repair_change);

        // The adapter is bound to the empty list before any data arrives; it shows rows only after
        // the load callback calls notifyDataSetChanged.
        returnMaterialInWhidInfoAdapter = new ReturnMaterialInWhidInfoAdapter(this, mList);
        lv.setAdapter(returnMaterialInWhidInfoAdapter);

        lr_linkName.setOnClickListener(this);
        lr_time.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_save_orexamine.setOnClickListener(this);

        // These must exist before the load call below, which uses all three.
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();


        // The "outInWhid" extra selects edit mode. The same extra is checked again in the load
        // callback and in both save handlers, so it decides tag 3 or 1, which response keys are
        // read, and update or add. The contact and date rows are disabled here because the update
        // request sends only mid and the detail rows.
        if (getIntent().hasExtra("outInWhid")) {//修改退料单
            lr_linkName.setEnabled(false);
            lr_time.setEnabled(false);
            serRepair_GetSerRepairrpById(3);
            setActivityTitle("修改退料单");
        } else {//新建退料单
            serRepair_GetSerRepairrpById(1);
            setActivityTitle("新建退料单");
        }
        // These calls run after the mode title is set, so with "isexamine" the detail title wins
        // and both buttons are hidden. Otherwise only tv_save is made visible, and
        // tv_save_orexamine keeps the visibility the layout gives it.
        if (getIntent().hasExtra("isexamine")) {//不能修改
            tv_save.setVisibility(View.GONE);
            tv_save_orexamine.setVisibility(View.GONE);
            setActivityTitle("退料单明细");
        } else {
            tv_save.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
                /*选择联系人*/
            case R.id.lr_linkName:
                // Opens the search dialog with mode 7, prefilled with the current contact name.
                ShowCustomTopDialogUtil.getInstence().showCustomDialog(this, empname, 7, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        // Dismisses only when the dialog exists and the activity is not finishing.
                        if (ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog != null && !ReturnMaterialInWhidInfoActivity.this.isFinishing()) {
                            ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog.dismiss();
                        }
                        // The position indexes the search results held by the dialog utility. Each
                        // value is replaced only when its key is non-empty, so a row without
                        // "userid" keeps the earlier empid beside the new name.
                        Map item = ShowCustomTopDialogUtil.getInstence().mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(item.get("username"))) {
                            empname = item.get("username").toString();
                        }
                        if (!StringUtil.isEmpty( item.get("userid"))) {
                            empid = item.get("userid").toString();
                        }
                        tv_linkName.setText(empname);
                    }

                    @Override
                    public void noValueListenener() {
                        empname= "";
                        empid = "";
                        tv_linkName.setText(empname);
                    }

                    @Override
                    public void setValue(String s) {//保存输入的值
                        empname = s;
                        empid ="";
                        tv_linkName.setText(empname);
                    }
                });
                break;
            /*时间*/
            case R.id.lr_time:
                // Today's date is only the initial value. The picker is built on the first tap and
                // then reused, so its constructor arguments stay as they were on that first tap.
                Calendar calendar = Calendar.getInstance();
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH);
                int d = calendar.get(Calendar.DAY_OF_MONTH);

                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(this, y, m, d, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                // Dims the window to 0.4 while the picker shows; the dismiss listener, set again
                // on each tap, restores it to 1.
                dataPickerPopWindow.backgroundAlpha(this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(ReturnMaterialInWhidInfoActivity.this, 1f);
                    }
                });
                dataPickerPopWindow.showAtLocation(tv_time, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            /*保存*/
            case R.id.tv_save:
                // While a request is in flight, a second tap only shows the loading dialog and
                // sends nothing.
                if (isButtonClick) {//防止重复提交
                    isButtonClick = false;
                    if (getIntent().hasExtra("outInWhid")) {
                        serRepair_UpdateSerReturnProduct("0");
                    } else {
                        serRepair_AddSerReturnProduct("0");
                    }
                } else {
                    showLoadDialog("正在加载,请稍后...");
                }

                break;
            /*保存审核*/
            case R.id.tv_save_orexamine:
                if (isButtonClick) {//防止重复提交
                    isButtonClick = false;
                    if (getIntent().hasExtra("outInWhid")) {
                        serRepair_UpdateSerReturnProduct("1");
                    } else {
                        serRepair_AddSerReturnProduct("1");
                    }
                } else {
                    showLoadDialog("正在加载,请稍后...");
                }
                break;
        }
    }

    /**
     * 退料单明细查询接口
     * @param tag 1为退料单新增，3修改
     */
    public void serRepair_GetSerRepairrpById(final int tag) {

        // Sends tag, repairid and mid to the URL builder. onError only hides the dialog, and
        // onFailure also toasts the server message, so a failed load leaves the list empty and the
        // header unset.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this,workbenchUrlManage.serRepair_GetSerRepairrpById(ReturnMaterialInWhidInfoActivity.this,tag,repairid,mid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Edit mode reads the "header", "detail" and "repair_header" keys; new mode reads
                // six other keys.
                if (getIntent().hasExtra("outInWhid")) {
                    repairdetails = result.getPersons("header", ReturnMaterialInWhidInfoModle.class);
                    rt_details = result.getPersons("detail", ProdSelectModle.class);
                    repair_headers = result.getPersons("repair_header", ReturnMaterialInWhidInfoModle.class);

                    if (rt_details != null && rt_details.size() != 0) {
                        for (int i = 0; i < rt_details.size(); i++) {
                            ProdSelectModle prodSelectModle = rt_details.get(i);
                            // The returnable value is the parsed "returns" double turned into text
                            // such as "2.0", then passed through subZeroAndDot.
                            prodSelectModle.rt = StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(prodSelectModle.returns) + "");//可退


                            // Each row starts with its issued quantity as the return quantity, so
                            // every row is submitted unless its num is cleared.
                            prodSelectModle.num = prodSelectModle.qty;//退料数量默认为领料数量
                        }
                    }
                    if (repairdetails != null && repairdetails.size() != 0) {
                        docno = repairdetails.get(0).docno;
                    }
                    // Without a repair header, the date and contact stay as they were, empty on a
                    // first load.
                    if (repair_headers != null && repair_headers.size() != 0) {
                        dates = repair_headers.get(0).dts;
                        empname = repair_headers.get(0).linkmanname;
                        empid = repair_headers.get(0).linkmanid;
                    }
                    // Clearing and refilling the shared list keeps the adapter pointing at the
                    // same object.
                    mList.clear();
                    if (rt_details != null) {
                        mList.addAll(rt_details);
                    }
                } else {
                    repairdetails = result.getPersons("repairdetail", ReturnMaterialInWhidInfoModle.class);
                    rt_headers = result.getPersons("rt_header", ReturnMaterialInWhidInfoModle.class);
                    rp_headers = result.getPersons("rp_header", ReturnMaterialInWhidInfoModle.class);
                    rp_details = result.getPersons("rp_detail", ProdSelectModle.class);
                    rt_details = result.getPersons("rt_detail", ProdSelectModle.class);
                    repair_headers = result.getPersons("repair_header", ReturnMaterialInWhidInfoModle.class);

                    if (rp_details != null && rp_details.size() != 0) {
                        for (int i = 0; i < rp_details.size(); i++) {
                            ProdSelectModle prodSelectModle = rp_details.get(i);
                            // The addition runs on doubles before the string concatenation, so qty
                            // "3" and rqty "2" give 5.0, then "5.0", then subZeroAndDot. Rows in
                            // this mode keep the num the server sent, and the save step skips rows
                            // whose num is empty.
                            prodSelectModle.rt = StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(prodSelectModle.qty) + MyDoubleUtil.parseDouble(prodSelectModle.rqty) + "");//可退
                        }
                    }
                    // Placeholder text only; the add request sends "0" as the document number, not
                    // this value.
                    docno = "保存后系统自动生成";
                    // A new document defaults to the current time and the logged-in user from the
                    // application's user bean.
                    dates = MyTimeUtils.getTime1();
                    empname = BaseApplication.getInstance().userBean.name;
                    empid = BaseApplication.getInstance().userBean.userid;

                    mList.clear();
                    if (rp_details != null) {
                        mList.addAll(rp_details);
                    }
                }

                // The list is refreshed before the header texts so both reflect the same response.
                returnMaterialInWhidInfoAdapter.notifyDataSetChanged();
                setBottmData();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ReturnMaterialInWhidInfoActivity.this, result.Message);
                }
            }
        });
    }


    /**
     * 退料单新增接口
     * state 状态(0保存,1审核)
     */

    public void serRepair_AddSerReturnProduct(String state) {
        showLoadDialog("正在加载,请稍后...");

        // Copies the header fields as they are when save is tapped.
        String mrepairid = repairid;
        String mdocno = "0";
        String mrepaircode = repaircode;
        String mrttypeid = "0";
        String mempId = empid;
        String mempName = empname;
        String mdates = dates;

        // Builds prodid^num^price^whid for each row whose num is not empty, joining rows with
        // commas. For example, two rows give "p1^2^10^w1,p2^1^3^w1". The trailing comma is removed
        // below. With no filled rows, mdetails stays "" and the request is still sent.
        StringBuffer buffer = new StringBuffer();//存取id和退料数量
        for (int i = 0; i < mList.size(); i++) {
            ProdSelectModle modle = (ProdSelectModle) mList.get(i);
            if (!StringUtil.isEmpty(modle.num)) {
                buffer.append(modle.prodid + "^" + modle.num+"^"+modle.price+"^"+modle.whid);//配件id^退料数量^价格^仓库id
                buffer.append(",");
            }
        }
        String mdetails = "";
        if (!StringUtil.isEmpty(buffer.toString())) {
            mdetails = buffer.substring(0, buffer.length() - 1);
        }

        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_AddSerReturnProduct(ReturnMaterialInWhidInfoActivity.this,state,
                mrepairid, mdocno, mrepaircode, mrttypeid, mempId, mempName, mdates, mdetails)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // A transport error only re-enables saving and keeps the screen open for another
                // try.
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();

                // With a non-null result, both this callback and onFailure toast the server
                // message and close the screen.
                if (result != null) {
                    ToastUtil.showToast(ReturnMaterialInWhidInfoActivity.this, result.Message);
                    finish();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ReturnMaterialInWhidInfoActivity.this, result.Message);
                    finish();
                }
            }
        });
    }


    /**
     * 退料单修改接口
     * state 状态(0保存,1审核)
     */

    public void serRepair_UpdateSerReturnProduct(String state) {
        showLoadDialog("正在加载,请稍后...");

        String mmid = mid;
        // Edit mode sends each row's id and return quantity as id^num, for example "d1^2,d2^1".
        // Price and warehouse are not sent, and neither are the header fields.
        StringBuffer buffer = new StringBuffer();//存取id和配件的数量
        for (int i = 0; i < mList.size(); i++) {
            ProdSelectModle modle = (ProdSelectModle) mList.get(i);
            if (!StringUtil.isEmpty(modle.num)) {
                buffer.append(modle.id + "^" + modle.num);//明细id^退料数量
                buffer.append(",");
            }
        }
        String mrtDetails = "";
        if (!StringUtil.isEmpty(buffer.toString())) {
            mrtDetails = buffer.substring(0, buffer.length() - 1);
        }

        // Only the state, the document id and the row string go to the server.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_UpdateSerReturnProduct(ReturnMaterialInWhidInfoActivity.this,
                state, mmid, mrtDetails)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();

                if (result != null) {
                    ToastUtil.showToast(ReturnMaterialInWhidInfoActivity.this, result.Message);
                    finish();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ReturnMaterialInWhidInfoActivity.this, result.Message);
                    finish();
                }
            }
        });
    }


    /**
     * Copies the header fields into their views. Callers must set docno, dates and empname first,
     * as the load callback does.
     */
    public void setBottmData() {
        tv_dcono.setText(docno);
        tv_linkName.setText(empname);
        tv_time.setText(dates);

        // Without a repair header, the repair summary views keep their earlier text. Otherwise the
        // summary shows plate number and creator, then p and d as items and pieces, then rc and rq
        // as returnable items and pieces.
        if (repair_headers != null && repair_headers.size() != 0) {
            tv_repairDcono.setText(repair_headers.get(0).docno);
            tv_repairTime.setText(repair_headers.get(0).dts);
            tv_repair_name.setText(repair_headers.get(0).platenumber + "  " + repair_headers.get(0).creatorname);
            tv_repair_Nchange.setText(repair_headers.get(0).p + "项" + repair_headers.get(0).d + "件");
            tv_repair_change.setText("可退:" + repair_headers.get(0).rc + "项" + repair_headers.get(0).rq + "件");
        }

    }


    @Override
    public void SaveData(String birthday) {
        dates = birthday;
        tv_time.setText(birthday);
    }
}
