/*
 * Shows one repair order passed in the launching Intent. onCreate builds a ListView whose header
 * holds the order summary and a list of voice notes, and whose footer links to the inspection
 * screen. It then fills the header from the passed RepairBean and requests the order's service
 * lines from the server. fillData and onItemClick share one MediaPlayer: fillData uses it to read
 * each voice file's length, onItemClick uses it to play a tapped note, and onDestroy releases it.
 * Fetched lines of type_ "3" or "4" are grouped under the package line they belong to before the
 * adapter is notified.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.adapter.VoiceListAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.RepairServiceProjectAdapter;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.modle.RepairBean;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class RepairDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These are Intent extra keys. TITLE_KEY goes into the title and is passed on to the
     * inspection screen; DATA_KEY carries a serialized RepairBean.
     */
    public final static String TITLE_KEY = "TITLE_KEY";
    public final static String DATA_KEY = "DATA_KEY";

    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage urlManage;

    private ListView lv;
    private ListView lv_problem;
    private View ll_cancel, ll_state;
    private TextView tv_repair_order, tv_repair_time, tv_client_name, tv_total_price, tv_state, tv_mileage, tv_cancel, tv_problem;

    private RepairBean bean;

    /**
     * Holds the top-level service lines shown in lv. Grouped child lines are stored inside their
     * parent entries, not in this list; see loadData.
     */
    private ArrayList<RepairInfoDetailsBean> mServiceData;
    private RepairServiceProjectAdapter mAdapter;

    /**
     * Has one entry per voice file that prepared successfully, holding its path and its length in
     * whole seconds. lv_problem positions index it directly.
     */
    private ArrayList<RecorderModle> mProblemData;
    private VoiceListAdapter mVoiceAdapter;

    /**
     * fillData uses this player to read durations and onItemClick uses it for playback. Every use
     * resets it first.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_details);
        super.onCreate(savedInstanceState);
        setActivityTitle("维修报告[" + StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)) + "]");

        // initView must run before fillData, because fillData writes into the header views and
        // into mProblemData and mVoiceAdapter, which initView creates. The player must also exist
        // before fillData runs.
        initView();
        mediaPlayer = new MediaPlayer();

        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new ClientUrlManage(this);
        // Without DATA_KEY, bean stays null, so the header stays empty and no request is sent.
        if (getIntent().hasExtra(DATA_KEY)) {
            bean = (RepairBean) getIntent().getSerializableExtra(DATA_KEY);
            fillData();
            loadData();
        }
    }

    private void fillData() {
        if(bean != null) {
            tv_repair_time.setText(StringUtil.parseEmpty(bean.entrydate) + "~" + StringUtil.parseEmpty(bean.factorydate));
            tv_repair_order.setText(StringUtil.parseEmpty(bean.docno));
            // The contact line uses linkname with linktel when linkname is not empty. Otherwise it
            // falls back to name and tel, joined by two spaces.
            if(StringUtil.isEmpty(bean.linkname)) {
                tv_client_name.setText(StringUtil.parseEmpty(bean.name) + "  " + StringUtil.parseEmpty(bean.tel));
            } else {
                tv_client_name.setText(StringUtil.parseEmpty(bean.linkname) + "  " + StringUtil.parseEmpty(bean.linktel));
            }
            tv_total_price.setText("￥" + StringUtil.parseEmpty(bean.receiveamt));
            tv_state.setText(StringUtil.parseEmpty(bean.statename));
            tv_mileage.setText(StringUtil.parseEmpty(bean.entrymile));
            // Only state "-4" shows the cancel row with its reason; any other state hides that
            // row.
            if (bean.state.trim().equals("-4")) {
                ll_cancel.setVisibility(View.VISIBLE);
                tv_cancel.setText(StringUtil.parseEmpty(bean.reason));
            } else {
                ll_cancel.setVisibility(View.GONE);
            }
            // With no remark, only the remark text view is hidden; the voice list is handled
            // separately below.
            if (!StringUtil.isEmpty(bean.remark)) {
                tv_problem.setText(StringUtil.parseEmpty(bean.remark));
            } else {
                tv_problem.setVisibility(View.GONE);
            }
            // Each comma-separated path is prepared synchronously just to read its length.
            // getDuration returns milliseconds and integer division truncates, so 2900 ms becomes
            // 2 seconds. A path that throws IOException is logged and left out, so the list can be
            // shorter than the split array.
            if (!StringUtil.isEmpty(bean.voicefiles)) {
                String[] array = bean.voicefiles.split(",");
                if (array != null) {
                    for (int i = 0; i < array.length; i++) {
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(array[i]);
                            mediaPlayer.prepare();
                            int seconds = mediaPlayer.getDuration()/1000;
                            mProblemData.add(new RecorderModle(array[i], seconds));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter is notified once after the loop, not once per file.
                    // setListViewHeightBasedOnChildren is called only after every row is in
                    // mProblemData.
                    mVoiceAdapter.notifyDataSetChanged();
                    CommonUtil.setListViewHeightBasedOnChildren(lv_problem);
                }
            }
        }
    }

    private void initView() {
        // lv must be found first because initHeaderFooterView adds views to it. lv_problem is
        // assigned only inside that call, so its listener and adapter must be set after it.
        lv = (ListView) findViewById(R.id.lv);

        initHeaderFooterView();
        lv_problem.setOnItemClickListener(this);

        mProblemData = new ArrayList<>();
        mVoiceAdapter = new VoiceListAdapter(this, mProblemData);
        lv_problem.setAdapter(mVoiceAdapter);

        mServiceData = new ArrayList<>();
        mAdapter = new RepairServiceProjectAdapter(this, mServiceData);
        lv.setAdapter(mAdapter);
    }

    private void initHeaderFooterView() {
        // Header and footer are inflated without a parent and then attached to lv. The header
        // holds the summary fields, the voice list and the cancel row; the footer holds only the
        // inspect button.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_repair_details_header, null);
        tv_repair_order = (TextView) headerView.findViewById(R.id.tv_repair_order);
        tv_repair_time = (TextView) headerView.findViewById(R.id.tv_repair_time);
        tv_client_name = (TextView) headerView.findViewById(R.id.tv_client_name);
        tv_total_price = (TextView) headerView.findViewById(R.id.tv_total_price);
        tv_state = (TextView) headerView.findViewById(R.id.tv_state);
        tv_mileage = (TextView) headerView.findViewById(R.id.tv_mileage);
        tv_problem = (TextView) headerView.findViewById(R.id.tv_problem);
        lv_problem = (ListView) headerView.findViewById(R.id.lv_problem);
        ll_cancel = headerView.findViewById(R.id.ll_cancel);
        tv_cancel = (TextView) headerView.findViewById(R.id.tv_cancel);
        ll_state = headerView.findViewById(R.id.ll_state);

        View footerView = LayoutInflater.from(this).inflate(R.layout.activity_repair_details_footer, null);
        footerView.findViewById(R.id.tv_inspect).setOnClickListener(this);

        // Both views are added before initView calls lv.setAdapter, an order that ListView
        // requires on older platform versions.
        lv.addHeaderView(headerView);
        lv.addFooterView(footerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_inspect:
                Intent intent = new Intent(this, InspectDetailsActivity.class);
                intent.putExtra("TITLE_KEY", getIntent().getStringExtra(TITLE_KEY));
                // Passes the same title text and the order id on, under literal string keys.
                intent.putExtra("DATA_ID_KEY", bean.id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mProblemData directly because lv_problem has no header rows. reset
        // drops any note still playing, and prepare blocks until the file is ready before start is
        // called.
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mProblemData.get(position).file);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        // Nothing is sent when there is no bean or its id is empty. Each of the three callbacks
        // closes the loading dialog.
        if(bean != null && !StringUtil.isEmpty(bean.id)) {
            showLoadDialog("请稍后");
            okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getRepairInfo(bean.id, null)), new ResponseCallback() {
                @Override
                public void onError(Call call, ReturnValue result) {
                    dismissLoadDialog();
                }

                @Override
                public void onSuccess(ReturnValue result) {
                    dismissLoadDialog();
                    // Rows in "detail" are handled in order. A row of type_ "3" or "4" is attached
                    // to the nearest earlier top-level row whose trimmed pid equals its packageid,
                    // searching from the end of the list; every other row becomes a new top-level
                    // row. E.g. [A(pid "7"), B(type_ "3", packageid "7")] yields one row A holding
                    // B. A child that arrives before its parent finds no match and is dropped.
                    ArrayList<RepairInfoDetailsBean> data = (ArrayList<RepairInfoDetailsBean>) result.getPersons("detail", RepairInfoDetailsBean.class);
                    if(data != null) {
                        for(int i=0; i<data.size(); i++) {
                            if(data.get(i).type_.trim().equals("3") || data.get(i).type_.trim().equals("4")) {
                                for(int j=mServiceData.size()-1; j>=0; j--){
                                    if(mServiceData.get(j).pid.trim().equals(data.get(i).packageid)) {
                                        mServiceData.get(j).add(data.get(i));
                                        break;//先加再跳出循环
                                    }
                                }
                            } else {
                                mServiceData.add(data.get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(ReturnValue result) {
                    dismissLoadDialog();
                    ToastUtil.showToast(RepairDetailsActivity.this, result.Message);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The player is stopped and released before the superclass teardown, so neither fillData
        // nor onItemClick may use it afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

}
