/*
 * Shows an enquiry's order detail rows and lets the user price them: a row can expand into its
 * related products plus a trailing OtherView row, and each row can carry up to three uploaded
 * product images. initData turns each row's related-product JSON into map entries keyed by row id,
 * and initView puts the rows into mList for the adapter, which calls back into addData,
 * removeDate, addUpload, updateImageView, sendOfferMorePriceActivity and sendFittingMatch. Those
 * methods save the target row, isUpdate, currentUpdatePosition or enquiryId/productIdStr before
 * opening another screen, because the reply comes later through onActivityResult and is applied to
 * that saved state. Gallery images pass through a worker thread and the handler before
 * addImageViewUpload sends them; camera images first go through a crop screen.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.OtherView;
import com.synetec.keepcarhelp.basis_modle.activity.AddSelectImageViewActivity;
import com.synetec.keepcarhelp.basis_modle.activity.FittingMatchingActivity;
import com.synetec.keepcarhelp.basis_modle.activity.InquryOfferActivity;
import com.synetec.keepcarhelp.basis_modle.activity.SendOfferMorePriceActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.SendOfferPriceAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.RelateProducts;
import com.synetec.keepcarhelp.basis_modle.modle.TableEnquiryOrderDetail;
import com.synetec.keepcarhelp.login.ClipPictureActivity;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.Bimp;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我想报价的 fragment
 * 
 * 
 */
public class SendOfferFragment extends BaseFragment {
	/**
	 * Set by the cast in onAttach, so attaching this fragment to any other activity type throws
	 * ClassCastException.
	 */
	public InquryOfferActivity mActivity;
	/**
	 * Related products for each row, keyed by the row id; handed to the adapter and replaced for
	 * one row when a fitting match (request 101) returns.
	 */
	public Map<Integer, List<RelateProducts>> map = new HashMap<>();// 配件
	List<TableEnquiryOrderDetail> tableEnquiryOrderDetails;
	public SendOfferPriceAdapt mSendOfferPriceAdapt;
	/**
	 * Mixed adapter rows: TableEnquiryOrderDetail, RelateProducts and OtherView items that addData
	 * inserts and removeDate removes.
	 */
	List<Object> mList;
	/**
	 * Camera output path, kept until the crop screen returns so the original photo can be deleted.
	 */
	String takePhotoPathStr;
	Dialog loaDialog;
	List<String> selectImageView = new ArrayList();
	List<File> mSaveImageView = new ArrayList<>();
	/**
	 * Read and advanced by the worker thread in loading.
	 */
	int i = 0;
	String cliPathStr;
	/**
	 * 是更新或新加
	 */
	int isUpdate = 0;
	/**
	 * Row that the pending upload or fitting-match result will be applied to.
	 */
	TableEnquiryOrderDetail tableEnquiryOrderDetail;

	/**
	 * Row id and product id saved by sendOfferMorePriceActivity for resetPrice.
	 */
	int enquiryId;
	String productIdStr;
	// 更新第几张图片 isUpdate=1的时候
	int currentUpdatePosition = 0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (InquryOfferActivity) activity;
	}

	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initData();
		return inflater.inflate(R.layout.fragment_want_to_offer, null);
	}

	@Override
	protected void onBindView(View contentView) {
		initView(contentView);
	}

	/**
	 * Rows with no related-product JSON, or with both productName and productPrice already filled,
	 * get no map entry. For the others, each JSON string is parsed into a RelateProducts tagged
	 * with the row id.
	 */
	private void initData() {
		Bundle bundle = getArguments();
		Serializable serializable = bundle.getSerializable("tableEnquiryOrderDetails");
		bundle.getString("");
		if (serializable != null) {
			tableEnquiryOrderDetails = (List<TableEnquiryOrderDetail>) serializable;
		}
		for (TableEnquiryOrderDetail tableEnquiryOrderDetail : tableEnquiryOrderDetails) {
			if (StringUtil.isEmpty(tableEnquiryOrderDetail.relateProducts)) {
				continue;
			}
			if (!StringUtil.isEmpty(tableEnquiryOrderDetail.productName)&& !StringUtil.isEmpty(tableEnquiryOrderDetail.productPrice)) {
				continue;
			}
			List<String> lists = GsonUtil.getList(tableEnquiryOrderDetail.relateProducts);
			if (lists == null) {
				continue;
			}
			List<RelateProducts> listsRelateProducts = new ArrayList<>();
			for (int i = 0; i < lists.size(); i++) {
				RelateProducts relateProducts = GsonUtil.getPerson(lists.get(i), RelateProducts.class);
				relateProducts.enquiryOrderId = tableEnquiryOrderDetail.id;
				listsRelateProducts.add(relateProducts);
			}
			map.put(tableEnquiryOrderDetail.id, listsRelateProducts);
		}
	}

	private void initView(View view) {
		ListView listView = (ListView) view.findViewById(R.id.lv_want_to_price);
		mList = new ArrayList<>();
		mList.addAll(tableEnquiryOrderDetails);
		mSendOfferPriceAdapt = new SendOfferPriceAdapt(mActivity, mList, this, map);
		listView.setAdapter(mSendOfferPriceAdapt);
	}

	/**
	 * For a row at position 2 with three related products, those go to positions 3–5 and an
	 * OtherView at 6, with show=0 and showButton=1. With none, only an OtherView goes at 3, with
	 * show=1 and showButton=0.
	 */
	public void addData(int position) {
		Object o = mList.get(position);
		if (o instanceof TableEnquiryOrderDetail) {
			TableEnquiryOrderDetail tableEnquiryOrderDetail = (TableEnquiryOrderDetail) o;

			List<RelateProducts> relateProductse = null;
			try {
				relateProductse = map.get(tableEnquiryOrderDetail.id);
			} catch (Exception e) {
			}
			if (relateProductse != null && relateProductse.size() > 0) {
				tableEnquiryOrderDetail.show = 0;
				tableEnquiryOrderDetail.showButton = 1;
				mList.addAll(position + 1, relateProductse);
				mList.add(position + 1 + relateProductse.size(), new OtherView(tableEnquiryOrderDetail));
			} else {
				tableEnquiryOrderDetail.show = 1;
				tableEnquiryOrderDetail.showButton = 0;
				mList.add(position + 1, new OtherView(tableEnquiryOrderDetail));
			}
			mSendOfferPriceAdapt.notifyDataSetChanged();
		}
	}

	/**
	 * Walks backward from position and removes each non-row item until it reaches the owning row.
	 * Going downward keeps the lower indices valid. For the example in addData, position 6 removes
	 * 6, 5, 4 and 3, then stops at 2.
	 */
	public void removeDate(int position) {
		for (int i = position; i >= 0; i--) {
			Object o = mList.get(i);
			if (o instanceof TableEnquiryOrderDetail) {
				TableEnquiryOrderDetail tableEnquiryOrderDetail = (TableEnquiryOrderDetail) mList.get(i);
				tableEnquiryOrderDetail.show = 1;
				tableEnquiryOrderDetail.showButton = 1;
				break;
			} else {
				mList.remove(i);
			}
		}
		mSendOfferPriceAdapt.notifyDataSetChanged();

	}

	public void addUpload(final TableEnquiryOrderDetail tableEnquiryOrderDetail, final int isUpdate) {
		// Saved here because the choice is only used when the picker or camera result comes back.
		this.isUpdate = isUpdate;
		this.tableEnquiryOrderDetail = tableEnquiryOrderDetail;
		String[] arr = new String[] { "拍照", "相册" };
		MyDialog.ShowDialog(mActivity, "请选择", arr, new MyDialog.DialogItemClickListener() {
			@Override public void confirm(String select) {
				if (select == "拍照") {
					String photoName = "img_" + System.currentTimeMillis() + ".jpg";
					takePhotoPathStr = ImageUtil.takePhoto(mActivity, photoName);
				} else if (select == "相册") {
					Intent intent1 = new Intent(mActivity, AddSelectImageViewActivity.class);
					// A new upload may fill the slots left out of three: "a,b" gives selectcount
					// 1. A replacement (isUpdate 1) allows exactly one image.
					if (StringUtil.isEmpty(tableEnquiryOrderDetail.productImages) && isUpdate == 0) {
						intent1.putExtra("selectcount", 3);
					} else if (isUpdate == 0) {
						intent1.putExtra("selectcount", 3 - tableEnquiryOrderDetail.productImages.split(",").length);
					}
					if (isUpdate == 0) {
						intent1.putExtra("uploadTotalCount", 3);// 可以上传三张照片
					} else if (isUpdate == 1) {
						intent1.putExtra("selectcount", 1);
						intent1.putExtra("uploadTotalCount", 1);
					}
					intent1.putExtra("isshowphoto", false);
					// Request 99 returns the chosen paths to onActivityResult.
					startActivityForResult(intent1, 99);
				}
			}
		});

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; any other result returns without calling super.
		switch (resultCode) {
			case Activity.RESULT_OK:
				// 更多报价
				if (requestCode == 100 && data != null) {
					// Request 100 (more prices) writes the returned price onto the saved product
					// via resetPrice.
					mActivity.isAlterValue = 1;
					// 其他配件回调
					String price = data.getStringExtra("price");
					resetPrice(price);
					/**相册中选择图片**/
				} else if (requestCode == 99 && null != data) {
					// 返回选择的图片信息
					List<String> msList = data.getStringArrayListExtra("result");
					// Request 99: the chosen paths replace the previous selection and are
					// compressed and uploaded through loading.
					if (null != msList && msList.size() > 0) {
						selectImageView.clear();
						selectImageView.addAll(msList);
						loading();
					}
					/**拍照回来**/
				} else if (requestCode == ImageUtil.REQUEST_TAKE_PHOTO && !StringUtil.isEmpty(takePhotoPathStr)) {
					// After the camera, the photo opens in the crop screen with ratio 1.0, whose
					// result comes back as request 3.
					Intent clipIntent = new Intent(mActivity, ClipPictureActivity.class);// 跳转至剪切界面
					clipIntent.putExtra("path", takePhotoPathStr);
					clipIntent.putExtra("clipRatio", 1.0);
					startActivityForResult(clipIntent, 3);
					/**剪切回来**/
				} else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
					// Request 3: the cropped file is uploaded on its own, and the uncropped photo
					// is deleted first.
					cliPathStr = data.getStringExtra("path");// 图片路径
					if (StringUtil.isEmpty(cliPathStr)) {
						return;
					}
					if (!StringUtil.isEmpty(takePhotoPathStr)) {
						FileHelper.deleteFile(takePhotoPathStr);// 删除之前拍照的
					}
					addImageViewUpload(1);
				} else if (101 == requestCode && tableEnquiryOrderDetail != null && data != null) {
					List<RelateProducts> listsRelateProducts = new ArrayList();
					RelateProducts relateProducts = (RelateProducts) data.getSerializableExtra("relateProducts");
					if (relateProducts != null) {
						mSendOfferPriceAdapt.map.put(tableEnquiryOrderDetail.id, null);
						relateProducts.enquiryOrderId = tableEnquiryOrderDetail.id;
						listsRelateProducts.add(relateProducts);
						map.put(tableEnquiryOrderDetail.id, listsRelateProducts);
						mSendOfferPriceAdapt.notifyDataSetChanged();
						mActivity.isAlterValue = 1;
					}
				}

				break;
			default:
				return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void loading() {
		if (selectImageView == null) {
			return;
		}
		// An empty selection starts no thread and no upload.
		if (selectImageView.size() == 0) {
			return;
		}
		// The shared index is reset because the worker thread advances it. It moves on after each
		// image, saved or not, so one that fails is left out of the upload.
		i = 0;
		mSaveImageView.clear();
		new Thread(new Runnable() {
			@Override public void run() {
				while (true) {
					// When the index reaches the end, message 1 hands the saved files to the
					// handler.
					if (i == selectImageView.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					}
					try {
						String path = selectImageView.get(i);
						Bitmap bitmap = Bimp.revitionImageSize(path);
						File file = FileHelper.saveBitmap(bitmap);// 保存图片
						if (file != null) {
							mSaveImageView.add(file);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					i++;
				}
			}
		}).start();
	}

	/**
	 * Created without a looper argument, so it is bound to the creating thread's looper. The
	 * upload therefore starts there and not on the worker thread.
	 */
	Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			if (msg.what == 1) {
				addImageViewUpload(0);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * With istakephoto 1 the list is replaced by the single cropped file. No upload happens
	 * without a logged-in user or with no files. Files go up as filename_0, filename_1 and so on,
	 * holding absolute paths.
	 */
	private void addImageViewUpload(int istakephoto) {
		if (istakephoto == 1 && !StringUtil.isEmpty(cliPathStr)) {
			mSaveImageView.clear();
			File file = new File(cliPathStr);
			mSaveImageView.add(file);
		}
		UserBean userBean = BaseApplication.getInstance().userBean;
		if (userBean == null) {
			return;
		}
		if (mSaveImageView == null || mSaveImageView.size() <= 0) {
			return;
		}
		loaDialog = DialogUtil.createLoadingDialog(mActivity, getString(R.string.wait));
		loaDialog.setCanceledOnTouchOutside(false);
		if (loaDialog != null && !mActivity.isFinishing()) {
			loaDialog.show();
		}
		List<Parametere> parametere = new ArrayList<>();
		String url = "";
		for (int i = 0; i < mSaveImageView.size(); i++) {
			//上传图片
			if (mSaveImageView == null) {
				continue;
			}
			String key = "filename_" + i;
			url = mSaveImageView.get(i).getAbsolutePath();
			parametere.add(new Parametere(key, url));
		}
		Param param = new Param();
		new BaseUrlManage().addUserInformation(param, ctx);
		okHttpManage.execLoginRequest(ctx, requestManage.pushImageRequest(mActivity, parametere, param), new ResponseCallback() {

			@Override public void onError(Call request, ReturnValue value) {
				if (loaDialog != null && !mActivity.isFinishing()) {
					loaDialog.dismiss();
				}
			}

			@Override public void onSuccess(ReturnValue value) {
				// The server's image reference comes from the "table" key of the reply.
				String result = JsonUtil.getJsonValueByKey(value.Message, "table");
				if (loaDialog != null && !mActivity.isFinishing()) {
					loaDialog.dismiss();
				}
				mActivity.isAlterValue = 1;
				// A new image is appended with a comma: an empty list gives just the result, and
				// "a" gives "a,result".
				if (!StringUtil.isEmpty(result) && tableEnquiryOrderDetail != null && isUpdate == 0) {
					if (!StringUtil.isEmpty(tableEnquiryOrderDetail.productImages) && tableEnquiryOrderDetail.productImages.lastIndexOf(",") != (tableEnquiryOrderDetail.productImages.length() - 1)) {
						tableEnquiryOrderDetail.productImages = tableEnquiryOrderDetail.productImages + ",";
					} else {
						tableEnquiryOrderDetail.productImages = "";
					}
					tableEnquiryOrderDetail.productImages = tableEnquiryOrderDetail.productImages + result;
					mSendOfferPriceAdapt.notifyDataSetChanged();
				} else if (!StringUtil.isEmpty(result) && tableEnquiryOrderDetail != null && isUpdate == 1) {
					// A replacement swaps the image at currentUpdatePosition. String.replace
					// changes every occurrence of that text, so "a,b" at position 1 with result
					// "c" gives "a,c".
					String[] images = tableEnquiryOrderDetail.productImages.split(",");
					if (images.length > currentUpdatePosition) {
						tableEnquiryOrderDetail.productImages = tableEnquiryOrderDetail.productImages.replace(images[currentUpdatePosition], result);
						mSendOfferPriceAdapt.notifyDataSetChanged();
					}

				}
			}

			@Override public void onFailure(ReturnValue failureValue) {
				// A failure only shows a toast; the loading dialog is not dismissed here.
				ToastUtil.showToast(ctx, failureValue.Message);
			}
		});
	}

	/**
	 * 更多报价
	 * @param whid
	 * @param productId
	 */
	public void sendOfferMorePriceActivity(String whid, String productId, int id) {
		// Saved so that resetPrice can find the product when request 100 returns to
		// onActivityResult.
		enquiryId = id;
		productIdStr = productId;
		Intent intent = new Intent(mActivity, SendOfferMorePriceActivity.class);
		intent.putExtra("prodId", productId);
		intent.putExtra("whid", whid);
		intent.putExtra("customerId", "0");
		mActivity.startActivityForResult(intent, 100);
	}

	void resetPrice(String price) {
		// Product ids are compared as doubles, so "12" and "12.0" match. Only the first match gets
		// the price.
		List<RelateProducts> relateProductses = map.get(enquiryId);
		for (RelateProducts relateProducts : relateProductses) {
			if (StringUtil.parseDouble(relateProducts.productId) == StringUtil.parseDouble(productIdStr)) {
				relateProducts.xpartsPrice = price;
				mSendOfferPriceAdapt.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 配件配配
	 */
	public void sendFittingMatch(TableEnquiryOrderDetail tableEnquiryOrderDetail) {
		// Saved so that the request 101 result attaches the matched product to this row.
		this.tableEnquiryOrderDetail = tableEnquiryOrderDetail;
		Intent intent = new Intent(mActivity, FittingMatchingActivity.class);
		mActivity.startActivityForResult(intent, 101);
	}

	/**
	 * 更新图片
	 * @param tableEnquiryOrderDetail
	 * @param position 更新的图片位置
	 */
	public void updateImageView(final TableEnquiryOrderDetail tableEnquiryOrderDetail, final int position) {
		// Saved for the re-upload path, whose success handler replaces the image at this position.
		currentUpdatePosition = position;
		String[] arr = new String[] { "删除", "重新上传" };
		MyDialog.ShowDialog(mActivity, "请选择", arr, new MyDialog.DialogItemClickListener() {
			@Override public void confirm(String select) {
				if (select == "删除") {
					if (tableEnquiryOrderDetail == null || StringUtil.isEmpty(tableEnquiryOrderDetail.productImages)) {
						return;
					}
					// The chosen entry is blanked and the rest are joined again without empties.
					// For example, "a,b,c" at position 1 becomes "a,c" once the trailing comma is
					// trimmed.
					String[] images = tableEnquiryOrderDetail.productImages.split(",");
					if (images.length >= position + 1) {
						images[position] = "";
						tableEnquiryOrderDetail.productImages = "";
					}
					for (String image : images) {
						if (StringUtil.isEmpty(image)) {
							continue;
						}
						tableEnquiryOrderDetail.productImages = tableEnquiryOrderDetail.productImages + image + ",";
					}
					if (tableEnquiryOrderDetail.productImages.endsWith(",")) {
						tableEnquiryOrderDetail.productImages = tableEnquiryOrderDetail.productImages.substring(0, tableEnquiryOrderDetail.productImages.length() - 1);
					}
					if (mSendOfferPriceAdapt != null) {
						mSendOfferPriceAdapt.notifyDataSetChanged();
					}
				} else if (select == "重新上传") {
					// Re-uploading reuses addUpload in replace mode (isUpdate 1).
					addUpload(tableEnquiryOrderDetail, 1);
				}
			}
		});

	}
}
