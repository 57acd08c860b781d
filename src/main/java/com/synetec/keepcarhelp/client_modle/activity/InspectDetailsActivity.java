/*
 * Shows one inspection report, fetched with the record id passed in the intent. onCreate sets the
 * title, binds the views and two list adapters, creates one MediaPlayer and then calls loadData,
 * which posts the request. On success the "detail" rows fill the error list, and the first
 * "header" row goes to fillData, which writes the text fields and builds the voice clip entries.
 * The single MediaPlayer is shared: fillData uses it to measure each clip's length, onItemClick
 * reuses it to play a tapped clip, and onDestroy releases it.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synetec.keepcarhelp.adapter.VoiceListAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.InspectErrorListAdapter;
import com.synetec.keepcarhelp.modle.PreviewBean;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.modle.Worbench_PreviewModle;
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

/**
 * 检测报告详情
 */

public class InspectDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent extra keys; InspectHistoryListActivity fills both before starting this screen.
     */
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String DATA_ID_KEY = "DATA_ID_KEY";
    private TextView tv_repair_order;
    private TextView tv_in_time;
    private TextView tv_client_name;
    private TextView tv_inspect_name;
    private TextView tv_inspect_result;
    private TextView tv_mileage;
    private TextView tv_problem;
    private ListView4ScrollView lv_problem;
    private ListView4ScrollView lv;

    private VoiceListAdapter mAdapter;
    /**
     * Voice clip entries (file plus length in seconds) backing lv_problem; filled only by
     * fillData.
     */
    private ArrayList<RecorderModle> mData;
    /**
     * One player shared by duration measuring and playback, so each use calls reset before setting
     * a new source.
     */
    private MediaPlayer mediaPlayer;

    private InspectErrorListAdapter errorAdapter;
    /**
     * Backs lv, and fillData also reads its first row for the inspector name.
     */
    private ArrayList<Worbench_PreviewModle> errorData;

    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage urlManage;
    /**
     * First header row of the response; stays null until a successful load.
     */
    private PreviewBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inspect_details);
        super.onCreate(savedInstanceState);
        // A missing title extra goes through parseEmpty, so the title is still built as
        // "检测报告[...]".
        setActivityTitle("检测报告[" + StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)) + "]");
        initView();
        // Created before loadData because fillData, run from the response callback, needs the
        // player.
        mediaPlayer = new MediaPlayer();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new ClientUrlManage(this);
        loadData();

    }

    private void initView() {
        tv_repair_order = (TextView) findViewById(R.id.tv_repair_order);
        tv_in_time = (TextView) findViewById(R.id.tv_in_time);
        tv_client_name = (TextView) findViewById(R.id.tv_client_name);
        tv_inspect_name = (TextView) findViewById(R.id.tv_inspect_name);
        tv_inspect_result = (TextView) findViewById(R.id.tv_inspect_result);
        tv_mileage = (TextView) findViewById(R.id.tv_mileage);
        tv_problem = (TextView) findViewById(R.id.tv_problem);
        lv_problem = (ListView4ScrollView) findViewById(R.id.lv_problem);
        lv = (ListView4ScrollView) findViewById(R.id.lv);

        mData = new ArrayList<>();
        mAdapter = new VoiceListAdapter(this, mData);
        lv_problem.setAdapter(mAdapter);
        lv_problem.setOnItemClickListener(this);

        errorData = new ArrayList<>();
        errorAdapter = new InspectErrorListAdapter(this, errorData);
        lv.setAdapter(errorAdapter);
    }

    private void loadData() {
        showLoadDialog("请稍候...");
        // The DATA_ID_KEY extra is passed straight into the details URL and sent as a POST.
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getPreviewDetails(getIntent().getStringExtra(DATA_ID_KEY))), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // onError only closes the dialog and shows no message, unlike onFailure.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ArrayList<Worbench_PreviewModle> errors = (ArrayList<Worbench_PreviewModle>) result.getPersons("detail", Worbench_PreviewModle.class);
                ArrayList<PreviewBean> headers = (ArrayList<PreviewBean>) result.getPersons("header", PreviewBean.class);
                // Detail rows are added before fillData runs, because fillData reads
                // errorData.get(0) for the inspector name; swapping these blocks would leave that
                // name unset.
                if (errors != null) {
                    errorData.addAll(errors);
                    errorAdapter.notifyDataSetChanged();
                }
                // Only the first header row is used and any others are ignored; a null or empty
                // list leaves the text fields unfilled.
                if (headers != null && headers.size() > 0) {
                    bean = headers.get(0);
                    fillData();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(InspectDetailsActivity.this, result.Message);
            }
        });
    }

    private void fillData() {
        if (bean != null) {
            tv_repair_order.setText(StringUtil.parseEmpty(bean.docno));
            tv_in_time.setText(StringUtil.parseEmpty(bean.entrydate));
            tv_client_name.setText(StringUtil.parseEmpty(bean.linkmanname) + " " + StringUtil.parseEmpty(bean.mobileno));
            tv_mileage.setText(StringUtil.parseEmpty(bean.entrymile));
            // An empty remark hides the problem text entirely rather than showing a blank line.
            if (StringUtil.isEmpty(bean.remark)) {
                tv_problem.setVisibility(View.GONE);
            } else {
                tv_problem.setText(StringUtil.parseEmpty(bean.remark));
            }
            // The inspector name comes from the first detail row; with no rows, tv_inspect_name
            // keeps the layout's text.
            if (errorData != null && errorData.size() > 0) {
                tv_inspect_name.setText(StringUtil.parseEmpty(errorData.get(0).createname));
            }
            tv_inspect_result.setText(StringUtil.parseEmpty(bean.previewreport));

            if (!StringUtil.isEmpty(bean.voicefiles)) {
                // voicefiles is a comma-separated list of sources, so "a.amr,b.amr" yields two
                // entries.
                String[] files = bean.voicefiles.split(",");
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        try {
                            // Each file is prepared synchronously only to read its length;
                            // getDuration is in milliseconds and integer division truncates, so
                            // 2500 ms becomes 2. A file that throws IOException is skipped, so the
                            // list can hold fewer entries than files.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(files[i]);
                            mediaPlayer.prepare();
                            mData.add(new RecorderModle(files[i], mediaPlayer.getDuration() / 1000));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The adapter is refreshed once after the loop, not once per file.
                mAdapter.notifyDataSetChanged();
                CommonUtil.setListViewHeightBasedOnChildren(lv_problem);
            }
        }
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
        // Stop then release; once released the player cannot be used again, so this must be the
        // last use.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
