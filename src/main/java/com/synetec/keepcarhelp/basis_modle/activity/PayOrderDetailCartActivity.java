/*
 * Shows one sales document (a sales order, an online or inquiry order, or a sales return), lets
 * the user edit its header and lines, and runs the server actions its state allows. initData
 * copies the list row passed in the intent into fields, and initView builds the form, choosing its
 * layout from the intent's type and the doctype. getOrderDetail then loads lines, totals and the
 * server's button list, which initbottomButton turns into visible actions. Saves and line edits
 * reload details through getOrderDetail, while close, delete, audit and delivery set the app-wide
 * "refresh" flag and finish the screen. Payment types, freight types and return reasons come from
 * the BaseApplication cache when present, else from the server, which then fills that cache.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSaleReturnAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjTypeSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjWarehouseAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.PayOrderDetailAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.SerializableMap;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.CommonWarehouse;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.ConnectivityUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 销售单详情 包括销售退货单
 */
public class PayOrderDetailCartActivity extends BaseActivity implements OnClickListener {

    /**
     * Rows for the other-income-type spinner, one map per entry of the other_income_type string
     * array with its text under "name". The spinner position, not the text, decides which optype
     * code is sent.
     */
    List<Map<String, Object>> otherType;
    /**
     * Warehouse rows shared by every return-line dialog this activity opens. The list is filled by
     * GetStoresList only while it is empty, so later dialogs reuse the rows without another
     * request.
     */
    List<Map<String, Object>> mWareHouses = new ArrayList<Map<String, Object>>();
    /**
     * Adapters for the settlement-type and freight-type spinners. They are bound to mTypes and
     * mFreightType, so notifying them after those lists are refilled in place refreshes the
     * spinners.
     */
    HjTypeSearchAdapt mHjTypeSearchAdapt, mHjTypeSearchAdapt2;
    /**
     * Adapter for the line list. Its mode is the intent type, or 0 for a pending sales order.
     * initbottomButton and reserverOrder change its delete flag and type later, and getOrderDetail
     * may mark it as online.
     */
    PayOrderDetailAdapt mPayOrderDetailAdapt;
    TextView mTvStatus;
    TextView mTvLogisticsCompany;
    /**
     * Line rows of the document. Each getOrderDetail replaces the contents of this same list so
     * the adapter keeps its reference. showCustomDialog and showdetail index into it by list
     * position.
     */
    List<Map<String, Object>> accessortyList;
    EditText etOtherIncome;
    EditText etDiscoutMoney;
    EditText etJianshou;
    EditText etRemark;
    TextView tvProjectCount, tvTotalMoney, tvRealTotalMoney, tvOrderStatus;
    LinearLayout lyAddProduct, lyBottomStatus;
    Button btnDeliverGoods, btnSave, btnReverseOrder, btnDeleteOrder, btnCloseOreder, btnShenghe, btnSign, btnSalesCancelled, btnViewLogistics;
    Spinner mSpAccoutSettlemType, mSpFreightType;
    /**
     * Public so getPayTypeList and getDeliverTypeList, which create them if null, can refill them
     * in place. The spinner listeners read the selected row's id, and for settlement also its
     * flag, from these lists by position.
     */
    public List<Map<String, Object>> mTypes, mFreightType;
    /**
     * Header values copied from the intent map in initData. An absent or empty key leaves the
     * default empty string in place, and these values seed the form fields in initView.
     */
    String mDocnoStr = "";
    String mCustomStr = "";
    protected String mCarIdStr;
    String mdateStr = "";
    /**
     * Screen mode from the intent extra "type", -1 when absent. initView branches on 0 to 7: 3 is
     * a sales return whose fields stay enabled, and 5 is a return that disables them. Several save
     * and delete paths also check for 3.
     */
    int type = -1;
    public String mProdIdStr;
    String customeridStr = "";
    /**
     * Return type id parsed from "returntypeid". A value of 2 makes the add row open the
     * return-type screen with the "stockreturn" extra. Its integer part is sent as type with each
     * edited return line.
     */
    double returntype;
    String strdecamtStr = "";
    String mOpamtStr = "";
    String mDecamtStr = "";
    String mRemarks = "";
    protected String mMengIdStr;
    /**
     * Every Param built in this class passes through addUserInformation before it is posted.
     */
    private BaseUrlManage baseUrlManage;//加公共请求参数工具类
    /**
     * Runs the supplier, logistics-company, shop and contact lookups behind the search dialog
     * opened by showCustomDialog.
     */
    private CommonWarehouse commonWarehouse;
    /**
     * Online flag parsed from "isonline". Only the value 1 together with doctype "SQ" makes
     * orderType 1.
     */
    double mIsonline = 0;
    /**
     * Document type code from the intent. "SO" and "SQ" decide the title, orderType, and the
     * endpoints used for line edits and deletes. The code is also sent as doctype when loading and
     * as billType when delivering.
     */
    String mDoctypeStr = "";
    /**
     * Set in initView: "SO" gives 0, "SQ" with mIsonline 1 gives 1, and every other combination,
     * including an "SQ" order with mIsonline 0, gives 2.
     */
    int orderType = 0;//0销售单，和销售状态订单 1网上订单 2询价单

    Spinner spOtherIncomeType;
    /**
     * Optype code sent with saves: "" for spinner position 0, then "1", "3" and "4" for positions
     * 1 to 3. A positive other-income amount with "" here blocks saving.
     */
    String otherIncomeType = "";
    /**
     * Filled from the order's logisticsid on each detail load, or from the customerid of a company
     * picked in the search dialog, and sent as logisticsid when delivering.
     */
    String logisticIdStr;//物流Id
    String logisticStr;//物流号码
    String logisticscompanyStr;//物流公司名称

    /**
     * The BaseUrlManage and CommonWarehouse helpers are created before initView, which starts
     * requests and wires the search that use them. initData must run before initView because the
     * view setup branches on the fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_detail);
        baseUrlManage = new BaseUrlManage();//公共请求参数
        commonWarehouse = new CommonWarehouse(this);
        initData();
        initView();
    }

    /**
     * Copies the list row that opened this screen, passed as a SerializableMap extra, into fields.
     * Each key is read only when StringUtil reports it non-empty, so missing keys keep the
     * defaults. Numeric ids arrive as text that parseDouble reads, and they are cast to int where
     * they serve as ids.
     */
    private void initData() {
        String[] strings = getResources().getStringArray(R.array.other_income_type);
        otherType = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", strings[i]);
            otherType.add(map);
        }
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
            // Without this extra, every header field keeps its default and only type is taken from
            // the intent.
            SerializableMap serializableMap = (SerializableMap) intent.getSerializableExtra("serializableMap");
            if (serializableMap != null) {
                Map<String, Object> map = serializableMap.getMap();
                if (!StringUtil.isEmpty(map.get("signin"))) {
                    mSignIn = StringUtil.parseDouble(map.get("signin").toString());
                }
                if (!StringUtil.isEmpty(map.get("operatestae"))) {
                    mOperatestae = StringUtil.parseDouble(map.get("operatestae").toString());
                }
                if (!StringUtil.isEmpty(map.get("deliverid"))) {
                    // deliverid and paymentid seed the freight and settlement spinners.
                    // getDeliverTypeList and getPayTypeList select the row with these ids once
                    // their lists arrive.
                    mdeliverid = (int) StringUtil.parseDouble(map.get("deliverid").toString());
                }
                if (!StringUtil.isEmpty(map.get("paymentid"))) {
                    mPaymentid = (int) StringUtil.parseDouble(map.get("paymentid").toString());
                }
                if (!StringUtil.isEmpty(map.get("id"))) {
                    midStr = map.get("id").toString();
                }
                if (!StringUtil.isEmpty(map.get("customerid"))) {
                    customeridStr = map.get("customerid").toString();
                }
                if (!StringUtil.isEmpty(map.get("docno"))) {
                    mDocnoStr = map.get("docno").toString();
                }
                if (!StringUtil.isEmpty(map.get("dates"))) {
                    mdateStr = map.get("dates").toString();
                }
                // Lists opened as types 3, 4 and 5 carry the customer under "customername"; all
                // other types carry it under "name".
                if (type == 3 || type == 4 || type == 5) {
                    if (!StringUtil.isEmpty(map.get("customername"))) {
                        mCustomStr = map.get("customername").toString();
                    }
                } else {
                    if (!StringUtil.isEmpty(map.get("name"))) {
                        mCustomStr = map.get("name").toString();
                    }
                }

                if (!StringUtil.isEmpty(map.get("isonline"))) {
                    mIsonline = StringUtil.parseDouble(map.get("isonline").toString());//是否网上订单
                }
                if (!StringUtil.isEmpty(map.get("doctype"))) {
                    mDoctypeStr = map.get("doctype").toString();
                }
                if (!StringUtil.isEmpty(map.get("decamt"))) {
                    mDecamtStr = map.get("decamt").toString();
                }
                if (!StringUtil.isEmpty(map.get("remarks"))) {
                    mRemarks = map.get("remarks").toString();
                }
                if (!StringUtil.isEmpty(map.get("opamt"))) {
                    mOpamtStr = map.get("opamt").toString();
                }
                if (!StringUtil.isEmpty(map.get("optype"))) {
                    mOptype = StringUtil.parseDouble(map.get("optype").toString());
                }
                if (!StringUtil.isEmpty(map.get("returntypeid"))) {
                    // Kept as a double. onClick compares it with 2, and initReturnDialog sends its
                    // integer part.
                    returntype = StringUtil.parseDouble(map.get("returntypeid").toString());
                }
                if (!StringUtil.isEmpty(map.get("strdecamt"))) {
                    strdecamtStr = map.get("strdecamt").toString();
                }
                if (!StringUtil.isEmpty(map.get("paymentflag"))) {
                    paymentflag = StringUtil.parseDouble(map.get("paymentflag").toString());
                }

            }
        }
    }

    /**
     * Binds the form, then sets the title and orderType from the doctype, hides every bottom
     * button, adjusts fields for the intent type, builds the line adapter, and starts the payment,
     * freight and detail requests. Buttons stay hidden until getOrderDetail's button list arrives,
     * so a screen whose detail load fails offers no actions beyond back.
     */
    private void initView() {
        //物流信息
        LinearLayout lyLogisticsInfo = (LinearLayout) findViewById(R.id.ly_logistics_info);
        tvlogisiticsCompany = (TextView) findViewById(R.id.tv_logistics_company);
        tvLogisticsNo = (TextView) findViewById(R.id.tv_logistics_no);
        etJianshou = (EditText) findViewById(R.id.et_iianshou);
        tvDeliveryAddress = (TextView) findViewById(R.id.tv_delivery_address);

        //标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Types 3, 4 and 5 later replace this title, and type 6 does so for orderType 1 or 2.
        if (StringUtil.isSame(mDoctypeStr, "SO")) {
            tvTitle.setText("销售订单");
            orderType = 0;
        } else if (StringUtil.isSame(mDoctypeStr, "SQ") && mIsonline == 1) {
            tvTitle.setText("网上订单");//状态为网上订单时
            orderType = 1;
        } else {
            orderType = 2;
            tvTitle.setText("询价单");
        }
        //订单状态
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        findViewById(R.id.rl_back).setOnClickListener(this);
        //单号
        TextView mTvDocno = (TextView) findViewById(R.id.tv_code);
        mTvDocno.setText(mDocnoStr);
        //状态
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        //日期
        TextView mTvdate = (TextView) findViewById(R.id.tv_date);
        mTvdate.setText(mdateStr);
        LinearLayout lyDate = (LinearLayout) findViewById(R.id.ly_date);
        //客户
        TextView mTvCustom = (TextView) findViewById(R.id.tv_custom);
        if (!StringUtil.isEmpty(mCustomStr)) {
            mTvCustom.setText(mCustomStr);
        } else {
            // With no customer name, types 0 to 3 show a placeholder text while the other types
            // show nothing.
            if (type == 0 || type == 1 || type == 2 || type == 3) {
                mTvCustom.setText("未签约");
            } else {
                mTvCustom.setText("");
            }
        }
        //结算方式
        mSpAccoutSettlemType = (Spinner) findViewById(R.id.sp_accout_settlem_type);
        mTypes = new ArrayList<Map<String, Object>>();
        mHjTypeSearchAdapt = new HjTypeSearchAdapt(this, mTypes);
        mSpAccoutSettlemType.setAdapter(mHjTypeSearchAdapt);
        // Picking a settlement row stores its id in mPaymentid and its flag in paymentflag.
        // showNonErpDialog treats flag 6, for an ERP user, as requiring logistics details before
        // delivery.
        mSpAccoutSettlemType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mTypes directly, so the adapter must stay bound to this
                // same list instance.
                Map<String, Object> selectItemMap = mTypes.get(position);
                if (!StringUtil.isEmpty(selectItemMap.get("id"))) {
                    mPaymentid = (int) StringUtil.parseDouble(selectItemMap.get("id").toString());
                }
                if (!StringUtil.isEmpty(selectItemMap.get("flag"))) {
                    paymentflag = StringUtil.parseDouble(selectItemMap.get("flag").toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //运费方式
        mSpFreightType = (Spinner) findViewById(R.id.sp_freight_type);
        mFreightType = new ArrayList<Map<String, Object>>();
        mHjTypeSearchAdapt2 = new HjTypeSearchAdapt(this, mFreightType);
        mSpFreightType.setAdapter(mHjTypeSearchAdapt2);
        mSpFreightType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the freight row's id is kept; it is what saves and the add-product screens
                // send as deliverid.
                Map<String, Object> selectItemMap = mFreightType.get(position);
                if (!StringUtil.isEmpty(selectItemMap.get("id"))) {
                    mdeliverid = (int) StringUtil.parseDouble(selectItemMap.get("id").toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //折让金额
        etDiscoutMoney = (EditText) findViewById(R.id.et_discout_money);
        etDiscoutMoney.setText(mDecamtStr);
        // Limits the discount to two decimals: "12.345" is cut to "12.34", a lone "." becomes
        // "0.", and "05" collapses to "0". Each setText re-enters this watcher with the corrected
        // text, which then passes every check, e.g. "0." is left alone.
        etDiscoutMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int arg2, int arg3) {


                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        etDiscoutMoney.setText(s);
                        etDiscoutMoney.setSelection(s.length());
                    }
                }
                // substring(0) returns the whole trimmed text, so this branch fires only when the
                // field is exactly ".".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etDiscoutMoney.setText(s);
                    etDiscoutMoney.setSelection(2);
                }

                // Any character after a leading zero other than "." is dropped, so typing "007"
                // leaves "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etDiscoutMoney.setText(s.subSequence(0, 1));
                        etDiscoutMoney.setSelection(1);
                        return;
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
        });

        etOtherIncome = (EditText) findViewById(R.id.et_other_income);
        etOtherIncome.setText(mOpamtStr);
        // Applies the same two-decimal, leading-point and leading-zero rules as the discount field
        // to the other-income amount.
        etOtherIncome.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        etOtherIncome.setText(s);
                        etOtherIncome.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etOtherIncome.setText(s);
                    etOtherIncome.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etOtherIncome.setText(s.subSequence(0, 1));
                        etOtherIncome.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        spOtherIncomeType = (Spinner) findViewById(R.id.sp_other_income_type);
        HjTypeSearchAdapt hjTypeSearchAdapt = new HjTypeSearchAdapt(this, otherType);
        spOtherIncomeType.setAdapter(hjTypeSearchAdapt);

        // Maps the stored optype back to a spinner position: 1 goes to 1, 3 to 2 and 4 to 3. Any
        // other value leaves position 0, which the listener below maps to the empty code.
        if (mOptype == 1.0) {
            spOtherIncomeType.setSelection(1);
        } else if (mOptype == 3.0) {
            spOtherIncomeType.setSelection(2);
        } else if (mOptype == 4.0) {
            spOtherIncomeType.setSelection(3);
        }
        // Inverse of the mapping above, so a loaded optype of 3 is sent as "3" again when saved
        // without touching the spinner.
        spOtherIncomeType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    otherIncomeType = "";
                } else if (position == 1) {
                    otherIncomeType = "1";
                } else if (position == 2) {
                    otherIncomeType = "3";
                } else if (position == 3) {
                    otherIncomeType = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //备注
        etRemark = (EditText) findViewById(R.id.et_remark);
        etRemark.setText(mRemarks);
        //添加产品
        lyAddProduct = (LinearLayout) findViewById(R.id.ly_add_produce);
        lyAddProduct.setOnClickListener(this);
        //项目数
        tvProjectCount = (TextView) findViewById(R.id.tv_project_count);
        //合计金额
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        //实际合计
        tvRealTotalMoney = (TextView) findViewById(R.id.tv_real_total_money);
        //底部状态按钮
        lyBottomStatus = (LinearLayout) findViewById(R.id.ly_bottom_status);

        //关闭订单
        btnCloseOreder = (Button) findViewById(R.id.btn_close_oreder);
        btnCloseOreder.setOnClickListener(this);
        //保存
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        //删除订单
        btnDeleteOrder = (Button) findViewById(R.id.btn_delete_order);
        btnDeleteOrder.setOnClickListener(this);
        //反订单
        btnReverseOrder = (Button) findViewById(R.id.btn_reverse_order);
        btnReverseOrder.setOnClickListener(this);
        //发货
        btnDeliverGoods = (Button) findViewById(R.id.btn_deliver_goods);
        btnDeliverGoods.setOnClickListener(this);
        //审核 转销售单
        btnShenghe = (Button) findViewById(R.id.btn_shenghe);
        btnShenghe.setOnClickListener(this);
        //签收
        btnSign = (Button) findViewById(R.id.btn_sign);
        btnSign.setOnClickListener(this);
        //作废
        btnSalesCancelled = (Button) findViewById(R.id.btn_sales_cancelled);
        btnSalesCancelled.setOnClickListener(this);
        //查看物流信息
        btnViewLogistics = (Button) findViewById(R.id.btn_view_logistics);
        btnViewLogistics.setOnClickListener(this);

        // Every action button starts hidden; initbottomButton shows the ones the server lists once
        // details load.
        hiddeBottomStatus();
        // Types 0 and 1 keep the default layout with all header fields enabled.
        if (type == 0 || type == 1) {

        } else if (type == 2) {//打开待下单
            // An online order opened as pending is read-only at first. Its fields are enabled
            // again only if the server's button list contains btnsave.
            if (orderType == 1) {//网上订单
                isEdit(false);
            }
        } else if (type == 3) {//退货单
            tvTitle.setText("销售退货单");
            LinearLayout lyJianshou = (LinearLayout) findViewById(R.id.ly_jianshou);
            etJianshou.setText(strdecamtStr.trim());
            TextView tvAddContinueProduce = (TextView) findViewById(R.id.tv_add_continue_produce);
            tvAddContinueProduce.setText("继续选购");
            findViewById(R.id.rl_other_income_type).setVisibility(View.GONE);//其他收入类型
            findViewById(R.id.ly_other).setVisibility(View.GONE);//其他收入
            lyJianshou.setVisibility(View.VISIBLE);
            lyDate.setVisibility(View.VISIBLE);
        } else if (type == 4) {//打开从销售状态
            // Opened from the sales-state list, the document is always read-only. Online orders
            // hide the bottom bar, though initbottomButton makes it visible again if the server
            // returns buttons. Other orders show the sign state.
            isEdit(false);
            if (orderType == 1) {
                lyBottomStatus.setVisibility(View.GONE);
                tvTitle.setText("网上订单");
            } else {
                tvTitle.setText("销售单");
                if (mSignIn == 1) {
                    // A signed order (mSignIn 1) shows the sign button disabled and relabeled as
                    // signed. An unsigned one keeps this activity as its click handler.
                    btnSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.brown_back_corners_boder));
                    btnSign.setText("已签收");
                    btnSign.setEnabled(false);
                } else {
                    btnSign.setOnClickListener(this);
                }
            }
        } else if (type == 5) {
            tvTitle.setText("销售退货单");
            LinearLayout lyJianshou = (LinearLayout) findViewById(R.id.ly_jianshou);
            etJianshou = (EditText) findViewById(R.id.et_iianshou);
            etJianshou.setText(strdecamtStr);
            findViewById(R.id.rl_other_income_type).setVisibility(View.GONE);//其他收入类型
            findViewById(R.id.ly_other).setVisibility(View.GONE);//其他收入
            lyJianshou.setVisibility(View.VISIBLE);
            lyDate.setVisibility(View.VISIBLE);
            isEdit(false);
        } else if (type == 6) {//作废订单

            if (orderType == 1) {
                tvTitle.setText("网上订单");
            } else if (orderType == 2) {
                tvTitle.setText("询价订单");
            }

            isEdit(false);

        } else if (type == 7) {//物流
            lyLogisticsInfo.setVisibility(View.VISIBLE);
            isEdit(false);
        }

        //配件列表
        mlvAccessory = (ListView4ScrollView) findViewById(R.id.lv_accessory);
        accessortyList = new ArrayList<Map<String, Object>>();
        // A sales order opened as pending (type 2) uses adapter mode 0. Every other case passes
        // the intent type unchanged, e.g. a type 5 return uses mode 5.
        if (orderType == 0 && type == 2) { //打开待下单
            mPayOrderDetailAdapt = new PayOrderDetailAdapt(this, accessortyList, 0);
        } else {
            mPayOrderDetailAdapt = new PayOrderDetailAdapt(this, accessortyList, type);
        }
        mlvAccessory.setAdapter(mPayOrderDetailAdapt);


        // The three requests run independently. Each spinner selects its stored id when its own
        // list arrives, whatever order the responses come in.
        getPayTypeList();
        getDeliverTypeList();
        //获取详情
        getOrderDetail();
    }

    /**
     * Line list whose item click listener initbottomButton clears on every rebuild of the buttons.
     */
    ListView4ScrollView mlvAccessory;//订单项目列表
    /**
     * Document id from the intent's "id". Every order request identifies the document by it, sent
     * as mid or id depending on the endpoint.
     */
    String midStr = "";
    TextView tvDeliveryAddress;//配送地址
    /**
     * Delivery dialog, kept so that deliverGoods can dismiss it after a successful delivery.
     */
    Dialog showNonErp;
    TextView tvlogisiticsCompany, tvLogisticsNo;//物流公司 物流单号
    /**
     * 0 means not chosen yet. The list callbacks then adopt the first row's id so a save still
     * sends a value.
     */
    int mPaymentid = 0;// 结算方式
    int mdeliverid = 0;// 运费方式
    double mOptype = 0;// 其他收入类型
    /**
     * 1 means the order is already signed; a type 4 screen then shows the sign button disabled.
     */
    double mSignIn = 0;
    double mOperatestae = 0;
    /**
     * Flag of the selected settlement type. A value of 6, for an ERP user, makes logistics company
     * and number required before delivery.
     */
    double paymentflag;

    /**
     * 隐藏底部按钮
     */
    private void hiddeBottomStatus() {
        // Hides the bar and all nine buttons. Callers then show only the ones they need, so no
        // button survives from a previous state.
        lyBottomStatus.setVisibility(View.GONE);
        btnCloseOreder.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        btnDeleteOrder.setVisibility(View.GONE);
        btnReverseOrder.setVisibility(View.GONE);
        btnDeliverGoods.setVisibility(View.GONE);
        btnShenghe.setVisibility(View.GONE);
        btnSign.setVisibility(View.GONE);
        btnSalesCancelled.setVisibility(View.GONE);
        btnViewLogistics.setVisibility(View.GONE);
    }

    /**
     * Set to 1 when the server lists btnaddproduct. The line-edit overload of showCustomDialog
     * opens editors only while it is 1.
     */
    int isenable = 0;

    /**
     * 是否可编辑
     */
    private void isEdit(boolean bb) {
        // Toggles every header input together: both spinners, the other-income amount and type,
        // discount, remark and ly_jianshou fields. Line editing is controlled separately, through
        // the adapter mode and isenable.
        if (bb) {
            mSpAccoutSettlemType.setEnabled(true);
            mSpFreightType.setEnabled(true);
            etOtherIncome.setEnabled(true);
            etDiscoutMoney.setEnabled(true);
            spOtherIncomeType.setEnabled(true);
            etRemark.setEnabled(true);
            etJianshou.setEnabled(true);
        } else {
            etJianshou.setEnabled(false);
            mSpAccoutSettlemType.setEnabled(false);
            mSpFreightType.setEnabled(false);
            etOtherIncome.setEnabled(false);
            etDiscoutMoney.setEnabled(false);
            spOtherIncomeType.setEnabled(false);
            etRemark.setEnabled(false);
        }
    }


    /**
     * @param list 根据按钮编码显示
     */
    private void initbottomButton(List<Map<String, Object>> list) {
        // Rebuilds actions from the server's btnarray rows. Line deletion and item clicks are
        // reset first, then each BtnCode shows its button. Rows without a BtnCode are skipped,
        // codes not matched below show nothing, and a null or empty list hides the bar.
        mPayOrderDetailAdapt.setIsShowdeleTe(0);
        mPayOrderDetailAdapt.notifyDataSetChanged();
        mlvAccessory.setOnItemClickListener(null);
        if (list != null && list.size() > 0) {
            hiddeBottomStatus();
            lyBottomStatus.setVisibility(View.VISIBLE);
            for (Map<String, Object> m : list) {
                if (StringUtil.isEmpty(m.get("BtnCode"))) {
                    continue;
                }
                String btnCodeStr = m.get("BtnCode").toString();
                if (StringUtil.isSame(btnCodeStr, "btnsave")) {
                    // btnsave is the only code that enables the header fields; without it the
                    // fields keep the state initView left.
                    isEdit(true);
                    btnSave.setVisibility(View.VISIBLE);
                } else if (StringUtil.isSame(btnCodeStr, "btnorderclose")) {
                    btnCloseOreder.setVisibility(View.VISIBLE);

                } else if (StringUtil.isSame(btnCodeStr, "btnaddproduct")) {
                    // btnaddproduct also turns on line deletion in the adapter and, through
                    // isenable, line editing.
                    lyAddProduct.setVisibility(View.VISIBLE);
                    mPayOrderDetailAdapt.setIsShowdeleTe(1);
                    mPayOrderDetailAdapt.notifyDataSetChanged();
                    isenable = 1;
                } else if (StringUtil.isSame(btnCodeStr, "btncancelorder")) {
                    btnReverseOrder.setVisibility(View.VISIBLE);

                } else if (StringUtil.isSame(btnCodeStr, "btnsendrefund")) {


                } else if (StringUtil.isSame(btnCodeStr, "btnsendsend")) {
                    btnDeliverGoods.setVisibility(View.VISIBLE);

                } else if (StringUtil.isSame(btnCodeStr, "btncheck")) {
                    btnShenghe.setVisibility(View.VISIBLE);

                } else if (StringUtil.isSame(btnCodeStr, "btnsign")) {
                    btnSign.setVisibility(View.VISIBLE);

                } else if (StringUtil.isSame(btnCodeStr, "btnsalcancel")) {


                } else if (StringUtil.isSame(btnCodeStr, "btndelete")) {
                    btnDeleteOrder.setVisibility(View.VISIBLE);
                } else if (StringUtil.isSame(btnCodeStr, "btnviewlogistics")) {
                    btnViewLogistics.setVisibility(View.VISIBLE);
                }
            }
        } else {
            hiddeBottomStatus();
        }
    }


    /**
     * Saves the header of a sales order (orderType 0). The checks run in order: logged in,
     * customer present, other-income type chosen when the amount is positive, and discount no
     * larger than the real total. For example, with autorealvalue 100.00 a discount of "120" is
     * refused. Header fields this screen does not edit are sent as empty strings.
     */
    private void saveSalesOrderMaster() {

        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        if (StringUtil.isEmpty(customeridStr)) {
            ToastUtil.showToast(getApplicationContext(), "先选择客户");
            return;
        }
        String otherIncomeStr = etOtherIncome.getText().toString();
        // Other income above zero needs a type; an amount of zero saves with the empty code.
        if (StringUtil.parseDouble(otherIncomeStr) > 0 && StringUtil.isEmpty(otherIncomeType)) {
            ToastUtil.showToast(getApplicationContext(), "请选择其他收入类型");
            return;
        }
        String discountStr = etDiscoutMoney.getText().toString();
        // autorealvalue comes from the last detail load, so before details arrive it is 0 and any
        // positive discount is refused.
        if (autorealvalue < StringUtil.parseDouble(discountStr)) {
            ToastUtil.showToast(getApplicationContext(), "折让金额不能大于总金额");
            return;
        }
        // 显示加载信息
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("SaveSalesOrderMaster");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("mid", midStr);
        param.setParameter("customerid", customeridStr);
        param.setParameter("empid", "");
        param.setParameter("paymentid", mPaymentid);// 结算方式
        param.setParameter("deliverid", mdeliverid);//运费方式
        param.setParameter("accid", "");
        param.setParameter("acccustomerid", "");
        param.setParameter("decamt", etDiscoutMoney.getText().toString());// 折让金额
        param.setParameter("priorityid", "");
        param.setParameter("deliveryaddr", tvDeliveryAddress.getText().toString());
        param.setParameter("ticketno", "");
        param.setParameter("taxtype", "");
        param.setParameter("remarks", etRemark.getText().toString());//备注
        param.setParameter("departmentid", "");
        param.setParameter("opamt", otherIncomeStr);
        param.setParameter("optype", otherIncomeType);
        param.setParameter("logisticsid", "");
        param.setParameter("logisticsname", "");
        param.setParameter("floatingrate", "");
        param.setParameter("serserverrecordid", "");
        param.setParameter("serserverrecordname", "");
        param.setParameter("stkid", "");
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                // Sets the app-wide refresh flag, then reloads details so the totals reflect the
                // saved discount and other income.
                BaseApplication.getInstance().put("refresh", "refresh");
                getOrderDetail();
                if (result != null) {
                    // An empty server message falls back to the local success text.
                    if (StringUtil.isEmpty(result.Message)) {
                        ToastUtil.showToast(getApplicationContext(), "保存成功");
                    } else {
                        ToastUtil.showToast(getApplicationContext(), result.Message);
                    }

                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }

                ToastUtil.showToast(getApplicationContext(), result.Message);

            }
        });
    }

    /**
     * Saves an online or inquiry order (orderType 1 or 2) through UpdateSalQuoteMaster. Only
     * discount, freight, settlement and other income are sent; remarks and customer are not part
     * of this request.
     */
    public void saveOrder() {
        String otherIncomeStr = etOtherIncome.getText().toString();
        if (StringUtil.parseDouble(otherIncomeStr) > 0 && StringUtil.isEmpty(otherIncomeType)) {
            ToastUtil.showToast(getApplicationContext(), "请选择其他收入类型");
            return;
        }
        // 显示加载信息
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("OrderManageAction.UpdateSalQuoteMaster");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("userId", BaseApplication.getInstance().userBean.userid);
        param.setParameter("mid", midStr);
        param.setParameter("decamt", etDiscoutMoney.getText().toString());
        param.setParameter("deliverid", mdeliverid);
        param.setParameter("paymentid", mPaymentid);
        param.setParameter("opamt", otherIncomeStr);
        param.setParameter("optype", otherIncomeType);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                BaseApplication.getInstance().put("refresh", "refresh");
                ToastUtil.showToast(getApplicationContext(), result.Message);
                getOrderDetail();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }

                ToastUtil.showToast(getApplicationContext(), result.Message);

            }
        });
    }

    /**
     * Saves a return header (type 3) through saveSalesReturnMaster, passing literal defaults for
     * fields this screen does not edit. The customer id text is parsed to an int, the ly_jianshou
     * text goes as decamt, and success sets the refresh flag and reloads details.
     */
    public void saveSaleReturn() {

        saveSalesReturnMaster((int) StringUtil.parseDouble(customeridStr), "0", mdeliverid + "", mPaymentid + "", "0", etRemark.getText().toString(), "0", "", "0", "0", etJianshou.getText().toString(), "", "", "", "0", "0", "0", midStr, new SaveSalesReturnMasterResult() {
            @Override
            public void sucess() {
                BaseApplication.getInstance().put("refresh", "refresh");
                getOrderDetail();
            }
        });


    }

    /**
     * Loads settlement types with flag 6, then selects the row whose id equals mPaymentid; e.g.
     * ids [1, 3, 5] with mPaymentid 3 select index 1. With mPaymentid 0, the first row's id is
     * adopted, so saving without touching the spinner still sends a type.
     */
    private void getPayTypeList() {
        getPayTypeList(new GetPayTypeListRequestResult() {
            @Override
            public void sucess() {
                mHjTypeSearchAdapt.notifyDataSetChanged();
                if (mPaymentid != 0) {
                    for (int i = 0; i < mTypes.size(); i++) {
                        Map<String, Object> mMap = mTypes.get(i);
                        if (StringUtil.isEmpty(mMap.get("id"))) {
                            continue;
                        }
                        if ((int) StringUtil.parseDouble(mMap.get("id").toString()) == mPaymentid) {
                            mSpAccoutSettlemType.setSelection(i);
                            break;
                        }
                    }
                } else {
                    if (mTypes.size() > 0) {
                        Map<String, Object> mMap = mTypes.get(0);
                        if (!StringUtil.isEmpty(mMap.get("id"))) {
                            mPaymentid = (int) StringUtil.parseDouble(mMap.get("id")
                                    .toString());
                        }
                    }
                }
            }

            @Override
            public void failue() {

            }
        }, 6);
    }

    /**
     * Loads sale freight types (isSaleOrPur 0, typeid 9) and matches mdeliverid the same way
     * settlement types are matched, adopting the first row's id when mdeliverid is 0.
     */
    private void getDeliverTypeList() {
        getDeliverTypeList(0, 9, new GetDeliverTypeListRequestResult() {
            @Override
            public void sucess() {
                mHjTypeSearchAdapt2.notifyDataSetChanged();
                if (mdeliverid != 0) {
                    for (int i = 0; i < mFreightType.size(); i++) {
                        Map<String, Object> mMap = mFreightType.get(i);
                        if (StringUtil.isEmpty(mMap.get("id"))) {
                            continue;
                        }
                        if ((int) StringUtil.parseDouble(mMap.get("id")
                                .toString()) == mdeliverid) {
                            mSpFreightType.setSelection(i);
                            break;
                        }
                    }
                } else {
                    if (mFreightType.size() > 0) {
                        Map<String, Object> mMap = mFreightType.get(0);
                        if (!StringUtil.isEmpty(mMap.get("id"))) {
                            mdeliverid = (int) StringUtil.parseDouble(mMap.get("id")
                                    .toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks from the back row, the add row, the bottom buttons and the delivery
        // dialog's logistics company field. Destructive or state-changing actions go through
        // showMyDialog codes first, e.g. delete uses 2, reverse uses 4 and audit uses 0.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_add_produce:
                // Returns add goods through the return-type screen, and other documents through
                // PayAddAccessories. Both receive the current header values, including edits not
                // yet saved.
                if (type == 3) {
                    Intent mIntent = new Intent(this, PaySalesReturnTypeActivity.class);
                    // A return type of 2 adds the "stockreturn" marker extra to the intent.
                    if (returntype == 2) {
                        mIntent.putExtra("stockreturn", "stockreturn");
                    }
                    mIntent.putExtra("docnoStr", mDocnoStr);
                    mIntent.putExtra("salesReceiptId", midStr);
                    mIntent.putExtra("customIdStr", customeridStr + "");
                    mIntent.putExtra("resultType", mPaymentid + "");
                    mIntent.putExtra("settleType", mdeliverid + "");
                    mIntent.putExtra("reduceAmount", etJianshou.getText().toString());
                    mIntent.putExtra("remark", etRemark.getText().toString());
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(this, PayAddAccessories.class);
                    mIntent.putExtra("customeridStr", customeridStr);
                    mIntent.putExtra("paymentidStr", mPaymentid + "");
                    mIntent.putExtra("deliveridStr", mdeliverid + "");
                    mIntent.putExtra("remark", etRemark.getText().toString());
                    mIntent.putExtra("decamtStr", etDiscoutMoney.getText().toString());
                    mIntent.putExtra("opamt", etOtherIncome.getText().toString());
                    mIntent.putExtra("optype", otherIncomeType);
                    mIntent.putExtra("doctype", mDoctypeStr);
                    mIntent.putExtra("mIdStr", midStr);
                    startActivity(mIntent);
                }
                break;
            case R.id.btn_close_oreder:
                turnOverQuotes();//关闭订单
                break;
            case R.id.btn_save:
                // Save picks its endpoint by document: returns (type 3) use saveSaleReturn, online
                // and inquiry orders use saveOrder, and sales orders use saveSalesOrderMaster.
                if (type == 3) {
                    saveSaleReturn();
                } else {
                    if (orderType == 1 || orderType == 2) {
                        saveOrder();
                    } else if (orderType == 0) {
                        saveSalesOrderMaster();//保存订单
                    }
                }

                break;
            case R.id.btn_delete_order:
                showMyDialog(2);
                break;
            case R.id.btn_reverse_order:
                showMyDialog(4);
                break;
            case R.id.btn_deliver_goods:
                // Delivery first asks for logistics company and number in showNonErpDialog.
                showNonErpDialog();
                break;
            case R.id.btn_shenghe:
                showMyDialog(0);

                break;
            case R.id.btn_sign:
                showMyDialog(1);

                break;

            case R.id.btn_view_logistics:
                Intent intent = new Intent(this, ViewLogisticsActivity.class);
                intent.putExtra("id", midStr);
                startActivity(intent);
                break;
            //选择物流公司
            case R.id.tv_logistics_company:
                // Opens the logistics company search (type 4), seeded with the current company
                // name. The chosen row's myname and customerid become the company name and
                // logisticIdStr, and clearing the text clears both.
                showCustomDialog(0, logisticscompanyStr, 4, new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        // The search dialog is dismissed before the row is read. mListSearch stays
                        // filled, so the position still indexes the tapped row.
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> mValueMap = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(mValueMap.get("myname"))) {
                            logisticscompanyStr = mValueMap.get("myname").toString();
                            mTvLogisticsCompany.setText(logisticscompanyStr);
                        }
                        if (!StringUtil.isEmpty(mValueMap.get("customerid"))) {
                            // A customerid that cannot be parsed leaves logisticIdStr as it was.
                            try {
                                logisticIdStr = "" + (int) StringUtil.exactDoubleValue(mValueMap.get("customerid").toString());
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void setValue(String value) {
                    }

                    @Override
                    public void noValueListenener() {
                        logisticscompanyStr = "";
                        logisticIdStr = "";
                        mTvLogisticsCompany.setText("");
                    }
                });
                break;
        }
    }

    /**
     * 获取详情
     */
    private void getOrderDetail() {
        // Reloads the whole document: buttons from btnarray, status texts, lines from the body
        // table, and header values and totals from the first main row. When offline or logged out
        // it only dismisses a pending loading dialog, so callers that showed one before calling
        // are not left with it open.
        if (!ConnectivityUtil.isOnline(this)) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            return;
        }
        if (BaseApplication.getInstance().userBean == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Param param = new Param("OrderManageAction.GetOrderDetail");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("userId", BaseApplication.getInstance().userBean.userid);
        param.setParameter("vendorxpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("doctype", mDoctypeStr);
        param.setParameter("id", midStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                // main holds the header row and body the lines, while orderstate, state_name and
                // btnarray are plain fields.
                List<Map<String, Object>> mainList = result.getDataTableFieldValue("main");
                List<Map<String, Object>> bodyList = result.getDataTableFieldValue("body");
                String statusStr = result.getDataFieldValue("orderstate");
                String orderStatusStr = result.getDataFieldValue("state_name");
                String bottomStr = result.getDataFieldValue("btnarray");
                // When the first btnarray row has OrderCode "SQ" and IsOnLine 1, the line adapter
                // is marked as online. Otherwise the adapter's order type is left as it was.
                if (!StringUtil.isEmpty(bottomStr)) {
                    List<Map<String, Object>> list_item = JsonUtil.toMapList(bottomStr);
                    if (list_item != null && list_item.size() > 0) {
                        Map<String, Object> map = list_item.get(0);
                        if (!StringUtil.isEmpty(map.get("OrderCode")) && !StringUtil.isEmpty(map.get("IsOnLine"))) {
                            if (StringUtil.isSame(map.get("OrderCode").toString(), "SQ") && StringUtil.parseDouble(map.get("IsOnLine").toString()) == 1) {
                                mPayOrderDetailAdapt.setorderType(1);
                            }
                        }

                    }
                    initbottomButton(list_item);
                } else {
                    initbottomButton(null);
                }
                // An empty orderstate hides the status label instead of showing blank text.
                if (StringUtil.isEmpty(statusStr)) {
                    tvOrderStatus.setVisibility(View.GONE);//订单状态
                } else {
                    tvOrderStatus.setVisibility(View.VISIBLE);//订单状态
                    tvOrderStatus.setText(statusStr);
                }
                mTvStatus.setText(orderStatusStr);//订单状态
                // The list is cleared and refilled rather than replaced, because the adapter holds
                // this same instance.
                if (bodyList != null && bodyList.size() > 0) {//配件列表
                    accessortyList.clear();
                    accessortyList.addAll(bodyList);
                } else {
                    accessortyList.clear();
                }
                mPayOrderDetailAdapt.notifyDataSetChanged();

                if (mainList != null && mainList.size() > 0) {
                    Map<String, Object> map = mainList.get(0);
                    // Address, logistics number and company are cleared when absent, so a reload
                    // leaves none of them stale. Line count and totals keep their previous text
                    // when their keys are missing.
                    if (!StringUtil.isEmpty(map.get("deliveryaddr"))) {//配送地址
                        tvDeliveryAddress.setText(map.get("deliveryaddr").toString());
                    } else {
                        tvDeliveryAddress.setText("");
                    }

                    if (!StringUtil.isEmpty(map.get("logisticsnum"))) {
                        tvLogisticsNo.setText(map.get("logisticsnum").toString());
                    } else {
                        tvLogisticsNo.setText("");
                    }
                    if (!StringUtil.isEmpty(map.get("logisticsname"))) {
                        logisticscompanyStr = map.get("logisticsname").toString();
                        tvlogisiticsCompany.setText(logisticscompanyStr);
                    } else {
                        tvlogisiticsCompany.setText("");
                    }

                    // logisticsid is written only when present, so an order without one keeps an
                    // id chosen earlier in the search dialog.
                    if (!StringUtil.isEmpty(map.get("logisticsid"))) {
                        logisticIdStr = "" + (int) StringUtil.exactDoubleValue(map.get("logisticsid").toString());
                    }
                    if (!StringUtil.isEmpty(map.get("details"))) {
                        tvProjectCount.setText(map.get("details").toString());//项目数
                    }
                    if (!StringUtil.isEmpty(map.get("tlamt"))) {//合计金额
                        String strtotalamt = map.get("tlamt").toString();
                        tvTotalMoney.setText(strtotalamt);
                    }
                    // The real total is rounded half-up to two places and formatted with
                    // DecimalFormat. Its pattern groups digits in fours because the last group
                    // before the point has four digits, so "1234567.895" shows as "123,4567.90".
                    // Text that BigDecimal cannot parse falls back to parseDouble and is shown
                    // unformatted.
                    if (!StringUtil.isEmpty(map.get("autamt"))) {//实际合计金额
                        String strautamt = map.get("autamt").toString();
                        try {
                            if (!StringUtil.isEmpty(strautamt)) {
                                BigDecimal one = new BigDecimal(strautamt);
                                autorealvalue = one.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                NumberFormat df = new DecimalFormat("####,####,####,####,###0.00");
                                tvRealTotalMoney.setText(df.format(autorealvalue));
                            }

                        } catch (Exception e) {
                            autorealvalue = StringUtil.parseDouble(strautamt);
                            tvRealTotalMoney.setText("" + autorealvalue);
                        }
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(PayOrderDetailCartActivity.this, result.Message);

            }
        });
    }

    /**
     * Real total from the last detail load, 0 until one succeeds. saveSalesOrderMaster compares
     * the discount against it.
     */
    double autorealvalue;

    /**
     * 关闭订单请求后台
     */
    private void turnOverQuotes() {
        // Closes the order through TurnOverQuotes, always sending docType "SQ". When offline it
        // returns without a message. Success shows the server text, sets the refresh flag and
        // closes this screen.
        if (!ConnectivityUtil.isOnline(this)) {
            return;
        }
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        // 显示加载信息
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("OrderManageAction.TurnOverQuotes");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("id", midStr);
        param.setParameter("docType", "SQ");
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(getApplicationContext(), result.Message);
                BaseApplication.getInstance().put("refresh", "refresh");
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(PayOrderDetailCartActivity.this, result.Message);

            }
        });
    }

    /**
     * Marks the order signed, without a loading dialog. On success it dismisses the confirmation,
     * turns the sign button into a disabled signed label as initView does for mSignIn 1, and
     * returns RESULT_OK to the caller. The screen stays open.
     */
    private void SaleSignIn() {
        if (!ConnectivityUtil.isOnline(this)) {
            return;
        }
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Param param = new Param("OrderManageAction.SaleSignIn");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("mid", midStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {

            }

            @Override
            public void onSuccess(ReturnValue result) {
                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
                btnSign.setEnabled(false);
                if (myDialog != null && !isFinishing()) {
                    myDialog.dismiss();
                }
                btnSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.brown_back_corners_boder));
                btnSign.setText("已签收");
                setResult(Activity.RESULT_OK);
            }

            @Override
            public void onFailure(ReturnValue result) {
                ToastUtil.showToast(PayOrderDetailCartActivity.this, result.Message);

            }
        });
    }

    /**
     * mycumsom: 0审核 1签收 2 删除订单 3 发货生成销售单  4 反订单  5针对无物流公司的进行发货
     */
    Dialog myDialog;

    /**
     * Builds a confirmation for the action code and runs that action on OK. The prompt text, and
     * whether the document number shows, depend on the code; audit (0) and logistics-less delivery
     * (5) show it. Each call creates a new dialog and overwrites myDialog, which SaleSignIn,
     * reverseOrderQuote and the audit callback dismiss.
     */
    private void showMyDialog(final int mycumsom) {

        myDialog = new Dialog(this, R.style.alertView);
        View dlgView = LayoutInflater.from(this).inflate(
                R.layout.dlg_shengheorsign, null);
        TextView tvSadleCode = (TextView) dlgView.findViewById(R.id.tv_sale_code);
        tvSadleCode.setText(mDocnoStr);
        TextView tvTishi = (TextView) dlgView.findViewById(R.id.tv_tishi);
        if (mycumsom == 1) {
            tvTishi.setText("是否确定要签收?");
            tvSadleCode.setVisibility(View.GONE);
        } else if (mycumsom == 0) {
            // For audits, returns get a plain prompt, while other documents are asked to confirm
            // turning into a sales order.
            if (type == 3) {
                tvTishi.setText("是否确定要审核该单据?");
            } else {
                tvTishi.setText("是否确定您确定要审核转为销售单吗?");
            }
            tvSadleCode.setVisibility(View.VISIBLE);
        } else if (mycumsom == 3) {
            tvTishi.setText("您确定要发货生成销售单吗？");
            tvSadleCode.setVisibility(View.GONE);
        } else if (mycumsom == 2) {
            tvTishi.setText("您是否确定要删除该单据?");
            tvSadleCode.setVisibility(View.GONE);
        } else if (mycumsom == 4) {
            tvTishi.setText("您是否确定要反下订 该订单？");
            tvSadleCode.setVisibility(View.GONE);
        } else if (mycumsom == 5) {
            tvTishi.setText("物流公司、物流单号为空，是否继续发货");
            tvSadleCode.setVisibility(View.VISIBLE);
        }
        TextView tvOk = (TextView) dlgView.findViewById(com.kernal.smartvision.R.id.tv_ok);
        TextView tvCancle = (TextView) dlgView
                .findViewById(com.kernal.smartvision.R.id.tv_cancle);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        myDialog.show();
        myDialog.setContentView(dlgView);
        // Width is two thirds of the screen width, e.g. 720 px on a 1080 px screen, with the
        // height wrapping the content.
        window.setLayout(CommonUtil.getScreenWidth(this) * 2 / 3, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
        tvOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Audit bill type: 1 (ST) for returns, 5 (SQ) for a pending online or inquiry
                // order, else 0 (SO). For example, type 2 with orderType 2 audits as SQ, and type
                // 4 with any orderType audits as SO.
                if (mycumsom == 0) {
                    int mBillType = 0;
                    if (type == 3) {
                        mBillType = 1;
                    } else if (type == 2 && orderType != 0) {
                        mBillType = 5;
                    }
                    auditDocno(mBillType, mDocnoStr, midStr, customeridStr, new BaseAuditDocnoResult() {

                        @Override
                        public void sucess() {
                            BaseApplication.getInstance().put("refresh", "refresh");
                            if (myDialog != null && !isFinishing()) {
                                myDialog.dismiss();
                            }
                            finish();
                        }

                        @Override
                        public void failue(ReturnValue result) {

                        }
                    });
                } else if (mycumsom == 1) {
                    SaleSignIn();
                } else if (mycumsom == 2) {
                    deleteSaleOrder();
                } else if (mycumsom == 3) {
                    logisticscompanyStr = "";
                    deliverGoods("");
                } else if (mycumsom == 4) {
                    reverseOrderQuote();
                } else if (mycumsom == 5) {
                    // Code 5 confirms a delivery with whatever number the delivery dialog held,
                    // which may be empty.
                    deliverGoods(logisticStr);
                }
            }
        });
        tvCancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myDialog != null && !isFinishing()) {
                    myDialog.dismiss();
                }
            }
        });
    }

    /**
     * 反订单
     */
    public void reverseOrderQuote() {
        // Reverses the order through ReverseOrderQuote, sending the user's isERP flag. On success
        // the confirmation closes and reserverOrder unlocks the form at once. getOrderDetail then
        // redraws the buttons from the server's list, replacing the ones reserverOrder showed.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("OrderManageAction.ReverseOrderQuote");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("id", midStr);
        param.setParameter("iserp", BaseApplication.getInstance().userBean.isERP);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                if (myDialog != null && !isFinishing()) {
                    myDialog.dismiss();
                }
                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
                BaseApplication.getInstance().put("refresh", "refresh");
                reserverOrder();
                getOrderDetail();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }

                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);

            }

            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * 反订单
     */
    private void reserverOrder() {
        // Puts the screen into edit mode after a reversal. Header fields are enabled, only save
        // and close are shown, the add row is shown except for online orders, and the line adapter
        // switches to mode 0.
        isEdit(true);
        // 底部的按钮
        hiddeBottomStatus();
        btnSave.setVisibility(View.VISIBLE);
        btnCloseOreder.setVisibility(View.VISIBLE);
        if (orderType == 1) {//订单状态为网上订单时隐藏
            lyAddProduct.setVisibility(View.GONE);
        } else {
            lyAddProduct.setVisibility(View.VISIBLE);
        }
        mPayOrderDetailAdapt.setType(0);
        mPayOrderDetailAdapt.notifyDataSetChanged();
    }

    /**
     * 删除订单
     */
    public void deleteSaleOrder() {
        // Deletes the whole document, using DeleteQuoteById for inquiry orders (orderType 2) and
        // DeleteSaleOrder otherwise. Success sets the refresh flag and closes the screen.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // 显示加载信息
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param;
        if (orderType == 2) {
            param = new Param("OrderManageAction.DeleteQuoteById");
        } else {
            param = new Param("DeleteSaleOrder");
        }
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("id", midStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
                BaseApplication.getInstance().put("refresh", "refresh");
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }

                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);

            }
        });
    }


    /***
     * 发货按钮的dialog，处理无物流的情况
     */
    private void showNonErpDialog() {
        // Asks for logistics company and number before delivery. The company field opens the
        // logistics search through onClick, which writes the pick back into mTvLogisticsCompany.
        // OK then delivers directly, asks to confirm a delivery with missing details (code 5), or
        // refuses when the settlement flag is 6 and the user is ERP.
        showNonErp = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dlg_non_erp_deliver_goods, null);
        mTvLogisticsCompany = (TextView) view.findViewById(R.id.tv_logistics_company);
        mTvLogisticsCompany.setOnClickListener(this);

        final EditText etNoLogistics = (EditText) view.findViewById(R.id.et_no_logistics);

        TextView cancle = (TextView) view
                .findViewById(com.kernal.smartvision.R.id.tv_cancle);
        TextView ok = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_ok);
        // 获取设置dialog的Winddow
        Window window = showNonErp.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        showNonErp.show();
        showNonErp.setContentView(view);
        // 设置窗口的大小
        window.setLayout(CommonUtil.getScreenWidth(this) * 2 / 3, WindowManager.LayoutParams.WRAP_CONTENT);
        showNonErp.setCanceledOnTouchOutside(true);
        showNonErp.show();

        // Prefills the company from the order's logisticsname or from an earlier pick.
        mTvLogisticsCompany.setText(logisticscompanyStr);
        mTvLogisticsCompany.setOnClickListener(this);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog's texts overwrite the shared fields, so a later retry from
                // updateCustomer resends the same number.
                logisticscompanyStr = mTvLogisticsCompany.getText().toString();
                logisticStr = etNoLogistics.getText().toString();
                if (StringUtil.isEmpty(logisticscompanyStr) || StringUtil.isEmpty(logisticStr)) {

                    // An isERP value that parses to 1 marks an ERP user. Only then, with
                    // settlement flag 6, are missing logistics details refused outright instead of
                    // confirmed.
                    if (paymentflag == 6 && StringUtil.parseDouble(BaseApplication.getInstance().userBean.isERP) == 1) {//代收
                        ToastUtil.showToast(getApplicationContext(), "结算方式代收,物流公司和单号不能为空");
                    } else {
                        showMyDialog(5);
                    }

                } else {
                    deliverGoods(logisticStr);
                }

            }
        });
        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showNonErp != null && !isFinishing()) {
                    showNonErp.dismiss();
                }

            }
        });
    }


    /**
     * 发货
     */
    public void deliverGoods(String logisticsnum) {
        // Ships the document by posting AuditDocno with operation "send" and state 1, along with
        // the logistics id, company and the given number. Success closes the delivery dialog, the
        // contact dialog and the screen. A failure with State -2 opens fillShenheInfo instead of a
        // toast; its OK updates the customer and calls this method again.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // 显示加载信息
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("AuditDocno");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("xpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
        // billType here is the document's own doctype text, whereas auditDocno maps a number to a
        // code.
        param.setParameter("billType", mDoctypeStr);
        param.setParameter("logisticsid", logisticIdStr);
        param.setParameter("logisticsnum", logisticsnum);
        param.setParameter("logisticscompany", logisticscompanyStr);
        param.setParameter("operation", "send");
        param.setParameter("iserp", BaseApplication.getInstance().userBean.isERP);
        param.setParameter("state", 1);
        param.setParameter("docno", mDocnoStr);
        param.setParameter("id", midStr);
        param.setParameter("username", BaseApplication.getInstance().userBean.chainname);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                // Both dialogs are nulled after dismissal, so later null checks see no open
                // dialog.
                if (showNonErp != null && !isFinishing()) {
                    showNonErp.dismiss();
                    showNonErp = null;
                }
                if (fillDialog != null && !isFinishing()) {
                    fillDialog.dismiss();
                    fillDialog = null;
                }
                if (!StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
                }
                BaseApplication.getInstance().put("refresh", "refresh");
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                if (result != null) {
                    // State -2 leads to the customer contact dialog, starting with empty fields,
                    // rather than an error toast. Other states show the server message.
                    if (result.State != -2) {
                        ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
                    } else {
                        fillShenheInfo("", "", "");
                    }
                }
            }
        });
    }

    /**
     * Contact dialog opened by fillShenheInfo; deliverGoods dismisses it after a successful retry.
     */
    Dialog fillDialog = null;

    /**
     * 弹出填充Dialog
     */
    private void fillShenheInfo(String addTelValue, String addMobileValue, String addAddressValue) {
        // Shows phone, landline and address fields prefilled with the given values. OK passes them
        // to updateCustomer and leaves the dialog open until the retried delivery succeeds, while
        // cancel only closes it.
        fillDialog = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_fill_shenghe_info, null);
        final EditText etPhone = (EditText) view.findViewById(R.id.et_phone);
        etPhone.setText(addMobileValue);
        final EditText etTel = (EditText) view.findViewById(R.id.et_tel);
        etTel.setText(addTelValue);
        final EditText etAddress = (EditText) view.findViewById(R.id.et_address);
        etAddress.setText(addAddressValue);
        Button btnCancle = (Button) view.findViewById(R.id.bn_cancle);
        Button btnOk = (Button) view.findViewById(R.id.bn_ok);
        btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fillDialog != null && !isFinishing()) {
                    fillDialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = etPhone.getText().toString();
                String telStr = etTel.getText().toString();
                String addreStr = etAddress.getText().toString();
                updateCustomer(phoneStr, telStr, addreStr);

            }
        });
        // 获取设置dialog的Winddow
        Window window = fillDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        fillDialog.show();
        fillDialog.setContentView(view);
        fillDialog.setCanceledOnTouchOutside(true);
        fillDialog.show();
    }

    /**
     * 修改资料
     */
    private void updateCustomer(String phoneStr, String telStr, String addreStr) {
        // Requires all three values to be non-empty, checked in the order phone, landline,
        // address, before the login check. It then saves them for this order's customer and, on
        // success, retries deliverGoods with the stored logistics number.
        if (StringUtil.isEmpty(phoneStr)) {
            ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
            return;
        }
        if (StringUtil.isEmpty(telStr)) {
            ToastUtil.showToast(getApplicationContext(), "固定电话不能为空");
            return;
        }
        if (StringUtil.isEmpty(addreStr)) {
            ToastUtil.showToast(getApplicationContext(), "地址不能为空");
            return;
        }
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        Param param = new Param("UpdateCustomer");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("customeid", customeridStr);
        param.setParameter("orderid", midStr);
        param.setParameter("address", addreStr);
        param.setParameter("tel", telStr);
        param.setParameter("phone", phoneStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onSuccess(ReturnValue result) {
                deliverGoods(logisticStr);//发货
            }

            @Override
            public void onFailure(ReturnValue result) {
                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
            }
        });
    }

    /**
     * If either flag is non-empty, details reload once and both flags are cleared, so resuming
     * again does not reload twice. With neither set, resuming does nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Object qpyreturtfresh = BaseApplication.getInstance().get("qpysalreturntfresh");
        Object qpysalecartfresh = BaseApplication.getInstance().get("qpysalecartfresh");
        if (!StringUtil.isEmpty(qpysalecartfresh) || !StringUtil.isEmpty(qpyreturtfresh)) {
            getOrderDetail();
            BaseApplication.getInstance().put("qpysalreturntfresh", "");
            BaseApplication.getInstance().put("qpysalecartfresh", "");
        }
    }


    /**
     * 查看详情
     */
    public void showdetail(int posiont) {
        // Opens the goods detail for the line at posiont, passing prodid as integer text (e.g.
        // "1024.0" becomes "1024"), an order flag of 1, and the line's store name when present.
        Map<String, Object> map = accessortyList.get(posiont);
        Intent intent1 = new Intent(this, HJGoodsDetailActivity.class);
        if (!StringUtil.isEmpty(map.get("prodid"))) {
            intent1.putExtra("mid", "" + (int) StringUtil.parseDouble(map.get("prodid").toString()));
        }
        intent1.putExtra("order", 1);
        if (!StringUtil.isEmpty(map.get("storename"))) {
            intent1.putExtra("whiname", map.get("storename").toString());
        }
        startActivity(intent1);
    }

    /**
     * 可编辑时弹出修改第position条明细的对话框
     */
    public void showCustomDialog(final int isReceiveOrPay, String initStr, final int position, final HandleFullDialogItemClickEvent initDateLister) {
        // Line-edit entry point. Only while isenable is 1 does it open an editor for the line at
        // position in accessortyList: the return editor for type 3 and the sales editor otherwise.
        if (isenable == 1) {
            Map<String, Object> mCurrentMap = accessortyList.get(position);
            if (type == 3) {
                initReturnDialog(mCurrentMap);
            } else {
                initDialog(mCurrentMap);
            }
        }

    }

    /**
     * 修改退货明细
     */
    private void initReturnDialog(final Map<String, Object> mCurrentMap) {
        // Edits one return line. The line's wid and reason seed whid and mReturnReasonId, which
        // the warehouse and reason spinners then select. Quantities are stored negative and shown
        // positive, e.g. -3.0 shows as 3.0, and OK negates the typed value again before sending.
        if (!StringUtil.isEmpty(mCurrentMap.get("wid"))) {
            whid = (int) StringUtil.parseDouble(mCurrentMap.get("wid").toString());
        }
        if (!StringUtil.isEmpty(mCurrentMap.get("reason"))) {
            mReturnReasonId = (int) StringUtil.parseDouble(mCurrentMap.get("reason").toString());
        }
        final Dialog dialog = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_alert_return_goods, null);
        final EditText etReturnGoodsCount = (EditText) view.findViewById(R.id.et_return_goods_count);
        final EditText etReturnGoodsPrice = (EditText) view.findViewById(R.id.et_return_goods_price);
        if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {
            double mqty = StringUtil.parseDouble(mCurrentMap.get("qty").toString());
            if (mqty < 0) {
                mqty = mqty * -1;
            }
            etReturnGoodsCount.setText(mqty + "");
        }
        if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
            etReturnGoodsPrice.setText(mCurrentMap.get("price").toString());
        }
        final Spinner spReason = (Spinner) view.findViewById(R.id.sp_return_goods_reson);
        final List<Map<String, Object>> saleReturns = new ArrayList<Map<String, Object>>();
        final HjSaleReturnAdapt hjSaleReturnAdapt = new HjSaleReturnAdapt(PayOrderDetailCartActivity.this, saleReturns);
        spReason.setAdapter(hjSaleReturnAdapt);
        spReason.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = saleReturns.get(position);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    mReturnReasonId = (int) StringUtil.parseDouble(map.get("id").toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Reasons come from the app-wide cache or the server, and the row whose id equals
        // mReturnReasonId is selected.
        bindsReturnReasonItme(new SaleReturnResult() {
            @Override
            public void sucess(List<Map<String, Object>> mlist) {
                if (mlist != null && !mlist.isEmpty()) {
                    saleReturns.clear();
                    saleReturns.addAll(mlist);
                    hjSaleReturnAdapt.notifyDataSetChanged();
                    for (int i = 0; i < mlist.size(); i++) {
                        Map<String, Object> Map = mlist.get(i);
                        if (StringUtil.isEmpty(Map.get("id"))) {
                            continue;
                        }
                        if (StringUtil.parseDouble(Map.get("id").toString()) == mReturnReasonId) {
                            spReason.setSelection(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void failue() {

            }
        });
        final Spinner spWareouse = (Spinner) view.findViewById(R.id.sp_wareouse);
        final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(this, mWareHouses);
        spWareouse.setAdapter(mHjWarehouseAdapt);
        Button btnCancle = (Button) view.findViewById(R.id.bn_cancle);
        Button btnOk = (Button) view.findViewById(R.id.bn_ok);
        // Warehouses are fetched only when the shared list is empty, asking for cansell "1"; later
        // dialogs select from the rows already held.
        if (mWareHouses.size() != 0) {
            for (int i = 0; i < mWareHouses.size(); i++) {
                Map<String, Object> map = mWareHouses.get(i);
                if (StringUtil.isEmpty(map.get("id"))) {
                    continue;
                }
                if (StringUtil.parseDouble(map.get("id").toString()) == whid) {
                    spWareouse.setSelection(i);
                    break;
                }
            }
        } else {
            GetStoresList("", "1", "", new GetWarehouseListRequestResult() {

                @Override
                public void sucess(List<Map<String, Object>> mlist) {
                    if (mlist != null && !mlist.isEmpty()) {
                        mWareHouses.clear();
                        mWareHouses.addAll(mlist);
                        mHjWarehouseAdapt.notifyDataSetChanged();
                        for (int i = 0; i < mWareHouses.size(); i++) {
                            Map<String, Object> map = mWareHouses.get(i);
                            if (StringUtil.isEmpty(map.get("id"))) {
                                continue;
                            }
                            if (StringUtil.parseDouble(map.get("id").toString()) == whid) {
                                spWareouse.setSelection(i);//初始序号
                                break;
                            }
                        }
                    }
                }

                @Override
                public void failue() {
                    // A failed load empties the shared list, so the next dialog requests it again.
                    mWareHouses.clear();
                    mHjWarehouseAdapt.notifyDataSetChanged();

                }
            });
        }

        spWareouse.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = mWareHouses.get(position);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    whid = (int) StringUtil.parseDouble(map.get("id").toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // reasonIdStrs holds the price field's text and is sent as the price. The remark
                // sent is the header remark field.
                String qtyStrs = etReturnGoodsCount.getText().toString();

                String reasonIdStrs = etReturnGoodsPrice.getText().toString();
                String remarkStr = etRemark.getText().toString();
                String deatilIdStr = "" + (int) StringUtil.parseDouble(mCurrentMap.get("detailid").toString());
                if (StringUtil.isEmpty(qtyStrs) || StringUtil.parseDouble(qtyStrs) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量要大于0");
                    return;
                }
                // The quantity is sent negative, e.g. "2" becomes "-2.0". The check above runs on
                // the positive value the user typed.
                qtyStrs = "" + StringUtil.parseDouble(qtyStrs) * -1;
                if (StringUtil.isEmpty(reasonIdStrs) || StringUtil.parseDouble(reasonIdStrs) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格要大于0");
                    return;
                }
                KeyboardMonitorUtil.hideSoftInput(PayOrderDetailCartActivity.this);
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                // The edit goes out with the integer return type, the current warehouse and the
                // current reason; success reloads details.
                editSalesReturnDetial(deatilIdStr, qtyStrs, reasonIdStrs, mReturnReasonId, (int) returntype, midStr, whid + "", remarkStr, new CommonBase.BaseResult() {

                    @Override
                    public void sucess(Object result) {
                        getOrderDetail();

                    }

                    @Override
                    public void failue() {

                    }
                });
            }
        });
        // 获取设置dialog的Winddow
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Edits quantity and price of one sales or quote line, with the same two-decimal input rules
     * on both fields. OK requires both to be positive, closes the dialog and calls
     * editSaleOrderDetial.
     */
    private void initDialog(final Map<String, Object> mCurrentMap) {
        final Dialog dialog = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_alert_accessories, null);
        final EditText etAccessoriesCount = (EditText) view.findViewById(R.id.et_accessories_count);
        if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {
            etAccessoriesCount.setText((mCurrentMap.get("qty")).toString().trim());
        }
        final EditText etAccessoriesPrice = (EditText) view.findViewById(R.id.et_accessories_price);
        if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
            etAccessoriesPrice.setText(mCurrentMap.get("price").toString());
        }
        Button btnCancle = (Button) view.findViewById(R.id.bn_cancle);
        Button btnOk = (Button) view.findViewById(R.id.bn_ok);
        etAccessoriesPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same two-decimal, leading-point and leading-zero rules as the header amount
                // fields.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etAccessoriesPrice.setText(s);
                        etAccessoriesPrice.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etAccessoriesPrice.setText(s);
                    etAccessoriesPrice.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etAccessoriesPrice.setText(s.subSequence(0, 1));
                        etAccessoriesPrice.setSelection(1);
                        return;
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
        });

        // Quantity follows the same rules, so fractional quantities with up to two decimals are
        // accepted.
        etAccessoriesCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etAccessoriesCount.setText(s);
                        etAccessoriesCount.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etAccessoriesCount.setText(s);
                    etAccessoriesCount.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etAccessoriesCount.setText(s.subSequence(0, 1));
                        etAccessoriesCount.setSelection(1);
                        return;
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
        });

        btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardMonitorUtil.hideSoftInput(PayOrderDetailCartActivity.this);
                String qtyStrs = etAccessoriesCount.getText().toString();
                String orpriceStrs = etAccessoriesPrice.getText().toString();
                if (StringUtil.isEmpty(qtyStrs) || StringUtil.parseDouble(qtyStrs) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量要大于0");
                    return;
                }

                if (StringUtil.isEmpty(orpriceStrs) || StringUtil.parseDouble(orpriceStrs) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格要大于0");
                    return;
                }
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                editSaleOrderDetial(mCurrentMap, qtyStrs, orpriceStrs);
            }
        });
        // 获取设置dialog的Winddow
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 编辑销售单明细
     */
    protected void editSaleOrderDetial(Map<String, Object> mCurrentMap, String qtyStr, String orpriceStrs) {
        // Posts a line change to UpdateQuoteDetailQty for SQ documents and to EditSaleOrderDetial
        // otherwise. A line without an id is skipped before the loading dialog shows. id and
        // prodid are sent with one decimal, e.g. "15" becomes "15.0"; an unparsable value is sent
        // as "". orprice is price times quantity, e.g. 12.5 × 4 = 50.0, and the discount rate is
        // fixed at 100.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        if (StringUtil.isEmpty(mCurrentMap.get("id"))) {
            return;
        }
        // 显示加载信息
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        String gidStr = "";
        try {
            gidStr = (new BigDecimal(mCurrentMap.get("id").toString())).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
        }
        String prodidStr = "";
        try {
            prodidStr = (new BigDecimal(mCurrentMap.get("prodid").toString())).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
        }
        Param param;
        if (StringUtil.isSame(mDoctypeStr, "SQ")) {
            param = new Param("OrderManageAction.UpdateQuoteDetailQty");
        } else {
            param = new Param("EditSaleOrderDetial");
        }
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("qty", qtyStr);
        param.setParameter("id", gidStr);
        param.setParameter("prodid", prodidStr);
        param.setParameter("orprice", StringUtil.parseDouble(orpriceStrs) * StringUtil.parseDouble(qtyStr));//原价
        param.setParameter("price", orpriceStrs);
        param.setParameter("discountrate", "100");
        param.setParameter("guideid", "");
        param.setParameter("remark", "");
        param.setParameter("prodarea", "");
        param.setParameter("fitcar", "");
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
                BaseApplication.getInstance().put("refresh", "refresh");
                getOrderDetail();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }

                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);

            }

            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }
        });
    }


    /**
     * 删除提示框
     */
    public void showDeleteDialog(final String detailIdStr) {
        // Asks before deleting the line with this detail id; only the positive button calls
        // deleteSaleOrderDetial.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您确认要删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {// 点击“确认”后的操作
                        deleteSaleOrderDetial(detailIdStr);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {// 点击“返回”后的操作
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 删除产品话配件
     */
    public void deleteSaleOrderDetial(String detailIdStr) {
        // Deletes one line. Returns use deleteSalesReturnDetial with the id parsed to int, SO
        // documents use DeleteSaleOrderDetial, and SQ documents use DeleteQuoteDetailQty. Each
        // path reloads details on success.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        if (type == 3) {//销售退货单
            deleteSalesReturnDetial((int) StringUtil.parseDouble(detailIdStr), midStr, new CommonBase.BaseResult() {

                @Override
                public void sucess(Object result) {
                    getOrderDetail();
                }

                @Override
                public void failue() {

                }
            });
        } else {
            // 显示加载信息
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
            }
            Param param = null;
            if (StringUtil.isSame(mDoctypeStr, "SO")) {
                param = new Param("DeleteSaleOrderDetial");
            } else if (StringUtil.isSame(mDoctypeStr, "SQ")) {
                param = new Param("OrderManageAction.DeleteQuoteDetailQty");
            }
            baseUrlManage.addUserInformation(param, this);
            param.setParameter("mid", midStr);
            param.setParameter("id", detailIdStr);
            okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

                @Override
                public void onError(Call call, ReturnValue result) {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }

                }

                @Override
                public void onSuccess(ReturnValue result) {
                    ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
                    BaseApplication.getInstance().put("refresh", "refresh");
                    getOrderDetail();
                }

                @Override
                public void onFailure(ReturnValue result) {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }

                    ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);

                }
            });
        }

    }

    /**
     * 保存销售退货单的回调
     */
    public interface SaveSalesReturnMasterResult {
        /**
         * Run after a return header saves successfully; failures only show a toast.
         */
        void sucess();
    }

    /**
     * 保存销售退货单
     */
    public void saveSalesReturnMaster(final int customerId, String priorityid, final String settleTypeIdStr, final String resultTypeId, String empid, String remarkStr, String creater, String creatername, String accid, String acccustomerid, String reduceAmount, String taxtype, String ticketno, String returntype, String departmentid, String drpid, String drpcode, final String id,
                                      final SaveSalesReturnMasterResult salesReturnMasterResult) {
        // Posts a return header. creater, creatername, editer and editname are all taken from the
        // logged-in user. settleTypeIdStr is sent as deliverid and resultTypeId as paymentid. A
        // null callback is allowed and skipped.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // 显示加载信息
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("SaveSalesReturnMaster");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("customerid", customerId);
        param.setParameter("priorityid", priorityid);
        param.setParameter("deliverid", settleTypeIdStr);//运费方式
        param.setParameter("paymentid", resultTypeId);
        param.setParameter("empid", empid);
        param.setParameter("remarks", remarkStr);
        param.setParameter("creater", BaseApplication.getInstance().userBean.userid);
        param.setParameter("creatername", BaseApplication.getInstance().userBean.username);
        param.setParameter("accid", accid);
        param.setParameter("acccustomerid", acccustomerid);
        param.setParameter("decamt", reduceAmount);
        param.setParameter("taxtype", taxtype);
        param.setParameter("ticketno", ticketno);
        param.setParameter("returntype", returntype);
        param.setParameter("departmentid", departmentid);
        param.setParameter("drpid", drpid);
        param.setParameter("drpcode", drpcode);
        param.setParameter("mid", id);
        param.setParameter("editer", BaseApplication.getInstance().userBean.userid);
        param.setParameter("editname", BaseApplication.getInstance().userBean.username);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(getApplicationContext(), "保存成功");
                if (salesReturnMasterResult != null) {
                    salesReturnMasterResult.sucess();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(getApplicationContext(), result.Message);
            }
        });
    }

    /**
     * 获取结算方式列表
     */
    public interface GetPayTypeListRequestResult {
        /**
         * Callbacks for getPayTypeList; sucess runs after mTypes has been refilled.
         */
        void sucess();

        void failue();
    }

    /**
     * Fills mTypes with the settlement types for flag, preferring the app-wide "mPayTypes" map
     * keyed by flag. On a cache miss it asks the server. For a non-empty table it stores a new map
     * holding only this flag's list, replacing any other flags cached before. An empty table
     * leaves mTypes unchanged and calls no callback.
     */
    public void getPayTypeList(final GetPayTypeListRequestResult geTypeListRequestResult, final int flag) {
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        try {
            // A cache entry of the wrong type throws inside this try and falls through to the
            // request.
            if (mTypes == null) {
                mTypes = new ArrayList<Map<String, Object>>();
            }
            Object object = BaseApplication.getInstance().get("mPayTypes");
            if (object != null) {
                Map<Integer, List<Map<String, Object>>> map = (Map<Integer, List<Map<String, Object>>>) object;
                List<Map<String, Object>> list = map.get(flag);
                if (list != null && list.size() > 0) {
                    mTypes.clear();
                    mTypes.addAll(list);
                    geTypeListRequestResult.sucess();
                    return;
                }
            }
        } catch (Exception e) {
        }
        Param param = new Param("GetPayTypeList");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("flag", flag);
        param.setParameter("id", "");
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {

            }

            @Override
            public void onSuccess(ReturnValue result) {
                List<Map<String, Object>> mlist = result.getDataTableFieldValue("table");
                if (mlist.size() > 0) {
                    mTypes.clear();
                    mTypes.addAll(mlist);
                    Map<Integer, List<Map<String, Object>>> map = new HashMap<Integer, List<Map<String, Object>>>();
                    map.put(flag, mlist);
                    BaseApplication.getInstance().put("mPayTypes", map);
                    geTypeListRequestResult.sucess();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {

                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);

            }
        });
    }

    /**
     * 获取发货方式列表
     */
    public interface GetDeliverTypeListRequestResult {

        /**
         * Run once mFreightType holds the delivered rows.
         */
        void sucess();
    }

    /**
     * Fills mFreightType from a cache key chosen by type and isSaleOrPur: type 10 uses
     * "mAeraType"; otherwise isSaleOrPur 0 uses "mSaleDeliverType" and 1 uses "mPurDeliverType".
     * Other isSaleOrPur values neither read nor write the cache. The request maps isSaleOrPur 1 to
     * module 2, 0 to module 1 and anything else to 0. The parameter type hides the activity's type
     * field in this method.
     */
    public void getDeliverTypeList(final int isSaleOrPur, final int type, final GetDeliverTypeListRequestResult getDeliverTypeListRequestResult) {
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        try {
            if (mFreightType == null) {
                mFreightType = new ArrayList<Map<String, Object>>();
            }

            Object object = null;
            if (type == 10) {
                object = BaseApplication.getInstance().get("mAeraType");
            } else {
                if (isSaleOrPur == 0) {
                    object = BaseApplication.getInstance().get("mSaleDeliverType");
                } else if (isSaleOrPur == 1) {
                    object = BaseApplication.getInstance().get("mPurDeliverType");
                }
            }

            if (object != null) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) object;
                if (list != null && list.size() > 0) {
                    mFreightType.clear();
                    mFreightType.addAll(list);
                    getDeliverTypeListRequestResult.sucess();
                    return;
                }
            }
        } catch (Exception e) {
        }
        Param param = new Param("GetDeliverTypeList");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("typeid", type);
        if (isSaleOrPur == 1) {
            param.setParameter("module", 2);
        } else if (isSaleOrPur == 0) {
            param.setParameter("module", 1);
        } else {
            param.setParameter("module", 0);
        }
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onSuccess(ReturnValue result) {
                List<Map<String, Object>> mlist = result.getDataTableFieldValue("table");
                if (mlist.size() > 0) {
                    mFreightType.addAll(mlist);
                    getDeliverTypeListRequestResult.sucess();
                    if (type == 10) {
                        BaseApplication.getInstance().put("mAeraType", mlist);
                    } else {
                        if (isSaleOrPur == 1) {
                            BaseApplication.getInstance().put("mPurDeliverType", mlist);
                        } else if (isSaleOrPur == 0) {
                            BaseApplication.getInstance().put("mSaleDeliverType", mlist);
                        }
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
            }
        });
    }

    /**
     * Adapter of the current search dialog over mListSearch, recreated on each call of the search
     * overload of showCustomDialog.
     */
    HjSearchAdapt hjsearchAdapt = null;

    /**
     * Row-picked, text-kept and text-cleared callbacks. The line-edit overload of showCustomDialog
     * takes this type, while the search overload takes the one from AllStatisticsSearchActivity.
     */
    public interface HandleFullDialogItemClickEvent {
        void itemclick(int posinton);

        void setValue(String name);

        void noValueListenener();

    }

    /**
     * 0 while the search dialog is open and 1 after a row is tapped. On dismiss, typed text is
     * reported through setValue only while it is 0.
     */
    int isClickDimiss = 0;

    /**
     * 模糊搜索选择
     *
     * @param type 1供应商 4物流公司 13连锁门店 16、18收货人
     */
    public void showCustomDialog(final int isReceiveOrPay, String initStr, final int type, final AllStatisticsSearchActivity.HandleFullDialogItemClickEvent initDateLister) {

        // Full-width search dialog. Each text change filters the text, queries the list for the
        // given type (1 suppliers, 4 logistics companies, 13 shops, 16 or 18 contacts) and
        // replaces mListSearch with any non-empty result. Tapping a row fills the text, marks the
        // click and calls itemclick. Dismissing reports empty text through noValueListenener, or
        // typed text through setValue.
        mCarIdStr = "";
        isClickDimiss = 0;
        mfuzzyQueryDialog = new Dialog(this, R.style.alertViewtouming);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dlg_search_list, null);
        TextView tvSerachTile = (TextView) view.findViewById(R.id.tv_name);
        if (type == 1) {
            tvSerachTile.setText("供应商");
        } else if (type == 13) {
            tvSerachTile.setText("连锁门店");
        } else if (type == 16) {
            tvSerachTile.setText("收货人");
        }
        final EditText etCustom = (EditText) view.findViewById(R.id.et_custom);
        etCustom.setText(initStr);
        if (!StringUtil.isEmpty(initStr)) {
            etCustom.setSelection(initStr.length());
        }
        etCustom.setFocusable(true);
        etCustom.setFocusableInTouchMode(true);
        // The keyboard is requested for the input when the dialog opens and hidden again in the
        // dismiss listener.
        KeyboardMonitorUtil.showInput(this, etCustom);
        ListView lvSearchList = (ListView) view.findViewById(R.id.lv_search_list);
        LinearLayout lrClick = (LinearLayout) view.findViewById(R.id.lr_click);
        mListSearch = new ArrayList<Map<String, Object>>();
        // Types 13, and 16 or 18, use adapter variants "13" and "16"; every other type, including
        // logistics, uses the default adapter.
        if (type == 13) {
            hjsearchAdapt = new HjSearchAdapt(PayOrderDetailCartActivity.this, mListSearch, "13");
        } else if (type == 16 || type == 18) {//联系人或收货人
            hjsearchAdapt = new HjSearchAdapt(PayOrderDetailCartActivity.this, mListSearch, "16");
        } else {
            hjsearchAdapt = new HjSearchAdapt(PayOrderDetailCartActivity.this, mListSearch);
        }
        lvSearchList.setAdapter(hjsearchAdapt);
        etCustom.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String serachString = etCustom.getText().toString();
                // When stringFilter changes the text, the filtered text is written back, which
                // runs this watcher again on it.
                String filterString = StringUtil.stringFilter(serachString);
                if (!StringUtil.isSame(filterString, serachString)) {
                    etCustom.setText(filterString);
                    etCustom.setSelection(filterString.length());
                }
                if (!StringUtil.isEmpty(filterString)) {
                    if (type == 1) {//供应商列表
                        commonWarehouse.getVendorsList(isReceiveOrPay, filterString, new ResponseCallback() {

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> mlist = result.getDataTableFieldValue("table");
                                // A non-empty result replaces the list, an empty one leaves the
                                // previous matches showing, and a failure clears them.
                                if (mlist != null && mlist.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(mlist);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();

                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {

                            }
                        });

                    } else if (type == 4) {//物流公司
                        commonWarehouse.getLogistics(filterString, new ResponseCallback() {

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> mlist = result.getDataTableFieldValue("table");
                                if (mlist != null && mlist.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(mlist);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {

                            }
                        });
                    } else if (type == 13) {
                        commonWarehouse.getXiaoShouYuanNameList(filterString, "shop", new ResponseCallback() {

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> mlist = result.getDataTableFieldValue("data");
                                if (mlist != null && mlist.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(mlist);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();

                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {

                            }
                        });
                    } else if (type == 16 || type == 18) {
                        commonWarehouse.getXiaoShouYuanNameList(filterString, "link_man", new ResponseCallback() {

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> mlist = result.getDataTableFieldValue("data");
                                if (mlist != null && mlist.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(mlist);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();

                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {

                            }
                        });
                    }
                } else {
                    // Empty text clears the matches without a request.
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                }
            }
        });
        lrClick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The lr_click area closes the dialog, which runs the dismiss listener below.
                mfuzzyQueryDialog.dismiss();
            }
        });

        lvSearchList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                Map<String, Object> mMaps = mListSearch.get(position);
                // Marks that a row was chosen, so the dismiss listener does not also report the
                // text through setValue.
                isClickDimiss = 1;
                // The text shows the row's prodname, else name, else companyname.
                if (!StringUtil.isEmpty(mMaps.get("prodname"))) {
                    etCustom.setText(mMaps.get("prodname").toString());
                } else if (!StringUtil.isEmpty(mMaps.get("name"))) {
                    etCustom.setText(mMaps.get("name").toString());
                } else if (!StringUtil.isEmpty(mMaps.get("companyname"))) {
                    etCustom.setText(mMaps.get("companyname").toString());
                }

                initDateLister.itemclick(position);
            }
        });

        //消失监听
        mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardMonitorUtil.hiddenInput(PayOrderDetailCartActivity.this, etCustom);
                String seraChString = etCustom.getText().toString();
                // The type list covers 0 to 22; a type outside it never reports typed text.
                if (StringUtil.isEmpty(seraChString)) {
                    initDateLister.noValueListenener();
                } else if ((type == 3 || type == 2 || type == 0 || type == 1 || type == 4 || type == 5 ||
                        type == 6 || type == 7 || type == 8 || type == 9 ||
                        type == 10 || type == 11 || type == 12 || type == 13 ||
                        type == 14 || type == 15 || type == 16 || type == 17 || type == 18 || type == 19 ||
                        type == 20 || type == 21 || type == 22) &&
                        isClickDimiss == 0) {
                    initDateLister.setValue(seraChString);
                }
            }
        });


        Window window = mfuzzyQueryDialog.getWindow();
        // Anchored at the top left and stretched to the full screen width.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        mfuzzyQueryDialog.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtil.getScreenWidth(getApplicationContext());
        window.setAttributes(params);
        mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
        mfuzzyQueryDialog.show();

    }

    /**
     * Current search dialog; the logistics row handler in onClick dismisses it after a pick.
     */
    public Dialog mfuzzyQueryDialog = null;
    /**
     * Matches shown by the search dialog. A fresh list is created on each call of the search
     * overload, and itemclick handlers read from it by position.
     */
    public List<Map<String, Object>> mListSearch;//模糊搜索列表

    /**
     * 根据单号审核单据
     *
     * billType: 0 SO 1 ST 2 PP 3 SP 4 SI 5 SQ
     */
    public interface BaseAuditDocnoResult {
        void sucess();

        void failue(ReturnValue result);
    }

    /**
     * Posts AuditDocno with state 1 for the given bill number, turned into its code (e.g. 5 sends
     * "SQ"); an unmapped number sends no billType. Success toasts and calls sucess. A failure with
     * State -2 skips the toast but still reaches failue, and a null failure result calls nothing.
     */
    public void auditDocno(int billType, String docnoStr, String idStr, String customidStr, final BaseAuditDocnoResult baseAuditDocnoResult) {
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Param param = new Param("AuditDocno");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("xpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
        if (billType == 0) {
            param.setParameter("billType", "SO");
        } else if (billType == 1) {
            param.setParameter("billType", "ST");
        } else if (billType == 2) {
            param.setParameter("billType", "PP");
        } else if (billType == 3) {
            param.setParameter("billType", "SP");
        } else if (billType == 4) {
            param.setParameter("billType", "SI");
        } else if (billType == 5) {
            param.setParameter("billType", "SQ");
        }
        param.setParameter("state", 1);
        param.setParameter("docno", docnoStr);
        param.setParameter("id", idStr);
        param.setParameter("username", BaseApplication.getInstance().userBean.chainname);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onSuccess(ReturnValue result) {
                ToastUtil.showToast(getApplicationContext(), result.Message);
                baseAuditDocnoResult.sucess();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (result != null) {
                    if (result.State != -2) {
                        ToastUtil.showToast(getApplicationContext(), result.Message);
                    }
                    baseAuditDocnoResult.failue(result);
                }
            }
        });
    }

    //销售退货单的相关方法
    int whid;//仓库id
    /**
     * Reason id of the return line being edited, like whid for the warehouse. It is set from the
     * line, then by the reason spinner, and sent with the edit.
     */
    int mReturnReasonId;

    /**
     * 绑定退货原因下拉框
     */
    public interface SaleReturnResult {
        /**
         * Callbacks for bindsReturnReasonItme; sucess receives the reason rows.
         */
        void sucess(List<Map<String, Object>> mlist);

        void failue();
    }

    /**
     * Returns reasons from the app-wide "mReturnReason" cache when it is non-empty. Otherwise it
     * fetches them and caches a non-empty table before calling back. An empty table calls no
     * callback, and a failure toasts and calls failue.
     */
    public void bindsReturnReasonItme(final SaleReturnResult saleReturnResult) {
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        try {
            Object object = BaseApplication.getInstance().get("mReturnReason");
            if (object != null) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) object;
                if (list != null && list.size() > 0) {
                    saleReturnResult.sucess(list);
                    return;
                }
            }
        } catch (Exception e) {
        }

        Param param = new Param("BindsReturnReasonItme");
        baseUrlManage.addUserInformation(param, this);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onSuccess(ReturnValue result) {
                List<Map<String, Object>> mlist = result.getDataTableFieldValue("table");
                if (mlist != null && mlist.size() > 0) {
                    BaseApplication.getInstance().put("mReturnReason", mlist);
                    saleReturnResult.sucess(mlist);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
                saleReturnResult.failue();
            }
        });
    }

    /**
     * 获取仓库列表
     */
    public interface GetWarehouseListRequestResult {
        /**
         * Callbacks for GetStoresList; sucess receives the warehouse rows.
         */
        void sucess(List<Map<String, Object>> mlist);

        void failue();
    }

    /**
     * Requests warehouses filtered by kind, cansell and canpur, and returns without a message when
     * no user is logged in. Only a non-empty table reaches sucess, a failure toasts and calls
     * failue, and either callback may be null.
     */
    protected void GetStoresList(String kind, String cansell, String canpur, final GetWarehouseListRequestResult getWarehouseListRequestResult) {
        if (BaseApplication.getInstance().userBean == null) {
            return;
        }
        Param param = new Param("GetStoresList");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("kind", kind);
        param.setParameter("cansell", cansell);
        param.setParameter("canpur", canpur);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onSuccess(ReturnValue result) {
                List<Map<String, Object>> mlist = result.getDataTableFieldValue("table");
                if (mlist != null && mlist.size() > 0) {
                    if (getWarehouseListRequestResult != null) {
                        getWarehouseListRequestResult.sucess(mlist);
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
                if (getWarehouseListRequestResult != null) {
                    getWarehouseListRequestResult.failue();
                }
            }
        });
    }

    /**
     * 编辑 销售退货单明细
     *
     * @param idStr
     * @param qty
     * @param price
     * @param reason
     * @param type
     * @param mid
     * @param whid
     * @param baseResult
     */
    public void editSalesReturnDetial(String idStr, String qty, String price, int reason, int type, String mid, String whid, String remarkStr, final CommonBase.BaseResult baseResult) {
        // Saves one return line: quantity (already negative from initReturnDialog), price, reason,
        // type, warehouse and remark, with vocherprice empty. A non-empty server message is shown
        // before sucess is called with an empty string.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Param param = new Param("EditSalesReturnDetial");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("id", idStr);
        param.setParameter("qty", qty);
        param.setParameter("price", price);
        param.setParameter("reason", reason);
        param.setParameter("type", type);
        param.setParameter("mid", mid);
        param.setParameter("whid", whid);
        param.setParameter("remark", remarkStr);
        param.setParameter("vocherprice", "");
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {

            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (!StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);

                }
                baseResult.sucess("");

            }

            @Override
            public void onFailure(ReturnValue result) {
                ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);

                baseResult.failue();

            }
        });
    }

    /**
     * Deletes one return line by its int id within the return salesReceiptIdStr. Success toasts
     * the message and calls sucess with null, which deleteSaleOrderDetial answers by reloading
     * details.
     */
    public void deleteSalesReturnDetial(int id, String salesReceiptIdStr, final CommonBase.BaseResult baseResult) {
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // 显示加载信息
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("DeleteSalesReturnDetial");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("id", id);
        param.setParameter("mid", salesReceiptIdStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {

            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (result != null) {
                    ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);

                }
                baseResult.sucess(null);
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (result != null) {
                    ToastUtil.showToast(PayOrderDetailCartActivity.this.getApplicationContext(), result.Message);
                }
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                baseResult.failue();
            }
        });
    }


}
