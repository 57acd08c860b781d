package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.synetec.keepcarhelp.common.activity.MultiPicActivity;
import com.synetec.keepcarhelp.common.util.BitmapUtil;
import com.synetec.keepcarhelp.interface_result.ImageselectorUtilsSucess;

import java.io.File;

/**
 * Picks pictures from the album (result to request 1002, paths under "select_result") and
 * compresses a picture before it is uploaded.
 */
public class ImageselectorUtils {

    public static final int REQUEST_IMAGE = 1002;
    private static ImageselectorUtils instence;

    public static ImageselectorUtils getInstence() {
        if (instence == null) {
            instence = new ImageselectorUtils();
        }
        return instence;
    }

    public void showImageSelector(Activity activity) {
        activity.startActivityForResult(new android.content.Intent(activity, MultiPicActivity.class), REQUEST_IMAGE);
    }

    /** Scales the picture down and saves it as a JPEG; the copy goes to the callback. */
    public static void lunBanPressTo(Context context, String path, ImageselectorUtilsSucess result) throws Exception {
        Bitmap bitmap = ImageUtil.revitionImageSize(path);
        String out = bitmap == null ? null : BitmapUtil.saveJpeg(context, bitmap);
        result.sucess(StringUtil.isEmpty(out) ? null : new File(out));
    }
}
