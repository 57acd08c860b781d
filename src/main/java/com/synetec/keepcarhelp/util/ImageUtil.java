package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Photos: taking one with the camera (result under request code 0), picking one from the gallery
 * (request code 1), reading picked files at a safe size, scaling, showing one full screen.
 */
public class ImageUtil {

	public static final int REQUEST_TAKE_PHOTO = 0;
	public static final int REQUEST_CHOOSE_PHOTO = 1;

	/** Starts the camera, which saves the photo under the name in the app's folder; returns that file's path. */
	public static String takePhoto(Activity activity, String fileName) {
		File dir = new File(FileManager.getSaveFilePath());
		dir.mkdirs();
		File file = new File(dir, fileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		return file.getAbsolutePath();
	}

	/** Opens the gallery to pick one image. */
	public static void choosePhoto(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
	}

	/** The file path of a picked image's URI (file:// or a media content URI), or null. */
	public static String uriConverToPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			// no path
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri.getPath();
	}

	/** The image file, sampled down by powers of two so that neither side exceeds 1000 px. */
	public static Bitmap revitionImageSize(String path) throws IOException {
		if (path == null || !new File(path).exists()) {
			throw new IOException("no image file: " + path);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("unreadable image: " + path);
		}
		return bitmap;
	}

	/** The bitmap scaled down, keeping its shape, to fit within width x height; smaller ones stay. */
	public static Bitmap zoomImage(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}

	/** Shows the image (URL or file path) full screen; a tap closes it. */
	public static void loogBigPic(Activity activity, String pathOrUrl) {
		if (StringUtil.isEmpty(pathOrUrl)) {
			return;
		}
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (pathOrUrl.startsWith("http")) {
			ImageLoaderUtil.loadDefaultImage(pathOrUrl, imageView);
		} else {
			ImageLoaderUtil.loadDefaultLocalImage(pathOrUrl, imageView);
		}
		dialog.show();
	}

	/** Deletes an image file and tells the gallery. */
	public static void deleteImage(Context context, String path) {
		if (FileHelper.deleteFile(path)) {
			CommonUtil.updateFileImageview(context, new File(path));
		}
	}
}
