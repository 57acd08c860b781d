package com.synetec.keepcarhelp_full.first.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.statistics_modle.fragment.StatisticsFragment;
import com.synetec.keepcarhelp_full.R;

/**
 * Hosts a single StatisticsFragment in the R.id.fg container.
 */
public class TodayBusinessActivity extends BaseActivity {

    StatisticsFragment statisticsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_business);
        // On a fresh start no fragment is restored, so the field stays null and the fragment is
        // created and added. The hide and show calls act only once the field holds a fragment.
        statisticsFragment = (StatisticsFragment) getSupportFragmentManager().findFragmentById(R.id.fg);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (statisticsFragment != null) {
            transaction.show(statisticsFragment);
        } else {
            statisticsFragment = new StatisticsFragment();
            transaction.add(R.id.fg, statisticsFragment);
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (statisticsFragment != null) {
            transaction.hide(statisticsFragment);
        }
    }

}
