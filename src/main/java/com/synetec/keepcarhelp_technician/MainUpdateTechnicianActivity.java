/*
 * Hosts a single workbench fragment as the technician's main screen. onCreate sets the static
 * activity reference and, after a restore, looks the fragment up in the fragment manager. It then
 * calls setTabSelection, which hides the fragment if it exists and then either adds a new one into
 * R.id.fg or shows the existing one. Two back presses within two seconds sign out of analytics and
 * finish all activities. Each gain of window focus is passed on to the fragment.
 */
package com.synetec.keepcarhelp_technician;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.fragment.WorkbenchTechnicianFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 技师端改版后主界面
 */
public class MainUpdateTechnicianActivity extends BaseActivity {


    WorkbenchTechnicianFragment workbenchTechnicianFragment;
    /**
     * Time of the last back press in milliseconds. Starting at 0 means the first press always
     * shows the exit hint.
     */
    private long beforTime = 0;

    /**
     * This static field is set in onCreate and cleared in onDestroy.
     */
    public static Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_update_technician);
        activity = this;
        // After a restore the fragment manager has already re-attached the fragment, so it is
        // looked up here; leaving the field null would make setTabSelection add a second copy.
        if (savedInstanceState != null) {
            workbenchTechnicianFragment = (WorkbenchTechnicianFragment) getSupportFragmentManager().findFragmentById(R.id.fg);
        }
        setTabSelection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared with this instance so that a newer instance, created before this one is
        // destroyed, keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateApp(0, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 10000 ms and 11500 ms are 1500 apart, so the second press exits.
            // A press at 12500 ms after one at 10000 ms is 2500 apart, so it only shows the hint
            // and resets beforTime.
            if (System.currentTimeMillis() - beforTime > 2000) {
                ToastUtil.showToast(MainUpdateTechnicianActivity.this, "再按一次退出程序");
                beforTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onProfileSignOff();
                FinishSelectActivity.getInstance().finishAllActivity();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示工作台Fragment，未创建时先创建并添加到界面上。
     */
    public void setTabSelection() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On the first call the field is null and nothing is hidden. On later calls the fragment
        // is hidden and then shown again in the same transaction.
        hideFragments(transaction);
        if (workbenchTechnicianFragment == null) {
            // 如果workbenchTechnicianFragment为空，则创建一个并添加到界面上
            workbenchTechnicianFragment = new WorkbenchTechnicianFragment();
            transaction.add(R.id.fg, workbenchTechnicianFragment);
        } else {
            // 如果workbenchTechnicianFragment不为空，则直接将它显示出来
            transaction.show(workbenchTechnicianFragment);
        }
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (workbenchTechnicianFragment != null) {
            transaction.hide(workbenchTechnicianFragment);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwarded only when focus is gained, and only once the fragment field is set.
        if (hasFocus && workbenchTechnicianFragment != null) {
            workbenchTechnicianFragment.onWindowFocusChanged();
        }
    }
}
