/*
 * Lets the user crop an image in a ClipImageLayout02 and saves the cropped bitmap as a JPEG in a
 * folder on external storage. Tapping crop shows a loading dialog, clips the image, saves it and
 * then dismisses the dialog. A successful save asks the media scanner to index the file, returns
 * its path under "picPath" with result code 5, and finishes. Back finishes without setting a
 * result.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.view.ClipImageLayout02;
import com.synetec.keepcarhelp_full.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class CaiJian02Activity extends Activity implements View.OnClickListener {


    /**
     * 图片裁剪控件
     */
    private ClipImageLayout02 mClipImageLayout;
    /**
     * 裁剪
     */
    TextView textCaiJian;
    /**
     * 返回
     */
    TextView textBack;
    /**
     * A new loading dialog is created on each crop tap.
     */
    Dialog loadDialog;
    File file;

    /**
     * Set just before the file is opened, so it holds the target path even when the write then
     * fails.
     */
    String picPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_jian02);
        initView();

    }

    /**
     * 初始化控件
     */
    public void initView() {
        mClipImageLayout = (ClipImageLayout02) findViewById(R.id.id_clipImageLayout);
        textCaiJian = (TextView) findViewById(R.id.textViewCai);
        textBack = (TextView) findViewById(com.synetec.common.R.id.back);
        textCaiJian.setOnClickListener(this);
        textBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.synetec.common.R.id.back:
                finish();
                break;
            case R.id.textViewCai:
                loadDialog = DialogUtil.createLoadingDialog(this, "玩命裁剪中...");
                loadDialog.show();
                Bitmap bitmap = mClipImageLayout.clip();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                if (bitmap != null) {
                    saveJpeg(bitmap);
                }
                // Dismissed after saveJpeg returns, whether the save succeeded or not.
                loadDialog.dismiss();
                break;
        }
    }

    public void saveJpeg(Bitmap bm) {

        // Without mounted storage, it shows a toast and returns with no result, and the activity
        // stays open.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未找到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }

        File vDirPath = new File(Environment.getExternalStorageDirectory()
                + File.separator + "图片pic");

        // The folder is created on the first save; later saves reuse it.
        if(!vDirPath.exists()){
            vDirPath.mkdirs();
            ToastUtil.showToast(this,"创建拍照文件目录成功");
        }

        // The name has a 24-hour "kk" field and the milliseconds, so each crop gets its own file.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // For example, 14:05:09 with 123 ms gives a name ending "_140509_123.jpg". The
        // milliseconds are not zero-padded, so 7 ms gives "_7".
        String fileName = DateFormat.format("yyyyMMdd_kkmmss", calendar) + "_" + calendar.get(Calendar.MILLISECOND) + ".jpg";//android获取当前时间
        BufferedOutputStream bos = null;

        try {
            picPath = vDirPath + File.separator + fileName;
            bos = new BufferedOutputStream(new FileOutputStream(picPath));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
            Uri uri = Uri.fromFile(new File(picPath));
            // The scan request lets gallery apps find the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));


            Intent intent = new Intent();
            intent.putExtra("picPath", picPath);
            // The result code is 5, not RESULT_OK, so the caller has to test for 5 to read
            // "picPath".
            setResult(5, intent);

            finish();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure, no result is set and the activity stays open.
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (bos != null) {
                    // The stream is closed here as well, so it is released if the write failed.
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


        }


    }
}
