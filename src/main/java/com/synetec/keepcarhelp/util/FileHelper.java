package com.synetec.keepcarhelp.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Temporary image files for uploads, and deleting files and folders. */
public class FileHelper {

	/** The folder of the temporary upload copies, ending with a slash. */
	public static final String CACHETEMPIMAGE = CommonUtil.getRootFilePath() + "qpy_temp/";

	/** Saves the bitmap as a JPEG in the temporary folder; null when there is no bitmap or it can't be written. */
	public static File saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(CACHETEMPIMAGE);
		dir.mkdirs();
		File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file;
		} catch (IOException e) {
			return null;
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

	public static File saveMyBitmap(Bitmap bitmap) {
		return saveBitmap(bitmap);
	}

	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/** Deletes the folder and everything in it. */
	public static void deleteDir(String path) {
		if (path != null) {
			delete(new File(path));
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
