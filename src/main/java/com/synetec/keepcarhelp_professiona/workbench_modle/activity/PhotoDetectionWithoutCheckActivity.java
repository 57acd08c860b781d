/*
 * Runs the vehicle exterior-check screen for one repair record, built from three views: a
 * horizontal row of check types, a list of check items for the selected type, and a grid of photos
 * and videos. On creation it loads the whole plan for the record's repairid; choosing a type
 * reloads only the item list, and toggling an item's abnormal state is sent to the server before
 * the local flag flips. Camera, video-capture and picker results add grid entries holding local
 * paths. The confirm button uploads those local files one at a time through pushProjectImage,
 * using tempIPic as the position in the grid, then getDataCoreActionAddSerPreviewRes submits every
 * grid URL and offers the report or quote screens.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.basis_modle.activity.AddSelectImageViewActivity;
import com.synetec.keepcarhelp.common.util.BitmapUtil;
import com.synetec.keepcarhelp.interface_result.DialogClickResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.interface_result.ScreenFileSucess;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.CompressVideoResouceUtils;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.PhotoDetectionWCheckGvAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.PhotoDetectionWCheckHlvAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.PhotoDetectionWCheckLvAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PhotoDetectionWithoutCheckModle;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 维修外部检查
 */
public class PhotoDetectionWithoutCheckActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PhotoDetectionWCheckLvAdapter.OnClickPhoto, PhotoDetectionWCheckGvAdapter.OnClickAndDel {
    WorkbenchUrlManage workbenchUrlManage;
    ListView4ScrollView lv;
    GridView gv;
    ClientRecordParamtModle clientRecordParamtModle;
    HorizontalListView hLv;
    PhotoDetectionWCheckHlvAdapter photoDetectionWCheckHlvAdapter;
    /**
     * Check types from the plan's "checkType" array; at most one entry has isCheckHlv set, and
     * onResume and onItemClick use that entry to decide which item list to request.
     */
    List<Object> mListHLv = new ArrayList<Object>();
    /**
     * Check items of the selected type, replaced as a whole by both the plan load and the per-type
     * load; each entry carries repairid and myCarCode copied from the record so they travel with
     * it when passed on.
     */
    List<Object> mListLv = new ArrayList<Object>();
    /**
     * Grid entries: local ones hold picFile or screenFile until uploaded, and remote ones hold
     * picHttp or screenHttp; the submit call sends one URL per entry in this order.
     */
    List<Object> mListGv = new ArrayList<Object>();
    /**
     * Set by the plan load and sent with every per-type item request; it stays null until a plan
     * load succeeds.
     */
    String planId;
    PhotoDetectionWCheckLvAdapter photoDetectionWCheckLvAdapter;
    PhotoDetectionWCheckGvAdapter photoDetectionWCheckGvAdapter;
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    Dialog dialogUtils;
    /**
     * Path returned by ImageUtil.takePhoto, read back when the camera result arrives; while empty,
     * a camera result adds nothing.
     */
    String fileTemp = "";
    //图片弹出窗口
    SelectPicPopupWindow04 menuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo_detection_without_check);
        super.onCreate(savedInstanceState);
        // Required extra: initView reads carNums for the title and every request reads repairid,
        // so starting this screen without it fails at once.
        clientRecordParamtModle = (ClientRecordParamtModle) getIntent().getSerializableExtra("clientRecordParamtModle");
        initView();
    }

    public void initView() {
        workbenchUrlManage = new WorkbenchUrlManage();
        setActivityTitle("外部检查[" + clientRecordParamtModle.carNums + "]");
        TextView tv_sure = (TextView) this.findViewById(R.id.tv_sure);
        tv_sure.setText("检测完成");
        hLv = (HorizontalListView) this.findViewById(R.id.hLv);
        lv = (ListView4ScrollView) this.findViewById(R.id.lv);
        gv = (GridView) this.findViewById(R.id.gv);
        // Both the confirm text and the photo-or-video row are dispatched by view id in onClick.
        this.findViewById(R.id.tv_sure).setOnClickListener(this);
        this.findViewById(R.id.lr_photoOrVideo).setOnClickListener(this);
        photoDetectionWCheckHlvAdapter = new PhotoDetectionWCheckHlvAdapter(this, mListHLv);
        hLv.setAdapter(photoDetectionWCheckHlvAdapter);
        photoDetectionWCheckLvAdapter = new PhotoDetectionWCheckLvAdapter(this, mListLv);
        photoDetectionWCheckLvAdapter.setOnClickPhoto(this);
        lv.setAdapter(photoDetectionWCheckLvAdapter);


        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = new PhotoDetectionWithoutCheckModle();
                    photoDetectionWithoutCheckModle.screenHttp = com.synetec.keepcarhelp.Constant.serverUrl("http://video.jiecao.fm/8/17/bGQS3BQQWUYrlzP1K4Tg4Q__.mp4");
                    photoDetectionWithoutCheckModle.screenPicStr =BitmapUtil.saveJpeg(PhotoDetectionWithoutCheckActivity.this, BitmapUtil.createVideoThumbnail(photoDetectionWithoutCheckModle.screenHttp, 2));
                    break;
                case 1:
                    PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle1 = new PhotoDetectionWithoutCheckModle();
                    photoDetectionWithoutCheckModle1.screenHttp = com.synetec.keepcarhelp.Constant.serverUrl("http://video.jiecao.fm/8/17/bGQS3BQQWUYrlzP1K4Tg4Q__.mp4");
                    break;
                case 2:
                    PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle2 = new PhotoDetectionWithoutCheckModle();
                    photoDetectionWithoutCheckModle2.screenHttp = com.synetec.keepcarhelp.Constant.serverUrl("http://video.jiecao.fm/8/17/bGQS3BQQWUYrlzP1K4Tg4Q__.mp4");
                    break;
                case 3:
                    PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle3 = new PhotoDetectionWithoutCheckModle();
                    photoDetectionWithoutCheckModle3.picHttp = com.synetec.keepcarhelp.Constant.serverUrl("http://img4.jiecaojingxuan.com/2016/8/17/bd7ffc84-8407-4037-a078-7d922ce0fb0f.jpg");
                    break;
                case 4:
                    PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle4 = new PhotoDetectionWithoutCheckModle();
                    photoDetectionWithoutCheckModle4.picHttp = com.synetec.keepcarhelp.Constant.serverUrl("http://img4.jiecaojingxuan.com/2016/8/17/bd7ffc84-8407-4037-a078-7d922ce0fb0f.jpg");
                    break;
            }
        }

        // Registering this activity lets the grid adapter call delImage for an entry's delete
        // control.
        photoDetectionWCheckGvAdapter = new PhotoDetectionWCheckGvAdapter(this, mListGv);
        photoDetectionWCheckGvAdapter.setOnClickAndDel(this);
        gv.setAdapter(photoDetectionWCheckGvAdapter);

        // One listener serves all three views; onItemClick tells them apart by comparing the
        // parent.
        hLv.setOnItemClickListener(this);
        lv.setOnItemClickListener(this);
        gv.setOnItemClickListener(this);
        // The three lists are still empty here and are only filled when this asynchronous plan
        // request returns.
        getZxbRepairActionGetRepairPrecheckPlan();

    }

    @Override
    protected void onResume() {
        // Re-requests the items of the selected type each time the screen returns to the
        // foreground, such as after the item screen opened from onItemClick closes. While mListHLv
        // is empty, as before the plan load fills it, the loop does nothing.
        super.onResume();
        for (int i = 0; mListHLv != null && i < mListHLv.size(); i++) {
            PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = (PhotoDetectionWithoutCheckModle) mListHLv.get(i);
            if (photoDetectionWithoutCheckModle.isCheckHlv) {
                getZxbRepairActionGetRepairPrecheckFor(photoDetectionWithoutCheckModle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Nine or more grid entries stop the confirm action with a toast; exactly eight
                // pass.
                if (mListGv.size() > 8) {
                    ToastUtil.showToast(PhotoDetectionWithoutCheckActivity.this, "最多只允许8张哦!");
                    return;
                }
                // The first entry that still has a local file starts the upload chain and its
                // index goes into tempIPic so later callbacks continue after it. Returning here
                // leaves the submission to the end of the chain; with no local entries the grid is
                // submitted at once.
                for (int i = 0; i < mListGv.size(); i++) {
                    PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = (PhotoDetectionWithoutCheckModle) mListGv.get(i);
                    if (!StringUtil.isEmpty(photoDetectionWithoutCheckModle.picFile) || !StringUtil.isEmpty(photoDetectionWithoutCheckModle.screenFile)) {
                        tempIPic = i;
                        pushProjectImage(photoDetectionWithoutCheckModle);
                        return;
                    }
                }
                getDataCoreActionAddSerPreviewRes();
                break;
            case R.id.lr_photoOrVideo://图片或视频
                // 实例化SelectPicPopupWindow
                if (menuWindow == null) {
                    menuWindow = new SelectPicPopupWindow04(this, 6, new PopupSelectPositionResult() {

                        @Override
                        public void sucess(int i) {
                            // Position 0 records a video, 1 takes a photo with the camera and 2
                            // opens the image picker.
                            switch (i) {
                                case 0:
                                    //调用系统相机录制视频
                                    Intent intent = new Intent();
                                    // Request code 100 is matched in onActivityResult; the
                                    // duration extra limits recording to 10 seconds.
                                    intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                                    // 限制时长
                                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                                    // 开启摄像机
                                    startActivityForResult(intent, 100);
                                    break;
                                case 1:
                                    // The millisecond timestamp gives each photo a distinct name;
                                    // the returned path is kept in fileTemp for the result
                                    // handler.
                                    String strFileName = "img_" + System.currentTimeMillis() + ".jpg";
                                    fileTemp = ImageUtil.takePhoto(PhotoDetectionWithoutCheckActivity.this, strFileName);
                                    break;
                                case 2:
                                    // 选择图片
                                    Intent intent2 = new Intent(PhotoDetectionWithoutCheckActivity.this, AddSelectImageViewActivity.class);
                                    intent2.putExtra("isshowphoto", true);
                                    // Request code 2 is matched in onActivityResult, which reads
                                    // the chosen paths from the "result" extra.
                                    startActivityForResult(intent2, 2);
                                    break;
                            }
                        }

                        @Override
                        public void failue() {
                        }
                    });
                }
                // 显示窗口
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, for example to leave full screen, the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Exactly one type ends up selected and its items are requested; tapping position 1 of
        // three types marks index 1 true and indices 0 and 2 false.
        if (parent == hLv) {
            for (int i = 0; i < mListHLv.size(); i++) {
                PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = (PhotoDetectionWithoutCheckModle) mListHLv.get(i);
                if (pos == i) {
                    photoDetectionWithoutCheckModle.isCheckHlv = true;
                    getZxbRepairActionGetRepairPrecheckFor(photoDetectionWithoutCheckModle);
                } else {
                    photoDetectionWithoutCheckModle.isCheckHlv = false;
                }
            }
            photoDetectionWCheckHlvAdapter.notifyDataSetChanged();
        } else if (parent == lv) {
            // The tapped item goes as an intent extra, which requires the model to be
            // serializable.
            PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = (PhotoDetectionWithoutCheckModle) mListLv.get(pos);
            Intent intent = new Intent(PhotoDetectionWithoutCheckActivity.this, PhotoDetectionWithoutCheckPhenomenonActivity.class);
            intent.putExtra("photoDetectionWithoutCheckModle", photoDetectionWithoutCheckModle);
            startActivity(intent);
        } else if (parent == gv) {
            // A picture entry opens full size, preferring the uploaded picHttp over the local
            // picFile; video-only entries do nothing on tap.
            PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = (PhotoDetectionWithoutCheckModle) mListGv.get(pos);
            if (!StringUtil.isEmpty(photoDetectionWithoutCheckModle.picFile) || !StringUtil.isEmpty(photoDetectionWithoutCheckModle.picHttp)) {
                if (!StringUtil.isEmpty(photoDetectionWithoutCheckModle.picHttp)) {
                    ImageUtil.loogBigPic(PhotoDetectionWithoutCheckActivity.this, photoDetectionWithoutCheckModle.picHttp);
                } else {
                    ImageUtil.loogBigPic(PhotoDetectionWithoutCheckActivity.this, photoDetectionWithoutCheckModle.picFile);
                }
            }
        }
    }


    @Override
    public void onCLicknAbnormal(int pos) {
        // The list is redrawn immediately, but isCheckLv only changes in the success callback of
        // the update request, so the visible state follows the server.
        PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = (PhotoDetectionWithoutCheckModle) mListLv.get(pos);
        getZxbRepairActionUpdateRepairPrecheck(photoDetectionWithoutCheckModle);
        photoDetectionWCheckLvAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍摄视频
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            String wherestr = null;
            Cursor cursor = cr.query(uri, null, wherestr, null, null);
            // An empty cursor adds nothing; the cursor is closed either way.
            if (cursor.moveToFirst()) {
                String screeImage = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = new PhotoDetectionWithoutCheckModle();
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(screeImage, MediaStore.Video.Thumbnails.MINI_KIND);
                photoDetectionWithoutCheckModle.screenFile = screeImage;
                photoDetectionWithoutCheckModle.screenPicStr = BitmapUtil.saveJpeg(PhotoDetectionWithoutCheckActivity.this, bitmap);
                mListGv.add(photoDetectionWithoutCheckModle);
                photoDetectionWCheckGvAdapter.notifyDataSetChanged();
            }
            cursor.close();

        } else if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {// 拍照返回
            // The entry uses the path chosen before the camera opened, since the result intent is
            // not read here.
            if (!StringUtil.isEmpty(fileTemp)) {
                PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = new PhotoDetectionWithoutCheckModle();
                photoDetectionWithoutCheckModle.picFile = fileTemp;
                mListGv.add(photoDetectionWithoutCheckModle);
                photoDetectionWCheckGvAdapter.notifyDataSetChanged();
                //通知系统扫描图片
                Uri uri = Uri.fromFile(new File(fileTemp));
                // Asks the media scanner to index the new photo so it appears in the device
                // gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {// 选择图片
            // Each returned path becomes one picture entry; the adapter is notified once after the
            // loop.
            if (null != data) {
                ArrayList<String> lists = data.getStringArrayListExtra("result");
                for (int i = 0; i < lists.size(); i++) {
                    PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = new PhotoDetectionWithoutCheckModle();
                    photoDetectionWithoutCheckModle.picFile = lists.get(i);
                    mListGv.add(photoDetectionWithoutCheckModle);
                }
                photoDetectionWCheckGvAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the thumbnail JPEGs written for video entries, both captured videos and remote
        // videos thumbnailed during the plan load.
        for (int i = 0; i < mListGv.size(); i++) {
            PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = (PhotoDetectionWithoutCheckModle) mListGv.get(i);
            if (!StringUtil.isEmpty(photoDetectionWithoutCheckModle.screenPicStr)) {
                ImageUtil.deleteImage(PhotoDetectionWithoutCheckActivity.this, photoDetectionWithoutCheckModle.screenPicStr);
            }
        }
    }


    //GetRepairPrecheckPlan
    public void getZxbRepairActionGetRepairPrecheckPlan() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetRepairPrecheckPlan(PhotoDetectionWithoutCheckActivity.this, clientRecordParamtModle.repairid)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // All three lists are cleared before refilling, so repeated loads replace rather
                // than append, and grid entries not yet uploaded are dropped.
                mListHLv.clear();
                mListLv.clear();
                mListGv.clear();
                // The response carries the type row under "checkType", the first type's items
                // under "firstList" and the saved media under "res".
                List<Object> mListHLvTemp = result.getPersons("checkType", PhotoDetectionWithoutCheckModle.class);
                List<Object> mListLvTemp = result.getPersons("firstList", PhotoDetectionWithoutCheckModle.class);
                List<Object> mListGvTemp = result.getPersons("res", PhotoDetectionWithoutCheckModle.class);
                planId = result.getDataFieldValue("planid");
                // The first type is preselected so the horizontal row and onResume start from it.
                if (mListHLvTemp != null && mListHLvTemp.size() != 0) {
                    ((PhotoDetectionWithoutCheckModle) mListHLvTemp.get(0)).isCheckHlv = true;
                    mListHLv.addAll(mListHLvTemp);
                }

                if (mListLvTemp != null && mListLvTemp.size() != 0) {
                    for (int i = 0; i < mListLvTemp.size(); i++) {
                        // Missing isexc and isimage default to "0"; isCheckLv is true only when
                        // isexc equals "1", so an item with no isexc starts as normal.
                        if (StringUtil.isEmpty(((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isexc)) {
                            ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isexc = "0";
                        }
                        if (StringUtil.isEmpty(((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isimage)) {
                            ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isimage = "0";
                        }
                        if (StringUtil.isSame(((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isexc, "1")) {
                            ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isCheckLv = true;
                        } else {
                            ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isCheckLv = false;
                        }
                        ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).repairid = clientRecordParamtModle.repairid;
                        ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).myCarCode = clientRecordParamtModle.carNums;
                    }
                    mListLv.addAll(mListLvTemp);
                }

                // Only "res" entries whose types is "1" reach the grid; a resurl containing ".mp4"
                // or ".MP4" becomes a video entry, anything else a picture entry, so "a.MP4" is a
                // video while "a.Mp4" is treated as a picture.
                for (int i = 0; mListGvTemp != null && i < mListGvTemp.size(); i++) {
                    PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle;
                    if (StringUtil.isSame(((PhotoDetectionWithoutCheckModle) mListGvTemp.get(i)).types, "1")) {
                        //视频
                        if (StringUtil.isContain(((PhotoDetectionWithoutCheckModle) mListGvTemp.get(i)).resurl, ".mp4") || StringUtil.isContain(((PhotoDetectionWithoutCheckModle) mListGvTemp.get(i)).resurl, ".MP4")) {
                            photoDetectionWithoutCheckModle = new PhotoDetectionWithoutCheckModle();
                            photoDetectionWithoutCheckModle.screenHttp = ((PhotoDetectionWithoutCheckModle) mListGvTemp.get(i)).resurl;
                            // A thumbnail failure is caught so one bad video does not stop the
                            // load; the entry is still added, without a thumbnail path.
                            try {
                                photoDetectionWithoutCheckModle.screenPicStr = BitmapUtil.saveJpeg(PhotoDetectionWithoutCheckActivity.this, BitmapUtil.createVideoThumbnail(photoDetectionWithoutCheckModle.screenHttp, 2));
                            } catch (Exception e) {

                            }
                        } else {
                            photoDetectionWithoutCheckModle = new PhotoDetectionWithoutCheckModle();
                            photoDetectionWithoutCheckModle.picHttp = ((PhotoDetectionWithoutCheckModle) mListGvTemp.get(i)).resurl;
                        }
                        mListGv.add(photoDetectionWithoutCheckModle);
                    }
                }

                photoDetectionWCheckGvAdapter.notifyDataSetChanged();
                photoDetectionWCheckHlvAdapter.notifyDataSetChanged();
                photoDetectionWCheckLvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure only the item list is cleared; the type row and grid keep what they
                // held.
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(PhotoDetectionWithoutCheckActivity.this, result.Message);
                }
                mListLv.clear();
                photoDetectionWCheckLvAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Call call, ReturnValue result) {
                // A transport error only closes the dialog and leaves every list as it was.
                dismissLoadDialog();
            }
        });
    }


    //GetRepairPrecheckFor
    public void getZxbRepairActionGetRepairPrecheckFor(PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle) {
        // Requests the items of one type by its id, together with the repairid and the planId from
        // the last plan load.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetRepairPrecheckFor(PhotoDetectionWithoutCheckActivity.this,
                        clientRecordParamtModle.repairid, photoDetectionWithoutCheckModle.id, planId)),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // Same normalisation as in the plan load: blank isexc and isimage become
                        // "0", isCheckLv mirrors isexc == "1", and repairid and carNums are copied
                        // onto each item.
                        mListLv.clear();
                        List<Object> mListLvTemp = result.getPersons("firstList", PhotoDetectionWithoutCheckModle.class);
                        if (mListLvTemp != null && mListLvTemp.size() != 0) {
                            for (int i = 0; i < mListLvTemp.size(); i++) {
                                if (StringUtil.isEmpty(((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isexc)) {
                                    ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isexc = "0";
                                }
                                if (StringUtil.isEmpty(((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isimage)) {
                                    ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isimage = "0";
                                }
                                if (StringUtil.isSame(((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isexc, "1")) {
                                    ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isCheckLv = true;
                                } else {
                                    ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).isCheckLv = false;
                                }
                                ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).repairid = clientRecordParamtModle.repairid;
                                ((PhotoDetectionWithoutCheckModle) mListLvTemp.get(i)).myCarCode = clientRecordParamtModle.carNums;
                            }
                            mListLv.addAll(mListLvTemp);
                        }
                        photoDetectionWCheckLvAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null && !StringUtil.isEmpty(result.Message)) {
                            ToastUtil.showToast(PhotoDetectionWithoutCheckActivity.this, result.Message);
                        }
                        // A failure empties the item list rather than leaving items of the
                        // previously selected type on screen.
                        mListLv.clear();
                        photoDetectionWCheckLvAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }
                });
    }

    //UpdateRepairPrecheck
    public void getZxbRepairActionUpdateRepairPrecheck(final PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle) {
        // Sends the opposite of the current flag: an item now shown as normal (isCheckLv false) is
        // sent "1", an abnormal one "0".
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionUpdateRepairPrecheck(PhotoDetectionWithoutCheckActivity.this,
                        clientRecordParamtModle.repairid, photoDetectionWithoutCheckModle.id, photoDetectionWithoutCheckModle.isCheckLv ? "0" : "1")),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // The flag flips only after the server accepts the change; on failure or
                        // error it keeps its old value.
                        if (photoDetectionWithoutCheckModle.isCheckLv) {
                            photoDetectionWithoutCheckModle.isCheckLv = false;
                        } else {
                            photoDetectionWithoutCheckModle.isCheckLv = true;
                        }
                        photoDetectionWCheckLvAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null && !StringUtil.isEmpty(result.Message)) {
                            ToastUtil.showToast(PhotoDetectionWithoutCheckActivity.this, result.Message);
                        }
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }
                });
    }

    /**
     * Grid index of the entry most recently handed to pushProjectImage; the chain only moves on to
     * entries with a larger index, which keeps it moving forward because local paths stay set
     * until the submission succeeds.
     */
    int tempIPic = 0;

    //上传图片
    private void pushProjectImage(final PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle) {
        // When an entry has both paths, screenFile wins and the entry is uploaded as a video.
        if (!StringUtil.isEmpty(photoDetectionWithoutCheckModle.screenFile)) {
            showLoadDialog("上传视频中...");
        } else {
            showLoadDialog("上传图片中...");
        }
        // A one-element array so the anonymous callbacks can assign the upload parameter while the
        // reference itself stays final.
        final Parametere[] files = {null};
        if (!StringUtil.isEmpty(photoDetectionWithoutCheckModle.screenFile)) {
            showLoadDialog("压缩视频中，请耐心等待...");
            // The video is compressed first; the callback receives the compressed file's path,
            // which replaces screenFile before the upload.
            CompressVideoResouceUtils.getInstence().compressVideoUp(PhotoDetectionWithoutCheckActivity.this, photoDetectionWithoutCheckModle.screenFile, new ScreenFileSucess() {
                @Override
                public void sucess(String screenFileTemp) {
                    dismissLoadDialog();
                    photoDetectionWithoutCheckModle.screenFile = screenFileTemp;
                    files[0] = new Parametere("fileName", photoDetectionWithoutCheckModle.screenFile);
                    showLoadDialog("上传视频中...");
                    okHttpManage.execLoginRequest(PhotoDetectionWithoutCheckActivity.this, requestManage.pushImageRequest(PhotoDetectionWithoutCheckActivity.this,
                            files[0]), new ResponseCallback() {
                        @Override
                        public void onSuccess(ReturnValue result) {
                            dismissLoadDialog();
                            // The uploaded file's URL is read from the "table" key of the response
                            // message; a URL containing ".mp4" or ".MP4" is stored as screenHttp,
                            // any other as picHttp, and an empty one leaves both unchanged.
                            String imageUrl = JsonUtil.getJsonValueByKey(result.Message, "table");
                            if (imageUrl != null && imageUrl.length() != 0) {
                                if (!StringUtil.isContain(imageUrl, ".mp4") && !StringUtil.isContain(imageUrl, ".MP4")) {
                                    photoDetectionWithoutCheckModle.picHttp = imageUrl;
                                } else {
                                    photoDetectionWithoutCheckModle.screenHttp = imageUrl;
                                }
                            }
                            // Looks for the next entry with a local file past tempIPic. With
                            // entries 0 remote, 1 local, 2 remote, 3 local, confirm starts at 1;
                            // after it the loop skips 0 and 2 and uploads 3; after 3 no index
                            // exceeds 3, so the grid is submitted.
                            for (int i = 0; i < mListGv.size(); i++) {
                                PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle1 = (PhotoDetectionWithoutCheckModle) mListGv.get(i);
                                if ((!StringUtil.isEmpty(photoDetectionWithoutCheckModle1.screenFile) || !StringUtil.isEmpty(photoDetectionWithoutCheckModle1.picFile)) && photoDetectionWithoutCheckModle1 != photoDetectionWithoutCheckModle) {
                                    if (tempIPic < i) {
                                        tempIPic = i;
                                        pushProjectImage(photoDetectionWithoutCheckModle1);
                                        return;
                                    }
                                }
                            }
                            getDataCoreActionAddSerPreviewRes();
                        }

                        @Override
                        public void onFailure(ReturnValue result) {
                            // A failed upload stops the chain: entries already uploaded keep their
                            // URLs but nothing is submitted until confirm is pressed again.
                            dismissLoadDialog();
                            ToastUtil.showToast(PhotoDetectionWithoutCheckActivity.this, "上传图片失败，请稍候再试！");
                        }

                        @Override
                        public void onError(Call call, ReturnValue result) {
                            dismissLoadDialog();
                        }
                    });
                }

                @Override
                public void failue() {
                    dismissLoadDialog();
                }
            });
        } else if (!StringUtil.isEmpty(photoDetectionWithoutCheckModle.picFile)) {
            try {
                // The picture is resized and written to a new file before upload. If no file is
                // produced, or an IOException is thrown, the dialog closes, a toast is shown and
                // the chain stops without submitting.
                File files1 = FileHelper.saveBitmap(ImageUtil.revitionImageSize(photoDetectionWithoutCheckModle.picFile));
                if (files1 == null) {
                    dismissLoadDialog();
                    ToastUtil.showToast(PhotoDetectionWithoutCheckActivity.this, "压缩文件不存在!");
                    return;
                }
                // The resized copy is uploaded, not the original picture at picFile.
                files[0] = new Parametere("fileName", files1.getAbsolutePath());
                okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, files[0]), new ResponseCallback() {

                    @Override
                    public void onSuccess(ReturnValue result) {
                        // Same URL handling and chain continuation as the video branch.
                        String imageUrl = JsonUtil.getJsonValueByKey(result.Message, "table");
                        if (imageUrl != null && imageUrl.length() != 0) {
                            if (!StringUtil.isContain(imageUrl, ".mp4") && !StringUtil.isContain(imageUrl, ".MP4")) {
                                photoDetectionWithoutCheckModle.picHttp = imageUrl;
                            } else {
                                photoDetectionWithoutCheckModle.screenHttp = imageUrl;
                            }
                        }
                        for (int i = 0; i < mListGv.size(); i++) {
                            PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle1 = (PhotoDetectionWithoutCheckModle) mListGv.get(i);
                            if ((!StringUtil.isEmpty(photoDetectionWithoutCheckModle1.screenFile) || !StringUtil.isEmpty(photoDetectionWithoutCheckModle1.picFile)) && photoDetectionWithoutCheckModle1 != photoDetectionWithoutCheckModle) {
                                if (tempIPic < i) {
                                    tempIPic = i;
                                    pushProjectImage(photoDetectionWithoutCheckModle1);
                                    return;
                                }
                            }
                        }
                        getDataCoreActionAddSerPreviewRes();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(PhotoDetectionWithoutCheckActivity.this, "上传图片失败，请稍候再试！");
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }
                });
            } catch (IOException e) {
                dismissLoadDialog();
                e.printStackTrace();
                ToastUtil.showToast(PhotoDetectionWithoutCheckActivity.this, "上传图片失败，请稍候再试！");
            }
        }
    }

    //AddSerPreviewRes
    public void getDataCoreActionAddSerPreviewRes() {
        showLoadDialog("正在加载,请稍后...");
        // One map per grid entry in grid order, with key "url" holding screenHttp when set and
        // picHttp otherwise.
        List<Map<String, String>> imagesPath = new ArrayList<Map<String, String>>();
        for (int i = 0; i < mListGv.size(); i++) {
            PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = (PhotoDetectionWithoutCheckModle) mListGv.get(i);
            Map<String, String> hashMap = new HashMap<String, String>();
            if (!StringUtil.isEmpty(photoDetectionWithoutCheckModle.screenHttp)) {
                hashMap.put("url", photoDetectionWithoutCheckModle.screenHttp);
            } else {
                hashMap.put("url", photoDetectionWithoutCheckModle.picHttp);
            }
            imagesPath.add(hashMap);
        }

        // An empty grid sends an empty string rather than a JSON array; two entries send a
        // two-element array of {"url": ...} objects.
        String resData = "";
        if (imagesPath.size() != 0) {
            resData = JSON.toJSONString(imagesPath);
        }

        okHttpManage.execRequest(this, requestManage.postEPCRequest(workbenchUrlManage.getDataCoreActionAddSerPreviewRes(PhotoDetectionWithoutCheckActivity.this, clientRecordParamtModle.repairid, resData,"1")),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();

                        // Clearing the local paths turns every entry into a remote one, so a
                        // second confirm press submits again without uploading anything.
                        for (int i = 0; i < mListGv.size(); i++) {
                            PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle1 = (PhotoDetectionWithoutCheckModle) mListGv.get(i);
                            photoDetectionWithoutCheckModle1.screenFile = "";
                            photoDetectionWithoutCheckModle1.picFile = "";
                        }

                        // The left button opens the report for the same record; the right button
                        // opens the quote screen with a new record holding only repairid, carNums
                        // and serverid.
                        dialogUtils = DialogUtil.getCustomDialog(PhotoDetectionWithoutCheckActivity.this, "提示",  "检测完成", "查看报告", "进入报价", new DialogClickResult() {
                            @Override
                            public void leftClick() {
                                dialogUtils.dismiss();
                                Intent intent = new Intent(PhotoDetectionWithoutCheckActivity.this, LookReportActivity.class);
                                intent.putExtra("clientRecordParamtModle", PhotoDetectionWithoutCheckActivity.this.clientRecordParamtModle);
                                startActivity(intent);
                            }

                            @Override
                            public void rightClick() {
                                dialogUtils.dismiss();
                                Intent intent = new Intent(PhotoDetectionWithoutCheckActivity.this, AddJoinProjectQuoteActivity.class);
                                ClientRecordParamtModle clientRecordParamtModle1 = new ClientRecordParamtModle();
                                clientRecordParamtModle1.repairid = clientRecordParamtModle.repairid;
                                clientRecordParamtModle1.carNums = clientRecordParamtModle.carNums;
                                clientRecordParamtModle1.serverid = clientRecordParamtModle.serverid;
                                intent.putExtra("clientRecordParamtModle", clientRecordParamtModle1);
                                startActivity(intent);
                            }
                        });


                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        // A failed submission leaves the local paths in place, so the next confirm
                        // press runs the upload chain again from the first local entry.
                        if (result != null && !StringUtil.isEmpty(result.Message)) {
                            ToastUtil.showToast(PhotoDetectionWithoutCheckActivity.this, result.Message);
                        }
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }
                });
    }

    @Override
    public void delImage(int pos) {
        // The entry is removed from the local grid only; no request is sent, and the next
        // submission simply leaves it out.
        PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = (PhotoDetectionWithoutCheckModle) mListGv.get(pos);
        mListGv.remove(photoDetectionWithoutCheckModle);
        photoDetectionWCheckGvAdapter.notifyDataSetChanged();
    }
}
