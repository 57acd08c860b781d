/*
 * Hosts a single ClientFragment in the R.id.fg container. initView first looks for an existing
 * fragment in that container, hides it if found, and then shows it again. A new fragment is added
 * only when none exists, all in one committed transaction.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.fragment.ClientFragment;
import com.synetec.keepcarhelp_full.R;

/**导航客户修改*/
public class ClientUpdateActivity extends BaseActivity{

   /**
    * Stays null until initView finds or creates the fragment.
    */
   ClientFragment clientFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_update);
        initView();
    }

    public void initView(){
        FragmentManager fm = getSupportFragmentManager();
        // Picks up a fragment already attached to R.id.fg, such as one the FragmentManager
        // restored, before deciding whether to add one.
        if (clientFragment == null) {
            clientFragment = (ClientFragment) fm.findFragmentById(R.id.fg);
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏掉所有的Fragment,以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // When no instance is held or restored, the fragment is added into R.id.fg. A later call
        // shows the existing instance instead of adding a second one.
        if (clientFragment == null) {
            clientFragment = new ClientFragment();
            transaction.add(R.id.fg, clientFragment);
        } else {
            transaction.show(clientFragment);
        }
        transaction.commit();
    }

    /**
     * Hides only the held instance. Other fragments in the container are left as they are.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (clientFragment != null) {
            transaction.hide(clientFragment);
        }
    }
}
