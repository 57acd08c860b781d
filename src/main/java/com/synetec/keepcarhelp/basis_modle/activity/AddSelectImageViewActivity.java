/*
 * Lets the user pick images: a background thread queries the media store for JPEG and PNG images,
 * groups them by parent directory and finds the directory with the most pictures. A handler
 * message then brings control back to the main thread, which fills the grid with that directory
 * and builds a popup listing every directory found. Picking an entry in the popup swaps the grid
 * to that directory. The chosen paths go back to the caller as the "result" string list. The
 * screen can also return a barcode from the scan screen, or a camera photo after it has been
 * cropped. The scan shares mImageFloders, mImgDir and totalCount with the main thread, so the
 * views must exist before getImages starts.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.AddSelectImageViewAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.PpwDirListAdapt;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.common.modle.ImageFloder;
import com.synetec.keepcarhelp.login.ClipPictureActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AddSelectImageViewActivity extends BaseActivity implements View.OnClickListener {

    GridView mGirdView;
    private TextView mImageCount;
    private ProgressDialog mProgressDialog;

    /**
     * Largest image count seen in any one directory during the scan. A directory only replaces
     * mImgDir when it beats this value.
     */
    private int mPicsSize;
    /**
     * Directories already handled by the scan, so each parent directory yields one ImageFloder. It
     * is set to null once the scan ends.
     */
    private HashSet<String> mDirPaths = new HashSet<>();

    /**
     * 扫描拿到所有的图片文件夹
     */
    private List<ImageFloder> mImageFloders = new ArrayList<>();

    private RelativeLayout mBottomLy;

    private TextView mChooseDir;
    TextView tvSelectCount;

    /**
     * Writes the "完成(n)" label on the confirm button. The count is shown exactly as passed in.
     */
    public void setCount(int count) {
        tvSelectCount.setText("完成(" + count + ")");
    }

    /**
     * Directory shown in the grid. The scan sets it to the largest directory, and selectDir sets
     * it to the folder the user picked.
     */
    private File mImgDir;
    /**
     * The scan may add full paths here, but data2View and selectDir replace it with bare file
     * names relative to mImgDir.
     */
    private List<String> mImgs;

    /**
     * Paths returned as "result". The cast to ArrayList in onClick and onActivityResult works
     * because the field is created as an ArrayList.
     */
    public List<String> mSelectedImage = new ArrayList<>();

    AddSelectImageViewAdapt mAddSelectImageViewAdapt;
    PopupWindow mPpwListDir;

    /**
     * Sum of the image counts of every listed directory, added up by the scan thread and shown by
     * data2View.
     */
    private int totalCount = 0;

    /**
     * Read from the "isshowphoto" extra, defaulting to true, and passed to every adapter this
     * class creates.
     */
    private boolean isshowphoto = true;

    /**
     * Path of the pending camera photo from ImageUtil.takePhoto. It is handed to the crop screen
     * and deleted once the crop returns a path.
     */
    private String takePhotoPathStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_select_imageview);
        // initData must run before any adapter is built because it sets isshowphoto, and initView
        // must run before getImages because the scan's handler writes into the views.
        initData();
        initView();
        getImages();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            isshowphoto = intent.getBooleanExtra("isshowphoto", true);
        }
    }

    private void initView() {
        tvSelectCount = findViewById(R.id.tv_select_count);
        tvSelectCount.setVisibility(View.VISIBLE);
        tvSelectCount.setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("商品图片");
        mGirdView = findViewById(R.id.id_gridView);
        mImageCount = findViewById(R.id.id_total_count);

        findViewById(R.id.rl_back).setOnClickListener(this);
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
    }


    /**
     * Runs on the main thread after the scan. If no directory was found, the grid gets an empty
     * list and a null directory. Otherwise it lists mImgDir on disk with a case-sensitive
     * extension filter, so "a.JPG" is left out. The count label shows totalCount for all
     * directories, not just this one.
     */
    private void data2View() {
        if (mImgDir == null) {
            Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT)
                    .show();
            mImgs = new ArrayList<>();
            mAddSelectImageViewAdapt = new AddSelectImageViewAdapt(this, mImgs, null, isshowphoto);
        } else {
            // list returns bare file names, so the adapter also receives the directory's absolute
            // path.
            mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (filename.endsWith(".jpg") || filename.endsWith(".png")
                            || filename.endsWith(".jpeg"))
                        return true;
                    return false;
                }
            }));
            if (mImgs == null) {
                mImgs = new ArrayList<>();
            }
            mAddSelectImageViewAdapt = new AddSelectImageViewAdapt(this, mImgs,
                    mImgDir.getAbsolutePath(), isshowphoto);
        }
        mGirdView.setAdapter(mAddSelectImageViewAdapt);
        mImageCount.setText(totalCount + "张");
    }

    /**
     * Returns before the dialog and thread start if external storage is not mounted. In that case
     * the handler never runs, mPpwListDir stays null and the bottom bar does nothing.
     */
    private void getImages() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismissed by the handler once the scan thread posts its message.
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        new Thread(new Runnable() {

            @Override
            public void run() {
                final HashSet<String> dirPaths = mDirPaths;
                final List<ImageFloder> imageFloders = mImageFloders;
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = AddSelectImageViewActivity.this
                        .getContentResolver();
                // Selects rows whose MIME type is image/jpeg or image/png, sorted by DATE_MODIFIED
                // with the provider's default ascending order.
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);
                String firstImage = null;
                while (mCursor.moveToNext()) {

                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    if (firstImage == null) {
                        firstImage = path;
                    }

                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null)
                        continue;
                    String dirPath = parentFile.getAbsolutePath();
                    ImageFloder mImageFloder;
                    // Only the first row from a directory creates its ImageFloder, and that row's
                    // path becomes the folder's first image. Later rows from the same directory
                    // skip straight to the next row.
                    if (dirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        dirPaths.add(dirPath);
                        mImageFloder = new ImageFloder();
                        mImageFloder.setDir(dirPath);
                        mImageFloder.setFirstImagePath(path);
                        if (mImgs == null) {
                            mImgs = new ArrayList<>();
                        }
                        mImgs.add(path);

                    }



                    // The folder count comes from listing the directory on disk, not from counting
                    // cursor rows. For example, a directory holding a.jpg, b.png and c.gif counts
                    // 2.
                    String[] array = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.endsWith(".jpg")
                                    || filename.endsWith(".png")
                                    || filename.endsWith(".jpeg"))
                                return true;
                            return false;
                        }
                    });
                    // An unlistable directory is never added to the folder list, though it is
                    // already marked in dirPaths.
                    if (array == null) continue;
                    int picSize = array.length;
                    totalCount += picSize;

                    mImageFloder.setCount(picSize);
                    imageFloders.add(mImageFloder);

                    // The comparison is strict, so on a tie the directory seen first stays. For
                    // example, two directories of 5 images keep the first one.
                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        mImgDir = parentFile;
                    }
                }
                mCursor.close();
                mDirPaths = null;
                // Hands control to the main thread. The handler does not check the message code.
                mHandler.sendEmptyMessage(0x110);

            }
        }).start();

    }

    /**
     * 用于处理Handler返回值
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // onDestroy sets mGirdView to null, so a scan that finishes after the activity is gone
            // is ignored here.
            if (mGirdView == null) {
                return;
            }
            mProgressDialog.dismiss();
            data2View();
            // The popup is built only after the scan, so its list holds every folder found.
            initListDirPopupWindw();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // With nothing selected the activity finishes without calling setResult, so the caller
            // gets the default cancelled result.
            case R.id.tv_select_count:
                if (mSelectedImage.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("result", (ArrayList<String>) mSelectedImage);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void initEvent() {

        // mPpwListDir stays null until the scan message is handled. While the popup is open the
        // window is dimmed to alpha 0.3, and the dismiss listener restores it.
        mBottomLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPpwListDir == null) {
                    return;
                }
                mPpwListDir.setAnimationStyle(R.style.dialogAnim);
                mPpwListDir.showAsDropDown(mBottomLy, 0, 0);

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void initListDirPopupWindw() {
        View contentView = getLayoutInflater().inflate(
                R.layout.ppw_list_dir, null);
        ListView mListDir = (ListView) contentView.findViewById(R.id.id_list_dir);
        mListDir.setAdapter(new PpwDirListAdapt(this, mImageFloders));

        double height = CommonUtil.getScreenHeight(this);
        // The popup fills the width and is 70% of the screen height, so a 2000 px tall screen
        // gives a 1400 px popup.
        mPpwListDir = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (height * 0.7));
        // Because the popup is focusable and has a background drawable, touching outside it or
        // pressing back dismisses it, and that runs the alpha restore.
        mPpwListDir.setFocusable(true);

        mPpwListDir.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        mPpwListDir.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDir(position);
            }
        });
    }

    /**
     * Lists the directory on disk again, using an empty list when the listing fails. The count
     * label shows the count stored during the scan, so it may differ if files changed since then.
     */
    private void selectDir(int position) {
        ImageFloder mImageFloder = mImageFloders.get(position);
        mImgDir = new File(mImageFloder.getDir());
        String[] names = mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png")
                        || filename.endsWith(".jpeg"))
                    return true;
                return false;
            }
        });
        mImgs = names == null ? new ArrayList<String>() : Arrays.asList(names);
        mAddSelectImageViewAdapt = new AddSelectImageViewAdapt(this, mImgs, mImgDir.getAbsolutePath(), isshowphoto);
        mGirdView.setAdapter(mAddSelectImageViewAdapt);
        mImageCount.setText(mImageFloder.getCount() + "张");
        mChooseDir.setText(mImageFloder.getName());
        mPpwListDir.dismiss();

    }

    @Override
    protected void onDestroy() {
        // Setting mGirdView to null is what the handler checks to drop a late scan result.
        mGirdView = null;
        mImageCount = null;
        mProgressDialog = null;
        mDirPaths = null;
        mImageFloders = null;
        mImgDir = null;
        tvSelectCount = null;
        mImgs = null;
        mSelectedImage = null;
        mAddSelectImageViewAdapt = null;
        mBottomLy = null;
        mPpwListDir = null;
        mChooseDir = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * 跳转扫码页面
     */
    public void scanCode() {
        // Request code 99 is handled in onActivityResult, which forwards the returned "productId"
        // as "barcodeStr" and closes this screen.
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        intent.putExtra("addepcdata", 1);
        startActivityForResult(intent, 99);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three flows arrive here: barcode scan (99), camera (REQUEST_TAKE_PHOTO), and crop (3),
        // which is started by the camera branch.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK && data != null) {
                String key = data.getStringExtra("productId");
                Intent intent = new Intent();
                intent.putExtra("barcodeStr", key);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == ImageUtil.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            //拍照返回；裁剪照片
            if (!StringUtil.isEmpty(takePhotoPathStr)) {
                // Camera return (REQUEST_TAKE_PHOTO): the file written at takePhotoPathStr is sent to be
                // cropped, and the crop returns under request 3.
                Intent intent = new Intent(this, ClipPictureActivity.class);
                intent.putExtra("path", takePhotoPathStr);
                intent.putExtra("clipRatio", 1.0);
                startActivityForResult(intent, 3);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            //裁剪将结果返回
            if (data != null) {
                // An empty crop path is ignored, and the screen stays open.
                String path = data.getStringExtra("path");
                if (StringUtil.isEmpty(path)) {
                    return;
                }
                // The crop produced its own file, so the camera original is deleted. Clearing the
                // path stops a later crop result from deleting it again.
                if (!StringUtil.isEmpty(takePhotoPathStr)){
                    FileHelper.deleteFile(takePhotoPathStr);//删除拍照图片
                    takePhotoPathStr="";
                }

                Intent intent = new Intent();
                // The cropped image is added to any earlier selections, and the whole list is
                // returned at once.
                mSelectedImage.add(path);
                intent.putStringArrayListExtra("result", (ArrayList<String>) mSelectedImage);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    /**
     * The file name carries a millisecond timestamp. The returned path is stored for the
     * REQUEST_TAKE_PHOTO result.
     */
    public void takephoto() {
        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
        takePhotoPathStr = ImageUtil.takePhoto(this, fileName);
    }

}
