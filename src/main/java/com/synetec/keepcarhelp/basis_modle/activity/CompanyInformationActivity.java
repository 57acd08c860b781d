/*
 * Shows and edits a store's profile. On start it either restores the company bean and both image
 * lists from a saved state or fetches them from the server, then fills the form and centres a
 * Baidu map on the stored coordinate or on a new location fix. Map taps, POI taps and location
 * fixes all go through mapAddOverlay, which writes the coordinate into companyBean and starts a
 * reverse geocode whose address appears in an info window. The door-photo cells, certificate cells
 * and WeChat code image share one picker dialog; the fields isWechatCode, isStore and position are
 * set before it opens and tell onActivityResult where the image goes. Saving first uploads every
 * local image path, swaps in the returned URLs, then calls submit again to post the form.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.synetec.keepcarhelp.adapter.DialogListAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.CompanyInformationPhotoImageAdapter;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.login.ClipPictureActivity;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.login.bean.Place;
import com.synetec.keepcarhelp.modle.CompanyBean;
import com.synetec.keepcarhelp.modle.ImageBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.GridView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is its own geocoder listener, so reverse-geocode results started by mSearch come
 * back to onGetReverseGeoCodeResult below.
 */
public class CompanyInformationActivity extends BaseActivity implements View.OnClickListener,OnGetGeoCoderResultListener{

	/**
	 * Bundle keys: onSaveInstanceState writes the bean and both image lists under these, and
	 * onCreate reads them back.
	 */
	private static final String COMPANY_BEAN = "companyBean";
	private static final String CERTIFICATION = "certification";
	private static final String DOORPHOTOS = "doorphotos";

	BasisUrlManage basisUrlManage;

	private MapView mapView;
	private BaiduMap mBaiduMap;//获取地图实例
	/**
	 * Dictionary ids of the chosen city, province and district; 0 means not chosen, which onClick
	 * uses to block picking a city before a province, or a district before a city.
	 */
	int cityId;
	int provideIdStr;
	int quyuId;

	private ScrollView scrollview;

	//定位相关
	public LocationClient mLocationClient = null;
	/**
	 * Receives fixes from mLocationClient; it is registered in init and unregistered in onDestroy.
	 */
	public BDLocationListener myListener = new MyLocationListener();

	CompanyInformationPhotoImageAdapter storesImageAdapter;
	private GridView4ScrollView gridview_stores_image;
	/**
	 * Door-photo cells. An imgurl without "http" is a local file that submit still has to upload.
	 */
	private ArrayList<ImageBean> storesImagesData;
	CompanyInformationPhotoImageAdapter storesCertificationAdapter;
	private GridView4ScrollView gridview_stores_certification;
	/**
	 * Certificate cells. After loadData there is at least one type 0 (business licence) and one
	 * type 2 (repair licence) entry; a type the server lacked gets an entry with an empty url.
	 */
	private ArrayList<ImageBean> storesCertificationData;
	/**
	 * Path of the cropped image returned by ClipPictureActivity under request code 3.
	 */
	String cariodPath = null;
	/**
	 * Full path of the camera output file. Once a cropped copy comes back, this file is deleted.
	 */
	String takePhotoPathStr = null;
	private EditText et_supply_adresss_detail;
	private EditText et_linkman_name;
	private EditText et_linkman_phone;
	private EditText et_service_phone;
	private EditText et_wechat_number;
	private EditText et_store_ad;
	private EditText et_stores_description;
	private TextView tv_province;
	private TextView tv_city;
	private TextView tv_qu;
	private CompanyBean companyBean = null;
	private ImageView iv_wechat_code;
	/**
	 * When true, the next picked image becomes the WeChat code (companyBean.microimg) instead of
	 * filling a grid cell.
	 */
	private boolean isWechatCode = false;
	private Dialog mTypeDialog;
	private ArrayList<String> mTypeData;
	private TextView tv_description_number;
	/**
	 * Index of the grid cell last tapped; with isStore it selects the list that onActivityResult
	 * updates.
	 */
	private int position = -1;
	/**
	 * True for a door-photo cell and false for a certificate cell; it only matters while
	 * isWechatCode is false.
	 */
	private boolean isStore = false;

	private MarkerOptions options;
	BitmapDescriptor mCurrentMarker;

	/**
	 * Created in init and destroyed in onDestroy.
	 */
	private GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用

	/**
	 * Inflated on the first successful reverse geocode and reused for every later info window.
	 */
	private View view=null;//地图信息窗口的view

	private TextView tv_address;//百度地图显示地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_information);
		super.onCreate(savedInstanceState);
		setActivityTitle("门店信息");
		basisUrlManage = new BasisUrlManage(this);
		// init must run after setContentView because it looks up every view with findViewById.
		init();
		// After a restart, a restored bean is used as is and no request is sent; if no bean was
		// saved, the data are fetched again.
		if(savedInstanceState!=null)
		{
			companyBean = (CompanyBean) savedInstanceState.getSerializable(COMPANY_BEAN);
			ArrayList<ImageBean> doorPhotos = (ArrayList<ImageBean>) savedInstanceState.getSerializable(DOORPHOTOS);
			ArrayList<ImageBean> certifications = (ArrayList<ImageBean>) savedInstanceState.getSerializable(CERTIFICATION);
			if(companyBean!=null)
			{
				// Items are copied into the existing lists instead of replacing the fields,
				// because each adapter was built around these list objects in init.
				for (int i = 0; doorPhotos!=null && i < doorPhotos.size(); i++) {
					storesImagesData.add(doorPhotos.get(i));
				}
				storesImageAdapter.notifyDataSetChanged();
				for (int i = 0; certifications!=null && i < certifications.size(); i++) {
					storesCertificationData.add(certifications.get(i));
				}
				storesCertificationAdapter.notifyDataSetChanged();
				fillData();
			}else
				loadData();
		}else
		{
			loadData();
		}
	}
	private void loadData() {
		showLoadDialog("加载中...");
		// Fetches the company record and all its images in one request. An error only closes the
		// loading dialog; a failure response also shows the server message.
		okHttpManage.execRequest(this,requestManage.postDataRequest(this, basisUrlManage.getCompanyInformation()), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				// getPersons parses the named JSON arrays into beans; only the first company is
				// used.
				ArrayList<CompanyBean> companys = (ArrayList<CompanyBean>) result.getPersons("companys",CompanyBean.class);
				ArrayList<ImageBean> imgs = (ArrayList<ImageBean>) result.getPersons("imgs", ImageBean.class);
				if(companys!=null&&companys.size()>0)
				{
					companyBean = companys.get(0);
					fillData();
				}
				if(imgs!=null&&imgs.size()>0)
					for (int i = 0; i < imgs.size(); i++) {
						if(!StringUtil.isEmpty(imgs.get(i).imgurl))
						{
							// Image type codes handled: 5 is the WeChat code, 0 the business
							// licence, 1 door photos (several URLs joined by commas) and 2 the
							// repair licence. Other types are skipped.
							switch (imgs.get(i).type) {
							case 5:
								companyBean.microimg = imgs.get(i).imgurl;
								ImageLoaderUtil.loadDefaultImage(companyBean.microimg,iv_wechat_code);
								break;
							case 0:
								storesCertificationData.add(new ImageBean(imgs.get(i).imgurl,imgs.get(i).type, "营业执照"));
								companyBean.managelicence = imgs.get(i).imgurl;
								break;
							case 1:
								// Example: "u1,,u2" yields two cells, u1 and u2, because empty
								// pieces are skipped.
								String [] ss = imgs.get(i).imgurl.split(",");
								for (int j = 0; ss!=null && j < ss.length; j++) {
									if(!StringUtil.isEmpty(ss[j]))
										storesImagesData.add(new ImageBean(ss[j],imgs.get(i).type, "门头照"));
								}
								storesImageAdapter.notifyDataSetChanged();
								break;
							case 2:
								storesCertificationData.add(new ImageBean(imgs.get(i).imgurl,imgs.get(i).type, "维修许可证"));
								companyBean.repairlicence = imgs.get(i).imgurl;
								break;
							default:
								break;
							}
						}
					}


				// Guarantees one cell of each certificate type so there is a slot to tap. A type
				// missing from the reply gets an entry with an empty url, which submit skips.
				boolean flag0 = false;
				boolean flag2 = false;
				for (int i = 0; storesCertificationData!=null &&i < storesCertificationData.size(); i++) {
					if(storesCertificationData.get(i).type == 0)
						flag0 = true;
					else if(storesCertificationData.get(i).type == 2)
						flag2 = true;
				}
				if(!flag0)
					storesCertificationData.add(new ImageBean("", 0, "营业执照"));
				if(!flag2)
					storesCertificationData.add(new ImageBean("", 2, "维修许可证"));
				storesCertificationAdapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(CompanyInformationActivity.this, result.Message);
			}
		});
	}
	/**
	 * Copies companyBean into the form and positions the map. It assumes the views from init exist
	 * and that mLocationClient is configured.
	 */
	private void fillData() {
		if(companyBean!=null)
		{
			et_stores_description.setText(StringUtil.parseEmpty(companyBean.productdesc));
			tv_province.setText(StringUtil.parseEmpty(companyBean.provide));
			if(!StringUtil.isEmpty(companyBean.provideid))
				provideIdStr = Integer.valueOf(companyBean.provideid);
			tv_city.setText(StringUtil.parseEmpty(companyBean.city));
			if(!StringUtil.isEmpty(companyBean.cityid))
				cityId = Integer.valueOf(companyBean.cityid);
			tv_qu.setText(StringUtil.parseEmpty(companyBean.area));
			if(!StringUtil.isEmpty(companyBean.areaid))
				quyuId = Integer.valueOf(companyBean.areaid);
			et_supply_adresss_detail.setText(StringUtil.parseEmpty(companyBean.address));
			et_linkman_name.setText(StringUtil.parseEmpty(companyBean.companyman));
			et_linkman_phone.setText(StringUtil.parseEmpty(companyBean.telephone));
			et_service_phone.setText(StringUtil.parseEmpty(companyBean.servicestel));
			et_wechat_number.setText(StringUtil.parseEmpty(companyBean.microsignal));
			et_store_ad.setText(StringUtil.parseEmpty(companyBean.videourl));

			//定位
			if(!StringUtil.isEmpty(companyBean.coordinate)){
				// coordinate is stored as "longitude,latitude" (see mapAddOverlay), so the parts
				// are swapped here: "116.4,39.9" becomes setDataLocation(39.9, 116.4). A missing
				// or short value, or 0,0, starts a location fix instead.
				String[] ss = companyBean.coordinate.split(",");
				if(ss.length>=2)
				{
					if(Double.valueOf(ss[0])!=0.0 ||Double.valueOf(ss[1])!=0.0 )	// 如果后台有存储经纬度，则使用后台的数据，反之,开始定位
						setDataLocation(Double.valueOf(ss[1]),Double.valueOf(ss[0]));
					else
						mLocationClient.start();
				}
				else
					mLocationClient.start();
			}
			else
				mLocationClient.start();

			//加载微信图片
			if(!StringUtil.isEmpty(companyBean.microimg))
			{
				if(StringUtil.isContain(companyBean.microimg, "http"))
					ImageLoaderUtil.loadDefaultImage(companyBean.microimg,iv_wechat_code);
				else
					ImageLoaderUtil.loadDefaultImage("file://" + companyBean.microimg,iv_wechat_code);
			}
		}

	}

	private void init() {
		//定位
		mLocationClient = new LocationClient(getApplicationContext());
		initLocation(); //初始化LocationClientOption类
		//初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		mLocationClient.registerLocationListener( myListener );    //注册监听函数
		mapView = (MapView) findViewById(R.id.mapview);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		//监听是因为当地图上下滑动时，父控件也会滑动
		mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()== MotionEvent.ACTION_UP)
					scrollview.requestDisallowInterceptTouchEvent(false);
				else
					scrollview.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		findViewById(R.id.tv_save).setOnClickListener(this);
		et_stores_description = (EditText) findViewById(R.id.et_stores_description);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_qu = (TextView) findViewById(R.id.tv_qu);
		et_supply_adresss_detail = (EditText) findViewById(R.id.et_supply_adresss_detail);
		tv_province.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_qu.setOnClickListener(this);
		findViewById(R.id.iv_map_my).setOnClickListener(this);
		et_linkman_name = (EditText) findViewById(R.id.et_linkman_name);
		et_linkman_phone = (EditText) findViewById(R.id.et_linkman_phone);

		gridview_stores_image = (GridView4ScrollView) findViewById(R.id.gridview_stores_image);
		storesImagesData = new ArrayList<ImageBean>();
		storesImageAdapter = new CompanyInformationPhotoImageAdapter(this,storesImagesData);
		storesImageAdapter.setType(1);
		gridview_stores_image.setAdapter(storesImageAdapter);

		et_service_phone = (EditText) findViewById(R.id.et_service_phone);
		et_wechat_number = (EditText) findViewById(R.id.et_wechat_number);
		iv_wechat_code = (ImageView) findViewById(R.id.iv_wechat_code);
		iv_wechat_code.setOnClickListener(this);
		et_store_ad = (EditText) findViewById(R.id.et_store_ad);

		gridview_stores_certification = (GridView4ScrollView) findViewById(R.id.gridview_stores_certification);
		storesCertificationData = new ArrayList<ImageBean>();
		storesCertificationAdapter = new CompanyInformationPhotoImageAdapter(this, storesCertificationData);
		gridview_stores_certification.setAdapter(storesCertificationAdapter);

		gridview_stores_image.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isWechatCode = false;
				isStore = true;
				CompanyInformationActivity.this.position = position;
				initTypeDialog();
			}
		});
		gridview_stores_certification.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A certificate cell opens the picker only when the matching licence field in
				// companyBean is empty, so a licence the server already holds cannot be changed
				// here.
				if((StringUtil.isEmpty(companyBean.repairlicence) && storesCertificationData.get(position).type == 2) 
						|| (StringUtil.isEmpty(companyBean.managelicence) && storesCertificationData.get(position).type == 0) )
				{
					isWechatCode = false;
					isStore = false;
					CompanyInformationActivity.this.position = position;
					initTypeDialog();
				}
			}
		});

		// The order matters: the dialog's click handler treats index 0 as the camera and 1 as the
		// gallery.
		mTypeData = new ArrayList<String>();
		mTypeData.add("相机拍照");
		mTypeData.add("从手机相册选择");

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		// Same touch handling as the map, so the multi-line description can scroll inside the
		// ScrollView.
		et_stores_description.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()== MotionEvent.ACTION_UP)
					scrollview.requestDisallowInterceptTouchEvent(false);
				else
					scrollview.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		tv_description_number = (TextView) findViewById(R.id.tv_description_number);
		et_stores_description.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Shows the current length against 200, e.g. "37/200"; this code only displays the
				// count.
				tv_description_number.setText(s.length()+"/200");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Draws an SDK fix: clears the map, puts the fix on the location layer with its accuracy
	 * radius, and places the marker through mapAddOverlay. That call also stores the coordinate
	 * and starts the reverse geocode.
	 */
	private void setLocation( BDLocation bdLocation) {

		mBaiduMap=mapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 显示普通地图

		//设置百度地图点击事件
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				mapAddOverlay(mapPoi.getPosition());
				return false;
			}

			@Override
			public void onMapClick(LatLng latLng) {
				mapAddOverlay(latLng);
			}
		});

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// Clearing removes any earlier marker and info window before the new fix is drawn.
		mBaiduMap.clear();

		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius()).direction(100).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
		//设置定位数据
		mBaiduMap.setMyLocationData(locData);
		// 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
		if (mCurrentMarker == null) {
			mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.iv_map_point);
		}
		MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker);
		mBaiduMap.setMyLocationConfiguration(config);

		//添加
		mapAddOverlay(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));

		//关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
	}//打开地图实例，并开启定位图层


	/**
	 * 若已保存有经纬度，则按其渲染
	 */
	private void setDataLocation(Double x,Double y) {
		// Same steps as setLocation, but for a saved coordinate: x is the latitude, y the
		// longitude, and accuracy is 0.
		mBaiduMap=mapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		//设置百度地图点击事件
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				mapAddOverlay(mapPoi.getPosition());
				return false;
			}

			@Override
			public void onMapClick(LatLng latLng) {
				mapAddOverlay(latLng);
			}
		});
		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder().accuracy(0).direction(100).latitude(x).longitude(y).build();
		//设置定位数据
		mBaiduMap.setMyLocationData(locData);
		// 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
		if (mCurrentMarker == null) {
			mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.iv_map_point);
		}
		MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker);
		mBaiduMap.setMyLocationConfiguration(config);

		//添加
		mapAddOverlay(new LatLng(x, y));

		//关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
	}//打开地图实例，并开启定位图层


	/**
	 * 添加标记点
	 * @param point
	 */
	private void mapAddOverlay(LatLng point) {
		// Stored longitude first: LatLng(39.9, 116.4) gives "116.4,39.9", the order that fillData
		// reads back and submit sends.
		if(companyBean!=null)
			companyBean.coordinate = point.longitude+","+point.latitude ; //保存经纬度
		// Clearing first keeps a single marker on the map.
		mBaiduMap.clear();
		mBaiduMap.setMyLocationEnabled(true);
		if (mCurrentMarker == null) {
			mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.iv_map_point);
		}
		options = new MarkerOptions().position(point).icon(mCurrentMarker);
		// The address arrives later in onGetReverseGeoCodeResult, which shows it in the info
		// window.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));// 发起反地理编码检索

		mBaiduMap.addOverlay(options);
		mBaiduMap.setMyLocationEnabled(false);
	}


	//设置相关参数
	private void initLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		SDKInitializer.setCoordType(CoordType.GCJ02);//设置坐标类型 GCJ02
		// Fixes would repeat every second, but MyLocationListener stops the client on the first
		// one, so each start() in effect yields one fix.
		option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(true);//可选，默认false,设置是否使用gps
		option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
		option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
		option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
		mLocationClient.setLocOption(option);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts a new fix, which replaces the marker and the stored coordinate.
		case R.id.iv_map_my://定位按钮
			mLocationClient.start();
			break; 
		case R.id.iv_wechat_code:
			isWechatCode = true;
			initTypeDialog();
			break;
		case R.id.tv_province: // 省
			// Arguments: the parent id (0 for the top level), the view the popup is anchored to,
			// and the level being chosen (0 province, 1 city, 2 district).
			getProviceOrCityOrPlace(0,v,0,1);
			break;
		case R.id.tv_city: // 市
			if(provideIdStr==0){
				ToastUtil.showToast(this, "请先选择省");
				return;
			}
			getProviceOrCityOrPlace(provideIdStr,v,1,2);
			break;
		case R.id.tv_qu: // 区
			if(cityId==0||provideIdStr==0){
				ToastUtil.showToast(this, "请先选择市");
				return;
			}
			getProviceOrCityOrPlace(cityId,v,2,3);
			break;
		case R.id.tv_save: // 提交
			// Nothing is sent until a company record has been loaded or restored.
			if(companyBean!=null)
				submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// The MapView is driven by the activity lifecycle: resumed and paused here, destroyed in
		// onDestroy.
		super.onResume();
		//恢复地图
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//暂停地图
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters and stops location updates and frees the geocoder before the map is
		// destroyed, so no late callback draws on a destroyed map.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
		mSearch.destroy();
		//销毁地图
		mapView.onDestroy();
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			// Stopping on the first fix keeps the 1000 ms scan from moving the marker again. The
			// map work is posted to the UI thread because it touches views.
			mLocationClient.stop();

			runOnUiThread( new Runnable() {
				@Override
				public void run() {
					setLocation(location);
				}
			});
		}

	}
	/**
	 * Fetches the children of a dictionary id and lists them in a popup. Choosing an item sets the
	 * level given by tag and clears every level below it, so city and district ids always belong
	 * to the current province.
	 */
	private void getProviceOrCityOrPlace(int cityid,final View view, final int tag, int next) {

		showLoadDialog("请稍候...");
		okHttpManage.execRequest(this, requestManage.postDataRequest(this,CommonBase.getCompanyInformationSSQList(this, cityid)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				List<Place> data = result.getPersons("table", Place.class);
				// A null list shows no popup and leaves the selection unchanged.
				if (data!= null) {

					List<Object> objects = new ArrayList<Object>();
					objects.addAll(data);
					SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(CompanyInformationActivity.this,
							Gravity.TOP | Gravity.LEFT, objects, new SelectPicPopupWindow03.ClickInemListener() {
								@Override
								public void result(Object result) {
									Place  instems = (Place) result;
									if(tag==0){
										provideIdStr = instems.dicid;
										tv_province.setText(instems.dicname);
										cityId = 0;
										tv_city.setText("");
										quyuId = 0;
										tv_qu.setText("");
									}else if(tag==1){
										cityId = instems.dicid;
										tv_city.setText(instems.dicname);
										quyuId = 0;
										tv_qu.setText("");
									}else if(tag==2){
										quyuId = instems.dicid;
										tv_qu.setText(instems.dicname);
									}
								}
							});
					menuWindow.showAtLocation(view,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
			}
		});
	}
	
	/**
	 * Builds the dialog once and reuses it. Its handler does not choose a target, so callers must
	 * set isWechatCode, isStore and position before calling.
	 */
	private void initTypeDialog() {
		if (this.mTypeDialog == null) {
			this.mTypeDialog = DialogUtil.getListDialog(this, new DialogListAdapter(this, this.mTypeData), new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					if (position == 0)
					{
						// The current time makes a new file name per shot; takePhoto returns the
						// full path, which is kept for onActivityResult.
						String tempFilePathStr = "img_" + System.currentTimeMillis() + ".jpg";
						takePhotoPathStr = ImageUtil.takePhoto(CompanyInformationActivity.this, tempFilePathStr);
					}else if (position == 1) {
						ImageUtil.choosePhoto(CompanyInformationActivity.this);
					}
					
					if ((mTypeDialog != null) && (mTypeDialog.isShowing()) && (!CompanyInformationActivity.this.isFinishing())) {
						mTypeDialog.dismiss();
					}
				}
			});
		}
		

		// Not shown again while already visible or while the activity is finishing.
		if ((this.mTypeDialog != null) && (!this.mTypeDialog.isShowing()) && (!isFinishing()))
			this.mTypeDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves every field unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		Uri tempUri;
		switch (requestCode) {
		case ImageUtil.REQUEST_TAKE_PHOTO:// 拍照获取
			if (!StringUtil.isEmpty(takePhotoPathStr)) {
				// The WeChat code is used uncropped. Any grid photo from the camera, door photo or
				// certificate, goes through ClipPictureActivity under request code 3.
				if (isWechatCode) {
					companyBean.microimg = takePhotoPathStr;
					ImageLoaderUtil.loadDefaultImage("file://" + companyBean.microimg,iv_wechat_code);
				}else {
					Intent intent = new Intent(this, ClipPictureActivity.class);
					intent.putExtra("path", takePhotoPathStr);
					this.startActivityForResult(intent, 3);
				}
			}
			break;
		case ImageUtil.REQUEST_CHOOSE_PHOTO:// 本地相册
			if (data != null && data.getData() != null ) {
				tempUri = data.getData();
				if (tempUri == null) {
					break;
				}
				String tempPathStr = ImageUtil.uriConverToPath(getApplicationContext(),tempUri);
				if (StringUtil.isEmpty(tempPathStr)) {
					return;
				}
				// From the gallery only door photos are cropped; a certificate takes the chosen
				// path directly.
				if (isWechatCode) {
					companyBean.microimg = tempPathStr;
					ImageLoaderUtil.loadDefaultImage("file://" + companyBean.microimg,iv_wechat_code);
				}else if (isStore) {
					Intent intent = new Intent(this, ClipPictureActivity.class);
					intent.putExtra("path", tempPathStr);
					this.startActivityForResult(intent, 3);
				}
				else {
					// The picked path replaces the tapped certificate's url; an index past the end
					// changes nothing.
					if(position<storesCertificationData.size()) // 证照
						storesCertificationData.get(position).imgurl = tempPathStr;
					storesCertificationAdapter.notifyDataSetChanged();
				}
			}
			break;
		// Result of ClipPictureActivity, started above with request code 3.
		case 3:
			if ((requestCode == 3) && (resultCode == RESULT_OK)) {
				if (data != null) {
					cariodPath = data.getStringExtra("path");
					if (StringUtil.isEmpty(cariodPath)) {
						return;
					}
					// The uncropped camera file is not needed once the cropped copy exists.
					if (!StringUtil.isEmpty(takePhotoPathStr)) {
						FileHelper.deleteFile(takePhotoPathStr);
					}

					if (isStore) {
						// A position equal to the list size appends: with 3 photos, position 3
						// adds a fourth. Any lower position replaces that photo's url.
						if (position == storesImagesData.size()) {
							storesImagesData.add(new ImageBean(cariodPath));
						} else {
							storesImagesData.get(position).imgurl = cariodPath;
						}
						storesImageAdapter.notifyDataSetChanged();
					}
					else {
						if(position<storesCertificationData.size()) // 证照
						{
							storesCertificationData.get(position).imgurl = cariodPath;
							storesCertificationAdapter.notifyDataSetChanged();
						}
					}
				}

				break;
			}


		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Without a loaded bean nothing is saved, so onCreate will fetch the data again.
		if(companyBean==null)
			return;
		// Form contents are copied into the bean first, so after a restart fillData puts back
		// unsaved edits, not the server values.
		companyBean.productdesc = et_stores_description.getText().toString();
		companyBean.companyman = et_linkman_name.getText().toString();
		companyBean.provide = tv_province.getText().toString();
		if(!StringUtil.isEmpty(provideIdStr))
			companyBean.provideid = String.valueOf(provideIdStr);
		companyBean.city = tv_city.getText().toString();
		if(!StringUtil.isEmpty(cityId))
			companyBean.cityid = String.valueOf(cityId);
		companyBean.area = tv_qu.getText().toString();
		if(!StringUtil.isEmpty(quyuId))
			companyBean.areaid = String.valueOf(quyuId);
		companyBean.address = et_supply_adresss_detail.getText().toString();
		companyBean.telephone = et_linkman_phone.getText().toString();
		companyBean.servicestel = et_service_phone.getText().toString();
		companyBean.microsignal = et_wechat_number.getText().toString();
		companyBean.videourl = et_store_ad.getText().toString();

		outState.putSerializable(COMPANY_BEAN, companyBean);
		outState.putSerializable(DOORPHOTOS, storesImagesData);
		outState.putSerializable(CERTIFICATION, storesCertificationData);
	}

	/**
	 * Runs in two passes. If any image is still a local path, the images are uploaded and submit
	 * is called again; otherwise the form is posted.
	 */
	private void submit() {
		showLoadDialog("提交中...");
		List<Parametere> files = new ArrayList<Parametere>();
		// Only local paths (no "http") are uploaded, in a fixed order: door photos, then the
		// WeChat code, then certificates, named fileName_0, fileName_1 and so on.
		for (int i = 0; storesImagesData!=null&&i < storesImagesData.size(); i++) {
			if(!StringUtil.isEmpty(storesImagesData.get(i).imgurl)&& !storesImagesData.get(i).imgurl.contains("http"))
			{
				files.add(new Parametere("fileName_"+files.size(), storesImagesData.get(i).imgurl));
			}
		}
		if (!StringUtil.isEmpty(companyBean.microimg) && !companyBean.microimg.contains("http")) {
			files.add(new Parametere("fileName_"+files.size(), companyBean.microimg));
		}
		for (int i = 0; storesCertificationData!=null && i < storesCertificationData.size(); i++) {
			if(!StringUtil.isEmpty(storesCertificationData.get(i).imgurl)&& !storesCertificationData.get(i).imgurl.contains("http"))
			{
				files.add(new Parametere("fileName_"+files.size(), storesCertificationData.get(i).imgurl));
			}
		}

		// Reached on the second pass, or on the first when nothing is local. It posts the form
		// with the image URLs held in companyBean.
		if (files.size() == 0) {
			okHttpManage.execRequest(this, requestManage.postDataRequest(this,
					basisUrlManage.updateCompanyInformation(
							et_linkman_name.getText().toString(),
							et_linkman_phone.getText().toString(),
							et_service_phone.getText().toString(),
							et_stores_description.getText().toString(),						   
							provideIdStr,
							tv_province.getText().toString(),
							cityId,
							tv_city.getText().toString(),
							tv_qu.getText().toString(),
							quyuId,
							et_supply_adresss_detail.getText().toString(),
							et_wechat_number.getText().toString(), 
							et_store_ad.getText().toString(),
							companyBean.coordinate,// 经纬度
							companyBean.microimg, //企业微信
							companyBean.doorphotos,//门头照
							companyBean.repairlicence,//维修许可证
							companyBean.managelicence//营业执照
							)), new ResponseCallback() {
								@Override
								public void onError(Call call, ReturnValue result) {
									dismissLoadDialog();
								}

								@Override
								public void onSuccess(ReturnValue result) {
									dismissLoadDialog();
									ToastUtil.showToast(CompanyInformationActivity.this,result.Message);
								}

								@Override
								public void onFailure(ReturnValue result) {
									dismissLoadDialog();
									ToastUtil.showToast(CompanyInformationActivity.this,result.Message);

								}
							});
		} else {
			// The upload carries a Param filled with the user information by BaseUrlManage.
			Param param = new Param("");
			new BaseUrlManage().addUserInformation(param, this);
			okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, files,param), new ResponseCallback() {
				@Override
				public void onError(Call call, ReturnValue result) {
					dismissLoadDialog();
				}

				@Override
				public void onSuccess(ReturnValue result) {
					// The reply's table holds the uploaded URLs, comma-separated, in the order of
					// the files list. They are matched back by walking the lists in that same
					// order, advancing j.
					String jsonStr = JsonUtil.getJsonValueByKey(result.Message, "table");
					String [] ss = jsonStr.split(",");
					companyBean.doorphotos = "";
					if (ss != null&&ss.length>0) {
						int j=0;
						for (int i = 0; storesImagesData!=null&&i < storesImagesData.size(); i++) {
							if(j<ss.length)
								if(!storesImagesData.get(i).imgurl.contains("http"))
									storesImagesData.get(i).imgurl = ss[j++];
							companyBean.doorphotos  += storesImagesData.get(i).imgurl;
							companyBean.doorphotos += ",";
						}
						storesImageAdapter.notifyDataSetChanged();
						if(j<ss.length)
							if(!StringUtil.isEmpty(companyBean.microimg) && !companyBean.microimg.contains("http"))
								companyBean.microimg = ss[j++];
						for (int i = 0; storesCertificationData!=null&&i < storesCertificationData.size(); i++) {
							if(j<ss.length)
								if(!StringUtil.isEmpty(storesCertificationData.get(i).imgurl) && !storesCertificationData.get(i).imgurl.contains("http"))
								{
									storesCertificationData.get(i).imgurl = ss[j];
									if(storesCertificationData.get(i).type == 0)
										companyBean.managelicence = ss[j++];
									else if(storesCertificationData.get(i).type == 2)
										companyBean.repairlicence = ss[j++];
								}
						}
					}
					// With the local paths replaced by URLs, this call finds no files and takes
					// the form-posting branch; the loading dialog stays up until that request
					// ends.
					submit();
				}

				@Override
				public void onFailure(ReturnValue result) {
					dismissLoadDialog();
					ToastUtil.showToast(CompanyInformationActivity.this,"上传图片失败，请稍候再试！");
				}
			});
		}
	}
	/**
	 * Forward geocoding is not requested; only reverse lookups are started, from mapAddOverlay.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// Only a successful lookup shows or updates the info window.
		if (reverseGeoCodeResult != null
				&& reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.COMMON);
			converter.coord(reverseGeoCodeResult.getLocation());
			converter.convert();

			// Tapping the window hides it. It reappears on the next marker placement.
			if(view==null) // 若没有定义过view,则先定义
			{
				LayoutInflater inflater=LayoutInflater.from(this);
				view = inflater.inflate(R.layout.pub_map_info_window, null);
				tv_address = (TextView) view.findViewById(R.id.tv_address);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mBaiduMap.hideInfoWindow();
					}
				});
			}

			//通过getPosition()获取点的坐标
			InfoWindow mInfoWindow = new InfoWindow(view, reverseGeoCodeResult.getLocation(),-66);


			if(tv_address==null)
				tv_address = (TextView)view.findViewById(R.id.tv_address);

			// The window sits at the geocoded point, raised by the -66 y offset passed to
			// InfoWindow, and shows the resolved address.
			tv_address.setText(reverseGeoCodeResult.getAddress());
			mBaiduMap.showInfoWindow(mInfoWindow);
		}
	}
}
