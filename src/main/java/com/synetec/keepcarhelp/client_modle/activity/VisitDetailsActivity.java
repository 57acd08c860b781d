/*
 * Shows one visit report and lets it be edited and saved. onCreate reads the title, record id,
 * service id and a visited flag from the intent, then loadData posts a details request. The first
 * "header" row becomes bean and is written into the views. A second list request, filtered by the
 * same id, supplies remark and empname, and fillData then runs again. Voice file paths from bean
 * are probed with the shared MediaPlayer for their lengths, and tapping one plays it. save posts
 * the edited fields and closes the screen on success, and onDestroy releases the player.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.adapter.VoiceListAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.modle.VisitListBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class VisitDetailsActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String DATA_ID_KEY = "DATA_ID_KEY";
    /**
     * When true the screen is read-only; VisitListActivity always passes true.
     */
    public static final String IS_VISIT = "IS_VISIT";
    public static final String SERVERID = "serverid";

    private TextView tv_repair_order;
    private TextView tv_in_time;
    private TextView tv_client_name;
    private TextView tv_mileage;
    private TextView tv_problem;
    private ListView4ScrollView lv_problem;
    private EditText et_visit_name;
    private EditText et_visit_result;
    private View tv_save;
    private TextView tv_state;

    private ClientUrlManage urlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    private VisitListBean bean;
    private ArrayList<RecorderModle> mData;
    private VoiceListAdapter mAdapter;
    private MediaPlayer mediaPlayer;

    /**
     * Guards save: false while a save request is in flight, reset to true by every save callback.
     */
    private boolean isButtonClick = true;
    private String serverid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the layout before super.onCreate means the base class's onCreate already sees
        // the content view.
        setContentView(R.layout.activity_visit_details);
        super.onCreate(savedInstanceState);
        // One player serves both duration probing in fillData and playback in onItemClick, so each
        // use starts with reset.
        mediaPlayer = new MediaPlayer();
        setActivityTitle("回访报告[" + StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)) + "]");
        serverid = getIntent().getStringExtra(SERVERID);
        initView();
        // A visited record shows the visited label, hides the save button and disables both edit
        // fields.
        if (getIntent().getBooleanExtra(IS_VISIT, false)) {
            tv_state.setText("已回访");
            tv_save.setVisibility(View.GONE);
            et_visit_result.setEnabled(false);
            et_visit_name.setEnabled(false);
        }
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new ClientUrlManage(this);
        // loadData does nothing for an empty id, so no dialog is shown and the fields stay blank.
        loadData(getIntent().getStringExtra(DATA_ID_KEY));
    }

    private void loadData(final String id) {
        if (!StringUtil.isEmpty(id)) {
            showLoadDialog("请稍候...");
            okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getVisitDetails(id)), new ResponseCallback() {
                @Override
                public void onError(Call call, ReturnValue result) {
                    dismissLoadDialog();
                }

                @Override
                public void onSuccess(ReturnValue result) {
                    // Fetches page 1 of 15 list rows filtered by this record id; only the first
                    // row is used, and only for remark and empname.
                    okHttpManage.execRequest(VisitDetailsActivity.this, requestManage.postRequest(VisitDetailsActivity.this,
                            urlManage.getVisitList(serverid, null, id, 1, 15)), new ResponseCallback() {
                        @Override
                        public void onError(Call call, ReturnValue result) {
                            dismissLoadDialog();
                        }

                        @Override
                        public void onSuccess(ReturnValue result) {
                            dismissLoadDialog();
                            ArrayList<VisitListBean> t = (ArrayList<VisitListBean>) result.getPersons("table", VisitListBean.class);
                            // The list request is issued before the header row is stored below, so
                            // bean is checked before it is merged into.
                            if (t != null && t.size() > 0 && bean != null) {
                                bean.remark = t.get(0).remark;
                                bean.empname = t.get(0).empname;
                                fillData();
                            }
                        }

                        @Override
                        public void onFailure(ReturnValue result) {
                            dismissLoadDialog();
                            // A nonzero State is required before showing the message; the outer
                            // request's onFailure shows it unconditionally.
                            if (result.State != 0)
                                ToastUtil.showToast(VisitDetailsActivity.this, result.Message);
                        }
                    });

                    // If the header holds no rows, bean stays null and fillData is not called,
                    // leaving the views empty.
                    ArrayList<VisitListBean> persons = (ArrayList<VisitListBean>) result.getPersons("header", VisitListBean.class);
                    if (persons != null && persons.size() > 0) {
                        bean = persons.get(0);
                        fillData();
                    }
                }

                @Override
                public void onFailure(ReturnValue result) {
                    dismissLoadDialog();
                    ToastUtil.showToast(VisitDetailsActivity.this, result.Message);
                }
            });
        }
    }

    /**
     * Copies bean into the views; it is a no-op while bean is null and may run twice per load.
     */
    private void fillData() {
        if (bean != null) {
            tv_repair_order.setText(StringUtil.parseEmpty(bean.docno));
            tv_in_time.setText(StringUtil.parseEmpty(bean.entrydate));
            tv_client_name.setText(StringUtil.parseEmpty(bean.linkmanname) + " " + StringUtil.parseEmpty(bean.mobileno));
            et_visit_result.setText(StringUtil.parseEmpty(bean.remark));
            et_visit_name.setText(StringUtil.parseEmpty(bean.empname));
            tv_mileage.setText(StringUtil.parseEmpty(bean.entrymile));
            if (!StringUtil.isEmpty(bean.remarks)) {
                tv_problem.setText(StringUtil.parseEmpty(bean.remarks));
            } else {
                // Once hidden, the problem text is never made visible again in this code.
                tv_problem.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(bean.voicefiles)) {
                // Each comma-separated entry is treated as a playable path or URL.
                String[] voices = bean.voicefiles.split(",");
                // fillData may run more than once, so rebuild the voice list
                mData.clear();
                for (int i = 0; voices != null && i < voices.length; i++) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(voices[i]);
                        // prepare blocks until the source is ready, so each entry is probed in
                        // turn before the list is shown.
                        mediaPlayer.prepare();
                        // Duration in ms becomes whole seconds by integer division, e.g. 4500 ms
                        // gives 4; an entry whose load throws IOException is left out.
                        mData.add(new RecorderModle(voices[i], mediaPlayer.getDuration() / 1000));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The list sits inside a scroll view, so its height is recomputed after the rows
                // change.
                CommonUtil.setListViewHeightBasedOnChildren(lv_problem);
            }
        }
    }

    private void initView() {
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

        tv_repair_order = findViewById(R.id.tv_repair_order);
        tv_in_time = findViewById(R.id.tv_in_time);
        tv_client_name = findViewById(R.id.tv_client_name);

        et_visit_name = findViewById(R.id.et_visit_name);
        et_visit_result = findViewById(R.id.et_visit_result);

        tv_mileage = findViewById(R.id.tv_mileage);
        tv_problem = findViewById(R.id.tv_problem);
        lv_problem = findViewById(R.id.lv_problem);
        tv_state = findViewById(R.id.tv_state);

        mData = new ArrayList<>();
        // The adapter reads mData itself, so fillData edits that list and then calls
        // notifyDataSetChanged.
        mAdapter = new VoiceListAdapter(this, mData);
        lv_problem.setAdapter(mAdapter);
        lv_problem.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Nothing happens until a header row with an id has loaded.
                if (bean != null && !StringUtil.isEmpty(bean.id)) {
                    if (isButtonClick) {
                        isButtonClick = false;
                        save();
                    } else {
                        // A tap during a pending save only shows the dialog again instead of
                        // sending a second request.
                        showLoadDialog("请稍候...");
                    }
                }
                break;
        }
    }

    private void save() {
        showLoadDialog("请稍候...");
        // Sends the record id with the trimmed handler name and result text taken from the edit
        // fields.
        okHttpManage.execRequest(VisitDetailsActivity.this, requestManage.postRequest(VisitDetailsActivity.this,
                urlManage.saveVisit(bean.id, et_visit_name.getText().toString().trim(), et_visit_result.getText().toString().trim())), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(VisitDetailsActivity.this, StringUtil.parseEmpty(result.Message));
                // The screen closes only on success; on error or failure it stays open with the
                // edits intact.
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(VisitDetailsActivity.this, result.Message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mData.get(position).file);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // stop is called before release, and both before super.onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
