package com.synetec.keepcarhelp.util;

import android.graphics.Bitmap;

import java.io.IOException;

/** Reads picked photos at a size that is safe to keep in memory. */
public class Bimp {

	/** The image file, sampled down so that neither side exceeds 1000 px. */
	public static Bitmap revitionImageSize(String path) throws IOException {
		return ImageUtil.revitionImageSize(path);
	}
}
