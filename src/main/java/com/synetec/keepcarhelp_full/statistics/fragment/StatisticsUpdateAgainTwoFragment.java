/*
 * Hosts five tabbed pages of business analysis: five text tabs, each with an indicator image,
 * above a ViewPager holding five child fragments. initView builds the fragments in a fixed order,
 * gives them to the pager and selects the first tab. setTitleOnClick takes a tab number from 1 to
 * 5 and resets every tab to the plain style. It then enlarges, bolds and marks the chosen tab, and
 * moves the pager without animation to the page whose index is that number minus one. onClick only
 * turns tab ids into these numbers.
 */
package com.synetec.keepcarhelp_full.statistics.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class StatisticsUpdateAgainTwoFragment extends BaseFragment implements View.OnClickListener {
    Activity activity;
    ImageView img_receivable, img_deal, img_capital, img_inventory, img_expense;
    TextView tv_receivable, tv_deal, tv_capital, tv_inventory, tv_expense;
    ViewPager vp;
    /**
     * Page list whose order is the mapping setTitleOnClick relies on: receivable at index 0
     * through expense at index 4.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    ReceivableFragment receivableFragment;
    DealFragment dealFragment;
    CapitalFragment capitalFragment;
    InventoryFragment inventoryFragment;
    ExpenseFragment expenseFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_update_again_two, container, false);
        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        initView(contentView);
    }

    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("经营分析"));
        tv_receivable = ((TextView) view.findViewById(R.id.tv_receivable));
        tv_deal = ((TextView) view.findViewById(R.id.tv_deal));
        tv_capital = ((TextView) view.findViewById(R.id.tv_capital));
        tv_inventory = ((TextView) view.findViewById(R.id.tv_inventory));
        tv_expense = ((TextView) view.findViewById(R.id.tv_expense));
        img_receivable = ((ImageView) view.findViewById(R.id.img_receivable));
        img_deal = ((ImageView) view.findViewById(R.id.img_deal));
        img_capital = ((ImageView) view.findViewById(R.id.img_capital));
        img_inventory = ((ImageView) view.findViewById(R.id.img_inventory));
        img_expense = ((ImageView) view.findViewById(R.id.img_expense));
        vp = ((ViewPager) view.findViewById(R.id.vp));

        receivableFragment = new ReceivableFragment();
        dealFragment = new DealFragment();
        capitalFragment = new CapitalFragment();
        inventoryFragment = new InventoryFragment();
        expenseFragment = new ExpenseFragment();

        fragments.add(receivableFragment);
        fragments.add(dealFragment);
        fragments.add(capitalFragment);
        fragments.add(inventoryFragment);
        fragments.add(expenseFragment);
        // getChildFragmentManager is used because the pages are nested inside this fragment.
        vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), fragments));

        tv_receivable.setOnClickListener(this);
        tv_deal.setOnClickListener(this);
        tv_capital.setOnClickListener(this);
        tv_inventory.setOnClickListener(this);
        tv_expense.setOnClickListener(this);
        // Tab 1 is selected at start, so the receivable page is shown first with its tab
        // highlighted. Reordering the fragments above would need matching changes to the page
        // indexes in setTitleOnClick.
        setTitleOnClick(1);
        languagePresenter.setTextLanguageToTv(tv_receivable);
        languagePresenter.setTextLanguageToTv(tv_deal);
        languagePresenter.setTextLanguageToTv(tv_capital);
        languagePresenter.setTextLanguageToTv(tv_inventory);
        languagePresenter.setTextLanguageToTv(tv_expense);
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to the numbers 1 to 5 in the same order as the fragments list.
        switch (v.getId()) {
            case R.id.tv_receivable://应收
                setTitleOnClick(1);
                break;
            case R.id.tv_deal://交易
                setTitleOnClick(2);
                break;
            case R.id.tv_capital://资金
                setTitleOnClick(3);
                break;
            case R.id.tv_inventory://库存
                setTitleOnClick(4);
                break;
            case R.id.tv_expense://费用
                setTitleOnClick(5);
                break;
        }
    }

    //设置标题的点击状态以及样式
    public void setTitleOnClick(int tag) {
        // Every tab is first reset to size 16, a hidden indicator and normal weight; without this,
        // the previously chosen tab would stay highlighted alongside the new one.
        tv_receivable.setTextSize(16);
        tv_deal.setTextSize(16);
        tv_capital.setTextSize(16);
        tv_inventory.setTextSize(16);
        tv_expense.setTextSize(16);

        img_receivable.setVisibility(View.INVISIBLE);
        img_deal.setVisibility(View.INVISIBLE);
        img_capital.setVisibility(View.INVISIBLE);
        img_inventory.setVisibility(View.INVISIBLE);
        img_expense.setVisibility(View.INVISIBLE);

        tv_receivable.getPaint().setFakeBoldText(false);
        tv_deal.getPaint().setFakeBoldText(false);
        tv_capital.getPaint().setFakeBoldText(false);
        tv_inventory.getPaint().setFakeBoldText(false);
        tv_expense.getPaint().setFakeBoldText(false);

        // A tag outside 1 to 5 leaves all tabs plain and the pager on its current page.
        switch (tag) {
            case 1:
                tv_receivable.setTextSize(20);
                tv_receivable.getPaint().setFakeBoldText(true);
                // Passing false switches page without the scroll animation; for example, tag 3
                // shows index 2, the capital page.
                vp.setCurrentItem(0, false);
                img_receivable.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_deal.setTextSize(20);
                tv_deal.getPaint().setFakeBoldText(true);
                vp.setCurrentItem(1, false);
                img_deal.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_capital.setTextSize(20);
                tv_capital.getPaint().setFakeBoldText(true);
                vp.setCurrentItem(2, false);
                img_capital.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_inventory.setTextSize(20);
                tv_inventory.getPaint().setFakeBoldText(true);
                vp.setCurrentItem(3, false);
                img_inventory.setVisibility(View.VISIBLE);
                break;
            case 5:
                tv_expense.setTextSize(20);
                tv_expense.getPaint().setFakeBoldText(true);
                vp.setCurrentItem(4, false);
                img_expense.setVisibility(View.VISIBLE);
                break;
        }
    }
}
