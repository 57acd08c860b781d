/*
 * Hosts two pages, projects and parts, in a ViewPager driven by a radio group, with a sliding
 * indicator under the selected tab. It receives a list of selected items under DATA_KEY and shows
 * how many are chosen. When either add or save is tapped, it hands the same list back as its
 * result. mListAll and setNums are public, so other code can change the list and update the count
 * label.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.basis_modle.fragment.ComboAddPartsFragment;
import com.synetec.keepcarhelp.basis_modle.fragment.ComboAddProjectFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class ComboAddDetailsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg;
    private ViewPager vp;
    private RadioButton rbtn_project;
    private ArrayList<Fragment> fragments;
    private View view_indicator;// 滚动条
    /**
     * Half the screen width in pixels, set in onCreate; it is both the indicator's width and the
     * distance the indicator moves to mark the second tab.
     */
    private int offsetWidth = 0;

    public ArrayList<Object> mListAll;
    public final static String DATA_KEY = "DATA_KEY";
    private TextView tv_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_combo_add_details);
        super.onCreate(savedInstanceState);

        // Selected items passed in under DATA_KEY; a missing extra becomes an empty list, so the
        // label then shows a count of 0.
        mListAll = (ArrayList<Object>) getIntent().getSerializableExtra(DATA_KEY);
        if (mListAll == null) {
            mListAll = new ArrayList<>();
        }
        initView();
        setActivityTitle("套餐明细");
        Display display = getWindow().getWindowManager().getDefaultDisplay();// 获取分辨率
        ViewGroup.LayoutParams params = view_indicator.getLayoutParams();
        // For example, a display 1080 pixels wide gives a 540-pixel indicator.
        offsetWidth = params.width = display.getWidth() / 2;// 更改宽度
        view_indicator.setLayoutParams(params);
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_addProject),
                languagePresenter.getTextLanguageMessage("已选") + ":",
                mListAll.size() + languagePresenter.getTextLanguageMessage("项"))));
    }

    private void initView() {
        tv_select = (TextView) findViewById(R.id.tv_select);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        rg = (RadioGroup) findViewById(R.id.rg);
        rbtn_project = (RadioButton) findViewById(R.id.rbtn_project);
        view_indicator = findViewById(R.id.view_indicator);
        vp = (ViewPager) findViewById(R.id.vp);
        rg.setOnCheckedChangeListener(this);
        fragments = new ArrayList<>();
        Fragment comboAddProjectFragment = new ComboAddProjectFragment();
        fragments.add(comboAddProjectFragment);
        Fragment fragment2 = new ComboAddPartsFragment();
        fragments.add(fragment2);
        BaseViewPagerAdapter baseFragmentPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(baseFragmentPagerAdapter);
        // Checking here fires onCheckedChanged before offsetWidth is set, which does no harm
        // because the first tab moves the indicator by 0.
        rbtn_project.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
            // Both buttons end the screen the same way, returning mListAll under DATA_KEY with
            // RESULT_OK.
            case R.id.tv_save:
                Intent intent = new Intent();
                intent.putExtra(DATA_KEY, mListAll);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int page = 0;
        switch (checkedId) {
            case R.id.rbtn_parts:// 配件
                vp.setCurrentItem(1, false);
                page = 2;
                break;
            case R.id.rbtn_project:// 项目
                vp.setCurrentItem(0, false);
                page = 1;
                break;
        }
        // page is 1 for projects or 2 for parts, so the indicator stays at 0 or moves one
        // offsetWidth right; with 540, the parts tab gives 540.
        view_indicator.setTranslationX((page - 1) * offsetWidth);
    }

    /**
     * Rewrites the selection label with the given count instead of mListAll.size(), using the same
     * format string as onCreate.
     */
    public void setNums(int nums) {
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_addProject),
                languagePresenter.getTextLanguageMessage("已选") + ":",
                nums + languagePresenter.getTextLanguageMessage("项"))));
    }
}
