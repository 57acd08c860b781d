/*
 * Creates, edits or handles signing for a customer record, chosen by an integer mode read from the
 * launch intent, and posts the collected fields to the server. initData copies the mode and any
 * passed record map into string fields; initView shows the matching layout blocks and fills them,
 * and in mode 4 first fetches the record before setSignValue fills the signing views. A photo of a
 * card is resized, saved, uploaded and sent to a recognizer on a worker thread whose reply comes
 * back through mHandler to fill the form. showCustomDialog runs a type-driven fuzzy search as the
 * user types and reports a picked row or free text through a callback interface.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.PpwCustomAreaAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.SerializableMap;
import com.synetec.keepcarhelp.common.CommonWarehouse;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.login.bean.BusinessCardRecognition;
import com.synetec.keepcarhelp.login.bean.BusinessCardRecognitionAddress;
import com.synetec.keepcarhelp.login.bean.BusinessCardRecognitionTel;
import com.synetec.keepcarhelp.util.Bimp;
import com.synetec.keepcarhelp.util.CardRecognizeRestAPI;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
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
 * 新增和修改客户
 *
 */
public class PayAlterCustomActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Form inputs bound in initView; in mode 2 the save path copies them into the string fields
	 * before alterCustom, in mode 1 addCustom reads them directly, and in modes 3 and 4 only the
	 * name input is filled and it is locked.
	 */
	EditText etCustomname, etAddress, etContact, etMobile, etRemark, etShowFile, etCompanyTel;
	LinearLayout lyAddNew;
	ImageView  ivBusiness;
	RelativeLayout rlChangeContent;
	/**
	 * Stays 0 when the intent lacks the extra; then initView shows no mode-specific block and
	 * tapping save only re-enables the button.
	 */
	int isadd = 0;//新增是1   修改是2    3和4 就是签约处理
	/**
	 * Record being edited or signed: taken from the intent's SerializableMap in modes 2 and 3, an
	 * empty map in mode 4 until getCustomerCompanyInfo replaces it with the first fetched row, and
	 * left unassigned in mode 1, whose save path never reads it.
	 */
	Map<String, Object> map;
	protected String mCarIdStr;//车品牌id
	protected String mMengIdStr;//关联盟商  是公司编号
	public String mProdIdStr;//配件的wbcode
	int pageIndex = 1;//默认是第一页
	/**
	 * Values sent by alterCustom. linkidStr, rstate, iscreate and customidStr start as empty
	 * strings; the rest stay null until initData, initView, a picker result or a server reply sets
	 * them.
	 */
	String nameStr, addStr, linkmanStr, linkidStr = "", remarkStr,
			customertypeidStr, mobileStr, areaidStr, companyTelStr,
			areanameStr, ispaStr, rstate = "", iscreate = "", managelicenceStr, organizationcodeStr, customerxpartsidStr, customidStr = "";
	List<Map<String, Object>> mCustomerMerges;
	PpwCustomAreaAdapt ppwCustomAreaAdapt;
	XListView ppwListView;


	TextView tvShowFile;
	TextView tvCustomType, tvArea, tvShopBiaoshi;
	TextView tvContact, tvAddress, tvMobile, tvSignCustomType,
			tvCompareDesc, tvApplyRemark;

	/**
	 * Built in onCreate from this activity; the search dialog's text watcher calls its list
	 * queries.
	 */
	private CommonWarehouse commonWarehouse;
	LinearLayout lyIsBuild;
	ImageView ivFand, ivZheng;
	/**
	 * Path returned by ImageUtil.takePhoto, kept so onActivityResult can read the captured image
	 * when the camera result arrives.
	 */
	String takePhotoPathStr;
	/**
	 * 0 when iv_zheng was tapped, 1 for iv_fand; decides which preview shows the processed photo
	 * and which card URL the upload fills.
	 */
	int zhengType;
	PopupWindow mCustomPw;
	/**
	 * Filled by initdata from the recognizer's JSON; setvalue uses only the first organization,
	 * name and address entries but scans every telephone entry.
	 */
	List<BusinessCardRecognition> organizationList;
	List<BusinessCardRecognition> nameArray;
	List<BusinessCardRecognitionTel> telArray;
	List<BusinessCardRecognitionAddress> addressArray;
	/**
	 * Set by addUpload's success callback from the reply's 'table' value and sent by addCustom, so
	 * they are null if the user saves before any upload succeeds.
	 */
	String cardFrontUrl, cardBackUrl;

	/**
	 * Order matters: commonWarehouse and the intent fields must exist before initView, which reads
	 * isadd, map and the name fields to choose and fill the layout and, in mode 4, starts a
	 * network request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_alter_custom);
		commonWarehouse = new CommonWarehouse(this);
		initData();
		initView();
	}

	/**
	 * Reads the mode from the 'isaddoralter' extra and, for modes other than 1 and 4, copies known
	 * keys of the passed map into string fields, skipping any value StringUtil.isEmpty rejects so
	 * the field keeps its earlier value. Example: mode 2 with map {customerid: "12", myname: "A"}
	 * gives customidStr "12" and nameStr "A", while linkman and mobile come from separate extras.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			isadd = intent.getIntExtra("isaddoralter", 0);
			// Mode 4 carries only the other company's id here; the record is fetched later by
			// getCustomerCompanyInfo, and the empty map keeps the map lookups in alterCustom and
			// initView from hitting null meanwhile.
			if (isadd == 4) {
				customerxpartsidStr = intent.getStringExtra("customerxpartsid");
				map = new HashMap<String, Object>();
			} else {
				if (isadd != 1) {
					if (isadd == 2) {
						// In mode 2 the contact name, link id and mobile come from dedicated
						// extras; in mode 3 they come from the map's 'linkman' and 'mobile' keys
						// below instead.
						linkidStr = intent.getStringExtra("linkidStr");
						linkmanStr = intent.getStringExtra("linkman");
						mobileStr = intent.getStringExtra("mobileStr");
					}
					SerializableMap serializableExtra = (SerializableMap) intent.getSerializableExtra("serializablemap");
					if (serializableExtra != null)
						map = serializableExtra.getMap();
					// An absent extra, or one whose getMap returns null, still leaves an empty map
					// for the lookups that follow.
					if (map == null)
						map = new HashMap<String, Object>();
					if (!StringUtil.isEmpty(map.get("customerid")))
						customidStr = map.get("customerid").toString();
					if (isadd == 3) {
						if (!StringUtil.isEmpty(map.get("linkman")))
							linkmanStr = map.get("linkman").toString();
						if (!StringUtil.isEmpty(map.get("mobile")))
							mobileStr = map.get("mobile").toString();
					}
					if (!StringUtil.isEmpty(map.get("myname"))) {
						nameStr = map.get("myname").toString();
					}
					if (!StringUtil.isEmpty(map.get("customertypeid"))) {
						customertypeidStr = map.get("customertypeid").toString();

					}

					if (!StringUtil.isEmpty(map.get("address"))) {
						addStr = map.get("address").toString();
					}

					// The same 'mobile' key also feeds companyTelStr, so in mode 3 the contact
					// mobile and company phone start with one value.
					if (!StringUtil.isEmpty(map.get("mobile"))) {
						companyTelStr = map.get("mobile").toString();
					}
					if (!StringUtil.isEmpty(map.get("remark"))) {
						remarkStr = map.get("remark").toString();
					}

				}
			}
		}
	}

	/**
	 * Binds the views, then branches on isadd: modes 1 and 2 show the editable blocks and the
	 * company phone row, while modes 3 and 4 hide them, show the signing block, and wire the radio
	 * buttons that set rstate and iscreate.
	 */
	private void initView() {
		lyAddNew = (LinearLayout) findViewById(R.id.ly_add_new);

		ivFand = (ImageView) findViewById(R.id.iv_fand);
		ivZheng = (ImageView) findViewById(R.id.iv_zheng);
		ivFand.setOnClickListener(this);
		ivZheng.setOnClickListener(this);

		rlChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
		rlChangeContent.setVisibility(View.VISIBLE);
		rlChangeContent.setOnClickListener(this);
		TextView tvChangeContent = (TextView) findViewById(R.id.tv_change_content);
		tvChangeContent.setText("保存");
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.rl_back).setOnClickListener(this);
		// Captured by the radio listeners below: it is shown only when the no-build-files option
		// becomes checked and hidden when that option or the sign option is unchecked.
		LinearLayout ly_dynamic_show = (LinearLayout) findViewById(R.id.ly_dynamic_show);
		tvShowFile = (TextView) findViewById(R.id.tv_show_file);
		tvShowFile.setOnClickListener(this);
		tvCustomType = (TextView) findViewById(R.id.tv_custom_type);
		tvCustomType.setOnClickListener(this);
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvArea.setOnClickListener(this);
		tvShopBiaoshi = (TextView) findViewById(R.id.tv_shop_biaoshi);
		tvShopBiaoshi.setOnClickListener(this);

		LinearLayout lySignApply = (LinearLayout) findViewById(R.id.ly_sign_apply);
		LinearLayout lySignContent = (LinearLayout) findViewById(R.id.ly_sign_content);
		LinearLayout lyContent1 = (LinearLayout) findViewById(R.id.ly_content1);
		LinearLayout lyContent2 = (LinearLayout) findViewById(R.id.ly_content2);
		etCustomname = (EditText) findViewById(R.id.et_customname);
		etAddress = (EditText) findViewById(R.id.et_address);
		etContact = (EditText) findViewById(R.id.et_contact);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etRemark = (EditText) findViewById(R.id.et_remark);
		LinearLayout lyCompanyTel = (LinearLayout) findViewById(R.id.ly_company_tel);
		etCompanyTel = (EditText) findViewById(R.id.et_company_tel);
		// A new customer defaults ispaStr to "1" with the matching label, so saving without
		// opening the shop-flag picker still sends a value.
		if (isadd == 1) {
			lyCompanyTel.setVisibility(View.VISIBLE);
			lySignApply.setVisibility(View.GONE);
			lyContent1.setVisibility(View.VISIBLE);
			lyContent2.setVisibility(View.VISIBLE);
			tvTitle.setText("新增客户");
			ispaStr = "1";
			tvShopBiaoshi.setText("已开通");
			lyAddNew.setVisibility(View.VISIBLE);
		} else if (isadd == 2) {
			tvTitle.setText("修改客户");
			lyCompanyTel.setVisibility(View.VISIBLE);
			lySignApply.setVisibility(View.GONE);
			lyContent1.setVisibility(View.VISIBLE);
			lyContent2.setVisibility(View.VISIBLE);
			etCustomname.setText(nameStr);
			if (!StringUtil.isEmpty(map.get("ctypename")))
				tvCustomType.setText(map.get("ctypename").toString());
			if (!StringUtil.isEmpty(map.get("areaid")))
				areaidStr = map.get("areaid").toString();
			if (!StringUtil.isEmpty(map.get("areaname"))) {
				areanameStr = map.get("areaname").toString();
				tvArea.setText(areanameStr);
			}
			etRemark.setText(remarkStr);
			etAddress.setText(addStr);
			etCompanyTel.setText(companyTelStr);
			etMobile.setText(mobileStr);
			etContact.setText(linkmanStr);
			// The value is parsed as a number, so both "1" and 1.0 count as open and give "1"; any
			// other number, such as 0, gives "0". When the key is empty, ispaStr stays null.
			if (!StringUtil.isEmpty(map.get("ispass")))
				if (StringUtil.parseDouble(map.get("ispass").toString()) == 1) {
					ispaStr = "1";
					tvShopBiaoshi.setText("已开通");
				} else {
					ispaStr = "0";
					tvShopBiaoshi.setText("未开通");
				}

		} else if (isadd == 3 || isadd == 4) {
			lyCompanyTel.setVisibility(View.GONE);
			tvTitle.setText("签约处理");
			// Defaults that stand until a radio listener changes them; alterCustom sends both as
			// they are at save time.
			rstate = "1";
			iscreate = "1";
			tvSignCustomType = (TextView) findViewById(R.id.tv_sign_custom_type);
			tvContact = (TextView) findViewById(R.id.tv_contact);
			tvMobile = (TextView) findViewById(R.id.tv_mobile);
			tvAddress = (TextView) findViewById(R.id.tv_address);
			tvCompareDesc = (TextView) findViewById(R.id.tv_compare_desc);
			tvApplyRemark = (TextView) findViewById(R.id.tv_apply_remark);
			ivBusiness = (ImageView) findViewById(R.id.iv_business);
			lySignContent.setVisibility(View.VISIBLE);
			lySignApply.setVisibility(View.VISIBLE);
			lyContent1.setVisibility(View.GONE);
			lyContent2.setVisibility(View.GONE);
			lyIsBuild = (LinearLayout) findViewById(R.id.ly_is_build);
			RadioButton rbSin = (RadioButton) findViewById(R.id.rb_sin);
			final RadioButton rbNoBuildFiles = (RadioButton) findViewById(R.id.rb_no_build_files);
			final RadioButton rbuildFiles = (RadioButton) findViewById(R.id.rb_build_files);
			// Checking sign sets rstate "1", shows the build choice, checks build-files and
			// unchecks no-build-files, which, if it was checked, fires its listener to set
			// iscreate "1" and hide the dynamic block. Unchecking sign sets rstate "0" and hides
			// both blocks.
			rbSin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
					if (isChecked) {
						rstate = "1";
						lyIsBuild.setVisibility(View.VISIBLE);
						rbuildFiles.setChecked(true);
						rbNoBuildFiles.setChecked(false);
					} else {
						rstate = "0";
						lyIsBuild.setVisibility(View.GONE);
						ly_dynamic_show.setVisibility(View.GONE);
					}
				}
			});
			// iscreate is "0" only while no-build-files is checked; the dynamic block follows the
			// same state.
			rbNoBuildFiles.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
					if (isChecked) {
						iscreate = "0";
						ly_dynamic_show.setVisibility(View.VISIBLE);
					} else {
						iscreate = "1";
						ly_dynamic_show.setVisibility(View.GONE);
					}
				}
			});
			// Mode 4 fills the signing views only after the fetch succeeds; mode 3 already has its
			// map from the intent and fills them at once.
			if (isadd == 4) {
				getCustomerCompanyInfo();
			} else {
				setSignValue();
			}
		}
	}

	/**
	 * 显示签约处理的客户信息
	 */
	private void setSignValue() {
		// Called from initView in mode 3 and from the fetch callback in mode 4, so it reads only
		// fields set by initData or by that callback, and the views it uses must have been bound
		// in initView's mode 3/4 branch. The 'shortname' value is kept as organizationcodeStr for
		// alterCustom.
		if (!StringUtil.isEmpty(map.get("shortname"))) {
			organizationcodeStr = map.get("shortname").toString();
		}
		if (!StringUtil.isEmpty(map.get("ctypename"))) {
			tvSignCustomType.setText(map.get("ctypename").toString());
		}

		if (!StringUtil.isEmpty(map.get("areaname"))) {
			tvCompareDesc.setText(map.get("areaname").toString());
		}
		// In modes 3 and 4 alterCustom sends nameStr rather than this input's text, so the input
		// only displays the name.
		etCustomname.setText(nameStr);
		etCustomname.setTextColor(getResources().getColor(
				com.synetec.common.R.color.black));
		etCustomname.setEnabled(false);  // 不允许编辑
		tvContact.setText(linkmanStr);
		tvMobile.setText(mobileStr);
		tvAddress.setText(addStr);
		tvApplyRemark.setText(remarkStr);
		// The licence URL is kept in managelicenceStr for alterCustom; tapping the thumbnail opens
		// ViewPagerActivity with a one-item list under 'mUrls'.
		if (!StringUtil.isEmpty(map.get("managelicence"))) {
			managelicenceStr = map.get("managelicence").toString();
			if (!StringUtil.isEmpty(managelicenceStr)) {
				ImageLoaderUtil
						.loadDefaultImage(managelicenceStr, ivBusiness);
				ivBusiness.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(PayAlterCustomActivity.this, ViewPagerActivity.class);
						List<String> mUrls = new ArrayList<String>();
						mUrls.add(managelicenceStr);
						intent.putExtra("mUrls", (Serializable) mUrls);
						startActivity(intent);
					}
				});
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches every click this activity registered on itself: back, save, the three
		// pickers, the two card images and the customer-file search.
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_change_content:
				//点击保存或者申请
				rlChangeContent.setEnabled(false);
				if (isadd == 1) {
					if (validate()) {
						addCustom();
					} else {
						rlChangeContent.setEnabled(true);
					}
				} else if (isadd == 2) {
					if (validate()) {
						// Edit mode copies the inputs into the fields because alterCustom sends
						// fields, not view text; add mode reads the views itself inside addCustom.
						nameStr = etCustomname.getText().toString();
						addStr = etAddress.getText().toString();
						linkmanStr = etContact.getText().toString();
						remarkStr = etRemark.getText().toString();
						mobileStr = etMobile.getText().toString();
						companyTelStr = etCompanyTel.getText().toString();
						alterCustom();
					} else {
						rlChangeContent.setEnabled(true);
					}
				} else if (isadd == 3 || isadd == 4) {
					// Signing skips validate; the company phone row that validate checks is hidden
					// in these modes.
					alterCustom();
				} else {
					rlChangeContent.setEnabled(true);
				}
				break;
			case R.id.tv_area:
				// Each picker opens CustomTypeAreaActivity with a 'type' extra and its own request
				// code; onActivityResult uses 101 for area, 99 for the shop flag and 100 for
				// customer type to know which field the returned map fills.
				Intent areaintent = new Intent(this, CustomTypeAreaActivity.class);
				areaintent.putExtra("type", 1);
				startActivityForResult(areaintent, 101);
				break;
			case R.id.tv_shop_biaoshi:
				Intent doorintent = new Intent(this, CustomTypeAreaActivity.class);
				doorintent.putExtra("type", 2);
				startActivityForResult(doorintent, 99);
				break;
			case R.id.tv_custom_type:
				Intent typeintent = new Intent(this, CustomTypeAreaActivity.class);
				typeintent.putExtra("type", 0);
				startActivityForResult(typeintent, 100);
				break;

			case R.id.iv_fand:
			case R.id.iv_zheng:
				// Both card images share one flow; zhengType is set before the chooser opens so
				// mingpianShibei later knows which preview and which URL to fill.
				if (v.getId() == R.id.iv_zheng) {
					zhengType = 0;
				} else {
					zhengType = 1;
				}
				MyDialog.ShowDialog(this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {

					@Override
					public void confirm(String name) {
						if (name == "拍照") {
							// The file name is built from the current milliseconds, e.g.
							// img_<millis>.jpg; the path returned is stored because
							// onActivityResult reads the camera image from it, while a gallery
							// image is resolved from the result Uri.
							String path = "img_" + System.currentTimeMillis() + ".jpg";
							takePhotoPathStr = ImageUtil.takePhoto(PayAlterCustomActivity.this, path);
						} else if (name == "相册") {
							ImageUtil.choosePhoto(PayAlterCustomActivity.this);
						}
					}
				});
				break;
			case R.id.tv_show_file:
				// Opens the fuzzy search with type 5. A picked row closes the dialog and copies
				// its 'myname' into the label and its 'customerid' into customidStr, which
				// alterCustom sends; closing with empty text clears the label, and typed text
				// alone is ignored because setValue does nothing.
				showCustomDialog(0, tvShowFile.getText().toString(), 5, new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

					@Override
					public void setValue(String carStr) {
					}

					@Override
					public void noValueListenener() {
						tvShowFile.setText("");
					}

					@Override
					public void itemclick(int optionid) {
						if (mfuzzyQueryDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
							mfuzzyQueryDialog.dismiss();
						}
						Map<String, Object> mapItem = mListSearch.get(optionid);
						if (!StringUtil.isEmpty(mapItem.get("myname"))) {
							String dataTime = mapItem.get("myname").toString();
							tvShowFile.setText(dataTime);
						}
						if (!StringUtil.isEmpty(mapItem.get("customerid")))
							customidStr = mapItem.get("customerid").toString();
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Only the name and the company phone are required; the first empty one gets a toast and ends
	 * the check, so with both empty only the name message shows.
	 */
	private boolean validate() {
		String name = etCustomname.getText().toString();
		String companyTel = etCompanyTel.getText().toString();
		if (StringUtil.isEmpty(name)) {
			ToastUtil.showToast(getApplicationContext(), "客户名不能为空");
			return false;
		}
		if (StringUtil.isEmpty(companyTel)) {
			ToastUtil.showToast(getApplicationContext(), "公司电话不能为空");
			return false;
		}
		return true;
	}

	/**
	 * Receives recognizer results posted from addVCard's worker thread, so the form is updated on
	 * the thread that created this Handler. It first dismisses the shared loading dialog, which
	 * ends the recognizing dialog mingpianShibei showed; what 1 carries the JSON text for
	 * initdata, what 2 a message to toast.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (PayAlterCustomActivity.this.loadDialog != null) {
				loadDialog.dismiss();
			}
			switch (msg.what) {
				case 1:
					// msg.obj + "" turns the posted object into the string initdata expects.
					initdata(msg.obj + "");
					break;
				case 2:
					ToastUtil.showToast(
							getApplicationContext(), msg.obj + "");
					break;
				default:
					break;
			}
		}

		;
	};

	/**
	 * Copies recognized values into the inputs. The organization item is itself JSON, so it is
	 * turned into a map and its 'name' read, while the formatted name item is used as-is; lists
	 * that are null or empty leave their input unchanged.
	 */
	private void setvalue() {
		//客户名称
		if (etCustomname != null) {
			if (organizationList != null && organizationList.size() > 0) {
				BusinessCardRecognition bean = organizationList.get(0);
				Map<String, Object> map = JsonUtil.toMap(bean.item);
				etCustomname.setText(StringUtil.getMapValue(map, "name"));
			}
		}

		if (etContact != null) {
			if (nameArray != null && nameArray.size() > 0) {
				BusinessCardRecognition bean = nameArray.get(0);
				etContact.setText(bean.item);
			}
		}

		if (etAddress != null) {
			if (addressArray != null && addressArray.size() > 0) {
				BusinessCardRecognitionAddress bean = addressArray.get(0);
				// The four address parts are joined in country, region, locality, street order
				// with no separator, each passed through StringUtil.ifNull first.
				etAddress.setText(StringUtil.ifNull(bean.item.country) +
						StringUtil.ifNull(bean.item.region) +
						StringUtil.ifNull(bean.item.locality) +
						StringUtil.ifNull(bean.item.street));
			}
		}

		if (etCompanyTel != null) {
			if (telArray != null && telArray.size() > 0) {
				// There is no break here, so when several numbers are tagged 'cellular' the last
				// one fills the company phone input; the 'work' loop below stops at its first
				// match and fills the mobile input.
				for (BusinessCardRecognitionTel bean : telArray) {
					if (JsonUtil.toJsonStrList(bean.item.type).contains("cellular")) {
						etCompanyTel.setText(bean.item.number);
					}
				}
			}
		}

		if (etMobile != null) {
			if (telArray != null && telArray.size() > 0) {
				for (BusinessCardRecognitionTel bean : telArray) {
					if (JsonUtil.toJsonStrList(bean.item.type).contains("work")) {
						etMobile.setText(bean.item.number);
						break;
					}
				}
			}
		}
	}

	/**
	 * Handles photo results for card recognition first, then picker results keyed by 99, 100 and
	 * 101; a gallery result whose path cannot be resolved returns before the picker checks.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//名片识别相关
		if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {//拍照
			// The camera result is matched by request code alone and read from the path stored
			// when the camera was started.
			if (!StringUtil.isEmpty(takePhotoPathStr)) {
				mingpianShibei(takePhotoPathStr);
			}
		} else if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_CHOOSE_PHOTO) {
			if (data != null) {
				Uri uri = data.getData();
				if (!StringUtil.isEmpty(uri)) {
					// The gallery Uri is converted to a file path because mingpianShibei and Bimp
					// work on paths.
					String photoPath = ImageUtil.uriConverToPath(getApplicationContext(), uri);
					if (StringUtil.isEmpty(photoPath))
						return;
					mingpianShibei(photoPath);
				}
			}
		}


		// For requests 0 and 1 tempmap may be null, but it is only read for 99,
		// 100 and 101.
		if (resultCode == RESULT_OK && data != null) {
			SerializableMap tempmap = (SerializableMap) data.getSerializableExtra("seramap");
			// Each picker returns a map with 'id' and 'name': the id becomes the value sent to the
			// server and the name the label. Example: {id: "3", name: ...} on request 100 sets
			// customertypeidStr to "3" and updates the customer type label.
			if (requestCode == 99) {
				Map<String, Object> map1 = tempmap.getMap();
				ispaStr = map1.get("id").toString();
				tvShopBiaoshi.setText(map1.get("name").toString());
			} else if (requestCode == 100) {
				Map<String, Object> map1 = tempmap.getMap();
				customertypeidStr = map1.get("id").toString();
				tvCustomType.setText(map1.get("name").toString());
			} else if (requestCode == 101) {
				Map<String, Object> map1 = tempmap.getMap();
				areaidStr = map1.get("id").toString();
				areanameStr = map1.get("name").toString();
				tvArea.setText(areanameStr);
			}
		}
	}

	/**
	 * Shows a recognizing dialog, resizes the photo through Bimp.revitionImageSize and
	 * ImageUtil.zoomImage with 1024 and 768, and saves it through FileHelper. If a step throws
	 * IOException or no file is saved, the dialog is dismissed and nothing is uploaded or
	 * recognized; otherwise the dialog stays up until mHandler or an upload error closes it.
	 */
	private void mingpianShibei(String photoPath) {
		loadDialog = DialogUtil.createLoadingDialog(this, "正在识别");
		if (loadDialog != null) {
			loadDialog.show();
		}
		File outFile = null;
		Bitmap bm = null;
		try {
			bm = Bimp.revitionImageSize(photoPath);
			bm = ImageUtil.zoomImage(bm, 1024, 768);
			outFile = FileHelper.saveBitmap(bm);
		} catch (IOException e1) {
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
		}
		if (outFile == null) {
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			return;
		}
		// The bitmap goes to the preview for the tapped side and the file is uploaded for that
		// side; recognition runs for every saved file whatever zhengType holds.
		if (zhengType == 0) {
			ivZheng.setImageBitmap(bm);
			addUpload(outFile);
		} else if (zhengType == 1) {
			ivFand.setImageBitmap(bm);
			addUpload(outFile);
		}
		addVCard(outFile);
	}

	/**
	 * Uploads the saved image only when a user is logged in; the reply's 'table' value becomes the
	 * front or back URL that addCustom later sends. Error and failure dismiss the shared loading
	 * dialog, while success leaves it for mHandler to close.
	 */
	private void addUpload(File outFile) {
		if (BaseApplication.getInstance().userBean != null) {
			final int side = zhengType;
			Param params = new Param("");
			BaseUrlManage baseurl = new BaseUrlManage();
			baseurl.addUserInformation(params, this);
			params.setParameter("userId", BaseApplication.getInstance().userBean.userid);
			params.setParameter("userToken", BaseApplication.getInstance().userBean.usertoken);
			// The file is sent under the form name 'filename' by its absolute path, alongside the
			// user id and token added to params.
			Parametere parames = new Parametere("filename", outFile.getAbsolutePath());
			okHttpManage.execLoginRequest(this,
					requestManage.pushImageRequest(this, parames, params), new ResponseCallback() {
						@Override
						public void onError(Call call, ReturnValue result) {
							if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
								loadDialog.dismiss();
							}
						}

						@Override
						public void onSuccess(ReturnValue result) {
							// The side is taken when the upload starts, so a later tap on the
							// other side does not change which URL is filled.
							if (!StringUtil.isEmpty(result)) {
								if (side == 0)
									cardFrontUrl = JsonUtil.getJsonValueByKey(result.Message, "table");
								else if (side == 1)
									cardBackUrl = JsonUtil.getJsonValueByKey(result.Message, "table");
							}
						}

						@Override
						public void onFailure(ReturnValue result) {
							if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
								loadDialog.dismiss();
							}
							ToastUtil.showToast(
									getApplicationContext(), result.Message);
						}
					});
		}
	}

	/**
	 * CardRecognizeRestAPI.cardRecognize returns its result directly, so it runs on a new thread
	 * to stay off the UI thread; the result goes back through mHandler, and an empty result
	 * becomes a what 2 failure message.
	 */
	private void addVCard(final File outFile) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = CardRecognizeRestAPI.cardRecognize(outFile.getAbsolutePath());
				if (!StringUtil.isEmpty(result)) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = "识别失败";
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Parses the recognizer reply with fastjson into the four lists, then fills the inputs through
	 * setvalue. Any exception during parsing or filling is caught and dropped, so a malformed
	 * reply leaves the inputs as they were before the failing step.
	 */
	private void initdata(String obj) {
		if (!StringUtil.isEmpty(obj)) {
			try {
				com.alibaba.fastjson.JSONObject object = JSON.parseObject(obj);
				organizationList = JSON.parseArray(object.getString("organization"), BusinessCardRecognition.class);
				nameArray = JSONObject.parseArray(object.getString("formatted_name"), BusinessCardRecognition.class);
				telArray = JSONObject.parseArray(object.getString("telephone"), BusinessCardRecognitionTel.class);
				addressArray = JSONObject.parseArray(object.getString("address"), BusinessCardRecognitionAddress.class);
				this.setvalue();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 修改客户  需要记录客户的Id
	 */
	private void alterCustom() {
		// Shared by edit (mode 2) and signing (modes 3 and 4). It posts
		// CustomerAction.CustomerEdit built from fields rather than view text, so the caller must
		// copy inputs into fields first; success returns RESULT_OK and finishes, while a missing
		// login, error or failure re-enables the save button.
		if (BaseApplication.getInstance().userBean == null) {
			rlChangeContent.setEnabled(true);
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Param params = new Param("CustomerAction.CustomerEdit");
		// cid is added only when the map holds a customer id; in mode 4 that depends on the
		// fetched row containing one.
		if (!StringUtil.isEmpty(map.get("customerid")))
			params.setParameter("cid",
					map.get("customerid").toString());
		BaseUrlManage baseurl = new BaseUrlManage();
		baseurl.addUserInformation(params, this);
		// The vendor id and creator come from the logged-in user checked at the top of this
		// method.
		params.setParameter("vendorxpartsid",
				BaseApplication.getInstance().userBean.xpartscompanyid);
		params.setParameter("creater", BaseApplication.getInstance().userBean.userid);
		params.setParameter("name", nameStr);
		params.setParameter("customertypeid", customertypeidStr);
		params.setParameter("areaid", areaidStr);
		params.setParameter("areaname", areanameStr);
		params.setParameter("ispass", ispaStr);
		params.setParameter("address", addStr);
		params.setParameter("linkman", linkmanStr);
		params.setParameter("linkid", linkidStr);
		params.setParameter("remark", remarkStr);
		params.setParameter("mobie", mobileStr);
		params.setParameter("companymobile", companyTelStr);
		// In mode 4 getCustomerCompanyInfo copies 'customerxpartsid' into 'xpartsid', so this
		// branch also fires for fetched records.
		if (!StringUtil.isEmpty(map.get("xpartsid"))) {
			params.setParameter("xpartsid", StringUtil.exactValue(map.get("xpartsid").toString()));
		}
		params.setParameter("managelicence", managelicenceStr);
		params.setParameter("organizationcode", organizationcodeStr);
		// rstate and iscreate come from the signing radio buttons; in mode 2 they are sent as the
		// empty strings they start with.
		params.setParameter("rstate", rstate);

		params.setParameter("iscreate", iscreate);
		// customidStr comes from the passed map or from a row picked in the customer-file search.
		params.setParameter("customerid", customidStr);
		okHttpManage.execRequest(this,
				requestManage.postRequest(this, params), new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						rlChangeContent.setEnabled(true);
					}

					@Override
					public void onSuccess(ReturnValue result) {
						if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						// setResult comes before finish so the calling screen receives RESULT_OK.
						PayAlterCustomActivity.this.setResult(RESULT_OK);
						finish();
						ToastUtil.showToast(
								getApplicationContext(), result.Message);
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						rlChangeContent.setEnabled(true);
						ToastUtil.showToast(
								PayAlterCustomActivity.this, result.Message);
					}
				});
	}

	/**
	 * 新增客户
	 */
	private void addCustom() {
		// Posts CustomerAction.CustomerAdd with values read straight from the inputs plus the
		// picker fields and the card image URLs; unlike alterCustom it sends no customer id, link
		// id or signing flags.
		if (BaseApplication.getInstance().userBean == null) {
			rlChangeContent.setEnabled(true);
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Param params = new Param("CustomerAction.CustomerAdd");
		BaseUrlManage baseurl = new BaseUrlManage();
		baseurl.addUserInformation(params, this);
		params.setParameter("name", etCustomname.getText().toString());
		params.setParameter("customertypeid", customertypeidStr);
		params.setParameter("areaid", areaidStr);
		params.setParameter("areaname", areanameStr);
		params.setParameter("ispass", ispaStr);
		params.setParameter("address", etAddress.getText().toString());
		params.setParameter("linkman", etContact.getText().toString());
		params.setParameter("remark", etRemark.getText().toString());
		params.setParameter("creater", BaseApplication.getInstance().userBean.userid);
		params.setParameter("mobie", etMobile.getText().toString());
		params.setParameter("companymobile", etCompanyTel.getText().toString());

		params.setParameter("cardFrontUrl", cardFrontUrl);
		params.setParameter("cardBackUrl", cardBackUrl);
		okHttpManage.execRequest(this,
				requestManage.postRequest(this, params), new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						rlChangeContent.setEnabled(true);
					}

					@Override
					public void onSuccess(ReturnValue result) {
						if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(
								getApplicationContext(), result.Message);
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						rlChangeContent.setEnabled(true);
						ToastUtil.showToast(
								PayAlterCustomActivity.this, result.Message);
					}
				});
	}

	/**
	 * 获取客户档案数据
	 */
	private void getCustomerCompanyInfo() {
		// Mode 4 only: fetches the record for customerxpartsidStr with postDataRequest; if the
		// 'table' has rows, the first one replaces map, its values are copied into the fields, and
		// setSignValue fills the views. With no rows the signing views stay empty and map stays
		// the empty map from initData.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Param params = new Param("CompanyAction.GetCustomerCompanyInfo");
		BaseUrlManage baseurl = new BaseUrlManage();
		baseurl.addUserInformation(params, this);
		params.setParameter("vendorxpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
		params.setParameter("customerxpartsid", customerxpartsidStr);
		okHttpManage.execRequest(this,
				requestManage.postDataRequest(this, params), new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(ReturnValue result) {
						if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						List<Map<String, Object>> listMaps = result
								.getDataTableFieldValue("table");
						if (listMaps != null && listMaps.size() > 0) {
							map = listMaps.get(0);
							if (!StringUtil.isEmpty(map.get("myname"))) {
								nameStr = map.get("myname").toString();
							}
							if (!StringUtil.isEmpty(map.get("linkman"))) {
								linkmanStr = map.get("linkman").toString();
							}
							if (!StringUtil.isEmpty(map.get("mobile"))) {
								mobileStr = map.get("mobile").toString();
							}
							if (!StringUtil.isEmpty(map.get("shortname"))) {
								organizationcodeStr = map.get("shortname").toString();
							}
							if (!StringUtil.isEmpty(map.get("remark"))) {
								remarkStr = map.get("remark").toString();
							}

							if (!StringUtil.isEmpty(map.get("address"))) {
								addStr = map.get("address").toString();
							}
							if (!StringUtil.isEmpty(map.get("mobile"))) {
								companyTelStr = map.get("mobile").toString();
							}
							// Stores the row's customerxpartsid under 'xpartsid', the key
							// alterCustom reads.
							map.put("xpartsid", map.get("customerxpartsid"));
							setSignValue();
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (PayAlterCustomActivity.this.loadDialog != null && !PayAlterCustomActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(
								PayAlterCustomActivity.this, result.Message);
					}
				});
	}

	/**
	 * Set to 1 when a list row is picked, so the dismiss listener does not also report the text as
	 * free input; reset to 0 each time a dialog opens.
	 */
	int isClickDimiss = 0;
	HjSearchAdapt hjsearchAdapt = null;
	/**
	 * Backing list of the current dialog's adapter, replaced on every showCustomDialog; callbacks
	 * clear and refill it in place so the adapter keeps pointing at the same list.
	 */
	public List<Map<String, Object>> mListSearch;

	public Dialog mfuzzyQueryDialog = null;

	/**
	 * 模糊搜索弹框
	 *
	 * @param type 搜索类型，决定标题和查询的数据
	 */
	public void showCustomDialog(final int isReceiveOrPay, String carStr, final int type, final AllStatisticsSearchActivity.HandleFullDialogItemClickEvent handleFullDialogItemClickEvent) {
		// Clears mCarIdStr and the pick flag so a previous dialog's choice does not carry over.
		// The type chooses the title, the adapter variant, the query sent on each text change and
		// which id a picked row stores; onClick passes type 5.
		mCarIdStr = "";
		isClickDimiss = 0;
		mfuzzyQueryDialog = new Dialog(this, R.style.alertViewtouming);
		View notifyDialog = getLayoutInflater().inflate(R.layout.dlg_search_list, null);
		TextView name = (TextView) notifyDialog.findViewById(R.id.tv_name);

		// Types 16 and 18 share one adapter and query but get different titles; 21 repeats type
		// 0's title and 22 type 1's. A type not listed here leaves the layout's title text.
		if (type == 1) {//供应商
			name.setText("供应商");
		} else if (type == 0) {
			name.setText("客户");
		} else if (type == 2) {
			name.setText("配件名称");
		} else if (type == 3) {
			name.setText("车型");
		} else if (type == 4) {
			name.setText("物流公司");
		} else if (type == 5) {
			name.setText("客户档案");
		} else if (type == 6) {
			name.setText("分类");
		} else if (type == 7) {
			name.setText("产地");
		} else if (type == 8) {
			name.setText("联盟商");
		} else if (type == 9) {
			name.setText("审核人");
		} else if (type == 10) {
			name.setText("部门");
		} else if (type == 11) {
			name.setText("销售员");
		} else if (type == 12) {
			name.setText("仓库");
		} else if (type == 13) {
			name.setText("连锁门店");
		} else if (type == 14) {
			name.setText("采购员");
		} else if (type == 15) {
			name.setText("盘点人");
		} else if (type == 16 || type == 18) {
			if (type == 16) {
				name.setText("收货人");
			} else {
				name.setText("联系人");
			}
		} else if (type == 17) {
			name.setText("发货员");
		} else if (type == 19) {
			name.setText("联盟供应商");
		} else if (type == 20) {
			name.setText("结算方式");
		} else if (type == 21) {
			name.setText("客户");
		} else if (type == 22) {
			name.setText("供应商");
		} else if (type == 23) {
			name.setText("货架");
		}

		final EditText editTxt = (EditText) notifyDialog.findViewById(R.id.et_custom);
		editTxt.setText(carStr);//内容
		// Puts the cursor after any text passed in, so typing continues at the end.
		if (!StringUtil.isEmpty(carStr))
			editTxt.setSelection(carStr.length());
		editTxt.setFocusable(true);
		editTxt.setFocusableInTouchMode(true);
		KeyboardMonitorUtil.showInput(this, editTxt);
		ListView searchListView = (ListView) notifyDialog
				.findViewById(R.id.lv_search_list);
		LinearLayout shutCode = (LinearLayout) notifyDialog
				.findViewById(R.id.lr_click);
		// A new list for each dialog; the adapter gets the type as a string for types 2, 3 and 5
		// through 23, with 18 mapped to "16", while types 0, 1 and 4 use the constructor without a
		// type.
		mListSearch = new ArrayList<Map<String, Object>>();
		if (type == 2) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "2");
		} else if (type == 3) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "3");
		} else if (type == 5) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "5");
		} else if (type == 6) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "6");
		} else if (type == 7) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "7");
		} else if (type == 8) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "8");
		} else if (type == 9) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "9");
		} else if (type == 10) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "10");
		} else if (type == 11) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "11");
		} else if (type == 12) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "12");
		} else if (type == 13) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "13");
		} else if (type == 14) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "14");
		} else if (type == 15) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "15");
		} else if (type == 16 || type == 18) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "16");
		} else if (type == 17) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "17");
		} else if (type == 19) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "19");
		} else if (type == 20) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "20");
		} else if (type == 21) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "21");
		} else if (type == 22) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "22");
		} else if (type == 23) {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch, "23");
		} else {
			hjsearchAdapt = new HjSearchAdapt(this,
					mListSearch);
		}
		searchListView.setAdapter(hjsearchAdapt);
		editTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The text is run through StringUtil.stringFilter; when that changes it, the
				// filtered text is written back with the cursor at its end, which fires this
				// watcher again with the new text.
				String customStr = editTxt.getText().toString();
				String newStr = StringUtil.stringFilter(customStr);
				if (!StringUtil.isSame(newStr, customStr)) {
					editTxt.setText(newStr);
					editTxt.setSelection(newStr.length());
				}
				// Each non-empty change sends a query for its type: a success with rows replaces
				// the list, error or failure clears it, and a success with no rows leaves the
				// earlier rows showing.
				if (!StringUtil.isEmpty(newStr)) {
					if (type == 1) {
						// Types 0, 1, 21 and 22 pass isReceiveOrPay through to their query; the
						// other types do not use it.
						commonWarehouse.getVendorsList(isReceiveOrPay, newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								// Rows come from the reply's 'table' data table, as for types 0
								// through 6.
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("table");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});

					} else if (type == 0) {//客户
						commonWarehouse.getCustomersList(isReceiveOrPay, newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("table");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});

					} else if (type == 2) {
						commonWarehouse.getProductNameList(newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("table");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 3) {
						commonWarehouse.getCarTypeList(newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("table");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 4) {
						commonWarehouse.getLogistics(newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("table");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 5) {
						commonWarehouse.getAccountTradeList(newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("table");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 6) {
						commonWarehouse.getClassifyList(newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("table");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 7) {
						commonWarehouse.getAddressNameList(newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								// Types 7 to 10, 21 and 22 read differently named tables than
								// types 0 to 6, so each query must read the table name its reply
								// carries.
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("dtAddressName");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 8) {
						commonWarehouse.getLianMengNameList(newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("dtRelationVendor");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 9) {
						commonWarehouse.getUsers(1, 30, newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("dtUser");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 10) {
						commonWarehouse.getDepartments(newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("dtDepartment");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 11 || type == 17) {
						// Types 11, 14, 15 and 17 send 'staff' to the same list query; the second
						// argument picks the category, and saleCallback handles the reply for
						// every category query.
						commonWarehouse.getXiaoShouYuanNameList(newStr, "staff", saleCallback);
					} else if (type == 12) {
						commonWarehouse.getXiaoShouYuanNameList(newStr, "store", saleCallback);
					} else if (type == 13) {
						commonWarehouse.getXiaoShouYuanNameList(newStr, "shop", saleCallback);
					} else if (type == 14) {
						commonWarehouse.getXiaoShouYuanNameList(newStr, "staff", saleCallback);
					} else if (type == 15) {
						commonWarehouse.getXiaoShouYuanNameList(newStr, "staff", saleCallback);
					} else if (type == 16 || type == 18) {
						commonWarehouse.getXiaoShouYuanNameList(newStr, "link_man", saleCallback);
					} else if (type == 19) {
						commonWarehouse.getXiaoShouYuanNameList(newStr, "league_supplier", saleCallback);
					}  else if (type == 20) {
						commonWarehouse.getXiaoShouYuanNameList(newStr, "payment_method", saleCallback);
					} else if (type == 21) {
						commonWarehouse.getNewTradeList(isReceiveOrPay, newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("dtCustomer");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 22) {
						commonWarehouse.getAllSearchHistory(isReceiveOrPay, newStr, new ResponseCallback() {
							@Override
							public void onError(Call call, ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> listMaps = result
										.getDataTableFieldValue("data");
								if (listMaps != null && listMaps.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(listMaps);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}
						});
					} else if (type == 23) {
						commonWarehouse.getXiaoShouYuanNameList(newStr, "shelf", saleCallback);
					}

				} else {// 内容为空
					// Emptying the text clears the list without a query.
					mListSearch.clear();
					hjsearchAdapt.notifyDataSetChanged();
				}
			}
		});
		// Closing through the close area goes through the dismiss listener below like any other
		// dismissal.
		shutCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mfuzzyQueryDialog.dismiss();
			}
		});
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				// Copies the row's display text into the input, preferring 'prodname', then
				// 'name', then 'companyname', and stores a type-specific id before calling
				// itemclick. Setting the text runs the watcher and so sends another query while
				// the dialog is still open.
				Map<String, Object> map = mListSearch.get(position);
				isClickDimiss = 1;
				if (!StringUtil.isEmpty(map.get("prodname"))) {
					editTxt.setText(map.get("prodname").toString());// 给页面的文本框赋值
				} else if (!StringUtil.isEmpty(map.get("name"))) {
					editTxt.setText(map.get("name").toString());
				} else if (!StringUtil.isEmpty(map.get("companyname"))) {
					editTxt.setText(map.get("companyname").toString());
				}
				if (type == 3 && !StringUtil.isEmpty(map.get("id"))) {// 車品牌
					// Ids may arrive as numbers that print as decimals, so they go through
					// parseDouble and an int cast; e.g. "12.0" becomes "12".
					mCarIdStr = (int) StringUtil.parseDouble(map.get("id")
							.toString()) + "";
				} else if (type == 2) {
					if (!StringUtil.isEmpty(map.get("wbcode"))) {
						mProdIdStr = map.get("wbcode").toString();
					}
				} else if (type == 8) {
					if (!StringUtil.isEmpty(map.get("companyid")))
						mMengIdStr = (int) StringUtil.parseDouble(map.get(
								"companyid").toString()) + "";
				}
				handleFullDialogItemClickEvent.itemclick(position);
			}
		});
		// 关闭时隐藏键盘

		mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			// Runs on every dismissal, whether by the close area, an outside touch or a pick: it
			// hides the keyboard, calls noValueListenener for empty text, and calls setValue for
			// typed text only for the listed types and only when no row was picked.
			@Override
			public void onDismiss(DialogInterface arg0) {
				KeyboardMonitorUtil.hiddenInput(PayAlterCustomActivity.this, editTxt);
				String customStr = editTxt.getText().toString();
				if (StringUtil.isEmpty(customStr)) { // 內容為空的情況

					handleFullDialogItemClickEvent.noValueListenener();
				} else {// 內容不為空的情況
					if ((type == 3 || type == 2 || type == 0 || type == 1
							|| type == 4 || type == 5 || type == 6 || type == 7
							|| type == 8 || type == 9 || type == 10
							|| type == 11 || type == 12 || type == 13
							|| type == 14 || type == 15 || type == 16
							|| type == 17 || type == 18 || type == 19
							|| type == 20 || type == 21|| type == 22) && isClickDimiss == 0) {
						handleFullDialogItemClickEvent.setValue(customStr);
					}
				}
			}
		});

		// The dialog sits at the top left at full screen width and closes on an outside touch,
		// which also runs the dismiss listener.
		Window win = mfuzzyQueryDialog.getWindow();
		win.setGravity(Gravity.TOP | Gravity.LEFT);// 居于左上方
		mfuzzyQueryDialog.setContentView(notifyDialog);
		WindowManager.LayoutParams p = win.getAttributes();
		p.width = CommonUtil.getScreenWidth(this
				.getApplicationContext());
		win.setAttributes(p);
		mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
		mfuzzyQueryDialog.show();
	}

	/**
	 * Shared by the category queries of showCustomDialog; it reads rows from 'data', replaces the
	 * list only when rows came back, clears it on failure and leaves it as it is on error.
	 */
	private ResponseCallback saleCallback = new ResponseCallback() {
		@Override
		public void onError(Call call, ReturnValue result) {
		}

		@Override
		public void onSuccess(ReturnValue result) {
			List<Map<String, Object>> listMaps = result
					.getDataTableFieldValue("data");
			if (listMaps.size() > 0) {
				mListSearch.clear();
				mListSearch.addAll(listMaps);
				hjsearchAdapt.notifyDataSetChanged();
			}
		}

		@Override
		public void onFailure(ReturnValue result) {
			mListSearch.clear();
			hjsearchAdapt.notifyDataSetChanged();
		}
	};
}
