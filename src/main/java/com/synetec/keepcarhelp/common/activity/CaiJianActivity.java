/*
 * Crops the image shown in a ClipImageLayout, saves it as a JPEG in a folder on external storage,
 * and then updates a product image on the server in two requests. A tap on the crop button calls
 * saveJpeg, which writes a file with a timestamp name, asks the media scanner to index it and
 * passes its path to getTuShangChuan. getTuShangChuan builds a temporary file from that path and
 * pushes it; on success it passes the "table" value of the reply to getChuanPhoto, which posts the
 * product image edit. The loading dialog stays up across this whole chain, and the activity
 * finishes with result code 4 only after the second request succeeds.
 */
package com.synetec.keepcarhelp.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.common.modle.PhotoModle;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ClipImageLayout;
import com.synetec.keepcarhelp_full.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;

public class CaiJianActivity extends BaseActivity implements
		View.OnClickListener {

	private ClipImageLayout mClipImageLayout;
	TextView textCaiJian, textBack;
	String peiId, imgId, imgTagName, imgTag, picPath;
	Dialog loadDialog;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cai_jian);
		initView();
	}

	public void initView() {
		// The four extras come from the launching Intent and are only used later in getChuanPhoto:
		// peiId becomes productId, and the other three fill the PhotoModle. A missing extra stays
		// null.
		peiId = getIntent().getStringExtra("peiId");
		imgId = getIntent().getStringExtra("imgId");
		imgTagName = getIntent().getStringExtra("imgTagName");
		imgTag = getIntent().getStringExtra("imgTag");
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		textCaiJian = (TextView) findViewById(R.id.textViewCai);
		textBack = (TextView) findViewById(com.synetec.common.R.id.back);
		textCaiJian.setOnClickListener(this);
		textBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.synetec.common.R.id.back:
			finish();
			break;
		case R.id.textViewCai:
			// The dialog is closed in the callbacks of the two upload requests, or when saving fails.
			showLoadDialog("玩命裁剪上传中...");
			Bitmap bitmap = mClipImageLayout.clip();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			if (bitmap != null) {
				saveJpeg(bitmap);
			}
			break;
		}
	}

	/**
	 * 保存图片至本地
	 * 
	 * @param bm
	 */
	public void saveJpeg(Bitmap bm) {
		// 检测sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// When storage is not mounted, nothing is written or uploaded, and the dialog opened in
		// onClick is closed here.
		if (!sdCardExist) {
			dismissLoadDialog();
			ToastUtil.showToast(this, "未找到SD卡");
		} else {
			// 为了快速定位，特设图片名称第一个为日期
			File filePicDirectory = new File(
					Environment.getExternalStorageDirectory()
							+ File.separator + "图片pic");
			// The folder is created on first use, and a toast tells the user so.
			if (!filePicDirectory.exists()) {
				filePicDirectory.mkdirs();
				ToastUtil.showToast(this, "创建拍照文件目录成功");
			}

			// Names have the form yyyyMMdd_HHmmss.jpg, so files sort by when they were saved.
			CharSequence s = DateFormat.format("yyyyMMdd_HHmmss",
					Calendar.getInstance(Locale.CHINA));
			String fileName = s + ".jpg";
			BufferedOutputStream bos = null;
			try {
				// picPath keeps the full path of the JPEG in a field, and the same string is
				// handed on for the upload.
				picPath = filePicDirectory + File.separator + fileName;
				// Only FileNotFoundException is caught here; errors from close are printed in the
				// finally block.
				bos = new BufferedOutputStream(new FileOutputStream(picPath));
				bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				// The broadcast asks the system media scanner to index the new file, so it shows
				// up in gallery apps.
				Uri uri = Uri.fromFile(new File(picPath));
				Intent scannerIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				CaiJianActivity.this.sendBroadcast(scannerIntent);
				getTuShangChuan(picPath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				dismissLoadDialog();
				ToastUtil.showToast(this, "上传失败,请重试");
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 生成上传图片
	 * 
	 * @param url
	 */
	public void getTuShangChuan(String url) {
		try {
			// The saved path goes to ImageUtil.revitionImageSize, and its result goes to
			// FileHelper.saveBitmap; the returned File is what is pushed. If it is null, the flow
			// ends with the dialog closed and no message.
			file = FileHelper.saveBitmap(ImageUtil.revitionImageSize(url));
			if (file == null) {
				dismissLoadDialog();
				return;
			}
			// The Parametere sends the temporary file's absolute path under the key "fileName".
			okHttpManage.execLoginRequest(this, requestManage
					.pushImageRequest(
							CaiJianActivity.this,
							new Parametere("fileName", file.getAbsolutePath())),
					new ResponseCallback() {
						// All three callbacks delete the temporary file, so it only lives for the
						// length of the request.
						public void onError(Call arg0, ReturnValue arg1) {
							if (file != null) {
								file.delete();
							}
							dismissLoadDialog();
						}

						public void onSuccess(ReturnValue result) {
							if (file != null) {
								file.delete();
							}
							// The "table" value read from the reply message becomes the url
							// argument of getChuanPhoto. The dialog is left open for that request.
							String table = JsonUtil.getJsonValueByKey(
									result.Message, "table");
							getChuanPhoto(table);
						}

						public void onFailure(ReturnValue result) {
							if (file != null) {
								file.delete();
							}
							dismissLoadDialog();
							ToastUtil.showToast(getApplicationContext(),
									"上传失败,请重试");
						}
					});
		} catch (IOException e) {
			e.printStackTrace();
			dismissLoadDialog();
			ToastUtil.showToast(this, "上传失败,请重试");
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param url
	 */
	public void getChuanPhoto(String url) {
		try {
			Param param = new Param("ProductAction.EditProductImage");
			new BaseUrlManage().addUserInformation(param, this);
			param.setParameter("productId", peiId);
			List<String> list = new ArrayList<>();
			// The loop runs once, so imgInfo is a JSON array with one element: the fastjson text
			// of a single PhotoModle, held as a string.
			for (int i = 0; i < 1; i++) {
				PhotoModle modle = new PhotoModle(imgId, url, imgTagName,
						imgTag);
				list.add(JSON.toJSONString(modle));
			}
			param.setParameter("imgInfo", new JSONArray(list).toString());
			okHttpManage.execRequest(CaiJianActivity.this,
					requestManage.postEPCRequest(param),
					new ResponseCallback() {
						public void onError(Call arg0, ReturnValue arg1) {
							dismissLoadDialog();
						}

						// Result code 4 with an empty Intent tells the caller the image was
						// replaced.
						public void onSuccess(ReturnValue result) {
							dismissLoadDialog();
							ToastUtil.showToast(CaiJianActivity.this, "更新图片成功");
							Intent intent = new Intent();
							setResult(4, intent);
							finish();
						}

						// On failure, the server's message is shown as the toast text.
						public void onFailure(ReturnValue result) {
							dismissLoadDialog();
							ToastUtil.showToast(CaiJianActivity.this,
									result.Message);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
