/*
 * Shows and edits the settlement details of one repair order, whose id comes from the Intent extra
 * "repairid". The screen starts on tab 1, and every tab switch through setHourClick fetches the
 * whole order again with serRepair_GetSerRepairInfoById. That call fills mListProjectAndProd,
 * which ProjectAndProdAgainAdapter displays, fills the header and cashier rows through
 * setHeadDatas, and on tab 1 also starts a second request that attaches worker names to the rows.
 * Tapping a row's edit action opens a full-screen dialog. The dialog's EditTexts and claim views
 * are stored in activity fields, along with balancetypeid, claimName and claimObjId, and the text
 * watcher and the two submit methods read those fields. When the Intent carries "isSelfCarIn", a
 * quality-completion button posts the order as finished and closes the screen.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.modle.SettlementHeaderBean;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivitySettleInfoUpdateAgainBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.CollectInfoAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.ProjectAndProdAgainAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.CollectInfoModle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 结算信息
 */

public class SettleInfoUpdateAgainActivity extends BaseActivity implements View.OnClickListener, ProjectAndProdAgainAdapter.OnclickProd {

    ImageView img_head, img_collectMoney, img_joinCarInfo;
    TextView tv_carNums, tv_carInfo, tv_cusName, tv_reception, tv_mileage, tv_time, tv_faultRemark, tv_remark, tv_prod, tv_hour, tv_deductionMoney;
    TextView tv_sendPeople, tv_receivable, tv_subtractMoney, tv_collectMoney, tv_hourInfo, tv_prodInfo, tv_deductionInfo;
    View v_hourInfo, v_prodInfo, v_deductionInfo;
    EditText et_chang01, et_chang02, et_chang03;
    ListView lv_projectAndProd, lv_collectMoney;
    LinearLayout lr_collect, lr_claimType, lr_cusInfo;
    CollectInfoAdapter collectInfoAdapter;
    /**
     * Both adapters are built over the activity's lists, so those lists must be changed in place
     * and followed by notifyDataSetChanged rather than replaced.
     */
    ProjectAndProdAgainAdapter projectAndProdAdapter;

    WorkbenchUrlManage workbenchUrlManage;
    ClientUrlManage urlManage;
    /**
     * Rows for the currently selected tab. It is cleared and refilled on every load, and the
     * worker merge and its failure path cast every element to RepairInfoDetailsBean, so it only
     * ever holds that type.
     */
    List<Object> mListProjectAndProd = new ArrayList<>();
    /**
     * The six label/value cashier rows that setHeadDatas rebuilds from the header on each
     * successful load.
     */
    List<Object> mListCollect = new ArrayList<>();
    /**
     * repairid is overwritten in onCreate with whatever getStringExtra returns, which is null when
     * the extra is absent, and it is sent with every request. The two phone numbers stay null
     * until a header arrives, and the call buttons check for that.
     */
    String repairid = "", cusPhone, sendPeoplePhone;
    /**
     * Balance-type choice and claim target of the open edit dialog. They are reset from the edited
     * row each time a dialog is built, changed by the account-type and company pickers, and read
     * when the dialog is submitted.
     */
    public String claimName, claimObjId, balancetypeid = "1";// 1--客户账 2--内部账 3--原厂账 4--保险账

    /**
     * Always points at the claim text view of the most recently built dialog, so that
     * getSafeCompany's picker writes into it.
     */
    TextView tv_claimType;

    //进来默认是工时
    int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding only receives the presenter here. All other views are looked up with
        // findViewById in initView.
        ActivitySettleInfoUpdateAgainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_settle_info_update_again);
        binding.setPresenter(languagePresenter);
        // This must come before initView, because initView ends with setHourClick(1), whose
        // request already sends repairid.
        repairid = getIntent().getStringExtra("repairid");
        initView();
    }

    /**
     * Looks up the views, attaches the two adapters and the click listeners, collapses the
     * customer and cashier sections, and finally triggers the first load.
     */
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("维修详情"));
        workbenchUrlManage = new WorkbenchUrlManage();
        urlManage = new ClientUrlManage(this);

        img_head = (ImageView) findViewById(R.id.img_head);

        tv_carNums = (TextView) findViewById(R.id.tv_carNums);
        tv_carInfo = (TextView) findViewById(R.id.tv_carInfo);
        tv_cusName = (TextView) findViewById(R.id.tv_cusName);
        tv_sendPeople = (TextView) findViewById(R.id.tv_sendPeople);
        tv_reception = (TextView) findViewById(R.id.tv_reception);
        tv_mileage = (TextView) findViewById(R.id.tv_mileage);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_faultRemark = (TextView) findViewById(R.id.tv_faultRemark);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_receivable = (TextView) findViewById(R.id.tv_receivable);
        tv_prod = (TextView) findViewById(R.id.tv_prod);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_deductionMoney = (TextView) findViewById(R.id.tv_deductionMoney);

        tv_subtractMoney = (TextView) findViewById(R.id.tv_subtractMoney);

        tv_hourInfo = (TextView) findViewById(R.id.tv_hourInfo);
        tv_prodInfo = (TextView) findViewById(R.id.tv_prodInfo);
        tv_deductionInfo = (TextView) findViewById(R.id.tv_deductionInfo);
        v_hourInfo = findViewById(R.id.v_hourInfo);
        v_prodInfo = findViewById(R.id.v_prodInfo);
        v_deductionInfo = findViewById(R.id.v_deductionInfo);

        tv_collectMoney = (TextView) findViewById(R.id.tv_collectMoney);
        lr_collect = (LinearLayout) findViewById(R.id.lr_collect);
        lr_cusInfo = (LinearLayout) findViewById(R.id.lr_cusInfo);
        // Customer details start collapsed. The lr_joinCarInfo click toggles them and swaps the
        // arrow icon to match.
        lr_cusInfo.setVisibility(View.GONE);

        img_joinCarInfo = (ImageView) findViewById(R.id.img_joinCarInfo);
        img_collectMoney = (ImageView) findViewById(R.id.img_collectMoney);

        lv_projectAndProd = (ListView) findViewById(R.id.lv_projectAndProd);
        projectAndProdAdapter = new ProjectAndProdAgainAdapter(SettleInfoUpdateAgainActivity.this, mListProjectAndProd);
        lv_projectAndProd.setAdapter(projectAndProdAdapter);
        // Registers this activity so that the adapter's edit taps arrive at editProject and
        // editMaterials.
        projectAndProdAdapter.setOnclickProd(this);

        lv_collectMoney = (ListView) findViewById(R.id.lv_collectMoney);
        collectInfoAdapter = new CollectInfoAdapter(SettleInfoUpdateAgainActivity.this, mListCollect, 1);
        lv_collectMoney.setAdapter(collectInfoAdapter);

        findViewById(R.id.lr_joinCarInfo).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);
        findViewById(R.id.img_cusPhone).setOnClickListener(this);
        findViewById(R.id.img_sendPeople).setOnClickListener(this);
        findViewById(R.id.tv_testingRemark).setOnClickListener(this);
        findViewById(R.id.lr_testingRemark).setOnClickListener(this);
        findViewById(R.id.lr_collectMoney).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_hourInfo.setOnClickListener(this);
        tv_prodInfo.setOnClickListener(this);
        tv_deductionInfo.setOnClickListener(this);
        lr_collect.setOnClickListener(this);

        findViewById(R.id.img_share).setVisibility(View.GONE);

        // Cashier rows start collapsed. setHeadDatas collapses them again after every successful
        // load.
        lv_collectMoney.setVisibility(View.GONE);

        // Only whether the extra exists is checked, not its value. Its button is the only path to
        // submit().
        if (getIntent().hasExtra("isSelfCarIn")) {
            findViewById(R.id.lr_quality).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_quality).setOnClickListener(this);
        }

        // Selects tab 1 and starts the initial network load.
        setHourClick(1);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lr_joinCarInfo:// 客户信息
                // Each tap flips the section's visibility and sets the arrow image for the new
                // state.
                if (lr_cusInfo.getVisibility() == View.VISIBLE) {
                    lr_cusInfo.setVisibility(View.GONE);
                    img_joinCarInfo.setImageResource(R.mipmap.shangladan_hui);
                } else {
                    lr_cusInfo.setVisibility(View.VISIBLE);
                    img_joinCarInfo.setImageResource(R.mipmap.xialadan_hui);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_testingRemark:// 质检报告
            case R.id.lr_testingRemark:
                ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, "敬请期待!");
                break;
            case R.id.img_cusPhone:// 车主电话
                // With no number known yet (before any header loaded, or an empty field), a toast
                // is shown and no call intent is started. ACTION_CALL dials directly, which
                // Android allows only with the CALL_PHONE permission.
                if (StringUtil.isEmpty(cusPhone)) {
                    ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, "未查找到号码!");
                    return;
                }
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cusPhone)));
                break;
            case R.id.img_sendPeople:// 送车人电话
                if (StringUtil.isEmpty(sendPeoplePhone)) {
                    ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, "未查找到号码!");
                    return;
                }
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sendPeoplePhone)));
                break;
            // The three tab titles map to tags 1, 2 and 3, and each tap reloads from the server.
            case R.id.tv_hourInfo://工时详情
                setHourClick(1);
                break;
            case R.id.tv_prodInfo://材料详情
                setHourClick(2);
                break;
            case R.id.tv_deductionInfo://抵扣材料
                setHourClick(3);
                break;
            case R.id.lr_collect:// 收银信息
            // Both the header row and its container toggle the same cashier list.
            case R.id.lr_collectMoney:
                if (lv_collectMoney.getVisibility() == View.VISIBLE) {
                    lv_collectMoney.setVisibility(View.GONE);
                    img_collectMoney.setImageResource(R.mipmap.shangladan_hui);
                } else {
                    lv_collectMoney.setVisibility(View.VISIBLE);
                    img_collectMoney.setImageResource(R.mipmap.xialadan_hui);
                }
                break;
            case R.id.tv_quality://质检完成
                // Posts quality completion for this repairid. On success the activity finishes.
                submit();
                break;
        }
    }

    /**
     * Stores the tab in the field tag, which the project edit reload later reuses. It resets all
     * three titles and underlines, highlights only the chosen one, then reloads. A tag outside 1
     * to 3 leaves nothing highlighted but still loads, into the products branch.
     */
    public void setHourClick(int tag) {
        this.tag = tag;
        tv_hourInfo.setTextColor(getResources().getColor(R.color.color_black));
        tv_prodInfo.setTextColor(getResources().getColor(R.color.color_black));
        tv_deductionInfo.setTextColor(getResources().getColor(R.color.color_black));
        v_hourInfo.setVisibility(View.INVISIBLE);
        v_prodInfo.setVisibility(View.INVISIBLE);
        v_deductionInfo.setVisibility(View.INVISIBLE);
        switch (tag) {
            case 1://工时详情
                tv_hourInfo.setTextColor(getResources().getColor(R.color.color_head));
                v_hourInfo.setVisibility(View.VISIBLE);
                break;
            case 2://材料详情
                tv_prodInfo.setTextColor(getResources().getColor(R.color.color_head));
                v_prodInfo.setVisibility(View.VISIBLE);
                break;
            case 3://抵扣材料
                tv_deductionInfo.setTextColor(getResources().getColor(R.color.color_head));
                v_deductionInfo.setVisibility(View.VISIBLE);
                break;
        }
        // No data is cached between tabs. Each switch fetches the full order again, and the
        // response is filtered by tag on the client.
        serRepair_GetSerRepairInfoById(tag);
    }

    /**
     * 结算
     */
    public void serRepair_GetSerRepairInfoById(final int tag) {
        // The loading dialog is dismissed in each of the three callbacks.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(SettleInfoUpdateAgainActivity.this, requestManage.postRequest(SettleInfoUpdateAgainActivity.this, workbenchUrlManage.serRepair_GetSerRepairInfoByIdUpdate(SettleInfoUpdateAgainActivity.this, "", repairid)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Cleared first so that rows of the previous tab never mix with the new ones. The
                // adapter is notified at the end of this callback.
                mListProjectAndProd.clear();
                // One response carries three tables: the order header, the product lines and the
                // labour/detail lines. All three are parsed whichever tab is shown.
                ArrayList<SettlementHeaderBean> listHead = (ArrayList<SettlementHeaderBean>) result.getPersons("header", SettlementHeaderBean.class);
                ArrayList<RepairInfoDetailsBean> list_products = (ArrayList<RepairInfoDetailsBean>) result.getPersons("repairProducts", RepairInfoDetailsBean.class);
                ArrayList<RepairInfoDetailsBean> listHour = (ArrayList<RepairInfoDetailsBean>) result.getPersons("detail", RepairInfoDetailsBean.class);
                // Tab 1 keeps only detail rows whose type_ is "1". For detail rows with types "1",
                // "2", "1", two rows are kept.
                if (tag == 1) {
                    if (listHour != null && listHour.size() != 0) {
                        for (int i = 0; i < listHour.size(); i++) {
                            if (StringUtil.isSame(listHour.get(i).type_, "1")) {
                                mListProjectAndProd.add(listHour.get(i));
                            }
                        }
                    }
                    // This runs after the list is filled because it matches worker assignments
                    // against the ids of these rows. It is a second request with its own loading
                    // dialog.
                    getZxbRepairActionGetRepairWorkers();
                } else {
                    // Tabs 2 and 3 both come from the product table. Every product gets type_ "30"
                    // and pname copied from prodname before filtering, so even rows that tab 3
                    // drops are rewritten.
                    if (list_products != null && list_products.size() != 0) {
                        for (int i = 0; i < list_products.size(); i++) {
                            list_products.get(i).type_ = "30";
                            list_products.get(i).pname = list_products.get(i).prodname;
                            if (tag == 2) {
                                mListProjectAndProd.add(list_products.get(i));
                            } else {
                                //抵扣材料
                                if (MyDoubleUtil.parseDouble(list_products.get(i).deductionqty) > 0) {
                                    mListProjectAndProd.add(list_products.get(i));
                                }
                            }
                        }
                    }

                }
                if (listHead != null && listHead.size() != 0) {
                    // Besides the header views, this sums the deduction total over all products,
                    // independent of which tab is shown.
                    setHeadDatas(listHead.get(0), list_products);
                    // The adapter receives the order state together with the tab. Without a
                    // header, state "0" is used.
                    projectAndProdAdapter.getTopParamt(listHead.get(0).state, tag);
                } else {
                    projectAndProdAdapter.getTopParamt("0", tag);
                }
                projectAndProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure the rows are emptied and setHeadDatas(null, null) runs. That leaves
                // the header views as they were and sets the deduction text to just "¥", because
                // the total stays "".
                mListProjectAndProd.clear();
                if (result != null) {
                    ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, result.Message);
                }
                setHeadDatas(null, null);
                projectAndProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                // A transport error only removes the loading dialog. The list and views keep their
                // previous contents.
                dismissLoadDialog();
            }
        });
    }

    /**
     * 获取施工人员
     */
    public void getZxbRepairActionGetRepairWorkers() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(SettleInfoUpdateAgainActivity.this, requestManage.postRequest(SettleInfoUpdateAgainActivity.this, workbenchUrlManage.getZxbRepairActionGetRepairWorkers(SettleInfoUpdateAgainActivity.this, repairid)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    List<Map<String, Object>> repairWorkers = result.getDataTableFieldValue("repairWorkers");
                    // Each worker row is compared with every list row, so the cost is workers ×
                    // rows. A row whose id equals the worker's arrageid gets the username
                    // appended, comma-separated after any existing name. Starting from "", workers
                    // "A" then "B" on one row give "A,B".
                    if (repairWorkers != null && repairWorkers.size() != 0) {
                        for (int i = 0; i < repairWorkers.size(); i++) {
                            for (int j = 0; j < mListProjectAndProd.size(); j++) {
                                RepairInfoDetailsBean repairInfoDetailsBean = (RepairInfoDetailsBean) mListProjectAndProd.get(j);
                                if (StringUtil.isSame(repairInfoDetailsBean.id, repairWorkers.get(i).get("arrageid").toString())) {
                                    repairInfoDetailsBean.worker = !StringUtil.isEmpty(repairInfoDetailsBean.worker) ? repairInfoDetailsBean.worker + "," + repairWorkers.get(i).get("username") : repairInfoDetailsBean.worker + repairWorkers.get(i).get("username");
                                }
                            }
                        }
                    }
                    // Only notified when a result object came back.
                    projectAndProdAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure every row's worker text is cleared to "", so no partial names remain
                // displayed.
                for (int j = 0; j < mListProjectAndProd.size(); j++) {
                    RepairInfoDetailsBean repairInfoDetailsBean = (RepairInfoDetailsBean) mListProjectAndProd.get(j);
                    repairInfoDetailsBean.worker = "";

                }
                projectAndProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                // Transport error: the dialog is dismissed and the worker fields are left
                // unchanged.
                dismissLoadDialog();
            }
        });
    }


    /**
     * 头部数据处理
     */
    public void setHeadDatas(SettlementHeaderBean header, ArrayList<RepairInfoDetailsBean> list_products) {
        CollectInfoModle collectInfoModle = null;
        if (header != null) {
            // Saved for the two call buttons in onClick.
            sendPeoplePhone = header.mobileno;
            cusPhone = header.custmobile;
            ImageLoaderUtil.loadListImage(header.bulletimg, img_head);
            tv_carNums.setText(header.platenumber);
            tv_carInfo.setText(header.bullet);
            // An empty vehicle description is replaced by a prompt text looked up through
            // languagePresenter.
            if (StringUtil.isEmpty(header.bullet)) {
                tv_carInfo.setText(languagePresenter.getTextLanguageMessage("请完善车型信息"));
            }
            tv_cusName.setText(header.customername + " " + header.custmobile);
            tv_sendPeople.setText(header.linkmanname + " " + header.mobileno);
            tv_reception.setText(StringUtil.parseEmpty(header.receivername));
            tv_mileage.setText(header.entrymile);
            tv_time.setText(header.entrydate);
            tv_faultRemark.setText(header.faultdescription);
            tv_remark.setText(header.remark);
            tv_receivable.setText("¥" + header.receiveamt);
            tv_prod.setText("¥" + header.productamt);
            tv_hour.setText("¥" + header.maintainamt);
            tv_subtractMoney.setText("¥" + header.dueamt);
            // state is compared numerically. "4" or higher shows the collected label, while "3"
            // shows the uncollected one.
            if (MyDoubleUtil.parseDouble(header.state) >= 4) {
                tv_collectMoney.setText(languagePresenter.getTextLanguageMessage("已收银"));
            } else {
                tv_collectMoney.setText(languagePresenter.getTextLanguageMessage("未收银"));
            }
            // Cleared so that repeated loads do not stack extra copies of the six rows.
            mListCollect.clear();
            // Each index 0 to 5 builds one fresh row, in this fixed order: payment, accountname,
            // receiveamt, alreadyamt, cashiername, cashierdatae. The default branch is never
            // reached within this range.
            for (int i = 0; i < 6; i++) {
                switch (i) {
                    case 0:
                        collectInfoModle = new CollectInfoModle();
                        collectInfoModle.leftName = languagePresenter.getTextLanguageMessage("结算方式");
                        collectInfoModle.rightMessage = header.payment;
                        break;
                    case 1:
                        collectInfoModle = new CollectInfoModle();
                        collectInfoModle.leftName = languagePresenter.getTextLanguageMessage("结算账户");
                        collectInfoModle.rightMessage = header.accountname;
                        break;
                    case 2:
                        collectInfoModle = new CollectInfoModle();
                        collectInfoModle.leftName = languagePresenter.getTextLanguageMessage("应收金额");
                        collectInfoModle.rightMessage = header.receiveamt;
                        break;
                    case 3:
                        collectInfoModle = new CollectInfoModle();
                        collectInfoModle.leftName = languagePresenter.getTextLanguageMessage("已收金额");
                        collectInfoModle.rightMessage = header.alreadyamt;
                        break;
                    case 4:
                        collectInfoModle = new CollectInfoModle();
                        collectInfoModle.leftName = languagePresenter.getTextLanguageMessage("收银人员");
                        collectInfoModle.rightMessage = header.cashiername;
                        break;
                    case 5:
                        collectInfoModle = new CollectInfoModle();
                        collectInfoModle.leftName = languagePresenter.getTextLanguageMessage("收银时间");
                        collectInfoModle.rightMessage = header.cashierdatae;
                        break;
                    default:
                        break;
                }
                mListCollect.add(collectInfoModle);
            }
            collectInfoAdapter.notifyDataSetChanged();
            // The cashier section appears only for state 4 or above, and its list is collapsed
            // after every load, even if the user had expanded it.
            if (MyDoubleUtil.parseDouble(header.state) >= 4) {
                lr_collect.setVisibility(View.VISIBLE);
                lv_collectMoney.setVisibility(View.GONE);
            } else {
                lr_collect.setVisibility(View.GONE);
                lv_collectMoney.setVisibility(View.GONE);
            }
        }

        // Accumulates price × deductionqty over all products, with DoubleUtil doing the arithmetic
        // on strings. Price 10 with quantity 2, plus price 5 with quantity 0, adds 20 and 0, so
        // the total is 20 in whatever string form DoubleUtil returns.
        String amtDeduction = "";
        if (list_products != null && list_products.size() != 0) {
            for (int i = 0; i < list_products.size(); i++) {
                amtDeduction = DoubleUtil.add(amtDeduction, DoubleUtil.mul(StringUtil.parseEmpty(list_products.get(i).price), StringUtil.parseEmpty(list_products.get(i).deductionqty)));
            }
        }
        tv_deductionMoney.setText("¥" + amtDeduction);
    }


    /**
     * Adapter callback for a project row. It opens the edit dialog in project mode (1).
     */
    @Override
    public void editProject(RepairInfoDetailsBean repairInfoDetailsBean) {
        editProjectOrMaterials(1, repairInfoDetailsBean);
    }

    /**
     * Adapter callback for a material row. It opens the dialog in material mode (2), which is
     * different from the two-argument editMaterials that posts the change.
     */
    @Override
    public void editMaterials(RepairInfoDetailsBean repairInfoDetailsBean) {
        editProjectOrMaterials(2, repairInfoDetailsBean);
    }

    /**
     * tag 1-项目 2-材料
     */
    public void editProjectOrMaterials(int tag, RepairInfoDetailsBean repairInfoDetailsBean) {
        Dialog editProjectDialog = new Dialog(SettleInfoUpdateAgainActivity.this, com.kernal.smartvision.R.style.Theme_Transparent);
        View view = LayoutInflater.from(SettleInfoUpdateAgainActivity.this).inflate(R.layout.dialog_edit_project, null);
        editProjectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editProjectDialog.setCancelable(false);
        editProjectDialog.setContentView(view);
        // Skips showing when the activity is finishing, which avoids attaching a window to a dying
        // activity.
        if (!editProjectDialog.isShowing() && !isFinishing()) {
            editProjectDialog.show();
        }
        lisnerItemEidtProject(tag, view, editProjectDialog, repairInfoDetailsBean);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = editProjectDialog.getWindow().getAttributes();
        // The factor 1.0 keeps the full display size. On a 1080×1920 display the dialog window
        // becomes 1080×1920.
        lp.height = (int) (display.getHeight() * 1.0); // 高度
        lp.width = (int) (display.getWidth() * 1.0); // 宽度
        editProjectDialog.getWindow().setAttributes(lp);
    }

    // 项目 编辑
    public void lisnerItemEidtProject(final int tag, View view, final Dialog editProjectDialog, final RepairInfoDetailsBean repairInfoDetailsBean) {
        TextView tv_chang01 = (TextView) view.findViewById(R.id.tv_chang01);
        TextView tv_chang02 = (TextView) view.findViewById(R.id.tv_chang02);
        TextView tv_chang03 = (TextView) view.findViewById(R.id.tv_chang03);
        et_chang01 = (EditText) view.findViewById(R.id.et_chang01);
        et_chang02 = (EditText) view.findViewById(R.id.et_chang02);
        et_chang03 = (EditText) view.findViewById(R.id.et_chang03);
        // Only quantity and price are watched. Typing into the amount field does not trigger a
        // recalculation.
        et_chang01.addTextChangedListener(textWatcherProject);
        et_chang02.addTextChangedListener(textWatcherProject);
        // Both modes show the same rows. The difference is that the quantity field is editable and
        // white for projects, but disabled and greyed for materials.
        if (tag == 1) {
            view.findViewById(R.id.lr_chang01).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lr_chang03).setVisibility(View.VISIBLE);
            et_chang01.setEnabled(true);
            et_chang01.setBackgroundResource(com.synetec.common.R.color.white);
        } else {
            view.findViewById(R.id.lr_chang01).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lr_chang03).setVisibility(View.VISIBLE);
            et_chang01.setEnabled(false);
            et_chang01.setBackgroundResource(R.color.color_kuandivider);
        }
        final TextView tv_accountType = (TextView) view.findViewById(R.id.tv_accountType);
        tv_claimType = (TextView) view.findViewById(R.id.tv_claimType);
        final View v_claimType = view.findViewById(R.id.v_claimType);
        LinearLayout lr_accountType = (LinearLayout) view.findViewById(R.id.lr_accountType);
        lr_claimType = (LinearLayout) view.findViewById(R.id.lr_claimType);


        view.findViewById(com.kernal.smartvision.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible claim row must have a company chosen. Otherwise the submit is refused
                // and the dialog stays open.
                if (lr_claimType.getVisibility() == View.VISIBLE && StringUtil.isEmpty(tv_claimType.getText().toString())) {
                    ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, "索赔对象不能为空哦!");
                    return;
                }
                // Material mode posts through editMaterials, and project mode through
                // editProjectOrProd. Both dismiss the dialog only on success.
                if (tag == 2) {
                    editMaterials(editProjectDialog, repairInfoDetailsBean);
                } else {
                    editProjectOrProd(editProjectDialog, repairInfoDetailsBean);
                }
            }
        });
        view.findViewById(com.kernal.smartvision.R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. Any balancetypeid or claim values the pickers set
                // stay in the fields until the next dialog resets them.
                editProjectDialog.dismiss();
            }
        });
        lr_accountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker positions map to balance types as follows: 0 gives "1", 1 gives "2", 2
                // gives "4" and 3 gives "3". The position order and the id order therefore differ
                // for the last two.
                SelectPicPopupWindow04 popView = new SelectPicPopupWindow04(SettleInfoUpdateAgainActivity.this, 5, new PopupSelectPositionResult() {
                    @Override
                    public void failue() {
                    }

                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("客户账"));
                                lr_claimType.setVisibility(View.GONE);
                                v_claimType.setVisibility(View.GONE);
                                balancetypeid = "1";//1--客户账 2--内部账 3--原厂账 4--保险账
                                tv_claimType.setText("");
                                claimName = "";
                                claimObjId = "";
                                break;
                            case 1:
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("内部账"));
                                lr_claimType.setVisibility(View.GONE);
                                v_claimType.setVisibility(View.GONE);
                                balancetypeid = "2";//1--客户账 2--内部账 3--原厂账 4--保险账
                                tv_claimType.setText("");
                                claimName = "";
                                claimObjId = "";
                                break;
                            case 2:
                                // The previous claim is kept only when the account text already
                                // showed the insurance label. Switching from another type clears
                                // it.
                                if (!StringUtil.isSame(tv_accountType.getText().toString(), languagePresenter.getTextLanguageMessage("保险账"))) {
                                    tv_claimType.setText("");
                                    claimName = "";
                                    claimObjId = "";
                                }
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("保险账"));
                                if (tag == 2) {
                                    lr_claimType.setVisibility(View.GONE);
                                    v_claimType.setVisibility(View.GONE);
                                } else if (StringUtil.isSame(KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto") != null ? KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto").toString() : "", "1")) {
                                    lr_claimType.setVisibility(View.VISIBLE);
                                    v_claimType.setVisibility(View.VISIBLE);
                                } else {
                                    lr_claimType.setVisibility(View.GONE);
                                    v_claimType.setVisibility(View.GONE);
                                }
                                balancetypeid = "4";//1--客户账 2--内部账 3--原厂账 4--保险账
                                break;
                            case 3:
                                if (!StringUtil.isSame(tv_accountType.getText().toString(), languagePresenter.getTextLanguageMessage("原厂账"))) {
                                    tv_claimType.setText("");
                                    claimName = "";
                                    claimObjId = "";
                                }
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("原厂账"));
                                if (tag == 2) {
                                    lr_claimType.setVisibility(View.GONE);
                                    v_claimType.setVisibility(View.GONE);
                                } else {
                                    // The factory account always shows the claim row for projects,
                                    // with no application setting checked.
                                    lr_claimType.setVisibility(View.VISIBLE);
                                    v_claimType.setVisibility(View.VISIBLE);
                                }
                                balancetypeid = "3";//1--客户账 2--内部账 3--原厂账 4--保险账
                                break;
                            default:
                                break;
                        }
                    }
                });
                popView.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        lr_claimType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Balance type "3" loads the list with flag "1", and "4" loads it with flag "2".
                // For other types the tap does nothing.
                if (StringUtil.isSame(balancetypeid, "3")) {//原厂账
                    getSafeCompany("1");
                } else if (StringUtil.isSame(balancetypeid, "4")) {//保险账
                    getSafeCompany("2");
                }
            }
        });

        // The labels and hints are literal here and are passed through languagePresenter further
        // down.
        tv_chang01.setText("工时");
        tv_chang02.setText("单价");
        tv_chang03.setText("金额");
        et_chang01.setHint("请输入工时");
        et_chang02.setHint("请输入单价");
        et_chang03.setHint("请输入金额");

        // These setText calls fire textWatcherProject. It overwrites the amount only when quantity
        // or price has focus, so the prefilled amt normally stays as loaded.
        if (repairInfoDetailsBean != null) {
            et_chang01.setText(repairInfoDetailsBean.qty);
            et_chang02.setText(repairInfoDetailsBean.price);
            et_chang03.setText(repairInfoDetailsBean.amt);
        }


        // Sets the dialog's starting state from the row. "3" takes the source company and "4" the
        // safe company as the claim. Unlike picker position 2, "4" here shows the claim row for
        // projects without checking ZXBCreateInsuranceAuto. Any other value falls back to balance
        // type "1" with the claim cleared.
        switch (repairInfoDetailsBean.balancetypeid) {
            //   1--客户账 2--内部账 3--原厂账 4--保险账
            case "1":
                tv_accountType.setText("客户账");
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "1";//1--客户账 2--内部账 3--原厂账 4--保险账
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
            case "2":
                tv_accountType.setText("内部账");
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "2";//1--客户账 2--内部账 3--原厂账 4--保险账
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
            case "3":
                tv_accountType.setText("原厂账");
                balancetypeid = "3";//1--客户账 2--内部账 3--原厂账 4--保险账
                if (tag == 2) {
                    lr_claimType.setVisibility(View.GONE);
                    v_claimType.setVisibility(View.GONE);
                } else {
                    lr_claimType.setVisibility(View.VISIBLE);
                    v_claimType.setVisibility(View.VISIBLE);
                }
                tv_claimType.setText(repairInfoDetailsBean.sourcecompanyname);
                claimName = repairInfoDetailsBean.sourcecompanyname;
                claimObjId = repairInfoDetailsBean.sourcecompanyid;
                break;
            case "4":
                tv_accountType.setText("保险账");
                balancetypeid = "4";//1--客户账 2--内部账 3--原厂账 4--保险账
                if (tag == 2) {
                    lr_claimType.setVisibility(View.GONE);
                    v_claimType.setVisibility(View.GONE);
                } else {
                    lr_claimType.setVisibility(View.VISIBLE);
                    v_claimType.setVisibility(View.VISIBLE);
                }

                tv_claimType.setText(repairInfoDetailsBean.safecompanyname);
                claimName = repairInfoDetailsBean.safecompanyname;
                claimObjId = repairInfoDetailsBean.safecompanyid;
                break;
            default:
                tv_accountType.setText("客户账");
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "1";//1--客户账 2--内部账 3--原厂账 4--保险账
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
        }
        // Runs after all values are set, so that the presenter sees the final texts of the labels,
        // fields and buttons.
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_accountType_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_accountType));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_claimType_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_claimType));
        languagePresenter.setTextLanguageToTv(tv_chang01);
        languagePresenter.setTextLanguageToTv(tv_chang02);
        languagePresenter.setTextLanguageToTv(tv_chang03);
        languagePresenter.setTextLanguageToTv(et_chang01);
        languagePresenter.setTextLanguageToTv(et_chang02);
        languagePresenter.setTextLanguageToTv(et_chang03);
        languagePresenter.setTextLanguageToTv(tv_accountType);
        languagePresenter.setTextLanguageToTv(view.findViewById(com.kernal.smartvision.R.id.tv_cancle));
        languagePresenter.setTextLanguageToTv(view.findViewById(com.kernal.smartvision.R.id.tv_ok));

    }


    /**
     * Backing list for the company picker. It is cleared and refilled on each successful response.
     */
    List<Object> listTemp = new ArrayList<>();

    /**
     * 获取切换供应商和保险公司列表
     */
    private void getSafeCompany(final String flag) {
        showLoadDialog("请稍后");
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getSafeCompany(flag)), new ResponseCallback() {
            @Override
            public void onSuccess(final ReturnValue result) {
                dismissLoadDialog();
                final ArrayList<SafeCompanyBean> mListCus = (ArrayList<SafeCompanyBean>) result.getPersons("table", SafeCompanyBean.class);
                listTemp.clear();
                // If the table is missing, no picker opens and listTemp stays empty.
                if (mListCus != null) {
                    listTemp.addAll(mListCus);
                    SelectPicPopupWindow03 selectPicPopupWindow = new SelectPicPopupWindow03(SettleInfoUpdateAgainActivity.this, 68, listTemp, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object index) {
                            // The picker returns the chosen position as an Object, which is cast
                            // to int to look up the company in the parsed list.
                            SafeCompanyBean cus = mListCus.get((int) index);
                            tv_claimType.setText(cus.name);
                            claimName = cus.name;
                            claimObjId = cus.id;
                        }
                    });
                    selectPicPopupWindow.showAtLocation(lr_claimType, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }
        });
    }

    /**
     * 修改项目和项目提交接口
     */
    public void editProjectOrProd(final Dialog editProjectDialog, final RepairInfoDetailsBean repairInfoDetailsBean) {
        showLoadDialog("正在加载,请稍后...");
        // Sends the row's id and type_, the three field texts as typed, the row's wamt and
        // maincommission, and the dialog's balance type and claim.
        okHttpManage.execRequest(SettleInfoUpdateAgainActivity.this, requestManage.postRequest(SettleInfoUpdateAgainActivity.this, workbenchUrlManage.serRepair_UpdateSerRepairDetailById(SettleInfoUpdateAgainActivity.this, repairid, repairInfoDetailsBean.id, repairInfoDetailsBean.type_, et_chang01.getText().toString(), et_chang02.getText().toString(), et_chang03.getText().toString(), repairInfoDetailsBean.wamt, repairInfoDetailsBean.maincommission, balancetypeid, claimName, claimObjId)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, result.Message);
                    // The first returned detail row is copied into the edited bean, and the header
                    // totals are updated from that same row. The full reload below then replaces
                    // the list anyway.
                    List<Map<String, Object>> listItem = result.getDataTableFieldValue("detail");
                    if (listItem != null && listItem.size() != 0) {
                        Map<String, Object> item = listItem.get(0);
                        repairInfoDetailsBean.qty = item.get("qty") != null ? item.get("qty").toString() : "";
                        repairInfoDetailsBean.price = item.get("price") != null ? item.get("price").toString() : "";
                        repairInfoDetailsBean.amt = item.get("amt") != null ? item.get("amt").toString() : "";

                        repairInfoDetailsBean.balancetypeid = item.get("balancetypeid") != null ? item.get("balancetypeid").toString() : "";
                        repairInfoDetailsBean.safecompanyid = item.get("safecompanyid") != null ? item.get("safecompanyid").toString() : "";
                        repairInfoDetailsBean.safecompanyname = item.get("safecompanyname") != null ? item.get("safecompanyname").toString() : "";
                        repairInfoDetailsBean.sourcecompanyid = item.get("sourcecompanyid") != null ? item.get("sourcecompanyid").toString() : "";
                        repairInfoDetailsBean.sourcecompanyname = item.get("sourcecompanyname") != null ? item.get("sourcecompanyname").toString() : "";


                        tv_receivable.setText("¥" + (item.get("receiveamt") != null ? item.get("receiveamt").toString() : ""));
                        tv_prod.setText("¥" + (item.get("productamt") != null ? item.get("productamt").toString() : ""));
                        tv_hour.setText("¥" + (item.get("maintainamt") != null ? item.get("maintainamt").toString() : ""));
                    }
                }
                editProjectDialog.dismiss();
                // Uses the field tag (the selected tab), not a parameter, so the current tab is
                // refetched with fresh totals and workers.
                serRepair_GetSerRepairInfoById(tag);
            }

            @Override
            public void onFailure(ReturnValue result) {
                // On failure the dialog stays open with the user's input so it can be corrected
                // and resent.
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, result.Message);
                }
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }
        });
    }

    /**
     * 修改配件和项目提交接口
     */
    public void editMaterials(final Dialog editProjectDialog, final RepairInfoDetailsBean repairInfoDetailsBean) {
        showLoadDialog("正在加载,请稍后...");
        // Sends the row's mid and id, its company name and id, the balance type and the price text
        // only. Quantity, amount, claimName and claimObjId are not part of this request.
        okHttpManage.execRequest(SettleInfoUpdateAgainActivity.this, requestManage.postRequest(SettleInfoUpdateAgainActivity.this, workbenchUrlManage.getZxbRepairActionEditRepairSettlementProduct(SettleInfoUpdateAgainActivity.this, repairid, repairInfoDetailsBean.mid, repairInfoDetailsBean.id, repairInfoDetailsBean.companyname, repairInfoDetailsBean.companyid, balancetypeid, et_chang02.getText().toString())), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, result.Message);
                    List<Map<String, Object>> listItem = result.getDataTableFieldValue("detail");
                    List<Map<String, Object>> listItemHead = result.getDataTableFieldValue("header");
                    // The bean is updated in place from the first detail row, including company
                    // fields. No reload follows, so the deduction total is not recomputed here.
                    if (listItem != null && listItem.size() != 0) {
                        Map<String, Object> item = listItem.get(0);
                        repairInfoDetailsBean.qty = item.get("qty") != null ? item.get("qty").toString() : "";
                        repairInfoDetailsBean.price = item.get("price") != null ? item.get("price").toString() : "";
                        repairInfoDetailsBean.amt = item.get("amt") != null ? item.get("amt").toString() : "";

                        repairInfoDetailsBean.balancetypeid = item.get("balancetypeid") != null ? item.get("balancetypeid").toString() : "";
                        repairInfoDetailsBean.safecompanyid = item.get("safecompanyid") != null ? item.get("safecompanyid").toString() : "";
                        repairInfoDetailsBean.safecompanyname = item.get("safecompanyname") != null ? item.get("safecompanyname").toString() : "";
                        repairInfoDetailsBean.sourcecompanyid = item.get("sourcecompanyid") != null ? item.get("sourcecompanyid").toString() : "";
                        repairInfoDetailsBean.sourcecompanyname = item.get("sourcecompanyname") != null ? item.get("sourcecompanyname").toString() : "";

                        repairInfoDetailsBean.companyname = item.get("companyname") != null ? item.get("companyname").toString() : "";
                        repairInfoDetailsBean.companyid = item.get("companyid") != null ? item.get("companyid").toString() : "";

                    }
                    // The totals come from the returned header table here, whereas the project
                    // path reads them from the detail row.
                    if (listItemHead != null && listItemHead.size() != 0) {

                        Map<String, Object> itemHead = listItemHead.get(0);
                        tv_receivable.setText("¥" + (itemHead.get("receiveamt") != null ? itemHead.get("receiveamt").toString() : ""));
                        tv_prod.setText("¥" + (itemHead.get("productamt") != null ? itemHead.get("productamt").toString() : ""));
                        tv_hour.setText("¥" + (itemHead.get("maintainamt") != null ? itemHead.get("maintainamt").toString() : ""));
                    }
                }
                editProjectDialog.dismiss();
                // Redraws from the updated bean, since this path does not refetch the order.
                projectAndProdAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, result.Message);
                }
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }
        });
    }
    /**
     * One watcher instance is shared by the quantity and price fields of whichever dialog was
     * built last. It cleans the typed number and then recomputes the amount.
     */
    public TextWatcher textWatcherProject = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The edited field is assumed to be price if price has focus, otherwise quantity.
            // Corrected text is written back only to that field.
            EditText et_focus = et_chang02.hasFocus() ? et_chang02 : et_chang01;

            if (s.toString().contains(".")) {
                // Limits the text to two decimal places. For "3.456", the dot is at index 1 and 5
                // - 1 - 1 = 3 > 2, so it becomes "3.45". The shortened text is written back to
                // whichever of et_chang01 and et_chang02 has focus.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s);
                        et_focus.setSelection(s.length());
                    }
                }
            }

            // A lone "." becomes "0.", and the caret goes to index 2, after the dot. As above,
            // this is written back to the focused field.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                if (et_focus.hasFocus()) {
                    et_focus.setText(s);
                    et_focus.setSelection(2);
                }
            }
            // A leading zero not followed by a dot is dropped, so "05" becomes "5". The early
            // return skips the amount update. The setText above fires the watcher again with "5"
            // on the focused field and recomputes the amount.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s.subSequence(1, s.toString().length()));
                        et_focus.setSelection(1);
                    }
                    return;
                }
            }
            // Reads both fields' current text rather than s, so quantity "2" and price "35.5" give
            // 71 in DoubleUtil's string format, whichever field changed.
            String money = DoubleUtil.mul(et_chang01.getText().toString(), et_chang02.getText().toString());
            // The amount is written only while the user is editing quantity or price. Programmatic
            // fills without focus leave the loaded amount alone.
            if (et_chang01.hasFocus() || et_chang02.hasFocus()) {// 是否是编辑
                et_chang03.setText(money);

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 提交 质检完成
     */
    private void submit() {
        showLoadDialog("提交中...");
        okHttpManage.execRequest(SettleInfoUpdateAgainActivity.this, requestManage.postRequest(SettleInfoUpdateAgainActivity.this, workbenchUrlManage.getZxbRepairActionRepairCompletion(SettleInfoUpdateAgainActivity.this, repairid)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Both analytics calls use the same event name and the parameters from
                // UmengparameterUtils, so the two services record matching events.
                MobclickAgent.onEvent(SettleInfoUpdateAgainActivity.this, "qualityTestingCar", UmengparameterUtils.setParameter());
                StatService.onEvent(SettleInfoUpdateAgainActivity.this, "qualityTestingCar", "qualityTestingCar", 1, UmengparameterUtils.setParameter());
                ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, "操作成功!");
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(SettleInfoUpdateAgainActivity.this, result.Message);
                }
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }
        });
    }

}
