/*
 * Records the result of one check item for a repair: it loads the item's phenomena, linked
 * projects, photos and reminders from the server, lets the user choose one phenomenon, change its
 * projects, add or remove photos and add date or mileage reminders, then posts the result.
 * onCreate reads the passed check model, and initView binds four adapters to the lists held in
 * photoDetectionWithoutCheckParmtModle before requesting the detail. Choosing a phenomenon swaps
 * the project list from mListPhenomenonProjectMaps or fetches it from the server. Confirming
 * uploads local photos one at a time through pushProjectImage, which ends by calling
 * getZxbRepairActionAddRepairPrecheck, and a successful post closes the screen.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.basis_modle.activity.AddSelectImageViewActivity;
import com.synetec.keepcarhelp.interface_result.DialogClickResult;
import com.synetec.keepcarhelp.interface_result.MyItemOnClickListener;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.modle.PicUrlHttpOrFileModle;
import com.synetec.keepcarhelp.modle.ReparidAddModle;
import com.synetec.keepcarhelp.modle.WarnListModle;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.ListUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyLayoutManagerUtils;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AddProjectActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.PhotoDWCheckPhenomenonAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.WorkbenchTePicAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.WorkbenchTeWarnAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PhotoDetectionWithoutCheckModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PhotoDetectionWithoutCheckParmtModle;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity handles its own button clicks, taps on phenomenon rows and photo cells, and the
 * delete callbacks of both the photo and reminder adapters, so every edit on the screen comes back
 * into this class.
 */
public class PhotoDetectionWithoutCheckPhenomenonActivity extends BaseActivity implements View.OnClickListener, MyItemOnClickListener, WorkbenchTePicAdapter.OnClickDelAll, AdapterView.OnItemClickListener, WorkbenchTeWarnAdapter.OnClickDelAnd {

    RecyclerView rgv_phenomenon, rgv_project;
    GridView gv_photo;
    ListView lv_remind;
    PhotoDWCheckPhenomenonAdapter photoDWCheckPhenomenonAdapter, photoDWCheckPhenomenonProjectAdapter;
    /**
     * Check item passed in by the caller through the intent. It supplies repairid, id, checkname,
     * standards and myCarCode, and initView reads it without a null check.
     */
    PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle;
    /**
     * Holds the phenomenon, project, photo and reminder lists bound to the adapters, plus
     * standards. The code only clears and refills these lists in place and then notifies the
     * matching adapter; it never replaces the list objects.
     */
    PhotoDetectionWithoutCheckParmtModle photoDetectionWithoutCheckParmtModle = new PhotoDetectionWithoutCheckParmtModle();
    /**
     * Cache from phenomenon id to its own copy of that phenomenon's project list. It is filled on
     * detail load, on a project fetch and on a project selection. onItemOnClick reuses a non-empty
     * entry instead of asking the server again, and a failed submit restores the shown list from
     * it.
     */
    public Map<String, List<Object>> mListPhenomenonProjectMaps = new HashMap<>();
    /**
     * Picture source popup. It is created on the first tap of the add cell and reused afterwards.
     */
    SelectPicPopupWindow04 menuWindow;
    WorkbenchTePicAdapter workbenchTePicAdapter;
    WorkbenchUrlManage workbenchUrlManage;
    WorkbenchTeWarnAdapter workbenchTeWarnAdapter;
    /**
     * dialogUtil is the reminder delete confirmation and dialogUtils the submit confirmation. The
     * anonymous callbacks read these fields to dismiss the dialog they belong to.
     */
    Dialog dialogUtil, dialogUtils;
    TextView tv_detectionSt;
    /**
     * fileTemp is the path the camera was told to write, read back when the photo result arrives.
     * phenomenonId is the selected phenomenon, used both as the cache key and in the submit.
     */
    String fileTemp = "", phenomenonId;
    /**
     * Index in mListPic of the photo being uploaded. The upload chain only moves on to higher
     * indexes.
     */
    int tempIPic;
    /**
     * Set by any edit or returning activity. When true, leaving the screen first asks whether to
     * submit.
     */
    boolean isCheck;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detection_without_check_phenomenon);
        // The model is read before initView, which dereferences it for the title, the standards
        // and the detail request.
        photoDetectionWithoutCheckModle = (PhotoDetectionWithoutCheckModle) getIntent().getSerializableExtra("photoDetectionWithoutCheckModle");
        initView();
    }

    public void initView() {
        workbenchUrlManage = new WorkbenchUrlManage();
        ((TextView) findViewById(R.id.tv_title)).setText("检测现象");
        ((TextView) findViewById(R.id.tv_sure)).setText("检测完成");
        ((TextView) findViewById(R.id.tv_part)).setText(photoDetectionWithoutCheckModle.checkname + "-" + "现象");
        tv_detectionSt = (TextView) findViewById(R.id.tv_detectionSt);
        rgv_phenomenon = (RecyclerView) findViewById(R.id.rgv_phenomenon);
        rgv_project = (RecyclerView) findViewById(R.id.rgv_project);
        gv_photo = (GridView) findViewById(R.id.gv_photo);
        lv_remind = (ListView) findViewById(R.id.lv_remind);
        // Each RecyclerView gets its own layout manager instance with auto measure enabled,
        // because a RecyclerView layout manager can be attached to only one view at a time.
        MyLayoutManagerUtils myLayoutManagerUtils = new MyLayoutManagerUtils(), myLayoutManagerUtils1 = new MyLayoutManagerUtils();
        myLayoutManagerUtils.setAutoMeasureEnabled(true);
        myLayoutManagerUtils1.setAutoMeasureEnabled(true);
        rgv_phenomenon.setLayoutManager(myLayoutManagerUtils);
        rgv_project.setLayoutManager(myLayoutManagerUtils1);
        photoDWCheckPhenomenonAdapter = new PhotoDWCheckPhenomenonAdapter(this, photoDetectionWithoutCheckParmtModle.mListPhenomenon);
        photoDWCheckPhenomenonAdapter.setItemOnClickListener(this);
        // Only the phenomenon adapter gets the item click listener, so taps on project rows never
        // reach onItemOnClick.
        photoDWCheckPhenomenonAdapter.getTopParamt(1);
        rgv_phenomenon.setAdapter(photoDWCheckPhenomenonAdapter);

        photoDWCheckPhenomenonProjectAdapter = new PhotoDWCheckPhenomenonAdapter(this, photoDetectionWithoutCheckParmtModle.mListPhenomenonProject);
        photoDWCheckPhenomenonProjectAdapter.getTopParamt(2);
        rgv_project.setAdapter(photoDWCheckPhenomenonProjectAdapter);

        workbenchTePicAdapter = new WorkbenchTePicAdapter(this, photoDetectionWithoutCheckParmtModle.mListPic);
        workbenchTePicAdapter.setOnClickDelAll(this);
        gv_photo.setAdapter(workbenchTePicAdapter);
        gv_photo.setOnItemClickListener(this);

        workbenchTeWarnAdapter = new WorkbenchTeWarnAdapter(this, photoDetectionWithoutCheckParmtModle.mListWarn);
        workbenchTeWarnAdapter.setOnClickDelAnd(this);
        lv_remind.setAdapter(workbenchTeWarnAdapter);

        // The project picker, reminder, confirm and back controls all share onClick, which
        // switches on the view id.
        findViewById(R.id.tv_selectproject).setOnClickListener(this);
        findViewById(R.id.tv_remind).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        // standards is copied into the parameter model here because the submit request reads it
        // from there.
        photoDetectionWithoutCheckParmtModle.standards = photoDetectionWithoutCheckModle.standards;
        tv_detectionSt.setText(photoDetectionWithoutCheckParmtModle.standards);
        // The detail request runs last, so every adapter already exists when its callback refills
        // the lists and notifies them.
        getZxbRepairActionGetRepairPrecheckDetail();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Passes the current projects to AddProjectActivity as unselected entries, with
            // projectid mapped to pid and projectname to name. The chosen list comes back in
            // onActivityResult under request code 101.
            case R.id.tv_selectproject:
                List<Worbench_ProjectModle> mListAll = new ArrayList<Worbench_ProjectModle>();
                for (int i = 0; i < photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.size(); i++) {
                    PhotoDetectionWithoutCheckParmtModle photoDetectionWithoutCheckParmtModles = (PhotoDetectionWithoutCheckParmtModle) photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.get(i);
                    Worbench_ProjectModle mProjectModle = new Worbench_ProjectModle();
                    mProjectModle.isSelectProject = false;
                    mProjectModle.pid = photoDetectionWithoutCheckParmtModles.projectid;
                    mProjectModle.name = photoDetectionWithoutCheckParmtModles.projectname;
                    mListAll.add(mProjectModle);
                }
                intent = new Intent(PhotoDetectionWithoutCheckPhenomenonActivity.this, AddProjectActivity.class);
                intent.putExtra("repairid", photoDetectionWithoutCheckModle.repairid);
                intent.putExtra("mListAll", (Serializable) mListAll);
                intent.putExtra("myCarCode", photoDetectionWithoutCheckModle.myCarCode);
                intent.putExtra("isAddProject", true);
                intent.putExtra("isPhotoDWCP", true);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_remind:
                showWarnDialog();
                break;
            // After the user confirms, more than 8 photos blocks the submit. Otherwise the first
            // photo that has a local file starts the upload chain and the callback returns,
            // because pushProjectImage calls the submit itself after the last upload. With no
            // local files the submit runs at once. For example, photos [remote, local, local]
            // start the chain with tempIPic = 1.
            case R.id.tv_sure:
                dialogUtils = DialogUtil.getCustomDialog(this, "确认检测", "是否确认该检测信息?", "否", "是", new DialogClickResult() {
                    @Override
                    public void leftClick() {
                        dialogUtils.dismiss();
                    }

                    @Override
                    public void rightClick() {
                        dialogUtils.dismiss();
                        if (photoDetectionWithoutCheckParmtModle.mListPic.size() > 8) {
                            ToastUtil.showToast(PhotoDetectionWithoutCheckPhenomenonActivity.this, "最多只允许8张哦!");
                        } else {
                            for (int i = 0; i < photoDetectionWithoutCheckParmtModle.mListPic.size(); i++) {
                                if (!StringUtil.isEmpty(photoDetectionWithoutCheckParmtModle.mListPic.get(i).picFile)) {
                                    tempIPic = i;
                                    pushProjectImage(photoDetectionWithoutCheckParmtModle.mListPic.get(i));
                                    return;
                                }
                            }
                            getZxbRepairActionAddRepairPrecheck();
                        }
                    }
                });
                break;
            // Without edits the back arrow just closes the screen. With edits it asks first: "否"
            // closes without saving, and "是" runs the same photo limit, upload and submit path as
            // the confirm button.
            case R.id.rl_back:
                if (isCheck) {
                    dialogUtils = DialogUtil.getCustomDialog(this, "确认检测", "是否确认该检测信息?", "否", "是", new DialogClickResult() {
                        @Override
                        public void leftClick() {
                            dialogUtils.dismiss();
                            finish();
                        }

                        @Override
                        public void rightClick() {
                            dialogUtils.dismiss();
                            if (photoDetectionWithoutCheckParmtModle.mListPic.size() > 8) {
                                ToastUtil.showToast(PhotoDetectionWithoutCheckPhenomenonActivity.this, "最多只允许8张哦!");
                            } else {
                                for (int i = 0; i < photoDetectionWithoutCheckParmtModle.mListPic.size(); i++) {
                                    if (!StringUtil.isEmpty(photoDetectionWithoutCheckParmtModle.mListPic.get(i).picFile)) {
                                        tempIPic = i;
                                        pushProjectImage(photoDetectionWithoutCheckParmtModle.mListPic.get(i));
                                        return;
                                    }
                                }
                                getZxbRepairActionAddRepairPrecheck();
                            }
                        }
                    });
                } else {
                    finish();
                }
                break;
        }
        if (intent != null && v.getId() != R.id.tv_selectproject) {
            startActivity(intent);
        }
    }

    /**
     * Mirrors the back arrow: the dialog appears only when isCheck is set; otherwise the default
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (isCheck) {
            dialogUtils = DialogUtil.getCustomDialog(this, "确认检测", "是否确认该检测信息?", "否", "是", new DialogClickResult() {
                @Override
                public void leftClick() {
                    dialogUtils.dismiss();
                    finish();
                }

                @Override
                public void rightClick() {
                    dialogUtils.dismiss();
                    if (photoDetectionWithoutCheckParmtModle.mListPic.size() > 8) {
                        ToastUtil.showToast(PhotoDetectionWithoutCheckPhenomenonActivity.this, "最多只允许8张哦!");
                    } else {
                        for (int i = 0; i < photoDetectionWithoutCheckParmtModle.mListPic.size(); i++) {
                            if (!StringUtil.isEmpty(photoDetectionWithoutCheckParmtModle.mListPic.get(i).picFile)) {
                                tempIPic = i;
                                pushProjectImage(photoDetectionWithoutCheckParmtModle.mListPic.get(i));
                                return;
                            }
                        }
                        getZxbRepairActionAddRepairPrecheck();
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /***
     * 加载检测详情
     */
    public void getZxbRepairActionGetRepairPrecheckDetail() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetRepairPrecheckDetail(this, photoDetectionWithoutCheckModle.repairid, photoDetectionWithoutCheckModle.id)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // All four lists are cleared on success before they are refilled, so a repeated
                // load does not duplicate rows.
                photoDetectionWithoutCheckParmtModle.mListPhenomenon.clear();
                photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.clear();
                photoDetectionWithoutCheckParmtModle.mListPic.clear();
                photoDetectionWithoutCheckParmtModle.mListWarn.clear();
                if (result != null) {
                    // Each response key becomes its own list of the parameter model type. table is
                    // shown as phenomena, details gives the selected id, messages become
                    // reminders, projects fill the project list and res supplies photos.
                    List<PhotoDetectionWithoutCheckParmtModle> mListPhenomenons = result.getPersons("table", PhotoDetectionWithoutCheckParmtModle.class);
                    List<PhotoDetectionWithoutCheckParmtModle> mListDetailss = result.getPersons("details", PhotoDetectionWithoutCheckParmtModle.class);
                    List<PhotoDetectionWithoutCheckParmtModle> mListWarns = result.getPersons("messages", PhotoDetectionWithoutCheckParmtModle.class);
                    List<PhotoDetectionWithoutCheckParmtModle> mListProjects = result.getPersons("projects", PhotoDetectionWithoutCheckParmtModle.class);
                    List<PhotoDetectionWithoutCheckParmtModle> mListPics = result.getPersons("res", PhotoDetectionWithoutCheckParmtModle.class);
                    if (mListPhenomenons != null && mListPhenomenons.size() != 0) {
                        photoDetectionWithoutCheckParmtModle.mListPhenomenon.addAll(mListPhenomenons);
                        // The first details entry names the selected phenomenon through detailid;
                        // without details the first phenomenon is selected. The flags are set on
                        // the same objects just added to mListPhenomenon, so they show after the
                        // final notify.
                        if (mListDetailss != null && mListDetailss.size() != 0) {
                            phenomenonId = mListDetailss.get(0).detailid;
                            for (int i = 0; i < mListPhenomenons.size(); i++) {
                                if (StringUtil.isSame(mListPhenomenons.get(i).id, phenomenonId)) {
                                    mListPhenomenons.get(i).isCheckPhenomenon = true;
                                } else {
                                    mListPhenomenons.get(i).isCheckPhenomenon = false;
                                }
                            }
                        } else {
                            mListPhenomenons.get(0).isCheckPhenomenon = true;
                            phenomenonId = mListPhenomenons.get(0).id;
                        }

                        // Loaded projects carry name and id, which are copied into projectname and
                        // projectid, the fields the project picker and the submit read. A separate
                        // copy of the resulting list is then cached under phenomenonId.
                        if (mListProjects != null && mListProjects.size() != 0) {
                            for (int i = 0; i < mListProjects.size(); i++) {
                                mListProjects.get(i).projectname = mListProjects.get(i).name;
                                mListProjects.get(i).projectid = mListProjects.get(i).id;
                            }
                            photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.addAll(mListProjects);
                            if (mListPhenomenonProjectMaps.get(phenomenonId) == null) {
                                List<Object> mList = new ArrayList<>();
                                mList.addAll(photoDetectionWithoutCheckParmtModle.mListPhenomenonProject);
                                mListPhenomenonProjectMaps.put(phenomenonId, mList);
                            } else {
                                List<Object> mList = mListPhenomenonProjectMaps.get(phenomenonId);
                                mList.clear();
                                mList.addAll(photoDetectionWithoutCheckParmtModle.mListPhenomenonProject);
                                mListPhenomenonProjectMaps.put(phenomenonId, mList);
                            }
                        } else {
                            // Without loaded projects, the projects of the flagged phenomenon are
                            // fetched separately. A request starts for each flagged row.
                            for (int i = 0; i < mListPhenomenons.size(); i++) {
                                if (mListPhenomenons.get(i).isCheckPhenomenon) {
                                    getZxbRepairActionGetRepairPrecheckProject(mListPhenomenons.get(i));
                                }
                            }
                        }
                    }
                    // Only res entries whose types is "0" become photos. They enter as remote URLs
                    // with no local file, so the upload chain skips them.
                    if (mListPics != null) {
                        for (int i = 0; i < mListPics.size(); i++) {
                            if (StringUtil.isSame(mListPics.get(i).types, "0")) {
                                PicUrlHttpOrFileModle mPicUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                                mPicUrlHttpOrFileModle.picHttp = mListPics.get(i).resurl;
                                photoDetectionWithoutCheckParmtModle.mListPic.add(mPicUrlHttpOrFileModle);
                            }
                        }
                    }
                    // Reminder text starts as the dates value. When a mileage exists, "或" and the
                    // mileage with "KM后提醒" are appended; otherwise "提醒" is appended. With mile
                    // "5000" and no dates, the text is "5000KM后提醒".
                    if (mListWarns != null && mListWarns.size() != 0) {
                        for (int i = 0; i < mListWarns.size(); i++) {
                            WarnListModle warnListModle = new WarnListModle();
                            warnListModle.dates = mListWarns.get(i).dates;
                            warnListModle.mile = mListWarns.get(i).mile;
                            if (!StringUtil.isEmpty(warnListModle.dates)) {
                                warnListModle.warnStr = warnListModle.dates;
                            }
                            if (!StringUtil.isEmpty(warnListModle.mile)) {
                                warnListModle.warnStr = (!StringUtil.isEmpty(warnListModle.warnStr) ? warnListModle.warnStr + "或" : "") + warnListModle.mile + "KM后提醒";
                            } else {
                                warnListModle.warnStr += "提醒";
                            }
                            photoDetectionWithoutCheckParmtModle.mListWarn.add(warnListModle);
                        }
                    }
                }
                workbenchTeWarnAdapter.notifyDataSetChanged();
                workbenchTePicAdapter.notifyDataSetChanged();
                photoDWCheckPhenomenonProjectAdapter.notifyDataSetChanged();
                photoDWCheckPhenomenonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(PhotoDetectionWithoutCheckPhenomenonActivity.this, result.Message);
                }
                photoDetectionWithoutCheckParmtModle.mListPhenomenon.clear();
                photoDWCheckPhenomenonAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Tapping a phenomenon marks the screen edited and flags only the tapped row. Its projects
     * come from the cache when the entry exists and is non-empty. A missing or empty entry
     * triggers a fetch, so a phenomenon cached with no projects is requested again on every tap.
     */
    @Override
    public void onItemOnClick(View view, int postion) {
        isCheck = true;
        for (int i = 0; i < photoDetectionWithoutCheckParmtModle.mListPhenomenon.size(); i++) {
            PhotoDetectionWithoutCheckParmtModle photoDetectionWithoutCheckParmtModles = (PhotoDetectionWithoutCheckParmtModle) photoDetectionWithoutCheckParmtModle.mListPhenomenon.get(i);
            if (postion == i) {
                photoDetectionWithoutCheckParmtModles.isCheckPhenomenon = true;
                phenomenonId = photoDetectionWithoutCheckParmtModles.id;
                if (mListPhenomenonProjectMaps.get(phenomenonId) == null || mListPhenomenonProjectMaps.get(phenomenonId).size() == 0) {
                    getZxbRepairActionGetRepairPrecheckProject(photoDetectionWithoutCheckParmtModles);
                } else {
                    photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.clear();
                    photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.addAll(mListPhenomenonProjectMaps.get(phenomenonId));
                    photoDWCheckPhenomenonProjectAdapter.notifyDataSetChanged();
                }
            } else {
                photoDetectionWithoutCheckParmtModles.isCheckPhenomenon = false;
            }
        }
        photoDWCheckPhenomenonAdapter.notifyDataSetChanged();
    }

    /***
     * 加载所选现象对应的项目
     */
    public void getZxbRepairActionGetRepairPrecheckProject(final PhotoDetectionWithoutCheckParmtModle photoDetectionWithoutCheckParmtModleTemp) {
        // Fetches projects for the given phenomenon under the current repairid and check id. The
        // result replaces mListPhenomenonProject and is cached under the phenomenonId field, which
        // both callers set to this phenomenon's id before calling.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetRepairPrecheckProject(this, photoDetectionWithoutCheckModle.repairid, photoDetectionWithoutCheckModle.id, photoDetectionWithoutCheckParmtModleTemp.id)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The list is cleared before parsing, so an empty table leaves the project list
                // empty, and that empty list is still cached.
                photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.clear();
                if (result != null) {
                    List<PhotoDetectionWithoutCheckParmtModle> mListll = result.getPersons("table", PhotoDetectionWithoutCheckParmtModle.class);
                    if (mListll != null && mListll.size() > 0) {
                        photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.addAll(mListll);
                    }
                    photoDWCheckPhenomenonProjectAdapter.notifyDataSetChanged();
                    if (mListPhenomenonProjectMaps.get(phenomenonId) == null) {
                        List<Object> mList = new ArrayList<>();
                        mList.addAll(photoDetectionWithoutCheckParmtModle.mListPhenomenonProject);
                        mListPhenomenonProjectMaps.put(phenomenonId, mList);
                    } else {
                        List<Object> mList = mListPhenomenonProjectMaps.get(phenomenonId);
                        mList.clear();
                        mList.addAll(photoDetectionWithoutCheckParmtModle.mListPhenomenonProject);
                        mListPhenomenonProjectMaps.put(phenomenonId, mList);
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // A failed fetch shows an empty project list and leaves the cache entry untouched.
                photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.clear();
                photoDWCheckPhenomenonProjectAdapter.notifyDataSetChanged();
                if (result != null) {
                    StringUtil.isEmpty(result.Message);
                }
            }
        });
    }

    /***
     * 提交检测结果
     */
    public void getZxbRepairActionAddRepairPrecheck() {
        showLoadDialog("正在加载,请稍后...");
        // Photos are sent only by picHttp, as a JSON array of {"url": ...} objects. Local photos
        // must therefore have gone through pushProjectImage first for their URL to be set.
        List<Map<String, String>> mListMapss = new ArrayList<>();
        List<Map<String, String>> mListMapssw = new ArrayList<>();
        for (int i = 0; i < photoDetectionWithoutCheckParmtModle.mListPic.size(); i++) {
            Map<String, String> mMap = new HashMap<>();
            mMap.put("url", photoDetectionWithoutCheckParmtModle.mListPic.get(i).picHttp);
            mListMapss.add(mMap);
        }
        // Reminders are sent as a JSON array of dates and mile pairs, with an empty mileage sent
        // as "0".
        for (int i = 0; i < photoDetectionWithoutCheckParmtModle.mListWarn.size(); i++) {
            Map<String, String> mMap = new HashMap<>();
            mMap.put("dates", photoDetectionWithoutCheckParmtModle.mListWarn.get(i).dates);
            mMap.put("mile", (!StringUtil.isEmpty(photoDetectionWithoutCheckParmtModle.mListWarn.get(i).mile) ? photoDetectionWithoutCheckParmtModle.mListWarn.get(i).mile : "0"));
            mListMapssw.add(mMap);
        }
        // Project ids are joined with a trailing comma, so ids a and b give "a,b,".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.size(); i++) {
            stringBuffer.append(((PhotoDetectionWithoutCheckParmtModle) photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.get(i)).projectid);
            stringBuffer.append(",");
        }
        // Posts repairid, check id, the selected phenomenonId, the photo JSON, standards, the
        // project ids and the reminder JSON. Success closes the screen.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionAddRepairPrecheck(this, photoDetectionWithoutCheckModle.repairid, photoDetectionWithoutCheckModle.id, phenomenonId, JSON.toJSONString(mListMapss), photoDetectionWithoutCheckParmtModle.standards, stringBuffer.toString(), JSON.toJSONString(mListMapssw))), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // A failed submit refills the shown project list from the cached copy in
                // mListPhenomenonProjectMaps, so a retry posts the same projects.
                photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.clear();
                if (mListPhenomenonProjectMaps.get(phenomenonId) != null) {
                    photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.addAll(mListPhenomenonProjectMaps.get(phenomenonId));
                }
                photoDWCheckPhenomenonProjectAdapter.notifyDataSetChanged();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(PhotoDetectionWithoutCheckPhenomenonActivity.this, result.Message);
                }
            }
        });
    }

    private void pushProjectImage(final PicUrlHttpOrFileModle mListDetail) {
        // Compresses the local image, saves the result to a file and uploads that file together
        // with the user information parameters. A null saved file stops the chain with a toast.
        showLoadDialog("上传图片中...");
        try {
            File mFile = FileHelper.saveBitmap(ImageUtil.revitionImageSize(mListDetail.picFile));
            if (mFile == null) {
                dismissLoadDialog();
                ToastUtil.showToast(this, "压缩文件不存在!");
                return;
            }
            Parametere mParametere = new Parametere("fileName", mFile.getAbsolutePath());
            Param mParam = new Param("");
            new BaseUrlManage().addUserInformation(mParam, this);
            okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, mParametere, mParam), new ResponseCallback() {
                @Override
                public void onError(Call call, ReturnValue result) {
                    dismissLoadDialog();
                }

                @Override
                public void onSuccess(ReturnValue result) {
                    // The uploaded URL is read from the table key of the response message. When it
                    // holds several comma-separated values, only the first is kept.
                    String picHttp = JsonUtil.getJsonValueByKey(result.Message, "table");
                    String[] arr = picHttp.split(",");
                    if (arr != null && arr.length != 0) {
                        mListDetail.picHttp = arr[0];
                    }
                    // Moves on to the next photo above tempIPic that has a local file. The
                    // tempIPic < i check is needed because picFile stays set after upload, so
                    // earlier photos would match again. Example: photos [remote, local, remote,
                    // local] upload index 1, then 3, then submit. This path does not dismiss the
                    // loading dialog; the submit's callbacks do.
                    for (int i = 0; i < photoDetectionWithoutCheckParmtModle.mListPic.size(); i++) {
                        if (!StringUtil.isEmpty(photoDetectionWithoutCheckParmtModle.mListPic.get(i).picFile)
                                && photoDetectionWithoutCheckParmtModle.mListPic.get(i) != mListDetail
                                && tempIPic < i) {
                            tempIPic = i;
                            pushProjectImage(photoDetectionWithoutCheckParmtModle.mListPic.get(i));
                            return;
                        }
                    }
                    getZxbRepairActionAddRepairPrecheck();
                }

                @Override
                public void onFailure(ReturnValue result) {
                    dismissLoadDialog();
                    ToastUtil.showToast(PhotoDetectionWithoutCheckPhenomenonActivity.this, "上传图片失败，请稍候再试！");
                }
            });
        } catch (IOException e) {
            // An IOException from compressing or saving ends the chain the same way a failed
            // upload does.
            e.printStackTrace();
            dismissLoadDialog();
            ToastUtil.showToast(this, "上传图片失败，请稍候再试！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isCheck is set for any returning activity, cancelled ones included, so just returning
        // from the camera or the picker makes leaving ask for confirmation.
        isCheck = true;
        // Request 101 carries the projects chosen in AddProjectActivity. They replace the current
        // list with only projectid and projectname set, and the cache entry for the selected
        // phenomenon is overwritten with a copy.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            List<ReparidAddModle> mList = (List<ReparidAddModle>) data.getSerializableExtra("listProject");
            photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.clear();
            for (int i = 0; i < mList.size(); i++) {
                PhotoDetectionWithoutCheckParmtModle photoDetectionWithoutCheckParmtModleTemp = new PhotoDetectionWithoutCheckParmtModle();
                photoDetectionWithoutCheckParmtModleTemp.projectid = mList.get(i).Pid;
                photoDetectionWithoutCheckParmtModleTemp.projectname = mList.get(i).Pname;
                photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.add(photoDetectionWithoutCheckParmtModleTemp);
            }
            photoDWCheckPhenomenonProjectAdapter.notifyDataSetChanged();
            if (mListPhenomenonProjectMaps.get(phenomenonId) == null) {
                List<Object> mList2 = new ArrayList<>();
                mList2.addAll(photoDetectionWithoutCheckParmtModle.mListPhenomenonProject);
                mListPhenomenonProjectMaps.put(phenomenonId, mList2);
            } else {
                List<Object> mList2 = mListPhenomenonProjectMaps.get(phenomenonId);
                mList2.clear();
                mList2.addAll(photoDetectionWithoutCheckParmtModle.mListPhenomenonProject);
                mListPhenomenonProjectMaps.put(phenomenonId, mList2);
            }
        } else if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {
            // The camera result carries no path, so the path saved in fileTemp before launch is
            // used. The media scanner broadcast adds the new file to the device's media store.
            if (!StringUtil.isEmpty(fileTemp)) {
                PicUrlHttpOrFileModle mPic = new PicUrlHttpOrFileModle();
                mPic.picFile = fileTemp;
                photoDetectionWithoutCheckParmtModle.mListPic.add(mPic);
                workbenchTePicAdapter.notifyDataSetChanged();
                Uri uri = Uri.fromFile(new File(fileTemp));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Request 2 is the picker started from the photo popup. It returns local paths under
            // result, and each path is added as a photo to upload later.
            ArrayList<String> url = data.getStringArrayListExtra("result");
            for (int i = 0; i < url.size(); i++) {
                PicUrlHttpOrFileModle mPic = new PicUrlHttpOrFileModle();
                mPic.picFile = url.get(i);
                photoDetectionWithoutCheckParmtModle.mListPic.add(mPic);
            }
            workbenchTePicAdapter.notifyDataSetChanged();
        }
    }

    public List<PhotoDetectionWithoutCheckParmtModle> removeSameProject() {
        // Returns a new list of the current projects with duplicates removed by ListUtils;
        // mListPhenomenonProject itself is not changed.
        List<PhotoDetectionWithoutCheckParmtModle> mList = new ArrayList<>();
        for (int i = 0; i < photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.size(); i++) {
            mList.add((PhotoDetectionWithoutCheckParmtModle) photoDetectionWithoutCheckParmtModle.mListPhenomenonProject.get(i));
        }
        return ListUtils.removeSameProject(mList);
    }

    @Override
    public void delImage(int postion) {
        // Removes the photo object found at the given index of mListPic and marks the screen
        // edited, with no confirmation.
        isCheck = true;
        PicUrlHttpOrFileModle mPic = photoDetectionWithoutCheckParmtModle.mListPic.get(postion);
        photoDetectionWithoutCheckParmtModle.mListPic.remove(mPic);
        workbenchTePicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == gv_photo) {
            // Grid cell 0 is the add cell, so cell n shows mListPic[n - 1]. For example, tapping
            // cell 3 previews the third photo.
            if (position == 0) {
                if (menuWindow == null) {
                    menuWindow = new SelectPicPopupWindow04(this, 2, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int postion) {
                            // Option 0 opens the camera with a file named from the current time
                            // and keeps its path in fileTemp. Option 1 opens the picker under
                            // request code 2. Both results arrive in onActivityResult.
                            switch (postion) {
                                case 0:
                                    String file = "img_" + System.currentTimeMillis() + ".jpg";
                                    fileTemp = ImageUtil.takePhoto(PhotoDetectionWithoutCheckPhenomenonActivity.this, file);
                                    break;
                                case 1:
                                    Intent mIntent = new Intent(PhotoDetectionWithoutCheckPhenomenonActivity.this, AddSelectImageViewActivity.class);
                                    mIntent.putExtra("isshowphoto", true);
                                    startActivityForResult(mIntent, 2);
                                    break;
                            }
                        }

                        @Override
                        public void failue() {
                        }
                    });
                }
                menuWindow.showAtLocation(gv_photo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                PicUrlHttpOrFileModle mListDetail = photoDetectionWithoutCheckParmtModle.mListPic.get(position - 1);
                if (!StringUtil.isEmpty(mListDetail.picFile) || !StringUtil.isEmpty(mListDetail.picHttp)) {
                    // The preview prefers the uploaded URL over the local file when both exist.
                    if (!StringUtil.isEmpty(mListDetail.picHttp)) {
                        ImageUtil.loogBigPic(this, mListDetail.picHttp);
                    } else {
                        ImageUtil.loogBigPic(this, mListDetail.picFile);
                    }
                }
            }
        }
    }

    @Override
    public void delWarn(int position) {
        // isCheck is set as soon as deletion is offered, even if the user then cancels. The
        // reminder is captured as an object before the dialog opens, so removal targets that entry
        // and not whatever sits at the index later.
        isCheck = true;
        final WarnListModle warnListModle = photoDetectionWithoutCheckParmtModle.mListWarn.get(position);
        dialogUtil = DialogUtil.getConfirmDialog(this, "确定删除这条提醒吗?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDetectionWithoutCheckParmtModle.mListWarn.remove(warnListModle);
                workbenchTeWarnAdapter.notifyDataSetChanged();
                // The dialog is dismissed only while it is showing and the activity is not
                // finishing.
                if (dialogUtil != null && dialogUtil.isShowing() && !PhotoDetectionWithoutCheckPhenomenonActivity.this.isFinishing()) {
                    dialogUtil.dismiss();
                }
            }
        }, true);
    }

    /***
     * 显示提示窗口
     */
    public void showWarnDialog() {
        final Dialog mDialog = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_warn_add, null);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled by the back key or an outside tap, so only its own cancel
        // and OK buttons close it.
        mDialog.setCancelable(false);
        mDialog.setContentView(mView);
        lisnerItemEidt(mView, mDialog);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Width is 90 percent of the display width, truncated to an int; a display 1080 pixels
        // wide gives 972.
        lp.width = (int) (display.getWidth() * 0.9);
        mDialog.getWindow().setAttributes(lp);
        if (!mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    /***
     * 提示时间和里程点击事件
     */
    public void lisnerItemEidt(View mVie, final Dialog mDialog) {
        // Wires the reminder dialog's cancel and OK buttons. OK needs a time, a mileage or both,
        // and shows a toast when both are empty.
        final EditText et_time = (EditText) mVie.findViewById(R.id.et_time);
        final EditText et_mileage = (EditText) mVie.findViewById(R.id.et_mileage);
        TextView tv_cancle = (TextView) mVie.findViewById(com.kernal.smartvision.R.id.tv_cancle);
        TextView tv_ok = (TextView) mVie.findViewById(com.kernal.smartvision.R.id.tv_ok);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(et_time.getText().toString()) && StringUtil.isEmpty(et_mileage.getText().toString())) {
                    ToastUtil.showToast(PhotoDetectionWithoutCheckPhenomenonActivity.this, "提醒的时间和里程不能都为空哦!");
                } else {
                    WarnListModle warnListModle = new WarnListModle();
                    if (!StringUtil.isEmpty(et_time.getText().toString())) {
                        // The time field is parsed as an int by MyDoubleUtil.parseInt and
                        // converted by MyTimeUtils.getTimeChange. The converted text is kept as
                        // both the display text and dates.
                        warnListModle.warnStr = MyTimeUtils.getTimeChange(MyDoubleUtil.parseInt(et_time.getText().toString()));
                        warnListModle.dates = MyTimeUtils.getTimeChange(MyDoubleUtil.parseInt(et_time.getText().toString()));
                    }
                    if (!StringUtil.isEmpty(et_mileage.getText().toString())) {
                        // The text is built the same way as for a loaded reminder: with both
                        // values it is the converted time, "或", the mileage and "KM后提醒"; with
                        // mileage 3000 alone it is "3000KM后提醒"; with a time alone, "提醒" is
                        // appended.
                        warnListModle.warnStr = (!StringUtil.isEmpty(warnListModle.warnStr) ? warnListModle.warnStr + "或" : "") + et_mileage.getText().toString() + "KM后提醒";
                        warnListModle.mile = et_mileage.getText().toString();
                    } else {
                        warnListModle.warnStr += "提醒";
                    }
                    // The new reminder stays local until a submit sends mListWarn.
                    photoDetectionWithoutCheckParmtModle.mListWarn.add(warnListModle);
                    workbenchTeWarnAdapter.notifyDataSetChanged();
                    mDialog.dismiss();
                    isCheck = true;
                }
            }
        });
    }
}
