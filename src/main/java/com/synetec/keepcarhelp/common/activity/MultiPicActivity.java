/*
 * Opens the system content picker for images, with several picks allowed, as soon as it is
 * created, and finishes when the picker returns. Each returned Uri is turned into a file path by
 * ImageUtil and empty paths are skipped. The list goes out under both "Pics" and "select_result";
 * a cancelled pick or another request code finishes with no result set.
 */
package com.synetec.keepcarhelp.common.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.StringUtil;

import java.util.ArrayList;

/**
 * 从相册选多张图片：结果 RESULT_OK，extras 中 "Pics" 为所选图片的路径列表
 */
public class MultiPicActivity extends BaseActivity {

    private static final int PICK_PICS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "选择图片"), PICK_PICS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICS && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pics = new ArrayList<>();
            // Several picks arrive as ClipData; a single pick may come only as getData, so both
            // are read.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    addPath(pics, clipData.getItemAt(i).getUri());
                }
            } else {
                addPath(pics, data.getData());
            }
            Intent result = new Intent();
            result.putStringArrayListExtra("Pics", pics);
            result.putStringArrayListExtra("select_result", pics);
            setResult(RESULT_OK, result);
        }
        // finish runs on every return, so the screen never stays open over an empty activity.
        finish();
    }

    private void addPath(ArrayList<String> pics, Uri uri) {
        if (uri == null) return;
        String path = ImageUtil.uriConverToPath(this, uri);
        if (!StringUtil.isEmpty(path)) {
            pics.add(path);
        }
    }
}
