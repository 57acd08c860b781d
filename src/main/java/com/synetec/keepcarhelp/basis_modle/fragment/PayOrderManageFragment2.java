/*
 * Shows three order lists as child fragments behind a tab bar and routes one shared search box to
 * whichever list is current. setTabSelection hides every list fragment, then either creates the
 * chosen one on first use or shows the existing one. The lists therefore stay alive across tab
 * switches. currentTab and three per-tab key strings record which list receives a search and what
 * text to put back in the box when its tab returns. Searches come from the keyboard search action,
 * the old-layout search button, a scan result, or the box being emptied.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.OnelineOrderActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_full.R;

/**
 * 新的订单界面
 */

public class PayOrderManageFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Set only when the host is an OnelineOrderActivity; the scan intent and the empty-scan toast
     * both use it as their context.
     */
    OnelineOrderActivity onelineOrderActivity;

    //唯一key 值
    EditText mEtKey;
    /**
     * Index of the visible list: 0 carried-out, 1 finished, 2 closed. onClick, refreshData and
     * MyTextWatcher all branch on it.
     */
    int currentTab = 0;

    /**
     * Each list fragment stays null until its tab is first selected, so every search path checks
     * for null before calling setKeyRefresh.
     */
    CarrienOutFragment carrienOutFragment1;//带出订单
    PayFinishFragment mpaFinishFragment;//完成订单
    PayCloseFragment mPayCloseFragment;//关闭订单

    TextView mTvContinue, mTvFinish, mTvClose;
    View view1, view2, view3;

    /**
     * Last search key per tab. A key is written back into the shared box when its tab is
     * reselected, so each list keeps its own filter.
     */
    String carroutKeyValueStr = "";
    String payfinishKeyValueStr = "";
    String closeKeyValueStr = "";

    /**
     * Read from the "newversion" argument. It stays 0 when no arguments are given, which selects
     * the layout with the header and old search.
     */
    int newversion; //0为旧得三个没有区分版本列表。1-为第二个版本

    //头部条数
    static TextView mTvNum;
    /**
     * Static so callers can update the header count without an instance. It only works after
     * initView has assigned mTvNum.
     */
    public static void setNum(int count){
        // Counts over 999 show the fixed text "99+": 1000 shows "99+", while 999 shows "999".
        if(count>999){
            mTvNum.setText("99+");
        }else{
            mTvNum.setText(count+"");
        }
    }


    @Override
    public void onAttach(Activity mainActivity) {
        super.onAttach(mainActivity);
        // 判断activity是否为OnelineOrderActivity
        if (mainActivity instanceof OnelineOrderActivity) {
            onelineOrderActivity = (OnelineOrderActivity) mainActivity;
        }


    }


    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_order_manage2, null);
    }

    @Override
    protected void onBindView(View view) {
        initData();
        initView(view);
    }

    /**
     * Runs before initView because initView picks the layout from newversion.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            newversion = args.getInt("newversion");
        }
    }

    /**
     * Binds the header, tab bar, indicators and search box, then selects tab 0 so the first list
     * exists and is visible.
     */
    private void initView(View view) {
        RelativeLayout rlHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        //0为旧得三个没有区分版本列表。1-为第二个版本
        if (newversion == 0) {
            rlHead.setVisibility(View.VISIBLE);
            TextView tvtitle = (TextView) view.findViewById(R.id.tv_title);
            tvtitle.setText("订单");
            //隐藏返回键
            view.findViewById(R.id.rl_back).setVisibility(View.GONE);
            //显示旧的搜索
            view.findViewById(R.id.ly_old_version).setVisibility(View.VISIBLE);
            //隐藏新的搜索
            view.findViewById(R.id.ly_new_version).setVisibility(View.GONE);

            EditText etKey = (EditText) view.findViewById(R.id.et_key);

            view.findViewById(R.id.bn_search).setOnClickListener(this);

        } else {
            //隐藏头部
            rlHead.setVisibility(View.GONE);
        }

        // Underline indicators for the three tabs; setTabSelection makes exactly one of them
        // visible.
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);

        view.findViewById(R.id.rl_continue).setOnClickListener(this);
        view.findViewById(R.id.rl_scan).setOnClickListener(this);


        // The et_search box is wired in both layout versions, so keyboard search and
        // clear-to-reset work either way.
        mEtKey=(EditText) view.findViewById(R.id.et_search);
        mEtKey.addTextChangedListener(new MyTextWatcher());
        //搜索事件
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //搜索
                    InputMethodManager imm =(InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard only when the input method is active, then searches
                    // with the box's current text.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    refreshData(mEtKey.getText().toString());
                    return true;
                }
                return false;
            }
        });


        //底部tab
        mTvContinue = (TextView) view.findViewById(R.id.tv_continue);
        mTvFinish = (TextView) view.findViewById(R.id.tv_finish);
        mTvClose = (TextView) view.findViewById(R.id.tv_close);

        // Assigned to the static field, so the last bound instance's view is the one setNum and
        // setNumber update.
        mTvNum=(TextView) view.findViewById(R.id.tv_num);

        mTvFinish.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        // 第一次启动时选中第0个tab
        setTabSelection(0);
    }

    /**
     * Passes a non-empty key to the current tab's list and records it as that tab's key. Empty
     * keys are ignored here; clearing is handled by MyTextWatcher.
     */
    private void refreshData(String key) {

        if (!StringUtil.isEmpty(key)) {
            if (currentTab == 0) {//带出
                if (carrienOutFragment1 != null) {
                    carroutKeyValueStr = key;
                    carrienOutFragment1.setKeyRefresh(key);
                }
            } else if (currentTab == 1) {//完成
                if (mpaFinishFragment != null) {
                    payfinishKeyValueStr = key;
                    mpaFinishFragment.setKeyRefresh(key);
                }
            } else if (currentTab == 2) {//关闭
                if (mPayCloseFragment != null) {
                    closeKeyValueStr = key;
                    mPayCloseFragment.setKeyRefresh(key);
                }

            }
        }


    }

    /**
     * Handles the scan started in onClick with request code 99.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == 99 && resultCode == Activity.RESULT_OK ) {//二维码
            if (null != data) {
                String result = data.getStringExtra("productId");
                if (!StringUtil.isEmpty(result)) {
                    // Refreshes first, then puts the scanned id in the box. Because the text is
                    // non-empty, MyTextWatcher does not refresh a second time.
                    refreshData(result);
                    mEtKey.setText(result);
                } else {
                    ToastUtil.showToast(onelineOrderActivity, "未扫到任何的产品信息");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tab clicks set currentTab before setText. MyTextWatcher then sees the new tab, so an
        // empty restored key clears that tab's filter rather than the old one.
        switch (view.getId()) {

            //搜索
            case R.id.bn_search:
                // Same per-tab routing as refreshData, except an empty box is also sent through.
                if (currentTab == 0) {//带出
                    if (carrienOutFragment1 != null) {
                        carroutKeyValueStr = mEtKey.getText().toString();
                        carrienOutFragment1.setKeyRefresh(carroutKeyValueStr);
                    }
                } else if (currentTab == 1) {//完成
                    if (mpaFinishFragment != null) {
                        payfinishKeyValueStr = mEtKey.getText().toString();
                        mpaFinishFragment.setKeyRefresh(payfinishKeyValueStr);
                    }
                } else if (currentTab == 2) {//关闭
                    if (mPayCloseFragment != null) {
                        closeKeyValueStr = mEtKey.getText().toString();
                        mPayCloseFragment.setKeyRefresh(closeKeyValueStr);
                    }

                }

                break;


            //扫一扫
            case R.id.rl_scan:
                Intent intent;

                // Request code 99 must match the check in onActivityResult or the scan result is
                // ignored.
                intent = new Intent(onelineOrderActivity, MipcaActivityCapture.class);
                startActivityForResult(intent, 99);


                break;

            //继续估价
            case R.id.rl_continue:
                currentTab = 0;
                mEtKey.setText(carroutKeyValueStr);
                setTabSelection(0);
                break;

            //完成订单
            case R.id.tv_finish:
                currentTab = 1;
                mEtKey.setText(payfinishKeyValueStr);
                setTabSelection(1);
                break ;


            //关闭订单
            case R.id.tv_close:
                currentTab = 2;
                mEtKey.setText(closeKeyValueStr);
                setTabSelection(2);

                break;

        }
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示带出订单，1表示完成订单，2表示关闭订单。
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hides all existing lists and indicators before showing one, so only the selected list
        // and underline stay visible after commit.
        hideFragments(transaction);
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0: {
                view1.setVisibility(View.VISIBLE);
                mTvContinue.setTextColor(getResources().getColor(R.color.red_color));
                // First selection adds the fragment to order_fragment, and later selections only
                // show it. The instance is kept, so its list state survives tab switches.
                if (carrienOutFragment1 == null) {
                    carrienOutFragment1 = new CarrienOutFragment();
                    transaction.add(R.id.order_fragment, carrienOutFragment1);
                } else {
                    // 如果CarrienOutFragment不为空，则直接将它显示出来
                    transaction.show(carrienOutFragment1);
                }
                break;
            }

            case 1: {

                view2.setVisibility(View.VISIBLE);
                // 更改按钮为选中状态
                mTvFinish.setTextColor(getResources().getColor(R.color.red_color));
                if (mpaFinishFragment == null) {
                    mpaFinishFragment = new PayFinishFragment();
                    transaction.add(R.id.order_fragment, mpaFinishFragment);
                } else {
                    transaction.show(mpaFinishFragment);
                }
                break;
            }
            case 2: {

                view3.setVisibility(View.VISIBLE);
                // 更改按钮为选中状态
                mTvClose.setTextColor(getResources().getColor(R.color.red_color));
                if (mPayCloseFragment == null) {
                    mPayCloseFragment = new PayCloseFragment();
                    transaction.add(R.id.order_fragment, mPayCloseFragment);
                } else {
                    transaction.show(mPayCloseFragment);
                }
                break;
            }


            default:
                break;
        }
        // The transaction is committed only after the switch, so hiding the old list and showing
        // the new one apply together.
        transaction.commit();
    }

    /**
     * 清除掉所有的颜色状态。
     */
    private void clearSelection() {
        // Resets all three tab labels to black; setTabSelection then colours only the chosen one
        // red.
        mTvContinue.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
        mTvClose.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
        mTvFinish.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
    }


    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {

        // Null checks skip lists never created, since a tab's fragment only exists after it has
        // been selected once.
        if (carrienOutFragment1 != null) {
            transaction.hide(carrienOutFragment1);
        }

        if (mpaFinishFragment != null) {
            transaction.hide(mpaFinishFragment);
        }
        if (mPayCloseFragment != null) {
            transaction.hide(mPayCloseFragment);
        }
    }
    /**
     * Sets the header text as given, without the 999 cap that setNum applies.
     */
    public void setNumber(String number){
        mTvNum.setText(number);
    }

    /**
     * Reacts only when the box becomes empty. It then clears the current tab's stored key and
     * refreshes that list with the empty key, undoing any filter.
     */
    class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty edits do nothing here; typed text is searched only on the search action or
            // button.
            if (StringUtil.isEmpty(mEtKey.getText().toString())) {
                if (currentTab == 0) {
                    if (carrienOutFragment1 != null) {
                        carroutKeyValueStr = mEtKey.getText().toString();
                        carrienOutFragment1.setKeyRefresh(carroutKeyValueStr);
                    }
                } else if (currentTab == 1) {
                    if (mpaFinishFragment != null) {
                        payfinishKeyValueStr = mEtKey.getText().toString();
                        mpaFinishFragment.setKeyRefresh(payfinishKeyValueStr);
                    }
                } else if (currentTab == 2) {
                    if (mPayCloseFragment != null) {
                        closeKeyValueStr = mEtKey.getText().toString();
                        mPayCloseFragment.setKeyRefresh(closeKeyValueStr);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }




}
