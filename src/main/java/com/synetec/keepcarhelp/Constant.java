/*
 * Shared constants for the app: string keys for preferences and extras, request and scan codes,
 * and server addresses. Every address goes through serverUrl, which can swap its scheme, host and
 * port for one set by a system property. The static final addresses are rewritten once, when the
 * class is first loaded, so the property must be set before then. The ERP address is saved with
 * saveErpServerUrl and read back with getErpServerUrl, which getErpUrl and getUploadUrl each call
 * at call time, so a newly saved address applies on the next call.
 */
package com.synetec.keepcarhelp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.synetec.keepcarhelp.util.PreferencesUtils;
import com.synetec.keepcarhelp.util.StringUtil;

public class Constant {

	public final static String PRINTSTYLEMODLE="PRINTSTYLEMODLE";

	public final static String TYPEPURCHASINGNOTES="typepurchasingnotes";

	public final static String SHOPFRAGMENTREFRESH="shopfragmentrefresh";

	public final static String QPYSALRETURNTFRESH = "qpysalreturntfresh";
	public final static String QPYSALECARTFRESH = "qpysalecartfresh";

	public final static String FIRST_START = "isfirst";


	public final static String CUSTOMER="customer";

	public final static String EMPLOY="employ";

	public final static String DEPARTMENT="department";

	public final static String ISWIFIORBILLS="ISWIFIORBILLS";

	public static final String BILLS = "BILLS";
	
	public static final String MOREVALUE = "morevalue";

	public static final String REDUCTIONAMOUNT = "reductionamount";

	public static final String QPYSALRETURNDOC = "qpysalreturndoc";

	public static final String PURCHASERETURNSTATUS = "purchasereturnstatus";

	public static final String SALESTATUS = "salestatus";

	public static final String HEZUOSTATE = "heZuoState";

	public static final String GONGSTATE = "gongState";

	public static final String KEHUSTATE = "keHuState";

	public final static String REMARK = "remark";

	public static final String PLATENUMBER = "platenumber";
	
	public static final String SOURCEUNIT = "sourceunit";
	
	public static final String BILLNUMBER = "billnumber";
	
	public static final String PROFITLOSSTATUS = "profitlosstatus";
	
	public static final String DOC = "doc";
	
	public static final String WIFILIST = "WIFILIST";
	
	public static final String WIFI = "WIFI";
	
	public static final String STOCKRETURN = "stockreturn";
	
	public static final String IGNORECOMPARENUM = "ignorecomparenum";
	
	public static final String AUDITDATE = "auditdate";
	
	public static final String AUDITPERSON = "auditperson";
	
	public static final String BILLINGDATE = "billingdate";
	
	public static final String BILLINGTYPE = "billingtype";
	
	public static final String TOTALFREIGHT = "totalfreight";
	
	public static final String FREIGHTTYPE = "freighttype";
	
	public static final String DELIVERYMODE = "deliverymode";
	
	public static final String SETTLEMENTMETHOD = "settlementmethod";
	
	public static final String NUMBERLOGISTICS = "numberlogistics";
	
	/**
	 * Two query-string fragments kept as literal text; PCDSTR ends with '=' and PIDSTR does not.
	 */
	public static final String PCDSTR = "pcd=";

	public static final String PIDSTR = "&pid";
	
	public static final String BARCODEREGX = "barcoderegx";
	
	public static final String PURCHASINGDOCUMENTTYPE = "purchasingdocumenttype";
	
	public static final String INVENTORYDATE = "inventorydate";
	
	public static final String INVENTORYINVENTORY = "inventoryinventory";
	
	public static final String LOGISTICSCOMPANY = "logisticscompany";
	
	public static final String PRIORITYLIST = "prioritylist";
	
	public static final String SUPPLY = "supply";
	
	public static final String STORE = "store";
	
	public static final String DELIVERYNUMBER = "deliverynumber";
	
	public static final int SCALIMAGEVIEW = 2;
	public static final int REQUEST_ADD_PROD = 99;
	public static final int REQUEST_CODE_CAMERA = 0;
	public static final int REQUEST_CODE_LOCAL = 1; // 本地图片

	public static final int SALE_TAG = 6;
	public static final int PRODUCE_TAG = 7; //采购
	public static final int DIALOGWIDTH = 105;
	/**
	 * serverUrl runs in the static initializer, so this final field keeps whatever override was
	 * set when Constant was first touched. Setting the property later does not change it.
	 */
	public final static String BASE_URL = serverUrl("http://192.168.0.18:10001/Hosting/AppServer.asmx/Entrance");
	public final static String HTTP_SERVER_ERROR = "{status: \"server_error\"}";
	public final static String APP_CODE = "zxb_standard_app";
	public final static String ZHANGHAO = "zhangHao";
	public final static String XINGMING = "xingMing";
	public final static String TELPHONE = "telPhone";
	public static final String CLOUDPURCHASEFIRST = "keepcarhelpfirst";
	public static final String ISQI = "isQi";
	public static final String LIANSUOSHOP = "lianSuoShop";

	public static final String TIME_KEY = "app_time_token";
	public static final String USER_KEY = "USER_KEY";
	public static final String LINK_MAN = "link_man";
	public static final String VISITING_CARD_KEY = "VISITING_CARD_KEY";

	public static final String SAFE_COMPANY_2_KEY = "SAFE_COMPANY_2_KEY";

	public final static String PROJECT_ID_KEY = "arrageId";
	public final static String REPAIR_ID_KEY = "epairId";


	/**
	 * 注册文件的名字
	 */
	public static final String REGISTER_FILE_NAME = "REGISTER_FILE_NAME";

	/**
	 * 客户信息含DLR
	 */
	public static final String CLIENT_INFORMATION_FILE_NAME = "CLIENT_INFORMATION_FILE_NAME";

	/**
	 * 配置erp
	 */
	public static final String ERP_FILENAME = "ERP_FILENAME";

	/**
	 * 存放erp的key
	 */
	public static final String ERP_URL_KEY = "ERP_URL_KEY";


	public static final String CLIENT_LEV_KEY="CLIENT_LEV_KEY";

	public static final String CLIENT_ORIGIN_KEY="CLIENT_ORIGIN_KEY";



	public final static String DATA_CENETR_URL = serverUrl("https://datacenter.example/appservice.asmx/Entrance");



	public final static String EPC_URL = serverUrl("http://203.0.113.10:10004/hosting/appserver.asmx/Entrance");

	public final static String TYPE = "android";
	public final static String PLATE_URL = serverUrl("http://jisucpsb.market.alicloudapi.com/licenseplaterecognition/recognize");

	public final static String UPDATELOADIMAGE = serverUrl("http://203.0.113.20:10003/ashx/UploadUserImage.ashx");

	/**
	 * This template is non-final and has two %s slots for String.format. serverUrl runs before any
	 * formatting and only rewrites scheme, host and port, so the placeholders in the query
	 * survive.
	 */
	public static String QR_CODE = serverUrl("http://qr.example?a=mc&cId=%s&cNum=%s");

	/**
	 * The scan request codes run from 20 to 44 without gaps, so none of them clashes with another
	 * or with the codes 0, 1, 2, 6, 7 and 99 above.
	 */
	public final static int SCAN_CODE_CAR = 20;
	public final static int SCAN_CODE_CLIENT = 21;
	public final static int SCAN_CODE_ACCOUNTS_RECEIVABLE_CASHIER = 22;
	public final static int SCAN_CODE_SERVICE_CASHIER = 23;
	public final static int SCAN_CODE_FAST_CASHIER = 24;
	public final static int SCAN_CODE_WORK_BENCH = 25;
	public final static int SCAN_CODE_UPDATE_CAR = 26;
	public final static int SCAN_CODE_SUBSCRIBE = 27;
	public final static int SCAN_CODE_SUBSCRIBE_SELECT_CAR = 28;
	public final static int SCAN_CODE_SUBSCRIBE_CAR = 29;
	public final static int SCAN_CODE_REPAIR = 30;//维修单接车
	public final static int SCAN_CODE_REMOVE_CAR_CODE = 31;
	public final static int SCAN_CODE_SELECTCAR = 32;//查询车辆
	public final static int SCAN_CODE_STOCK_FIRST = 33;//商品
	public final static int SCAN_CODE_STOCK_RACK = 34;//仓库
	public final static int SCAN_CODE_STOCK_PICKING_RETURN = 35;//退货通知单新建
	public final static int SCAN_CODE_STOCK_NEW_OUT_INSAVE = 36;//新建出入库单
	public final static int SCAN_CODE_STOCK_PICKING_RETURN_LIST = 37;//退货通知单列表
	public final static int SCAN_CODE_STOCK_CHECK = 38;//盘点
	public final static int SCAN_CODE_SCAN_PROD = 39;
	public final static int SCAN_CODE_SCAN_NETRECEIPTS = 40;
	public final static int SCAN_CODE_SCAN_NETRECEIPTS_INFO = 41;//库存明细
	public final static int SCAN_CODE_SCAN_PRODINFO = 42;//商品信息
	public final static int SCAN_CODE_SCAN_BISISPROD = 43;
	public final static int SCAN_CODE_SCAN_PICKING = 44;


	//公用浮层
	public static CharSequence IMAGEWIDTH = "XXX";
	public static CharSequence IMAGETHEIGHT = "YYY";


	/**
	 * Reads the saved ERP address from the private preferences file ERP_FILENAME under
	 * ERP_URL_KEY, using a built-in default when nothing has been saved. The result goes through
	 * serverUrl, so the property override also applies to stored addresses, and the property is
	 * read afresh on each call.
	 */
	private static final String getErpServerUrl(Context context){
		SharedPreferences preferences=context.getSharedPreferences(ERP_FILENAME, Activity.MODE_PRIVATE);

		String url=preferences.getString(ERP_URL_KEY,"http://203.0.113.30:10002");


		return serverUrl(url);
	}

	/**
	 * The one server setting. When the system property keepcarhelp.server (for example
	 * http://127.0.0.1:8080) is set, it replaces the scheme, host and port of a server address the
	 * app names; unset, the address stays as given.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("keepcarhelp.server");
		// An unset or empty property, or a null address, returns the address untouched.
		if (server == null || server.length() == 0 || url == null) return url;
		return url.replaceFirst("^\\s*[a-zA-Z]+://[^/?#]*", java.util.regex.Matcher.quoteReplacement(server.replaceAll("/+$", "")));
	}

	/**
	 * 保存ERP 地址
	 * @param context
	 * @param url
	 */
	public static final void saveErpServerUrl(Context context,String url){

		// Writes to the same file and key that getErpServerUrl reads, so later calls to getErpUrl
		// and getUploadUrl pick up this value. The value is stored as given; only the getters trim
		// it.
		PreferencesUtils utils=new PreferencesUtils(context);
		utils.saveValue(context, ERP_FILENAME, ERP_URL_KEY, url);
	}


	public static final String getErpUrl(Context context){

		// trim runs after serverUrl and removes trailing spaces from the saved value. The appended
		// path starts with '/', so a saved address ending in '/' gives a doubled slash. The
		// returned base always ends in '/'.
		return getErpServerUrl(context).trim()+"/hosting/appserver.asmx/";
	}

	/**
	 * 上传到服务器
	 * @param context
	 * @return
	 */
	public final static String getUploadUrl(Context context) {

		return getErpServerUrl(context).trim() + "/ashx/UploadUserImage.ashx";
	}

	/**
	 * 添加询价单
	 */
	public static final String ADD_ENQUIRY_ORDER_URL = "ADD_ENQUIRY_ORDER_URL";
	/**
	 * These templates use positional slots, so %1$s takes vehicleUuid and %2$s takes vinCode.
	 */
	private static final String AddEnquiryOrderTestUrl = serverUrl("http://enquiry-test.example/Order/AddEnquiryOrder?vehicleUuid=%1$s&vinCode=%2$s");
	private static final String AddEnquiryOrderUrl = serverUrl("http://enquiry.example/Order/AddEnquiryOrder?vehicleUuid=%1$s&vinCode=%2$s");

	public static final String getAddEnquiryOrderUrl(String vehicleUuid,String vinCode){
		// An empty vinCode is formatted as "". Formatting a null directly would write the text
		// "null" into the query.
		if(!StringUtil.isEmpty(vinCode)){
			return serverUrl(String.format(AddEnquiryOrderUrl,vehicleUuid,vinCode));
		}
		else return serverUrl(String.format(AddEnquiryOrderUrl,vehicleUuid,""));
	}

	/**
	 * This field is package-private and non-final, so any class in this package can read or set
	 * it. It starts as false.
	 */
	static boolean booIsHuoJia;
}
