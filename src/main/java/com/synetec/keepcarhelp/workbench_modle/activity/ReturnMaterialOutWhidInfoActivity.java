/*
 * Shows a parts-issue bill for one repair order and lets the user create it or edit a stored one.
 * onCreate does one of two things: it merges a product handed back in the "prodSelectModle" extra
 * into a row of a list held by BaseApplication, or it loads the bill from the server with tag 1
 * (new bill) or tag 2 (edit, "outInWhid" extra). Loaded parts are grouped under the repair detail
 * row whose id equals their refid, and everything lands in mList, which the adapter shares. The
 * first row of mList also carries the bill-level values (linkman, date, numbers);
 * setBottmDataModle keeps these in step with the activity fields and the header views. Saving
 * flattens every part into a comma-joined "prodid^num^price^rowid^whid" string and posts an add or
 * an update, with isButtonClick blocking a second submit until a callback arrives.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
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
import com.synetec.keepcarhelp.workbench_modle.adapter.ReturnMaterialOutWhidInfoAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityReturnMaterialOutWhidInfoBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements OnClickListener for the buttons and rows, and PopDataPickerWindow so that SaveData
 * receives the date chosen in the picker.
 */
public class ReturnMaterialOutWhidInfoActivity extends BaseActivity implements View.OnClickListener, DataPickerPopWindow.PopDataPickerWindow {
    /**
     * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy.
     */
    public static ReturnMaterialOutWhidInfoActivity activity;
    /**
     * The tv_repair* views show the repair order summary taken from row 0; tv_docno, tv_customer,
     * tv_linkName and tv_time show the bill-level values.
     */
    TextView tv_repairDcono, tv_repairTime, tv_repair_name, tv_repair_Nchange, tv_alreadyNums, tv_repair_change, tv_save,
            tv_docno, tv_customer, tv_linkName, tv_time, tv_save_orexamine, tv_title;

    LinearLayout lr_linkName, lr_time;
    ListView4ScrollView lv;
    ReturnMaterialOutWhidInfoAdapter returnMaterialOutWhidInfoAdapter;

    /**
     * Holds ReturnMaterialInWhidInfoModle rows typed as Object, so reads cast them back. The
     * adapter is built on this same instance, so the list is only ever cleared and refilled, never
     * replaced. Row 0 additionally stores the bill-level *_bottm fields.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Index of the row in the stored "repairdetails" list that receives a product passed in
     * through the intent; it must be a valid index into that list when onCreate runs.
     */
    public static int selectPosition;

    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * rel_products is filled only by tag 1 loads and rp_details by both tags; in each case these
     * are parts to attach to rows by refid.
     */
    List<ProdSelectModle> rel_products;
    List<ProdSelectModle> rp_details;
    /**
     * repair_headers comes back for both tags, while rp_headers (the stored bill's header) is read
     * only by tag 2.
     */
    List<ReturnMaterialInWhidInfoModle> repair_headers, rp_headers;
    List<ReturnMaterialInWhidInfoModle> repairdetails;
    /**
     * Activity-level copies of the bill values. Intent extras may overwrite the defaults with
     * null, and setBottmDataModle mirrors all of them to and from row 0.
     */
    String docno = "", docno_bottm = "", repairid = "", mid = "", repaircode = "", customername = "",
            customerid = "", dates = "", empname = "", empid = "";
    /**
     * Set in onCreate so that the first onResume, which follows right after, does not send a
     * second load request.
     */
    boolean isFirst;
    DataPickerPopWindow dataPickerPopWindow;
    /**
     * "new" sends saves to the add endpoint; any other value, such as "old", sends them to update.
     */
    public String isInOrOut = "";
    /**
     * Cleared when a save request starts and restored in every callback of that request, so
     * repeated taps cannot post the bill twice.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityReturnMaterialOutWhidInfoBinding binding =
                DataBindingUtil.setContentView(this,
                        R.layout.activity_return_material_out_whid_info);
        binding.setPresenter(languagePresenter);
        // Publishes this instance through the static field; onDestroy clears it only if it still
        // points here.
        activity = this;
        isFirst = true;
        // getStringExtra returns null for an absent key, so these fields can become null instead
        // of keeping their "" defaults.
        repairid = getIntent().getStringExtra("repairid");
        mid = getIntent().getStringExtra("mid");
        repaircode = getIntent().getStringExtra("repaircode");
        customername = getIntent().getStringExtra("customername");
        customerid = getIntent().getStringExtra("customerid");
        // Must run before the branches below, because it creates the adapter that
        // setBottmDataModle refreshes and sets isInOrOut for the load paths.
        initView();
        if (getIntent().hasExtra("prodSelectModle")) {
            ProdSelectModle prodSelectModle = (ProdSelectModle) getIntent().getSerializableExtra("prodSelectModle");
            // Copies fprice into price because the update path serializes price while the add path
            // serializes fprice.
            prodSelectModle.price = prodSelectModle.fprice;
            List<ReturnMaterialInWhidInfoModle> list = (List<ReturnMaterialInWhidInfoModle>) BaseApplication.getInstance()
                    .get("repairdetails");
            // Taken from the application store because initView leaves isInOrOut unset when a
            // product is passed without "outInWhid".
            isInOrOut = (String) BaseApplication.getInstance().get("isInOrOut");
            boolean ishas = false;
            // Duplicate check on the selected row: a product counts as present only if both prodid
            // and whid match. If the row holds product A in warehouse W1, picking A in W2 adds it,
            // while picking A in W1 does not.
            for (int i = 0; i < list.get(selectPosition).prodSelectModles.size(); i++) {
                if (StringUtil.isSame(prodSelectModle.prodid, list.get(selectPosition).prodSelectModles.get(i).prodid)
                        && StringUtil.isSame(prodSelectModle.whid, list.get(selectPosition).prodSelectModles.get(i).whid)) {
                    ishas = true;
                    break;
                }
            }
            // A duplicate still fills the screen from the stored list, just without adding
            // anything.
            if (ishas) {
                if (list != null) {
                    mList.clear();
                    mList.addAll(list);
                }
                // true keeps the bill values already on stored row 0, because this new instance
                // only has the intent extras in its fields.
                setBottmDataModle(true);
                return;
            }
            // Adds to the row object inside the stored list itself, so the shared list reflects
            // the pick too.
            list.get(selectPosition).prodSelectModles.add(prodSelectModle);
            if (list != null) {
                mList.clear();
                mList.addAll(list);
            }
            setBottmDataModle(true);
        } else {
            if (getIntent().hasExtra("outInWhid")) {//修改出库
                serRepair_GetSerRepairrpById(2);
            } else {//新增领料单
                serRepair_GetSerRepairrpById(1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips reloading on the first resume and whenever the screen was opened with a picked
        // product. In every other case, returning to this screen reloads the bill from the server.
        if (getIntent().hasExtra("prodSelectModle") || isFirst) {
            isFirst = false;
        } else {
            if (getIntent().hasExtra("outInWhid")) {//修改出库
                serRepair_GetSerRepairrpById(2);
            } else {//新增领料单
                serRepair_GetSerRepairrpById(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference; clearing it
        // unconditionally would drop that one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_alreadyNums = (TextView) findViewById(R.id.tv_alreadyNums);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save_orexamine = (TextView) findViewById(R.id.tv_save_orexamine);

        tv_docno = (TextView) findViewById(R.id.tv_docno);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_linkName = (TextView) findViewById(R.id.tv_linkName);
        tv_time = (TextView) findViewById(R.id.tv_time);

        tv_repairDcono = (TextView) findViewById(R.id.tv_repairDcono);
        tv_repairTime = (TextView) findViewById(R.id.tv_repairTime);
        tv_repair_name = (TextView) findViewById(R.id.tv_repair_name);
        tv_repair_Nchange = (TextView) findViewById(R.id.tv_repair_Nchange);
        tv_repair_change = (TextView) findViewById(R.id.tv_repair_change);
        lv = (ListView4ScrollView) findViewById(R.id.lv);
        lr_linkName = (LinearLayout) findViewById(R.id.lr_linkName);
        lr_time = (LinearLayout) findViewById(R.id.lr_time);
        tv_save.setOnClickListener(this);
        tv_save_orexamine.setOnClickListener(this);
        lr_linkName.setOnClickListener(this);
        lr_time.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        // The adapter receives the mList instance, which is why later code refreshes it with
        // notifyDataSetChanged instead of building a new adapter.
        returnMaterialOutWhidInfoAdapter = new ReturnMaterialOutWhidInfoAdapter(this, mList);
        lv.setAdapter(returnMaterialOutWhidInfoAdapter);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // In review mode tv_save becomes the "退料入仓" button; onClick tells the two roles apart by
        // comparing its text with that label.
        if (getIntent().hasExtra("isexamine")) {
            tv_alreadyNums.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
            tv_save_orexamine.setVisibility(View.GONE);
            tv_save.setText(languagePresenter
                    .getTextLanguageMessage("退料入仓"));
        }
        // An existing bill keeps its linkman and date, so both pickers are disabled.
        if (getIntent().hasExtra("outInWhid")) {//修改出库
            lr_linkName.setEnabled(false);
            lr_time.setEnabled(false);
            isInOrOut = "old";
            tv_title.setText(languagePresenter.getTextLanguageMessage("修改领料单"));
        } else {//新增领料单
            // With a picked product, neither the title nor isInOrOut is set here; onCreate takes
            // isInOrOut from the application store and setBottmDataModle sets the title.
            if (!getIntent().hasExtra("prodSelectModle")) {
                isInOrOut = "new";
                tv_title.setText(languagePresenter.getTextLanguageMessage("新增领料单"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.lr_linkName:
                // Opens the top search dialog with the current linkman name, and handles three
                // outcomes: a chosen result, nothing entered, or free text.
                ShowCustomTopDialogUtil.getInstence().showCustomDialog(ReturnMaterialOutWhidInfoActivity.this,
                        empname, 7, new HandleFullDialogItemClickEvent() {
                            @Override
                            public void itemclick(int posiontion) {
                                // Dismisses the dialog only while the activity is still alive.
                                if (ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog != null
                                        && !ReturnMaterialOutWhidInfoActivity.this.isFinishing()) {
                                    ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog.dismiss();
                                }
                                // Reads the clicked entry from the dialog's search list; username
                                // and userid each replace the current value only when non-empty.
                                Map map = ShowCustomTopDialogUtil.getInstence().mListSearch.get(posiontion);
                                if (!StringUtil.isEmpty(map.get("username"))) {
                                    empname = map.get("username").toString();
                                }
                                if (!StringUtil.isEmpty(map.get("userid"))) {
                                    empid = map.get("userid").toString();
                                }
                                tv_linkName.setText(empname);
                                // false writes the new linkman into row 0, which is where the add
                                // request reads it from.
                                setBottmDataModle(false);
                            }

                            @Override
                            public void noValueListenener() {
                                // Clearing the search clears both name and id.
                                empname = "";
                                empid = "";
                                tv_linkName.setText(empname);
                                setBottmDataModle(false);
                            }

                            @Override
                            public void setValue(String carStr) {
                                // Typed text keeps the name but blanks the id, so a save sends an
                                // empty empid together with the typed name.
                                empname = carStr;
                                empid = "";
                                tv_linkName.setText(empname);
                                setBottmDataModle(false);
                            }
                        });
                break;
            case R.id.lr_time:
                // The picker starts on today's date and is built once, so later taps reuse the
                // same window and listener.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(ReturnMaterialOutWhidInfoActivity.this, year, month, day,
                            1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                // Dims the activity to 0.4 alpha while the picker is open; the dismiss listener
                // restores full alpha.
                dataPickerPopWindow.backgroundAlpha(ReturnMaterialOutWhidInfoActivity.this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(ReturnMaterialOutWhidInfoActivity.this, 1.0f);
                    }
                });
                dataPickerPopWindow.showAtLocation(tv_time, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_save:
                // When the button carries the review label, it opens the return-to-warehouse
                // screen for the same repair order instead of saving.
                if (StringUtil.isSame(tv_save.getText().toString()
                        , languagePresenter
                                .getTextLanguageMessage("退料入仓"))) {
                    Intent intent = new Intent(this, ReturnMaterialInWhidInfoActivity.class);
                    intent.putExtra("repairid", repairid);
                    intent.putExtra("repaircode", repaircode);
                    startActivity(intent);
                } else {
                    // While a save is in flight, a tap only shows the loading dialog again instead
                    // of posting.
                    if (isButtonClick) {
                        isButtonClick = false;
                        // State "0" saves without confirming; tv_save_orexamine below sends "1".
                        if (StringUtil.isSame(isInOrOut, "old")) {
                            serRepair_UpdateSerReproductById("0");
                        } else {
                            serRepair_AddSerReproduct("0");
                        }
                    } else {
                        showLoadDialog("正在加载,请稍后...");
                    }
                }
                break;
            case R.id.tv_save_orexamine:
                if (isButtonClick) {
                    isButtonClick = false;
                    if (StringUtil.isSame(isInOrOut, "old")) {
                        serRepair_UpdateSerReproductById("1");
                    } else {
                        serRepair_AddSerReproduct("1");
                    }
                } else {
                    showLoadDialog("正在加载,请稍后...");
                }
                break;
        }
    }

    /**
     * @param tag 1新增查询 2原单修改查询
     */
    public void serRepair_GetSerRepairrpById(final int tag) {
        showLoadDialog("正在加载,请稍后...");
        // onError only hides the loader, whereas onFailure also shows the server message.
        okHttpManage.execRequest(ReturnMaterialOutWhidInfoActivity.this, requestManage.postRequest(
                ReturnMaterialOutWhidInfoActivity.this, workbenchUrlManage.serRepair_GetSerRepairrpById(this, tag, repairid, mid)),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // The two tags read differently named fields. Tag 1 reads repairdetail,
                        // rp_detail, repair_header and rel_product; tag 2 reads repair_detail,
                        // detail, repair_header and header. Fields the other tag fills keep their
                        // previous values.
                        if (tag == 1) {
                            repairdetails = result.getPersons("repairdetail", ReturnMaterialInWhidInfoModle.class);
                            rp_details = result.getPersons("rp_detail", ProdSelectModle.class);
                            repair_headers = result.getPersons("repair_header", ReturnMaterialInWhidInfoModle.class);
                            rel_products = result.getPersons("rel_product", ProdSelectModle.class);
                        } else {
                            repairdetails = result.getPersons("repair_detail", ReturnMaterialInWhidInfoModle.class);
                            rp_details = result.getPersons("detail", ProdSelectModle.class);
                            repair_headers = result.getPersons("repair_header", ReturnMaterialInWhidInfoModle.class);
                            rp_headers = result.getPersons("header", ReturnMaterialInWhidInfoModle.class);
                        }
                        // Rows are replaced only when the server returns some, so an empty or null
                        // repairdetails leaves the current rows in mList.
                        if (repairdetails != null && repairdetails.size() != 0) {
                            mList.clear();
                            mList.addAll(repairdetails);
                        }
                        if (getIntent().hasExtra("outInWhid")) {//修改出库
                            List<ProdSelectModle> prodSelectModles1 = new ArrayList<>();
                            prodSelectModles1.clear();
                            //rp_details 仓库单的配件列表   mList派工的列表
                            if (rp_details != null && rp_details.size() != 0) {
                                // Each stored part goes under the first row whose id equals its
                                // refid, and its num is preset from qty so the issued amount shows
                                // as the count. For example, a part with refid R2 and qty 3 joins
                                // row R2 with num "3".
                                for (int k = 0; k < rp_details.size(); k++) {
                                    int i = 0;
                                    for (; i < mList.size(); i++) {
                                        ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle = (ReturnMaterialInWhidInfoModle) mList.get(i);
                                        if (StringUtil.isSame(rp_details.get(k).refid, returnMaterialInWhidInfoModle.id)) {
                                            // 将领用数量 赋值给 退料数
                                            rp_details.get(k).num = rp_details.get(k).qty;
                                            returnMaterialInWhidInfoModle.isErpProd = false;
                                            returnMaterialInWhidInfoModle.prodSelectModles.add(rp_details.get(k));
                                            break;
                                        }
                                    }
                                    // A part that no repair row holds goes to the extra row (with no rows at all, the block below).
                                    if (i == mList.size() && i != 0) {
                                        rp_details.get(k).num = rp_details.get(k).qty;
                                        prodSelectModles1.add(rp_details.get(k));
                                    }
                                }
                                // With no repair rows at all, every stored part goes into the
                                // extra row.
                                if (rp_details != null && rp_details.size() != 0 && mList != null && mList.size() == 0) {
                                    for (int k = 0; k < rp_details.size(); k++) {
                                        rp_details.get(k).num = rp_details.get(k).qty;
                                        prodSelectModles1.add(rp_details.get(k));
                                    }
                                }
                                // Matched rows are marked isErpProd false; the extra row is marked
                                // true and is appended only if it received at least one part.
                                ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle = new ReturnMaterialInWhidInfoModle();
                                returnMaterialInWhidInfoModle.prodSelectModles.clear();
                                if (prodSelectModles1.size() != 0) {
                                    returnMaterialInWhidInfoModle.prodSelectModles.addAll(prodSelectModles1);
                                    returnMaterialInWhidInfoModle.isErpProd = true;
                                    mList.add(returnMaterialInWhidInfoModle);
                                }

                            }
                        } else {//新增出库
                            if (rel_products != null && rel_products.size() != 0) {
                                // Unlike the edit loop there is no break here, so a related
                                // product is added to every row whose id matches. Its num starts
                                // at "0", and prodcode, prodname and whname are copied into code,
                                // name and storeName.
                                for (int j = 0; j < rel_products.size(); j++) {
                                    for (int i = 0; i < mList.size(); i++) {
                                        ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle = (ReturnMaterialInWhidInfoModle) mList.get(i);
                                        if (StringUtil.isSame(rel_products.get(j).refid, returnMaterialInWhidInfoModle.id)) {
                                            rel_products.get(j).num = "0";
                                            rel_products.get(j).code = rel_products.get(j).prodcode;
                                            rel_products.get(j).name = rel_products.get(j).prodname;
                                            rel_products.get(j).storeName = rel_products.get(j).whname;
                                            returnMaterialInWhidInfoModle.isErpProd = false;
                                            returnMaterialInWhidInfoModle.prodSelectModles.add(rel_products.get(j));
                                        }
                                    }
                                }
                            }
                        }
                        // Needs at least one row; header values go onto row 0, and the header rc
                        // is stored both as reparid_rc and rc.
                        if (repair_headers != null && repair_headers.size() != 0 && mList.size() != 0) {
                            ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle = (ReturnMaterialInWhidInfoModle) mList.get(0);
                            returnMaterialInWhidInfoModle.docno = repair_headers.get(0).docno;
                            returnMaterialInWhidInfoModle.entrydate = repair_headers.get(0).entrydate;
                            returnMaterialInWhidInfoModle.linkmanid = repair_headers.get(0).linkmanid;
                            returnMaterialInWhidInfoModle.linkmanname = repair_headers.get(0).linkmanname;
                            returnMaterialInWhidInfoModle.platenumber = repair_headers.get(0).platenumber;
                            returnMaterialInWhidInfoModle.dts = repair_headers.get(0).dts;
                            returnMaterialInWhidInfoModle.createdate = repair_headers.get(0).createdate;
                            returnMaterialInWhidInfoModle.creatorname = repair_headers.get(0).creatorname;
                            returnMaterialInWhidInfoModle.reparid_rc = repair_headers.get(0).rc;
                            returnMaterialInWhidInfoModle.reparid_rq = repair_headers.get(0).rq;
                            returnMaterialInWhidInfoModle.p = repair_headers.get(0).p;
                            returnMaterialInWhidInfoModle.d = repair_headers.get(0).d;
                            returnMaterialInWhidInfoModle.rc = repair_headers.get(0).rc;

                            // Tag 1 defaults the linkman to the logged-in user, the date to now,
                            // and the document number to the "generated after save" text. Tag 2
                            // takes the date from the repair order (the stored bill has no dts) and
                            // the rest from the existing document, falling back to the current
                            // values when no header is returned.
                            if (tag == 1) {
                                empname = BaseApplication.getInstance().userBean.name;
                                empid = BaseApplication.getInstance().userBean.userid;
                                dates = MyTimeUtils.getTime1();
                                docno_bottm = languagePresenter.getTextLanguageMessage("保存后系统自动生成");
                            } else {
                                dates = repair_headers.get(0).dts;
                                if (rp_headers != null && rp_headers.size() != 0) {
                                    empid = rp_headers.get(0).empid;
                                    empname = rp_headers.get(0).empname;
                                    docno_bottm = rp_headers.get(0).docno;
                                }
                            }
                            // docno is the repair order number shown at the top, while docno_bottm
                            // is this bill's own number.
                            customername = repair_headers.get(0).customername;
                            customerid = repair_headers.get(0).customerid;
                            docno = repair_headers.get(0).docno;
                        }
                        // In edit mode, q is the sum of the row's part counts and rq is qty minus
                        // that sum. For example, with qty "5" and parts "2" and "1.5", nums is 3.5
                        // and rq comes from 5 − 3.5 = 1.5. New bills instead start q at "0" and
                        // take qty from rq.
                        for (int i = 0; i < mList.size(); i++) {
                            ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle = (ReturnMaterialInWhidInfoModle) mList.get(i);
                            if (getIntent().hasExtra("outInWhid")) {//修改出库
                                double nums = 0;
                                for (int j1 = 0; j1 < returnMaterialInWhidInfoModle.prodSelectModles.size(); j1++) {
                                    nums = nums + MyDoubleUtil.parseDouble(returnMaterialInWhidInfoModle.prodSelectModles.get(j1).num);
                                }
                                returnMaterialInWhidInfoModle.q = StringUtil.subZeroAndDot(nums + "");
                                returnMaterialInWhidInfoModle.rq = StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(returnMaterialInWhidInfoModle.qty)
                                        - nums + "");
                            } else {//新增出库
                                returnMaterialInWhidInfoModle.q = "0";
                                returnMaterialInWhidInfoModle.qty = returnMaterialInWhidInfoModle.rq;
                            }
                        }
                        // Pushes the fields set above into row 0 and refreshes the header views
                        // and the list.
                        setBottmDatas();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(ReturnMaterialOutWhidInfoActivity.this, result.Message);
                        }
                    }
                });
    }

    /**
     * @param state 状态1保存后确认
     */
    public void serRepair_AddSerReproduct(String state) {//新增
        showLoadDialog("正在加载,请稍后...");
        ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle = new ReturnMaterialInWhidInfoModle();
        String dates_ = "";
        String empname_ = "";
        String empid_ = "";
        // Bill values come from row 0 rather than the activity fields; with no rows they stay
        // empty strings.
        if (mList.size() != 0) {
            ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle1 = (ReturnMaterialInWhidInfoModle) mList.get(0);
            dates_ = returnMaterialInWhidInfoModle1.dates_bottm;
            empname_ = returnMaterialInWhidInfoModle1.empname_bottm;
            empid_ = returnMaterialInWhidInfoModle1.empid_bottm;
        }
        StringBuffer buffer = new StringBuffer();
        ProdSelectModle prodSelectModle;
        // A part is serialized only when both num and fprice are non-empty. For example, prodid
        // P1, num 2, fprice 30, row R1 and warehouse W1 give "P1^2^30^R1^W1,".
        for (int i = 0; i < mList.size(); i++) {
            ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle1 = (ReturnMaterialInWhidInfoModle) mList.get(i);
            for (int j = 0; j < returnMaterialInWhidInfoModle1.prodSelectModles.size(); j++) {
                prodSelectModle = returnMaterialInWhidInfoModle1.prodSelectModles.get(j);
                if (!StringUtil.isEmpty(prodSelectModle.num) &&
                        !StringUtil.isEmpty(prodSelectModle.fprice)) {
                    buffer.append(prodSelectModle.prodid + "^" + prodSelectModle.num + "^" + prodSelectModle.fprice
                            + "^" + returnMaterialInWhidInfoModle1.id + "^" + prodSelectModle.whid);
                    buffer.append(",");
                }
            }
        }
        String prodinfo = "";
        // Drops the trailing comma; with no qualifying parts, prodinfo stays "".
        if (!StringUtil.isEmpty(buffer.toString())) {
            prodinfo = buffer.substring(0, buffer.length() - 1);
        }
        okHttpManage.execRequest(ReturnMaterialOutWhidInfoActivity.this, requestManage.postRequest(
                ReturnMaterialOutWhidInfoActivity.this, workbenchUrlManage.serRepair_AddSerReproduct(this, state, repairid, repaircode,
                        empid_, empname_, dates_, prodinfo)),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // Each callback restores isButtonClick, so after any outcome the user can
                        // tap save again.
                        isButtonClick = true;
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        isButtonClick = true;
                        dismissLoadDialog();
                        // A server reply, whether success or failure, shows its message and closes
                        // the screen; onError keeps the screen open.
                        if (result != null) {
                            ToastUtil.showToast(ReturnMaterialOutWhidInfoActivity.this, result.Message);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        isButtonClick = true;
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(ReturnMaterialOutWhidInfoActivity.this, result.Message);
                            finish();
                        }
                    }
                });
    }

    /**
     * @param state 状态1保存后确认
     */
    public void serRepair_UpdateSerReproductById(String state) {//修改
        showLoadDialog("正在加载,请稍后...");
        ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle = new ReturnMaterialInWhidInfoModle();
        StringBuffer buffer = new StringBuffer();
        ProdSelectModle prodSelectModle;
        for (int i = 0; i < mList.size(); i++) {
            ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle1 = (ReturnMaterialInWhidInfoModle) mList.get(i);
            for (int j = 0; j < returnMaterialInWhidInfoModle1.prodSelectModles.size(); j++) {
                prodSelectModle = returnMaterialInWhidInfoModle1.prodSelectModles.get(j);
                // Update uses price instead of fprice. Parts picked in onCreate got price copied
                // from fprice, while loaded parts carry whatever price the response gave.
                if (!StringUtil.isEmpty(prodSelectModle.num) && !StringUtil.isEmpty(prodSelectModle.price)) {
                    buffer.append(prodSelectModle.prodid + "^" + prodSelectModle.num + "^" + prodSelectModle.price + "^" + returnMaterialInWhidInfoModle1.id + "^" + prodSelectModle.whid);
                    buffer.append(",");
                }
            }
        }
        String prodinfo = "";
        if (!StringUtil.isEmpty(buffer.toString())) {
            prodinfo = buffer.substring(0, buffer.length() - 1);
        }
        // Only the bill id mid, the state and the part string are sent, so linkman and date are
        // not part of an update.
        okHttpManage.execRequest(ReturnMaterialOutWhidInfoActivity.this, requestManage.postRequest(ReturnMaterialOutWhidInfoActivity.this, workbenchUrlManage.serRepair_UpdateSerReproductById(this, state, mid, prodinfo)),
                new ResponseCallback() {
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
                            ToastUtil.showToast(ReturnMaterialOutWhidInfoActivity.this, result.Message);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        isButtonClick = true;
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(ReturnMaterialOutWhidInfoActivity.this, result.Message);
                            finish();
                        }
                    }
                });
    }

    /**
     * Wrapper that passes false, so the activity fields are written into row 0 before the views
     * are filled.
     */
    public void setBottmDatas() {
        setBottmDataModle(false);
    }

    /**
     * isProdSelectModle true keeps the bill values stored on row 0; false overwrites row 0 from
     * the activity fields first.
     */
    public void setBottmDataModle(boolean isProdSelectModle) {
        // Sets the title before the empty-list return below, so the title is right even when no
        // rows exist.
        if (StringUtil.isSame(isInOrOut, "new")) {
            tv_title.setText(languagePresenter.getTextLanguageMessage("新增领料单"));
        } else {
            if (getIntent().hasExtra("isexamine")) {
                tv_title.setText(languagePresenter.getTextLanguageMessage("领料单明细"));
            } else {
                tv_title.setText(languagePresenter.getTextLanguageMessage("修改领料单"));
            }
            // Any bill that is not "new" gets the linkman and date pickers disabled.
            lr_linkName.setEnabled(false);
            lr_time.setEnabled(false);
        }
        if (mList == null || mList.size() == 0) {
            return;
        }
        ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle = (ReturnMaterialInWhidInfoModle) mList.get(0);
        if (!isProdSelectModle) {
            returnMaterialInWhidInfoModle.repairid_bottm = repairid;
            returnMaterialInWhidInfoModle.repaircode_bottm = repaircode;
            returnMaterialInWhidInfoModle.dates_bottm = dates;
            returnMaterialInWhidInfoModle.empid_bottm = empid;
            returnMaterialInWhidInfoModle.empname_bottm = empname;
            returnMaterialInWhidInfoModle.customername_bottm = customername;
            returnMaterialInWhidInfoModle.customerid_bottm = customerid;
            returnMaterialInWhidInfoModle.docno = docno;
            returnMaterialInWhidInfoModle.docno_bottm = docno_bottm;
        }
        // Reads row 0 back into the fields, so after any non-empty call the activity fields and
        // row 0 hold the same values.
        repairid = returnMaterialInWhidInfoModle.repairid_bottm;
        repaircode = returnMaterialInWhidInfoModle.repaircode_bottm;
        dates = returnMaterialInWhidInfoModle.dates_bottm;
        empid = returnMaterialInWhidInfoModle.empid_bottm;
        empname = returnMaterialInWhidInfoModle.empname_bottm;
        customername = returnMaterialInWhidInfoModle.customername_bottm;
        customerid = returnMaterialInWhidInfoModle.customerid_bottm;
        docno = returnMaterialInWhidInfoModle.docno;
        docno_bottm = returnMaterialInWhidInfoModle.docno_bottm;

        tv_repairDcono.setText(returnMaterialInWhidInfoModle.docno);
        tv_repairTime.setText(returnMaterialInWhidInfoModle.dts);
        tv_repair_name.setText(returnMaterialInWhidInfoModle.platenumber + "  " + returnMaterialInWhidInfoModle.creatorname);
        // Shows the repair order's p and d counts, each followed by its localized unit label.
        tv_repair_Nchange.setText(returnMaterialInWhidInfoModle.p + languagePresenter.getTextLanguageMessage("项") + "   "
                + returnMaterialInWhidInfoModle.d + languagePresenter
                .getTextLanguageMessage("件"));
        // tv_repair_change and tv_alreadyNums get the same issued-so-far text, built from
        // reparid_rc and reparid_rq.
        tv_repair_change.setText(languagePresenter.getTextLanguageMessage("已领")
                + "："+returnMaterialInWhidInfoModle.reparid_rc + languagePresenter
                .getTextLanguageMessage("项") + returnMaterialInWhidInfoModle.reparid_rq + languagePresenter.getTextLanguageMessage("件"));
        tv_alreadyNums.setText(languagePresenter.getTextLanguageMessage("已领")
                + "："+returnMaterialInWhidInfoModle.reparid_rc + languagePresenter
                .getTextLanguageMessage("项") + returnMaterialInWhidInfoModle.reparid_rq + languagePresenter.getTextLanguageMessage("件"));
        tv_docno.setText(returnMaterialInWhidInfoModle.docno_bottm);
        tv_customer.setText(returnMaterialInWhidInfoModle.customername_bottm);
        tv_linkName.setText(returnMaterialInWhidInfoModle.empname_bottm);
        tv_time.setText(returnMaterialInWhidInfoModle.dates_bottm);
        // Rows changed in place (added parts, q and rq), so the shared adapter is told to redraw.
        returnMaterialOutWhidInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void SaveData(String str) {
        dates = str;
        tv_time.setText(str);
        setBottmDataModle(false);
    }
}
