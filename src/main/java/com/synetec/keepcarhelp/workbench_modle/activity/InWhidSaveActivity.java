/*
 * Builds, edits or shows one stock-in or stock-out document as a header plus a list of part lines,
 * and sends it to the server as an add or an update. The header (warehouse, contact, date,
 * supplier) lives both in outInWhidInfoModle and in loose string fields, and the part lines live
 * in mList. Both are mirrored in the BaseApplication store under "header_OutInWhidInfoModles" and
 * "prodSelectModles", so the product search screen and a later copy of this screen can restore
 * them. A part is picked by typing and pressing enter, by scanning, or from a multi-warehouse
 * dialog, and then added with a typed quantity and price. Saving folds every line into one
 * delimited string, picks the method by the header title, and closes the screen once the server
 * answers.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.HandleFullDialogItemClickEvent;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.OutInWhidInfoModle;
import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.util.DialogShowUtils;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.PopupWindowUtil;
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
import com.synetec.keepcarhelp.workbench_modle.adapter.InWhidSaveAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityInWhidSaveBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 出库、入库保存
 */
public class InWhidSaveActivity extends BaseActivity implements View.OnClickListener,DataPickerPopWindow.PopDataPickerWindow{
    /**
     * Set to the newest instance in onCreate; onDestroy clears it only when the instance being
     * destroyed is still the one stored here.
     */
    public static InWhidSaveActivity activity;
    /**
     * Set true in onStart and false in the current copy's onDestroy, so it stays true while the
     * screen is stopped or an older copy goes.
     */
    public static boolean active = false;
    /**
     * Header labels and the add form's labels; tv_inStoreNums and tv_money show the selected
     * part's quantity and reference cost, not what the user types.
     */
    TextView tv_title,tv_docno,tv_save_orexamine,tv_supplier,tv_supplier_change,tv_whid,tv_linkName,tv_time_change,tv_time,tv_save,tv_inStoreNums,tv_money
            ,tv_inOrOutChange;
    RelativeLayout rl_back;

    ImageView img_prod_scan,img_prod_search,img_add;
    EditText et_prod,et_inStoreNums,et_money;

    DataPickerPopWindow dataPickerPopWindow;
    LinearLayout lr_supplier,lr_whid,lr_linkName,lr_time,lr_whid_change,lr_isexamine;
    ListView4ScrollView lv;
    /**
     * Taken from the "tag" extra; 1 selects outbound wording and the "-1" flag on save, and any
     * other value selects inbound wording and "1".
     */
    int tag;

    /**
     SerRepair.UpdateSerStkOtherInOut						保存
     SerRepair.GetSerStkOtherInOut							获取入库、出库的详细信息
     SerRepair.GetSerProducts									获取配件
     SerRepair.AddSerStkOtherInOut							新增入库、出库对象


     入库：增：SerRepair.AddSerStkOtherInOut    改：SerRepair.UpdateSerStkOtherInOut
     出库：增：SerRepair.AddSerStkOtherInOut	改：SerRepair.UpdateSerStkOtherInOut

     */
    List<Object> mList = new ArrayList<>();
    /**
     * True only while prodSelectModle holds a part that can be added; setDrawaleIsClick keeps it
     * in step with the add icon, and img_add checks it before adding a line.
     */
    boolean isDrawableClick;
    /**
     * Holds at most the one header object; it is refilled before opening product search and
     * replaced by the server's header list when an existing document loads.
     */
    List<OutInWhidInfoModle> header_OutInWhidInfoModles = new ArrayList<>();
    /**
     * Header being edited; its title string, not tag, decides between add and update and between
     * in and out when saving.
     */
    OutInWhidInfoModle outInWhidInfoModle = new OutInWhidInfoModle();
    /**
     * Part currently chosen in the form; null means nothing is chosen, and the text watcher, the
     * enter key and an empty search result all reset it to null.
     */
    ProdSelectModle prodSelectModle = new ProdSelectModle();
    PopupWindowUtil popupWindowUtil;
    InWhidSaveAdapter inWhidSaveAdapter;
    /**
     * Header values sent on save; setBottmData fills them from a loaded header, and the pickers
     * below overwrite them one at a time.
     */
    String whidName="",whidId="",cdate="",empname="",empid="",supplierName="",supplierId="";//仓库、制单日期、供应商
    private RequestManage requestManage;
    private OkHttpManage okHttpManage;
    private WorkbenchUrlManage workbenchUrlManage;
    //是否可以点击
    private boolean isButtonClick = true;
    /**
     * Marks the screen as active each time it becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    /**
     * The identity check keeps a copy that is being destroyed from clearing the flag and reference
     * of a newer copy that has already set them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            active = false;
            activity = null;
        }
    }
        
    /**
     * initView runs first so the views, adapter and empty-form defaults exist before any restored
     * header or part is written into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInWhidSaveBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_in_whid_save);
        dataBinding.setPresenter(languagePresenter);
        activity = this;
        tag = getIntent().getIntExtra("tag",0);//0：入库   1：出库
        initView();
        // The "prodSelectModle" extra marks a return with a chosen part: the lines and header are
        // read back from the application store, where the search click and the add button left
        // them.
        if (getIntent().hasExtra("prodSelectModle")){
            prodSelectModle = (ProdSelectModle) getIntent().getSerializableExtra("prodSelectModle");
            // The stored list is added into mList rather than assigned, so the adapter built in
            // initView keeps showing the same list object.
            List<Object> list = (List<Object>) BaseApplication.getInstance().get("prodSelectModles");
            if (list != null)
                mList.addAll(list);

            List<OutInWhidInfoModle> list_title = (List<OutInWhidInfoModle>) BaseApplication.getInstance().get("header_OutInWhidInfoModles");
            // Header fields must be restored before setTitleDatas, because setBottmData also
            // copies the header title that the save buttons later compare.
            setBottmData(list_title);
            setTitleDatas();

            if (getIntent().hasExtra("prodSelectModle")){
                setDrawaleIsClick(true);
            }else setDrawaleIsClick(false);
        }

        //配件名称、编码搜索 回车键监听
        KeyboardMonitorUtil.editSearchKey(this, et_prod, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // Enter in the part field drops the current choice and searches with the typed
                // text and the current warehouse id; an empty whidId means no warehouse is chosen
                // yet.
                if (prodSelectModle != null)
                    prodSelectModle = null;
                serRepair_GetSerProducts(keyStr,whidId);
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * Binds the views and listeners, builds the line adapter over mList, and fills the header
     * either from the server (opened from the list) or from local defaults for a new document.
     */
    public void initView(){
        tv_title =  findViewById(R.id.tv_title);
        rl_back =  findViewById(R.id.rl_back);
        tv_docno =  findViewById(R.id.tv_docno);
        tv_supplier =  findViewById(R.id.tv_supplier);
        tv_supplier_change =  findViewById(R.id.tv_supplier_change);
        tv_whid =  findViewById(R.id.tv_whid);
        tv_linkName =  findViewById(R.id.tv_linkName);
        tv_time_change =  findViewById(R.id.tv_time_change);
        tv_inOrOutChange =  findViewById(R.id.tv_inOrOutChange);
        tv_time =  findViewById(R.id.tv_time);
        tv_save =  findViewById(R.id.tv_save);
        tv_save_orexamine =  findViewById(R.id.tv_save_orexamine);
        tv_inStoreNums =  findViewById(R.id.tv_inStoreNums);
        tv_money =  findViewById(R.id.tv_money);


        img_prod_scan =  findViewById(R.id.img_prod_scan);
        img_prod_search =  findViewById(R.id.img_prod_search);
        img_add =  findViewById(R.id.img_add);


        et_prod =  findViewById(R.id.et_prod);
        et_inStoreNums =  findViewById(R.id.et_inStoreNums);
        et_money =  findViewById(R.id.et_money);

        lr_isexamine =  findViewById(R.id.lr_isexamine);
        lr_supplier =  findViewById(R.id.lr_supplier);
        lr_whid =  findViewById(R.id.lr_whid);
        lr_whid_change =  findViewById(R.id.lr_whid_change);
        lr_linkName =  findViewById(R.id.lr_linkName);
        lr_time =  findViewById(R.id.lr_time);

        lv =  findViewById(R.id.lv);

        rl_back.setOnClickListener(this);
        img_prod_scan.setOnClickListener(this);
        img_prod_search.setOnClickListener(this);
        img_add.setOnClickListener(this);
        lr_supplier.setOnClickListener(this);
        lr_whid.setOnClickListener(this);
        lr_linkName.setOnClickListener(this);
        lr_time.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_save_orexamine.setOnClickListener(this);

        // The watcher resets the chosen part whenever the typed text stops matching its name.
        et_prod.addTextChangedListener(textWatcher);

        // The adapter is given mList, and every later change to mList in this class is followed by
        // notifyDataSetChanged or happens before the screen is drawn.
        inWhidSaveAdapter = new InWhidSaveAdapter(this,mList);
        lv.setAdapter(inWhidSaveAdapter);

        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        // With this extra, the document already exists and is loaded by its "mid"; the edit titles
        // are set only when that response arrives.
        if (getIntent().hasExtra("OutInWhidActivity")){//注意：此时只是查看或者修改数据数据  关于标签头部是否显示为多语言需要按照这个中的数据来判断
            String mid = getIntent().getStringExtra("mid");//mid：入库、出库的主键id
            serRepair_GetSerStkOtherInOut(mid);
        }else {
            // A new document with no part chosen yet: the "new" title chosen here is what makes
            // the save buttons call the add method.
            if (!getIntent().hasExtra("prodSelectModle")){//非搜索页面
                if (tag == 1){
                    outInWhidInfoModle.title = languagePresenter.getTextLanguageMessage("新增出仓单");;
                    outInWhidInfoModle.title_time = languagePresenter.getTextLanguageMessage("出库日期");;
                    outInWhidInfoModle.title_inOrOut = languagePresenter.getTextLanguageMessage("出库数量");;
                }else {
                    outInWhidInfoModle.title = languagePresenter.getTextLanguageMessage("新增入仓单");;
                    outInWhidInfoModle.title_time = languagePresenter.getTextLanguageMessage("入库日期");;
                    outInWhidInfoModle.title_inOrOut = languagePresenter.getTextLanguageMessage("入库数量");;
                }

                tv_time_change.setText(outInWhidInfoModle.title_time);
                tv_inOrOutChange.setText(outInWhidInfoModle.title_inOrOut);

                //判断是否有isexamine
                if (getIntent().hasExtra("isexamine") && (StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("修改入仓单")))){
                    tv_title.setText(languagePresenter.getTextLanguageMessage("入仓明细"));
                }else if (getIntent().hasExtra("isexamine") && (StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("修改出仓单")))){
                    tv_title.setText(languagePresenter.getTextLanguageMessage("出仓明细"));
                }else tv_title.setText(outInWhidInfoModle.title);
            }
        }

        // Starts with the add icon greyed; onCreate switches it on again when it restores a chosen
        // part.
        setDrawaleIsClick(false);

        // "isexamine" opens the document read-only: both save buttons and their row are hidden,
        // and contact and date can't be changed.
        if (getIntent().hasExtra("isexamine")){
            tv_save.setVisibility(View.GONE);
            tv_save_orexamine.setVisibility(View.GONE);
            lr_isexamine.setVisibility(View.GONE);

            lr_linkName.setEnabled(false);
            lr_time.setEnabled(false);
        }

        languagePresenter.setTextLanguageToTv(tv_inStoreNums);
    }

    /**
     * Dispatches every click wired in initView; the save cases guard against a second request with
     * isButtonClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                // Leaving with unsaved lines asks first, unless the screen is read-only, in which
                // case it just closes.
                if (mList.size() != 0 && !getIntent().hasExtra("isexamine")){//有数据时
                    DialogUtil.getConfirmDialog_finish(this, "是否保存?", false, new DialogDismissResult() {
                        @Override
                        public void sucess() {
                            // Saving from the back dialog needs both lines and a warehouse name;
                            // the state argument is "0", the same as the plain save button.
                            if (mList.size() != 0 && !StringUtil.isEmpty(whidName)){
                                // Opened from the list means the document exists, so it is updated
                                // by its mid; otherwise it is added with an empty mid.
                                if (getIntent().hasExtra("OutInWhidActivity")){
                                    if (tag == 1){
                                        serRepair_AddSerStkOtherInOut("SerRepair.UpdateSerStkOtherInOut","0","-1",getIntent().getStringExtra("mid"));
                                    }else serRepair_AddSerStkOtherInOut("SerRepair.UpdateSerStkOtherInOut","0","1",getIntent().getStringExtra("mid"));
                                }else {
                                    if (tag == 1){
                                        serRepair_AddSerStkOtherInOut("SerRepair.AddSerStkOtherInOut","0","-1","");
                                    }else serRepair_AddSerStkOtherInOut("SerRepair.AddSerStkOtherInOut","0","1","");
                                }

                            }else ToastUtil.showToast(InWhidSaveActivity.this,"配件数或仓库不能为空!");
                        }

                        @Override
                        public void onFailure() {
                            // Declining drops the lines and publishes the empty list to the store,
                            // so a later copy of this screen does not restore them.
                            mList.clear();
                            BaseApplication.getInstance().put("prodSelectModles",mList);

                            finish();
                        }
                    });
                }else finish();
                break;
            case R.id.img_prod_scan://扫一扫
                // The result comes back in onActivityResult under the same request code.
                startActivityForResult(new Intent(this, MipcaActivityCapture.class), Constant.SCAN_CODE_STOCK_NEW_OUT_INSAVE);
                break;
            case R.id.img_prod_search://多选 产品
                // Tells the search screen through the store which direction is in use; it is
                // written as the "out" or "in" string.
                if (tag == 1){
                    BaseApplication.getInstance().put("isInOROut","out");
                }else {
                    BaseApplication.getInstance().put("isInOROut","in");
                }
                // The current header is published so it can be restored when the search screen
                // returns a part.
                header_OutInWhidInfoModles.clear();
                header_OutInWhidInfoModles.add(outInWhidInfoModle);
                BaseApplication.getInstance().put("header_OutInWhidInfoModles",header_OutInWhidInfoModles);

                // The chosen warehouse is passed along so the search can be limited to it.
                Intent intent = new Intent(this,ProdSearchActivity.class);
                intent.putExtra("whidName",whidName);
                intent.putExtra("whidId",whidId);
                startActivity(intent);
                break;
            case R.id.img_add:
                // Adding needs a chosen part and non-empty quantity and price text; either missing
                // value stops with a toast before the list is changed.
                if (isDrawableClick){
                    if (StringUtil.isEmpty(et_inStoreNums.getText().toString())){
                        ToastUtil.showToast(this,"请填写数量");
                        return;
                    }else if (StringUtil.isEmpty(et_money.getText().toString())){
                        ToastUtil.showToast(this,"请填写价格");
                        return;
                    }

                    // Removes any earlier line with the same prodid first, so adding the same part
                    // again replaces its line instead of duplicating it.
                    setListModle();
                    prodSelectModle.num = et_inStoreNums.getText().toString();
                    prodSelectModle.fprice = et_money.getText().toString();
                    // The chosen object itself is added after its num and fprice are overwritten
                    // with the typed values; the list is then published for the search round trip.
                    mList.add(prodSelectModle);
                    BaseApplication.getInstance().put("prodSelectModles",mList);
                    inWhidSaveAdapter.notifyDataSetChanged();

                }else ToastUtil.showToast(this,"没有可添加的配件");
                break;
            case R.id.lr_whid:
                // Loads the warehouse names each time; the picker popup itself is built only on
                // the first response.
                getAllSearchHistory("store","");
                break;
            case R.id.lr_supplier:
                // As the contact below: a picked supplier sets name and id, typed text only the name.
                ShowCustomTopDialogUtil.getInstence().showCustomDialog(this, supplierName, 5, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        // Closes the fuzzy-search dialog only if it exists and this screen is not
                        // finishing.
                        if (ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog != null && !InWhidSaveActivity.this.isFinishing()){
                            ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog.dismiss();
                        }
                        Map<String,Object> map = ShowCustomTopDialogUtil.getInstence().mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))){
                            supplierName = map.get("myname").toString();
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))){
                            // The id is parsed as a double and cast to int before being turned
                            // back into text, so a value that parses as 12.0 is sent as "12".
                            supplierId = "" + (int) StringUtil.parseDouble(map.get("customerid").toString());
                        }
                        tv_supplier.setText(supplierName);

                        outInWhidInfoModle.suppliername = supplierName;
                        outInWhidInfoModle.supplierid = supplierId;
                    }

                    @Override
                    public void noValueListenener() {
                        // Clearing the search text clears both the supplier name and its id.
                        setValue("");
                    }

                    @Override
                    public void setValue(String carStr) {
                        supplierName = carStr;
                        supplierId = "";
                        tv_supplier.setText(supplierName);

                        outInWhidInfoModle.suppliername = supplierName;
                        outInWhidInfoModle.supplierid = supplierId;
                    }
                });
                break;
            case R.id.lr_linkName:
                // Same flow as the supplier picker, keyed on "username" and "userid"; typed text
                // keeps only the name and empties empid.
                ShowCustomTopDialogUtil.getInstence().showCustomDialog(this, empname,7, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {//选中某一个联系人
                        if (ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog != null && !InWhidSaveActivity.this.isFinishing()){
                            ShowCustomTopDialogUtil.getInstence().mfuzzyQueryDialog.dismiss();
                        }
                        Map<String,Object> map = ShowCustomTopDialogUtil.getInstence().mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("username"))){
                            empname = map.get("username").toString();
                        }
                        if (!StringUtil.isEmpty(map.get("userid"))){
                            empid = map.get("userid").toString();
                        }
                        tv_linkName.setText(empname);

                        outInWhidInfoModle.creatername = empname;
                        outInWhidInfoModle.createrid = empid;
                    }

                    @Override
                    public void noValueListenener() {
                        // An empty search clears the contact, so the save sends empty creator
                        // fields.
                        empname = "";
                        empid = "";
                        tv_linkName.setText(empname);
                        outInWhidInfoModle.creatername = empname;
                        outInWhidInfoModle.createrid = empid;
                    }

                    @Override
                    public void setValue(String carStr) {
                        empname = carStr;
                        empid = "";
                        tv_linkName.setText(empname);
                        outInWhidInfoModle.creatername = empname;
                        outInWhidInfoModle.createrid = empid;
                    }
                });
                break;
            case R.id.lr_time:
                Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);

                // The picker is built once, starting on today's date, and reused; this screen is
                // its listener, so picks arrive in SaveData.
                if (dataPickerPopWindow == null){
                    dataPickerPopWindow = new DataPickerPopWindow(this,mYear,mMonth,mDay,1900,"选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }

                // Dims the window while the picker shows; the dismiss listener restores full
                // opacity.
                dataPickerPopWindow.backgroundAlpha(this,0.4f);//0.0-1.0
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(InWhidSaveActivity.this,1f);
                    }
                });
                //设置Popupwindow显示位置（从底部弹出）
                dataPickerPopWindow.showAtLocation(tv_time, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_save://仅保存
                // isButtonClick is false while a save request is in flight; a second tap then only
                // shows the waiting dialog.
                if (isButtonClick){
                    if (mList.size() == 0){
                        ToastUtil.showToast(this,"配件数不能为空!");
                        return;
                    }
                    // Cleared before the request; each of the save callbacks sets it back to true.
                    isButtonClick = false;
                    // Chooses by the localized header title: the two "new" titles add with an
                    // empty mid, "修改出仓单" updates an outbound document, and any other title updates
                    // an inbound one with the intent's mid.
                    if (StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("新增出仓单"))){
                        serRepair_AddSerStkOtherInOut("SerRepair.AddSerStkOtherInOut","0","-1","");
                    }else if (StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("新增入仓单"))){
                        serRepair_AddSerStkOtherInOut("SerRepair.AddSerStkOtherInOut","0","1","");
                    }else if (StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("修改出仓单"))){
                        serRepair_AddSerStkOtherInOut("SerRepair.UpdateSerStkOtherInOut","0","-1",getIntent().getStringExtra("mid"));
                    }else serRepair_AddSerStkOtherInOut("SerRepair.UpdateSerStkOtherInOut","0","1",getIntent().getStringExtra("mid"));
                }else showLoadDialog("请稍后...");

                break;
            case R.id.tv_save_orexamine://保存并审核
                // Same dispatch as tv_save, but passes "1" as the state argument instead of "0".
                if (isButtonClick){
                    if (mList.size() == 0){
                        ToastUtil.showToast(this,"配件数不能为空!");
                        return;
                    }
                    isButtonClick = false;
                    if (StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("新增出仓单"))){
                        serRepair_AddSerStkOtherInOut("SerRepair.AddSerStkOtherInOut","1","-1","");
                    }else if (StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("新增入仓单"))){
                        serRepair_AddSerStkOtherInOut("SerRepair.AddSerStkOtherInOut","1","1","");
                    }else if (StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("修改出仓单"))){
                        serRepair_AddSerStkOtherInOut("SerRepair.UpdateSerStkOtherInOut","1","-1",getIntent().getStringExtra("mid"));
                    }else  serRepair_AddSerStkOtherInOut("SerRepair.UpdateSerStkOtherInOut","1","1",getIntent().getStringExtra("mid"));
                }else showLoadDialog("请稍后...");
                break;
            default:
                break;
        }
    }

    /**
     * 获取配件
     * @param whidId
     */
    public void serRepair_GetSerProducts(String keyStr,String whidId){
        // Searches parts by keyword in one warehouse; the result decides whether a part is chosen
        // at once, offered in a dialog, or cleared.
        showLoadDialog("正在加载,请稍后...");
        // Only the keyword, the warehouse id and the trailing 1 and 10 are filled in; the other
        // request fields are passed empty or null.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerProducts(this,"",keyStr,"","","",
                "","",whidId,"","",null,1,10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // "dtProducts" rows map to ProdSelectModle; more than one row means the same part
                // was found in several stores.
                List<ProdSelectModle> list_prod = result.getPersons("dtProducts",ProdSelectModle.class);

                // With several matches the dialog chooses the part, so this returns before
                // setTitleDatas and the form changes only when the dialog's OK is pressed.
                if (list_prod != null && list_prod.size() > 1){//存在多个仓库
                    View view = LayoutInflater.from(InWhidSaveActivity.this).inflate(R.layout.dialog_stock_morewhid,null);
                    Dialog dialog = DialogShowUtils.getInstence().showDialog(InWhidSaveActivity.this,view);
                    lisnerItemCheck(view,dialog,list_prod);
                    return;
                }else if (list_prod != null && list_prod.size() != 0){
                    prodSelectModle = list_prod.get(0);
                    setDrawaleIsClick(true);
                }

                // No match clears the choice and greys the add icon; setTitleDatas then empties
                // the form fields.
                if (result != null && list_prod != null && list_prod.size() == 0){
                    ToastUtil.showToast(InWhidSaveActivity.this,"没有匹配到相应的配件");
                    prodSelectModle = null;
                    setDrawaleIsClick(false);
                }
                // Writes the chosen part into the form; setting et_prod to the part's own name
                // leaves the text watcher's check unmatched, so the choice survives.
                setTitleDatas();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null){
                    ToastUtil.showToast(InWhidSaveActivity.this,result.Message);

                }
            }
        });
    }

    /**
     * Fills the add form from prodSelectModle, or empties it when null; the quantity label reads
     * "可出库" or "可入库" by tag, followed by the part's fqty.
     */
    public void setTitleDatas(){
        if (prodSelectModle != null){
            et_prod.setText(prodSelectModle.name);
            // Seeds the typed quantity and price with the part's own num and fprice; the user may
            // overwrite them before adding.
            et_inStoreNums.setText(prodSelectModle.num);
            et_money.setText(DoubleUtil.exactValue(prodSelectModle.fprice));
            if (tag == 1){
                tv_inStoreNums.setText(languagePresenter.getTextLanguageMessage("可出库") + ":"+ prodSelectModle.fqty);
            }else {
                tv_inStoreNums.setText(languagePresenter.getTextLanguageMessage("可入库") + ":"+prodSelectModle.fqty);
            }
            tv_money.setText(languagePresenter.getTextLanguageMessage("参考成本价") + ":"+DoubleUtil.exactValue(prodSelectModle.fprice));
        }else {
            et_prod.setText("");
            et_inStoreNums.setText("");
            et_money.setText("");
            if (tag == 1){
                tv_inStoreNums.setText(languagePresenter.getTextLanguageMessage("可出库") + ":");
            }else {
                tv_inStoreNums.setText(languagePresenter.getTextLanguageMessage("可入库") + ":");
            }
            tv_money.setText(languagePresenter.getTextLanguageMessage("参考成本价") + ":");
        }
    }

    /**
     * Keeps the add icon's picture and isDrawableClick in step; callers pass true only after
     * choosing a part.
     */
    public void setDrawaleIsClick(boolean isClick){
        if (isClick){
            img_add.setBackgroundResource(R.mipmap.jia_lan);
            isDrawableClick = true;
        }else {
            img_add.setBackgroundResource(R.mipmap.jiahui);
            isDrawableClick = false;
        }
    }

    /**
     * Removes every line whose prodid matches the chosen part; prodSelectModle must not be null
     * here.
     */
    public void setListModle(){
        for (int i = 0; i < mList.size(); i++) {
            if (StringUtil.isSame(((ProdSelectModle)mList.get(i)).prodid,prodSelectModle.prodid)){
                // Stepping i back after a removal makes the next pass check the element that slid
                // into position i, so two matching neighbours are both removed.
                mList.remove(i--);
            }
        }
    }

    /**
     * Copies the first header entry into the labels, the loose fields and outInWhidInfoModle; a
     * null or empty list changes nothing.
     */
    public void setBottmData(List<OutInWhidInfoModle> list){
        if (list != null && list.size() != 0){

            //判断是否有isexamine
            if (getIntent().hasExtra("isexamine") && (StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("修改入仓单")))){
                // A read-only document shows the detail title in place of the edit title.
                tv_title.setText(languagePresenter.getTextLanguageMessage("入仓明细"));
            }else if (getIntent().hasExtra("isexamine") && (StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("修改出仓单")))){
                tv_title.setText(languagePresenter.getTextLanguageMessage("出仓明细"));
            }else tv_title.setText(list.get(0).title);

            tv_time_change.setText(list.get(0).title_time);
            tv_inOrOutChange.setText(list.get(0).title_inOrOut);

            //若是修改出入库单则disable仓库
            if (StringUtil.isSame(list.get(0).title,languagePresenter.getTextLanguageMessage("修改出仓单")) || StringUtil.isSame(list.get(0).title,languagePresenter.getTextLanguageMessage("修改入仓单"))){
                // An existing document keeps its warehouse, so its row is disabled.
                lr_whid.setEnabled(false);//不可点击
            }

            tv_docno.setText(list.get(0).docno);
            tv_whid.setText(list.get(0).whname);
            tv_linkName.setText(list.get(0).creatername);
            tv_time.setText(list.get(0).createrdate);
            tv_supplier.setText(list.get(0).suppliername);

            //获取临时数据
            whidName = list.get(0).whname;
            // These loose fields are what the save call sends, so they must match the header
            // shown.
            whidId = list.get(0).whid;
            cdate = list.get(0).createrdate;
            empname = list.get(0).creatername;
            empid = list.get(0).createrid;
            supplierName = StringUtil.parseEmpty(list.get(0).suppliername);
            supplierId = StringUtil.parseEmpty(list.get(0).supplierid);

            // Copied field by field into outInWhidInfoModle so the title used by the save dispatch
            // matches the header shown.
            outInWhidInfoModle.docno = list.get(0).docno;
            outInWhidInfoModle.whname = list.get(0).whname;
            outInWhidInfoModle.creatername = list.get(0).creatername;
            outInWhidInfoModle.createrdate = list.get(0).createrdate;
            outInWhidInfoModle.createrid = list.get(0).createrid;
            outInWhidInfoModle.suppliername = supplierName;
            outInWhidInfoModle.supplierid = supplierId;
            outInWhidInfoModle.title = list.get(0).title;
            outInWhidInfoModle.title_time = list.get(0).title_time;
            outInWhidInfoModle.title_inOrOut = list.get(0).title_inOrOut;
        }
    }

    /**
     * 获取全名仓库接口
     */
    public void getAllSearchHistory(String data_source, String serachKeyWord){
        // Loads the warehouse list with the given source key and search text and shows it as a
        // popup.
        showLoadDialog("请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(
                this, workbenchUrlManage.getAllSearchHistory(this,data_source,serachKeyWord,1,50)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Rows of the "data" table are read as maps; "name" is shown, and "id" is read
                // only when a row is picked.
                final List<Map<String,String>> list = (List<Map<String, String>>) (List) result.getDataTableFieldValue("data");

                List<Object> listStr = new ArrayList<>();
                // The shown list keeps row order, so a popup position indexes straight back into
                // the same rows.
                for (int i = 0; i < list.size(); i++){
                    listStr.add(list.get(i).get("name").toString());
                }

                // The popup and its callback are built from the first response only, and later
                // clicks show that same popup again.
                if (popupWindowUtil == null){
                    popupWindowUtil = new PopupWindowUtil(InWhidSaveActivity.this, 0, listStr, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int position) {
                            // A picked warehouse sets both id and name, which inbound saves then
                            // use for every line.
                            whidId = list.get(position).get("id").toString();
                            whidName = list.get(position).get("name").toString();
                            tv_whid.setText(whidName);

                            outInWhidInfoModle.whname = whidName;
                            outInWhidInfoModle.whid = whidId;
                        }

                        @Override
                        public void failue() {

                        }
                    });
                }

                // Shown from the bottom of the screen, anchored on the warehouse row.
                popupWindowUtil.showAtLocation((View) InWhidSaveActivity.this.findViewById(R.id.lr_whid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (result != null){
                    ToastUtil.showToast(InWhidSaveActivity.this,result.Message);
                    dismissLoadDialog();
                }
            }
        });
    }

    /**
     * Any edit that makes the text differ from the chosen part's name drops the choice, empties
     * quantity and price, resets both labels and greys the add icon.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text equal to the chosen name, such as when setTitleDatas fills the field, keeps the
            // choice; a scanned id differs from the name, so it drops the choice.
            if (prodSelectModle != null && !StringUtil.isSame(s.toString(),prodSelectModle.name)){
                prodSelectModle = null;
                et_money.setText("");
                et_inStoreNums.setText("");
                if (tag == 1){
                    tv_inStoreNums.setText(languagePresenter.getTextLanguageMessage("可出库") + ":");
                }else tv_inStoreNums.setText(languagePresenter.getTextLanguageMessage("可入库") + ":");

                tv_money.setText(languagePresenter.getTextLanguageMessage("参考成本价") + ":");

                setDrawaleIsClick(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Called by the date picker with the picked date text, which is shown and sent as both cdate
     * and the header date.
     */
    @Override
    public void SaveData(String birthday) {
        cdate = birthday;
        tv_time.setText(birthday);
        outInWhidInfoModle.createrdate = cdate;
    }

    /**
     * Sends the whole document: method is the add or update name, state comes from the button ("0"
     * or "1"), flag is "-1" for out and "1" for in, and mid is empty when adding.
     */
    public void serRepair_AddSerStkOtherInOut(String method,String state,String flag,String mid){
        showLoadDialog("请稍后...");
        StringBuffer stringBuffer = new StringBuffer();

        // Every line becomes prodid^num^fprice^warehouse and is followed by a comma; lines are
        // cast to ProdSelectModle.
        for (int i = 0; i < mList.size(); i++) {
            ProdSelectModle modle = (ProdSelectModle) mList.get(i);
            // Titles other than the two inbound ones keep each line's own whid, since outbound
            // lines may come from different stores.
            if (!StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("新增入仓单")) && !StringUtil.isSame(outInWhidInfoModle.title,languagePresenter.getTextLanguageMessage("修改入仓单"))){
                stringBuffer.append(modle.prodid+"^"+modle.num+"^"+modle.fprice+"^"+modle.whid);
                stringBuffer.append(",");
            }else {
                // Inbound lines use the header warehouse when one is chosen, so two lines with a
                // chosen W1 give "A^2^10^W1,B^1^5^W1".
                if (!StringUtil.isEmpty(whidId)){
                    stringBuffer.append(modle.prodid+"^"+modle.num+"^"+modle.fprice+"^"+whidId);
                    stringBuffer.append(",");
                }else {
                    stringBuffer.append(modle.prodid+"^"+modle.num+"^"+modle.fprice+"^"+modle.whid);
                    stringBuffer.append(",");
                }

            }

        }

        // The trailing comma is cut off, and with no lines details stays empty.
        String details = "";
        if (!StringUtil.isEmpty(stringBuffer.toString())){
            details = stringBuffer.substring(0,stringBuffer.length() - 1);
        }

        // The header fields go as loose strings; details carries all the lines in the one joined
        // string.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_AddSerStkOtherInOut(this,method,state,mid,flag,whidName,whidId,
                empname,empid,cdate,details,supplierName,supplierId)), new ResponseCallback() {
            // A transport error also re-enables saving, closes the waiting dialog and closes the
            // screen, leaving the stored lines as they are.
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();

                finish();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Success empties the lines and the header in the store, so neither is restored by
                // a later copy of this screen.
                mList.clear();
                header_OutInWhidInfoModles.clear();
                BaseApplication.getInstance().put("prodSelectModles",mList);
                BaseApplication.getInstance().put("header_OutInWhidInfoModles",header_OutInWhidInfoModles);

                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                // Re-enabled before the null check; a failure with a message shows it, drops the
                // lines and closes the screen.
                isButtonClick = true;
                if (result != null){
                    ToastUtil.showToast(InWhidSaveActivity.this,result.Message);
                    dismissLoadDialog();

                    mList.clear();
                    BaseApplication.getInstance().put("prodSelectModles",mList);

                    finish();

                }
            }
        });

    }

    /**
     * Loads an existing document by mid: the "header" rows fill the header and the "detail" rows
     * become the part lines.
     */
    public void serRepair_GetSerStkOtherInOut(String mid){
        showLoadDialog("请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerStkOtherInOut(this,mid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Replaces the header list object that the product search click later clears and
                // refills.
                header_OutInWhidInfoModles = result.getPersons("header",OutInWhidInfoModle.class);
                List<ProdSelectModle> list = result.getPersons("detail",ProdSelectModle.class);
                // Loaded lines carry price and qty; they are copied into fprice and num, the
                // fields the add form and the save string use.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).fprice = list.get(i).price;
                    list.get(i).num = list.get(i).qty;
                }

                // Clears before adding so a repeat load does not double the lines, then publishes
                // them to the store.
                mList.clear();
                if (list != null && list.size() != 0){
                    mList.addAll(list);
                }
                BaseApplication.getInstance().put("prodSelectModles",mList);


                if (header_OutInWhidInfoModles != null && header_OutInWhidInfoModles.size() != 0){//给标签数据赋值
                    // outInWhidInfoModle becomes element 0 of the header list itself, so the
                    // titles set next are also seen by setBottmData.
                    outInWhidInfoModle = header_OutInWhidInfoModles.get(0);
                }

                //修改出入库时强制本地配置标签头部的名字
                if (tag == 1){
                    // The local edit titles are forced in so the save buttons pick the update
                    // method and setBottmData disables the warehouse row.
                    outInWhidInfoModle.title = languagePresenter.getTextLanguageMessage("修改出仓单");
                    outInWhidInfoModle.title_time = languagePresenter.getTextLanguageMessage("出库日期");
                    outInWhidInfoModle.title_inOrOut = languagePresenter.getTextLanguageMessage("出库数量");
                }else {
                    outInWhidInfoModle.title = languagePresenter.getTextLanguageMessage("修改入仓单");
                    outInWhidInfoModle.title_time = languagePresenter.getTextLanguageMessage("入库日期");
                    outInWhidInfoModle.title_inOrOut = languagePresenter.getTextLanguageMessage("入库数量");
                }

                // Runs after the titles are forced; with an empty header list it changes nothing.
                setBottmData(header_OutInWhidInfoModles);
                inWhidSaveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (result != null){
                    ToastUtil.showToast(InWhidSaveActivity.this,result.Message);
                    dismissLoadDialog();
                }
            }
        });
    }


    /**
     * 选择配件的对话框
     * @param view
     * @param dialog
     */
    public void lisnerItemCheck(View view, final Dialog dialog, final List<ProdSelectModle> prodSelectModles){
        // Lists each store that holds the part, with a checkbox per row.
        ListView lv_morewhid = view.findViewById(R.id.lv_morewhid);
        lv_morewhid.setAdapter(new MyAdapter_moreWhid(prodSelectModles));

        // OK takes the first checked row in list order; if several are checked, only that one is
        // used.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the form and enables adding before closing the dialog.
                for (int i = 0; i < prodSelectModles.size(); i++) {
                    if (prodSelectModles.get(i).isCheck){
                        prodSelectModle = prodSelectModles.get(i);

                        setDrawaleIsClick(true);
                        setTitleDatas();
                        dialog.dismiss();
                        return;
                    }
                }

                ToastUtil.showToast(InWhidSaveActivity.this,"没有选择任何配件");
            }
        });

        // Cancel closes the dialog and keeps whatever part was chosen before.
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Row adapter for the store dialog; checkbox state is kept in each model's isCheck rather than
     * in the views.
     */
    class MyAdapter_moreWhid extends BaseAdapter {

        List<ProdSelectModle> prodSelectModles = new ArrayList<>();
        public MyAdapter_moreWhid(List<ProdSelectModle> prodSelectModles) {
            this.prodSelectModles = prodSelectModles;
        }

        @Override
        public int getCount() {
            return prodSelectModles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses the held views when a row is recycled and re-applies the checkbox from isCheck,
         * so a recycled row shows its own state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder_moreWhid viewHolder_stock;

            if (convertView == null){
                viewHolder_stock = new ViewHolder_moreWhid();
                convertView = LayoutInflater.from(InWhidSaveActivity.this).inflate(R.layout.item_morewhid,null);

                viewHolder_stock.tv_whid = convertView.findViewById(R.id.tv_whid);
                viewHolder_stock.tv_nums = convertView.findViewById(R.id.tv_nums);
                viewHolder_stock.ck = convertView.findViewById(R.id.ck);

                convertView.setTag(viewHolder_stock);
            }else viewHolder_stock = (ViewHolder_moreWhid) convertView.getTag();

            // Each row shows the store name and the "可出库" quantity label with the part's fqty.
            viewHolder_stock.tv_whid.setText(prodSelectModles.get(position).storeName);
            viewHolder_stock.tv_nums.setText(languagePresenter.getTextLanguageMessage("可出库") + ":" + prodSelectModles.get(position).fqty);
            viewHolder_stock.ck.setChecked(prodSelectModles.get(position).isCheck);


            // A new listener is set on every bind, so it always points at this row's position.
            viewHolder_stock.ck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Flips the model's isCheck and the box together, so reading isCheck on OK
                    // matches what the user sees.
                    if (prodSelectModles.get(position).isCheck){
                        viewHolder_stock.ck.setChecked(false);
                        prodSelectModles.get(position).isCheck = false;
                    }else {
                        viewHolder_stock.ck.setChecked(true);
                        prodSelectModles.get(position).isCheck = true;;
                    }
                }
            });

            return convertView;
        }

    }

    /**
     * Holds a row's store name, quantity and checkbox views between binds.
     */
    class ViewHolder_moreWhid {
        TextView tv_whid,tv_nums;
        CheckBox ck;

    }

    /**
     * Handles the scanner's result by putting the scanned id into the part field; the user then
     * presses enter there to search for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SCAN_CODE_STOCK_NEW_OUT_INSAVE is the scan request code; the scanned id only fills the product field, which also
        // drops any current selection through the text watcher.
        if (requestCode == Constant.SCAN_CODE_STOCK_NEW_OUT_INSAVE && data != null){
            // An empty id leaves the field unchanged and only shows a toast.
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)){
                et_prod.setText(productId);
            }else ToastUtil.showToast(this,"未扫到任何的产品信息");
        }
    }

}
