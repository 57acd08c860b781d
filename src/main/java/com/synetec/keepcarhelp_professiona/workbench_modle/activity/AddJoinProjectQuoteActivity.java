/*
 * Builds and confirms a repair quote for one repair order. getInfoData loads the order from the
 * server and rebuilds clientRecordProjectParamtModle.mListWorbench_Projects, which the list
 * adapter shows. It keeps only type "1" rows as top-level projects, attaches each detail row and
 * related part to its project, then fills in per-project totals and the summary line. Delete, edit
 * and add go through the adapter callbacks, and the list reloads afterwards, in the delete
 * callback or in onResume. The confirm dialog checks the entered discount, prepaid amount and
 * delivery date, sends them with sendOffer, and then opens task allocation. getProjectInfoMoney
 * must run before getInfoMoney and getBottomDialogData, because both read the money strings it
 * stores on each project.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow02;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.activity.RepairHistoryListActivity;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.TypeResult;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.modle.ProdServiceDetailModle;
import com.synetec.keepcarhelp.modle.ProdServiceMoreModle;
import com.synetec.keepcarhelp.modle.RepairBean;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.TypeModel;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.ViewLayParamentUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AddProjectActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.AllocatingTaskActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.AccountDialogAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.AddJoinProjectQuoteAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.PopupLvAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.AccountDialogModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordProjectParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PopupModle;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own click listener, as the adapter's delete/edit/add callback target, and as the
 * date picker's SaveData receiver.
 */
public class AddJoinProjectQuoteActivity extends BaseActivity implements View.OnClickListener, AddJoinProjectQuoteAdapter.OnclickDelAndEdit, DataPickerPopWindow.PopDataPickerWindow {
    /**
     * The adapter is built on the same clientRecordProjectParamtModle, so any change to its
     * project list shows only after notifyDataSetChanged.
     */
    AddJoinProjectQuoteAdapter addJoinProjectQuoteAdapter;
    /**
     * The dialog view fields from here to tv_selectCarTime are assigned only in lisnerItemEidt, so
     * they stay null until initDialog first runs.
     */
    TextView tvAllMoneyDialog;
    EditText et_discount;
    EditText et_receivableMoney;
    TextView tv_receivableState;
    TextView tv_selectCarTime;
    /**
     * Payment-state choice from the selection popup; while it is null, sendOffer receives an empty
     * id.
     */
    TypeModel receivableBean;
    /**
     * Created lazily on the first confirm tap and reused afterwards, so typed discount and amount
     * values survive between openings.
     */
    Dialog dialogHandle;
    WorkbenchUrlManage workbenchUrlManage;
    ClientUrlManage urlManage;
    /**
     * Read from the intent in onCreate and dereferenced without a null check, so the extra must be
     * present. setParamtModle later overwrites many of its fields in place.
     */
    ClientRecordParamtModle clientRecordParamtModle;
    /**
     * Holds the project list shared with the adapter. onCreate seeds its repairid, carNums and
     * serverid from the incoming model.
     */
    ClientRecordProjectParamtModle clientRecordProjectParamtModle = new ClientRecordProjectParamtModle();

    TextView tv_select;
    LinearLayout lr_bottom;
    ListView lv;

    DataPickerPopWindow dataPickerPopWindow;
    SelectPicPopupWindow02 menuWindow02_1;

    ImageView img_more_bottom;

    /**
     * Receivable total taken from the header row's tlamt. It stays null until a load returns a
     * header and keeps its last value when a later load has none.
     */
    String s_money_all;
    /**
     * Rebuilt from zero in getInfoMoney as the sum of project totals and loose detail amounts.
     */
    double d_money_all;
    /**
     * Bottom-popup totals. Every value from here to d_P is reset to zero at the start of
     * getBottomDialogData, and d_C to d_P hold the per-account sums.
     */
    double d_allMoney;
    double d_project;
    double d_materials;
    double d_C;
    double d_I;
    double d_W;
    double d_P;
    /**
     * Balance type from the header row, forwarded to AddProjectActivity; it stays empty until a
     * load returns a header.
     */
    String balancetypeid="";


    /**
     * Copies the three ids into the project model before initView, because the adapter built there
     * wraps that model and the first request reads repairid from the incoming model.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_join_project_quote);
        super.onCreate(savedInstanceState);
        // The cast requires the extra to be a ClientRecordParamtModle. Without it, the next line
        // throws a NullPointerException.
        clientRecordParamtModle = (ClientRecordParamtModle) getIntent().getSerializableExtra("clientRecordParamtModle");
        clientRecordProjectParamtModle.repairid = clientRecordParamtModle.repairid;
        clientRecordProjectParamtModle.carNums = clientRecordParamtModle.carNums;
        clientRecordProjectParamtModle.serverid = clientRecordParamtModle.serverid;
        initView();
    }

    /**
     * Wires the views and listeners, then starts the first load. The title is the translated quote
     * label followed by the plate in brackets, for example label plus "[" + carNums + "]".
     */
    public void initView() {
        setActivityTitle(languagePresenter.getTextLanguageMessage("报价") + "[" + clientRecordParamtModle.carNums + "]");
        ((TextView) findViewById(com.kernal.smartvision.R.id.tv_ok)).setText(languagePresenter.getTextLanguageMessage("报价委托"));
        workbenchUrlManage = new WorkbenchUrlManage();
        urlManage = new ClientUrlManage(this);
        tv_select = (TextView) findViewById(R.id.tv_select);
        img_more_bottom = (ImageView) findViewById(R.id.img_more_bottom);
        // The bottom icon is forced visible so it can open the amount breakdown popup.
        img_more_bottom.setVisibility(View.VISIBLE);
        lr_bottom = (LinearLayout) findViewById(R.id.lr_bottom);

        lv = (ListView) findViewById(R.id.lv);
        // The adapter receives the whole project model rather than a list copy, so later in-place
        // edits to the list are what it renders.
        addJoinProjectQuoteAdapter = new AddJoinProjectQuoteAdapter(this, clientRecordProjectParamtModle);
        addJoinProjectQuoteAdapter.setOnClickDelAndEdit(this);
        lv.setAdapter(addJoinProjectQuoteAdapter);

        // Every clickable view routes to onClick below.
        findViewById(R.id.img_more).setOnClickListener(this);
        findViewById(com.kernal.smartvision.R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        img_more_bottom.setOnClickListener(this);
        tv_select.setOnClickListener(this);

        // First load. onResume also runs right after onCreate, so a new screen passes through
        // getInfoData from both places.
        getInfoData();
    }

    /**
     * Reloads whenever the screen comes back to the front, so changes made in the edit and add
     * screens appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The reload is skipped when there is no repair id, since the detail request is keyed on
        // it.
        if (!StringUtil.isEmpty(clientRecordParamtModle.repairid))
            getInfoData();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The menu icon opens the side menu, the summary text and bottom
        // icon open the breakdown, back finishes, and the OK button opens the confirm dialog.
        switch (view.getId()) {
            case R.id.img_more:
                showPop(view);
                break;
            // The summary text and the bottom icon fall through to the same popup.
            case R.id.tv_select:
            case R.id.img_more_bottom:
                getMoreDialog(view);
                break;
            case R.id.rl_back:
                this.finish();
                break;
            case com.kernal.smartvision.R.id.tv_ok:
                initDialog();
                break;
        }
    }

    /**
     * Posts the repair id and, on success, rebuilds the project list from three returned tables,
     * computes the money, and refreshes the adapter.
     */
    public void getInfoData() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerRepairInfoById(this, "", StringUtil.parseEmpty(clientRecordParamtModle.repairid))), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue jsonResult) {
                // A transport error only hides the loader, and the list keeps what it showed
                // before.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // The list is cleared first, so a repeated load replaces the rows instead of
                // appending duplicates.
                clientRecordProjectParamtModle.mListWorbench_Projects.clear();
                dismissLoadDialog();
                // detail holds every repair line, header holds the order itself, and reftable
                // holds parts linked to detail lines.
                List<RepairInfoDetailsBean> mList = result.getPersons("detail", RepairInfoDetailsBean.class);
                List<RepairBean> repairBeans = result.getPersons("header", RepairBean.class);
                List<ProdServiceDetailModle> prodServiceDetailModles = result.getPersons("reftable", ProdServiceDetailModle.class);

                // Each EPC value is null-checked before toString, so an absent key reaches
                // parseEmpty as an empty string.
                clientRecordProjectParamtModle.myEPCParmtModel.bom_table_suffix = StringUtil.parseEmpty(result.getReturnItemValue("bomTable") != null ? result.getReturnItemValue("bomTable").toString() : "");
                clientRecordProjectParamtModle.myEPCParmtModel.bom_main_key_uuid = StringUtil.parseEmpty(result.getReturnItemValue("bomTableMainKeyUuid") != null ? result.getReturnItemValue("bomTableMainKeyUuid").toString() : "");
                clientRecordProjectParamtModle.myEPCParmtModel.services_type_by = StringUtil.parseEmpty(result.getReturnItemValue("services_type_by") != null ? result.getReturnItemValue("services_type_by").toString() : "");
                clientRecordProjectParamtModle.myEPCParmtModel.services_type_sg = StringUtil.parseEmpty(result.getReturnItemValue("services_type_sg") != null ? result.getReturnItemValue("services_type_sg").toString() : "");
                clientRecordProjectParamtModle.myEPCParmtModel.services_type_jx = StringUtil.parseEmpty(result.getReturnItemValue("services_type_jx") != null ? result.getReturnItemValue("services_type_jx").toString() : "");
                clientRecordProjectParamtModle.myEPCParmtModel.services_type_cy = StringUtil.parseEmpty(result.getReturnItemValue("services_type_cy") != null ? result.getReturnItemValue("services_type_cy").toString() : "");

                // Only the first header row is used. With no header, the previous services_type,
                // uuid, bullet, customerid and balancetypeid stay as they were.
                if (repairBeans != null && repairBeans.size() != 0) {
                    clientRecordProjectParamtModle.services_type = repairBeans.get(0).services_type;
                    clientRecordProjectParamtModle.uuid = repairBeans.get(0).uuid;
                    clientRecordProjectParamtModle.bullet = repairBeans.get(0).bullet;
                    clientRecordProjectParamtModle.customerid = repairBeans.get(0).customerid;
                    balancetypeid=repairBeans.get(0).balancetypeid;
                }
                //将所有主数据拎出来
                for (int i = 0; mList != null && i < mList.size(); i++) {
                    RepairInfoDetailsBean bean = mList.get(i);
                    if ("1".equals(mList.get(i).type_)) {
                        Worbench_ProjectModle projectModle = new Worbench_ProjectModle();
                        projectModle.id = bean.id;
                        projectModle.pid = bean.pid;
                        projectModle.repairid = bean.repairid;
                        projectModle.name = bean.pname;
                        // The quantity is stored as a number, while the price stays a string.
                        projectModle.num = MyDoubleUtil.parseDouble(DoubleUtil.exactValue(bean.qty));
                        projectModle.price = DoubleUtil.exactValue(bean.price);
                        projectModle.type_ = bean.type_;
                        projectModle.arrageid = bean.arrageid;
                        projectModle.amt = bean.amt;
                        projectModle.wamt = bean.wamt;
                        projectModle.maincommission = bean.maincommission;
                        projectModle.balancetypeid = bean.balancetypeid;
                        projectModle.safecompanyid = bean.safecompanyid;
                        projectModle.safecompanyname = bean.safecompanyname;
                        projectModle.sourcecompanyid = bean.sourcecompanyid;
                        projectModle.sourcecompanyname = bean.sourcecompanyname;
                        clientRecordProjectParamtModle.mListWorbench_Projects.add(projectModle);
                    }
                }

                //分装子数据
                for (int i = 0; i < clientRecordProjectParamtModle.mListWorbench_Projects.size(); i++) {
                    if (clientRecordProjectParamtModle.mListWorbench_Projects.get(i) instanceof Worbench_ProjectModle) {
                        Worbench_ProjectModle clientRecordProjectParamtModle1 = (Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(i);
                        for (int z = 0; z < mList.size(); z++) {
                            if (StringUtil.isSame(clientRecordProjectParamtModle1.id, mList.get(z).arrageid)) {
                                clientRecordProjectParamtModle1.repairInfoDetailsBeens.add(mList.get(z));
                            }
                        }
                    }
                }
                //分装关联配件
                if (prodServiceDetailModles != null && prodServiceDetailModles.size() != 0) {
                    for (int i = 0; i < clientRecordProjectParamtModle.mListWorbench_Projects.size(); i++) {
                        if (clientRecordProjectParamtModle.mListWorbench_Projects.get(i) instanceof Worbench_ProjectModle) {
                            Worbench_ProjectModle clientRecordProjectParamtModle1 = (Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(i);

                            for (int x = 0; x < clientRecordProjectParamtModle1.repairInfoDetailsBeens.size(); x++) {
                                for (int y = 0; y < prodServiceDetailModles.size(); y++) {
                                    if (StringUtil.isSame(clientRecordProjectParamtModle1.repairInfoDetailsBeens.get(x).id, prodServiceDetailModles.get(y).mid)) {
                                        ProdServiceMoreModle prodServiceMoreModle = new ProdServiceMoreModle();
                                        prodServiceMoreModle.prodid = prodServiceDetailModles.get(y).prodid;
                                        prodServiceMoreModle.id = prodServiceDetailModles.get(y).id;
                                        prodServiceMoreModle.code = prodServiceDetailModles.get(y).prodcode;
                                        prodServiceMoreModle.name = prodServiceDetailModles.get(y).prodname;
                                        prodServiceMoreModle.Whid = prodServiceDetailModles.get(y).whid;
                                        prodServiceMoreModle.Whname = prodServiceDetailModles.get(y).whname;
                                        prodServiceMoreModle.retailprice = prodServiceDetailModles.get(y).price;
                                        prodServiceMoreModle.spec = prodServiceDetailModles.get(y).spec;
                                        prodServiceMoreModle.unitname = prodServiceDetailModles.get(y).unitname;
                                        prodServiceMoreModle.fitcarname = prodServiceDetailModles.get(y).fitcar;
                                        prodServiceMoreModle.brandname = prodServiceDetailModles.get(y).brandname;
                                        prodServiceMoreModle.addressname = prodServiceDetailModles.get(y).prodarea;
                                        prodServiceMoreModle.drawingno = prodServiceDetailModles.get(y).drowingno;
                                        // it_supply is 0 only when whid parses above zero and both
                                        // supplier ids are "0". For example, whid "3" with both
                                        // "0" gives 0, whid "0" gives 1, and whid "3" with
                                        // supplierchainid "5" gives 1.
                                        if (MyDoubleUtil.parseDouble(prodServiceDetailModles.get(y).whid) > 0 && StringUtil.isSame(prodServiceDetailModles.get(y).supplierchainid, "0") && StringUtil.isSame(prodServiceDetailModles.get(y).supplierrentid, "0")) {
                                            prodServiceMoreModle.it_supply = 0;
                                        } else {
                                            prodServiceMoreModle.it_supply = 1;
                                        }
                                        clientRecordProjectParamtModle1.repairInfoDetailsBeens.get(x).mList_prodServiceMoreModles.add(prodServiceMoreModle);
                                    }
                                }
                            }
                        }
                    }
                }

                //把类型6、7、8的数据移到列表末尾
                List<RepairInfoDetailsBean> mListTypeSix = new ArrayList<>();
                List<RepairInfoDetailsBean> mListTypeSeven = new ArrayList<>();
                List<RepairInfoDetailsBean> mListTypeEight = new ArrayList<>();
                for (int i = 0; i < clientRecordProjectParamtModle.mListWorbench_Projects.size(); i++) {
                    if (clientRecordProjectParamtModle.mListWorbench_Projects.get(i) instanceof RepairInfoDetailsBean) {
                        RepairInfoDetailsBean bean = (RepairInfoDetailsBean) clientRecordProjectParamtModle.mListWorbench_Projects.get(i);
                        if (StringUtil.isSame(bean.type_, "6")) {
                            mListTypeSix.add(bean);
                        } else if (StringUtil.isSame(bean.type_, "7")) {
                            mListTypeSeven.add(bean);
                        } else if (StringUtil.isSame(bean.type_, "8")) {
                            mListTypeEight.add(bean);
                        }
                    }
                }
                // removeAll then addAll reattaches the same objects, so only their positions
                // change.
                clientRecordProjectParamtModle.mListWorbench_Projects.removeAll(mListTypeSix);
                clientRecordProjectParamtModle.mListWorbench_Projects.removeAll(mListTypeSeven);
                clientRecordProjectParamtModle.mListWorbench_Projects.removeAll(mListTypeEight);
                clientRecordProjectParamtModle.mListWorbench_Projects.addAll(mListTypeSix);
                clientRecordProjectParamtModle.mListWorbench_Projects.addAll(mListTypeSeven);
                clientRecordProjectParamtModle.mListWorbench_Projects.addAll(mListTypeEight);
                // Per-project totals must be filled first, because getInfoMoney sums
                // projectAllMoney.
                getProjectInfoMoney();
                getInfoMoney(repairBeans);
                addJoinProjectQuoteAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue jsonResult) {
                if (jsonResult != null) {
                    ToastUtil.showToast(AddJoinProjectQuoteActivity.this, jsonResult.Message);
                }
                clientRecordProjectParamtModle.mListWorbench_Projects.clear();
                addJoinProjectQuoteAdapter.notifyDataSetChanged();
                dismissLoadDialog();
            }
        });
    }

    //计算底部字段得钱数
    public void getInfoMoney(List<RepairBean> repairBeans) {
        // Reset on every call so repeated reloads don't accumulate.
        d_money_all = 0;
        //计算全部金额
        for (int z = 0; z < clientRecordProjectParamtModle.mListWorbench_Projects.size(); z++) {
            if (clientRecordProjectParamtModle.mListWorbench_Projects.get(z) instanceof Worbench_ProjectModle) {
                Worbench_ProjectModle projectModle = (Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(z);
                // Projects contribute their projectAllMoney string set by getProjectInfoMoney,
                // while loose detail beans contribute their own amt.
                d_money_all += MyDoubleUtil.parseDouble(projectModle.projectAllMoney);
            } else if (clientRecordProjectParamtModle.mListWorbench_Projects.get(z) instanceof RepairInfoDetailsBean) {
                RepairInfoDetailsBean bean = (RepairInfoDetailsBean) clientRecordProjectParamtModle.mListWorbench_Projects.get(z);
                d_money_all += MyDoubleUtil.parseDouble(bean.amt);
            }
        }
        // The displayed receivable amount comes from the header, not from the sum just computed.
        if (repairBeans != null && repairBeans.size() != 0) {
            s_money_all = repairBeans.get(0).tlamt;
        }
        // The count is the size of the whole list, including any detail beans moved to its end.
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_sum_), languagePresenter.getTextLanguageMessage("共"), clientRecordProjectParamtModle.mListWorbench_Projects.size() + "", languagePresenter.getTextLanguageMessage("项，应收") + "：", s_money_all, languagePresenter.getTextLanguageMessage("元"))));
    }


    /**
     * Scratch accumulators kept as fields and reset at the start of each project iteration in
     * getProjectInfoMoney.
     */
    double materialsQtyTemp;
    double materialsMoneyTemp;
    double projectAllMoney;

    //计算更多弹框所需要的数据
    public void getProjectInfoMoney() {
        for (int i = 0; i < clientRecordProjectParamtModle.mListWorbench_Projects.size(); i++) {
            materialsQtyTemp = 0d;
            materialsMoneyTemp = 0d;
            projectAllMoney = 0d;
            if (clientRecordProjectParamtModle.mListWorbench_Projects.get(i) instanceof Worbench_ProjectModle) {
                Worbench_ProjectModle projectModle = (Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(i);
                for (int j = 0; j < projectModle.repairInfoDetailsBeens.size(); j++) {
                    materialsQtyTemp += MyDoubleUtil.parseDouble(projectModle.repairInfoDetailsBeens.get(j).qty);
                    materialsMoneyTemp += MyDoubleUtil.parseDouble(projectModle.repairInfoDetailsBeens.get(j).amt);
                }
                // The project total is the project's own amount plus all attached material
                // amounts.
                projectAllMoney = MyDoubleUtil.parseDouble(projectModle.amt) + materialsMoneyTemp;
                projectModle.materialsNumber = projectModle.repairInfoDetailsBeens.size() + "";
                // The double is turned into a string, for example 3.0 becomes "3.0", then passed
                // through StringUtil.subZeroAndDot and DoubleUtil.exactValue before storing.
                projectModle.materialsQty = DoubleUtil.exactValue(StringUtil.subZeroAndDot(materialsQtyTemp + ""));
                projectModle.materialsMoney = DoubleUtil.exactValue(StringUtil.subZeroAndDot(materialsMoneyTemp + ""));
                projectModle.projectAllMoney = DoubleUtil.exactValue(StringUtil.subZeroAndDot(projectAllMoney + ""));
            }
        }
    }

    /**
     * position indexes the shared list directly. Package lines, where packageid parses above zero,
     * are refused with a toast before any dialog appears.
     */
    @Override
    public void delProject(int position) {
        final Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(position);
        if (MyDoubleUtil.parseDouble(worbench_projectModle.packageid) > 0) {
            ToastUtil.showToast(this, "此为套餐明细不能删除");
            return;
        }
        // Only the confirm branch deletes; cancelling leaves everything unchanged.
        DialogUtil.getConfirmDialog_finish(this, "是否确定删除此项目?", false, new DialogDismissResult() {
            @Override
            public void sucess() {
                // The delete key joins type and id with a caret; for example, type "1" and id "25"
                // give "1^25".
                String deletes = worbench_projectModle.type_ + "^" + worbench_projectModle.id;
                setDelRepaird(worbench_projectModle.repairid, deletes);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Opens the edit screen with the selected project. The result shows up through the onResume
     * reload.
     */
    @Override
    public void editProject(int position) {
        Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(position);
        Intent intent = new Intent(this, AddJoinProjectQuoteEditActivity.class);
        intent.putExtra("worbench_projectModle", worbench_projectModle);
        startActivity(intent);
    }

    /**
     * Clears isSelectProject on every project before handing over the list, so the add screen
     * receives it with no project marked.
     */
    @Override
    public void addProject() {
        for (int i = 0; i < clientRecordProjectParamtModle.mListWorbench_Projects.size(); i++) {
            if (clientRecordProjectParamtModle.mListWorbench_Projects.get(i) instanceof Worbench_ProjectModle) {
                ((Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(i)).isSelectProject = false;
            }
        }
        Intent intent = new Intent(this, AddProjectActivity.class);
        intent.putExtra("repairid", clientRecordParamtModle.repairid);
        // The list is cast to Serializable, so its runtime type must implement it, or the cast
        // throws ClassCastException.
        intent.putExtra("mListAll", (Serializable) clientRecordProjectParamtModle.mListWorbench_Projects);
        intent.putExtra("services_type", clientRecordProjectParamtModle.services_type);
        intent.putExtra("uuid", clientRecordProjectParamtModle.uuid);
        intent.putExtra("bullet", clientRecordProjectParamtModle.bullet);
        intent.putExtra("myCarCode", clientRecordParamtModle.carNums);
        intent.putExtra("myEPCParmtModel", clientRecordProjectParamtModle.myEPCParmtModel);
        intent.putExtra("isAddProject", true);
        // The header balance type from the last successful load; it is empty before any header
        // arrives.
        intent.putExtra("balancetypeid",balancetypeid);
        startActivity(intent);
    }

    /**
     * Sends the delete request and reloads the list on success, but only when repairId is
     * non-empty. On failure it shows the server message and leaves the list as is.
     */
    public void setDelRepaird(final String repairId, String deletes) {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_DeleteSerRepairDetailById(this, repairId, deletes)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue jsonResult) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (!StringUtil.isEmpty(repairId))
                    getInfoData();
            }

            @Override
            public void onFailure(ReturnValue jsonResult) {
                dismissLoadDialog();
                if (jsonResult != null) {
                    ToastUtil.showToast(AddJoinProjectQuoteActivity.this, jsonResult.Message);
                }
            }
        });
    }

    /**
     * Builds the confirm dialog once at full screen size and reuses it afterwards. Each opening
     * only refreshes the total before showing.
     */
    public void initDialog() {
        if (dialogHandle == null) {
            dialogHandle = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_offer_new_send, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setCancelable(false);
            dialogHandle.setContentView(inflate);
            // Must run before the total is set below, because it assigns tvAllMoneyDialog and the
            // other input fields.
            lisnerItemEidt(inflate, dialogHandle);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
            // A factor of 1.0 sizes the window to the full display height and width.
            params.height = (int) (defaultDisplay.getHeight() * 1.0);
            params.width = (int) (defaultDisplay.getWidth() * 1.0);
            dialogHandle.getWindow().setAttributes(params);

            // Translations are applied once, when the dialog is first built.
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_title));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_allMoney_title_bar));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_discount_title_bar));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.et_discount));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_receivableState_title_bar));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_receivableState));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_receivableMoney_title_bar));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.et_receivableMoney));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_selectCarTime_title_bar));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_selectCarTime));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_okOffer));
            languagePresenter.setTextLanguageToTv(inflate.findViewById(com.kernal.smartvision.R.id.tv_cancle));
        }
        // Refreshed on every opening because s_money_all changes with each reload.
        tvAllMoneyDialog.setText(s_money_all);
        // Showing is skipped if the dialog is already visible or the activity is finishing.
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing())
            dialogHandle.show();

    }

    /**
     * Binds the dialog's views to fields and attaches the payment-state, date, submit and cancel
     * handlers.
     */
    public void lisnerItemEidt(final View view, final Dialog dialog) {
        tvAllMoneyDialog = (TextView) view.findViewById(R.id.tv_allMoney);
        et_discount = (EditText) view.findViewById(R.id.et_discount);
        tv_receivableState = (TextView) view.findViewById(R.id.tv_receivableState);
        et_receivableMoney = (EditText) view.findViewById(R.id.et_receivableMoney);
        tv_selectCarTime = (TextView) view.findViewById(R.id.tv_selectCarTime);
        TextView tv_okOffer = (TextView) view.findViewById(R.id.tv_okOffer);
        TextView cancle = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);

        //选择回款状态
        tv_receivableState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment-state popup is created on first use and reused afterwards.
                if (menuWindow02_1 == null)
                    menuWindow02_1 = new SelectPicPopupWindow02(AddJoinProjectQuoteActivity.this, 1, new TypeResult() {
                        @Override
                        public void sucess(TypeModel bean) {
                            tv_receivableState.setText(bean.name);
                            receivableBean = bean;
                        }

                        @Override
                        public void failue() {

                        }
                    });

                menuWindow02_1.showAtLocation((View) view.findViewById(R.id.tv_receivableState), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        //选择交车时间
        tv_selectCarTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts at today's year, month and day; Calendar.MONTH is zero-based,
                // so January is 0.
                Calendar calendar = Calendar.getInstance();
                int curYear = calendar.get(Calendar.YEAR);
                int curMonth = calendar.get(Calendar.MONTH);
                int curDay = calendar.get(Calendar.DATE);
                // Created once, with this activity as its listener, so the chosen date arrives in
                // SaveData.
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(AddJoinProjectQuoteActivity.this, curYear, curMonth, curDay, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(AddJoinProjectQuoteActivity.this);
                }
                // Dims the activity to 0.4 alpha while the picker is open, and the dismiss
                // listener restores it to 1.
                dataPickerPopWindow.backgroundAlpha(AddJoinProjectQuoteActivity.this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(AddJoinProjectQuoteActivity.this, 1f);
                    }
                });
                dataPickerPopWindow.showAtLocation(tv_selectCarTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        //保存信息
        tv_okOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a delivery date is required, the discount may not exceed
                // the total, and the prepaid amount may not exceed the total minus the discount.
                // For example, total 500 and discount 50 reject a prepaid amount of 460 and accept
                // 450.
                if (StringUtil.isEmpty(tv_selectCarTime.getText().toString())) {
                    ToastUtil.showToast(AddJoinProjectQuoteActivity.this, "预计交车时间必填哦!");
                    return;
                }
                String allMoney = tvAllMoneyDialog.getText().toString();
                String discount = et_discount.getText().toString();
                String receivableMoney = et_receivableMoney.getText().toString();
                // With no payment state chosen, an empty id is sent.
                String receivableId = receivableBean == null ? "" : receivableBean.id;
                String selectCarTime = tv_selectCarTime.getText().toString();
                if (MyDoubleUtil.parseDouble(discount) > MyDoubleUtil.parseDouble(allMoney)) {
                    ToastUtil.showToast(AddJoinProjectQuoteActivity.this, "折扣不能大于总价哦!");
                    return;
                }
                if (MyDoubleUtil.parseDouble(receivableMoney) > (MyDoubleUtil.parseDouble(allMoney) - MyDoubleUtil.parseDouble(discount))) {
                    ToastUtil.showToast(AddJoinProjectQuoteActivity.this, "预收金额不能大于总价-折扣哦!");
                    return;
                }
                // The dialog is passed along so every request outcome can dismiss it.
                sendOffer(allMoney, discount, receivableMoney, receivableId, selectCarTime, dialog);
            }
        });

        //取消
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only hides the dialog. Because the dialog is reused, the entered values
                // remain on the next opening.
                dialog.dismiss();
            }
        });
    }

    /**
     * The picker's callback; the date text is shown as delivered and later sent unchanged as the
     * delivery time.
     */
    @Override
    public void SaveData(String content) {
        tv_selectCarTime.setText(content);
    }

    /**
     * Posts the quote confirmation for this repair. Every outcome hides the loader and the dialog.
     */
    public void sendOffer(String money_amt, String money_dis, String money_recy, String receivableId, String timeSend, final Dialog dialog) {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_RepairConfirmOfQuot(this,
                clientRecordParamtModle.repairid,
                money_amt,
                money_dis,
                money_recy,
                receivableId,
                timeSend)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue jsonResult) {
                dismissLoadDialog();
                dialog.dismiss();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                dialog.dismiss();
                // The same event id is logged to both analytics SDKs.
                MobclickAgent.onEvent(AddJoinProjectQuoteActivity.this, "zxb_offerAffirmUpdate", UmengparameterUtils.setParameter());
                StatService.onEvent(AddJoinProjectQuoteActivity.this, "zxb_offerAffirmUpdate", "zxb_offerAffirmUpdate", 1, UmengparameterUtils.setParameter());
                if (result != null) {
                    ToastUtil.showToast(AddJoinProjectQuoteActivity.this, result.Message);
                }
                // The repair id is passed under the key "epairId", which the receiving screen must
                // read with the same spelling. This activity is not finished, so back returns
                // here.
                Intent intent = new Intent(AddJoinProjectQuoteActivity.this, AllocatingTaskActivity.class);
                intent.putExtra("epairId", clientRecordParamtModle.repairid);
                intent.putExtra("title", clientRecordParamtModle.carNums);
                intent.putExtra("isProfessionaJoinCar", true);
                startActivity(intent);
            }

            @Override
            public void onFailure(ReturnValue jsonResult) {
                dismissLoadDialog();
                dialog.dismiss();
                if (jsonResult != null) {
                    ToastUtil.showToast(AddJoinProjectQuoteActivity.this, jsonResult.Message);
                }
            }
        });
    }

    //车辆详情侧边菜单
    List<PopupModle> listLv = new ArrayList<>();

    /**
     * Opens a focusable side menu half the screen width under the anchor. Rows are added in loop
     * order, so position 0 is history, 1 is vehicle info, 2 is the quote sheet and 3 is repair
     * details, even though the switch lists case 3 first.
     */
    public void showPop(View view) {
        View viewPop = LayoutInflater.from(this).inflate(R.layout.ppw_list_profess, null);
        PopupWindow popupWindow = new PopupWindow(viewPop, CommonUtil.getScreenWidth(getApplicationContext()) / 2, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        ListView lv = (ListView) viewPop.findViewById(R.id.popupLv);

        listLv.clear();
        PopupModle popupModle = null;
        // Each index from 0 to 3 assigns a fresh PopupModle, so the default branch never runs and
        // no null row is added.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 3:
                    popupModle = new PopupModle();
                    popupModle.title = languagePresenter.getTextLanguageMessage("维修详情");
                    popupModle.titleDrawable = R.mipmap.weixiulishi;
                    break;
                case 0:
                    popupModle = new PopupModle();
                    popupModle.title = languagePresenter.getTextLanguageMessage("维修历史");
                    popupModle.titleDrawable = R.mipmap.weixiulishi;
                    break;
                case 1:
                    popupModle = new PopupModle();
                    popupModle.title = languagePresenter.getTextLanguageMessage("车辆信息");
                    popupModle.titleDrawable = R.mipmap.chezhuxinxi;
                    break;
                case 2:
                    popupModle = new PopupModle();
                    popupModle.title = languagePresenter.getTextLanguageMessage("报价单");
                    popupModle.titleDrawable = R.mipmap.baojiadan_hui;
                    break;
                default:
                    break;
            }
            listLv.add(popupModle);
        }
        lv.setAdapter(new PopupLvAdapter(this, listLv));
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);

        //设置监听
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Positions match the rows built above. History opens with the archive id and
                // plate, vehicle info goes through getServerInfo, the quote sheet only shows a
                // toast, and details open with the repair id.
                switch (position) {
                    case 0:
                        intent = new Intent(AddJoinProjectQuoteActivity.this, RepairHistoryListActivity.class);
                        intent.putExtra("DATA_ID_KEY", clientRecordParamtModle.serverid); //车辆档案id
                        intent.putExtra("TITLE_KEY", clientRecordParamtModle.carNums);  //车牌
                        startActivity(intent);
                        break;
                    case 1:
                        getServerInfo();
                        break;
                    case 2:
                        ToastUtil.showToast(AddJoinProjectQuoteActivity.this, "敬请期待!");
                        break;
                    case 3:
                        intent = new Intent(AddJoinProjectQuoteActivity.this, SettleInfoUpdateAgainActivity.class);
                        intent.putExtra("repairid", clientRecordParamtModle.repairid);
                        startActivity(intent);
                        break;
                }
                // The menu closes after any row tap.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Looks up the vehicle record by serverid, with the further arguments "", 1 and 15, and opens
     * ClientRecordActivity with the first record found. When no record comes back, nothing opens.
     */
    private void getServerInfo() {
        showLoadDialog("正在匹配车辆档案,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getCarInformation(
                clientRecordParamtModle.serverid, "", 1, 15)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue jsonResult) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // The server message is shown before the results are checked, so it appears even
                // when no record matches.
                ToastUtil.showToast(AddJoinProjectQuoteActivity.this, result.Message);
                dismissLoadDialog();
                ArrayList<CarBean> carBeens = (ArrayList<CarBean>) result.getPersons("table", CarBean.class);
                Intent intent = null;
                if (carBeens != null && carBeens.size() > 0) {
                    intent = new Intent(AddJoinProjectQuoteActivity.this, ClientRecordActivity.class);
                    // setParamtModle writes into this activity's own clientRecordParamtModle, so
                    // carNums, serverid and other fields change here too. Later history and add
                    // actions then use the matched record's values.
                    intent.putExtra("clientRecordParamtModle", setParamtModle(carBeens.get(0)));
                    intent.putExtra("isAddJionProject", true);
                }
                if (intent != null)
                    startActivity(intent);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(AddJoinProjectQuoteActivity.this, result.Message);
                dismissLoadDialog();
            }
        });
    }

    /**
     * Maps a vehicle record onto the shared parameter model and returns that same object. cusType
     * becomes 1 only for appcustype "1", otherwise 2, and cusSex becomes 1 only for sex "0",
     * otherwise 2.
     */
    public ClientRecordParamtModle setParamtModle(CarBean carBeen) {
        clientRecordParamtModle.picurl = carBeen.bulletimg;
        clientRecordParamtModle.carNums = carBeen.platenumber;
        clientRecordParamtModle.carType = carBeen.bullet;
        clientRecordParamtModle.carTypeId = carBeen.bulletid;
        clientRecordParamtModle.cusId = carBeen.customerid;
        // The record's customer id fills both the current and the old customer id.
        clientRecordParamtModle.oldCusId = carBeen.customerid;
        clientRecordParamtModle.cusName = carBeen.name;
        if (StringUtil.isSame(carBeen.appcustype, "1")) {
            clientRecordParamtModle.cusType = 1;
        } else {
            clientRecordParamtModle.cusType = 2;
        }
        clientRecordParamtModle.linkName = carBeen.linkname;
        clientRecordParamtModle.linkId = carBeen.linkmanid;
        if (StringUtil.isSame(carBeen.sex, "0")) {
            clientRecordParamtModle.cusSex = 1;
        } else {
            clientRecordParamtModle.cusSex = 2;
        }
        clientRecordParamtModle.cusPhone = carBeen.mobie;
        clientRecordParamtModle.VIN = carBeen.framecode;
        clientRecordParamtModle.carBrand = carBeen.brand;
        clientRecordParamtModle.buydate = carBeen.buydate;
        clientRecordParamtModle.transmitterNums = carBeen.enginecode;
        clientRecordParamtModle.carColor = carBeen.color;
        clientRecordParamtModle.insuranceCompany = carBeen.safecompanyname;
        clientRecordParamtModle.insuranceCompanyId = carBeen.safecompanyid;
        clientRecordParamtModle.insuranceExpire = carBeen.enddate;
        clientRecordParamtModle.yearlyInspectionExpire = carBeen.yearaudit;
        // The link person also fills the sender fields.
        clientRecordParamtModle.sendRepairMan = carBeen.linkname;
        clientRecordParamtModle.sendRepairManId = carBeen.linkmanid;
        clientRecordParamtModle.mileage = carBeen.mileage;
        clientRecordParamtModle.remark = carBeen.remark;
        clientRecordParamtModle.serverid = carBeen.id;
        return clientRecordParamtModle;
    }


    /**
     * Scratch reference reused for each built entry. The temp list gets one line per amount, and
     * the final list, which the popup adapter displays, gets at most one aggregated row per
     * account.
     */
    AccountDialogModle accountDialogModle;
    List<AccountDialogModle> mListAccountDialogModleTemp = new ArrayList<>();
    List<AccountDialogModle> mListAccountDialogModle = new ArrayList<>();

    /**
     * Recomputes the breakdown, then builds a new popup on every call. It is placed at the bottom
     * at the anchor's screen x, raised by the height of lr_bottom so it sits above that bar.
     */
    public void getMoreDialog(final View vies) {
        getBottomDialogData();
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_more_pirce, null);
        final PopupWindow popWindow = new PopupWindow(inflate, LayoutParamentUtils.getWindowParamentWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with 0, 0 passes MeasureSpec.UNSPECIFIED for both sides, so the content is
        // measured at its natural size.
        inflate.measure(0, 0);
        ImageView img_x = (ImageView) inflate.findViewById(com.kernal.smartvision.R.id.img_x);
        TextView tv_money_all;
        TextView tv_projectMoney;
        TextView tv_materialMoney;
        ListView lv;

        tv_money_all = (TextView) inflate.findViewById(R.id.tv_money_all);
        tv_projectMoney = (TextView) inflate.findViewById(R.id.tv_projectMoney);
        tv_materialMoney = (TextView) inflate.findViewById(R.id.tv_materialMoney);

        lv = (ListView) inflate.findViewById(R.id.lv);
        //设置adapter
        AccountDialogAdapter adapter = new AccountDialogAdapter(this, mListAccountDialogModle);
        lv.setAdapter(adapter);

        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popWindow.update();
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        int[] array = new int[2];
        vies.getLocationOnScreen(array);
        popWindow.showAtLocation(vies, Gravity.BOTTOM, array[0], ViewLayParamentUtils.getInstence().getViewHeight(lr_bottom, true));

        // The three totals come from getBottomDialogData and are formatted through
        // StringUtil.exactValue.
        tv_money_all.setText(StringUtil.exactValue(d_allMoney + ""));
        tv_projectMoney.setText(StringUtil.exactValue(d_project + ""));
        tv_materialMoney.setText(StringUtil.exactValue(d_materials + ""));

        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });

        languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_money_all_title_bar));
        languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_projectMoney_title_bar));
        languagePresenter.setTextLanguageToTv(inflate.findViewById(R.id.tv_materialMoney_title_bar));
    }

    /**
     * Adds each project's amt to d_project and its materialsMoney, set by getProjectInfoMoney, to
     * d_materials. It records one account line for the project amount and one for each attached
     * detail. Loose type "7" detail beans count as materials with their own line.
     */
    public void getBottomDialogData() {
        d_project = 0;
        d_materials = 0;
        d_allMoney = 0;
        d_C = 0;
        d_I = 0;
        d_W = 0;
        d_P = 0;
        mListAccountDialogModleTemp.clear();
        mListAccountDialogModle.clear();
        for (int i = 0; i < clientRecordProjectParamtModle.mListWorbench_Projects.size(); i++) {
            if (clientRecordProjectParamtModle.mListWorbench_Projects.get(i) instanceof Worbench_ProjectModle) {
                Worbench_ProjectModle tempProjectModle = (Worbench_ProjectModle) clientRecordProjectParamtModle.mListWorbench_Projects.get(i);
                d_project += MyDoubleUtil.parseDouble(tempProjectModle.amt);
                d_materials += MyDoubleUtil.parseDouble(tempProjectModle.materialsMoney);

                accountDialogModle = new AccountDialogModle();
                accountDialogModle.money = tempProjectModle.amt;
                // Balance type "1" maps to C, "2" to I, "3" to W and "4" to P, and any other value
                // falls back to C.
                switch (tempProjectModle.balancetypeid) {
                    case "1":
                        accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("C客户账");
                        break;
                    case "2":
                        accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("I内部账");
                        break;
                    case "3":
                        accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("W原厂账");
                        break;
                    case "4":
                        accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("P保险账");
                        break;
                    default:
                        accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("C客户账");
                        break;
                }
                mListAccountDialogModleTemp.add(accountDialogModle);

                for (int j = 0; j < tempProjectModle.repairInfoDetailsBeens.size(); j++) {
                    accountDialogModle = new AccountDialogModle();
                    accountDialogModle.money = tempProjectModle.repairInfoDetailsBeens.get(j).amt;
                    switch (tempProjectModle.repairInfoDetailsBeens.get(j).balancetypeid) {
                        case "1":
                            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("C客户账");
                            break;
                        case "2":
                            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("I内部账");
                            break;
                        case "3":
                            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("W原厂账");
                            break;
                        case "4":
                            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("P保险账");
                            break;
                        default:
                            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("C客户账");
                            break;
                    }
                    mListAccountDialogModleTemp.add(accountDialogModle);
                }
            } else if (clientRecordProjectParamtModle.mListWorbench_Projects.get(i) instanceof RepairInfoDetailsBean) {
                RepairInfoDetailsBean tempDetailsBean = (RepairInfoDetailsBean) clientRecordProjectParamtModle.mListWorbench_Projects.get(i);
                // Of the loose detail beans, only type "7" ones add to the totals or the account
                // lines.
                if (StringUtil.isSame(tempDetailsBean.type_, "7")) {
                    d_materials += MyDoubleUtil.parseDouble(tempDetailsBean.amt);

                    accountDialogModle = new AccountDialogModle();
                    accountDialogModle.money = tempDetailsBean.amt;
                    switch (tempDetailsBean.balancetypeid) {
                        case "1":
                            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("C客户账");
                            break;
                        case "2":
                            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("I内部账");
                            break;
                        case "3":
                            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("W原厂账");
                            break;
                        case "4":
                            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("P保险账");
                            break;
                        default:
                            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("C客户账");
                            break;
                    }
                    mListAccountDialogModleTemp.add(accountDialogModle);
                }
            }
        }
        // The grand total is project money plus material money.
        d_allMoney += d_project;
        d_allMoney += d_materials;

        // Buckets each line by comparing its translated label text with the translated account
        // labels, and anything unmatched counts toward C.
        for (int z = 0; z < mListAccountDialogModleTemp.size(); z++) {
            String moneyType = mListAccountDialogModleTemp.get(z).moneyType;
            if (StringUtil.isSame(moneyType, languagePresenter.getTextLanguageMessage("W原厂账"))) {
                d_W += MyDoubleUtil.parseDouble(mListAccountDialogModleTemp.get(z).money);
            } else if (StringUtil.isSame(moneyType, languagePresenter.getTextLanguageMessage("I内部账"))) {
                d_I += MyDoubleUtil.parseDouble(mListAccountDialogModleTemp.get(z).money);
            } else if (StringUtil.isSame(moneyType, languagePresenter.getTextLanguageMessage("P保险账"))) {
                d_P += MyDoubleUtil.parseDouble(mListAccountDialogModleTemp.get(z).money);
            } else {
                d_C += MyDoubleUtil.parseDouble(mListAccountDialogModleTemp.get(z).money);
            }
        }

        // Only positive sums become rows, always in the order C, I, W, P. For example, project amt
        // 100 on C, detail 30 on P and detail 20 on C give rows C 120 and P 30.
        if (d_C > 0) {
            accountDialogModle = new AccountDialogModle();
            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("C客户账");
            accountDialogModle.money = StringUtil.exactValue(d_C + "");
            mListAccountDialogModle.add(accountDialogModle);
        }
        if (d_I > 0) {
            accountDialogModle = new AccountDialogModle();
            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("I内部账");
            accountDialogModle.money = StringUtil.exactValue(d_I + "");
            mListAccountDialogModle.add(accountDialogModle);
        }
        if (d_W > 0) {
            accountDialogModle = new AccountDialogModle();
            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("W原厂账");
            accountDialogModle.money = StringUtil.exactValue(d_W + "");
            mListAccountDialogModle.add(accountDialogModle);
        }
        if (d_P > 0) {
            accountDialogModle = new AccountDialogModle();
            accountDialogModle.moneyType = languagePresenter.getTextLanguageMessage("P保险账");
            accountDialogModle.money = StringUtil.exactValue(d_P + "");
            mListAccountDialogModle.add(accountDialogModle);
        }
    }
}
