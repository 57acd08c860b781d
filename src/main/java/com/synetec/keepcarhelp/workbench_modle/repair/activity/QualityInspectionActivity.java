/*
 * Shows one repair order's items for quality inspection. The user can pass the selected items,
 * which sends state "2", or send a single item back for rework, which sends state "0". After every
 * successful submit the order is reloaded. onCreate reads the "epairId" extra and calls
 * getSerRepairInfoByRepairid. That call fills mData from the "detail" rows and fills the remark
 * and voice list from the first "header" row. If no item is left in state "1", the activity
 * finishes with RESULT_OK. The activity and VoiceAdapter share one MediaPlayer, which is released
 * in onDestroy.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.adapter.MenuAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.activity.InspectHistoryListActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientActivity;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.modle.RepairBean;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.repair.adapter.QualityInspectionAdapter;
import com.synetec.keepcarhelp.workbench_modle.repair.adapter.VoiceAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/** 质检 **/
public class QualityInspectionActivity extends BaseActivity implements View.OnClickListener,
        QualityInspectionAdapter.SelectCallBack, AdapterView.OnItemClickListener {


    /**
     * Intent extra whose text is shown inside the brackets of the "质检[...]" title; a missing extra
     * goes through StringUtil.parseEmpty.
     */
    public static final String TITLE_KEY = "title";


    /**
     * 维修工单提醒信息
     */
    TextView tvRemark;


    /**
     * 语音列表
     */
    ListView lvVoice;


    /**
     * 任务列表
     */
    ListView lvTask;


    /**
     * Receives the activity's mediaPlayer in initView, so voice playback and its release in
     * onDestroy act on the same player.
     */
    VoiceAdapter mVoiceAdapter;


    /**
     * 维修工单提醒语音信息
     */
    ArrayList<RecorderModle> mVoiceData;


    /**
     * 任务数据
     */
    private ArrayList<RepairInfoDetailsBean> mData;


    /**
     * 质检通过按钮
     */
    TextView tv_allocating;


    /**
     * 维修工单ID
     */
    private String repairId;


    /**
     * Select-all checkbox. Its checked state is pushed to every row through mAdapter.setAllSelect,
     * and the adapter's selectAllState callback sets it back.
     */
    CheckBox ivSelectAll;


    TextView tvSelectAll;


    /**
     * 播放语音
     */
    private MediaPlayer mediaPlayer;

    /**
     * 选择维修项目adapter
     */
    private QualityInspectionAdapter mAdapter;

    /**
     * Built on the first "more" tap and reused after that.
     */
    private Dialog menuDialog;

    private MenuAdapter mMenuAdapter;

    /**
     * Menu entries; their order matters because onItemClick maps position 0 to repair history and
     * position 1 to owner info.
     */
    private ArrayList<String> menuData;

    private WorkbenchUrlManage workbenchUrlManage;

    /**
     * Rework confirmation dialog, created once; its listener reads repairProjectPosition instead
     * of a captured index.
     */
    private Dialog cancleProject;

    /**
     * Pass confirmation dialog, created once; its listener reads the arrages field, so each
     * submitDialog call updates arrages before showing it.
     */
    private Dialog submitDialog;

    /**
     * Comma-joined ids of the rows to pass, for example "5,9", written by submitDialog and read
     * when the user confirms.
     */
    String arrages;

    /**
     * 维修工单信息
     */
    RepairBean bean;

    /**
     * Set once a rework dialog has been opened; back and rl_back then return RESULT_OK so the
     * caller can refresh.
     */
    private boolean isComplete = false;

    /**
     * True from pass confirmation until the submit callback; while true, another pass tap only
     * shows the load dialog.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_allocating_task);
        super.onCreate(savedInstanceState);
        setActivityTitle("质检[" + StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)) + "]");
        // Created before initView because initView hands this player to VoiceAdapter.
        mediaPlayer = new MediaPlayer();
        initView();

        workbenchUrlManage = new WorkbenchUrlManage();
        // workbenchUrlManage is created above because the request built here needs it for the URL.
        repairId = StringUtil.parseEmpty(getIntent().getStringExtra("epairId"));
        getSerRepairInfoByRepairid(repairId);
    }

    private void initView() {
        /**提醒信息*/
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        /**语音信息*/
        lvVoice = (ListView) findViewById(R.id.lv_voice);
        /**任务列表*/
        lvTask = (ListView) findViewById(R.id.lv_task);
        ivSelectAll = (CheckBox) findViewById(R.id.iv_select_all);
        /**全选*/
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        /**质检通过*/
        tv_allocating = (TextView) findViewById(R.id.tv_allocating);
        tv_allocating.setText("质检通过");
        ivSelectAll.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tv_allocating.setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        // The adapter holds this same list instance, so loads clear and refill it in place and
        // then call notifyDataSetChanged.
        mData = new ArrayList<RepairInfoDetailsBean>();
        mAdapter = new QualityInspectionAdapter(QualityInspectionActivity.this, mData);
        lvTask.setAdapter(mAdapter);
        mAdapter.setSelectCallBack(QualityInspectionActivity.this);
        mVoiceData = new ArrayList<RecorderModle>();
        mVoiceAdapter = new VoiceAdapter(QualityInspectionActivity.this, mVoiceData);
        lvVoice.setAdapter(mVoiceAdapter);
        mVoiceAdapter.setmMediaPlayer(mediaPlayer);


        menuData = new ArrayList<String>();
        menuData.add("维修历史");
        menuData.add("车主信息");


        mMenuAdapter = new MenuAdapter(QualityInspectionActivity.this, menuData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_all:
            case R.id.tv_select_all:
                // Tapping the label does not toggle the checkbox by itself, so it is flipped here;
                // both views then take the same path below.
                if (v.getId() == R.id.tv_select_all)
                    ivSelectAll.setChecked(!ivSelectAll.isChecked());
                // The label always names the opposite action: checked shows "全不选", unchecked shows
                // "全选".
                mAdapter.setAllSelect(ivSelectAll.isChecked());
                if (ivSelectAll.isChecked()) {
                    tvSelectAll.setText("全不选");
                } else {
                    tvSelectAll.setText("全选");
                }
                break;
            case R.id.tv_allocating:


                StringBuilder builder = new StringBuilder();

                for (int i = 0; mData != null && i < mData.size(); i++) {
                    if (mData.get(i).isSelect && mData.get(i).state.equals("1")) {
                        builder.append(mData.get(i).id);
                        builder.append(",");
                    }
                }


                if (builder.length() > 0) {
                    // While a pass request is in flight, a repeat tap shows the load dialog
                    // instead of sending a second request.
                    if (isLoading) {
                        showLoadDialog();
                        return;
                    }
                    submitDialog(repairId, "2", builder.toString().substring(0, builder.length() - 1));
                } else {
                    ToastUtil.showToast(QualityInspectionActivity.this, "请先选择项目");
                }


                break;
            case R.id.iv_more:

                initMoreDialog();

                break;
            case R.id.rl_back:
                if (isComplete)
                    setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }


    private void initMoreDialog() {
        if (menuDialog == null) {
            menuDialog = DialogUtil.getMenuDialog(QualityInspectionActivity.this, mMenuAdapter, this);
        }
        if (menuDialog != null && !menuDialog.isShowing() && !isFinishing()) {
            menuDialog.show();
        }
    }

    /**
     * 根据维修工单ID获取维修工单信息
     *
     * @param repairid
     */
    public void getSerRepairInfoByRepairid(final String repairid) {
        // Also called after each successful submit to refresh the page; every callback dismisses
        // the loading dialog, including the one that submit opened.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(QualityInspectionActivity.this, requestManage.postRequest(QualityInspectionActivity.this, workbenchUrlManage.serRepair_GetSerRepairInfoById(QualityInspectionActivity.this, "", repairid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                // Rows are rebuilt from scratch on each load; a rework or pass done before this
                // point therefore shows up in the new list.
                mData.clear();
                ArrayList<RepairBean> bean = (ArrayList<RepairBean>) returnValue.getPersons("header", RepairBean.class);
                ArrayList<RepairInfoDetailsBean> mAllData = (ArrayList<RepairInfoDetailsBean>) returnValue.getPersons("detail", RepairInfoDetailsBean.class);
                boolean isUpdate = true;
                if (mAllData != null) {
                    for (int i = 0; i < mAllData.size(); i++) {
                        // Group rows (30) and sub-item rows (31) attach to the latest list row
                        // whose id equals arrageid, searching backward, so a parent must come
                        // before its children. For example, detail [A type 1 id 5, G type 30
                        // arrageid 5] adds G to A. Children with no match, and any other type, are
                        // dropped.
                        if ("30".equals(mAllData.get(i).type_.trim()) ||
                                "31".equals(mAllData.get(i).type_.trim())) {// 30: 组, 31:组内子项目
                            for (int j = mData.size() - 1; j >= 0; j--) {
                                if (mData.get(j).id.trim().equals(mAllData.get(i).arrageid)) {
                                    mData.get(j).add(mAllData.get(i));
                                    break;
                                }
                            }
                        } else if ("1".equals(mAllData.get(i).type_.trim())) {// 1: 维修项目
                            // An item still in state "1" means inspection is unfinished; with no
                            // such item, or with null or empty detail, isUpdate stays true.
                            if (mAllData.get(i).state.equals("1"))
                                isUpdate = false;
                            mData.add(mAllData.get(i));
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();

                // Nothing is left to inspect, so the page closes with RESULT_OK; the header
                // handling below still runs on the finishing activity.
                if (isUpdate) {
                    /** 关闭当前页面 */
                    setResult(RESULT_OK, getIntent());
                    finish();
                }


                if (bean != null && bean.size() > 0 && QualityInspectionActivity.this.bean == null) {
                    QualityInspectionActivity.this.bean = bean.get(0);
                    tvRemark.setText(StringUtil.isEmpty(QualityInspectionActivity.this.bean.remark) ? "无" : StringUtil.parseEmpty(QualityInspectionActivity.this.bean.remark));
                    if (!StringUtil.isEmpty(QualityInspectionActivity.this.bean.voicefiles)) {
                        // voicefiles holds comma-separated entries; each one becomes a row in the
                        // voice list.
                        String[] files = QualityInspectionActivity.this.bean.voicefiles.split(",");
                        for (int i = 0; files != null && i < files.length; i++) {
                            mVoiceData.add(new RecorderModle(files[i]));
                        }
                        mVoiceAdapter.notifyDataSetChanged();
                    }
                }
            }


            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                // A toast is shown only when the server sent a non-empty message.
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message))
                    ToastUtil.showToast(QualityInspectionActivity.this, returnValue.Message);
            }
        });
    }


    @Override
    public void onDestroy() {
        // The player is stopped and released, and the adapter's thread flag is cleared, before
        // super.onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mVoiceAdapter != null)
            mVoiceAdapter.setThreadIsOpen(false);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Menu taps do nothing until the header has loaded, because both targets need fields from
        // bean.
        if (bean != null) {
            if (position == 0) {
                Intent mIntent = new Intent(QualityInspectionActivity.this, InspectHistoryListActivity.class);
                mIntent.putExtra("DATA_ID_KEY", bean.serverid);
                mIntent.putExtra("TITLE_KEY", bean.platenumber);
                startActivity(mIntent);
            } else if (position == 1) {
                Intent mIntent = new Intent(QualityInspectionActivity.this, UpdateClientActivity.class);
                mIntent.putExtra("DATA_ID_KEY", bean.customerid);
                startActivity(mIntent);
            }
        }
    }

    @Override
    public void selectAllState(boolean select) {
        ivSelectAll.setChecked(select);
        if (select) {
            tvSelectAll.setText("全不选");
        } else {
            tvSelectAll.setText("全选");
        }
    }

    /**
     * Index into mData of the row picked for rework; it is kept in a field because the once-built
     * dialog listener reads it at confirm time.
     */
    int repairProjectPosition = -1;

    @Override
    public void returnTask(int position) {
        repairProjectPosition = position;
        // isComplete is set as soon as the dialog opens, even if the user then cancels.
        isComplete = true;
        if (cancleProject == null)
            cancleProject = DialogUtil.getConfirmDialog(QualityInspectionActivity.this, "是否返修该项目？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancleProject != null && cancleProject.isShowing() && !isFinishing())
                        cancleProject.dismiss();
                    // Sends state "0" with only the chosen row's id.
                    submit(repairId, "0", mData.get(repairProjectPosition).id);
                }
            }, true);

        if (cancleProject != null && !cancleProject.isShowing() && !isFinishing()) {
            cancleProject.show();
        }
    }


    /**
     * Posts the state code and the ids through updateRepairState. On success it reloads the order,
     * which also closes the loading dialog; on error or failure it closes the dialog here. Every
     * outcome clears isLoading.
     */
    private void submit(final String repairid, String state, String arrages) {
        showLoadDialog("提交中...");
        okHttpManage.execRequest(QualityInspectionActivity.this, requestManage.postRequest(QualityInspectionActivity.this, workbenchUrlManage.updateRepairState(QualityInspectionActivity.this, repairid, state, arrages)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
                isLoading = false;
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                getSerRepairInfoByRepairid(repairid);
                isLoading = false;
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message))
                    ToastUtil.showToast(QualityInspectionActivity.this, returnValue.Message);
                isLoading = false;
            }
        });
    }

    private void submitDialog(final String repairid, final String state, final String arrages1) {
        arrages = arrages1;
        if (submitDialog == null)
            submitDialog = DialogUtil.getConfirmDialog(QualityInspectionActivity.this, "是否确定质检通过？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (submitDialog != null && submitDialog.isShowing() && !isFinishing())
                        submitDialog.dismiss();
                    // Set before the request starts so that onClick blocks a second pass while
                    // this one is pending.
                    isLoading = true;
                    submit(repairid, state, arrages);
                }
            }, true);

        if (submitDialog != null && !submitDialog.isShowing() && !isFinishing()) {
            submitDialog.show();
        }
    }


    @Override
    public void onBackPressed() {
        // Hardware back behaves the same as the rl_back button.
        if (isComplete)
            setResult(RESULT_OK, getIntent());
        finish();
    }
}
