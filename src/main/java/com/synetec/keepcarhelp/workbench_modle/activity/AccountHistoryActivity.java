/*
 * Shows income or expense detail in one of two modes, chosen by the launching intent. If the
 * intent has a "statisrics" extra, one AccountHistoryFragment is shown for the "type" extra, with
 * the date range and total taken from extras and the tab bar hidden. Otherwise two fragments,
 * income "1" and expense "-1", sit in a ViewPager switched by a RadioGroup, and the checked tab
 * sets the heading, the total taken from the GetIndexTotal passed under DATA_KEY, and the
 * indicator offset. Results for request codes 55 and 56 go to the first and second fragment.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.modle.GetIndexTotal;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.fragment.AccountHistoryFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class AccountHistoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg;
    private RadioButton rbtn_s;
    private ViewPager vp;
    private View view_indicator;
    private ArrayList<Fragment> fragments;
    /**
     * Half the display width, set only in tabbed mode. The indicator is shifted by (type - 1)
     * times this, so a 1080-pixel display gives 0 for income and 540 for expense.
     */
    private int offsetWidth = 0;
    private TextView tv_time;
    private TextView tv_type;
    private TextView tv_price;
    /**
     * Kept in step with the checked tab. The setters below use it to decide whether a new total is
     * on screen.
     */
    private int type;//1收入2支出

    public static final String TIME_TYPE_KEY = "TIME_TYPE_KEY";
    public int time_type;//0今日1本月2本年
    public static final String DATA_KEY = "DATA_KEY";
    /**
     * Only assigned in the tabbed branch of onCreate. Field s is the income total and f the
     * expense total.
     */
    private GetIndexTotal getIndexTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist when
        // BaseActivity.onCreate runs.
        setContentView(R.layout.activity_account_history);
        super.onCreate(savedInstanceState);
        // Only the presence of this key matters, not its value.
        if (getIntent().hasExtra("statisrics")) {
            initViewStatistics();
            // A type of 1 means income. Any other value, including a missing extra that defaults
            // to 0, means expense.
            if (getIntent().getIntExtra("type", 0) == 1) {
                setActivityTitle("收入明细");
                tv_type.setText("收：");
                type = 1;
            } else {
                setActivityTitle("支出明细");
                tv_type.setText("支：");
                type = 2;
            }
            // String concatenation turns a missing "start" or "endt" extra into the text "null".
            tv_time.setText(getIntent().getStringExtra("start") + "至" + getIntent().getStringExtra("endt"));
            tv_price.setText(StringUtil.parseEmptyPrice(getIntent().getStringExtra("price")));
        } else {
            setActivityTitle("记账");

            // This must be read before initView, because checking rbtn_s there fires
            // onCheckedChanged, which reads getIndexTotal.s.
            getIndexTotal = (GetIndexTotal) getIntent().getSerializableExtra(DATA_KEY);
            initView();
            // 0 gives today, 1 this month, 2 this year. Any other value leaves tv_time as the
            // layout set it.
            time_type = getIntent().getIntExtra(TIME_TYPE_KEY, 0);
            switch (time_type) {
                case 0:
                    tv_time.setText(MyTimeUtils.getTime1());
                    break;
                case 1:
                    tv_time.setText(MyTimeUtils.getNowMonth());
                    break;
                case 2:
                    tv_time.setText(MyTimeUtils.getNowYear());
                    break;

            }
            tv_price.setText(StringUtil.parseEmptyPrice(getIndexTotal.s));
            Display d = getWindow().getWindowManager().getDefaultDisplay();
            ViewGroup.LayoutParams lp = view_indicator.getLayoutParams();
            // There are two tabs, so the indicator takes half the width, and the same value is the
            // step that onCheckedChanged multiplies.
            offsetWidth = lp.width = d.getWidth() / 2;
            view_indicator.setLayoutParams(lp);
        }

    }

    private void initView() {
        // Income is the starting tab, matching the rbtn_s check below.
        type = 1;
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_price = (TextView) findViewById(R.id.tv_price);
        view_indicator = findViewById(R.id.view_indicator);
        vp = (ViewPager) findViewById(R.id.vp);
        fragments = new ArrayList<>();
        fragments.add(new AccountHistoryFragment());
        fragments.add(new AccountHistoryFragment());
        ((AccountHistoryFragment) fragments.get(0)).setType("1");
        ((AccountHistoryFragment) fragments.get(1)).setType("-1");
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
        rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        rbtn_s = (RadioButton) findViewById(R.id.rbtn_s);
        // This fires onCheckedChanged at once. That sets page 0, the income label and total, and a
        // translation of 0, because offsetWidth is still 0 here.
        rbtn_s.setChecked(true);
    }


    /**
     * Builds a single page whose fragment type follows the same "type" test as onCreate. It hides
     * the indicator and tabs, so the page can't be switched.
     */
    private void initViewStatistics() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_price = (TextView) findViewById(R.id.tv_price);
        view_indicator = findViewById(R.id.view_indicator);
        view_indicator.setVisibility(View.GONE);
        vp = (ViewPager) findViewById(R.id.vp);
        fragments = new ArrayList<>();
        fragments.add(new AccountHistoryFragment());
        if (getIntent().getIntExtra("type", 0) == 1) {
            ((AccountHistoryFragment) fragments.get(0)).setType("1");
        } else {
            ((AccountHistoryFragment) fragments.get(0)).setType("-1");
        }
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
        rg = (RadioGroup) findViewById(R.id.rg);
        rg.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_s:
                type = 1;
                // Passing false switches pages without scrolling animation.
                vp.setCurrentItem(0, false);
                tv_type.setText("收：");
                tv_price.setText(StringUtil.parseEmptyPrice(getIndexTotal.s));
                break;
            case R.id.rbtn_f:
                type = 2;
                vp.setCurrentItem(1, false);
                tv_type.setText("支：");
                tv_price.setText(StringUtil.parseEmptyPrice(getIndexTotal.f));
                break;
            // An unknown id leaves type unchanged, but the indicator is still repositioned from
            // it.
            default:
                break;
        }
        // For example, type 2 with offsetWidth 540 moves the indicator 540 pixels right, and type
        // 1 moves it back to 0.
        view_indicator.setTranslationX((type - 1) * offsetWidth);
    }

    /**
     * Stores the income total always, but redraws the label only while the income tab is current.
     * Otherwise the new value appears the next time rbtn_s is checked.
     */
    public void setGetIndexTotalS(String numbers) {
        getIndexTotal.s = numbers;
        if (type == 1) {
            tv_price.setText(StringUtil.parseEmptyPrice(getIndexTotal.s));
        }
    }

    /**
     * The expense counterpart of setGetIndexTotalS, which redraws only while type is 2.
     */
    public void setGetIndexTotalF(String numbers) {
        getIndexTotal.f = numbers;
        if (type == 2) {
            tv_price.setText(StringUtil.parseEmptyPrice(getIndexTotal.f));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Results without data are not forwarded.
        if (data != null && -1 == resultCode) {
            if (requestCode == 55) {
                fragments.get(0).onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 56) {
                fragments.get(1).onActivityResult(requestCode, resultCode, data);

            }
        }
    }
}
