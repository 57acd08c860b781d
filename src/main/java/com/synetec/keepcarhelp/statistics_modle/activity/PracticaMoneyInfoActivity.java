/*
 * Shows a paged, refreshable list of detail rows for one customer, fetched by
 * StatisticsUrlManage.getStatisIncomeInfo. The customer id, title name, date range, the pag tag
 * and ys arrive as Intent extras. A pag of 1 sends t "0" and any other value sends t "1"; a pag of
 * 2 also hides lr_close and fills the bottom total. Every reload goes through onRefresh, which
 * resets page to 1, or onLoadMore, which advances it, and both call getStaticsList. Its callbacks
 * replace or extend mList and undo the page step on error. The date dialog, the search box and the
 * scan result each set startTime, endTime or keyword before calling onRefresh, because the request
 * reads those fields at send time.
 */
package com.synetec.keepcarhelp.statistics_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.Statis_PracticalInfoModle;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.statistics_modle.adapter.PracticaMoneyInfoAdapter;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//实收与应收
public class PracticaMoneyInfoActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
    LinearLayout lr_close;  //返回
    EditText et;                    //搜索框
    ImageView img_scan;             //扫一扫
    //跟时间相关的
    TextView tv_timeStart;             //开始时间
    TextView tv_timeEnd;               //结束时间

    XListView xListView;            //列表
    RelativeLayout rl_outside;      //时间选择器
    //底部的总计
    LinearLayout lr_closeBottom;            //底部总计
    TextView tv_money_bottom;               //底部金额总计
    TextView tv_cashierBottm;               //结账按钮

    AnimationSet animationSet;

    int pag;                                //区分卡片的tag
    /**
     * The adapter holds this same list object. Callbacks clear or append to it and then notify, so
     * it must not be reassigned.
     */
    List<Object> mList = new ArrayList<>();
    PracticaMoneyInfoAdapter practicaMoneyInfoAdapter;
    private StatisticsUrlManage statisticsUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    String customerid = "";
    String custname = "";
    String ys = "";

    String keyword = "";                    //查询的关键字
    String startTime = "";
    String endTime = "";
    /**
     * 1-based index of the page to request next. Only onRefresh, onLoadMore and the rollbacks in
     * the error callbacks change it.
     */
    int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inflated root is kept because the same view is passed to DefineTimeUtil for the date
        // dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_practica_money_info, null);
        setContentView(view);
        super.onCreate(savedInstanceState);
        pag = getIntent().getIntExtra("pag", 0);
        // If an extra is missing, getStringExtra yields null, which replaces the empty-string
        // default.
        customerid = getIntent().getStringExtra("customerid");
        custname = getIntent().getStringExtra("custname");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        ys = getIntent().getStringExtra("ys");

        // initView already starts the first request through onRefresh, using the dates read just
        // above. The date labels are filled after that request has begun.
        initView();
        tv_timeStart.setText(startTime);
        tv_timeEnd.setText(endTime);

        //选择时间
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                // The picked range is stored only after both empty checks pass, and the list then
                // reloads from page 1.
                if("".equals(start_time)){
                    ToastUtil.showToast(PracticaMoneyInfoActivity.this, "开始时间不能为空");
                    return;
                }else if("".equals(end_time)){
                    ToastUtil.showToast(PracticaMoneyInfoActivity.this, "结束时间不能为空");
                    return;
                }else{
                    startTime = start_time;
                    endTime = end_time;
                    tv_timeStart.setText(startTime);
                    tv_timeEnd.setText(endTime);

                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });

        //关键词搜索请求
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // isButtonClick is false only between a keyword search starting here and its
                // callback. In that window an unchanged keyword shows the load dialog but sends no
                // request; any other case stores the keyword and reloads from page 1.
                if(!isButtonClick && StringUtil.isSame(keyStr,keyword)){
                    showLoadDialog("正在加载,请稍后...");
                }else{
                    isButtonClick = false;
                    keyword = keyStr;
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    public void initView() {
        setActivityTitle(custname);
        lr_close = (LinearLayout) findViewById(R.id.lr_close);
        et = (EditText) findViewById(R.id.et);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        tv_timeStart = (TextView) findViewById(R.id.tv_timeStart);
        tv_timeEnd = (TextView) findViewById(R.id.tv_timeEnd);
        xListView = (XListView) findViewById(R.id.xListView);
        rl_outside= (RelativeLayout) findViewById(R.id.rl_outside);
        lr_closeBottom = (LinearLayout) findViewById(R.id.lr_closeBottom);
        tv_money_bottom= (TextView) findViewById(R.id.tv_money_bottom);
        tv_cashierBottm = (TextView) findViewById(R.id.tv_cashierBottm);

        img_scan.setOnClickListener(this);
        tv_cashierBottm.setOnClickListener(this);

        tv_timeStart.setOnClickListener(this);
        tv_timeEnd.setOnClickListener(this);

        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        practicaMoneyInfoAdapter = new PracticaMoneyInfoAdapter(this, mList, pag);
        xListView.setAdapter(practicaMoneyInfoAdapter);

        if(pag == 2){   //应收为2的
            lr_close.setVisibility(View.GONE);
        }

        statisticsUrlManage = new StatisticsUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        // The first load starts here, before the search hint is set and before onCreate registers
        // the date and keyboard callbacks.
        onRefresh();

        et.setHint("维修单号、车牌号");
    }

   //按钮是否点击
    private boolean isButtonClick = true;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan: //扫描
                // Request code SCAN_CODE_SCAN_NETRECEIPTS_INFO is matched in onActivityResult.
                startActivityForResult(new Intent(PracticaMoneyInfoActivity.this, MipcaActivityCapture.class), Constant.SCAN_CODE_SCAN_NETRECEIPTS_INFO);
                break;
            case R.id.tv_timeStart: //开始时间
                // The slide-in animation is loaded once and shared by both date labels, and either
                // label opens the same rl_outside picker.
                if(animationSet == null){
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_timeEnd:   //结束时间
                if(animationSet == null){
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                break;
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the success callback replace mList instead of appending to it.
        page = 1;

        if(pag == 1){
            getStaticsList(0);
        }else{
            getStaticsList(1);
        }
    }
    //上拉加载更多
    @Override
    public void onLoadMore() {
        // page is advanced before the request and stepped back on error or failure, so the next
        // pull retries the same page. For example, if page 3 fails, page returns to 2 and the next
        // load-more asks for 3 again.
        page++;
        if(pag == 1){
            getStaticsList(0);
        }else{
            getStaticsList(1);
        }
    }
    /**
     * Ends only the pull-to-refresh state; each callback stops load-more separately.
     */
    private void onLoad() {
        xListView.stopRefresh();
    }

    public void getStaticsList(int t){
        showLoadDialog("正在加载,请稍后...");
        // Page size is fixed at 10. keyword, the dates and customerid are read from the fields at
        // call time.
        okHttpManage.execRequest(this, requestManage.postRequest(this, statisticsUrlManage.getStatisIncomeInfo(this, customerid,keyword, t+"", startTime, endTime, page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // Every callback resets isButtonClick to true, which re-arms the duplicate-keyword
                // check in the search callback.
                isButtonClick = true;
                dismissLoadDialog();
                onLoad();
                xListView.stopLoadMore();
                if(page > 1){
                    page--;
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Rows are read from the "table" data and the overall count from "recordCount",
                // which feeds the bottom total.
                List<Statis_PracticalInfoModle> list = result.getPersons("table", Statis_PracticalInfoModle.class);
                String total = result.getDataFieldValue("recordCount");

                onLoad();
                if(list!= null && list.size() > 0){
                    // Page 1 replaces the list and later pages append. With a non-empty result,
                    // setResult receives the row count.
                    if(page == 1){
                        mList.clear();
                    }
                    xListView.setResult(list.size());
                    xListView.stopLoadMore();
                    mList.addAll(list);
                    practicaMoneyInfoAdapter.notifyDataSetChanged();
                }else{
                    // An empty first page clears the list and passes -1 to setResult. An empty
                    // later page keeps the existing rows and passes -2, and page is not stepped
                    // back in this case.
                    if(page == 1){
                        mList.clear();
                        practicaMoneyInfoAdapter.notifyDataSetChanged();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                    }else{
                        xListView.setResult(-2);
                        xListView.stopLoadMore();
                    }
                }
                //底部计算金额
                if(pag == 2){
                    // Fills the four placeholders of fragement_offer_Bottm with two translated
                    // labels, the server's recordCount, and ys with a ￥ prefix. ys comes from the
                    // Intent, not from this response.
                    tv_money_bottom.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_Bottm), languagePresenter.getTextLanguageMessage("共"), total, languagePresenter.getTextLanguageMessage("单，总金额")+"：", "￥"+ys)));
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // result may be null here, so the server message is shown only when there is one.
                if(result!= null){
                    ToastUtil.showToast(PracticaMoneyInfoActivity.this, result.Message);
                }
                onLoad();
                // A failed first page clears the list and passes -1. A failed later page keeps the
                // rows and steps page back.
                if(page == 1){
                    mList.clear();
                    practicaMoneyInfoAdapter.notifyDataSetChanged();

                    xListView.setResult(-1);
                }
                xListView.stopLoadMore();
                if(page > 1){
                    page--;
                }
                //金额
                if(pag == 2){
                    // On failure the count shows as "0" while the amount still shows ys.
                    tv_money_bottom.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_Bottm), languagePresenter.getTextLanguageMessage("共"), "0", languagePresenter.getTextLanguageMessage("单，总金额")+"：", "￥"+ys)));
                }
            }
        });
    }

    //设置返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the scan request code with a returned Intent is handled; other results are ignored.
        if(requestCode == Constant.SCAN_CODE_SCAN_NETRECEIPTS_INFO && data != null){
            String productId = data.getStringExtra("productId");
            if(!StringUtil.isEmpty(productId)) {
                et.setText(productId);
                // The keyword is read back from the box after setText, then the list reloads from
                // page 1. isButtonClick is not changed on this path.
                keyword = et.getText().toString();
                onRefresh();
            }else{
                ToastUtil.showToast(PracticaMoneyInfoActivity.this, "未扫到任何的产品信息");
            }
        }
    }

}
