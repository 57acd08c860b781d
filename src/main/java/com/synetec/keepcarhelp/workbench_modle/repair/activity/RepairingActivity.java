/*
 * Hosts three RepairingFragment pages, with TYPE_KEY 0, 1 and 2, in a ViewPager switched by a
 * radio group, with an indicator bar one third of the screen wide. The page index and the type
 * field are the same number. Search text, typed or filled from a plate scan (request code 20),
 * goes to every fragment: the current page reloads through setKeywordLoad and the others only
 * store it through setKeyword. The type field is saved and restored across recreation.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.client_modle.activity.PatPlateActivity;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.ClientParamtModel;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.repair.Fragment.RepairingFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class RepairingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {


    /**
     * 维修状态 0 派工，1：维修中 2：质检中
     */
    public static final String TYPE_KEY = "TYPE_KEY";


    /**
     * 指示线偏移宽度
     */
    private int offsetWidth = 0;


    private RadioGroup rg;
    private RadioButton rbtnDispatching;
    private RadioButton rbtnRepairing;
    private RadioButton rbtnQuality;

    /**
     * 指示线
     */
    private View viewIndicator;

    /**
     * viewPager
     */
    ViewPager viewPager;

    ArrayList<Fragment> mFragmentData;

    /**
     * 车牌号或维修工
     */
    EditText et;


    /**
     * 维修状态 0 派工，1：维修中 2：质检中
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_repairing);
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the intent, so the tab the user last chose survives
        // recreation.
        if (savedInstanceState == null)
            type = getIntent().getIntExtra(TYPE_KEY, 0);
        else
            type = savedInstanceState.getInt(TYPE_KEY, 0);
        // Types 0, 1 and 11 get "维修中" and 2 gets "质检"; any other value leaves the title unset.
        switch (type) {
            case 0:
                setActivityTitle(languagePresenter.getTextLanguageMessage("维修中"));
                break;
            case 1:
                setActivityTitle(languagePresenter.getTextLanguageMessage("维修中"));
                break;
            case 11:
                setActivityTitle(languagePresenter.getTextLanguageMessage("维修中"));
                break;
            case 2:
                setActivityTitle(languagePresenter.getTextLanguageMessage("质检"));
                break;
        }


        initView();
    }


    private void initView() {
        rg = (RadioGroup) findViewById(R.id.rg);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        et = (EditText) findViewById(R.id.et);
        et.setHint(languagePresenter.getTextLanguageMessage("车牌号") + "、" + languagePresenter.getTextLanguageMessage("维修工"));
        ((ImageView) findViewById(R.id.img_scan)).setImageResource(R.mipmap.iv_car_type_scan);
        findViewById(R.id.img_scan).setOnClickListener(this);
        rbtnDispatching = (RadioButton) findViewById(R.id.rbtn_dispatching);
        rbtnRepairing = (RadioButton) findViewById(R.id.rbtn_repairing);
        rbtnQuality = (RadioButton) findViewById(R.id.rbtn_quality);
        viewIndicator = this.findViewById(R.id.view_indicator);

        Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams lp = viewIndicator.getLayoutParams();
        // Assigns both the layout width and the offset used for indicator translation.
        offsetWidth = lp.width = mDisplay.getWidth() / 3;
        viewIndicator.setLayoutParams(lp);
        rg.setOnCheckedChangeListener(RepairingActivity.this);
        // Registered before mFragmentData exists; the null check in the loop skips pushing the
        // keyword until the list is built.
        KeyboardMonitorUtil.editSearchKey(RepairingActivity.this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                for (int i = 0; mFragmentData != null && i < mFragmentData.size(); i++) {
                    // Only the visible page reloads now; the others keep the keyword for their own
                    // later load.
                    if (type == i)
                        ((RepairingFragment) mFragmentData.get(i)).setKeywordLoad(keyStr);
                    else
                        ((RepairingFragment) mFragmentData.get(i)).setKeyword(keyStr);
                }
            }

            @Override
            public void failue() {

            }
        });

        // List order is the page index and matches each fragment's TYPE_KEY argument.
        mFragmentData = new ArrayList<Fragment>();
        Fragment fragmet;
        Bundle bundle = null;


        fragmet = new RepairingFragment();
        mFragmentData.add(fragmet);
        bundle = new Bundle();
        bundle.putInt(TYPE_KEY, 0);
        fragmet.setArguments(bundle);

        fragmet = new RepairingFragment();
        mFragmentData.add(fragmet);
        bundle = new Bundle();
        bundle.putInt(TYPE_KEY, 1);
        fragmet.setArguments(bundle);

        fragmet = new RepairingFragment();
        mFragmentData.add(fragmet);
        bundle = new Bundle();
        bundle.putInt(TYPE_KEY, 2);
        fragmet.setArguments(bundle);

        BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragmentData);
        viewPager.setAdapter(baseViewPagerAdapter);
        // Checking a button fires onCheckedChanged, which moves the indicator and pager, so this
        // runs after the adapter is set. Any type other than 0 or 1, such as 11, selects the
        // quality tab and type becomes 2.
        if (type == 0) {
            rbtnDispatching.setChecked(true);
        } else if (type == 1) {
            rbtnRepairing.setChecked(true);
        } else {
            rbtnQuality.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button back to a page index that drives both the indicator and the
        // pager.
        switch (checkedId) {
            case R.id.rbtn_dispatching:
                type = 0;
                break;
            case R.id.rbtn_repairing:
                type = 1;
                break;
            case R.id.rbtn_quality:
                type = 2;
                break;
        }

        viewIndicator.setTranslationX(type * offsetWidth);// 移动指示器
        // false switches pages without a scroll animation.
        viewPager.setCurrentItem(type, false);
    }


    /**
     * Both overloads store type, so it is saved whichever one the system calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt(TYPE_KEY, type);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TYPE_KEY, type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan started with request code 20 is handled; the result must carry a
        // "clientParamtModel" extra holding the plate.
        if (requestCode == 20 && data != null) {
            ClientParamtModel modelParcelable = (ClientParamtModel) data.getSerializableExtra("clientParamtModel");
            et.setText(StringUtil.parseEmpty(modelParcelable.myCarCode));
            // Moves the cursor to the end of the filled plate before pushing it to the fragments
            // the same way typed search does.
            et.setSelection(et.getText().toString().length());
            for (int i = 0; mFragmentData != null && i < mFragmentData.size(); i++) {
                if (type == i)
                    ((RepairingFragment) mFragmentData.get(i)).setKeywordLoad(et.getText().toString());
                else
                    ((RepairingFragment) mFragmentData.get(i)).setKeyword(et.getText().toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                Intent i = new Intent(RepairingActivity.this, PatPlateActivity.class);
                i.putExtra("isClientScan", true);
                // 20 is the request code that onActivityResult matches.
                startActivityForResult(i, 20);
                break;
        }
    }
}
