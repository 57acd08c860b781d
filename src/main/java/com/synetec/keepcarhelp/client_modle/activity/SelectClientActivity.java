/*
 * Lets the user pick a client from three list pages (no filter, filter "1", filter "0") shown in a
 * ViewPager under a three-button radio group with a sliding indicator. The radio group and the
 * pager drive each other: a swipe checks the matching button, and a check sets `type` (1 to 3),
 * jumps to that page without animation and slides the indicator. `type` also decides which
 * fragment gets search keys and the result from UpdateClientActivity. It must be set before either
 * arrives; initView checks rbtn_all last, which sets it to 1.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.client_modle.fragment.SelectClientListFragment;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class SelectClientActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
    private RadioGroup rg;
    private RadioButton rbtn_all;
    private View view_indicator;
    private ViewPager vp;
    private EditText et_search;
    private ArrayList<Fragment> fragments;
    private int offsetWidth = 0;//指示滑动的距离
    /**
     * One-based tab index: 1 is all, 2 is rbtn_persion, 3 is rbtn_company; code subtracts 1 to
     * index fragments.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_client);
        super.onCreate(savedInstanceState);
        setActivityTitle(languagePresenter.getTextLanguageMessage("选择客户"));


        initView();

        Display display=getWindow().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams=view_indicator.getLayoutParams();
        // The indicator is one third of the display width, and the same value is the step for each
        // tab; e.g. a 1080 px display gives 360, so tab 3 shifts the indicator by 720.
        offsetWidth = layoutParams.width= display.getWidth()/3;
        view_indicator.setLayoutParams(layoutParams);

        //模糊搜索
        KeyboardMonitorUtil.editSearchKey(this, et_search, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                ((SelectClientListFragment)fragments.get(type-1)).reLoad(keyStr);
            }

            @Override
            public void failue() {

            }
        });
        languagePresenter.setTextLanguageToTv(rbtn_all);
        languagePresenter.setTextLanguageToTv(findViewById(R.id.rbtn_persion));
        languagePresenter.setTextLanguageToTv(findViewById(R.id.rbtn_company));

    }

    private void initView() {
        findViewById(R.id.img_scan).setOnClickListener(this);
        findViewById(R.id.img_add).setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et);
        // The hint joins two translated labels with a "、" separator.
        et_search.setHint(languagePresenter.getTextLanguageMessage("车主名")+"、"+languagePresenter.getTextLanguageMessage("手机"));
        rg = (RadioGroup) findViewById(R.id.rg);
        rbtn_all = (RadioButton) findViewById(R.id.rbtn_all);
        view_indicator = findViewById(R.id.view_indicator);
        vp = (ViewPager) findViewById(R.id.vp);

        rg.setOnCheckedChangeListener(this);

        // Fragment order must match the ids array in onPageSelected and the setCurrentItem indices
        // in onCheckedChanged: index 0 unfiltered (null), 1 with "1", 2 with "0".
        fragments = new ArrayList<>();
        SelectClientListFragment f1 = new SelectClientListFragment();
        f1.setType(null);
        fragments.add(f1);
        SelectClientListFragment f2 = new SelectClientListFragment();
        f2.setType("1");
        fragments.add(f2);
        SelectClientListFragment f3 = new SelectClientListFragment();
        f3.setType("0");
        fragments.add(f3);

        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(),fragments));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int[] ids = {R.id.rbtn_all, R.id.rbtn_persion, R.id.rbtn_company};
                // Checking the button fires onCheckedChanged, which updates type and the indicator
                // for the swiped-to page.
                rg.check(ids[position]);
            }
        });

        //设置rbtn_all选中
        rbtn_all.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside these three cases leaves type, the page and the indicator position
        // unchanged.
        switch (checkedId){
            case R.id.rbtn_all:
                type = 1;
                vp.setCurrentItem(0,false);
                break;
            case R.id.rbtn_persion:
                type = 2;
                vp.setCurrentItem(1,false);
                break;
            case R.id.rbtn_company:
                type = 3;
                vp.setCurrentItem(2,false);
                break;
        }
        // e.g. type 2 with offsetWidth 360 places the indicator at 360.
        view_indicator.setTranslationX((type-1)*offsetWidth);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Only img_add is handled; a click on img_scan leaves intent null, so nothing starts.
        switch (v.getId()){
            case R.id.img_add:
                intent = new Intent(this, UpdateClientActivity.class);
                // Request code 101 is matched in onActivityResult below.
                startActivityForResult(intent,101);
                break;
        }

        if(intent!=null&&v.getId()!=R.id.img_add)
            startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 101&& resultCode == RESULT_OK){
            // Passes the result on to the fragment of the tab now shown, so only that list can
            // react to the added client.
            if(fragments!=null&&fragments.size()>0&&(SelectClientListFragment)fragments.get(type-1)!=null)
                ((SelectClientListFragment)fragments.get(type-1)).onActivityResult(requestCode,resultCode,data);
        }
    }

}
