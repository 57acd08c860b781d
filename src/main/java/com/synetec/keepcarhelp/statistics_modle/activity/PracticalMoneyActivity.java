/*
 * Shows a paged, searchable list of per-customer money rows for a date range, plus a grand total,
 * in one of two modes picked by the "pag" intent extra. The today, yesterday and month tabs, the
 * custom time dialog, the search box and a scan result can change startTime, endTime or keyword
 * and then reload page 1 through onRefresh; onLoadMore advances page instead. getStaticsList sends
 * those fields with a page size of 10, and its callbacks replace or extend mList, set
 * isButtonClick back to true and step page back after a failure. Tapping a row opens a detail
 * screen in mode 1 and a payment screen otherwise.
 */
package com.synetec.keepcarhelp.statistics_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import com.synetec.keepcarhelp.modle.Statis_PracticalModle;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.statistics_modle.adapter.PracticalMoneyAdapter;
import com.synetec.keepcarhelp.util.ClickTtColorUtils;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.activity.PayActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PracticalMoneyActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener{
    XListView xListView;
    TextView tv_today, tv_yesterday, tv_month, tv_appoint;
    View v_today, v_yesterday, v_month, v_appoint;
    TextView tv_allMoney;
    /**
     * Backing list shared with the adapter; it is only cleared or appended to, so the adapter
     * always sees this same instance.
     */
    List<Object> mList = new ArrayList<>();
    PracticalMoneyAdapter practicalMoneyAdapter;

    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private StatisticsUrlManage statisticsUrlManage;
    int pag; // 1实收  2应收
    /**
     * Page number sent with each request, 1-based; onRefresh resets it to 1 and the error and
     * failure callbacks step it back.
     */
    int page = 1;
    /**
     * Date range sent with every request; the tabs, the time dialog and the launching intent all
     * write to these same fields.
     */
    public String startTime = "", endTime = "";
    EditText et;
    ImageView img_scan;
    View view;
    /**
     * Search text sent with every request; empty means no filter from the search box.
     */
    String keyword = "";
    RelativeLayout rl_outside;
    AnimationSet animationSet;
    LinearLayout lr_close;
    /**
     * Starts true and is set back to true by each request callback, so the search box can trigger
     * a request even when the key has not changed since the last response.
     */
    private boolean isButtonClick = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        view = LayoutInflater.from(this).inflate(R.layout.activity_practical_money, null);
        setContentView(view);
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which takes the same branches as 2 everywhere except the
        // lr_close check in initView, so lr_close stays visible.
        pag = getIntent().getIntExtra("pag", 0);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // defaults of these fields.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        initView();

        //设置自定义的时间
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                // The fields are updated before validation, so an empty start or end value is
                // stored even though no request is sent; for example start "" leaves startTime
                // empty until the next tab click or dialog result.
                startTime = start_time;
                endTime = end_time;
                if("".equals(start_time)){
                    ToastUtil.showToast(PracticalMoneyActivity.this, "开始时间不能为空");
                }else if("".equals(end_time)){
                    ToastUtil.showToast(PracticalMoneyActivity.this, "结束时间不能为空");
                }else{
                    onRefresh();
                }
            }

            @Override
            public void failue() {}
        });

        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String key) {
                // A request is sent when the flag is set or the key differs from the last one; for
                // example typing "abc" twice with no response in between sends only the first
                // request and shows the loading dialog the second time.
                if((isButtonClick) || (!StringUtil.isSame(key,keyword))){
                    isButtonClick = false;
                    keyword = key;
                    onRefresh();
                }else{
                    showLoadDialog("正在加载,请稍后...");
                }
            }

            @Override
            public void failue() {}
        });

        //设置选中颜色和布局线
        ClickTtColorUtils.getInstance().setselectColor(this, 4, tv_today, tv_yesterday, tv_month, tv_appoint, v_today, v_yesterday, v_month, v_appoint);
    }

    public void initView() {
        if (pag == 1) {
            setActivityTitle("实收汇总");
        } else {
            setActivityTitle("应收汇总");
        }
        lr_close = (LinearLayout) findViewById(R.id.lr_close);
        et = (EditText)findViewById(R.id.et);
        et.setHint("车主名、手机");
        img_scan = (ImageView)findViewById(R.id.img_scan);

        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_appoint = (TextView) findViewById(R.id.tv_appoint);

        v_today = findViewById(R.id.v_today);
        v_yesterday = findViewById(R.id.v_yesterday);
        v_month = findViewById(R.id.v_month);
        v_appoint = findViewById(R.id.v_appoint);

        tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);
        xListView = (XListView) findViewById(R.id.lv);
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        img_scan.setOnClickListener(this);

        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_appoint.setOnClickListener(this);
        // The adapter gets pag so it can render the row for the current mode.
        practicalMoneyAdapter = new PracticalMoneyAdapter(PracticalMoneyActivity.this, mList, pag);
        xListView.setAdapter(practicalMoneyAdapter);

        if(pag == 2){
            lr_close.setVisibility(View.GONE);
        }

        statisticsUrlManage = new StatisticsUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // The first request is sent here, after the network helpers above exist, because
        // getStaticsList uses all three of them.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置自定义的时间
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                startTime = start_time;
                endTime = end_time;
                if("".equals(start_time)){
                    ToastUtil.showToast(PracticalMoneyActivity.this, "开始时间不能为空");
                }else if("".equals(end_time)){
                    ToastUtil.showToast(PracticalMoneyActivity.this, "结束时间不能为空");
                }else{
                    onRefresh();
                }
            }

            @Override
            public void failue() {}
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the success callback clear mList before adding rows, so a
        // refresh replaces the list instead of appending.
        page = 1;
        if (pag == 1) {
            getStaticsList();
        } else {
            getStaticsList();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; an error or failure steps it back.
        page++;
        if (pag == 1) {
            getStaticsList();
        } else {
            getStaticsList();
        }
    }

    private void onLoad() {
        // Only ends the pull-to-refresh state; each callback ends the load-more state separately
        // with stopLoadMore.
        xListView.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one before indexing mList, so position 1 maps to
        // the first element.
        Statis_PracticalModle modle = (Statis_PracticalModle) mList.get(position - 1);
        if (pag == 1) {
            Intent intent = new Intent(PracticalMoneyActivity.this, PracticaMoneyInfoActivity.class);
            intent.putExtra("pag", pag);
            intent.putExtra("customerid", modle.customerid);
            intent.putExtra("custname", modle.custname);
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("ys", modle.ys);
            startActivity(intent);
        } else {
            // Outside mode 1 the row opens payment with type 6, using the row's ys as the amount
            // and its customerid.
            Intent intent = new Intent(PracticalMoneyActivity.this, PayActivity.class);
            intent.putExtra("PAYMENT_TYPE", 6);
            intent.putExtra("PAY_AMT", modle.ys);
            intent.putExtra("customid", modle.customerid);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_today://今日
                ClickTtColorUtils.getInstance().setselectColor(this, 1, tv_today, tv_yesterday, tv_month, tv_appoint, v_today, v_yesterday, v_month, v_appoint);
                // Today sets the same date as both start and end, giving a one-day range;
                // yesterday below works the same way.
                startTime =  MyTimeUtils.getTime1();
                endTime = MyTimeUtils.getTime1();
                onRefresh();
                break;
            case R.id.tv_yesterday://昨日
                ClickTtColorUtils.getInstance().setselectColor(this, 2, tv_today, tv_yesterday, tv_month,tv_appoint, v_today, v_yesterday, v_month, v_appoint);
                startTime = MyTimeUtils.getOld1Datas();
                endTime = MyTimeUtils.getOld1Datas();
                onRefresh();
                break;
            case R.id.tv_month://本月
                ClickTtColorUtils.getInstance().setselectColor(this, 3, tv_today, tv_yesterday, tv_month, tv_appoint, v_today, v_yesterday, v_month, v_appoint);
                // The month range runs from the first day of the month to today.
                startTime = MyTimeUtils.getMonthFirstDay();
                endTime = MyTimeUtils.getTime1();
                onRefresh();
                break;
            case R.id.tv_appoint://指定日期
                ClickTtColorUtils.getInstance().setselectColor(this, 4, tv_today, tv_yesterday, tv_month, tv_appoint, v_today, v_yesterday, v_month, v_appoint);
                // The animation is loaded once and reused on later clicks; this case only shows
                // rl_outside and sends no request.
                if (animationSet == null)
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(PracticalMoneyActivity.this, R.anim.push_bottom_in);
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                break;
            case R.id.img_scan: //扫描
                // Request code SCAN_CODE_SCAN_NETRECEIPTS must match the case in onActivityResult.
                startActivityForResult(new Intent(this, MipcaActivityCapture.class), Constant.SCAN_CODE_SCAN_NETRECEIPTS);
                break;
        }
    }

    public void getStaticsList() {
        showLoadDialog("正在加载,请稍后...");
        // Arguments are keyword, the fixed value "0", the date range, the current page and a page
        // size of 10.
        okHttpManage.execRequest(PracticalMoneyActivity.this, requestManage.postRequest(PracticalMoneyActivity.this, statisticsUrlManage.getStatisIncomeOrExpend(PracticalMoneyActivity.this, keyword, "0", startTime, endTime, page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Page 1 is never stepped below 1 on error; a later page returns to the last page
                // that loaded.
                if (page > 1) {
                    page--;
                }
                onLoad();
                xListView.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // "table" holds the list rows and "ttl" holds the totals; only the first totals
                // entry's tss is shown.
                List<Statis_PracticalModle> items = result.getPersons("table", Statis_PracticalModle.class);
                List<Statis_PracticalModle> totals = result.getPersons("ttl", Statis_PracticalModle.class);
                // With no totals the label keeps whatever text it had from the previous response.
                if (totals != null && totals.size() != 0) {
                    tv_allMoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_PracticalMoney), languagePresenter.getTextLanguageMessage("实收总额") + ":",  "￥"+totals.get(0).tss)));
                }
                onLoad();
                if (items != null && items.size() > 0) {
                    // Page 1 clears the old rows before the new ones are added; later pages
                    // append, for example page 2 with 10 rows grows mList from 10 to 20.
                    if (page == 1) {
                        mList.clear();
                    }
                    xListView.setResult(items.size());
                    xListView.stopLoadMore();
                    mList.addAll(items);
                    practicalMoneyAdapter.notifyDataSetChanged();
                } else if (page == 1) {
                    mList.clear();
                    practicalMoneyAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                } else {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PracticalMoneyActivity.this, result.Message);
                    // Only when result is non-null is the total label reset to show no amount
                    // alongside the message.
                    tv_allMoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_PracticalMoney), languagePresenter.getTextLanguageMessage("实收总额") + ":",  "")));
                }
                onLoad();
                // A failure on page 1 empties the list. On a later page, the rows already loaded
                // stay and the page steps back.
                if (page == 1) {
                    mList.clear();
                    practicalMoneyAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);
                } else {
                    page--;
                }
                xListView.stopLoadMore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode){
            case Constant.SCAN_CODE_SCAN_NETRECEIPTS://扫描成功的回调
                if(intent != null) {
                    String scanNumber = intent.getStringExtra("productId");
                    if (!StringUtil.isEmpty(scanNumber)) {
                        et.setText(scanNumber);
                        // The keyword is taken back from the edit text after setting it, and
                        // onRefresh is called directly, bypassing the isButtonClick check of the
                        // search box.
                        keyword = et.getText().toString();
                        onRefresh();
                    } else {
                        // An empty or missing productId leaves the keyword and list unchanged.
                        ToastUtil.showToast(PracticalMoneyActivity.this, "未扫到任何的产品信息");
                    }
                }
                break;
        }
    }
}
