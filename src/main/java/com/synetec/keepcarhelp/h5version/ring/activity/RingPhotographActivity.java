/*
 * Opens the camera as soon as it is created and closes itself when the camera returns, whatever
 * the result; no photo data is read here.
 */
package com.synetec.keepcarhelp.h5version.ring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.synetec.keepcarhelp.base.BaseActivity;

/**
 * 项目拍照：打开相机，拍完（或取消）回到项目列表
 */
public class RingPhotographActivity extends BaseActivity {

    private static final int TAKE_PHOTO = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app to answer the intent, the screen closes at once rather than fail to
        // start it.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
