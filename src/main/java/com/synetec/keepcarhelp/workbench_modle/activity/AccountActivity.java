/*
 * Shows a bookkeeping summary screen. On creation it binds the views, then posts one request and
 * keeps the first row of the "table" result in mIndexTotal. It writes that row's eight amounts
 * into the text views. Tapping a summary row opens a detail screen, passing either one stored
 * amount or a fresh GetIndexTotal holding a pair of amounts plus a period type. The two entry
 * icons open the entry screen for a result, and a RESULT_OK reply with data triggers a fresh load
 * so the figures update.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.GetIndexTotal;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;

public class AccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null until the first successful load finds a non-empty list, which is why every
     * detail-row branch in onClick checks it before building an intent.
     */
    GetIndexTotal mIndexTotal;
    TextView tv_price1, tv_price2, tv_receive_price, tv_pay_price, tv_receive_price2,
            tv_pay_price2, tv_receive_price3, tv_pay_price3;
    int day, month, year, position;
    ImageView ivGrab;
    /**
     * Request code for the entry screen; onActivityResult reloads only when a reply comes back
     * with this code.
     */
    public static final int ADD_CODE = 0X28;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_index);
        super.onCreate(savedInstanceState);
        // init must run before loadData, because the success callback calls fillData, which writes
        // into the views that init looks up.
        init();
        loadData();
    }


    private void init() {
        ivGrab = (ImageView) findViewById(R.id.iv_image);
        findViewById(R.id.iv_remember).setOnClickListener(this);
        findViewById(R.id.iv_magic).setOnClickListener(this);
        setActivityTitle("记账");
        tv_price1 = (TextView) findViewById(R.id.tv_price1);
        tv_price2 = (TextView) findViewById(R.id.tv_price2);
        tv_receive_price = (TextView) findViewById(R.id.tv_receive_price);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        tv_receive_price2 = (TextView) findViewById(R.id.tv_receive_price2);
        tv_pay_price2 = (TextView) findViewById(R.id.tv_pay_price2);
        tv_receive_price3 = (TextView) findViewById(R.id.tv_receive_price3);
        tv_pay_price3 = (TextView) findViewById(R.id.tv_pay_price3);

        RelativeLayout rlIncome = (RelativeLayout) findViewById(R.id.rl_income);
        RelativeLayout rlPay = (RelativeLayout) findViewById(R.id.rl_pay);
        RelativeLayout rlToday = (RelativeLayout) findViewById(R.id.rl_today);
        RelativeLayout rlMonth = (RelativeLayout) findViewById(R.id.rl_month);
        RelativeLayout rlYear = (RelativeLayout) findViewById(R.id.rl_year);
        rlIncome.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        rlToday.setOnClickListener(this);
        rlMonth.setOnClickListener(this);
        rlYear.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so the +1 gives the usual month number; March reads as 2
        // and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
    }


    @Override
    public void onClick(View v) {
        // Stays null when no case matches, when the icon case starts its own activity, or when the
        // summary has not loaded yet; the check at the end then starts nothing.
        Intent intent = null;
        switch (v.getId()) {

            // Both icons fall through to the same entry screen, opened for a result so a saved
            // entry can refresh the totals.
            case R.id.iv_magic:
            case R.id.iv_remember: // 记账
                startActivityForResult(new Intent(this, RememberAcountActivity.class), ADD_CODE);
                break;
            case R.id.rl_income: // 应收
                if (mIndexTotal != null) {
                    intent = new Intent(this, AccountReceivableActivity.class);
                    // The receivable and payable screens each get just one amount, under the same
                    // PRICE_KEY.
                    intent.putExtra("PRICE_KEY", mIndexTotal.s);
                }
                break;
            case R.id.rl_pay: // 应付
                if (mIndexTotal != null) {
                    intent = new Intent(this, AccountPayActivity.class);
                    intent.putExtra("PRICE_KEY", mIndexTotal.f);
                }

                break;
            case R.id.rl_today: // 当日收益
                if (mIndexTotal != null) {
                    intent = new Intent(this, AccountHistoryActivity.class);
                    intent.putExtra("TIME_TYPE_KEY", 0);
                    // Copies the period's pair (sn/fn here, sm/fm for month, sy/fy for year) into
                    // the s and f fields of a new object. The history screen therefore reads the
                    // same two fields for any period, and TIME_TYPE_KEY (0, 1 or 2) tells it which
                    // period applies.
                    GetIndexTotal total = new GetIndexTotal();
                    total.s = mIndexTotal.sn;
                    total.f = mIndexTotal.fn;
                    intent.putExtra("DATA_KEY", total);
                }
                break;
            case R.id.rl_month: // 当月收益
                if (mIndexTotal != null) {
                    intent = new Intent(this, AccountHistoryActivity.class);
                    intent.putExtra("TIME_TYPE_KEY", 1);
                    GetIndexTotal total = new GetIndexTotal();
                    total.s = mIndexTotal.sm;
                    total.f = mIndexTotal.fm;
                    intent.putExtra("DATA_KEY", total);
                }
                break;
            case R.id.rl_year: // 当年收益
                if (mIndexTotal != null) {
                    intent = new Intent(this, AccountHistoryActivity.class);
                    intent.putExtra("TIME_TYPE_KEY", 2);
                    GetIndexTotal total = new GetIndexTotal();
                    total.s = mIndexTotal.sy;
                    total.f = mIndexTotal.fy;
                    intent.putExtra("DATA_KEY", total);
                }
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void loadData() {
        // Every one of the three callbacks dismisses this dialog. Only onFailure tells the user
        // something, by showing the server's Message as a toast; onError closes the dialog
        // silently.
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, new WorkbenchUrlManage().getCWViewPage(this)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                // Only the first element is used. A null or empty list leaves the previous
                // mIndexTotal and the displayed figures unchanged.
                ArrayList<GetIndexTotal> list = (ArrayList<GetIndexTotal>) returnValue.getPersons("table", GetIndexTotal.class);
                if (list != null && list.size() > 0) {
                    mIndexTotal = list.get(0);
                    fillData();
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                ToastUtil.showToast(AccountActivity.this, returnValue.Message);
            }
        });
    }

    private void fillData() {
        if (mIndexTotal != null) {
            // The top two views show s and f. The next three pairs show the sn/fn, sm/fm and sy/fy
            // values, matching the pairs that onClick hands to the history screen.
            tv_price1.setText(StringUtil.parseEmptyPrice(mIndexTotal.s));
            tv_price2.setText(StringUtil.parseEmptyPrice(mIndexTotal.f));
            tv_receive_price.setText(StringUtil.parseEmptyPrice(mIndexTotal.sn));
            tv_pay_price.setText(StringUtil.parseEmptyPrice(mIndexTotal.fn));
            tv_receive_price2.setText(StringUtil.parseEmptyPrice(mIndexTotal.sm));
            tv_pay_price2.setText(StringUtil.parseEmptyPrice(mIndexTotal.fm));
            tv_receive_price3.setText(StringUtil.parseEmptyPrice(mIndexTotal.sy));
            tv_pay_price3.setText(StringUtil.parseEmptyPrice(mIndexTotal.fy));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reply, or one without data, leaves the figures as they are. Only an OK reply
        // to ADD_CODE reloads, and reloading shows the loading dialog again.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == ADD_CODE) {
                loadData();
            }
        }
    }


}
