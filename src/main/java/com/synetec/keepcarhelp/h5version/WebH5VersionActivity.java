/*
 * Hosts one WebH5VersionFragment that shows the page named by the "url" extra, which the login
 * screen supplies, and hands back presses and selected activity results to that fragment.
 */
package com.synetec.keepcarhelp.h5version;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp_full.R;

/**
 * @ClassName WebH5VersionActivity
 */
public class WebH5VersionActivity extends BaseActivity
{
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private Fragment webH5Fragment;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_h5_version);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        manager= getSupportFragmentManager();
        transaction=manager.beginTransaction();
        // The url is given to the fragment before the transaction that attaches it is committed.
        webH5Fragment = new WebH5VersionFragment();
        ((WebH5VersionFragment)webH5Fragment).getTopParmt(url);

        transaction.replace(R.id.fl_content, webH5Fragment);
        transaction.commit();
    }
    /**
     * super is not called, so back never closes this activity by itself; the fragment's back()
     * decides.
     */
    @Override
    public void onBackPressed() {
        ((WebH5VersionFragment)webH5Fragment).back();
    }
    // 将结果转交给 fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only for FILE_CHOOSER_REQUEST and the two codes below, and only
        // with RESULT_OK and non-null data; cancelled results, empty data and other codes never
        // reach the fragment.
        if (requestCode == WebH5VersionFragment.FILE_CHOOSER_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                ((WebH5VersionFragment)webH5Fragment).onActivityResult(requestCode, resultCode, data);
            }
        }else if (requestCode == 0x7A) {
            if (resultCode == RESULT_OK && data != null) {
                ((WebH5VersionFragment)webH5Fragment).onActivityResult(requestCode, resultCode, data);
            }
        }else if (requestCode == 0x85) {
            if (resultCode == RESULT_OK && data != null) {
                ((WebH5VersionFragment)webH5Fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
