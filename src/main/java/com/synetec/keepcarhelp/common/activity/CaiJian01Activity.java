/*
 * Crops the picture held by ClipImageLayout01 and saves it as a JPEG under a folder named "图片pic"
 * on external storage. It then asks the media scanner to index the file and returns the file path
 * to the caller. Tapping the crop button shows a loading dialog, calls clip(), then calls
 * saveJpeg. The dialog is dismissed on the no-storage, save and file-not-found paths. The caller
 * gets result code 4 with the path under the extra "picPath".
 */
package com.synetec.keepcarhelp.common.activity;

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
import com.synetec.keepcarhelp.view.ClipImageLayout01;
import com.synetec.keepcarhelp_full.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 裁剪图片
 */
public class CaiJian01Activity extends Activity implements View.OnClickListener {
    private ClipImageLayout01 mClipImageLayout;
    TextView textCaiJian, textBack;
    Dialog loadDialog;
    /**
     * Path of the most recently written file, the same string that is put into the result intent.
     */
    String picPath;
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_jian01);
        initView();
    }

    public void initView() {
        mClipImageLayout = (ClipImageLayout01) findViewById(R.id.id_clipImageLayout);
        textCaiJian = (TextView) findViewById(R.id.textViewCai);
        // The back button's id comes from the R class of the com.synetec.common package, not this
        // app's R, and onClick compares against that same id.
        textBack = (TextView) findViewById(com.synetec.common.R.id.back);

        //赋值
        textCaiJian.setOnClickListener(this);
        textBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textViewCai) {
            loadDialog = DialogUtil.createLoadingDialog(this, "玩命裁剪中...");
            loadDialog.show();

            Bitmap bitmap = mClipImageLayout.clip();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            if (bitmap != null) {
                //把图片保存后声明这个广播事件通知系统相册有新图片到来
                saveJpeg(bitmap);
            }
        } else if (id == com.synetec.common.R.id.back) {
            //退出界面
            finish();
        }
    }

    /**
     *  保存图片并通知系统相册
     */
    public void saveJpeg(Bitmap bm) {
        // Returns early, with no result set, when external storage is not mounted. The loading
        // dialog is closed first so it does not stay on screen.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未找到SD卡", Toast.LENGTH_SHORT).show();
            loadDialog.dismiss();
            return;
        }

        //若无该文件夹，则进行创建(保存后可在相册中查看)
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "图片pic");
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
            ToastUtil.showToast(this, "创建拍照文件目录成功");
        }

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The name is the date, the hour, minute and second (kk means 1 to 24), then the
        // millisecond count and ".jpg". The milliseconds are not zero-padded, so 7 ms ends in
        // "_7.jpg".
        String filename = DateFormat.format("yyyyMMdd_kkmmss", calendar) + "_" + calendar.get(Calendar.MILLISECOND) + ".jpg";
        BufferedOutputStream bos = null;
        try {
             picPath = file + File.separator + filename;
            bos = new BufferedOutputStream(new FileOutputStream(picPath));
            // Writes through the buffered stream at full JPEG quality. The bytes are only certain
            // to reach the file once the finally block closes the stream.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            Uri uri = Uri.fromFile(new File(picPath));

            //一定要加这句代码，才会实时显示图片
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Intent intent=new Intent();
            intent.putExtra("picPath", picPath);
            setResult(4, intent);
            loadDialog.dismiss();
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            loadDialog.dismiss();
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
