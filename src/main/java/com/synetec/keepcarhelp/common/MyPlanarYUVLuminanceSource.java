/*
 * Exposes a rectangle of a YUV preview frame's Y plane to zxing as greyscale without copying the
 * frame up front; getRow and getMatrix copy bytes from the shared frame array when asked. The
 * constructor only accepts crops whose right and bottom edges lie inside the frame.
 */
package com.synetec.keepcarhelp.common;

import com.google.zxing.LuminanceSource;

/**
 * 从相机 YUV 预览帧中取出取景框内的亮度（Y）数据，供二维码识别
 */
public final class MyPlanarYUVLuminanceSource extends LuminanceSource {

    private final byte[] yuvData;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public MyPlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // The caller's buffer is reused when it is long enough; otherwise a new one is made.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y of the crop starts at (y + top) * dataWidth + left, e.g. width 640, top 10, left
        // 20, y 0 gives 6420.
        System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        byte[] matrix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            // Each crop row lands at y * width, so the matrix is packed with no gaps.
            System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
        }
        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    public int getDataHeight() {
        return dataHeight;
    }
}
