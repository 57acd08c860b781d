/*
 * Lets the user attach up to three photos, each taken with the camera or picked from the gallery,
 * cropped, then uploaded one at a time with a round progress bar for its slot. Two lists work
 * together: localPathUrlsList holds what each slot shows, either a local path or an http address,
 * and urls holds the server values returned by successful uploads. Both lists are read from
 * BaseApplication in init and written back in exit, so other screens share them. A chosen photo
 * goes through onActivityResult to the crop screen (request 3) and then to addUpload, which starts
 * the request, appends the path and redraws through dynamicShow. Upload progress reaches the bars
 * through three Handlers.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.login.ClipPictureActivity;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.RoundProgressBar;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RememberAddPhotosActivity extends BaseActivity implements View.OnClickListener {
    static final int TAKEPHOTO_REQUEST = 0x2;// 拍照
    static final int PICTEURE_REQUEST = 0x1;// 图片
    /**
     * Server values from successful uploads, appended in onSuccess; the delete buttons remove from
     * it at the same index as the slot, but only when the list is long enough.
     */
    List<String> urls = new ArrayList<>();
    /**
     * One entry per visible slot, index 0 to 2; its size decides which slot the next upload uses
     * and whether the add button is shown.
     */
    List<String> localPathUrlsList = new ArrayList<>();
    private Dialog selectPhotoDialog;
    ImageView iv_addpic, iv_bottom_view1, iv_bottom_view2, iv_bottom_view3, img_del1, img_del2, img_del3;
    RoundProgressBar roundProgressBar1, roundProgressBar2, roundProgressBar3;
    RelativeLayout rl1, rl2, rl3;
    String mycardetail, url;
    /**
     * Sent unchanged as the "type" parameter of every upload.
     */
    int imageType = 4;
    /**
     * addUpload sets a flag to 0 when it starts an upload in that slot, and success or failure
     * sets it back to 1; exit reads these flags to drop paths whose upload is still pending.
     */
    int upload1 = 1, upload2 = 1, upload3 = 1;// 1代表上传完成，0代表正在上传
    /**
     * Path of the cropped image returned by request 3; addUpload builds the uploaded File from it.
     */
    String cariodPath = null;
    /**
     * Camera output path, also mirrored in BaseApplication under "takePhotoPathStr"; the file is
     * deleted once cropping succeeds.
     */
    String takePhotoPathStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember_add_photos);
        init();
    }

    /**
     * Binds the views and click listeners first, then restores both lists from BaseApplication, so
     * dynamicShow can draw into views that already exist.
     */
    private void init() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("添加图片");
        iv_addpic = (ImageView) findViewById(R.id.iv_addpic);
        findViewById(R.id.btnOk).setOnClickListener(this);
        iv_addpic.setOnClickListener(this);
        rl1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl2 = (RelativeLayout) findViewById(R.id.rl_2);
        rl3 = (RelativeLayout) findViewById(R.id.rl_3);
        roundProgressBar1 = (RoundProgressBar) findViewById(R.id.roundProgressBar1);
        roundProgressBar2 = (RoundProgressBar) findViewById(R.id.roundProgressBar2);// Android中使用多线程可以处理耗时间的操作，但是要注意的是：
        // Android是单线程模型的处理机制，所以在开发中如果在子线程中完成UI
        // 变更操作时，会得到异常信息“android.view.ViewRoot$CalledFromWrongThreadException:Only
        // the original thread that created a view hierarchy can touch its views”
        roundProgressBar3 = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
        iv_bottom_view1 = (ImageView) findViewById(R.id.iv_bottom_view1);
        iv_bottom_view2 = (ImageView) findViewById(R.id.iv_bottom_view2);
        iv_bottom_view3 = (ImageView) findViewById(R.id.iv_bottom_view3);

        img_del1 = (ImageView) findViewById(R.id.img_del1);
        img_del2 = (ImageView) findViewById(R.id.img_del2);
        img_del3 = (ImageView) findViewById(R.id.img_del3);
        img_del1.setOnClickListener(this);
        img_del2.setOnClickListener(this);
        img_del3.setOnClickListener(this);
        try {
            if (getIntent() != null) {
                // A non-empty value makes uploads and deletions put the "mycardeailrefesh" entry
                // into BaseApplication.
                mycardetail = getIntent().getStringExtra("mycardetail");
            }
            // A stored value of another type throws ClassCastException here; the catch below then
            // resets both lists to empty.
            localPathUrlsList = (ArrayList<String>) BaseApplication.getInstance().get("localPathUrlsList");
            urls = (ArrayList<String>) BaseApplication.getInstance().get("urls");
            if (urls == null) {
                urls = new ArrayList<>();
            }
            if (localPathUrlsList == null) {
                localPathUrlsList = new ArrayList<>();
            } else if (localPathUrlsList.size() > 0) {
                dynamicShow();
            }
        } catch (Exception e) {
            urls = new ArrayList<>();
            localPathUrlsList = new ArrayList<>();
        }
    }

    private void dynamicShow() {
        //回显
        if (localPathUrlsList.size() > 0) {
            rl1.setVisibility(View.VISIBLE);
            String localPathUrlsStr = localPathUrlsList.get(0);
            if (StringUtil.isContain(localPathUrlsStr, "http")) {
                ImageLoaderUtil.loadDefaultImage(localPathUrlsStr, iv_bottom_view1);
            } else {
                ImageLoaderUtil.loadDefaultImage("file://" + localPathUrlsStr, iv_bottom_view1);
            }
        }
        if (localPathUrlsList.size() > 1) {
            rl2.setVisibility(View.VISIBLE);
            String localPathUrlsStr = localPathUrlsList.get(1);
            if (StringUtil.isContain(localPathUrlsStr, "http")) {
                ImageLoaderUtil.loadDefaultImage(localPathUrlsStr, iv_bottom_view2);
            } else {
                ImageLoaderUtil.loadDefaultImage("file://" + localPathUrlsStr, iv_bottom_view2);
            }
        }

        if (localPathUrlsList.size() > 2) {
            rl3.setVisibility(View.VISIBLE);
            String localPathUrlsStr = localPathUrlsList.get(2);
            if (StringUtil.isContain(localPathUrlsStr, "http")) {
                ImageLoaderUtil.loadDefaultImage(localPathUrlsStr, iv_bottom_view3);
            } else {
                ImageLoaderUtil.loadDefaultImage("file://" + localPathUrlsStr, iv_bottom_view3);
            }
        }
        // Updates the add button for the new list size.
        setWeight();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:
                exit();
                break;
            // Confirm does the same as back: it drops pending paths, saves the lists and finishes.
            case R.id.btnOk:
                exit();
                break;
            case R.id.img_del1:
                // Hides every slot and redraws what remains, so later entries move up. With three
                // photos, deleting the first puts the former second and third photos into slots 1
                // and 2.
                rl1.setVisibility(View.GONE);
                if (localPathUrlsList.size() > 0) {
                    localPathUrlsList.remove(0);// 0代表第1张
                } else {
                    localPathUrlsList.remove(localPathUrlsList.size() - 1);
                }
                if (urls != null && urls.size() > 0) {
                    urls.remove(0);
                }
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                dynamicShow();
                // Only set when the screen was opened with a mycardetail extra.
                if (!StringUtil.isEmpty(mycardetail)) {
                    BaseApplication.getInstance().put("mycardeailrefesh", "mycardeailrefesh");
                }
                setWeight();
                break;
            case R.id.img_del2:
                // Slot 3 is hidden as well before the redraw, because the list shrinks and its old
                // third entry moves into slot 2.
                rl2.setVisibility(View.GONE);
                if (localPathUrlsList.size() > 1) {
                    localPathUrlsList.remove(1);
                } else {
                    localPathUrlsList.remove(localPathUrlsList.size() - 1);
                }
                if (urls != null && urls.size() > 1) {
                    urls.remove(1);
                }
                rl3.setVisibility(View.GONE);
                dynamicShow();
                if (!StringUtil.isEmpty(mycardetail)) {
                    BaseApplication.getInstance().put("mycardeailrefesh", "mycardeailrefesh");
                }
                setWeight();
                break;
            case R.id.img_del3:
                // The third slot is the last one, so nothing shifts and no redraw is needed;
                // hiding it and trimming the lists is enough.
                rl3.setVisibility(View.GONE);
                if (localPathUrlsList.size() > 2) {
                    localPathUrlsList.remove(2);
                } else {
                    localPathUrlsList.remove(localPathUrlsList.size() - 1);
                }
                if (!StringUtil.isEmpty(mycardetail)) {
                    BaseApplication.getInstance().put("mycardeailrefesh", "mycardeailrefesh");
                }
                if (urls != null && urls.size() > 2) {
                    urls.remove(2);
                }
                // The list now holds fewer than three entries, so the add button shows again.
                setWeight();
                break;
            case R.id.iv_addpic:// 选择照片
                // The dialog is built once on the first tap and reused after that.
                if (selectPhotoDialog == null) {
                    selectPhotoDialog = MyDialog.ShowDialog(RememberAddPhotosActivity.this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                        @Override
                        public void confirm(String confirm) {
                            if (selectPhotoDialog != null && selectPhotoDialog.isShowing() && !isFinishing()) {
                                selectPhotoDialog.dismiss();
                            }
                            if (confirm == "拍照") {
                                // The file name is "img_" followed by the current time in
                                // milliseconds and ".jpg". The returned path is stored both in the
                                // field and in BaseApplication, so the fallback in
                                // onActivityResult can recover it.
                                String photoName = "img_" + System.currentTimeMillis() + ".jpg";
                                takePhotoPathStr = ImageUtil.takePhoto(RememberAddPhotosActivity.this, photoName);
                                BaseApplication.getInstance().put("takePhotoPathStr", takePhotoPathStr);
                            } else if (confirm == "相册") {
                                ImageUtil.choosePhoto(RememberAddPhotosActivity.this);
                            }
                        }
                    });
                }
                // The dialog is shown only if it is not already showing and the activity is not
                // finishing.
                if (selectPhotoDialog != null && !selectPhotoDialog.isShowing() && !isFinishing()) {
                    selectPhotoDialog.show();
                }
                break;
        }
    }

    // 0表示拍照 1表示图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from any request, including the crop screen, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any exception while handling a result is swallowed, so that photo is simply not added.
        try {

            // Request code REQUEST_TAKE_PHOTO comes back from the camera. The path field may be null if the
            // activity was recreated while the camera was in front, so the copy kept in
            // BaseApplication is used instead and then cleared, so a later result cannot reuse a
            // stale path.
            if (requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {// 拍照
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    Intent clipIntent = new Intent(RememberAddPhotosActivity.this, ClipPictureActivity.class);
                    clipIntent.putExtra("path", takePhotoPathStr);
                    // The crop screen returns under request code 3, which the last branch handles.
                    startActivityForResult(clipIntent, 3);
                } else {

                    takePhotoPathStr = (String) BaseApplication.getInstance().get("takePhotoPathStr");
                    BaseApplication.getInstance().put("takePhotoPathStr", "");
                    if (!StringUtil.isEmpty(takePhotoPathStr)) {
                        Intent clipIntent = new Intent(RememberAddPhotosActivity.this, ClipPictureActivity.class);
                        clipIntent.putExtra("path", takePhotoPathStr);
                        startActivityForResult(clipIntent, 3);
                    }
                }
            } else if (requestCode == ImageUtil.REQUEST_CHOOSE_PHOTO) {// 选择照片 1
                // A gallery Uri is turned into a file path; if no path results, no crop screen is
                // opened.
                if (data != null) {
                    Uri uri = data.getData();
                    if (!StringUtil.isEmpty(uri)) {
                        String path = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                        if (StringUtil.isEmpty(path)) {
                            return;
                        }
                        Intent clipIntent = new Intent(RememberAddPhotosActivity.this, ClipPictureActivity.class);
                        clipIntent.putExtra("path", path);
                        startActivityForResult(clipIntent, 3);// 跳转到剪切工具界面
                    }
                }
            } else if (requestCode == 3) {// 设置照片
                // The crop screen returns the cropped file in its "path" extra, and an empty value
                // stops here.
                if (resultCode == RESULT_OK && data != null) {
                    cariodPath = data.getStringExtra("path");
                    if (StringUtil.isEmpty(cariodPath)) {
                        return;
                    }
                    if (!StringUtil.isEmpty(takePhotoPathStr)) {
                        // The cropped file is the one uploaded, so the original camera file is no
                        // longer needed.
                        FileHelper.deleteFile(takePhotoPathStr);
                    }
                    addUpload();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 上传图片
     */
    private void addUpload() {
        // Without a logged-in user nothing is uploaded and no slot is used.
        if (BaseApplication.getInstance().userBean == null) {
            return;
        }
        final File file = new File(cariodPath);
        Param param = new Param();
        // These form fields go with the file part, which is sent under "filename" with the file's
        // absolute path.
        param.setParameter("userId", BaseApplication.getInstance().userBean.id);
        param.setParameter("token", BaseApplication.getInstance().userBean.usertoken);
        param.setParameter("type", imageType);
        param.setParameter("companyid", BaseApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("fileName", file.getName());
        Parametere parameter = new Parametere("filename", file.getAbsolutePath());
        final int slot = localPathUrlsList.size();

        // The progress listener goes to this upload's slot, taken before the new path is added
        // below: with two photos shown, progress goes to handler3 and roundProgressBar3.
        okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, parameter, param, new RequestManage.ImagePushListener() {
            // The progress value travels as the Message's what field to the Handler for this
            // upload's slot, which then sets that bar.
            public void setProgress(long progress, boolean done) {
                if (slot == 0) {
                    handler1.sendEmptyMessage((int) progress);
                } else if (slot == 1) {
                    handler2.sendEmptyMessage((int) progress);
                } else if (slot == 2) {
                    handler3.sendEmptyMessage((int) progress);
                }
            }

        }), new ResponseCallback() {
            // This upload's slot, if its bar has not reached 100, is hidden and its local path removed. Removal
            // uses that slot's index, so later entries shift down by one.
            public void onError(Call paramCall, ReturnValue result) {
                if (slot == 0 && roundProgressBar1.getProgress() < 100) {
                    upload1 = 1;
                    roundProgressBar1.setVisibility(View.GONE);
                    rl1.setVisibility(View.GONE);
                    if (localPathUrlsList.size() > 0) {
                        localPathUrlsList.remove(0);
                    }
                }
                if (slot == 1 && roundProgressBar2.getProgress() < 100) {
                    upload2 = 1;
                    roundProgressBar2.setVisibility(View.GONE);
                    rl2.setVisibility(View.GONE);
                    if (localPathUrlsList.size() > 1) {
                        localPathUrlsList.remove(1);
                    }
                }

                if (slot == 2 && roundProgressBar3.getProgress() < 100) {
                    upload3 = 1;
                    roundProgressBar3.setVisibility(View.GONE);
                    rl3.setVisibility(View.GONE);
                    if (localPathUrlsList.size() > 2) {
                        localPathUrlsList.remove(2);
                    }
                }
            }

            // This callback does not check slot. Every bar at 100 or more counts as finished: it
            // gets its delete button, adds one "table" value to urls, and is reset to 0 so it is
            // not counted again.
            public void onSuccess(ReturnValue result) {
                if (!StringUtil.isEmpty(mycardetail)) {
                    BaseApplication.getInstance().put("mycardeailrefesh", "mycardeailrefesh");
                }
                ToastUtil.showToast(getApplicationContext(), "上传成功");
                String json = result.Message;
                // The "table" value read from the response JSON is what gets stored in urls.
                String table = JsonUtil.getJsonValueByKey(json, "table");
                if (roundProgressBar1.getProgress() >= 100) {
                    upload1 = 1;// 1 完成 0 未完成
                    img_del1.setVisibility(View.VISIBLE);
                    urls.add(table);
                    roundProgressBar1.setVisibility(View.GONE);
                    roundProgressBar1.setProgress(0);
                }
                if (roundProgressBar2.getProgress() >= 100) {
                    upload2 = 1;
                    urls.add(table);
                    img_del2.setVisibility(View.VISIBLE);
                    roundProgressBar2.setProgress(0);
                    roundProgressBar2.setVisibility(View.GONE);
                }
                if (roundProgressBar3.getProgress() >= 100) {
                    upload3 = 1;
                    img_del3.setVisibility(View.VISIBLE);
                    urls.add(table);
                    roundProgressBar3.setProgress(0);
                    roundProgressBar3.setVisibility(View.GONE);
                }
            }

            // After the toast, the cleanup is the same as in onError: only this upload's slot is
            // hidden, and only if its bar has not reached 100.
            public void onFailure(ReturnValue result) {
                ToastUtil.showToast(getApplicationContext(), "上传失败,请重试");
                if (slot == 0 && roundProgressBar1.getProgress() < 100) {
                    upload1 = 1;
                    rl1.setVisibility(View.GONE);
                    roundProgressBar1.setVisibility(View.GONE);
                    if (localPathUrlsList.size() > 0) {
                        localPathUrlsList.remove(0);
                    }
                }
                if (slot == 1 && roundProgressBar2.getProgress() < 100) {
                    upload2 = 1;
                    roundProgressBar2.setVisibility(View.GONE);
                    rl2.setVisibility(View.GONE);
                    if (localPathUrlsList.size() > 1) {
                        localPathUrlsList.remove(1);
                    }
                }
                if (slot == 2 && roundProgressBar3.getProgress() < 100) {
                    upload3 = 1;
                    roundProgressBar3.setVisibility(View.GONE);
                    rl3.setVisibility(View.GONE);
                    if (localPathUrlsList.size() > 2) {
                        localPathUrlsList.remove(2);
                    }
                }
            }
        });
        // The path is appended after the request is queued. The new size then picks the bar,
        // matching slot: slot 1 makes the size 2, so bar 2 is shown and upload2 becomes 0.
        localPathUrlsList.add(file.getPath());// 本地地址
        dynamicShow();
        //进度条
        if (localPathUrlsList.size() <= 1) {
            roundProgressBar1.setProgress(0);
            img_del1.setVisibility(View.GONE);
            roundProgressBar1.setVisibility(View.VISIBLE);
            upload1 = 0;
        } else if (localPathUrlsList.size() == 2) {
            img_del2.setVisibility(View.GONE);
            roundProgressBar2.setVisibility(View.VISIBLE);
            roundProgressBar2.setProgress(0);
            upload2 = 0;
        } else if (localPathUrlsList.size() == 3) {
            img_del3.setVisibility(View.GONE);
            roundProgressBar3.setVisibility(View.VISIBLE);
            roundProgressBar3.setProgress(0);
            upload3 = 0;
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * A Handler created with no Looper argument uses the Looper of the thread that constructs the
     * activity, so handleMessage runs there and can change the bars. The what field carries the
     * progress value.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message mes) {
            if (roundProgressBar1 != null) {
                roundProgressBar1.setProgress(mes.what);
            }
        }
    };
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message mes) {
            if (roundProgressBar2 != null) {
                roundProgressBar2.setProgress(mes.what);
            }
        }
    };
    Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message mes) {
            if (roundProgressBar3 != null) {
                roundProgressBar3.setProgress(mes.what);
            }
        }
    };

    /**
     * For each pending flag one path is removed from the end, because a pending upload's path is
     * always the last one added. For example, with three paths and upload3 at 0, two paths remain.
     * Both lists are then saved to BaseApplication before finishing.
     */
    private void exit() {
        if (upload3 == 0 && localPathUrlsList.size() > 0) {
            localPathUrlsList.remove(localPathUrlsList.size() - 1);
        }
        if (upload2 == 0 && localPathUrlsList.size() > 0) {
            localPathUrlsList.remove(localPathUrlsList.size() - 1);
        }
        if (upload1 == 0 && localPathUrlsList.size() > 0) {
            localPathUrlsList.remove(localPathUrlsList.size() - 1);
        }
        BaseApplication.getInstance().put("urls", urls);
        BaseApplication.getInstance().put("localPathUrlsList", localPathUrlsList);
        finish();
    }

    /**
     * The add button is hidden when exactly three slots are filled and shown whenever fewer are.
     */
    public void setWeight() {
        if (localPathUrlsList.size() == 3) {
            iv_addpic.setVisibility(View.GONE);
        }
        if (localPathUrlsList.size() < 3) {
            iv_addpic.setVisibility(View.VISIBLE);
        }
    }
}
