/*
 * Lets the user create a new shop product or edit an existing one, choosing edit mode when the
 * launching intent carries a non-empty "id". onCreate reads the intent extras, builds the views,
 * loads the product when editing and fetches the extra price names. Child screens started with
 * startActivityForResult fill the class, fitting cars, extra attributes and images, and
 * onActivityResult copies their results into fields. On the finish button, validate checks the
 * required inputs, then addUpload uploads any local image files and extends picurls before
 * productAdd or productEdit posts every field and closes the screen on success. mList is shared by
 * the grid adapter, the background compression thread and the upload step.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.OtherPriceAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.ShopProduceAddImageViewAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.OtherPrice;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.activity.ImageDispose01Activity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.common.util.ListUtils;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.Bimp;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.GridView4ScrollView;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityAddShopProduceBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 单个商品添加和编辑
 */
public class AddShopProduceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Form inputs; the etCode row is hidden and not required when automatic coding is on
	 * (isAutomaticCode 0).
	 */
	EditText etDrawno, etName, etPrice, etDesc, etInventory, etCode;
	GridView4ScrollView gridView;
	TextView tvClass, tvCarFit, tvFinish;
	// 主图片
	ArrayList<String> mList = new ArrayList<String>();
	// 专项图片标题
	ArrayList<String> mListTitle = new ArrayList<String>();
	// 专项图片
	ArrayList<String> mListNamePag = new ArrayList<String>();

	/**
	 * Grid adapter over mList; several onActivityResult branches replace it with a new instance
	 * when the image lists are rebuilt.
	 */
	ShopProduceAddImageViewAdapt mShopProduceAddImageViewAdapt;

	/**
	 * Local paths picked by the user, sent to the image-processing screen and then compressed one
	 * by one in loading().
	 */
	ArrayList<String> selectImageView = new ArrayList<>();
	/**
	 * Index of the path being compressed by loading()'s background loop; the loop advances it and
	 * each call resets it to 0.
	 */
	int i = 0;
	/**
	 * Taken from the intent; a non-empty value switches type to 1.
	 */
	String idStr = ""; // 商品id
	String nameStr = "";// 图库的名称

	int type = 0;// 0表示新建产品，1表示编辑产品
	/**
	 * Product attributes filled by setdata from a ProduceInfo or by the class (100), car (101) and
	 * "more" (102) screens, then sent unchanged by productAdd and productEdit; any that were never
	 * set go out as null.
	 */
	String categorynameStr, brandNameStr, mPronameStr, mDrawNoStr, barcodeStr, specStr, packnumberStr, unitnameStr, featurecodeStr, addressnameStr,
			classIdStr, classnameStr, fitcarnameStr, caridsoneStr, stocknumStr, caridstwoStr, caridsthreeStr, deleteCarIdStr, categoryidStr,
			oldDrawNoStr, oldNameStr, weightStr, upperlimit, lowerlimit, standardnumber,fitcarid;
	/**
	 * Remote image URLs built by addUpload, each followed by a comma, then extended with the
	 * upload response; productAdd strips one trailing comma, while productEdit sends the string as
	 * built.
	 */
	String picurls = "";
	ArrayList<String> listImagfeile = new ArrayList<String>(); // 图片路径
	ArrayList<String> listImageTitle = new ArrayList<String>(); // 图片标题
	ArrayList<String> listNamePag = new ArrayList<String>(); // 图片名字包
	/**
	 * Image list returned by screen 17 with result code 11.
	 */
	ArrayList<String> listEnd;
	/**
	 * Product loaded from the server in edit mode or picked in SelectProduceActivity (request
	 * 103); it stays null for a fresh product and is passed as such to the price dialog and the
	 * child screens.
	 */
	ProduceInfo produceInfo;
	// 是否在架
	int isShelf;
	/**
	 * 1 when the code row is shown and the code must be filled before saving; 0 when the app-wide
	 * "isautomaticcode" value equals 1.
	 */
	int isAutomaticCode;
	/**
	 * Extra prices from getMobileGetProductPriceName, with the retail price left out because it
	 * has its own field; each entry's key is sent as a request parameter.
	 */
	List<OtherPrice> otherPrices = new ArrayList<OtherPrice>();
	/**
	 * 1 after the price dialog's save button and 0 after cancel; productAdd sends the entered
	 * extra prices only when it is 1, and "0" for each of them otherwise.
	 */
	int isSave = 0;

	/**
	 * initData must run before initView, because initView reads tuHao, stocknumStr, idStr and
	 * nameStr from it. getProducts runs only after the views exist, since its callback writes into
	 * them through setdata.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityAddShopProduceBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_add_shop_produce);
		binding.setPresenter(languagePresenter);
		initData();
		initView();

		if (type == 1) {
			getProducts();
		}
		getMobileGetProductPriceName();
	}

	/**
	 * Drawing number supplied by the caller and prefilled into etDrawno.
	 */
	String tuHao = "";

	private void initData() {
		// Appending "" turns the stored object into a string, and a null becomes "null", before it
		// is parsed.
		isShelf = StringUtil.parseInt(BaseApplication.getInstance().get("whethershelves") + "");
		Intent intent = getIntent();
		if (intent != null) {
			idStr = intent.getStringExtra("id");
			nameStr = intent.getStringExtra("name");
			stocknumStr = intent.getStringExtra("stocknum");
			tuHao = intent.getStringExtra("tuHao");
			// Only a non-empty id selects edit mode; a missing or empty id keeps type 0.
			if (!StringUtil.isEmpty(idStr)) {
				type = 1;
			}
		}
	}

	/**
	 * Loads the product identified by idStr through ProductsAction.GetProductInfo. It is also
	 * called again when screen 18 returns with a tag other than "newShop".
	 */
	private void getProducts() {

		showLoadDialog("请稍候...");
		Param param = new Param("ProductsAction.GetProductInfo");
		new BaseUrlManage().addUserInformation(param, this);
		param.setParameter("pid", idStr);
		okHttpManage.execRequest(AddShopProduceActivity.this, requestManage.postRequest(AddShopProduceActivity.this, param),
				new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						// Only the first row of "table" is used; a null or empty table leaves the
						// form as it was.
						List<ProduceInfo> persons = result.getPersons("table", ProduceInfo.class);
						if (persons != null) {
							if (persons.size() > 0) {
								produceInfo = persons.get(0);
								// Argument 1 makes setdata also refresh the fitting-car label.
								setdata(1);
							}
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						ToastUtil.showToast(AddShopProduceActivity.this, result.Message);
					}
				});
	}

	/**
	 * 获取价格名称
	 */
	private void getMobileGetProductPriceName() {
		// Each entry of the returned "table" map becomes an OtherPrice holding the column key and
		// its display name. Entries are appended without clearing the list, and this runs once,
		// from onCreate.
		CommonBase.mobileGetProductPriceName(this, new CommonBase.BaseResult() {
			@Override
			public void sucess(Object object) {
				ReturnValue returnValue = (ReturnValue) object;
				if (returnValue != null) {
					Map<String, Object> list = returnValue.getDataTableFieldValue2("table");
					if (list != null) {
						for (Map.Entry<String, Object> entry : list.entrySet()) {
							String key = entry.getKey().toString();
							String value = entry.getValue().toString();
							OtherPrice otherPrice = new OtherPrice(key, value);
							// Skips the entry whose name contains the localized "零售价" (retail
							// price), because etPrice already carries that value.
							if (!StringUtil.isContain(otherPrice.name,languagePresenter.getTextLanguageMessage("零售价"))) {
								otherPrices.add(otherPrice);
							}
						}
					}
				}
			}

			@Override
			public void failue() {
			}
		});
	}

	private void initView() {
		LinearLayout lyAutomaticCode = (LinearLayout) findViewById(R.id.ly_code);
		// The stored flag is inverted here: a stored value of 1 gives 0, which hides the code row
		// and drops the code check, while any other value shows the row and makes the code
		// required.
		int isautomaticcode = StringUtil.parseDouble(BaseApplication.getInstance().get("isautomaticcode") + "") == 1 ? 0 : 1;
		if (isautomaticcode == 0) {
			isAutomaticCode = 0;
			lyAutomaticCode.setVisibility(View.GONE);
		} else {
			isAutomaticCode = 1;
			lyAutomaticCode.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.tv_other_price).setOnClickListener(this);

		etCode = (EditText) findViewById(R.id.et_code);


		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(languagePresenter.getTextLanguageMessage("商品"));

		LinearLayout iv_erp = (LinearLayout) findViewById(R.id.ly_inventory);

		findViewById(R.id.rl_back).setOnClickListener(this);
		gridView = (GridView4ScrollView) findViewById(R.id.iv_gridview);
		// The adapter is bound to mList before it has content; setdata and loading later add to
		// the same list and notify it.
		mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(AddShopProduceActivity.this, mList, idStr, nameStr);
		gridView.setAdapter(mShopProduceAddImageViewAdapt);

		etDrawno = (EditText) findViewById(R.id.et_drawno);
		// Prefills the drawing number only when the caller passed a non-empty value.
		if (!"".equals(tuHao)) {
			etDrawno.setText(tuHao);
		}
		etName = (EditText) findViewById(R.id.et_name);
		etDesc = (EditText) findViewById(R.id.et_desc);
		etPrice = (EditText) findViewById(R.id.et_price);

		etInventory = (EditText) findViewById(R.id.et_inventory);
		// ERP users cannot edit stock, so the inventory input is disabled and its row hidden; the
		// stock passed by the caller is still shown in the field.
		if (StringUtil.parseDouble(BaseApplication.getInstance().userBean.isERP) == 1) {
			etInventory.setEnabled(false);
			iv_erp.setVisibility(View.GONE);
		}
		etInventory.setText(stocknumStr);

		TextView tvMore = (TextView) findViewById(R.id.tv_more);

		tvClass = (TextView) findViewById(R.id.tv_class);
		tvCarFit = (TextView) findViewById(R.id.tv_car_fit);
		tvFinish = (TextView) findViewById(R.id.tv_finish);

		tvClass.setOnClickListener(this);
		tvFinish.setOnClickListener(this);
		tvMore.setOnClickListener(this);
		tvCarFit.setOnClickListener(this);

	}

	/**
	 * 根据图纸号查询详细资料
	 *
	 * @param mDrawNoStr
	 * @param mPronameStr
	 */
	private void getSearchMateriels(String mDrawNoStr, String mPronameStr) {
		// Opens the product search with the scanned code as the keyword. The chosen product comes
		// back under request 103 and fills the form through setdata(0).
		Intent it = new Intent(this, SelectProduceActivity.class);
		it.putExtra("keyword", mDrawNoStr);
		it.putExtra("proname", mPronameStr);
		startActivityForResult(it, 103);
	}

	/**
	 * Copies produceInfo into the attribute fields and inputs. Argument 1 (server load) also sets
	 * the fitting-car label: "空" with no icon when defaultcarname is empty, otherwise an empty
	 * text with the more-icon on the right. Argument 0 (picked from search) leaves that label as
	 * it is.
	 */
	public void setdata(int type) {
		upperlimit = produceInfo.upperlimit;
		lowerlimit = produceInfo.lowerlimit;
		standardnumber = produceInfo.standardnumber;
		barcodeStr = produceInfo.barcode;
		specStr = produceInfo.spec; // 型号
		featurecodeStr = produceInfo.featurecodes;
		brandNameStr = produceInfo.brandname;
		addressnameStr = produceInfo.addressname;
		categoryidStr = produceInfo.categoryid;
		categorynameStr = produceInfo.categoryname;
		packnumberStr = produceInfo.packnumber;
		unitnameStr = produceInfo.unitname;
		fitcarnameStr = produceInfo.fitcarname;
		etDrawno.setText(produceInfo.drawingno);
		etCode.setText(produceInfo.code);
		etName.setText(produceInfo.name);
		etDesc.setText(produceInfo.remark);
		etPrice.setText(produceInfo.retailprice);
		tvClass.setText(produceInfo.typename);
		classnameStr = produceInfo.typename;
		classIdStr = produceInfo.typeid_;
		if (type == 1) {
			if(StringUtil.isEmpty(produceInfo.defaultcarname)){
				tvCarFit.setText("空");
				tvCarFit.setCompoundDrawables(null, null, null, null);
			}else{
				tvCarFit.setText("");
				Drawable drawable = getResources().getDrawable(R.mipmap.iv_car_more);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvCarFit.setCompoundDrawables(null, null, drawable, null);
			}

		}
		// imgurls is split on commas and empty pieces are skipped, so "a,,b" adds "a" and "b";
		// defaultimage is used only when imgurls is empty.
		if (!StringUtil.isEmpty(produceInfo.imgurls)) {
			String[] split = produceInfo.imgurls.split(",");
			if(split.length>0){
				for (String url : split) {
					if(!StringUtil.isEmpty(url)){
						// Images are appended to mList without clearing it, so any images already
						// on the form stay.
						mList.add(url);
					}
				}
			}
		}else{
			if(!StringUtil.isEmpty(produceInfo.defaultimage)){
				mList.add(produceInfo.defaultimage);
			}
		}
		// removeDuplicate runs on mList before the grid is refreshed.
		ListUtils.removeDuplicate(mList);
		if(mShopProduceAddImageViewAdapt!=null){
			mShopProduceAddImageViewAdapt.notifyDataSetChanged();
		}
	}

	/**
	 * 压缩图片
	 */
	public void loading() {
		if (selectImageView == null) {
			return;
		}
		if (selectImageView.size() == 0) {
			return;
		}
		i = 0;
		// The thread needs final locals, so these refer to the same list objects as the fields.
		final ArrayList<String> paths = selectImageView;
		final ArrayList<String> images = mList;
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					if (i == paths.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						try {
							String path = paths.get(i);
							File file = FileHelper.saveBitmap(Bimp.revitionImageSize(path));
							if (file != null) {
								images.add(file.getAbsolutePath());
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						i++;
					}
				}

			}
		}).start();
	}

	/**
	 * Runs on the main thread; message 1 refreshes the grid, because the adapter must be touched
	 * from the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (mShopProduceAddImageViewAdapt != null) {
						mShopProduceAddImageViewAdapt.notifyDataSetChanged();
					}
					break;

				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 上传本地图片后新建或编辑商品
	 */
	private void addUpload() {

		// With no logged-in userBean nothing happens and no dialog appears.
		if (BaseApplication.getInstance().userBean != null) {
			loadDialog = DialogUtil.createLoadingDialog(AddShopProduceActivity.this, getString(R.string.wait));
			loadDialog.setCanceledOnTouchOutside(false);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.show();
			}

			List<Parametere> pas = new ArrayList<Parametere>();
			// Cleared first so a repeated tap does not send earlier URLs twice.
			picurls = "";
			for (int i = 0; i < mList.size(); i++) {
				String url = mList.get(i);
				if (!url.contains("http")) {
					File file = new File(url);
					pas.add(new Parametere("fileName_" + i, file.getAbsolutePath()));
				} else {
					if (!StringUtil.isEmpty(url) && url.contains("http")) {
						picurls = picurls + url + ",";
					}
				}
			}
			if (pas.size() == 0) {
				if (type == 1) {
					productEdit();
				} else {
					if (type == 0) {
						productAdd();
					}
				}
			} else {
				Param param = new Param("");
				new BaseUrlManage().addUserInformation(param, this);
				param.setParameter("userId", BaseApplication.getInstance().userBean.userid);
				param.setParameter("userToken", BaseApplication.getInstance().userBean.usertoken);
				// The upload always sends prodId 0, in both new and edit mode.
				param.setParameter("prodId", 0);

				// 上传图片
				okHttpManage.execLoginRequest(AddShopProduceActivity.this,
						requestManage.pushImageRequest(AddShopProduceActivity.this, pas, param), new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								if (null != loadDialog && !isFinishing()) {
									loadDialog.dismiss();
								}
							}

							@Override
							public void onSuccess(ReturnValue result) {
								// The "table" value of the JSON response is appended after the
								// remote URLs already in picurls.
								picurls = picurls + JsonUtil.getJsonValueByKey(result.Message, "table");
								if (type == 0) {
									productAdd();
								} else if (type == 1) {
									productEdit();
									// Edit mode marks the result OK right away; productEdit sets
									// it again when its own request succeeds.
									setResult(RESULT_OK, getIntent());
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								if (null != loadDialog && !isFinishing()) {
									loadDialog.dismiss();
								}
								ToastUtil.showToast(AddShopProduceActivity.this, result.Message);
							}
						});
			}
		}
	}


	/**
	 * 设置其他价格
	 */
	public void initPriceDialog() {
		final Dialog otherPriceDialog = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
		View outerView = LayoutInflater.from(this).inflate(R.layout.dialog_u_other_price, null);
		outerView.findViewById(com.kernal.smartvision.R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isSave = 0;
				if (otherPriceDialog != null)
					otherPriceDialog.dismiss();
			}
		});
		ListView lv_list = (ListView) outerView.findViewById(R.id.lv_list);

		if (produceInfo != null) {
			for (OtherPrice otherPrice : otherPrices) {
				if (StringUtil.isSame(otherPrice.key, "wholesaleprice")) {
					otherPrice.value = produceInfo.wholesaleprice;
				} else if (StringUtil.isSame(otherPrice.key, "standbyprice1")) {
					otherPrice.value = produceInfo.standbyprice1;
				} else if (StringUtil.isSame(otherPrice.key, "standbyprice2")) {
					otherPrice.value = produceInfo.standbyprice2;
				} else if (StringUtil.isSame(otherPrice.key, "consultprice")) {
					otherPrice.value = produceInfo.consultprice;
				} else if (StringUtil.isSame(otherPrice.key, "standbyprice3")) {
					otherPrice.value = produceInfo.standbyprice3;
				} else if (StringUtil.isSame(otherPrice.key, "transferprice")) {
					otherPrice.value = produceInfo.transferprice;
				} else if (StringUtil.isSame(otherPrice.key, "batchprice")) {
					otherPrice.value = produceInfo.batchprice;
				} else if (StringUtil.isSame(otherPrice.key, "counterclaimprice")) {
					otherPrice.value = produceInfo.counterclaimprice;
				} else if (StringUtil.isSame(otherPrice.key, "xpartsprice")) {
					otherPrice.value = produceInfo.xpartsprice;
				} else if (StringUtil.isSame(otherPrice.key, "lastpurprice")) {
					otherPrice.value = produceInfo.lastpurprice;
				} else if (StringUtil.isSame(otherPrice.key, "retailprice")) {
					otherPrice.value = produceInfo.retailprice;
				}
			}
		}
		// The adapter receives the same otherPrices objects that productAdd and productEdit later
		// read.
		OtherPriceAdapt otherPriceAdapt = new OtherPriceAdapt(this, otherPrices, produceInfo);
		lv_list.setAdapter(otherPriceAdapt);
		outerView.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isSave = 1;
				if (otherPriceDialog != null)
					otherPriceDialog.dismiss();

			}
		});
		otherPriceDialog.show();
		Window window = otherPriceDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// 添加动画
		window.setWindowAnimations(R.style.mystyle);

		// Width is the screen width minus 32dp converted to pixels, and the height wraps the
		// content.
		window.setLayout(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 32.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		otherPriceDialog.setContentView(outerView);
		otherPriceDialog.setCanceledOnTouchOutside(true);

		languagePresenter.setTextLanguageToTv(outerView.findViewById(R.id.tv_save));
		languagePresenter.setTextLanguageToTv(outerView.findViewById(com.kernal.smartvision.R.id.tv_cancle));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				// After finishing, deletes the FileHelper.CACHETEMPIMAGE directory.
				FileHelper.deleteDir(FileHelper.CACHETEMPIMAGE);
				break;

			case R.id.tv_class:
				Intent intent = new Intent(this, SelectShopClassficActivity.class);
				startActivityForResult(intent, 100);
				break;
			case R.id.tv_more:
				Intent intent1 = new Intent(this, ShopProducMoreActivity.class);
				// produceInfo may be null for a new product; the "more" screen returns its
				// attributes under request 102.
				intent1.putExtra("produceInfo", produceInfo);
				startActivityForResult(intent1, 102);
				break;
			case R.id.tv_car_fit:
				Intent intent2 = new Intent(this, ApplicableModelsActivity.class);
				// Only new mode forwards deleteCarIdStr, which onResume takes from the app-wide
				// store.
				if (type == 0) {
					intent2.putExtra("deleteCarIdStr", deleteCarIdStr);
				}
				intent2.putExtra("type", type);
				intent2.putExtra("produceInfo", produceInfo);
				intent2.putExtra("caridsoneStr", caridsoneStr);
				intent2.putExtra("caridstwoStr", caridstwoStr);
				intent2.putExtra("caridsthreeStr", caridsthreeStr);
				startActivityForResult(intent2, 101);
				break;
			// In both modes validate runs first. With images, addUpload shows its own loading
			// dialog and builds picurls; without images the dialog is shown here and picurls is
			// sent as it stands.
			case R.id.tv_finish:
				if (type == 0) {
					if (validate()) {
						if (mList != null && mList.size() > 0) {
							addUpload();
						} else {
							loadDialog = DialogUtil.createLoadingDialog(AddShopProduceActivity.this, getString(R.string.wait));
							loadDialog.setCanceledOnTouchOutside(false);
							if (loadDialog != null && !isFinishing()) {
								loadDialog.show();
							}
							productAdd();
						}
					}

				} else if (type == 1) {
					if (validate()) {
						if (mList != null && mList.size() > 0) {
							addUpload();
						} else {
							loadDialog = DialogUtil.createLoadingDialog(AddShopProduceActivity.this, getString(R.string.wait));
							loadDialog.setCanceledOnTouchOutside(false);
							if (loadDialog != null && !isFinishing()) {
								loadDialog.show();
							}
							productEdit();
						}
					}

				}
				break;

			case R.id.tv_other_price:
				initPriceDialog();
				break;
		}

	}

	/**
	 * Checks the drawing number, name and price in that order; the first empty one shows a toast
	 * and returns false. The price is only checked for being empty, not parsed.
	 */
	private boolean validate() {

		if (StringUtil.isEmpty(etDrawno.getText().toString())) {
			ToastUtil.showToast(getApplicationContext(), "图号不能为空");
			return false;
		}

		if (StringUtil.isEmpty(etName.getText().toString())) {
			ToastUtil.showToast(getApplicationContext(), "名称不能为空");
			return false;
		}

		if (StringUtil.isEmpty(etPrice.getText().toString())) {
			ToastUtil.showToast(getApplicationContext(), "价格不能为空");
			return false;
		}
		return true;
	}

	/**
	 * 编辑商品
	 */
	private void productEdit() {
		String code = etCode.getText().toString();
		// The code is required only when its row is shown; the loading dialog the caller opened is
		// dismissed before returning.
		if (isAutomaticCode == 1 && StringUtil.isEmpty(code)) {
			if (null != loadDialog) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), "编码不能为空");
			return;
		}
		Param param = new Param("ProductsAction.ProductEdit");

		// Prefers the id of the loaded product and falls back to the id from the intent.
		param.setParameter("pid", produceInfo != null ? produceInfo.id : idStr);
		new BaseUrlManage().addUserInformation(param, this);
		param.setParameter("drawingno", etDrawno.getText().toString());
		param.setParameter("name", etName.getText().toString());
		param.setParameter("remark", etDesc.getText().toString());
		param.setParameter("retailprice", etPrice.getText().toString());

		param.setParameter("typename", classnameStr);
		param.setParameter("typeid", classIdStr);
		param.setParameter("fitcarname", fitcarnameStr);

		param.setParameter("barcode", barcodeStr);
		param.setParameter("spec", specStr);
		param.setParameter("code", code);
		param.setParameter("featurecodes", featurecodeStr);
		param.setParameter("brandname", brandNameStr);
		param.setParameter("addressname", addressnameStr);
		param.setParameter("categoryid", categoryidStr);
		param.setParameter("categoryname", categorynameStr);
		param.setParameter("packnumber", packnumberStr);

		param.setParameter("unitname", unitnameStr);
		// weight goes through StringUtil.parseEmpty because it is set only by the "more" screen.
		param.setParameter("weight", StringUtil.parseEmpty(weightStr));
		
		param.setParameter("picurls", picurls);
		param.setParameter("upperlimit", upperlimit);
		param.setParameter("lowerlimit", lowerlimit);
		param.setParameter("standardnumber", standardnumber);

		for (OtherPrice otherPrice : otherPrices) {
			param.setParameter(otherPrice.key, otherPrice.value);
		}
		okHttpManage.execRequest(AddShopProduceActivity.this, requestManage.postRequest(AddShopProduceActivity.this, param),
				new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						if (null != loadDialog && !AddShopProduceActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}

					}

					@Override
					public void onSuccess(ReturnValue result) {
						if (null != loadDialog && !AddShopProduceActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						setResult(RESULT_OK, getIntent());
						ToastUtil.showToast(AddShopProduceActivity.this.getApplicationContext(), result.Message);
						finish();

					}

					@Override
					public void onFailure(ReturnValue result) {
						if (null != loadDialog && !AddShopProduceActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(AddShopProduceActivity.this.getApplicationContext(), result.Message);
					}
				});
	}

	/**
	 * 添加商品
	 */
	private void productAdd() {
		String code = etCode.getText().toString();
		if (isAutomaticCode == 1 && StringUtil.isEmpty(code)) {
			if (null != loadDialog) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), "编码不能为空");
			return;
		}
		Param param = new Param("ProductsAction.ProductAdd");
		new BaseUrlManage().addUserInformation(param, this);
		param.setParameter("drawingno", etDrawno.getText().toString());
		param.setParameter("name", etName.getText().toString());
		param.setParameter("remark", etDesc.getText().toString());
		param.setParameter("retailprice", etPrice.getText().toString());
		param.setParameter("stocknum", etInventory.getText().toString());
		param.setParameter("typename", classnameStr);
		param.setParameter("typeid", classIdStr);
		param.setParameter("fitcarname", fitcarnameStr);
		param.setParameter("barcode", barcodeStr);
		param.setParameter("spec", specStr);
		param.setParameter("code", code);
		param.setParameter("featurecodes", featurecodeStr);
		param.setParameter("brandname", brandNameStr);
		param.setParameter("addressname", addressnameStr);
		param.setParameter("categoryid", categoryidStr);
		param.setParameter("categoryname", categorynameStr);
		param.setParameter("packnumber", packnumberStr);
		param.setParameter("unitname", unitnameStr);
		if (isShelf == 0) {
			param.setParameter("onlinestate", 0);
		} else {
			param.setParameter("onlinestate", 1);
		}

		// Drops one trailing comma, so "u1,u2," becomes "u1,u2"; a value ending in anything else
		// is sent unchanged.
		if (!StringUtil.isEmpty(picurls)) {
			String lastString = picurls.substring(picurls.length() - 1, picurls.length()).trim();
			if (StringUtil.isSame(lastString, ",")) {
				picurls = picurls.substring(0, picurls.length() - 1);
			}
		}
		
		param.setParameter("picurls", picurls);
		param.setParameter("weight", StringUtil.parseEmpty(weightStr));
		param.setParameter("caridsone", caridsoneStr);
		param.setParameter("caridstwo", caridstwoStr);
		param.setParameter("caridsthree", caridsthreeStr);
		param.setParameter("upperlimit", upperlimit);
		param.setParameter("lowerlimit", lowerlimit);
		param.setParameter("standardnumber", standardnumber);
		for (OtherPrice otherPrice : otherPrices) {
			// Extra prices count only if the dialog was closed with save; otherwise each key is
			// sent as "0".
			if (isSave == 1) {
				param.setParameter(otherPrice.key, otherPrice.value);
			} else {
				param.setParameter(otherPrice.key, "0");
			}
		}
		okHttpManage.execRequest(AddShopProduceActivity.this, requestManage.postRequest(AddShopProduceActivity.this, param),
				new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						if (null != loadDialog && !AddShopProduceActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(ReturnValue result) {
						if (null != loadDialog && !AddShopProduceActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(AddShopProduceActivity.this.getApplicationContext(), result.Message);
						setResult(RESULT_OK, getIntent());
						finish();
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (null != loadDialog && !AddShopProduceActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(AddShopProduceActivity.this.getApplicationContext(), result.Message);
					}
				});
	}

	/**
	 * Limits the total to 14 images, so with 10 already on the form the picker allows 4 more. The
	 * selection returns under request 99.
	 */
	public void addImageView() {
		Intent it = new Intent(this, AddSelectImageViewActivity.class);
		it.putExtra("selectcount", 14 - mList.size());
		it.putExtra("isshowphoto", true);
		startActivityForResult(it, 99);

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		// A non-empty "result" list is sent to ImageDispose01Activity (request 25); with no
		// images, a non-empty "barcodeStr" starts a product search instead.
		if (resultCode == RESULT_OK && requestCode == 99) {
			if (data != null) {
				ArrayList<String> result = data.getStringArrayListExtra("result");
				ArrayList<String> mPicList = new ArrayList<String>();
				String barcodeUrl = data.getStringExtra("barcodeStr");
				if (result != null && result.size() > 0) {
					selectImageView.clear();
					selectImageView.addAll(result);
					Intent intent = new Intent(AddShopProduceActivity.this, ImageDispose01Activity.class);
					intent.putExtra("listImagfeile", selectImageView);
					intent.putExtra("peiId", idStr);
					// One blank entry per image; the same list is passed for both the titles and
					// the name packs.
					for (int j = 0; j < selectImageView.size(); j++) {
						mPicList.add("");
					}
					intent.putExtra("listImageTitle", mPicList);
					intent.putExtra("listNamePag", mPicList);
					startActivityForResult(intent, 25);
				} else if (!StringUtil.isEmpty(barcodeUrl)) {
					getSearchMateriels(barcodeUrl, "");
				}
			}
		} else if (requestCode == 25 && resultCode == 11) {
			if (idStr != null) {
				ArrayList<String> listImagfeile = data.getStringArrayListExtra("listImagfeile");
				selectImageView.clear();
				selectImageView.addAll(listImagfeile);
				loading();

			} else {
				listImagfeile = data.getStringArrayListExtra("listImagfeile");

				listImageTitle = data.getStringArrayListExtra("listImageTitle");

				listNamePag = data.getStringArrayListExtra("listNamePag");
				mList.addAll(listImagfeile);
				mListTitle.addAll(listImageTitle);
				mListNamePag.addAll(listNamePag);
				mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(AddShopProduceActivity.this, mList, nameStr, mListTitle, mListNamePag);
				gridView.setAdapter(mShopProduceAddImageViewAdapt);
			}
		} else if (RESULT_OK == resultCode && requestCode == 100) {
			if (data != null) {
				classIdStr = data.getStringExtra("id");
				classnameStr = data.getStringExtra("name");
				tvClass.setText(classnameStr);
			}

		} else if (RESULT_OK == resultCode && requestCode == 101) {
			if (data != null) {
				caridsoneStr = data.getStringExtra("caridsone");
				caridstwoStr = data.getStringExtra("caridstwo");
				caridsthreeStr = data.getStringExtra("caridsthree");
				fitcarnameStr = data.getStringExtra("fitcarname");
			}
			tvCarFit.setText("");
			Drawable drawable = getResources().getDrawable(R.mipmap.iv_car_more);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvCarFit.setCompoundDrawables(null, null, drawable, null);

		} else if (RESULT_OK == resultCode && requestCode == 102) {
			if (data != null) {
				barcodeStr = data.getStringExtra("barcode");
				specStr = data.getStringExtra("spec"); // 型号
				featurecodeStr = data.getStringExtra("featurecodes");
				brandNameStr = data.getStringExtra("brandname");
				addressnameStr = data.getStringExtra("addressname");
				categoryidStr = data.getStringExtra("categoryid");
				categorynameStr = data.getStringExtra("categoryname");
				packnumberStr = data.getStringExtra("packnumber");
				unitnameStr = data.getStringExtra("unitname");
				upperlimit = data.getStringExtra("up_limit");
				lowerlimit = data.getStringExtra("low_limit");
				standardnumber = data.getStringExtra("biaozhunInventory");
				weightStr = data.getStringExtra("weight");
			}
		} else if (RESULT_OK == resultCode && requestCode == 103) {
			if (data != null) {
				produceInfo = (ProduceInfo) data.getSerializableExtra("produceInfo");
				oldDrawNoStr = produceInfo.drawingno;
				oldNameStr = produceInfo.name;
				setdata(0);
			}
		} else if (requestCode == 99) {
			if (resultCode == RESULT_OK) {
				if (data != null) {

					String productId = data.getStringExtra("productId");
					Intent intent = new Intent();
					intent.putExtra("barcodeStr", productId);
					setResult(RESULT_OK, intent);
					finish();
				}

			}
		} else if (requestCode == 17 && resultCode == 11) {// 更新列表
			listEnd = data.getStringArrayListExtra("listEnd");
			mList.clear();

			if (listEnd != null) {
				mList.addAll(listEnd);

			}
			mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(AddShopProduceActivity.this, mList, idStr, nameStr);
			gridView.setAdapter(mShopProduceAddImageViewAdapt);

		} else if (requestCode == 17 && resultCode == 12) {// 更新列表
			listImagfeile.clear();
			listImageTitle.clear();
			listNamePag.clear();
			mList.clear();
			listImagfeile = data.getStringArrayListExtra("listImagfeile");
			listImageTitle = data.getStringArrayListExtra("listImageTitle");
			listNamePag = data.getStringArrayListExtra("listNamePag");
			if (listImagfeile != null) {
				mList.addAll(listImagfeile);
			}
			mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(AddShopProduceActivity.this, mList, nameStr, listImageTitle, listNamePag);

			gridView.setAdapter(mShopProduceAddImageViewAdapt);
		} else if (requestCode == 18 && resultCode == 3) {
			if ("newShop".equals(data.getStringExtra("tag"))) {
				listImagfeile = data.getStringArrayListExtra("listImagfeile");
				listImageTitle = data.getStringArrayListExtra("listImageTitle");
				listNamePag = data.getStringArrayListExtra("listNamePag");
				if (listImagfeile != null) {
					mList.addAll(listImagfeile);
				}
				if (listImageTitle != null) {
					mListTitle.addAll(listImageTitle);
				}
				if (listNamePag != null) {
					mListNamePag.addAll(listNamePag);
				}
				mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(AddShopProduceActivity.this, mList, nameStr, mListTitle, mListNamePag);
				gridView.setAdapter(mShopProduceAddImageViewAdapt);
			} else {
				getProducts();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Object deleteCarId = BaseApplication.getInstance().get("deleteCarIdStr");
		if (!StringUtil.isEmpty(deleteCarId) && !StringUtil.isEmpty(deleteCarId.toString())) {
			deleteCarIdStr = deleteCarId.toString();
		}
		BaseApplication.getInstance().put("deleteCarIdStr", "");

		Object cleandata = BaseApplication.getInstance().get("cleandata");
		if (!StringUtil.isEmpty(cleandata) && !StringUtil.isEmpty(cleandata.toString())) {
			tvCarFit.setText(languagePresenter.getTextLanguageMessage("空"));
			tvCarFit.setCompoundDrawables(null, null, null, null);
		}
		BaseApplication.getInstance().put("cleandata", "");

	}

	@Override
	protected void onDestroy() {
		mList = null;
		selectImageView = null;
		mShopProduceAddImageViewAdapt = null;
		System.gc();
		super.onDestroy();

	}

	/**
	 * Opens the scanner with addepcdata 1 under request 99, so a returned "barcodeStr" without a
	 * "result" list starts a product search.
	 */
	public void scanCode() {
		Intent it = new Intent(this, MipcaActivityCapture.class);
		it.putExtra("addepcdata", 1);
		startActivityForResult(it, 99);
	}
}
