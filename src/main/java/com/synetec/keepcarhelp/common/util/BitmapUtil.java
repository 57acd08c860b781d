package com.synetec.keepcarhelp.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.synetec.keepcarhelp.util.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** QR code images (zxing), video thumbnails, and saving bitmaps as JPEG files. */
public class BitmapUtil {

	/** A square QR code of the text, black on transparent; null when it can't be made. */
	public static Bitmap createQRCode(String text, int size) {
		return qrCode(text, size, Color.TRANSPARENT);
	}

	/** A square QR code of the text, black on white; null when it can't be made. */
	public static Bitmap createQRCodeBgWhite(String text, int size) {
		return qrCode(text, size, Color.WHITE);
	}

	private static Bitmap qrCode(String text, int size, int background) {
		if (text == null || text.length() == 0 || size <= 0) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : background;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			return bitmap;
		} catch (WriterException e) {
			return null;
		}
	}

	/** A frame of the video (a URL or a file path) at the given second; null when it can't be read. */
	public static Bitmap createVideoThumbnail(String url, int second) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (url.startsWith("http")) {
				retriever.setDataSource(url, new HashMap<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			return retriever.getFrameAtTime(second * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				// released
			}
		}
	}

	/** Saves the bitmap as a JPEG in the app's folder; returns its path, or "" when there is none. */
	public static String saveJpeg(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		File dir = new File(FileManager.getSaveFilePath());
		dir.mkdirs();
		File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			return "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// closed
				}
			}
		}
	}
}
