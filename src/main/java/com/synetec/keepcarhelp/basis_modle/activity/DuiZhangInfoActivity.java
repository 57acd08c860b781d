/*
 * Shows one party's statement as three tabbed pages, each a DuiZhangInfoFragment given the same
 * type flag, party id and date range. The range starts as MyTimeUtils.getOld30Dates() to today.
 * Picking a date or pressing Enter in the search box sends a "jason.broadcast.Time" broadcast
 * carrying the new range or the search text. setIndatas rewrites the tab labels with counts and
 * sets the total amount. The static pag field follows the selected tab, and request-code-3 results
 * are handed to all three pages.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.PagerSlidingTabStrip;
import com.synetec.keepcarhelp.basis_modle.fragment.DuiZhangInfoFragment;
import com.synetec.keepcarhelp.common.AllSearchDynamicActivity;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DuiZhangInfoActivity extends BaseActivity implements View.OnClickListener,DataPickerPopWindow.PopDataPickerWindow {
    /**
     * Exactly three pages, in tab order; MyPagerAdapter.getItem and getCount read this list, so
     * its indexes are the tab positions.
     */
    public List<Fragment> framents ;
    /**
     * The array references are final but their elements are rewritten by setIndatas, so each slot
     * holds the current label of the tab at that index.
     */
    private final String[] TITLES1 = { "全部单据", "欠款单据","收款单据" };
    private final String[] TITLES2 = { "全部单据", "应付单据","付款单据" };
    PagerSlidingTabStrip psts ;
    /**
     * Static, so it is shared by every instance of this screen and outlives it; it holds 0, 1 or 2
     * and is used as a list index in onActivityResult.
     */
    public static int pag=0;
    ViewPager vp_pager;
    /**
     * From the "pag" extra; only "1" selects TITLES1 and search type "1", and any other value,
     * null included, takes the second set, since "1".equals never throws on null.
     */
    String isGongOrKe="";
    String keId="";
    String keName="";
    TextView tv_timeStart,tv_timeEnd,tv_title,tv_moneyName,tv_money,tv_shoukuan;
    RelativeLayout rl_back,rl_search,rl_ceHua;
    EditText et_edit;
    String nowTime="";
    DataPickerPopWindow dataPickerPopWindow ;
    /**
     * SaveData treats any value other than 1 as the end date, including the default 0.
     */
    int isStartPag;//1 代表开始时间，2 代表结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_duizhanginfo);
        isGongOrKe=getIntent().getStringExtra("pag");
        keId=getIntent().getStringExtra("keId");
        keName=getIntent().getStringExtra("keName");
        // Taken once at creation; it fills the end date and is not refreshed while the screen
        // stays open.
        nowTime= MyTimeUtils.getTime1();
        initView();
    }

    public void initView() {
        rl_back=(RelativeLayout) findViewById(R.id.rl_back);
        rl_search=(RelativeLayout) findViewById(R.id.rl_search);
        tv_title=(TextView) findViewById(com.synetec.common.R.id.title);
        et_edit=(EditText) findViewById(R.id.editext);
        tv_timeStart=(TextView) findViewById(R.id.tv_timeStart);
        tv_timeEnd=(TextView) findViewById(R.id.tv_timeEnd);
        tv_moneyName=(TextView) findViewById(R.id.tv_money);
        tv_money=(TextView) findViewById(R.id.money);
        tv_shoukuan=(TextView) findViewById(R.id.shoukuan);
        tv_shoukuan.setVisibility(View.GONE);
        rl_ceHua=(RelativeLayout) findViewById(R.id.rl_ceHua);

        //默认时间是1个月。
        tv_timeStart.setText(MyTimeUtils.getOld30Dates());
        tv_timeEnd.setText(nowTime);
        //点击事件
        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        tv_timeStart.setOnClickListener(this);
        tv_timeEnd.setOnClickListener(this);
        et_edit.setOnClickListener(this);

        initDatas();//创建标题
        framents = new ArrayList<>();
        // All three pages get identical arguments; the date strings are read from the views just
        // filled, so these lines must stay after the setText calls.
        framents.add(new DuiZhangInfoFragment(isGongOrKe,keId,tv_timeStart.getText().toString(),tv_timeEnd.getText().toString(),this));
        framents.add(new DuiZhangInfoFragment(isGongOrKe,keId,tv_timeStart.getText().toString(),tv_timeEnd.getText().toString(),this));
        framents.add(new DuiZhangInfoFragment(isGongOrKe,keId,tv_timeStart.getText().toString(),tv_timeEnd.getText().toString(),this));
        // A screen made again from its saved state already holds its three fragments, under the
        // pager's names, and the pager shows those: the list holds them instead.
        for (int i = 0; i < framents.size(); i++) {
            // FragmentPagerAdapter names its fragments "android:switcher:" + view id + ":" + item
            // id, the item id being the position, so page 1 is found as "android:switcher:<pager2
            // id>:1".
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager2 + ":" + i);
            if (restored != null) framents.set(i, restored);
        }

        vp_pager = (ViewPager) findViewById(R.id.pager2);
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm);
        vp_pager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page's fragment attached while the user
        // switches tabs.
        vp_pager.setOffscreenPageLimit(3);
        psts = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        psts.setViewPager(vp_pager);
        psts.setTextColor(Color.parseColor("#666666"));
        // dip2px turns 12 dp into pixels for this screen's density.
        psts.setTextSize(LayoutParamentUtils.dip2px(this,12));//设置字体大小
        psts.setSelectCurrent(new PagerSlidingTabStrip.SelectCurrentListerener() {
            @Override
            public void setCurrent(int current) {
                // Records a tapped tab in pag; an index outside 0..2 leaves pag as it was but is
                // still passed to the pager.
                if(current==0){
                        pag=0;
                }else if(current==1) {
                    pag=1;
                }else if(current==2){
                    pag=2;
                }
                vp_pager.setCurrentItem(current);
            }
        });
        psts.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }
            @Override
            public void onPageSelected(int position) {
                 // Swipes update pag too, so it matches the shown page however the user moved.
                 if(position==0){
                     pag=0;
                 }else if(position==1) {
                     pag=1;
                 }else if(position==2){
                     pag=2;
                 }
            }
        });

        languagePresenter.setTextLanguageToTv(et_edit);
        languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_timeStart_title_bar));
        languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_timeEnd_title_bar));
    }

    /**
     * 创建标题
     */
    void initDatas() {
        // Both branches set the same title and hint; only the second relabels tv_shoukuan.
        if("1".equals(isGongOrKe)){
            tv_title.setText(keName);
            et_edit.setHint(languagePresenter.getTextLanguageMessage("单号、日期(如2016-01-01)"));
            rl_ceHua.setVisibility(View.GONE);
        }else{
            tv_title.setText(keName);
            et_edit.setHint(languagePresenter.getTextLanguageMessage("单号、日期(如2016-01-01)"));
            tv_shoukuan.setText(languagePresenter.getTextLanguageMessage("付款"));
            rl_ceHua.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editext:
                // The Enter handler is attached on a tap on the edit box rather than at setup, and
                // each tap replaces it with an equal one.
                et_edit.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only the key-down of Enter sends, so one press gives one broadcast;
                        // returning false lets the EditText still handle the key.
                        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                            Intent in = new Intent("jason.broadcast.Time");
                            in.putExtra("search", et_edit.getText().toString());
                            // The same action is used by SaveData; "pag" tells receivers the
                            // payload: "2" carries search text, "1" carries a date range.
                            in.putExtra("pag", "2");
                            sendBroadcast(in);
                        }
                        return false;
                    }
                });
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                // Opens the search screen with request code 3, passing "1" or "2" to match this
                // screen's type; the result comes back in onActivityResult.
                if("1".equals(isGongOrKe)){
                    Intent intent = new Intent(DuiZhangInfoActivity.this, AllSearchDynamicActivity.class);
                    intent.putExtra("pag","1");
                    startActivityForResult(intent, 3);
                }else {
                    Intent intent = new Intent(DuiZhangInfoActivity.this, AllSearchDynamicActivity.class);
                    intent.putExtra("pag","2");
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.tv_timeStart:
                isStartPag=1;
                // The popup is built once, seeded with today's date by whichever date view is
                // tapped first; later taps reuse it, and only isStartPag tells SaveData which
                // field to fill.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(
                            this, year, month, day, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                // Dims the window to 0.4 while the picker is open; the dismiss listener set next
                // restores full opacity.
                dataPickerPopWindow.backgroundAlpha(this,(float) 0.4);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(DuiZhangInfoActivity.this,(float) 1);
                    }
                });
                dataPickerPopWindow.showAtLocation(tv_timeStart,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_timeEnd:
                isStartPag=2;
                Calendar calendar1 = Calendar.getInstance();
                int year1 = calendar1.get(Calendar.YEAR);
                int month1 = calendar1.get(Calendar.MONTH);
                int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(
                            this, year1, month1, day1, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                dataPickerPopWindow.backgroundAlpha(this, (float) 0.4);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(DuiZhangInfoActivity.this, (float) 1);
                    }
                });
                // Both cases anchor on tv_timeStart; showAtLocation uses the anchor only to find
                // the window, so the popup sits at the bottom centre either way.
                dataPickerPopWindow.showAtLocation(tv_timeStart, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    // 设置标签上的单据数量和总金额
    public void setIndatas(int pag ,String allDanJuNums,String qianKuanNums, String shouKuanNums,String allShouMoney){

        // Here pag is the parameter, not the static field. With 1, TITLES1 gets labels such as
        // "全部单据  [n]" and the total is labelled 总欠款; with 2, TITLES2 and 总应付款 are used; other
        // values only refresh the strip.
        if(pag==1){
            TITLES1[0]=languagePresenter.getTextLanguageMessage("全部单据")+"  ["+StringUtil.subZeroAndDot(allDanJuNums)+"]";
            TITLES1[1]=languagePresenter.getTextLanguageMessage("欠款单据")+"  ["+StringUtil.subZeroAndDot(qianKuanNums)+"]";
            TITLES1[2]=languagePresenter.getTextLanguageMessage("收款单据")+"  ["+StringUtil.subZeroAndDot(shouKuanNums)+"]";
            tv_moneyName.setText(languagePresenter.getTextLanguageMessage("总欠款")+"：");
            tv_money.setText(StringUtil.exactValue(allShouMoney));
        }else if(pag==2){
            TITLES2[0]=languagePresenter.getTextLanguageMessage("全部单据")+"  ["+StringUtil.subZeroAndDot(allDanJuNums)+"]";
            TITLES2[1]=languagePresenter.getTextLanguageMessage("应付单据")+"  ["+StringUtil.subZeroAndDot(qianKuanNums)+"]";
            TITLES2[2]=languagePresenter.getTextLanguageMessage("付款单据")+"  ["+StringUtil.subZeroAndDot(shouKuanNums)+"]";
            tv_moneyName.setText(languagePresenter.getTextLanguageMessage("总应付款")+"：");
            tv_money.setText(StringUtil.exactValue(allShouMoney));
        }
        // getPageTitle reads the arrays, so the strip must be notified for the new labels to show.
        psts.notifyDataSetChanged();
    }
    /**
     * 选择日期弹出框的回调
     */
    @Override
    public void SaveData(String time) {
        // Updates one field, then broadcasts both current texts, so receivers always get the whole
        // range.
        if(isStartPag==1){
            tv_timeStart.setText(time);
        }else{
            tv_timeEnd.setText(time);
        }
        Intent in = new Intent("jason.broadcast.Time");
        in.putExtra("timeStart", tv_timeStart.getText().toString());
        in.putExtra("timeEnd", tv_timeEnd.getText().toString());
        in.putExtra("pag","1");
        sendBroadcast(in);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of request code 3 with RESULT_OK are passed on; the null check looks at the
        // tab in pag, but all three pages receive the result.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if(framents.get(pag)!=null){
                framents.get(0).onActivityResult(requestCode, resultCode, data);
                framents.get(1).onActivityResult(requestCode, resultCode, data);
                framents.get(2).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Hands out the fragments kept in framents rather than creating new ones, and takes each title
     * from the array that matches isGongOrKe.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if("1".equals(isGongOrKe)){
                return TITLES1[position];
            }else {
                return TITLES2[position];
            }

        }

        @Override
        public Fragment getItem(int position) {
            // Position must be 0..2, matching getCount; any other index would make the list throw.
            return framents.get(position);
        }

        @Override
        public int getCount() {
            return framents.size();
        }
    }
}
