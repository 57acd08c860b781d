// Stand-in for the recognition SDK's FrameCapture (not the real SDK): keeps the region of a camera
// frame (NV21) that was handed over for recognition.
package com.kernal.passport.sdk.utils;

import android.graphics.Rect;

public class FrameCapture {

    public final byte[] data;
    public final int width;
    public final int height;
    public final Rect region;
    public final String tag;

    public FrameCapture(byte[] data, int width, int height, int left, int top, int right, int bottom, String tag) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.region = new Rect(left, top, right, bottom);
        this.tag = tag;
    }
}
