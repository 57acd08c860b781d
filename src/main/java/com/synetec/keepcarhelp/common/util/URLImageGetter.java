/*
 * Supplies drawables for the images of HTML rendered into a TextView. getDrawable returns an empty
 * placeholder at once and asks the shared ImageLoader for the source. When the bitmap arrives, the
 * placeholder gets its size and the real drawable, and the TextView's text is set again so the
 * spans are measured anew.
 */
package com.synetec.keepcarhelp.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Fetches the images of HTML text shown in a TextView: each starts empty and is drawn in once
 * it has loaded, after which the text is laid out again.
 */
public class URLImageGetter implements Html.ImageGetter {
    Context context;
    TextView textView;

    public URLImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        urlDrawable.setBounds(0, 0, 0, 0);
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    return;
                }
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), loadedImage);
                int width = loadedImage.getWidth();
                int height = loadedImage.getHeight();
                int max = textView.getWidth();
                // Shrinks images wider than the TextView and keeps their shape, so 800x600 in a
                // 400-wide view becomes 400x300; before layout the view's width is 0 and the
                // loaded size is kept.
                if (max > 0 && width > max) {
                    height = height * max / width;
                    width = max;
                }
                drawable.setBounds(0, 0, width, height);
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                // Setting the same text again makes the layout read the placeholder's new bounds.
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(android.graphics.Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
