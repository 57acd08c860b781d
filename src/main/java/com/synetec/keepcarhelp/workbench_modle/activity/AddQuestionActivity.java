/*
 * Lets the user build a grid of question images. Tapping a grid cell records its index and opens a
 * dialog that offers camera capture or a gallery pick; either way the image path is sent to
 * ClipPictureActivity with request code 3. When the cropped path comes back, onActivityResult
 * either appends a new ImageBean or replaces the image at the recorded index, then refreshes the
 * adapter. The fields position and takePhotoPathStr carry state across these activity round trips,
 * so they are set before the picker is launched and read when results arrive.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.synetec.keepcarhelp.adapter.DialogListAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.login.ClipPictureActivity;
import com.synetec.keepcarhelp.modle.ImageBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.adapter.QuestionImageAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class AddQuestionActivity extends BaseActivity {

    //图片列表
    private GridView gridView_image;
    /**
     * The same list instance is handed to QuestionImageAdapter, so changes made here appear in the
     * grid after notifyDataSetChanged.
     */
    private ArrayList<ImageBean> mData;
    private QuestionImageAdapter mAdapter;
    private Dialog mTypeDialog;
    private ArrayList<String> mTypeData;
    private int position = 0;//当前替换的位置（最后一个添加表示新增的）
    String cariodPath=null;
    /**
     * Holds the value returned by ImageUtil.takePhoto; it is read after the camera result to start
     * cropping and again after cropping, where a non-empty value causes that file to be deleted.
     */
    String takePhotoPathStr=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_question);
        super.onCreate(savedInstanceState);
        setActivityTitle("提问题");

        initView();

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initView() {
        gridView_image = (GridView) findViewById(R.id.gridView_image);
        mData = new ArrayList<ImageBean>();
        mAdapter = new QuestionImageAdapter(this, mData);
        gridView_image.setAdapter(mAdapter);

        gridView_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 这里将当前的下标记录下来，用于处理图片
                AddQuestionActivity.this.position = position;
                // The tapped index stays in the field until the crop result arrives, where it
                // decides between appending and replacing.
                initTypeDialog();
            }
        });

        mTypeData = new ArrayList<String>();
        mTypeData.add("相机拍照");
        mTypeData.add("从手机相册选择");

    }

    /**
     * 选择相机或图库dialog
     */
    private void initTypeDialog() {
        // Built lazily on the first tap and reused afterwards; its rows come from mTypeData, which
        // initView fills in the order camera, then gallery.
        if (mTypeDialog == null) {
            mTypeDialog = DialogUtil.getListDialog(this, new DialogListAdapter(this, mTypeData),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // Row 0 is the camera entry and row 1 the gallery entry, matching the
                            // order in which mTypeData was filled.
                            if (position == 0) {
                                String picFileFullName = "img_"+System.currentTimeMillis()+".jpg";
                                takePhotoPathStr=   ImageUtil.takePhoto(AddQuestionActivity.this,picFileFullName);
                            } else if (position == 1) {
                                //选择图片
                                ImageUtil.choosePhoto(AddQuestionActivity.this);
                            }
                            // The isFinishing check keeps the dialog from being dismissed while
                            // the activity is being torn down; the same guard applies to show
                            // below.
                            if (mTypeDialog != null && mTypeDialog.isShowing() && !isFinishing()) {
                                mTypeDialog.dismiss();
                            }
                        }
                    });
        }
        if (mTypeDialog != null && !mTypeDialog.isShowing() && !isFinishing()) {
            mTypeDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from all three requests end here, leaving mData unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {//照相
            if (!StringUtil.isEmpty(takePhotoPathStr)) {
                Intent intent = new Intent(this, ClipPictureActivity.class);
                intent.putExtra("path", takePhotoPathStr);
                // Request code 3 routes the cropped result to the last branch of this method.
                startActivityForResult(intent, 3);
            }
        } else if (requestCode == ImageUtil.REQUEST_CHOOSE_PHOTO) {//相册选取
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (!StringUtil.isEmpty(uri)) {
                String photo_path = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                if (StringUtil.isEmpty(photo_path)) {
                    return;
                }
                Intent intent = new Intent(this, ClipPictureActivity.class);
                intent.putExtra("path", photo_path);
                startActivityForResult(intent, 3);
            }
        } else if (requestCode == 3) {//裁剪后
            if(data==null){
                return;
            }else if(resultCode== RESULT_OK){
                String path=  data.getStringExtra("path");
                if(StringUtil.isEmpty(path)){
                    return;
                }
                cariodPath=path;
                   // 下面的代码用于对自己生成的图片做处理.
                if (!StringUtil.isEmpty(takePhotoPathStr)) {//如果不要保存
                    FileHelper.deleteFile(takePhotoPathStr);
                }
                // Example: with two images in mData, position 2 equals the size, so a new
                // ImageBean is appended; position 0 overwrites the first entry's imgurl.
                if (position == mData.size()) {
                    mData.add(new ImageBean(path));
                } else {
                    mData.get(position).imgurl= path;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
