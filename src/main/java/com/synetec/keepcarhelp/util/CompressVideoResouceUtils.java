/*
 * Compresses a video file into a "相机" folder at the root of external storage. The result is
 * reported through ScreenFileSucess. compressVideo works synchronously with SiliCompressor and
 * passes on the path that the library returns. compressVideoUp hands the job to VideoCompress and
 * reports the path it built once the library's listener signals success. Both methods create the
 * folder if it is absent and name the output after the current time.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;

import com.iceteck.silicompressorr.SiliCompressor;
import com.iceteck.silicompressorr.VideoCompress;
import com.synetec.keepcarhelp.interface_result.ScreenFileSucess;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Locale;

/**
 * @用于压缩视频工具类
 */
public class CompressVideoResouceUtils {
    /**
     * 创建此类单例
     */
    public static CompressVideoResouceUtils compressVideoResouceUtils;
    private String outputDir;
    /**
     * The constructor resolves the public Downloads directory path once, when the shared instance
     * is created.
     */
    public CompressVideoResouceUtils() {
        //获取公共下载目录
        outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static CompressVideoResouceUtils getInstence() {
        if (compressVideoResouceUtils == null) {
            compressVideoResouceUtils = new CompressVideoResouceUtils();
        }
        return compressVideoResouceUtils;
    }

    /**
     * 视频压缩
     */
    public void compressVideo(Context mContext,final String videoPath, final ScreenFileSucess interface_) {
        try {
            // mkdirs runs only when the folder is missing, so the toast shows just on the call
            // that first creates it.
            File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + "相机");
            if (!tempFile.exists()) {
                tempFile.mkdirs();
                ToastUtil.showToast(mContext, "创建视频文件目录成功");
            }
            // The file name is the current time, formatted as yyyyMMdd_HHmmss. This path has no
            // extension, while compressVideoUp adds ".mp4".
            String file_name = "" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) ;

            String video_cache=tempFile + File.separator + file_name;
            /**
             * 压缩为960x544，码率1000000
             */
            String compressVideo = SiliCompressor.with(mContext).compressVideo(videoPath, video_cache, 960, 544, 1000*1000);
            interface_.sucess(compressVideo);

        } catch (URISyntaxException e) {
            // On a URISyntaxException the trace is printed, and failue is
            // called.
            e.printStackTrace();
            // Only URISyntaxException is caught here; any other exception from the compressor
            // propagates to the caller.
            interface_.failue();
        }
    }

    /**
     * 视频压缩  _new
     */
    public void compressVideoUp(Context mContext, final String videoPath, final ScreenFileSucess interface_) {
        final File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + "相机");
        if (!tempFile.exists()) {
            tempFile.mkdirs();
            ToastUtil.showToast(mContext, "创建视频文件目录成功");
        }
        // Names have one-second resolution, so two calls within the same second build the same
        // output path.
        String file_name = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))+".mp4";
        //调用VideoCompress类设置参数即可
        final String compressVideo_path = tempFile + File.separator + file_name;//压缩保存路径目录

        // The job runs on the library's side, so this method returns at once and the result comes
        // later through the listener. onStart and onProgress do nothing.
        VideoCompress.compressVideoMedium(videoPath, compressVideo_path, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess() {
                // sucess receives the path built before the job started, which is where
                // VideoCompress was told to write.
                interface_.sucess(compressVideo_path);
            }
            @Override
            public void onFail() {
                interface_.failue();

            }
            @Override
            public void onProgress(float percent) {//压缩进度

            }
        });
    }
}
