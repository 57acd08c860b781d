/*
 * Loads one repair order's line items, shows them in a ListView through OfferNewAdapter, and lets
 * the user edit or delete them. The host hands over the order id, car code and a ReqResult
 * callback with getActivityDatas. Binding, visibility, resume, activity results and deletes then
 * call getInfoData, which posts a request, rebuilds the shared mList from the reply and reports
 * the list and the order total. Rows of type "1" become project models that collect their child
 * rows and linked product records, while type 6, 7 and 8 rows stay loose at the end of the list.
 * Editing opens a dialog whose text watchers keep the amount, paid, ratio and share fields in
 * step, and its confirm button posts an update and patches the edited model in place.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.interface_result.ReqResult;
import com.synetec.keepcarhelp.modle.MyEPCParmtModel;
import com.synetec.keepcarhelp.modle.ProdServiceDetailModle;
import com.synetec.keepcarhelp.modle.ProdServiceMoreModle;
import com.synetec.keepcarhelp.modle.RepairBean;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewOfferActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.OfferAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.OfferNewAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the list's item-click listener and as the adapter's Ic_Method handler, registered
 * through setRevise in onBindView.
 */
public class OfferFragment extends BaseFragment implements AdapterView.OnItemClickListener, OfferNewAdapter.Ic_Method {
    /**
     * Holds Worbench_ProjectModle and RepairInfoDetailsBean objects side by side. The adapter is
     * built on this same list object, so every load clears and refills it in place instead of
     * assigning a new list.
     */
    public List<Object> mList = new ArrayList<Object>();
    ListView lv;
    View view;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private WorkbenchUrlManage workbenchUrlManage;
    OfferAdapter offerAdapter;
    OfferNewAdapter offerNewAdapter;
    /**
     * Set true on the first visible hint and never set back to false in this class; onVisible
     * needs it before loading.
     */
    boolean isvisible = false;
    /**
     * These three are copied from the first header row on each successful load and handed to the
     * adapter through getSuperiorDatas.
     */
    public String services_type = "";//维修类型
    public String uuid = "";//商品uuid
    public String bullet = "";//商品关键字

    /**
     * The same instance goes to the adapter; getInfoData overwrites six of its fields from each
     * reply.
     */
    public MyEPCParmtModel myEPCParmtModel = new MyEPCParmtModel();
    /**
     * While repairid is empty none of the load paths send a request, so getActivityDatas must
     * supply it first.
     */
    public String repairid = "";
    public String myCarCode = "";

    /**
     * Receives the mixed list and an order total after each load and each successful edit; only
     * getActivityDatas sets it.
     */
    ReqResult reqResult;
    /**
     * Lets onBindView load only when the fragment was already visible before its views bound;
     * setUserVisibleHint also clears it.
     */
    boolean isFirst = true;//是否是第一次请求数据

    /**
     * Restores the two models last picked for editing when the fragment is recreated; the keys
     * match those written in onSaveInstanceState.
     */
    @Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(savedInstanceState!=null){//恢复编辑中的数据
			worbench_projectModle = (Worbench_ProjectModle) savedInstanceState.getSerializable("worbench_projectModle");
    		repairInfoDetailsBean = (RepairInfoDetailsBean) savedInstanceState.getSerializable("repairInfoDetailsBean");
		}
		// Inflated without a parent; the view is returned for the fragment host to attach.
		view = inflater.inflate(R.layout.fragment_offer,null);
		return view;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void onBindView(View view) {
        // The adapter is created over mList and first receives the header values as they stand,
        // which stay empty until a load fills them; getInfoData pushes them again after each load.
        lv = (ListView) view.findViewById(R.id.lv);
        offerNewAdapter = new OfferNewAdapter(ctx, mList);
        offerNewAdapter.getSuperiorDatas(repairid, services_type, uuid, bullet, myCarCode, myEPCParmtModel);
        lv.setAdapter(offerNewAdapter);
        lv.setOnItemClickListener(this);
        offerNewAdapter.setRevise(this);
        // The URL builder and the two HTTP helpers are created only here, so getInfoData, deletes
        // and edits depend on onBindView having run.
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // Loads on bind only when an id is set, the fragment is already visible and no earlier
        // visible hint has cleared isFirst.
        if (!StringUtil.isEmpty(repairid) && isVisibleToUser && isFirst) {
            isFirst = false;
            getInfoData();
        }
    }

    /**
     * Mirrors the latest visibility hint so onBindView can read it.
     */
    boolean isVisibleToUser;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            isFirst = false;
            isvisible = true;
            onVisible();
        }
    }

    /**
     * Needs a prior visible hint, an inflated view and a repair id before it loads.
     */
    public void onVisible() {
        if (isvisible && view != null && !StringUtil.isEmpty(repairid)) {
            getInfoData();
        }
    }

    /**
     * Reloads on every resume while an id is set, so coming back from another screen shows the
     * server's current rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtil.isEmpty(repairid)) {
            getInfoData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * @param repairid  维修单id，方便刷新界面时带有
     * @param myCarCode 汽车code
     */
    public void getActivityDatas(String repairid, String myCarCode, ReqResult reqResult) {
        // Only stores the values; no request is sent here, so the first load comes from binding,
        // visibility, resume or an activity result.
        this.repairid = repairid;
        this.myCarCode = myCarCode;
        this.reqResult = reqResult;
    }

    //获取维修单部件一级details
    public void getInfoData() {
        // Each of the three callbacks below dismisses this loading dialog.
        showLoadDialog("正在加载,请稍后...");
        // Posts to the get-by-id request built from the current repairid with an empty second
        // argument; the reply carries the detail, header and reftable arrays plus the keys read
        // into myEPCParmtModel.
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.serRepair_GetSerRepairInfoById(ctx, "", repairid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // Cleared before parsing so a repeated load replaces rows rather than appending to
                // them.
                mList.clear();
                dismissLoadDialog();
                // getPersons turns each named array into beans of the given class: detail rows,
                // header rows and product reference rows.
                List<RepairInfoDetailsBean> details = result.getPersons("detail", RepairInfoDetailsBean.class);
                List<RepairBean> headers = result.getPersons("header", RepairBean.class);
                List<ProdServiceDetailModle> prodDetails = result.getPersons("reftable", ProdServiceDetailModle.class);

                // Each value is read twice, once for the null check and once for toString; an
                // absent key passes an empty string to parseEmpty.
                myEPCParmtModel.bom_table_suffix = StringUtil.parseEmpty(result.getReturnItemValue("bomTable")!=null?result.getReturnItemValue("bomTable").toString():"");
                myEPCParmtModel.bom_main_key_uuid = StringUtil.parseEmpty(result.getReturnItemValue("bomTableMainKeyUuid")!=null?result.getReturnItemValue("bomTableMainKeyUuid").toString():"");
                myEPCParmtModel.services_type_by = StringUtil.parseEmpty(result.getReturnItemValue("services_type_by")!=null?result.getReturnItemValue("services_type_by").toString():"");
                myEPCParmtModel.services_type_sg = StringUtil.parseEmpty(result.getReturnItemValue("services_type_sg")!=null?result.getReturnItemValue("services_type_sg").toString():"");
                myEPCParmtModel.services_type_jx = StringUtil.parseEmpty(result.getReturnItemValue("services_type_jx")!=null?result.getReturnItemValue("services_type_jx").toString():"");
                myEPCParmtModel.services_type_cy = StringUtil.parseEmpty(result.getReturnItemValue("services_type_cy")!=null?result.getReturnItemValue("services_type_cy").toString():"");

                // Only the first header row is read; with no header, the previous services_type,
                // uuid and bullet stay in place.
                if(null!=headers && headers.size()!=0){
                    services_type = headers.get(0).services_type;//维修类型
                    uuid = headers.get(0).uuid;//商品uuid
                    bullet = headers.get(0).bullet;//商品关键字
                    offerNewAdapter.setCustomerid(headers.get(0).customerid);
                }

                // Type "1" rows become new project models; type 6, 7 and 8 rows go in as the beans
                // themselves; rows of any other type get no top-level entry but can still be
                // attached under a project below.
                for (int i = 0; i < details.size(); i++) {
                    RepairInfoDetailsBean bean = details.get(i);
                    if ("1".equals(details.get(i).type_)) {//维修项目
                        Worbench_ProjectModle modle = new Worbench_ProjectModle();
                        modle.id = bean.id;
                        modle.pid = bean.pid;
                        modle.repairid = bean.repairid;
                        modle.name = bean.pname;

                        // The quantity passes through DoubleUtil.exactValue and is then parsed
                        // into the double num, while price stays a string.
                        modle.num = MyDoubleUtil.parseDouble(DoubleUtil.exactValue(bean.qty));
                        modle.price = DoubleUtil.exactValue(bean.price);
                        modle.type_ = bean.type_;
                        modle.arrageid = bean.arrageid;
                        modle.amt = bean.amt;
                        modle.wamt = bean.wamt;
                        modle.maincommission = bean.maincommission;
                        mList.add(modle);
                    } else if ("6".equals(details.get(i).type_)
                            || "7".equals(details.get(i).type_)//维修配件 和 商品配件分开放
                            || "8".equals(details.get(i).type_)
                            ) {
                        mList.add(bean);
                    }
                }
                //把进入界面时，默认附加子项目部件放到对应的父项目下面
                for(int i=0;i<mList.size();i++){//维修项目
                    if(mList.get(i) instanceof Worbench_ProjectModle){
                        Worbench_ProjectModle modle = (Worbench_ProjectModle) mList.get(i);
                        for(int j=0;j<details.size();j++){
                            if(StringUtil.isSame(modle.id,(details.get(j).arrageid))){
                                modle.repairInfoDetailsBeens.add(details.get(j));
                            }
                        }
                    }
                }

                //把商品和零件关联
                if (null != prodDetails && prodDetails.size() != 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i) instanceof Worbench_ProjectModle) {
                            Worbench_ProjectModle modle = (Worbench_ProjectModle) mList.get(i);
                            for (int j = 0; j < modle.repairInfoDetailsBeens.size(); j++) {
                                for (int k = 0; k < prodDetails.size(); k++) {
                                    if (StringUtil.isSame(modle.repairInfoDetailsBeens.get(j).id, (prodDetails.get(k).mid))) {
                                        ProdServiceMoreModle modle1 = new ProdServiceMoreModle();
                                        modle1.prodid = prodDetails.get(k).prodid;
                                        modle1.id = prodDetails.get(k).id;
                                        modle1.code = prodDetails.get(k).prodcode;
                                        modle1.name = prodDetails.get(k).prodname;
                                        modle1.Whid = prodDetails.get(k).whid;
                                        modle1.Whname = prodDetails.get(k).whname;
                                        modle1.retailprice = prodDetails.get(k).price;
                                        modle1.spec = prodDetails.get(k).spec;
                                        modle1.unitname = prodDetails.get(k).unitname;
                                        modle1.fitcarname = prodDetails.get(k).fitcar;
                                        modle1.brandname = prodDetails.get(k).brandname;
                                        modle1.addressname = prodDetails.get(k).prodarea;
                                        modle1.drawingno = prodDetails.get(k).drowingno;
                                        // it_supply is 0 only when the warehouse id parses above
                                        // zero and both supplier ids are exactly "0". For example
                                        // whid "3" with both ids "0" gives 0, while whid "0", or
                                        // supplierchainid "5", gives 1.
                                        if (MyDoubleUtil.parseDouble(prodDetails.get(k).whid) > 0//仓库id>0 且 供应链=0 且 供应商原厂=0
                                                && StringUtil.isSame(prodDetails.get(k).supplierchainid, "0")
                                                && StringUtil.isSame(prodDetails.get(k).supplierrentid, "0")
                                                ) {
                                            modle1.it_supply = 0;
                                        } else {
                                            modle1.it_supply = 1;
                                        }
                                        modle.repairInfoDetailsBeens.get(j).mList_prodServiceMoreModles.add(modle1);
                                    }
                                }
                            }
                        }
                    }
                }

                //类型6、7、8的条目排在最后面
                List<RepairInfoDetailsBean> repairInfoDetailsBeens_6 = new ArrayList<>();
                List<RepairInfoDetailsBean> repairInfoDetailsBeens_7 = new ArrayList<>();
                List<RepairInfoDetailsBean> repairInfoDetailsBeens_8 = new ArrayList<>();
                for(int i=0;i<mList.size();i++){
                    if(mList.get(i) instanceof RepairInfoDetailsBean){
                        RepairInfoDetailsBean bean = (RepairInfoDetailsBean) mList.get(i);
                        if (StringUtil.isSame(bean.type_, "6")){
                            repairInfoDetailsBeens_6.add(bean);
                        }else if (StringUtil.isSame(bean.type_, "7")){
                            repairInfoDetailsBeens_7.add(bean);
                        }else if (StringUtil.isSame(bean.type_, "8")){
                            repairInfoDetailsBeens_8.add(bean);
                        }
                    }
                }
                mList.removeAll(repairInfoDetailsBeens_6);
                mList.removeAll(repairInfoDetailsBeens_7);
                mList.removeAll(repairInfoDetailsBeens_8);
                mList.addAll(repairInfoDetailsBeens_6);
                mList.addAll(repairInfoDetailsBeens_7);
                mList.addAll(repairInfoDetailsBeens_8);

                // The adapter is refreshed before the callback gets the list and the first
                // header's tlamt, or "0" without a header. The header values are then pushed to
                // the adapter again, so it holds this load's values.
                offerNewAdapter.notifyDataSetChanged();
                reqResult.sucess(mList, headers != null && headers.size() != 0 ? headers.get(0).tlamt : "0");
                offerNewAdapter.getSuperiorDatas(repairid, services_type, uuid, bullet, myCarCode, myEPCParmtModel);
            }

            @Override
            public void onFailure(ReturnValue result) {
                // A failed load empties the list so rows from an older load are not left on
                // screen.
                if (result != null) {
                    ToastUtil.showToast(ctx, result.Message);
                }
                mList.clear();
                offerNewAdapter.notifyDataSetChanged();
                dismissLoadDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 and JIECARACCOUNT both reload when they return RESULT_OK with non-null
        // data; any other result leaves the list as it is.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (!StringUtil.isEmpty(repairid)) {
                    getInfoData();
                }
            }
        }else if (requestCode == JieCarOrOfferNewOfferActivity.JIECARACCOUNT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (!StringUtil.isEmpty(repairid)) {
                    getInfoData();
                }
            }
        }
    }

    //删除项目或者配件
    @Override
    public void setDelRepaird(final String repairid, String deletes) {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.serRepair_DeleteSerRepairDetailById(ctx, repairid, deletes)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (!StringUtil.isEmpty(repairid)) {
                    getInfoData();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                // A failed delete leaves the list untouched; only the server message is shown.
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ctx, result.Message);
                }
            }
        });
    }

    /**
     * State shared by editProject or editParts, the dialog builder, the text watchers and
     * editProjectOrProd. tag 1 means a project row, 2 a part or product row; the two models
     * identify what is being edited.
     */
    Worbench_ProjectModle worbench_projectModle;
    RepairInfoDetailsBean repairInfoDetailsBean;
    int tag;

    //编辑维修项目
    @Override
    public void editProject(Worbench_ProjectModle worbench_projectModle) {
        // tag and the model are set before the null check, so a null project still changes them
        // without opening a dialog.
        tag = 1;
        this.worbench_projectModle = worbench_projectModle;
        if (worbench_projectModle != null) {
            initDialog();
        }
    }

    //编辑配件,项目
    @Override
    public void editParts(Worbench_ProjectModle worbench_projectModle, RepairInfoDetailsBean repairInfoDetailsBean) {
        // A project is still required for a part edit, because editProjectOrProd takes the repair
        // id from worbench_projectModle.
        tag = 2;
        this.worbench_projectModle = worbench_projectModle;
        this.repairInfoDetailsBean = repairInfoDetailsBean;
        if (repairInfoDetailsBean != null && worbench_projectModle != null) {
            initDialog();
        }
    }

    /**
     * Replaced on every initDialog call, so the watchers always read and write the fields of the
     * latest dialog.
     */
    Dialog dialogHandle;
    View dialogView;
    TextView tv_chang01;
    TextView tv_chang02;
    TextView tv_chang03;
    TextView tv_chang04;
    TextView tv_chang05;
    TextView tv_chang06;
    EditText et_chang01;
    EditText et_chang02;
    EditText et_chang03;
    EditText et_chang04;
    EditText et_chang05;
    EditText et_chang06;

    /**
     * Builds a new non-cancelable dialog for each edit, so only the confirm or cancel button
     * closes it. Fields and listeners are wired before the width is set to 90 percent of the
     * display, for example 972 pixels on a 1080-pixel display. ctx must be an Activity for the
     * casts here.
     */
    public void initDialog() {
        dialogHandle = new Dialog(ctx, com.kernal.smartvision.R.style.Theme_Transparent);
        dialogView = LayoutInflater.from(ctx).inflate(
                R.layout.dialog_offer_new_edit, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setCancelable(false);
        dialogHandle.setContentView(dialogView);
        lisnerItemEidt(dialogView,dialogHandle);
        Display display = ((Activity) ctx).getWindowManager()
                .getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialogHandle.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (display.getWidth() * 0.9); // 宽度为屏幕宽度的0.9
        dialogHandle.getWindow().setAttributes(p);
        // Shown only while the activity is not finishing.
        if (dialogHandle != null && !dialogHandle.isShowing() && !((Activity) ctx).isFinishing()) {
            dialogHandle.show();
        }
    }

    /**
     * Looks up the six labelled fields, attaches the watchers, sets labels by tag and then fills
     * in values. Because the watchers are attached first, each setText in the fill step already
     * runs them. et_chang03 has no watcher, so typing an amount by hand does not recompute the
     * share.
     */
    public void lisnerItemEidt(View view ,final Dialog dialog) {
        tv_chang01 = (TextView) view.findViewById(R.id.tv_chang01);
        tv_chang02 = (TextView) view.findViewById(R.id.tv_chang02);
        tv_chang03 = (TextView) view.findViewById(R.id.tv_chang03);
        tv_chang04 = (TextView) view.findViewById(R.id.tv_chang04);
        tv_chang05 = (TextView) view.findViewById(R.id.tv_chang05);
        tv_chang06 = (TextView) view.findViewById(R.id.tv_chang06);

        et_chang01 = (EditText) view.findViewById(R.id.et_chang01);
        et_chang02 = (EditText) view.findViewById(R.id.et_chang02);
        et_chang03 = (EditText) view.findViewById(R.id.et_chang03);
        et_chang04 = (EditText) view.findViewById(R.id.et_chang04);
        et_chang05 = (EditText) view.findViewById(R.id.et_chang05);
        et_chang06 = (EditText) view.findViewById(R.id.et_chang06);

        TextView tv_ok = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);

        et_chang01.addTextChangedListener(textWatcherProject);
        et_chang02.addTextChangedListener(textWatcherProject);
        et_chang04.addTextChangedListener(textWatcherProject_04);
        et_chang05.addTextChangedListener(textWatcherProject_05);
        et_chang06.addTextChangedListener(textWatcherProject_06);


        if (tag == 1) {
            tv_chang01.setText("工时");
            tv_chang02.setText("单价");
            tv_chang03.setText("金额");
            tv_chang04.setText("实付");
            tv_chang05.setText("分成比例");
            tv_chang06.setText("分成金额");
            et_chang01.setHint("请输入工时");
            et_chang02.setHint("请输入单价");
            et_chang03.setHint("请输入金额");
            et_chang04.setHint("请输入实付金额");
            et_chang05.setHint("请输入分成比例");
            et_chang06.setHint("请输入分成金额");

        } else {//配件或者商品
            tv_chang01.setText("数量");
            tv_chang02.setText("单价");
            tv_chang03.setText("金额");
            et_chang01.setHint("请输入数量");
            et_chang02.setHint("请输入单价");
            et_chang03.setHint("请输入金额");
            tv_chang04.setVisibility(View.GONE);
            et_chang04.setVisibility(View.GONE);
            tv_chang05.setVisibility(View.GONE);
            et_chang05.setVisibility(View.GONE);
            tv_chang06.setVisibility(View.GONE);
            et_chang06.setVisibility(View.GONE);


            dialogView.findViewById(R.id.tv_ratio).setVisibility(View.GONE);
            dialogView.findViewById(R.id.v4).setVisibility(View.GONE);
            dialogView.findViewById(R.id.v5).setVisibility(View.GONE);


        }

        switch (tag) {
            case 1://项目
                if (worbench_projectModle != null) {
                    // num is a double, so a quantity of 2 shows as "2.0".
                    et_chang01.setText(worbench_projectModle.num + "");
                    et_chang02.setText(worbench_projectModle.price);
                    et_chang03.setText(worbench_projectModle.amt);
                    et_chang04.setText(worbench_projectModle.wamt);
                    et_chang05.setText(worbench_projectModle.maincommission);
                    // The initial share uses the same floor-then-divide-by-100 formula. The base is
                    // the paid field when it has text, otherwise the amount field.
                    String ose = DoubleUtil.mul((StringUtil.isEmpty(et_chang04.getText().toString())?et_chang03:et_chang04).getText().toString(),et_chang05.getText().toString());
                    // For example a base of "99.99" and a ratio of "10" give 999.9, floored to
                    // 999, then 9.99, so the share is cut down to whole cents.
                    String ss = DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(ose)));
                    String data = DoubleUtil.Div(ss, "100");
                    et_chang06.setText(data);
                }
                break;
            case 2://配件或者商品
                if (repairInfoDetailsBean != null) {
                    // Filled in quantity, price, amount order: the watcher overwrites the amount
                    // with quantity times price after each of the first two, and the last line
                    // puts the stored amount back.
                    et_chang01.setText(repairInfoDetailsBean.qty);
                    et_chang02.setText(repairInfoDetailsBean.price);
                    et_chang03.setText(repairInfoDetailsBean.amt);
                }
                break;
            default:
                break;
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The update is sent only when the amount field parses to more than 0; otherwise
                // the dialog stays open.
                if(MyDoubleUtil.parseDouble(StringUtil.parseEmpty(et_chang03.getText().toString()))>0){
                    editProjectOrProd(dialog);
                }else{
                    ToastUtil.showToast(ctx, "金额必须大于0哦!");
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    //修改项目或配件
    public void editProjectOrProd(final Dialog dialog) {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx,
                        workbenchUrlManage.serRepair_UpdateSerRepairDetailById(ctx, worbench_projectModle.repairid, tag == 1 ? worbench_projectModle.id : repairInfoDetailsBean.id, tag == 1 ? worbench_projectModle.type_ : repairInfoDetailsBean.type_, et_chang01.getText().toString(), et_chang02.getText().toString(), et_chang03.getText().toString(), et_chang04.getText().toString(), et_chang05.getText().toString()
                                , "", "", "")
                        ),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // The dialog is closed and the server message shown only when a result
                        // object arrived.
                        if (null != result) {
                            if (null != dialog && dialog.isShowing() && !((Activity) ctx).isFinishing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showToast(ctx, result.Message);
                        }
                        List<RepairInfoDetailsBean> details = result.getPersons("detail", RepairInfoDetailsBean.class);
                        // Instead of reloading, the reply's first detail row is copied into the
                        // same model object held in mList, so notifyDataSetChanged shows the new
                        // values; tag is read when the reply arrives.
                        if (tag == 1) {
                            if (null != details && details.size() != 0) {
                                worbench_projectModle.num = MyDoubleUtil.parseDouble(details.get(0).qty);
                                worbench_projectModle.price = details.get(0).price;
                                worbench_projectModle.amt = details.get(0).amt;
                                worbench_projectModle.wamt = details.get(0).wamt;
                                worbench_projectModle.maincommission = details.get(0).maincommission;
                                offerNewAdapter.notifyDataSetChanged();
                                // For projects an empty tlamt is reported as "0"; the part branch
                                // passes tlamt through unchanged.
                                reqResult.sucess(mList, StringUtil.isEmpty(details.get(0).tlamt) ? "0" : details.get(0).tlamt);
                            }
                        } else {
                            if (null != details && details.size() != 0) {
                                repairInfoDetailsBean.qty = details.get(0).qty;
                                repairInfoDetailsBean.price = details.get(0).price;
                                repairInfoDetailsBean.amt = details.get(0).amt;
                                offerNewAdapter.notifyDataSetChanged();
                                reqResult.sucess(mList, details.get(0).tlamt);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(ctx, result.Message);
                        }
                    }
                });
    }

    /**
     * Shared by the hours or quantity field and the price field.
     */
    public TextWatcher textWatcherProject = new TextWatcher() {//计算。价格
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Whichever of the two has focus is the one rewritten; with neither focused,
            // et_chang01 is picked and the focus checks below skip the rewrite.
            EditText et_focus = et_chang02.hasFocus() ? et_chang02 : et_chang01;

            // Keeps at most two decimals. "12.345" becomes "12.34". This watcher serves both
            // et_chang01 and et_chang02 and rewrites the one of them that has focus.
            if (s.toString().contains(".")) {
                // Calling setText here runs this watcher again on the shortened text, and the
                // outer call then carries on with the shortened s as well.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s);
                        et_focus.setSelection(s.length());
                    }
                }
            }
            // Only text that is exactly "." matches; it becomes "0." with the cursor after the
            // dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                if (et_focus.hasFocus()) {
                    et_focus.setText(s);
                    et_focus.setSelection(2);
                }
            }

            // A leading zero not followed by a dot is dropped, so "05" becomes "5" with the cursor
            // at 1, while "0" and "0.5" stay. The return skips the calculation, which the nested
            // call from setText has already done.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s.subSequence(1, s.toString().length()));
                        et_focus.setSelection(1);
                        return;
                    }
                }
            }

            String amt = "";
            String data = "";
            // The amount is written only while the hours or price field has focus, so values set
            // by code without focus keep the loaded amount. The share is then recomputed from
            // paid, or from amount when paid is empty, times the ratio, floored and divided by
            // 100.
            if (tag == 1) {//工时*单价=金额
                amt = DoubleUtil.mul(et_chang01.getText().toString(), et_chang02.getText().toString());
                if (et_chang01.hasFocus() || et_chang02.hasFocus()) {
                    et_chang03.setText(amt);
                }
                String ose = DoubleUtil.mul((StringUtil.isEmpty(et_chang04.getText().toString())?et_chang03:et_chang04).getText().toString(),et_chang05.getText().toString());
                String ss = DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(ose)));
                data = DoubleUtil.Div(ss, "100");

                et_chang06.setText(data);

            } else {//数量*单价=金额
                // For part rows the amount is always replaced by quantity times price, so 3 and
                // 12.5 give 37.5, and the hidden paid field is emptied.
                amt = DoubleUtil.mul(et_chang01.getText().toString(), et_chang02.getText().toString());
                et_chang03.setText(amt);
                et_chang04.setText("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs on any change of the paid field, with no focus or tag check, applies the same input
     * cleanup and recomputes the share; once paid is emptied, the base falls back to the amount.
     */
    public TextWatcher textWatcherProject_04 = new TextWatcher() {//计算分成金额
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    et_chang04.setText(s);
                    et_chang04.setSelection(s.length());
                }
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

            // For example paid "150" and ratio "12.5" give 1875, floored to 1875, then 18.75.
            String ose = DoubleUtil.mul((StringUtil.isEmpty(et_chang04.getText().toString())?et_chang03:et_chang04).getText().toString(),et_chang05.getText().toString());
            String ss = DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(ose)));
            String data = DoubleUtil.Div(ss, "100");
            et_chang06.setText(data);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Works only for project rows.
     */
    public TextWatcher textWatcherProject_05 = new TextWatcher() {//计算分成金额
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (tag == 1) {//只有工时才显示
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_chang05.setText(s);
                        et_chang05.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_chang05.setText(s);
                    et_chang05.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_chang05.setText(s.subSequence(1, s.toString().length()));
                        et_chang05.setSelection(1);
                        return;
                    }
                }

                // The share is recomputed only while the ratio field has focus, so when the share
                // watcher sets the ratio, nothing is written back to the share.
                if (et_chang05.hasFocus()) {
                    String ose = DoubleUtil.mul((StringUtil.isEmpty(et_chang04.getText().toString())?et_chang03:et_chang04).getText().toString(),et_chang05.getText().toString());
                    String ss = DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(ose)));
                    String data = DoubleUtil.Div(ss, "100");
                    et_chang06.setText(data);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Reverse direction, only for project rows: the ratio becomes share times 100 divided by the
     * base.
     */
    public TextWatcher textWatcherProject_06 = new TextWatcher() {//计算分成比例
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (tag == 1) {//只有工时才显示
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_chang06.setText(s);
                        et_chang06.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_chang06.setText(s);
                    et_chang06.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_chang06.setText(s.subSequence(1, s.toString().length()));
                        et_chang06.setSelection(1);
                        return;
                    }
                }

                // Limited to the share field having focus, which keeps the ratio and share
                // watchers from feeding each other. For example share "18.75" with base "150"
                // gives 1875 / 150 = 12.5, and a base that parses to 0 gives "0".
                if (et_chang06.hasFocus()) {//只有工时才显示
                    String mul = DoubleUtil.mul(et_chang06.getText().toString(), "100");
                    String data = "0";
                    data = (MyDoubleUtil.parseDouble((StringUtil.isEmpty(et_chang04.getText().toString())?et_chang03:et_chang04).getText().toString()) != 0 ? DoubleUtil.Div(mul, (StringUtil.isEmpty(et_chang04.getText().toString())?et_chang03:et_chang04).getText().toString()) : "0");
                    et_chang05.setText(data);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Saves the two models picked for editing under the keys read back in onInflaterLayout;
     * putSerializable needs both types to be Serializable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("worbench_projectModle", worbench_projectModle);
        outState.putSerializable("repairInfoDetailsBean", repairInfoDetailsBean);
    }
}
