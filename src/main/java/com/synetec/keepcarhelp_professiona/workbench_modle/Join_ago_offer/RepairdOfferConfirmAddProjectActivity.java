/*
 * Hosts a single RepairdOfferConfirmAddProjectFragment in a view pager for the quote mid and shows
 * the quote's running item count and amount in tv_select. The fragment gets mid and this activity
 * as its GetTotal callback before the pager adapter is attached, and it reports new totals through
 * getTotal. Tapping add opens UpdateServiceProjectActivity with request 199, and that result is
 * forwarded to the fragment; tapping done finishes the activity.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.basis_modle.activity.UpdateServiceProjectActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.view.MyViewPager;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.fragment.RepairdOfferConfirmAddProjectFragment;

import java.util.ArrayList;

/**
 * 维修报价已选择项目
 */
public class RepairdOfferConfirmAddProjectActivity extends BaseActivity implements View.OnClickListener, RepairdOfferConfirmAddProjectFragment.GetTotal {


    TextView tv_select;
    RepairdOfferConfirmAddProjectFragment repairdOfferConfirmAddProjectFragment;
    private MyViewPager vp;

    public String mid;
    String tlqty, tlamt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repaird_offer_confirm_add_project);
        super.onCreate(savedInstanceState);
        mid = getIntent().getStringExtra("mid");
        tlqty = getIntent().getStringExtra("tlqty");
        tlamt = getIntent().getStringExtra("tlamt");
        initView();
    }

    public void initView() {
        setActivityTitle("添加项目");
        ((TextView) findViewById(R.id.tv_ok)).setText("完成");
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.rl_add).setOnClickListener(this);
        tv_select = (TextView) findViewById(R.id.tv_select);
        vp = (MyViewPager) findViewById(R.id.vp);
        fragments = new ArrayList<>();
        repairdOfferConfirmAddProjectFragment = new RepairdOfferConfirmAddProjectFragment();
        // mid and the callback are set before the fragment is added to the pager, so the fragment
        // has them before it is attached.
        repairdOfferConfirmAddProjectFragment.getTopParamt(mid);
        repairdOfferConfirmAddProjectFragment.setGetTotal(this);
        fragments.add(repairdOfferConfirmAddProjectFragment);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
        getTotal(tlqty, tlamt);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_add:
                intent = new Intent(this, UpdateServiceProjectActivity.class);
                // Started for a result, which is why rl_add is left out of the startActivity check
                // below.
                startActivityForResult(intent, 199);
                break;
            case R.id.tv_ok:
                finish();
                break;
        }
        if (intent != null && v.getId() != R.id.rl_add) {
            startActivity(intent);
        }
    }

    ArrayList<Fragment> fragments;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for 199 is forwarded to the first fragment, which decides what to do
        // with it; without a fragment, a toast is shown instead.
        if (requestCode == 199) {
            if (fragments != null && fragments.size() != 0) {
                fragments.get(0).onActivityResult(requestCode, resultCode, data);
            } else {
                ToastUtil.showToast(this, "数据回传出问题了哦！");
            }
        }
    }

    @Override
    public void getTotal(String tlqty, String tlamt) {
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_settleUpdate_)
                , languagePresenter.getTextLanguageMessage("合计") + "：", StringUtil.paseEmptyToZero(tlqty)
                        + languagePresenter.getTextLanguageMessage("项") + StringUtil.paseEmptyToZero(tlamt) + languagePresenter.getTextLanguageMessage("元"))));
    }
}
