package com.synetec.keepcarhelp.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows an image from a URI (http, file://, drawable://) through Universal Image Loader. */
public class MyUILUtils {

    public static void displayImage(String uri, ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        loader.displayImage(uri, imageView);
    }
}
