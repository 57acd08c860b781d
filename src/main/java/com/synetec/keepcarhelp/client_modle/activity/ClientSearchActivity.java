/*
 * Lets the user type a search keyword and hands it back to the calling screen as the activity
 * result.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp_full.R;

public class ClientSearchActivity extends BaseActivity implements View.OnClickListener {
    EditText et_search;
    /**
     * Read from the "tag" extra, default 0; 1 and 2 pick one of two hint texts, and any other
     * value keeps the layout's hint.
     */
    int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_search);
        tag = getIntent().getIntExtra("tag", 0);
        initView();
    }

    public void initView() {
        et_search = (EditText) findViewById(R.id.et_search);

        findViewById(R.id.rl_back).setOnClickListener(this);
        switch (tag) {
            case 1:
                et_search.setHint("车主名、手机、车牌号");
                break;

            case 2:
                et_search.setHint("车主名称、电话、车牌号");
                break;
        }
        setSearchLisner();
    }

    public void setSearchLisner() {
        // When the helper reports a keyword, the screen returns it with RESULT_OK and closes; on
        // failue it stays open and does nothing.
        KeyboardMonitorUtil.editSearchKey(ClientSearchActivity.this, et_search, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                Intent mIntent = new Intent();
                mIntent.putExtra("searchData", keyStr);
                // The caller reads the keyword from "searchData".
                setResult(RESULT_OK, mIntent);
                finish();
            }

            @Override
            public void failue() {

            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Closing through back sets no result, so the caller gets RESULT_CANCELED and no
            // keyword.
            case R.id.rl_back:
                finish();
                break;

            default:
                break;
        }
    }
}
