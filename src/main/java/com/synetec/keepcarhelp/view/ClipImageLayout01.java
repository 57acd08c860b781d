/*
 * Crop area whose only difference from ClipImageLayout is the picture source: getImagePath returns
 * the static ImageDispose01Activity.imageUrl as it stands when called.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.synetec.keepcarhelp.common.activity.ImageDispose01Activity;

/**
 * 裁剪区（拍照后处理）：图片取自 ImageDispose01Activity.imageUrl
 */
public class ClipImageLayout01 extends ClipImageLayout {

    public ClipImageLayout01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getImagePath() {
        return ImageDispose01Activity.imageUrl;
    }
}
