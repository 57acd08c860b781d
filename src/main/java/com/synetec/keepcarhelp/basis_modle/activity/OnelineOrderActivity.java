/*
 * Hosts a single fragment in fl_content, chosen by the int "type" extra, which defaults to 0. Type
 * 1 shows the shop fragment with type 1 and hides the header. Type 4 shows the message list under
 * a messages title. Any other value shows the order fragment, titled "订单" for type 3 and "网上订单"
 * otherwise. initDta must run before initView, because initView branches on type.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.fragment.MessageListFragment;
import com.synetec.keepcarhelp.basis_modle.fragment.PayOrderManageFragment2;
import com.synetec.keepcarhelp.basis_modle.fragment.PayShopManageFragment;
import com.synetec.keepcarhelp_full.R;

/**
 * 网上订单
 */
public class OnelineOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate and never changed afterwards.
     */
    int type; //1：网上下单 3：打开订单 4：消息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_order);

        initDta();
        initView();
    }

    private void initDta(){
        type = getIntent().getIntExtra("type", 0);
    }

    private void initView() {

        if (type == 1){
            PayShopManageFragment mPayShopManageFragment = new PayShopManageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            mPayShopManageFragment.setArguments(bundle);
            // Type 1 hides the whole header, so its back button is never wired.
            findViewById(R.id.ly_head).setVisibility(View.GONE);
            // commitAllowingStateLoss lets the replace go through even if the activity's state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mPayShopManageFragment).commitAllowingStateLoss();

        }else if(type == 4){
            ((TextView) findViewById(com.synetec.common.R.id.title)).setText("消息");
            // The back button is wired only in the branches that keep the header visible.
            findViewById(R.id.rl_back).setOnClickListener(this);

            MessageListFragment messageListFragment = new MessageListFragment();
            Bundle bundle = new Bundle();
            // Both the message and order fragments receive newversion = 1. Only the shop fragment
            // receives a type.
            bundle.putInt("newversion", 1);
            messageListFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, messageListFragment).commitAllowingStateLoss();
        }else{
            TextView tvTitle = (TextView) findViewById(com.synetec.common.R.id.title);
            if (type == 3){  //打开订单
                tvTitle.setText("订单");
            }else{
                tvTitle.setText("网上订单");
            }

            PayOrderManageFragment2 payOrderManageFragment2 = new PayOrderManageFragment2();
            Bundle bundle = new Bundle();
            bundle.putInt("newversion", 1);
            payOrderManageFragment2.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, payOrderManageFragment2).commitAllowingStateLoss();

            findViewById(R.id.rl_back).setOnClickListener(this);
        }

    }



    @Override
    public void onClick(View v) {
        // rl_back is the only view that sets this listener, so every other id falls through to the
        // default case.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            default:
                break;
        }
    }


}
