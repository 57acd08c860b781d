/*
 * Runs the car check-in screen. It shows the customer and vehicle data passed in through the
 * intent, lets the user pick who brought the car, the repair type and the fuel level, edit mileage
 * and remarks, and record, play back or delete voice notes. Every choice is written into one
 * ClientRecordParamtModle, whose voice list the list adapter also shows. Confirming first uploads
 * any recorded files, then posts the check-in with the returned audio URLs, then fetches the day's
 * check-in count and shows a dialog that can open the quote screen. Recording is handed to
 * RecordButton, which gets this activity as its RecordStrategy, and playback progress is counted
 * by a one-second Timer posting to a main-thread Handler.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.interface_result.RecordStrategy;
import com.synetec.keepcarhelp.modle.LinkmanBean;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.util.AudioPushUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.PopupWindowUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.RecordButton;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.ClinetJoinCarAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.AudioParmtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Acts as its own click listener, as the text watcher for the three edit fields, as the recording
 * strategy for the record button and as the delete/play listener for the voice list adapter.
 */
public class ClinetJoinCarActivity extends BaseActivity implements View.OnClickListener,TextWatcher,RecordStrategy,ClinetJoinCarAdapter.OnclickDelOrPlay{
    ClientUrlManage urlManage;
    WorkbenchUrlManage workbenchUrlManage;
    RecordButton btn_record;
    EditText et_cusName, et_mileage, et_remark;
    TextView tv_carNums, tv_carInfo, tv_sendPeople, tv_carType, tv_oil, tv_vioice;
    ImageView img_head, img_vioice;
    /**
     * Shared item buffer for the pickers. Each picker clears and refills it before showing its
     * popup, so it only holds the most recent picker's items.
     */
    List<Object> listTemp = new ArrayList<Object>();
    /**
     * Entries actually sent to the upload, in the order the upload's reply is matched against, so
     * URL i of the reply belongs to element i here.
     */
    List<RecorderModle> listTempAudio;
    ClientRecordParamtModle clientRecordParamtModle;//接车前的POST的数据
    ClinetJoinCarAdapter clinetJoinCarAdapter;
    LinearLayout lr_lv, lr_vioice;
    ScrollView scrollView;
    ListView lv;
    /**
     * Recordings are written under a TestRecord folder on external storage.
     */
    private String fileFolder = Environment.getExternalStorageDirectory().getPath() + "/TestRecord";
    /**
     * Timestamp name of the current take, set in ready() and reused by deleteOldFile and
     * getFilePath, so both act on the latest take.
     */
    private String fileName;
    private MediaRecorder recorder;
    private MediaPlayer mediaPlayer;//语音播放
    private boolean isRecording = false;//是否录制中
    /**
     * Entry currently being played; the timer handler advances its minSec.
     */
    RecorderModle recorderModle;
    Timer mTimer;
    TimerTask mTimeTask;
    /**
     * Set when recording starts; stop and getFilePath take whole seconds from it.
     */
    long startTime;
    public long endTime;
    @Override
    protected void onResume() {
        super.onResume();
        dismissLoadDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before BaseActivity.onCreate runs, so its views already exist by then.
        setContentView(R.layout.activity_clinet_join_car);
        super.onCreate(savedInstanceState);
        // A missing extra gives an empty model, so the screen still opens with blank fields.
        clientRecordParamtModle = (ClientRecordParamtModle) getIntent().getSerializableExtra("clientRecordParamtModle");
        if (clientRecordParamtModle == null) {
            clientRecordParamtModle = new ClientRecordParamtModle();
        }
        initView();
    }

    public void initView() {
        setActivityTitle("接车");
        TextView textView = (TextView) findViewById(R.id.tv_sure);
        textView.setText(languagePresenter.getTextLanguageMessage("确认接车"));
        urlManage = new ClientUrlManage(this);
        workbenchUrlManage=new WorkbenchUrlManage();
        scrollView = (ScrollView) findViewById(com.synetec.common.R.id.scrollView);
        img_head = (ImageView) findViewById(R.id.img_head);
        tv_carNums = (TextView) findViewById(R.id.tv_carNums);
        tv_carInfo = (TextView) findViewById(R.id.tv_carInfo);
        et_cusName = (EditText) findViewById(R.id.et_cusName);
        et_mileage = (EditText) findViewById(R.id.et_mileage);
        et_remark = (EditText) findViewById(R.id.et_remark);
        tv_sendPeople = (TextView) findViewById(R.id.tv_sendPeople);
        tv_carType = (TextView) findViewById(R.id.tv_carType);
        tv_oil = (TextView) findViewById(R.id.tv_oil);
        lr_vioice = (LinearLayout) findViewById(R.id.lr_vioice);
        tv_vioice = (TextView) findViewById(R.id.tv_vioice);
        img_vioice = (ImageView) findViewById(R.id.img_vioice);

        lr_lv = (LinearLayout) findViewById(R.id.lr_lv);
        lv = (ListView) findViewById(R.id.lv);
        // The adapter is built on the model's own listVoice, so the list is updated by changing
        // that list and then calling notifyDataSetChanged.
        clinetJoinCarAdapter = new ClinetJoinCarAdapter(this, clientRecordParamtModle.listVoice);
        clinetJoinCarAdapter.setOnclickDelOrPlay(this);
        lv.setAdapter(clinetJoinCarAdapter);
        // One MediaPlayer is reused for every playback; sucessPlay resets it before each new file.
        mediaPlayer = new MediaPlayer();
        findViewById(R.id.lr_sendPeople).setOnClickListener(this);
        findViewById(R.id.lr_carType).setOnClickListener(this);
        findViewById(R.id.lr_oil).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        lr_vioice.setOnClickListener(this);
        btn_record=(RecordButton) findViewById(R.id.btn_record);
        btn_record.setAudioRecord(this);
        // The same watcher serves all three fields; afterTextChanged tells them apart by focus.
        et_cusName.addTextChangedListener(this);
        et_mileage.addTextChangedListener(this);
        et_remark.addTextChangedListener(this);
        // Fills the fields from the model after the watchers are attached.
        setDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lr_sendPeople:
                getSendRepairManList();
                break;
            case R.id.lr_carType:
                getGetRepairDictionary();
                break;
            case R.id.lr_oil:
                getOil();
                break;
            case R.id.lr_vioice:
                // A tap on the header toggles the list by passing index 1.
                setVioiceTitle(1);
                break;
            case R.id.tv_sure:
                // With no recordings the check-in is sent at once. Otherwise the upload runs first
                // only if some entry has a file path, and the upload's success callback then sends
                // the check-in.
                if(clientRecordParamtModle.listVoice.size()==0){
                    serRepair_AddSerRepair();
                }else{
                    boolean isUploadV=false;
                    // Stops at the first entry with a file; getHttpVoice itself gathers every such
                    // entry.
                    for(int v_i=0;v_i<clientRecordParamtModle.listVoice.size();v_i++){
                        if (!StringUtil.isEmpty(clientRecordParamtModle.listVoice.get(v_i).file)){
                            getHttpVoice();
                            isUploadV=true;
                            break;
                        }
                    }
                    if(!isUploadV){
                        serRepair_AddSerRepair();
                    }
                }
                break;
        }

    }

    public void setDatas() {
        ImageLoaderUtil.loadDefaultImage(clientRecordParamtModle.picurl, img_head);
        tv_carNums.setText(clientRecordParamtModle.carNums);
        tv_carInfo.setText(clientRecordParamtModle.carType);
        // Name and phone share one field, separated by two spaces; this text is not written back
        // to the model.
        et_cusName.setText(clientRecordParamtModle.cusName + "  " + clientRecordParamtModle.cusPhone);
        // The person bringing the car in starts as the contact shown here, until one is picked.
        clientRecordParamtModle.sendRepairMan = clientRecordParamtModle.linkName;
        clientRecordParamtModle.sendRepairManId = clientRecordParamtModle.linkId;
        tv_sendPeople.setText(clientRecordParamtModle.linkName);
        et_mileage.setText(clientRecordParamtModle.mileage);
        et_remark.setText(clientRecordParamtModle.remark);
    }

    public void setScrollViewTo() {
        // Scrolls the page to the bottom edge of the voice list container.
        scrollView.scrollTo(0,lr_lv.getBottom());
    }

    /**
     * @param index 0:内容改变状态 1:标题控制状态
     */
    public void setVioiceTitle(int index) {
        // An empty list hides both the header and the list, whatever index is.
        if (clientRecordParamtModle.listVoice.size() == 0) {
            lr_vioice.setVisibility(View.GONE);
            lr_lv.setVisibility(View.GONE);
        }else {
            lr_vioice.setVisibility(View.VISIBLE);
            // Index 0 only refreshes visibility. Index 1 toggles by reading the header's current
            // label, so the label text itself holds the expanded or collapsed state: a header
            // showing 展开语音 expands the list.
            if (index==1) {
                if (StringUtil.isSame(tv_vioice.getText().toString(), "展开语音")) {
                    tv_vioice.setText("收缩语音");
                    img_vioice.setBackgroundResource(R.mipmap.shangla_lan);
                    lr_lv.setVisibility(View.VISIBLE);
                } else {
                    tv_vioice.setText("展开语音");
                    img_vioice.setBackgroundResource(R.mipmap.xiala_lan);
                    lr_lv.setVisibility(View.GONE);
                }
            }
        }
        setScrollViewTo();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The customer name field has no branch, so its edits never reach the model. A change made
        // while none of the three fields has focus is not copied either.
        if (et_cusName.hasFocus()) {

        }else if (et_mileage.hasFocus()) {
            clientRecordParamtModle.mileage = s.toString();
        }else if (et_remark.hasFocus()) {
            clientRecordParamtModle.remark = s.toString();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void ready() {
        File file = new File(fileFolder);
        // mkdir makes only the last folder level, so the external storage path above it must
        // already exist.
        if (!file.exists()) {
            file.mkdir();
        }
        // Names the file by the current second, so two takes started within the same second share
        // one name.
        fileName = getCurrentDate();
        recorder = new MediaRecorder();
        recorder.setOutputFile(fileFolder + "/" + fileName + ".mp3");
        // MediaRecorder needs the source before the output format and the format before the
        // encoder, which is the order used here.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    @Override
    public void start() {
        if (!isRecording) {
            // isRecording is set only once the recorder has started, so further start() calls
            // are ignored until stop(). A recorder that fails to start is released.
            try {
                recorder.prepare();
                recorder.start();// 开始录音
                // startTime is taken after start succeeds, so the measured length leaves out
                // prepare time.
                startTime=System.currentTimeMillis();
                isRecording = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                recorder.release();
            } catch (IOException e) {
                e.printStackTrace();
                recorder.release();
            }
        }
    }

    @Override
    public void stop() {
        if (isRecording) {
            endTime=System.currentTimeMillis();
            int secsnds=(int) ((endTime-startTime)/1000);
            // Integer division truncates, so 900 ms gives 0 and takes this branch. For such short
            // takes, MediaRecorder.stop can throw because no audio was captured, so the exception
            // is caught and logged here, and the recorder is still released.
            if(secsnds<1){
                try{
                    recorder.stop();//停止录音
                }catch (Exception e){
                    Log.e("错误信息--->", e.toString());
                }
                recorder.release();
            }else{
                recorder.stop();//停止录音
                recorder.release();
            }
            // Reset in both branches, so the next start() is accepted.
            isRecording = false;
        }
    }

    @Override
    public void deleteOldFile() {
        File file = new File(fileFolder + "/" + fileName + ".mp3");
        // The discarded recording is removed at once.
        file.delete();
        // Clears the recording flag so a later start() is not blocked; the recorder itself is not
        // touched here.
        isRecording = false;
    }

    @Override
    public double getAmplitude() {
        // Returns 0 while idle, so the caller can poll this at any time.
        if (!isRecording) {
            return 0;
        }
        double amplitude;
        try {
            // getMaxAmplitude reports the peak since its previous call, so each poll sees a fresh
            // value; a failure is logged and reported as 0.
            amplitude=recorder.getMaxAmplitude();
        } catch (Exception e) {
            Log.e("错误信息--->", e.toString());
            return 0;
        }
        return amplitude;
    }

    @Override
    public String getFilePath() {
        // Duration is measured again from startTime to now. For example, 4700 ms gives 4 seconds
        // because of integer division.
        endTime=System.currentTimeMillis();
        int secsnds=(int) ((endTime-startTime)/1000);
        RecorderModle recorderModle_temp=new RecorderModle();
        recorderModle_temp.file=fileFolder + "/" + fileName + ".mp3";
        recorderModle_temp.time=secsnds;
        // The new take is appended to the list the adapter shows, then the list and header are
        // refreshed; setVioiceTitle(0) keeps the current expand state.
        this.clientRecordParamtModle.listVoice.add(recorderModle_temp);
        clinetJoinCarAdapter.notifyDataSetChanged();
        setVioiceTitle(0);
        return fileFolder + "/" + fileName + ".amr";
    }

    private String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void sucessPlay(final RecorderModle recorderModle_temp, final ImageView img_play) {
        recorderModle=recorderModle_temp;
        // reset returns the shared player to idle, so a new data source can be set even while
        // another file is playing.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(recorderModle.file);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The frame animation is kept on the entry so the timer handler and the delete path
            // can stop and rewind it later.
            img_play.setBackgroundResource(R.drawable.frame);
            recorderModle.anim = (AnimationDrawable) img_play.getBackground();
            recorderModle.anim.start();
            // Starts the one-second tick counter for this entry.
            setNums_mm();
        } catch (IOException e) {
            // A file that can't be opened or prepared is only logged; no animation or timer starts
            // for it.
            e.printStackTrace();
        }
    }

    @Override
    public void sucessDel(RecorderModle recorderModle_temp) {
        // Nothing to delete in a null or empty list.
        if(this.clientRecordParamtModle.listVoice==null||this.clientRecordParamtModle.listVoice.size()==0){
            return;
        }
        for(int lisv_i=0;lisv_i<this.clientRecordParamtModle.listVoice.size();lisv_i++){
            // only entries that are currently playing
            if(this.clientRecordParamtModle.listVoice.get(lisv_i).minSec!=0
                    && this.clientRecordParamtModle.listVoice.get(lisv_i).minSec<this.clientRecordParamtModle.listVoice.get(lisv_i).time){
                // Deleting the entry now being played stops the shared player.
                if(this.clientRecordParamtModle.listVoice.get(lisv_i).equals(recorderModle_temp)){
                    if(mediaPlayer!=null){
                        mediaPlayer.stop();
                    }
                }else{
                    if(this.clientRecordParamtModle.listVoice.get(lisv_i).anim!=null){
                        this.clientRecordParamtModle.listVoice.get(lisv_i).anim.start();
                    }
                }
            }
        }
        // The deleted entry's animation is stopped and rewound to frame 0 before the entry leaves
        // the list.
        if(recorderModle_temp.anim!=null){
            recorderModle_temp.anim.stop();
            recorderModle_temp.anim.selectDrawable(0);
        }
        // remove matches by RecorderModle.equals, the same test the loop above uses.
        this.clientRecordParamtModle.listVoice.remove(recorderModle_temp);
        clinetJoinCarAdapter.notifyDataSetChanged();
        setVioiceTitle(0);
    }

    public void setNums_mm(){
        // Every entry's counter goes back to 0. Entries other than the one now playing have their
        // animation stopped and rewound, so only one shows as playing.
        for(int lisv_i=0;lisv_i<clientRecordParamtModle.listVoice.size();lisv_i++){
            RecorderModle model=clientRecordParamtModle.listVoice.get(lisv_i);
            model.minSec=0;
            if(!model.equals(recorderModle)){
                if(model.anim!=null){
                    model.anim.stop();
                    model.anim.selectDrawable(0);
                }
            }
        }
        // A cancelled Timer can't schedule again, so the old one is cancelled and a new Timer is
        // made on each call.
        if(mTimer!=null){
            mTimer.cancel();
        }
        mTimer=new Timer();
        mTimeTask=new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so it only posts a message; the
                // handler does the work on the main thread.
                Message msg=new Message();
                msg.what=0;
                timeHandler.sendMessage(msg);
            }
        };

        if(mTimer!=null&&mTimeTask!=null){
            // The first tick fires at once, then one follows every 1000 ms.
            mTimer.schedule(mTimeTask,0,1000);
        }
    }

    /**
     * Created as a field while the activity is built, so it is bound to the main thread, where it
     * may touch the entry's animation and the adapter.
     */
    Handler timeHandler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example: an entry with time 3 reaches minSec 1 on the immediate first tick
                    // and 4 about three seconds later. At that point minSec > time, so the
                    // animation is stopped and rewound and the timer is cancelled.
                    recorderModle.minSec++;
                    if(recorderModle.minSec>recorderModle.time){
                        recorderModle.anim.stop();
                        recorderModle.anim.selectDrawable(0);
                        mTimer.cancel();
                    }
                    break;
            }
            super.handleMessage(msg);
            // The list is refreshed on each tick, so the adapter can show minSec as it grows.
            clinetJoinCarAdapter.notifyDataSetChanged();
        };
    };

    @Override
    public void onDestroy() {
        // The timer and any queued tick are dropped first, so no tick is handled after the screen
        // is gone.
        if(mTimer!=null){
            mTimer.cancel();
        }
        timeHandler.removeMessages(0);
        if(isRecording){
            // stop can throw for a take that captured no audio yet; the error is logged and the
            // recorder is still released.
            try{
                recorder.stop();
            }catch (Exception e){
                Log.e("错误信息--->", e.toString());
            }
            recorder.release();
            isRecording = false;
        }
        if(mediaPlayer!=null){
            // stop can throw IllegalStateException on a player that never started; it is caught so
            // release still runs.
            try{
                mediaPlayer.stop();
            }catch (IllegalStateException e){
                Log.e("错误信息--->", e.toString());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 添加接车成功后显示的对话框
     */
    public void showJoinCar(String repairCount) {
        // Uses a transparent theme from the smartvision library.
        final Dialog dialogHandle = new Dialog(this,
                com.kernal.smartvision.R.style.Theme_Transparent);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_join_car_clinet, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setCancelable(true);
        dialogHandle.setContentView(v);

        // The dialog is shown only while the activity isn't finishing.
        if (!dialogHandle.isShowing()) {
            if (!isFinishing()) {
                dialogHandle.show();
            }
        }
        lisnerItemJoin(v, dialogHandle,repairCount);

        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams attr = dialogHandle.getWindow().getAttributes();
        // The width is set after show, to 90% of the screen width; on a 1080-pixel display that is
        // 972 pixels.
        attr.width = (int) (display.getWidth() * 0.90);
        dialogHandle.getWindow().setAttributes(attr);
    }

    public void lisnerItemJoin(View layout, final Dialog dialogHandle,String repairCount) {
        TextView tv_joinCarNums=(TextView) layout.findViewById(R.id.tv_joinCarNums);
        // Reads as today's Nth car, where N is the count from the server, or 0 when that request
        // failed.
        tv_joinCarNums.setText("今日接待"+"第"+repairCount+"部"+"车辆");
        TextView tv_photo=(TextView) layout.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo option only shows a notice.
                ToastUtil.showToast(ClinetJoinCarActivity.this, "敬请期待!");
            }
        });
        TextView tv_inOffer=(TextView) layout.findViewById(R.id.tv_inOffer);
        tv_inOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only a dialog that is showing on a live activity, then opens the quote
                // screen with the whole model, including any repairid stored on success.
                if(dialogHandle!=null&&dialogHandle.isShowing()){
                    if (!isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
                Intent intent_inOffer=new Intent(ClinetJoinCarActivity.this, AddJoinProjectQuoteActivity.class);
                intent_inOffer.putExtra("clientRecordParamtModle", clientRecordParamtModle);
                startActivity(intent_inOffer);
            }
        });
    }

    /**
     * 获得送修人列表
     */
    private void getSendRepairManList() {
        // The picker popup only opens after the contacts request succeeds.
        showLoadDialog("请稍后");
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getLinkmans(clientRecordParamtModle.cusId)),
                new ResponseCallback() {
                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(ClinetJoinCarActivity.this, result.Message);
                    }
                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // data keeps the typed list. The picker returns an index into listTemp,
                        // which was filled from data in the same order, so the index also selects
                        // from data.
                        final List<LinkmanBean> data = result.getPersons("table", LinkmanBean.class);
                        listTemp.clear();
                        if (data != null && data.size() != 0) {
                            listTemp.addAll(data);
                        }
                        SelectPicPopupWindow03 menuWindow03 = new SelectPicPopupWindow03(ClinetJoinCarActivity.this, 66, listTemp, new SelectPicPopupWindow03.ClickInemListener() {
                            @Override
                            public void result(Object position) {
                                // A choice here overrides the default contact set in setDatas.
                                clientRecordParamtModle.sendRepairMan = data.get(((Integer) position)).linkname;
                                clientRecordParamtModle.sendRepairManId = data.get(((Integer) position)).id;
                                tv_sendPeople.setText(clientRecordParamtModle.sendRepairMan);
                            }
                        });
                        menuWindow03.showAtLocation(tv_sendPeople, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // onError only hides the loading dialog, without a message.
                        dismissLoadDialog();
                    }
                });
    }

    /**
     * 获得维修类型
     */

    private void getGetRepairDictionary() {
        showLoadDialog("请稍后");
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getRepairDictionary("21")),
                new ResponseCallback() {
                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(ClinetJoinCarActivity.this, result.Message);
                    }
                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        final List<SafeCompanyBean> data = result.getPersons("table", SafeCompanyBean.class);
                        listTemp.clear();
                        if (data != null && data.size() != 0) {
                            listTemp.addAll(data);
                        }
                        SelectPicPopupWindow03 menuWindow03 = new SelectPicPopupWindow03(ClinetJoinCarActivity.this, 67, listTemp, new SelectPicPopupWindow03.ClickInemListener() {
                            @Override
                            public void result(Object position) {
                                // Both name and id are kept, because the check-in posts
                                // repairTypeId as well as repairType.
                                clientRecordParamtModle.repairType = data.get(((Integer) position)).name;
                                clientRecordParamtModle.repairTypeId = data.get(((Integer) position)).id;

                                tv_carType.setText(clientRecordParamtModle.repairType);
                            }
                        });
                        menuWindow03.showAtLocation(tv_carType, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }
                });
    }

    private void getOil() {
        // Four fixed fuel levels; picking position 2 stores "3/4".
        listTemp.clear();
        listTemp.add("1/4");
        listTemp.add("2/4");
        listTemp.add("3/4");
        listTemp.add("4/4");

        PopupWindowUtil popupWindowUtil = new PopupWindowUtil(ClinetJoinCarActivity.this, 0, listTemp, new PopupSelectPositionResult() {
            @Override
            public void sucess(int position) {
                clientRecordParamtModle.oil = listTemp.get(position).toString();
                tv_oil.setText(clientRecordParamtModle.oil);
            }

            @Override
            public void failue() {

            }
        });
        popupWindowUtil.showAtLocation(tv_oil, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 拼接路径,上传声音
     */
    public void getHttpVoice(){
        showLoadDialog("正在上传语音,请稍后...");
        // Created lazily and cleared, so each confirm uploads the current list once.
        if(listTempAudio==null){
            listTempAudio=new ArrayList<>();
        }
        listTempAudio.clear();
        // Clearing the URL list first keeps a repeated confirm from adding an earlier upload's
        // URLs again.
        this.clientRecordParamtModle.audioParmtModles.clear();
        for(int lisv_i=0;lisv_i<this.clientRecordParamtModle.listVoice.size();lisv_i++){
            // Only entries with a file path are uploaded.
            if (!StringUtil.isEmpty(this.clientRecordParamtModle.listVoice.get(lisv_i).file)){
                listTempAudio.add(this.clientRecordParamtModle.listVoice.get(lisv_i));
            }
        }
        AudioPushUtil.pushAudio(ClinetJoinCarActivity.this, listTempAudio, new AudioPushUtil.UploadResult() {
            @Override
            public void uploadResultSuccess(String result) {
                // The reply is a comma-separated URL list matched by position. For example,
                // "u1,u2" gives two entries that carry the times of the first two uploaded takes.
                String[] resultVi = result.split(",");
                for (int res_i = 0; res_i < resultVi.length; res_i++) {
                    AudioParmtModle audioParmtModle=new AudioParmtModle();
                    audioParmtModle.fileUrl=resultVi[res_i];
                    audioParmtModle.time=listTempAudio.get(res_i).time;
                    ClinetJoinCarActivity.this.clientRecordParamtModle.audioParmtModles.add(audioParmtModle);
                }
                dismissLoadDialog();
                serRepair_AddSerRepair();
            }

            @Override
            public void uploadResultFail(String result) {
                // On failure no check-in is sent, the URL list is emptied and the user stays on
                // the screen.
                dismissLoadDialog();
                ClinetJoinCarActivity.this.clientRecordParamtModle.audioParmtModles.clear();
            }
        });
    }

    /**
     * 接车
     */
    public void serRepair_AddSerRepair() {
        showLoadDialog("正在接车,请耐心等待...");
        // An empty server id is sent as "0".
        String serverId=StringUtil.isEmpty(clientRecordParamtModle.serverid)?"0":clientRecordParamtModle.serverid;

        StringBuffer buffer=new StringBuffer();
        // Each URL is followed by a comma, so two URLs give "u1,u2," and no URLs give an empty
        // string.
        for(int bu_i=0;bu_i<clientRecordParamtModle.audioParmtModles.size();bu_i++){
            buffer.append(clientRecordParamtModle.audioParmtModles.get(bu_i).fileUrl);
            buffer.append(",");
        }

        // cusType 1 sends "1" and anything else sends "0". cusSex is inverted: 1 sends "0" and
        // anything else sends "1".
        String cusType=clientRecordParamtModle.cusType==1?"1":"0";
        String cusSex=clientRecordParamtModle.cusSex==1?"0":"1";
        // The contact id and name fall back to the intent's linkId and linkName when no person was
        // chosen; the other literals are passed unchanged.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_AddSerRepair(this,
                2,
                clientRecordParamtModle.services_type,
                clientRecordParamtModle.carTypeUUID,
                "0",
                serverId,
                "",
                clientRecordParamtModle.carNums,
                clientRecordParamtModle.cusId,
                StringUtil.isEmpty(clientRecordParamtModle.sendRepairManId)?clientRecordParamtModle.linkId:clientRecordParamtModle.sendRepairManId,
                StringUtil.isEmpty(clientRecordParamtModle.sendRepairMan)?clientRecordParamtModle.linkName:clientRecordParamtModle.sendRepairMan,
                clientRecordParamtModle.cusPhone,
                clientRecordParamtModle.carType,
                clientRecordParamtModle.carTypeId,
                clientRecordParamtModle.picurl,
                clientRecordParamtModle.VIN,
                clientRecordParamtModle.cusName,
                clientRecordParamtModle.cusPhone,
                cusSex,
                clientRecordParamtModle.mileage,
                clientRecordParamtModle.oil,
                clientRecordParamtModle.remark,
                "",
                buffer.toString(),
                "",
                "",
                cusType,
                "0",
                clientRecordParamtModle.carBrand,
                clientRecordParamtModle.repairTypeId,
                clientRecordParamtModle.repairType)),
                new ResponseCallback() {
                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(ClinetJoinCarActivity.this, result.Message);
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        // Both analytics services record the same event before the result is
                        // shown.
                        MobclickAgent.onEvent(ClinetJoinCarActivity.this, "zxb_joinCar", UmengparameterUtils.setParameter());
                        StatService.onEvent(ClinetJoinCarActivity.this, "zxb_joinCar", "zxb_joinCar", 1, UmengparameterUtils.setParameter());
                        dismissLoadDialog();
                        ToastUtil.showToast(ClinetJoinCarActivity.this, result.Message);
                        // repairid is stored only when the server returns one, and the quote
                        // screen receives it through the model.
                        if(!StringUtil.isEmpty(result.getDataFieldValue("repairid"))){
                            String repairid=result.getDataFieldValue("repairid");
                            clientRecordParamtModle.repairid=repairid;
                        }
                        // Success goes straight on to the daily count, whose callbacks show the
                        // success dialog.
                        zxbRepairAction_GetRepairCountDayli();
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(ClinetJoinCarActivity.this, result.Message);
                    }
                });
    }

    /**
     * 添加接车成功，查询接车数量
     */
    public void zxbRepairAction_GetRepairCountDayli() {
        showLoadDialog("请稍后");
        // Runs only after a check-in has succeeded.
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.zxbRepairActionGetRepairCountDayli()),
                new ResponseCallback() {
                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(ClinetJoinCarActivity.this, result.Message);
                        // A failure still shows the dialog, with a count of "0"; onError shows
                        // nothing.
                        showJoinCar("0");
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // Concatenating with "" turns the returned item into a string before
                        // parseEmpty.
                        String repairCount = StringUtil.parseEmpty(result.getReturnItemValue("repairCount") + "");
                        showJoinCar(repairCount);
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }
                });
    }
}
