/*
 * Shows three product views under a segmented tab header: two lists from HasBeenOnShopFragment
 * with type arguments 1 and 0, plus a category view. setTabSelection hides whichever fragments
 * already exist, then adds the chosen one on first use or shows it afterwards. The transaction
 * comes from the host activity's support fragment manager. A "type" argument of 1 reveals a back
 * button that finishes the host activity, and the search row opens a separate search activity.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.ShoProduceSerachActivity;
import com.synetec.keepcarhelp_full.R;

/**
 * 产品管理
 */

public class PayShopManageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach only when the host is a FragmentActivity. setTabSelection and the search
     * intent both depend on it.
     */
    FragmentActivity mPayMainActivity;

    TextView mTvHasBeenonShop;
    TextView mTvHasNotBeenonshop;
    TextView mTvClassfic;

    /**
     * Two separate instances of the same fragment class, told apart only by the "type" argument
     * set when each is created.
     */
    HasBeenOnShopFragment mHasBeenOnShopFragment;//供应产品列表
    HasBeenOnShopFragment mHasNoBeenOnShopFragment2;//未到店服务
    ClassificationShopFragment mClassificationShopFragment;//商品大类

    /**
     * Read from arguments in initethod, which must run before initView because initView checks it.
     */
    int type = 0;//1-显示返回键


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // setTabSelection uses this activity's support fragment manager, so attaching to a
        // non-FragmentActivity leaves it null.
        if (activity instanceof FragmentActivity) {
            mPayMainActivity = (FragmentActivity) activity;
        }
    }


    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_shop_manage, null);
    }

    @Override
    protected void onBindView(View view) {
        initethod();
        initView(view);
    }

    /**
     * With no arguments, or no "type" key, type stays 0 and the back button stays hidden.
     */
    private void initethod() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", 0);
        }

    }

    private void initView(View view) {
        // Only type 1 shows and wires the back button; otherwise its view keeps the layout's
        // default visibility.
        if (type == 1) {
            RelativeLayout rlBack = (RelativeLayout) view.findViewById(R.id.rl_head_back);
            rlBack.setVisibility(View.VISIBLE);
            rlBack.setOnClickListener(this);

        }
        // Each tab label routes through onClick to setTabSelection with its index 0, 1 or 2.
        mTvHasBeenonShop = (TextView) view.findViewById(R.id.tv_has_beenonshop);
        mTvHasBeenonShop.setOnClickListener(this);
        mTvHasNotBeenonshop = (TextView) view.findViewById(R.id.tv_has_not_beenonshop);
        mTvHasNotBeenonshop.setOnClickListener(this);
        mTvClassfic = (TextView) view.findViewById(R.id.tv_classfic);
        mTvClassfic.setOnClickListener(this);

        //搜索
        view.findViewById(R.id.rl_shop_search).setOnClickListener(this);
        // 第一次启动时选中第0个tab
        setTabSelection(0);
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示现有商品，1表示没有下单的商品，2表示商品大类。
     */
    public void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = mPayMainActivity.getSupportFragmentManager().beginTransaction();
        // Hides every existing product fragment first, so only the chosen one is visible after
        // commit.
        hideFragments(transaction);
        switch (index) {
            case 0:
                // 更改按钮为选中状态
                mTvHasBeenonShop.setTextColor(getResources().getColor(R.color.blue_color));
                mTvHasBeenonShop.setBackgroundResource(R.drawable.left_white_line_corner_boder);
                // Tab 0 creates its fragment once with "type" 1, placed in shop_fragment.
                if (mHasBeenOnShopFragment == null) {
                    mHasBeenOnShopFragment = new HasBeenOnShopFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    mHasBeenOnShopFragment.setArguments(bundle);
                    transaction.add(R.id.shop_fragment, mHasBeenOnShopFragment);
                } else {
                    // 如果HasBeenOnShopFragment不为空，则直接将它显示出来
                    transaction.show(mHasBeenOnShopFragment);
                }
                break;
            case 1:
                mTvHasNotBeenonshop.setTextColor(getResources().getColor(R.color.blue_color));
                mTvHasNotBeenonshop.setBackgroundResource(com.synetec.common.R.color.white);
                // Tab 1 creates the second instance with "type" 0. The middle label gets a white
                // background, while the end tabs use rounded drawables.
                if (mHasNoBeenOnShopFragment2 == null) {
                    mHasNoBeenOnShopFragment2 = new HasBeenOnShopFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    mHasNoBeenOnShopFragment2.setArguments(bundle);
                    transaction.add(R.id.shop_fragment, mHasNoBeenOnShopFragment2);
                } else {
                    transaction.show(mHasNoBeenOnShopFragment2);
                }
                break;
            case 2:
                // 更改按钮为选中状态
                mTvClassfic.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
                mTvClassfic.setTextColor(getResources().getColor(R.color.blue_color));
                // The category fragment is created without arguments.
                if (mClassificationShopFragment == null) {
                    mClassificationShopFragment = new ClassificationShopFragment();
                    transaction.add(R.id.shop_fragment, mClassificationShopFragment);
                } else {
                    transaction.show(mClassificationShopFragment);
                }
                break;
            default:
                break;
        }
        // All hide and show or add steps apply in this one commit.
        transaction.commit();
    }

    /**
     * 清除掉所有的颜色状态。
     */
    private void clearSelection() {
        // Resets every label to the unselected blue background with white text. Each end has its
        // own rounded drawable, so the control keeps its shape.
        mTvHasBeenonShop.setBackgroundResource(R.drawable.left_blue_bg_corner_boder);
        mTvHasNotBeenonshop.setBackgroundResource(R.color.blue_color);
        mTvClassfic.setBackgroundResource(R.drawable.right_blue_bg_corner_boder);
        mTvHasBeenonShop.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
        mTvHasNotBeenonshop.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
        mTvClassfic.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
    }


    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {

        // Null checks cover tabs not yet opened, whose fragments do not exist.
        if (mHasBeenOnShopFragment != null) {
            transaction.hide(mHasBeenOnShopFragment);
        }
        if (mHasNoBeenOnShopFragment2 != null) {
            transaction.hide(mHasNoBeenOnShopFragment2);
        }


        if (mClassificationShopFragment != null) {
            transaction.hide(mClassificationShopFragment);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //现有商品
            case R.id.tv_has_beenonshop:
                setTabSelection(0);
                break;

            //没有下单商品
            case R.id.tv_has_not_beenonshop:
                setTabSelection(1);
                break;


            //商品类型
            case R.id.tv_classfic:
                setTabSelection(2);
                break;

            //搜索
            case R.id.rl_shop_search:
                // Opens the product search screen as a separate activity with no extras.
                Intent intent=new Intent(mPayMainActivity,ShoProduceSerachActivity.class);
                startActivity(intent);
                break;


            //返回键
            case R.id.rl_head_back:
                // Closes the whole host activity, not just this fragment.
                if (mPayMainActivity != null) {
                    mPayMainActivity.finish();
                }

                break;
        }
    }
}
