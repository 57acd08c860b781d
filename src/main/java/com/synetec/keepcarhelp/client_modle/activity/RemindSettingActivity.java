/*
 * Shows the reminder-settings screen: a list bound to RemindSettingAdapter over three empty
 * strings, plus a save button routed to onClick.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.adapter.RemindSettingAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class RemindSettingActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv;
    private RemindSettingAdapter mAdapter;
    private ArrayList<String> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, which matches the other activities in this
        // document.
        setContentView(R.layout.activity_remind_setting);
        super.onCreate(savedInstanceState);
        setActivityTitle("提醒设置");
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_save).setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        // Three empty entries, so the adapter shows exactly three rows.
        mData = new ArrayList<>();
        mData.add("");
        mData.add("");
        mData.add("");
        mAdapter = new RemindSettingAdapter(this, mData);
        lv.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                //保存
                break;
        }
    }
}
