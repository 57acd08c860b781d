/*
 * Shows one repair order that is under way and lets the user assign its service items, settle it
 * or jump to related screens. On creation it fetches the order by id and splits the reply into
 * header, detail and worker lists. The detail list becomes mData, which the task adapter shares.
 * Service rows get their hour rows and worker names attached, and the first header fills bean plus
 * the remark and voice sections. Picking items sends their ids and total commission to
 * JobMoreSelectUpdateActivity. An OK result from there reloads the order, and isComplete decides
 * whether leaving reports RESULT_OK to the caller.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.adapter.MenuAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.activity.RepairHistoryListActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientActivity;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.modle.RepairBean;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.PopupMoreWindowUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.JobMoreSelectUpdateActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.adapter.AllocatingTaskAdapter;
import com.synetec.keepcarhelp.workbench_modle.repair.adapter.VoiceAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityAllocatingTaskBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

/**
 * Listens for clicks on its own views, for items in the menu dialog, and for the task adapter's
 * per-row and select-all callbacks.
 */
public class AllocatingTaskActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        , AllocatingTaskAdapter.SelectCallBack, AllocatingTaskAdapter.OnClickAll {
    /**
     * Intent extra key holding the text placed inside the brackets of the screen title.
     */
    public static final String TITLE_KEY = "title";
    private WorkbenchUrlManage workbenchUrlManage;

    ListView lvVoice, lvTask;
    TextView tvRemark, tvSelectAll;
    LinearLayout lr_remark, lr_voice;

    /**
     * Voice clip list; its items come from the comma-separated voicefiles field of the header.
     */
    VoiceAdapter mVoiceAdapter;
    ArrayList<RecorderModle> mVoiceData;
    /**
     * Order header taken from the first "header" entry of the first successful load; later reloads
     * keep this instance.
     */
    RepairBean bean;
    /**
     * Order id read from the "epairId" extra; it is used for every server call and for reloads.
     */
    private String repairId;
    CheckBox ivSelectAll;
    Button btn_settle;
    private AllocatingTaskAdapter mAdapter;
    /**
     * Service rows shown in lvTask; the adapter holds this same list, so it is cleared and
     * refilled in place and then notified.
     */
    private ArrayList<RepairInfoDetailsBean> mData;
    TextView tv_allocating;
    /**
     * True after a load in which every service row had a worker of its own; a back press then
     * returns RESULT_OK.
     */
    private boolean isComplete = false;
    /**
     * One player shared with the voice adapter, released in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAllocatingTaskBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_allocating_task);
        binding.setPresenter(languagePresenter);
        // Created before initView because initView passes it to the voice adapter.
        mediaPlayer = new MediaPlayer();// 创建
        initView();
        workbenchUrlManage = new WorkbenchUrlManage();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(languagePresenter.getTextLanguageMessage("维修中") + "[" + StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)) + "]");
        repairId = StringUtil.parseEmpty(getIntent().getStringExtra("epairId"));
        // The rows stay empty until this asynchronous load succeeds.
        getSerRepairInfoByRepairid(repairId);
    }

    /**
     * Binds the views and attaches the two list adapters, then builds the four menu labels; the
     * menu handlers read the same index order (0 history, 1 owner, 2 quote, 3 details).
     */
    private void initView() {
        lr_remark = findViewById(R.id.lr_remark);
        lr_voice = findViewById(R.id.lr_voice);
        tvRemark = findViewById(R.id.tv_remark);
        lvVoice = findViewById(R.id.lv_voice);
        lvTask = findViewById(R.id.lv_task);
        ivSelectAll = findViewById(R.id.iv_select_all);
        tvSelectAll = findViewById(R.id.tv_select_all);
        tv_allocating = findViewById(R.id.tv_allocating);
        btn_settle = findViewById(R.id.btn_settle);
        // The direct settle button appears only when the caller passed the "isProfessionaJoinCar"
        // extra; that same flag is forwarded to the assignment screen.
        if (getIntent().hasExtra("isProfessionaJoinCar")) {
            btn_settle.setVisibility(View.VISIBLE);
        } else {
            btn_settle.setVisibility(View.GONE);
        }
        ivSelectAll.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tv_allocating.setOnClickListener(this);
        btn_settle.setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

        mData = new ArrayList<>();
        lvTask.setAdapter(mAdapter = new AllocatingTaskAdapter(this, mData));
        mAdapter.setSelectCallBack(this);
        mAdapter.setOnClickAll(this);
        mVoiceData = new ArrayList<>();
        lvVoice.setAdapter(mVoiceAdapter = new VoiceAdapter(this, mVoiceData));
        mVoiceAdapter.setmMediaPlayer(mediaPlayer);
        menuData = new ArrayList<>();
        menuData.add(languagePresenter.getTextLanguageMessage("维修历史"));
        menuData.add(languagePresenter.getTextLanguageMessage("车主信息"));
        menuData.add(languagePresenter.getTextLanguageMessage("修改报价"));
        menuData.add(languagePresenter.getTextLanguageMessage("维修详情"));
        mMenuAdapter = new MenuAdapter(this, menuData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settle:
                submit();
                break;
            case R.id.iv_more:
                // Popup menu whose selected index maps to the menuData order; nothing happens
                // until the header has loaded.
                PopupMoreWindowUtils.getInstence().showPupV(this, v, menuData, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int idx) {
                        Intent intent = null;
                        if (bean != null) {
                            if (idx == 0) {
                                intent = new Intent(AllocatingTaskActivity.this, RepairHistoryListActivity.class);
                                intent.putExtra("DATA_ID_KEY", bean.serverid);
                                intent.putExtra("TITLE_KEY", bean.platenumber);
                            } else if (idx == 1) {
                                intent = new Intent(AllocatingTaskActivity.this, UpdateClientActivity.class);
                                intent.putExtra("DATA_ID_KEY", bean.customerid);
                            } else if (idx == 2) {
                                // Sends the same "amendOffer" event to both analytics services
                                // before opening the quote editor with the order id, plate and
                                // server id.
                                MobclickAgent.onEvent(AllocatingTaskActivity.this,"amendOffer", UmengparameterUtils.setParameter());
                                StatService.onEvent(AllocatingTaskActivity.this, "amendOffer", "amendOffer", 1, UmengparameterUtils.setParameter());
                                intent = new Intent(AllocatingTaskActivity.this, AddJoinProjectQuoteActivity.class);
                                ClientRecordParamtModle modle = new ClientRecordParamtModle();
                                modle.repairid = repairId;
                                modle.carNums = bean != null ? bean.platenumber : "";
                                modle.serverid = bean != null ? bean.serverid : "";
                                intent.putExtra("clientRecordParamtModle", modle);
                                // This screen finishes first; startActivity below still launches
                                // the quote screen from the finishing activity.
                                finish();
                            } else if (idx == 3) {
                                Intent pIntent = new Intent(AllocatingTaskActivity.this, SettleInfoUpdateAgainActivity.class);
                                pIntent.putExtra("repairid",repairId);
                                startActivity(pIntent);
                                return;
                            }
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
            case R.id.tv_select_all:
                // The label has no checked state of its own, so it flips the checkbox here and
                // then falls through with no break.
                ivSelectAll.setChecked(!ivSelectAll.isChecked());
            // Reached directly when the checkbox toggles itself, or through the fall-through
            // above. The adapter mirrors the state, and the label offers the opposite action.
            case R.id.iv_select_all:
                mAdapter.setAllSelect(ivSelectAll.isChecked());
                if (ivSelectAll.isChecked()) {
                    tvSelectAll.setText(languagePresenter.getTextLanguageMessage("全不选"));
                } else {
                    tvSelectAll.setText(languagePresenter.getTextLanguageMessage("全选"));
                }
                break;
            // Same exit as onBackPressed: the result is OK only when the last load found every
            // service row assigned.
            case R.id.rl_back:
                if (isComplete) {
                    setResult(RESULT_OK, getIntent());
                }
                finish();
                break;
            // Gathers the ids of the selected rows and sums each row's commission, amt ×
            // maincommission / 100. For example, selected rows of 200 at 15 and 100 at 10 give 30
            // + 10 = 40.
            case R.id.tv_allocating:
                ArrayList<String> arrageId = new ArrayList<>();
                String amt = "";
                for (int i = 0; mData != null && i < mData.size(); i++) {
                    if (mData.get(i).isSelect) {
                        arrageId.add(mData.get(i).id);
                        amt = DoubleUtil.add(amt, DoubleUtil.Div(DoubleUtil.mul(mData.get(i).amt, mData.get(i).maincommission), "100"));
                    }
                }
                // With nothing selected, a toast is shown and no screen opens.
                if (arrageId.size() == 0) {
                    ToastUtil.showToast(this, "请先选择项目");
                    return;
                }
                Intent settleIntent = new Intent(this, JobMoreSelectUpdateActivity.class);
                settleIntent.putExtra("arrageId", arrageId);
                // The order id comes from the first row, which must exist once at least one row is
                // selected.
                settleIntent.putExtra("epairId", mData.get(0).repairid);
                settleIntent.putExtra("amt", amt);
                settleIntent.putExtra("platenumber", bean != null ? bean.platenumber : "");
                if (getIntent().hasExtra("isProfessionaJoinCar")) {
                    settleIntent.putExtra("isProfessionaJoinCar", true);
                }
                // Request code 2; onActivityResult reloads on any OK result that carries data.
                startActivityForResult(settleIntent, 2);
                break;
        }
    }

    /**
     * Posts the repair completion for repairId. Only on success does it open the settlement screen
     * with plate, order id and server id, then close this one. Failures show the server message
     * when there is one.
     */
    private void submit() {
        showLoadDialog("提交中...");
        //提交
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionRepairCompletion(this, repairId)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                MobclickAgent.onEvent(AllocatingTaskActivity.this,"directSettle", UmengparameterUtils.setParameter());
                StatService.onEvent(AllocatingTaskActivity.this, "directSettle", "directSettle", 1, UmengparameterUtils.setParameter());
                Intent intent = new Intent(AllocatingTaskActivity.this, SettleUpdateActivity.class);
                intent.putExtra("platenumber", bean != null ? bean.platenumber : "");
                intent.putExtra("repairid", repairId);
                intent.putExtra("serverid", bean != null ? bean.serverid : "");
                startActivity(intent);
                // Closed so that going back from settlement does not return to an order already
                // marked complete.
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(AllocatingTaskActivity.this, result.Message);
                }
            }
        });
    }

    /**
     * Menu dialog built on first use from mMenuAdapter, with this activity as its item listener.
     */
    private Dialog menuDialog;
    private MenuAdapter mMenuAdapter;
    private ArrayList<String> menuData;

    /**
     * Shows the menu dialog, creating it once and skipping the show if it is already visible or
     * the activity is finishing.
     */
    private void initMoreDialog() {
        if (menuDialog == null) {
            menuDialog = DialogUtil.getMenuDialog(this, mMenuAdapter, this);
        }
        if (menuDialog != null && !menuDialog.isShowing()) {
            if (!isFinishing()) {
                menuDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isComplete) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }

    /**
     * Loads the order and rebuilds the screen. Service rows (type "1") go into mData, hour rows
     * (type "30" or "31") attach to their service row, and worker names are merged. The first
     * header fills the remark and voice sections once. Elapsed times are then computed for each
     * row.
     */
    public void getSerRepairInfoByRepairid(final String repairid) {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionRepairingInfo(this, repairid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Cleared so that a reload after assignment does not duplicate rows.
                mData.clear();
                // Assumed true and cleared by any service row whose own worker field is empty,
                // before the worker names are merged below.
                isComplete = true;
                ArrayList<RepairBean> modle = (ArrayList<RepairBean>) result.getPersons("header", RepairBean.class);
                ArrayList<RepairInfoDetailsBean> detailList = (ArrayList<RepairInfoDetailsBean>) result.getPersons("detail", RepairInfoDetailsBean.class);
                ArrayList<RepairInfoDetailsBean> workerList = (ArrayList<RepairInfoDetailsBean>) result.getPersons("workers", RepairInfoDetailsBean.class);
                if (detailList != null) {
                    for (int i = 0; i < detailList.size(); i++) {
                        // An hour row is attached to the service row whose trimmed id equals its
                        // arrageid, searching from the newest. A parent must come earlier in
                        // detailList, or the hour row finds no match and is dropped. Rows of other
                        // types are ignored.
                        if ("30".equals(detailList.get(i).type_.trim()) || "31".equals(detailList.get(i).type_.trim())) {//工时条
                            for (int j = mData.size() - 1; j >= 0; j--) {
                                if (mData.get(j).id.trim().equals(detailList.get(i).arrageid)) {
                                    mData.get(j).add(detailList.get(i));
                                    break;
                                }
                            }
                        } else if ("1".equals(detailList.get(i).type_.trim())) {
                            // Worker names merged from workerList later do not affect this check.
                            if (StringUtil.isEmpty(detailList.get(i).worker)) {
                                isComplete = false;
                            }
                            mData.add(detailList.get(i));
                        }
                    }
                    // Each service row collects the usernames of every worker entry whose arrageid
                    // matches its id, joined with commas. Workers "A" then "B" on an empty row
                    // give "A,B".
                    for (int i = 0; i < mData.size(); i++) {
                        RepairInfoDetailsBean bean = mData.get(i);
                        for (int j = 0; j < workerList.size(); j++) {
                            if (StringUtil.isSame(bean.id, workerList.get(j).arrageid)) {
                                bean.worker = !StringUtil.isEmpty(bean.worker) ? bean.worker + "," + workerList.get(j).username : workerList.get(j).username;
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The select-all controls appear only if at least one row has state "0". When
                // there are no rows, or every row has another state, they stay invisible.
                if (mData == null || mData.size() == 0) {
                    ivSelectAll.setVisibility(View.INVISIBLE);
                    tvSelectAll.setVisibility(View.INVISIBLE);
                } else {
                    for (int i = 0; i < mData.size(); i++) {
                        if (StringUtil.isSame(mData.get(i).state, "0")) {
                            ivSelectAll.setVisibility(View.VISIBLE);
                            tvSelectAll.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            ivSelectAll.setVisibility(View.INVISIBLE);
                            tvSelectAll.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // The header is applied only when bean is still null, so reloads leave the remark
                // and voice clips as first shown instead of adding the clips again.
                if (modle != null && modle.size() > 0 && bean == null) {
                    bean = modle.get(0);
                    tvRemark.setText(StringUtil.isEmpty(bean.remark) ? languagePresenter.getTextLanguageMessage("无") : StringUtil.parseEmpty(bean.remark));
                    if (StringUtil.isEmpty(bean.remark)) {
                        lr_remark.setVisibility(View.GONE);
                    } else {
                        lr_remark.setVisibility(View.VISIBLE);
                    }
                    // An empty field or the literal "[]" means no recordings; otherwise each
                    // comma-separated entry becomes one clip.
                    if (StringUtil.isEmpty(bean.voicefiles) || StringUtil.isSame(bean.voicefiles, "[]")) {
                        lr_voice.setVisibility(View.GONE);
                    } else {
                        String[] voices = bean.voicefiles.split(",");
                        for (int i = 0; voices != null && i < voices.length; i++) {
                            mVoiceData.add(new RecorderModle(voices[i]));
                        }
                        mVoiceAdapter.notifyDataSetChanged();
                        if (voices == null || voices.length == 0) {
                            lr_voice.setVisibility(View.GONE);
                        } else {
                            lr_voice.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Dates are parsed with the minute pattern "yyyy-MM-dd HH:mm". A row with state
                // "1" (done) measures end minus begin; any other row measures from begin to now. A
                // row missing the needed date keeps its previous timeConsuming.
                for (int i = 0; i < mData.size(); i++) {
                    Date enddate = null;
                    Date begindate = null;
                    if (!StringUtil.isEmpty(mData.get(i).enddate)) {
                        enddate = MyTimeUtils.stringToDate(mData.get(i).enddate, "yyyy-MM-dd HH:mm");
                    }
                    if(!StringUtil.isEmpty(mData.get(i).begindate)){
                        begindate = MyTimeUtils.stringToDate(mData.get(i).begindate, "yyyy-MM-dd HH:mm");
                    }
                    // The current time is formatted and parsed back so that it has the same minute
                    // precision as the stored dates.
                    String curtime = MyTimeUtils.getTimeHM();
                    Date curdate = MyTimeUtils.stringToDate(curtime, "yyyy-MM-dd HH:mm");
                    if (StringUtil.isSame(mData.get(i).state, "1")) {//完成
                        if (enddate != null && begindate != null) {
                            mData.get(i).timeConsuming = MyTimeUtils.getDatePoor(enddate, begindate);
                        }
                    } else {//维修中如果有维修了时间，算到当前时间
                        if(curdate != null && begindate != null){
                            mData.get(i).timeConsuming = MyTimeUtils.getDatePoor(curdate, begindate);
                        }
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(AllocatingTaskActivity.this, result.Message);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if(mVoiceAdapter != null){
            mVoiceAdapter.setThreadIsOpen(false);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View arg1, int idx, long arg3) {
        Intent intent = null;
        if (bean != null) {
            if (idx == 0) {
                intent = new Intent(AllocatingTaskActivity.this, RepairHistoryListActivity.class);
                intent.putExtra("DATA_ID_KEY", bean.serverid);
                intent.putExtra("TITLE_KEY", bean.platenumber);
                startActivity(intent);
            } else if (idx == 1) {
                intent = new Intent(AllocatingTaskActivity.this, UpdateClientActivity.class);
                intent.putExtra("DATA_ID_KEY", bean.customerid);
                startActivity(intent);
            } else if (idx == 2) {
                MobclickAgent.onEvent(this,"amendOffer", UmengparameterUtils.setParameter());
                StatService.onEvent(this, "amendOffer", "amendOffer", 1, UmengparameterUtils.setParameter());
                intent = new Intent(this, AddJoinProjectQuoteActivity.class);
                ClientRecordParamtModle modle = new ClientRecordParamtModle();
                modle.repairid = repairId;
                modle.carNums = bean != null ? bean.platenumber : "";
                modle.serverid = bean != null ? bean.serverid : "";
                intent.putExtra("clientRecordParamtModle", modle);
                startActivity(intent);
                // As in the popup, choosing the quote editor closes this screen.
                finish();
            }
        }
    }

    @Override
    public void selectAllState(boolean isAll) {
        ivSelectAll.setChecked(isAll);
        if (isAll) {
            tvSelectAll.setText(languagePresenter.getTextLanguageMessage("全不选"));
        } else {
            tvSelectAll.setText(languagePresenter.getTextLanguageMessage("全选"));
        }
    }

    @Override
    public void setLookTaskList(RepairInfoDetailsBean b) {
        ArrayList<String> arrageId = new ArrayList<>();
        // The add with an empty first operand runs the value through the same sum used by the
        // multi-select path, so both paths pass amt in one form.
        String amt = DoubleUtil.Div(DoubleUtil.mul(b.amt, b.maincommission), "100");
        amt = DoubleUtil.add("", amt);
        arrageId.add(b.id);
        if (arrageId.size() == 0) {
            ToastUtil.showToast(this, "请先选择项目");
        } else {
            Intent settleIntent = new Intent(this, JobMoreSelectUpdateActivity.class);
            settleIntent.putExtra("arrageId", arrageId);
            // Like the multi-select path, the order id is taken from the first row, not from the
            // row passed in.
            settleIntent.putExtra("epairId", mData.get(0).repairid);
            settleIntent.putExtra("amt", amt);
            settleIntent.putExtra("platenumber", bean != null ? bean.platenumber : "");
            if (getIntent().hasExtra("isProfessionaJoinCar")) {
                settleIntent.putExtra("isProfessionaJoinCar", true);
            }
            startActivityForResult(settleIntent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                getSerRepairInfoByRepairid(repairId);
            }
        }
    }
}
