/*
 * Shows the VIN recognised from a photo as a 17-cell grid, lets the user correct it, and looks up
 * matching vehicles on the server. The array listGv is shared by the grid adapter, the custom
 * keyboard callback, copy, paste and the request, so each writer refreshes the adapter afterwards.
 * onCreate fills listGv from the "vin" extra before reLoad sends the first query. Tapping a result
 * opens an enquiry web page. Leaving always goes back to a camera screen, and onDestroy removes
 * the photo's media-store entry.
 */
package com.synetec.keepcarhelp.workbench_modle.epc;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kernal.smartvision.ocr.CameraActivity;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.modle.CarTypeBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.KeyVINRequestResult;
import com.synetec.keepcarhelp.util.MyToastColorUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.view.RoundCornerImageView;
import com.synetec.keepcarhelp.workbench_modle.activity.YCGWebViewActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.CarTypeAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.IdentifyResultAdapter;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * VIN码识别结果
 *
 */
public class IdentifyResultActivity extends BaseActivity implements View.OnClickListener {

	private RoundCornerImageView iv_result_img;  //带有圆角的图片控件
	private TextView tv_submit;      //提交按钮
	private ImageView img_vin;    
	/**
	 * Set only by setIsVisible: true while the clipboard holds non-empty text, and paste does
	 * nothing when it is false.
	 */
	boolean  isClick;
	private TextView tv_ok,tv_dialog_select_carType;
	private View rl_load,rl_no_data,view_loading;
	GridView gv_VIN;
	/**
	 * One single-character string per VIN position, with " " marking an empty cell; the adapter
	 * holds this same array, so writes show after notifyDataSetChanged.
	 */
	String[] listGv = new String[17];
	IdentifyResultAdapter identifyResultAdapter;
	ImageView img_copy,img_paste;
	View view;
	/**
	 * Index of the highlighted cell; it holds 99 until a grid cell is tapped, and the keyboard
	 * keys keep it within 0..16.
	 */
	public int selectPosition = 99;
	private ListView4ScrollView resultLv;
	/**
	 * Result rows shown by carTypeAdapter; matchVIN clears or appends to this list.
	 */
	private ArrayList<CarTypeBean> carTypeData;
	private CarTypeAdapter carTypeAdapter;
	/**
	 * Path of the photo, kept so onDestroy can remove its media-store entry.
	 */
	private String pic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.activity_identify_result, null);
		setContentView(view);
		initView();
		// The "isVIN" extra picks which image view shows the photo, and jumpCamera uses it again
		// to pick the camera screen; an empty "pic" hides both views.
		if (getIntent().hasExtra("isVIN")) {
			img_vin.setVisibility(View.VISIBLE);
			iv_result_img.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(getIntent().getStringExtra("pic"))) {
				ImageLoaderUtil.loadDefaultLocalImage("file://" + getIntent().getStringExtra("pic"), img_vin);
			}else {
				img_vin.setVisibility(View.GONE);
			}
		}else {
			img_vin.setVisibility(View.GONE);
			iv_result_img.setVisibility(View.VISIBLE);
			if (!StringUtil.isEmpty(getIntent().getStringExtra("pic"))) {
				ImageLoaderUtil.loadDefaultLocalImage("file://" + getIntent().getStringExtra("pic"), iv_result_img);
			}else {
				iv_result_img.setVisibility(View.GONE);
			}
		}
		pic = getIntent().getStringExtra("pic");
		// initData must run before reLoad because the request reads the VIN from listGv.
		initData();
		reLoad();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The clipboard may have changed while the activity was in the background, so the paste
		// icon is re-checked on every resume.
		setIsVisible();
	}
	
	public void initData(){
		String vin = StringUtil.parseEmpty(getIntent().getStringExtra("vin"));
		// Worked example: "ABC" fills cells 0-2 with A, B, C and cells 3-16 with spaces; a
		// 20-character value is cut to its first 17.
		if (vin.length() > 17) {
			vin = vin.substring(0, 17);
		}
		for (int i = 0; i < vin.length(); i++) {
			listGv[i] = vin.substring(i , i + 1);
		}
		for (int i = vin.length(); i < 17; i++) {
			listGv[i] = " ";
		}
	}

	private void initView() {
		findViewById(R.id.rl_back).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("拍照解析");
		iv_result_img = (RoundCornerImageView) findViewById(R.id.iv_result_img);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		img_vin = (ImageView) findViewById(R.id.img_vin);
		// This id comes from the OCR library's resources, not the app's own R.
		tv_ok = (TextView) findViewById(com.kernal.smartvision.R.id.tv_ok);
		rl_load = findViewById(R.id.rl_load);
		rl_no_data = findViewById(R.id.rl_no_data);
		view_loading = findViewById(R.id.view_loading);
		tv_dialog_select_carType = (TextView) findViewById(R.id.tv_dialog_select_carType);
		tv_dialog_select_carType.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_dialog_select_carType.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		resultLv = (ListView4ScrollView) findViewById(R.id.xlv);
		carTypeData = new ArrayList<CarTypeBean>();
		carTypeAdapter = new CarTypeAdapter(this, carTypeData);
		resultLv.setAdapter(carTypeAdapter);
		resultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(IdentifyResultActivity.this, YCGWebViewActivity.class);
				CarTypeBean carTypeBean = carTypeData.get(position);
				// The chosen row's mainkeyuuid and vin build the enquiry URL passed to the web
				// view screen.
				i.putExtra("ADD_ENQUIRY_ORDER_URL", Constant.getAddEnquiryOrderUrl(carTypeBean.mainkeyuuid,carTypeBean.vin));
				startActivity(i);
			}
		});
		
		gv_VIN=(GridView) findViewById(R.id.gv_VIN);
		img_copy=(ImageView) findViewById(R.id.img_copy);
		img_paste=(ImageView) findViewById(R.id.img_paste);
		img_copy.setOnClickListener(this);
		img_paste.setOnClickListener(this);
		identifyResultAdapter=new IdentifyResultAdapter(IdentifyResultActivity.this,listGv);
		gv_VIN.setAdapter(identifyResultAdapter);
		gv_VIN.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view_gv,
					int postion, long id) {
				selectPosition = postion;
				identifyResultAdapter.notifyDataSetChanged();
				// Every cell tap registers a fresh callback with the keyboard singleton and hands
				// it the root view, so key presses edit the cell selected at that moment.
				KeyVINRequestResult.getInstence().setKeyVINRequestResult(IdentifyResultActivity.this, view,new KeyVINRequestResult.GetKeyVINRequestResult() {
					
					@Override
					public void sucess(int keycode, String vin) {
						// 6: 右移, 5: 左移, 4: 确认, 2: 删除, 3: 输入字符
						switch (keycode) {
						case 6:
							// Moves stop at the last cell (16) and at the first cell (0).
							if (selectPosition < 16) {
								selectPosition++;
							}
							break;
						case 5:
							if (selectPosition > 0) {
								selectPosition--;
							}
							break;
						case 4:
							StringBuffer sb = new StringBuffer();
							for (int i = 0; i < listGv.length; i++) {
								sb.append(listGv[i]);
							}
							// Blanks are stripped before counting, so a VIN with one empty cell
							// has 16 characters and gets the "incorrect VIN" toast instead of a
							// query.
							if (sb.toString().replace(" ","").length() == 0) {
								ToastUtil.showToast(IdentifyResultActivity.this, "VIN码不能为空");
							}else if (sb.toString().replace(" ","").length() == 17) {
								reLoad();
							}else {
								ToastUtil.showToast(IdentifyResultActivity.this, "请输入正确VIN码");
							}
							break;
						case 2:
							// Works like backspace: the current cell is cleared first, then the
							// selection moves one cell left.
							listGv[selectPosition] = " ";
							if (selectPosition > 0) {
								selectPosition--;
							}
							break;
						case 3:
							// The string the keyboard supplies is written into the selected cell,
							// and the selection advances one cell.
							listGv[selectPosition] = vin;
							if (selectPosition < 16) {
								selectPosition++;
							}
							break;
						}
						// Redraws the grid after every key so the changed cell and the selection
						// highlight both show.
						identifyResultAdapter.notifyDataSetChanged();
					}
				});
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Back and submit both return to the camera to take a new photo.
			jumpCamera();
			break;
		case R.id.tv_submit:
			jumpCamera();
			break;
		case R.id.img_copy:
			ClipboardManager copy=null; 
			copy=  (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			MyToastColorUtils.showBlueBgUtils(IdentifyResultActivity.this, "复制成功");
			// The copied text is all 17 cells joined, including the " " placeholders.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < listGv.length; i++) {
				sb.append(listGv[i]);
			}
			copy.setText(sb.toString());
			// The clipboard now has text, so the paste icon is enabled right away.
			setIsVisible();
			break;
		case R.id.img_paste:
			if (isClick) {
				ClipboardManager paste=null; 
				paste=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				String text = "";
				if (paste.getText() != null) {
					text = paste.getText().toString();
				}
				// Example: pasting "LSV12" overwrites cells 0-4 and leaves cells 5-16 as they
				// were; longer text is cut to 17 characters.
				if (text.length() > 17) {
					text = text.substring(0, 17);
				}
				for (int i = 0; i < text.length(); i++) {
					listGv[i] = text.substring(i, i+1);
				}
				identifyResultAdapter.notifyDataSetChanged();
				MyToastColorUtils.showBlueBgUtils(IdentifyResultActivity.this, "粘贴成功");
			}
			break;
		case com.kernal.smartvision.R.id.tv_ok:
			StringBuffer sb1 = new StringBuffer();
			for (int i = 0; i < listGv.length; i++) {
				sb1.append(listGv[i]);
			}
			// Same check as the keyboard's confirm key: empty, exactly 17 characters, or wrong
			// length.
			if (sb1.toString().replace(" ","").length() == 0) {
				ToastUtil.showToast(IdentifyResultActivity.this, "VIN码不能为空");
			}else if (sb1.toString().replace(" ","").length() == 17) {
				reLoad();
			}else {
				ToastUtil.showToast(IdentifyResultActivity.this, "请输入正确VIN码");
			}
			break;
		case R.id.tv_dialog_select_carType:
			Intent intent=new Intent(IdentifyResultActivity.this,EPCActivity.class);
			// A boolean "vin" extra, not a VIN string, is passed to the EPC screen.
			intent.putExtra("vin", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Updates the paste icon and isClick from the clipboard: non-empty text shows the active icon,
	 * otherwise the grey one; nothing happens if the view is not yet bound.
	 */
	public void setIsVisible() {
		ClipboardManager clipboard=null; 
		clipboard =  (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		String str = "";
		if (clipboard.getText() != null) {
			str = clipboard.getText().toString();
		}
		if (!StringUtil.isEmpty(str)) {
			if (img_paste != null) {
				img_paste.setBackgroundResource(R.mipmap.niantie);
				isClick = true;
			}
		}else {
			if (img_paste != null) {
				img_paste.setBackgroundResource(R.mipmap.niantiehui);
				isClick = false;
			}
		}
	}
	
	/**
	 * 跳转
	 */
	private void jumpCamera() {
		Intent intent = null;
		// The OCR library's CameraActivity is used for VIN scans; the passport reader SDK camera
		// is used otherwise.
		if (getIntent().hasExtra("isVIN")) {
			intent = new Intent(IdentifyResultActivity.this, CameraActivity.class);
		}else {
			intent = new Intent(IdentifyResultActivity.this, com.kernal.passportreader.sdk.CameraActivity.class);
		}
		startActivity(intent);
		// Finishing the activity keeps this result screen out of the back stack.
		finish();
	}
	
	/**
	 * vin匹配车辆
	 * @param isLordMore
	 */
	private void matchVIN(final boolean isLordMore , boolean isNeedDialog) {
		// With isNeedDialog the loading overlay is shown and any previous no-data view is hidden.
		if (isNeedDialog) {
			view_loading.setVisibility(View.VISIBLE);
			rl_load.setVisibility(View.VISIBLE);
			rl_no_data.setVisibility(View.GONE);
		}else {
			view_loading.setVisibility(View.GONE);
		}
		
		Param p=new Param("EPCSearchAction.GetVehicleByVin");
		// The request carries the user's account details and the device IP along with the VIN.
		new BaseUrlManage().addUserInformation(p,this);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < listGv.length; i++) {
			sb.append(listGv[i]);
		}
		// The VIN sent is the 17 cells joined, spaces included.
		p.setParameter("vin", sb.toString());
		p.setParameter("ip", CommonUtil.getIPAddress(this));
		
		okHttpManage.execRequest(this, requestManage.postEPCRequest(p), new ResponseCallback() {
			
			@Override
			public void onSuccess(ReturnValue returnValue) {
				rl_load.setVisibility(View.GONE);
				// An empty or null table shows the no-data view and clears the list only on a first
				// load. When loading more, the current list is left as it is.
				ArrayList<CarTypeBean> productMainBusinessList = (ArrayList<CarTypeBean>) returnValue.getPersons("table", CarTypeBean.class);
				if (productMainBusinessList==null||productMainBusinessList.size()<=0) {
					if (!isLordMore) {
						rl_no_data.setVisibility(View.VISIBLE);
						carTypeData.clear();
						carTypeAdapter.notifyDataSetChanged();
					}
					return;
				}
				// The overlay is hidden only when rows arrive; on an empty result the code returns
				// before reaching this line.
				view_loading.setVisibility(View.GONE);
				// A first load (isLordMore false) replaces the list; a load-more call appends to
				// it.
				if (!isLordMore) {
					carTypeData.clear();
				}
				carTypeData.addAll(productMainBusinessList);
				carTypeAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailure(ReturnValue returnValue) {
				// A failure has the same effect as an empty result: only a first load shows the
				// no-data view and empties the list.
				if (!isLordMore) {
					rl_no_data.setVisibility(View.VISIBLE);
					carTypeData.clear();
					carTypeAdapter.notifyDataSetChanged();
				}
				rl_load.setVisibility(View.GONE);
			}
			
			@Override
			public void onError(Call call, ReturnValue returnValue) {
				if (!isLordMore) {
					rl_no_data.setVisibility(View.VISIBLE);
					carTypeData.clear();
					carTypeAdapter.notifyDataSetChanged();
				}
				rl_load.setVisibility(View.GONE);
			}
		});
	}
	
	public void reLoad() {
		// Hides the keyboard grid, if it has been created, before querying.
		if (KeyVINRequestResult.getInstence().lr_gv != null) {
			KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
		}
		// Always a first load with the loading overlay shown.
		matchVIN(false,true);
	}
	
	@Override
	public void onBackPressed() {
		// The system back key also returns to the camera, the same as the back button.
		jumpCamera();
	}
	
	@Override
	protected void onDestroy() {
		if (!StringUtil.isEmpty(pic)) {
			Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			
			// Removes the media-store row whose DATA column equals the photo path, then asks the
			// media scanner to re-check that file so the gallery index matches.
			getContentResolver().delete(imageUri, MediaStore.Images.Media.DATA+"=?", new String[]{pic});
			
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File file = new File(pic);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			sendBroadcast(intent);  
		}
		super.onDestroy();
	}
}
