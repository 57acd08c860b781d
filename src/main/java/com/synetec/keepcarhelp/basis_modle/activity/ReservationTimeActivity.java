/*
 * Hosts two pages in a MyViewPager, reservation times at index 0 and excluded dates at index 1,
 * switched by a radio group. type records the active page so the add button opens the matching
 * edit screen for a result. OK results are handed back to the fragment at the matching index.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.basis_modle.fragment.ExcludeDateFragment;
import com.synetec.keepcarhelp.basis_modle.fragment.ReservationTimeFragment;
import com.synetec.keepcarhelp.view.MyViewPager;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 预约时间
 */
public class ReservationTimeActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    /**
     * The two request codes let onActivityResult tell which edit screen returned and so which
     * fragment should get the result.
     */
    public static final int RESERVATION_TIME_REQUEST_CODE = 6;
    public static final int EXCLUDE_DATE_REQUEST_CODE = 7;
    private RadioButton rb_reservation;
    private MyViewPager vp;
    private int type;//页面标志 1：预约时间   2：节假日
    ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reservation_time);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        rb_reservation = (RadioButton) findViewById(R.id.rb_reservation);
        vp = (MyViewPager) findViewById(R.id.vp);

        // The button is checked before the listener is attached, so onCheckedChanged does not run
        // here, and type is set by hand to match page 0.
        rb_reservation.setChecked(true);
        type = 1;

        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(this);
        findViewById(R.id.rl_add).setOnClickListener(this);

        // Fragment order matters: index 0 and 1 are used both by setCurrentItem and by
        // onActivityResult.
        fragments = new ArrayList<>();
        fragments.add(new ReservationTimeFragment());
        fragments.add(new ExcludeDateFragment());
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add:
                // Any other type value makes the add button do nothing; only 1 and 2 are ever
                // assigned.
                switch (type) {
                    case 1:
                        Intent intent1 = new Intent(ReservationTimeActivity.this, UpdateReservationTimeActivity.class);
                        startActivityForResult(intent1, RESERVATION_TIME_REQUEST_CODE);
                        break;
                    case 2:
                        Intent intent2 = new Intent(ReservationTimeActivity.this, UpdateExcludeDateActivity.class);
                        startActivityForResult(intent2, EXCLUDE_DATE_REQUEST_CODE);
                        break;
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_reservation:
                type = 1;
                // Passing false switches pages without the scroll animation.
                vp.setCurrentItem(0, false);
                break;
            case R.id.rb_exclude:
                type = 2;
                vp.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are not forwarded, so the fragments refresh only after a
        // confirmed edit.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESERVATION_TIME_REQUEST_CODE:
                    // The edit screen was started from the activity, so its result arrives here
                    // and has to be passed on to the fragment by hand.
                    fragments.get(0).onActivityResult(requestCode, resultCode, data);
                    break;
                case EXCLUDE_DATE_REQUEST_CODE:
                    fragments.get(1).onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }
}
