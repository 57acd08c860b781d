/*
 * Builds a search-condition form whose rows come from the server. The "pag" extra of the launching
 * intent picks a control-model endpoint and a type, and the returned list of DynamicControlModle
 * entries becomes the rows of a ListView. Each row renders as free text, scannable text, a fixed
 * pick-list, a fuzzy search, a picked date pair or a typed range, depending on its ctrlType. Every
 * choice is written to a map of SaveSearchModel objects keyed by row position. The history screen,
 * the scanner, the date popup, the pick-lists and the fuzzy-search dialog report back through
 * nowSelectPosition or a captured position, then refresh the adapter, which redraws each row from
 * that map. The query button on the last row returns the map and the control list as the activity
 * result, or for page 8_3 opens StockFlowActivity with them.
 */
package com.synetec.keepcarhelp.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.DynamicControlModle;
import com.synetec.keepcarhelp.basis_modle.modle.LiShiSearchHistoryModle;
import com.synetec.keepcarhelp.basis_modle.modle.ListItems;
import com.synetec.keepcarhelp.basis_modle.modle.SaveSearchModel;
import com.synetec.keepcarhelp.common.activity.AllSearchHistoryActivity;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp.workbench_modle.activity.StockFlowActivity;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as the DataPickerPopWindow listener itself: SaveData receives each date picked in the
 * shared popup and stores it in the row given by nowSelectPosition, on the side named by
 * isStartPag.
 */
public class AllSearchDynamicActivity extends BaseActivity implements DataPickerPopWindow.PopDataPickerWindow {

	
	
	ListView listView;
	MyAdapter mAdapter;
	TextView tv_title_name;

	/**
	 * Page code read in onCreate. initView, getDynamicControl, getView, showTopEdit and the fuzzy
	 * dialog all branch on it; it picks the endpoint family and a few per-page behaviours.
	 */
	String pag = "";
	/**
	 * Row that last opened the history screen, the scanner or the date popup. onActivityResult and
	 * SaveData write to this row because their results carry no position of their own.
	 */
	int nowSelectPosition;
	/**
	 * Control definitions from the server, one per row in the order received. getView indexes it
	 * by position, and the result intent carries it next to the map so the caller can pair both by
	 * index.
	 */
	ArrayList<DynamicControlModle> dynamicModles = new ArrayList<>();
	//key是位置。SaveSearchModel, 保存选择的
	Map<Integer, SaveSearchModel> map = new HashMap<>();

	/**
	 * Latest rows from a GetDropdownData answer, replaced on each success. The popup's selection
	 * is used as an index into this list, so it must still hold the rows that popup was built
	 * from.
	 */
	List<Map<String, Object>> listMap = new ArrayList<>();

    AllXiaLaDynamicPopupWindow allXiaLaPopupWindow;
    
    /**
     * 模糊查询结果
     */
    public List<Map<String, Object>> mListSearch;
	/**查询框*/
	public Dialog mfuzzyQueryDialog = null;
	/**
	 * Created on the first date tap and reused for every date row afterwards; its listener is set
	 * only at creation and is always this activity.
	 */
	DataPickerPopWindow dataPickerPopWindow;//时间弹框

	/**
	 * Style of the fixed pick-list popup (33, 38, 39 or 40), chosen in getbottomData and passed to
	 * SelectPicPopupWindow03; showBottomDialog's result handler branches on the same value.
	 */
	int tagBottm = 0;
	/**
	 * Fuzzy-search type chosen by showTopEdit from the field name. showCustomDialog uses it for
	 * the title, adapter mode and endpoint, and itemclick reads it to know which map keys hold the
	 * id and the name.
	 */
	int tag=0;
	/**
	 * Reset to 0 when a fuzzy dialog opens and set to 1 when a result row is clicked. The dismiss
	 * listener saves the typed text only while it is 0, so a picked result is not overwritten by
	 * its own display text.
	 */
	int isClickDimiss=0;
	/**
	 * Adapter of the fuzzy dialog opened last, rebuilt per dialog over the new mListSearch; every
	 * search callback notifies this field.
	 */
	HjSearchAdapt hjsearchAdapt=null;

	/**
	 * Issues the fuzzy-search requests; it is first needed when the user types into a dialog.
	 */
	private CommonWarehouse commonWarehouse;
	/**
	 * Reset confirmation, built on the first reset tap and shown again on later ones.
	 */
	private Dialog sDialog;
	/**
	 * Callback handed to the most recent getDynmicData call.
	 */
	GetXiaLaListRequestResult getXiaLaListRequestResult;
	/**
	 * Extra ids captured when a fuzzy result is clicked: the product wbcode for type 2, the car
	 * type id for type 3 and the league company id for type 8.
	 */
	public String mProdIdStr;
	protected String mCarIdStr;
	protected String mMengIdStr;
	

	/**
	 * pag is read before initView because initView chooses the request from it. commonWarehouse is
	 * first used when a fuzzy dialog is typed into, after user taps, so creating it after initView
	 * is early enough.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_allstatistics);
		findViewById(R.id.rl_back).setVisibility(View.VISIBLE);
        // The back area finishes without setResult, so the caller receives RESULT_CANCELED and no
        // selections.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();		
            }
        });
		pag = getIntent().getStringExtra("pag");
		initView();
		commonWarehouse=new CommonWarehouse(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Sets the title, then fetches the form definition for the current page. The type string names
	 * the report grouping. getDynamicControl forwards it only for the 3_x, 4_x, 5_x, 6_x, 7_x and
	 * 14_x pages, so the empty strings given to pages such as 1, 2 or 8_x are never sent, while
	 * 3_1 and 4_1 send an empty type. Pages in different groups can share a type: 3_3, 4_3, 5_1
	 * and 6_2 all pass CommoditySummary, but each reaches a different endpoint.
	 */
	public void initView() {
		tv_title_name = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.listView);

		// The adapter is created here but attached only once the control list has arrived, in
		// getDynamicControl's success path.
		mAdapter = new MyAdapter();
		
		initDatas();
		
		if ("1".equals(pag)) {
			getDynamicControl("");
		} else if ("2".equals(pag)) {
			getDynamicControl("");
		} else if ("3_1".equals(pag)) {
			getDynamicControl("");
		} else if ("3_2".equals(pag)) {
			getDynamicControl("BillAggregate");
		} else if ("3_3".equals(pag)) {//商品汇总
			getDynamicControl("CommoditySummary");
		} else if ("3_4".equals(pag)) {//客户汇总
			getDynamicControl("CustomerSummary");
		} else if ("3_5".equals(pag)) {//业务员汇总
			getDynamicControl("SalesmenSummary");
		} else if ("3_6".equals(pag)) {//门店汇总
			getDynamicControl("StoreSummary");
		} else if ("4_1".equals(pag)) {
			getDynamicControl("");
		} else if ("4_2".equals(pag)) {//订单汇总
			getDynamicControl("BillSummary");
		} else if ("4_3".equals(pag)) {//商品汇总
			getDynamicControl("CommoditySummary");
		} else if ("4_4".equals(pag)) {//供应商汇总
			getDynamicControl("SupplierSummary");
		} else if ("4_5".equals(pag)) {//采购员汇总
			getDynamicControl("BuyerSummary");
		} else if ("4_6".equals(pag)) {//采购门店汇总
			getDynamicControl("StoreSummary");
		} else if ("5_1".equals(pag)) {
			getDynamicControl("CommoditySummary");
		} else if ("5_2".equals(pag)) {
			getDynamicControl("WhidSummary");
		} else if ("5_3".equals(pag)) {
			getDynamicControl("SupplierSummary");
		} else if ("5_4".equals(pag)) {
			getDynamicControl("StoreSummary");
		} else if ("6_1".equals(pag)) {//库存明细
			getDynamicControl("InventoryDetail");
		} else if ("6_2".equals(pag)) {//库存汇总
			getDynamicControl("CommoditySummary");
		} else if ("6_3".equals(pag)) {//仓库汇总
			getDynamicControl("WhidSummary");
		} else if ("7_1".equals(pag)) {
			getDynamicControl("DisDetail");
		} else if ("7_2".equals(pag)) {//客户汇总
			getDynamicControl("CustomerSummary");
		} else if ("7_3".equals(pag)) {
			getDynamicControl("FreightCompanyName");
		} else if ("7_4".equals(pag)) {//门店汇总
			getDynamicControl("StoreSummary");
		} else if ("8_1".equals(pag)) {
			getDynamicControl("");
		} else if ("8_2".equals(pag)) {//商品流水
			getDynamicControl("");
		} else if ("8_3".equals(pag)) {//库存流水
			getDynamicControl("");
		} else if ("8_4".equals(pag)) {//库存预警
			getDynamicControl("");
		} else if (StringUtil.isSame("9_1", pag)) {//联盟销售
			getDynamicControl("");
		} else if (StringUtil.isSame("10_1", pag)) {//套餐管理
			getDynamicControl("");
		} else if (StringUtil.isSame("11_1", pag)) {//在线订货
			getDynamicControl("");
		} else if (StringUtil.isSame("12_1", pag)) {
			getDynamicControl("");
		} else if (StringUtil.isSame("12_2", pag)) {//厂家管理
			getDynamicControl("");
		} else if (StringUtil.isSame("13_1", pag)) {//货架管理
			getDynamicControl("");
		} else if (StringUtil.isSame("14_1", pag)) {//收款记录
			getDynamicControl("Receive");
		} else if (StringUtil.isSame("14_2", pag)) {//理赔回款
			getDynamicControl("ClaimReceive");
		} else if (StringUtil.isSame("14_3", pag)) {//付款记录
			getDynamicControl("Pay");
		} else if (StringUtil.isSame("14_4", pag)) {//索赔
			getDynamicControl("Receive");
		} else if (StringUtil.isSame("14_5", pag)) {//索赔
			getDynamicControl("Receive");
		}
	}

	//初始化各种请求的title
	public void initDatas() {
		// The title text goes through languagePresenter, as the bar buttons do in getView.
		tv_title_name.setText(languagePresenter.getTextLanguageMessage("查询"));
	}

	/**请求界面的控件
	 * @param type 请求的类型
	 */
	public void getDynamicControl(final String type) {
		showLoadDialog("请稍候...");
		Param param=null;
		if (pag.equals("1")) {
			param = new Param("ReportsAction.GetCustomerBillCtlModel");
		} else if (pag.equals("2")) {
			param = new Param("ReportsAction.GetSupplierBillCtlModel");
		} else if (pag.equals("3_1") ||pag.equals("3_2") || pag.equals("3_3") || pag.equals("3_4") || pag.equals("3_5") || pag.equals("3_6")) {
			param = new Param("ReportsAction.GetSalesReportCtlModel");
			param.setParameter("type", type);
		} else if (pag.equals("4_1") ||pag.equals("4_2") || pag.equals("4_3") || pag.equals("4_4") || pag.equals("4_5") || pag.equals("4_6")) {//采购
			param = new Param("ReportsAction.GetPurchaseReportCtlModel");
			param.setParameter("type", type);
		} else if (pag.equals("5_1") || pag.equals("5_2") || pag.equals("5_3")|| pag.equals("5_4")) {
			param = new Param("ReportsAction.GetSalesAnalysisCtlModel");
			param.setParameter("type", type);
		} else if (pag.equals("6_1")|| pag.equals("6_2") || pag.equals("6_3")) {//库存
			param = new Param("ReportsAction.GetInventoryCtlModel");
			param.setParameter("type", type);
		} else if (pag.equals("7_1") || pag.equals("7_2") || pag.equals("7_3") || pag.equals("7_4")) {
			param = new Param("ReportsAction.GetDistributionCtlModel");
			param.setParameter("type", type);
		} else if (pag.equals("8_1")) {
			param = new Param("ReportsAction.GetInventoryViewCtlModel");
		}else if (pag.equals("8_2")) {//商品流水
			param = new Param("ReportsAction.GetStockFlowCtlModel");
		} else if (pag.equals("8_3")) {//库存流水
			param = new Param("ReportsAction.GetStockFlowCtlModel");
		} else if (pag.equals("8_4")) {//库存预警
			param = new Param("ReportsAction.GetStockWarningCtlModel");
		}  else if (pag.equals("9_1")) {//联盟销售
			param = new Param("LeagueAction.GetLeagueSalesConditionModel");
		} else if (pag.equals("10_1")) {//套餐管理
			param = new Param("ReportsAction.GetPackAgeManageCtlModel");
		}  else if (pag.equals("11_1")) {//在线订货
			param = new Param("LeagueAction.GetLeagueOrdersConditionModel");
		} else if (pag.equals("12_1")) {//联盟客户
			param = new Param("LeagueAction.GetCustomersConditionModel");
		} else if (pag.equals("12_2")) {//厂家管理
			param = new Param("LeagueAction.GetVendorConditionModel");
		} else if (pag.equals("13_1")) {//货架管理
			param = new Param("StkShelfAction.GetShelfProductConditionModel");
		} else if (pag.equals("14_1") || pag.equals("14_2") || pag.equals("14_3") || pag.equals("14_4") || pag.equals("14_5")) {
			// All five 14_x pages share this endpoint and differ by type; 14_1, 14_4 and 14_5 all
			// send Receive.
			param = new Param("ReportsAction.GetReceiveOrPayCtlModel");
			param.setParameter("type", type);
		}
		// Runs after the branch chain because it adds the user fields to whichever param was
		// chosen.
		new BaseUrlManage().addUserInformation(param, this);
		okHttpManage.execLoginRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(AllSearchDynamicActivity.this, result.Message);
			}

			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				String message = result.Message;
				//化解解析异常。独立设置。
				message = message.replace("\"SuggestModel\":\"\"", "\"SuggestModel\":{}");
				loadDialog.dismiss();
				// The message is itself a serialized ReturnValue, so it is parsed a second time.
				// The SuggestModel patch above must run first: for example "SuggestModel":""
				// becomes "SuggestModel":{}, so that the value can fill the object field.
				ReturnValue resultData = GsonUtil.getPerson(message, ReturnValue.class);
				// If ctlData cannot be read, the exception is caught before clear runs, so the
				// earlier rows and adapter stay as they were.
				try {
					List<DynamicControlModle> persons = resultData.getPersons("ctlData", DynamicControlModle.class);
					dynamicModles.clear();
					dynamicModles.addAll(persons);
					// setAdapter rather than a notify call: the first success attaches the
					// adapter, and later calls attach it again over the new list.
					listView.setAdapter(mAdapter);
				} catch (Exception e) {

				}

			}
		});
	}

	/** 数据适配器 */
	class ViewHolder {
		TextView tv_style_text_title;//标题
		TextView tv_style_text_context;//内容

		EditText et_style_text_context;//内容可编辑

		ImageView img_style_text_imgChang;

		RelativeLayout rl_style_text_imgChang;//右侧的判断
		LinearLayout lr_style_text;

		LinearLayout lr_style_time;
		TextView tv_style_time_title;
		EditText et_style_time_chuanJiantimeStart;
		EditText et_style_time_chuanJiantimeEnd;
		TextView tishi;

		LinearLayout lr_chaXun;
		TextView tv_cancle;

		TextView tv_ok;
		RelativeLayout rl_congZhiSearch;//重置查询
		TextView tv_congZhiSearch;
		View view1;
	}

	/**保存当前请求的一些信息  取到放入map*/
	private void saveMapModel(int position, String keyStr, String nameStr, String startTimeStr, String endTimeStr, String startJianQu, String endJianQu,String pag) {
		SaveSearchModel model = null;
		try {
			model = map.get(position);
		} catch (Exception e) {
		}
		if (model == null) model = new SaveSearchModel();
		model.keyStr = keyStr;
		model.nameStr = nameStr;
		model.startimeStr = startTimeStr;
		model.endtimeStr = endTimeStr;
		model.startJianQu = startJianQu;
		model.endJianQu = endJianQu;
		model.pag = pag;
		map.put(position, model);
	}

	/**请求当前信息  进行界面赋值*/
	private String getMapModel(int position, int i) {
		try {
			SaveSearchModel model = map.get(position);
			if (i == 0) {
				return model.nameStr;
			} else if (i == 1) {
				return model.startimeStr;
			} else if (i == 2) {
				return model.endtimeStr;
			} else if (i == 3) {
				return model.startJianQu;
			} else if (i == 4) {
				return model.endJianQu;
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**动态显示隐藏控件*/
	public void xianOrYing(int selectStyle, LinearLayout lr_style_text, TextView tv_style_text_title, TextView tv_style_text_context, EditText et_style_text_context, RelativeLayout rl_style_text_imgChang, ImageView img_style_text_imgChang,
	                       LinearLayout lr_style_time, int position) {
		if (selectStyle == 0) {//输入 查询
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			et_style_text_context.setVisibility(View.VISIBLE);
			tv_style_text_context.setVisibility(View.GONE);
			rl_style_text_imgChang.setVisibility(View.VISIBLE);
			img_style_text_imgChang.setBackgroundResource(R.mipmap.saoma_no);
			tv_style_text_title.setText(dynamicModles.get(position).getDisplayText());
			et_style_text_context.setHint(dynamicModles.get(position).getPlaceholderText());
		} else if (selectStyle == 1) {//选择
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			et_style_text_context.setVisibility(View.GONE);
			tv_style_text_context.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.VISIBLE);
			img_style_text_imgChang.setImageResource(R.mipmap.sousuokuanghui);
			tv_style_text_title.setText(dynamicModles.get(position).getDisplayText());
			tv_style_text_context.setHint(dynamicModles.get(position).getPlaceholderText());
		} else if (selectStyle == 2) {//输入
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.GONE);
			et_style_text_context.setVisibility(View.VISIBLE);
			tv_style_text_context.setVisibility(View.GONE);
			tv_style_text_title.setText(dynamicModles.get(position).getDisplayText());
			et_style_text_context.setHint(dynamicModles.get(position).getPlaceholderText());
		} else if (selectStyle == 3) {//时间
			lr_style_time.setVisibility(View.VISIBLE);
			lr_style_text.setVisibility(View.GONE);
		} else if (selectStyle == 4) {//点击
			lr_style_time.setVisibility(View.GONE);
			lr_style_text.setVisibility(View.VISIBLE);
			et_style_text_context.setVisibility(View.GONE);
			tv_style_text_context.setVisibility(View.VISIBLE);
			rl_style_text_imgChang.setVisibility(View.VISIBLE);
			img_style_text_imgChang.setImageResource(R.mipmap.more2);
			tv_style_text_title.setText(dynamicModles.get(position).getDisplayText());
			tv_style_text_context.setHint(dynamicModles.get(position).getPlaceholderText());
		}
	}

	/**跳转回来*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is read only under RESULT_OK, so a cancelled screen returning no intent never
		// reaches these reads.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			LiShiSearchHistoryModle modle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			saveMapModel(nowSelectPosition, modle.getId(), modle.getName(), "", "", "", "", dynamicModles.get(nowSelectPosition).getName());
		} else if (requestCode == 99 && resultCode == RESULT_OK) {
			
			String productId = data.getStringExtra("productId");
			// A missing productId extra shows a toast and leaves the row unchanged.
			if (productId != null) {
				saveMapModel(nowSelectPosition, "", productId, "", "", "", "", dynamicModles.get(nowSelectPosition).getName());
			} else {
				ToastUtil.showToast(AllSearchDynamicActivity.this, "未扫到任何信息！");
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 0 until a date field is tapped, then 1 after a start-date tap and 2 after an end-date tap.
	 * SaveData uses it to pick the side, and getView stops filling default dates once it is 1 or
	 * 2.
	 */
	int isStartPag;//判断是起始日期还是截止日期

	@Override
	public void SaveData(String birthday) {
		if (isStartPag == 1) {
			saveMapModel(nowSelectPosition, "", "", birthday, getMapModel(nowSelectPosition, 2), "", "", dynamicModles.get(nowSelectPosition).getName());
		} else if (isStartPag == 2) {
			saveMapModel(nowSelectPosition, "", "", getMapModel(nowSelectPosition, 1), birthday, "", "", dynamicModles.get(nowSelectPosition).getName());
		}
		mAdapter.notifyDataSetChanged();
	}

	/** 请求底部的选择信息*/
	private void getbottomData(final int position, final DynamicControlModle dynamicControlModle) {
		List<Object> list = null;
		if (StringUtil.isSame(dynamicControlModle.getName(),"behalf")) {
			tagBottm = 33;
			list = new ArrayList<>();
			list.clear();
			list.add("是");
			list.add("否");
		} else if (StringUtil.isSame(dynamicControlModle.getName(),"breakEven")) {//特殊请求
			tagBottm = 33;
			list = new ArrayList<>();
			list.clear();
			list.add("盘盈");
			list.add("盘亏");
			list.add("全部");
		} else if (StringUtil.isSame(dynamicControlModle.getName(),"is_pick_up")) {//特殊请求
			tagBottm = 38;
			list = new ArrayList<>();
			list.clear();
			// An empty ListItems string leaves the list empty, and the popup is still requested
			// with that empty list.
			if (!StringUtil.isEmpty(dynamicControlModle.ListItems)){
				List<ListItems> listItems = JSON.parseArray(dynamicControlModle.ListItems,ListItems.class);
				list.addAll(listItems);
			}
		} else if (StringUtil.isSame(dynamicControlModle.getName(),"type")) {
			tagBottm = 39;
			list = new ArrayList<>();
			list.clear();
			list.add("物流托运");
			list.add("客户自提");
		} else if (StringUtil.isSame(dynamicControlModle.getName(),"state")) {
			tagBottm = 39;
			list = new ArrayList<>();
			list.clear();
			list.add("未审核");
			list.add("已审核");
            list.add("全部");
		} else if (StringUtil.isSame(dynamicControlModle.getName(),"payment_id")) {
			// This popup uses the constructor that takes row maps. Its result is parsed back to an
			// int and used as an index into listMap to read id and name. Example: a result of "1"
			// makes listMap.get(1) supply the key and the display name saved for this row.
			getDynmicData(dynamicControlModle.getDropdownListDataSource(), new GetXiaLaListRequestResult() {
				@Override
				public void sucess(List<Map<String, Object>> listMapSusses) {
					listMap = listMapSusses;
					SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(AllSearchDynamicActivity.this, listMap, new SelectPicPopupWindow03.ClickInemListener() {
						@Override
						public void result(Object itemObject) {
							int tag = Integer.parseInt(itemObject.toString());
							saveMapModel(position, listMap.get(tag).get("id").toString(), listMap.get(tag).get("name").toString(), "", "", "", "",dynamicControlModle.getName());
							mAdapter.notifyDataSetInvalidated();
						}
					});
					menuWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}

				// A failed load only closes the loading dialog inside getDynmicData, so no popup
				// opens and the row keeps its value.
				@Override
				public void failue() {
				}

			});
		} else if (StringUtil.isSame(dynamicControlModle.getName(),"deliver_id")) {
			// Same flow as payment_id, using this control's own data source.
			getDynmicData(dynamicControlModle.getDropdownListDataSource(), new GetXiaLaListRequestResult() {

				@Override
				public void sucess(List<Map<String, Object>> listMapSusses) {
					listMap = listMapSusses;
					SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(AllSearchDynamicActivity.this, listMap, new SelectPicPopupWindow03.ClickInemListener() {
						@Override
						public void result(Object itemObject) {
							int tag = Integer.parseInt(itemObject.toString());
							saveMapModel(position, listMap.get(tag).get("id").toString(), listMap.get(tag).get("name").toString(), "", "", "", "",dynamicControlModle.getName());
							mAdapter.notifyDataSetInvalidated();
						}
					});
					menuWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}

				@Override
				public void failue() {
				}

			});
		} else if (StringUtil.isSame(dynamicControlModle.getName(),"customer_type")) {
			// Same flow again, with the customer_type control's data source.
			getDynmicData(dynamicControlModle.getDropdownListDataSource(), new GetXiaLaListRequestResult() {

				@Override
				public void sucess(List<Map<String, Object>> listMapSusses) {
					listMap = listMapSusses;
					SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(AllSearchDynamicActivity.this, listMap, new SelectPicPopupWindow03.ClickInemListener() {
						@Override
						public void result(Object itemObject) {
							int tag = Integer.parseInt(itemObject.toString());
							saveMapModel(position, listMap.get(tag).get("id").toString(), listMap.get(tag).get("name").toString(), "", "", "", "",dynamicControlModle.getName());
							mAdapter.notifyDataSetInvalidated();
						}
					});
					menuWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}

				@Override
				public void failue() {
				}

			});
		} else if (StringUtil.isSame(dynamicControlModle.getName(),"leaguereation")) {
			tagBottm = 40;
			list = new ArrayList<>();
			list.clear();
			list.add("电商");
			list.add("联盟");
			list.add("连锁");
			list.add("普通");
		}else {
			ToastUtil.showToast(this,"未配接口!");
			return;
		}
		// The dropdown branches set neither list nor tagBottm here; their popups open from their
		// own callbacks after the request returns.
		if (tagBottm != 0) {
			showBottomDialog(position, tagBottm, list,dynamicControlModle.getName());
		}
	}

	/**
	 * Shows the fixed list and writes the choice into the row at position under the control name
	 * keynameStr. For 33 and 39 the result is an index, and the label itself becomes the name with
	 * an empty key. For 38 the result is the ListItems object, and its Key and Value are stored.
	 * For 40 the label is turned into a numeric key: first label 1, second 2, third 4, anything
	 * else 0. Example: picking the third of the four labels gives index 2 and key "4".
	 */
	private void showBottomDialog(final int position, final int tag, final List<Object> list, final String keynameStr) {
		SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(AllSearchDynamicActivity.this, tag, list, new SelectPicPopupWindow03.ClickInemListener() {
			@Override
			public void result(Object itemObject) {
				if (tag == 33) {
					// This local tag shadows the parameter. The branch was already chosen by the
					// parameter; from here on tag is the list index.
					int tag = Integer.parseInt(itemObject.toString());
					saveMapModel(position, "", list.get(tag).toString(), "", "", "", "", keynameStr);
				} else if (tag == 38) {
					ListItems listItems = (ListItems) itemObject;
					saveMapModel(position, listItems.Key, listItems.Value, "", "", "", "", keynameStr);
				} else if (tag == 39) {
					int tag = Integer.parseInt(itemObject.toString());
					saveMapModel(position, "", list.get(tag).toString(), "", "", "", "", keynameStr);
				} else if (tag == 40) {
					int tag = Integer.parseInt(itemObject.toString());
					if ("电商".equals(list.get(tag).toString())) {
						saveMapModel(position, "1", list.get(tag).toString(), "", "", "", "", keynameStr);
					} else if ("联盟".equals(list.get(tag).toString())) {
						saveMapModel(position, "2", list.get(tag).toString(), "", "", "", "", keynameStr);
					} else if ("连锁".equals(list.get(tag).toString())) {
						saveMapModel(position, "4", list.get(tag).toString(), "", "", "", "", keynameStr);
					} else {
						saveMapModel(position, "0", list.get(tag).toString(), "", "", "", "", keynameStr);
					}
				}
				mAdapter.notifyDataSetInvalidated();
			}
		});
		menuWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**请求顶部的数据*/
	private void showTopEdit(final int position, int tag_position_case, final String value,final String pag) {
		if (StringUtil.isSame(pag, "customerName")||StringUtil.isSame(pag, "cust_name")) {
			// Customer fields on page 14_2 use type 24, whose rows come from the company search
			// and carry code and myname.
			if (StringUtil.isSame("14_2", this.pag)){
				tag = 24;
			}else {
				tag = 0;
			}
		} else if (StringUtil.isSame(pag, "supplierName")||StringUtil.isSame(pag, "supplyname")||StringUtil.isSame(pag, "supplyid")) {
			tag = 1;
		} else if (StringUtil.isSame(pag, "salesman")||StringUtil.isSame(pag, "empname")||StringUtil.isSame(pag, "emp_name")) {
			tag = 11;
		}else if (StringUtil.isSame(pag, "prodname")||StringUtil.isSame(pag, "prodid")||StringUtil.isSame(pag, "name")) {
			tag = 2;
		} else if (StringUtil.isSame(pag, "fitcarname")) {
			tag = 3;
		} else if (StringUtil.isSame(pag, "typename")||StringUtil.isSame(pag, "typeId")) {
			tag = 6;
		} else if (StringUtil.isSame(pag, "whid")||StringUtil.isSame(pag, "whName")) {
			tag = 12;
		} else if (StringUtil.isSame(pag, "salesname")||StringUtil.isSame(pag, "chainid")) {
			tag = 13;
		} else if (StringUtil.isSame(pag, "purid")) {
			tag = 14;
		} else if (StringUtil.isSame(pag, "addressname")) {
			tag = 7;
		} else if (StringUtil.isSame(pag, "auditname")) {
			tag = 15;
		} else if (StringUtil.isSame(pag, "freightCompanyName")||StringUtil.isSame(pag, "logistics_name")) {
			tag = 4;
		}else if (StringUtil.isSame(pag, "supplier_name")) {
			tag = 19;
		}else if (StringUtil.isSame(pag, "paymentid")) {
			tag = 20;
		}else if (StringUtil.isSame(pag, "link_man")) {
			tag = 18;
		}else if (StringUtil.isSame(pag, "shelf_name")) {
			tag = 23;
		}else {
			ToastUtil.showToast(this,"未配接口！");
			return;
		}
		// tag_position_case is passed through as showCustomDialog's tag_position. The customer,
		// supplier, new-customer and history searches forward it to commonWarehouse.
		showCustomDialog(tag_position_case, value, tag, new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
			@Override
			public void setValue(String s) {//保存当前
				saveMapModel(position, "", s, "", "", "", "", pag);
				if (mfuzzyQueryDialog != null) {
					mfuzzyQueryDialog.dismiss();
				}
				mAdapter.notifyDataSetInvalidated();
			}

			@Override
			public void itemclick(int posiontion) {//选择到控件界面
				// The index refers to mListSearch as the current dialog shows it; the dialog's
				// click handler calls this before the dialog closes.
				Map<String, Object> map = mListSearch.get(posiontion);
				if (tag == 0) {
					// Claim pages search another table whose rows carry id and name instead of
					// customerid and myname.
					if (StringUtil.isSame("14_4", AllSearchDynamicActivity.this.pag) || StringUtil.isSame("14_5", AllSearchDynamicActivity.this.pag)) {
						saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", pag);
					} else {
						saveMapModel(position, StringUtil.getMapValue(map, "customerid"), StringUtil.getMapValue(map, "myname"), "", "", "", "", pag);
					}
				} else if (tag == 1){//供应商
					saveMapModel(position, StringUtil.getMapValue(map, "customerid"), StringUtil.getMapValue(map, "myname"), "", "", "", "", pag);
				} else if (tag == 11){//员工
					saveMapModel(position, StringUtil.getMapValue(map, "userid"), StringUtil.getMapValue(map, "username"), "", "", "", "", pag);
				} else if (tag == 2){//商品
					saveMapModel(position, "", StringUtil.getMapValue(map, "prodname"), "", "", "", "", pag);
				} else if (tag == 3){//车型
					saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", pag);
				} else if (tag == 6){//分类
					saveMapModel(position, StringUtil.getMapValue(map, "menuid"), StringUtil.getMapValue(map, "menuname"), "", "", "", "", pag);
				} else if (tag == 12){//仓库
					saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", pag);
				} else if (tag == 13){//连锁门店
					saveMapModel(position, StringUtil.getMapValue(map, "chainkeyid"), StringUtil.getMapValue(map, "chainname"), "", "", "", "", pag);
				}else if (tag == 14){//采购员
					saveMapModel(position, StringUtil.getMapValue(map, "userid"), StringUtil.getMapValue(map, "username"), "", "", "", "", pag);
				} else if (tag == 7){//产地
					saveMapModel(position, "", StringUtil.getMapValue(map, "name"), "", "", "", "", pag);
				} else if (tag == 15){//审核人
					saveMapModel(position, StringUtil.getMapValue(map, "userid"), StringUtil.getMapValue(map, "username"), "", "", "", "", pag);
				} else if (tag == 4){//物流公司
					saveMapModel(position, "", StringUtil.getMapValue(map, "myname"), "", "", "", "", pag);
				}   else if (tag == 19){//联盟供应商
					saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", pag);
				} else if (tag == 20){//结算方式
					saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", pag);
				}  else if (tag == 18){//联系人
					saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "linkname"), "", "", "", "", pag);
				}else if (tag == 23){//货架
					saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "", "", pag);
				} else if (tag == 24){//理赔对象
					saveMapModel(position, StringUtil.getMapValue(map, "code"), StringUtil.getMapValue(map, "myname"), "", "", "", "", pag);
				}
				// Dismissing runs the dialog's dismiss listener, which skips setValue because
				// isClickDimiss is already 1.
				if (mfuzzyQueryDialog != null) {
					mfuzzyQueryDialog.dismiss();
				}
				mAdapter.notifyDataSetInvalidated();
			}

			// With empty text nothing is saved, so the row keeps its earlier value.
			@Override
			public void noValueListenener() {//输入为空

			}
		});
	}


	/**
	 * Draws one row per control. getItem and getItemId return constants because rows read
	 * dynamicModles by position directly.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dynamicModles.size();
		}

		@Override
		public Object getItem(int i) {return null;}

		@Override
		public long getItemId(int i) {return 0;}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			// Each call inflates a new row and attaches new listeners instead of reusing the
			// recycled view, so a row's watchers and click handlers always carry its own position
			// and none from an earlier binding.
			final ViewHolder holder = new ViewHolder();
			view = LayoutInflater.from(AllSearchDynamicActivity.this).inflate(R.layout.item_u_allstatiscssearch_dynamic, null);
			holder.tishi = (TextView) view.findViewById(R.id.tishi);

			holder.lr_style_text = (LinearLayout) view.findViewById(R.id.lr_style_text);
			holder.tv_style_text_title = (TextView) view.findViewById(R.id.tv_style_text_title);
			holder.tv_style_text_context = (TextView) view.findViewById(R.id.tv_style_text_context);
			holder.et_style_text_context = (EditText) view.findViewById(R.id.et_style_text_context);
			holder.rl_style_text_imgChang = (RelativeLayout) view.findViewById(R.id.rl_style_text_imgChang);
			holder.img_style_text_imgChang = (ImageView) view.findViewById(R.id.img_style_text_imgChang);

			holder.lr_style_time = (LinearLayout) view.findViewById(R.id.lr_style_time);
			holder.tv_style_time_title = (TextView) view.findViewById(R.id.tv_style_time_title);
			holder.et_style_time_chuanJiantimeStart = (EditText) view.findViewById(R.id.et_style_time_chuanJiantimeStart);
			holder.et_style_time_chuanJiantimeEnd = (EditText) view.findViewById(R.id.et_style_time_chuanJiantimeEnd);

			holder.lr_chaXun = (LinearLayout) view.findViewById(R.id.lr_chaXun);
			holder.tv_ok = (TextView) view.findViewById(R.id.tv_ok);
			holder.tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
			holder.rl_congZhiSearch = (RelativeLayout) view.findViewById(R.id.rl_congZhiSearch);
			holder.tv_congZhiSearch = (TextView) view.findViewById(R.id.tv_congZhiSearch);
			holder.view1 = view.findViewById(R.id.view1);
			view.setTag(holder);

			// ctrlType chooses the layout style: 1 is editable with a scan icon, 2 taps into a
			// fixed pick-list, 3 taps into history or fuzzy search, 4 is a date pair picked from a
			// popup, 5 is a range pair typed by hand, and 0 is plain text input.
			if ("1".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//输入或扫码
				xianOrYing(0, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);
			} else if ("2".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//弹出底部界面
				xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);
			} else if ("3".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//从第三方获取数据
				xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);
			} else if ("4".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//异常置顶时间的控制
				xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);
				holder.tv_style_time_title.setText(dynamicModles.get(position).getDisplayText());
				holder.et_style_time_chuanJiantimeStart.setHint(dynamicModles.get(position).getPlaceholderText());
				holder.et_style_time_chuanJiantimeEnd.setHint(dynamicModles.get(position).getPlaceholderText());
			}else if ("0".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//输入
				xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);
			}else if ("5".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//异常置顶时间的控制
				xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context, holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang, holder.lr_style_time, position);
				holder.tv_style_time_title.setText(dynamicModles.get(position).getDisplayText());
				holder.et_style_time_chuanJiantimeStart.setHint(dynamicModles.get(position).getPlaceholderText());
				holder.et_style_time_chuanJiantimeEnd.setHint(dynamicModles.get(position).getPlaceholderText());
			}
			
			// On pages 8_2, 8_3 and 10_1, a date row gets default dates on every bind until a date
			// has been picked in this screen. 10_1 uses the span from MyTimeUtils.getOld30Dates to
			// now; the other two use the first day of the month to now. Once isStartPag is 1 or 2
			// the defaults stop, so picked dates are no longer overwritten.
			if (pag.equals("8_3") ||pag.equals("8_2") || pag.equals("10_1")) {
				if (pag.equals("10_1")) {
					if (isStartPag != 1 && isStartPag != 2) {
						if ("4".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//异常置顶时间的控制,默认设置时间
							String old30BeforTime = MyTimeUtils.getOld30Dates();
							String nowTime = MyTimeUtils.getTime1();
							saveMapModel(position, "", "", old30BeforTime, nowTime, "", "", dynamicModles.get(position).getName());
						}
					}
				}else {
					if (isStartPag != 1 && isStartPag != 2) {
						if ("4".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//异常置顶时间的控制,默认设置时间
							String monthFirstDay = MyTimeUtils.getNowMonthFirstDay();
							String nowTime = MyTimeUtils.getTime1();
							saveMapModel(position, "", "", monthFirstDay, nowTime, "", "", dynamicModles.get(position).getName());
						}
					}
				}
			}

			// Required is compared to the string "true"; any other value hides the marker but
			// keeps its space, since INVISIBLE is used rather than GONE.
			if ("true".equals(dynamicModles.get(position).getRequired())) {//显示*
				holder.tishi.setVisibility(View.VISIBLE);
			} else {
				holder.tishi.setVisibility(View.INVISIBLE);
			}
			// The side icon follows ctrlType. 3 opens the history list with the suggest data
			// source under request code 3, 2 opens the pick-list, and 1 starts the scanner under
			// code 99. nowSelectPosition is set first because those results come back without a
			// row.
			holder.rl_style_text_imgChang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ("3".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//根据id获取数据
						nowSelectPosition = position;
						Intent intent = new Intent(AllSearchDynamicActivity.this, AllSearchHistoryActivity.class);
						intent.putExtra("data_source", dynamicModles.get(position).SuggestModel.getDataSource());
						startActivityForResult(intent, 3);
					} else if ("2".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//弹出底部界面
                        getbottomData(position, dynamicModles.get(position));
					} else if ("1".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//二维码
						nowSelectPosition = position;
						Intent intent = new Intent(AllSearchDynamicActivity.this, MipcaActivityCapture.class);
                        startActivityForResult(intent, 99);
					}
				}
			});
			// contentStr is captured at bind time and given to the dialog as its initial text, so
			// it reflects the map as of the last refresh.
			final String contentStr = getMapModel(position, 0);
			holder.tv_style_text_context.setText(contentStr);
			// The read-only text opens pickers too, but for ctrlType 3 it opens the fuzzy dialog,
			// not the history screen that the icon opens.
			holder.tv_style_text_context.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("3".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//根据id获取数据
						showTopEdit(position, 0, contentStr,dynamicModles.get(position).getName());
					} else if ("2".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//弹出底部界面
                        getbottomData(position, dynamicModles.get(position));
					}
				}
			});

			// Date rows take input only from the popup, so their fields cannot take focus. Range
			// rows are typed by hand, so they are focusable and ignore clicks.
			if ("4".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//点击进行日期控制
				holder.et_style_time_chuanJiantimeStart.setFocusable(false);
				holder.et_style_time_chuanJiantimeEnd.setFocusable(false);
				holder.et_style_time_chuanJiantimeStart.setClickable(true);
				holder.et_style_time_chuanJiantimeEnd.setClickable(true);
			} else if ("5".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {
				holder.et_style_time_chuanJiantimeStart.setFocusable(true);
				holder.et_style_time_chuanJiantimeEnd.setFocusable(true);
				holder.et_style_time_chuanJiantimeStart.setClickable(false);
				holder.et_style_time_chuanJiantimeEnd.setClickable(false);
			}

			//每次赋值重新赋值一下
			holder.tv_style_text_context.setText(getMapModel(position, 0));//赋值
			// The text is set before the watchers are added, so filling a row from the map does
			// not write it back again.
			holder.et_style_text_context.setText(getMapModel(position, 0));//赋值
			// Date rows read slots 1 and 2, range rows slots 3 and 4, matching where SaveData and
			// the range watchers write.
			if ("4".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {//点击时间赋值
				holder.et_style_time_chuanJiantimeStart.setText(getMapModel(position, 1));
				holder.et_style_time_chuanJiantimeEnd.setText(getMapModel(position, 2));
			} else if ("5".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {
				holder.et_style_time_chuanJiantimeStart.setText(getMapModel(position, 3));
				holder.et_style_time_chuanJiantimeEnd.setText(getMapModel(position, 4));
			}
			holder.et_style_text_context.addTextChangedListener(new TextWatcher() {//编辑文字
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					// Each keystroke rewrites the whole model, with an empty key and the typed
					// text as the name.
					saveMapModel(position, "", charSequence.toString(), "", "", "", "", dynamicModles.get(position).getName());
				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});

			// Range start: writes slot 3 and carries slot 4 over, because saveMapModel replaces
			// both.
			holder.et_style_time_chuanJiantimeStart.addTextChangedListener(new TextWatcher() {//开始起
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					saveMapModel(position, "", "", "", "", charSequence.toString(), getMapModel(position, 4), dynamicModles.get(position).getName());
				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});

			// Range end: mirrors the start watcher and carries slot 3 over.
			holder.et_style_time_chuanJiantimeEnd.addTextChangedListener(new TextWatcher() {//结束时间
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					saveMapModel(position, "", "", "", "", getMapModel(position, 3), charSequence.toString(), dynamicModles.get(position).getName());
				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});

			// Only date rows (ctrlType 4) react. The popup is built once, with today's date and
			// 1900 as the earliest year, and this activity becomes its listener. Later taps reuse
			// it, so the date it was built with stays the one from the first tap. The background
			// dims to 0.4 while it shows and returns to 1 on dismiss.
			holder.et_style_time_chuanJiantimeStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ("4".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {
						nowSelectPosition = position;
						isStartPag = 1;
						Calendar c = Calendar.getInstance();//初始化年月日
						int mYear = c.get(Calendar.YEAR);
						int mMonth = c.get(Calendar.MONTH);//获取当前月份
						int mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码

						if (dataPickerPopWindow == null) {
							dataPickerPopWindow = new DataPickerPopWindow(AllSearchDynamicActivity.this, mYear, mMonth, mDay, 1900, "选择日期");
							dataPickerPopWindow.setOnBirthdayListener(AllSearchDynamicActivity.this);
						}
						dataPickerPopWindow.backgroundAlpha(AllSearchDynamicActivity.this, 0.4f);
						dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								dataPickerPopWindow.backgroundAlpha(AllSearchDynamicActivity.this, 1f);
							}
						});
						// The anchor view only supplies the window token; the popup is placed at
						// the bottom centre of the screen.
						dataPickerPopWindow.showAtLocation(holder.et_style_text_context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			});

			// Same as the start field, but isStartPag 2 makes SaveData fill the end date.
			holder.et_style_time_chuanJiantimeEnd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ("4".equals(StringUtil.subZeroAndDot(dynamicModles.get(position).getCtrlType()))) {
						nowSelectPosition = position;
						isStartPag = 2;
						Calendar c = Calendar.getInstance();//初始化年月日
						int mYear = c.get(Calendar.YEAR);
						int mMonth = c.get(Calendar.MONTH);//获取当前月份
						int mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码

						if (dataPickerPopWindow == null) {
							dataPickerPopWindow = new DataPickerPopWindow(AllSearchDynamicActivity.this, mYear, mMonth, mDay, 1900, "选择日期");
							dataPickerPopWindow.setOnBirthdayListener(AllSearchDynamicActivity.this);
						}
						dataPickerPopWindow.backgroundAlpha(AllSearchDynamicActivity.this, 0.4f);
						dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								dataPickerPopWindow.backgroundAlpha(AllSearchDynamicActivity.this, 1f);
							}
						});
						dataPickerPopWindow.showAtLocation(holder.et_style_text_context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			});

			// Only the last row shows the confirm, cancel and reset bar, so the bar sits below all
			// fields.
			if (position == dynamicModles.size() - 1) {//最后一个的时候
				holder.lr_chaXun.setVisibility(View.VISIBLE);
			} else {
				holder.lr_chaXun.setVisibility(View.GONE);
			}
			// Cancel finishes without a result, like the back area.
			holder.tv_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			holder.tv_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Page 8_3 first checks the first two rows by field name, then needs both to
					// hold a value before opening StockFlowActivity. It passes the warehouse name
					// and the Date row's range as separate extras next to the whole map. Example:
					// if row 0 has a code but row 1 is empty, getMapModel(1, 0) is "" and only the
					// toast appears.
					if (pag.equals("8_3")){
						if ("code".equals(dynamicModles.get(0).getName())||"whid".equals(dynamicModles.get(1).getName())) {
							if ("".equals(getMapModel(0, 0))||"".equals(getMapModel(1, 0))) {
								ToastUtil.showToast(AllSearchDynamicActivity.this,"仓库和编码都不能为空！");
							}else {
								Intent intent1 = new Intent(AllSearchDynamicActivity.this, StockFlowActivity.class);
								// HashMap implements Serializable, which this cast depends on.
								intent1.putExtra("mapModle", (Serializable) map);
								intent1.putExtra("dynamicModles", dynamicModles);
								intent1.putExtra("tag", "1");
								for (int j = 0; j < dynamicModles.size(); j++) {
									if ("whid".equals(dynamicModles.get(j).getName())){
										intent1.putExtra("cangName", getMapModel(j, 0));
									}else if ("Date".equals(dynamicModles.get(j).getName())){
										intent1.putExtra("begin_Date", getMapModel(j, 1));
										intent1.putExtra("end_Date", getMapModel(j, 2));
									}
								}
								startActivity(intent1);
								// This screen finishes after starting the flow screen, so going
								// back skips past it.
								finish();
							}
						}
					}else {
						// Other pages hand the selections back with RESULT_OK. The map keys are
						// row positions, so the caller pairs them with dynamicModles by index.
						Intent intent = new Intent();
						intent.putExtra("mapModle", (Serializable) map);
						intent.putExtra("dynamicModles", dynamicModles);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
			holder.rl_congZhiSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The confirm dialog is built once and reused. Its action clears every row's
					// value and redraws. Rows then show defaults again only where getView sets
					// them, which happens only while no date has been picked.
					if (sDialog == null) {
						sDialog = DialogUtil.getConfirmDialog(AllSearchDynamicActivity.this, "确定清空查询记录?", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								map.clear();
								mAdapter.notifyDataSetChanged();
								if (sDialog != null && sDialog.isShowing() && !isFinishing()) {
									sDialog.dismiss();
								}
							}
						}, true);
					}

					// Shows it only when it is not already showing and the activity is not
					// finishing.
					if (sDialog != null && !sDialog.isShowing() && !isFinishing()) {
						sDialog.show();
					}
				}
			});

			//语言包

			languagePresenter.setTextLanguageToTv(holder.tv_ok);
			// Button texts go through the language pack on every bind, since each row is freshly
			// inflated.
			languagePresenter.setTextLanguageToTv(holder.tv_cancle);
			languagePresenter.setTextLanguageToTv(holder.tv_congZhiSearch);

			return view;
		}
	}
	
	/**
	 * 获取对应的请求集合
	 *
	 * @param data_source 请求类型
	 * @param getXiaLaListRequestResult
	 */
	public void getDynmicData(String data_source,
	                                final GetXiaLaListRequestResult getXiaLaListRequestResult) {
		// Posts GetDropdownData for data_source and hands the table rows to the callback. sucess
		// runs only for a non-empty list. An empty or missing table closes the loading dialog and
		// calls neither method, so no popup opens. Both error paths call failue, and onFailure
		// also shows the server message.
		showLoadDialog("请稍候");
		// Also kept in a field, though the response callbacks use the final parameter.
		this.getXiaLaListRequestResult = getXiaLaListRequestResult;
		Param param = new Param("ReportsAction.GetDropdownData");
		new BaseUrlManage().addUserInformation(param, this);
		param.setParameter("data_source", data_source);
		okHttpManage.execRequest(this, requestManage.postRequest(this, param),
				new ResponseCallback() {

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						// Rows come from the response's data table; each map needs id and name for
						// the pick-list callers.
						List<Map<String, Object>> maps = result.getDataTableFieldValue("data");
						if (maps != null && maps.size() > 0) {
							getXiaLaListRequestResult.sucess(maps);
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						getXiaLaListRequestResult.failue();
						ToastUtil.showToast(AllSearchDynamicActivity.this, result.Message);
					}

					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
						getXiaLaListRequestResult.failue();
					}
				});
	}

	/**
	 * Result of getDynmicData: either the loaded rows or a failure signal with no details.
	 */
	public interface GetXiaLaListRequestResult {
		void sucess(List<Map<String, Object>> listMapSusses);

		void failue();
	}
	
	//   ---------------------------模糊查询界面----------------------
	/**弹出模糊查询界面*/
	public void showCustomDialog(final int tag_position, String initStr,final int type,final  AllStatisticsSearchActivity.HandleFullDialogItemClickEvent fullDialogItemClickEvent) {
		// Builds a new full-width dialog on each call, with a title by type, a search box
		// prefilled with initStr, and a result list backed by a fresh mListSearch. Typing queries
		// the endpoint for type. A result click reports its index through itemclick. Closing the
		// dialog any other way reports the typed text through setValue, or calls noValueListenener
		// when the box is empty. mCarIdStr and isClickDimiss are reset here so the previous
		// dialog's values do not carry over.
		mCarIdStr = "";
		isClickDimiss=0;
		mfuzzyQueryDialog = new Dialog(this, R.style.alertViewtouming);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dlg_search_list, null);
		TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
		// The title follows type; type 0 also depends on the page, with separate titles for 14_3,
		// for 14_4 and 14_5, and for all other pages.
		if (type == 1) {
			tvName.setText("供应商");
		} else if (type == 0) {
			if (StringUtil.isSame("14_3", pag)) {
				tvName.setText("应付对象");
			} else if (StringUtil.isSame("14_4", pag) || StringUtil.isSame("14_5", pag)) {
				tvName.setText("索赔对象");
			} else {
				tvName.setText("客户");
			}
		} else if (type == 2) {
			tvName.setText("配件名称");
		} else if (type == 3) {
			tvName.setText("车型");
		} else if (type == 4) {
			tvName.setText("物流公司");
		} else if (type == 5) {
			tvName.setText("客户档案");
		} else if (type == 6) {
			tvName.setText("分类");
		} else if (type == 7) {
			tvName.setText("产地");
		} else if (type == 8) {
			tvName.setText("联盟商");
		} else if (type == 9) {
			tvName.setText("审核人");
		} else if (type == 10) {
			tvName.setText("部门");
		} else if (type == 11) {
			tvName.setText("销售员");
		} else if (type == 12) {
			tvName.setText("仓库");
		} else if (type == 13) {
			tvName.setText("连锁门店");
		} else if (type == 14) {
			tvName.setText("采购员");
		} else if (type == 15) {
			tvName.setText("盘点人");
		} else if (type == 16||type == 18) {
			if (type ==16){
				tvName.setText("收货人");
			}else if (type ==18){
				tvName.setText("联系人");
			}
		} else if (type == 17) {
			tvName.setText("发货员");
		} else if (type == 19) {
			tvName.setText("联盟供应商");
		} else if (type == 20) {
			tvName.setText("结算方式");
		} else if (type == 21) {
			tvName.setText("客户");
		} else if (type == 22) {
			tvName.setText("供应商");
		}else if (type == 23) {
			tvName.setText("货架");
		}else if (type == 24) {
			tvName.setText("理赔对象");
		}
		
		final EditText etCustom = (EditText) layout.findViewById(R.id.et_custom);
		etCustom.setText(initStr);
		// The cursor moves to the end so typing continues after the prefilled value.
		if (!StringUtil.isEmpty(initStr)) etCustom.setSelection(initStr.length());
		etCustom.setFocusable(true);
		etCustom.setFocusableInTouchMode(true);
		// The keyboard opens with the dialog; the dismiss listener hides it again.
		KeyboardMonitorUtil.showInput(this, etCustom);

		final ListView lvSearchList = (ListView) layout.findViewById(R.id.lv_search_list);
		LinearLayout lr_click = (LinearLayout) layout.findViewById(R.id.lr_click);
		// A new list per dialog, so results from an earlier dialog are not shown here.
		mListSearch = new ArrayList<Map<String, Object>>();
		// The mode string tells HjSearchAdapt how to draw a row. Type 24 reuses mode 22, types 16
		// and 18 share mode 16, and claim pages use 25 for type 0. Types 1 and 4 and plain type 0
		// use the default constructor.
		if (type == 2){//配件查询
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"2");
		}else if (type == 3){//车型
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"3");
		}else if (type == 5){//账户
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"5");
		}else if (type == 6){//分类
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"6");
		}else if (type == 7){//产地
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"7");
		}else if (type == 8){//联盟商
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"8");
		}else if (type == 9){//审核人
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"9");
		}else if (type == 10){///部门
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"10");
		}else if (type == 11){///销售员
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"11");
		}else if (type == 12){///仓库
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch, "12");
		}else if (type == 13){//连锁门店
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"13");
		}else if (type == 14){//采购员
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"14");
		}else if (type == 15){//盘点人
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"15");
		}else if (type ==16||type ==18){//收货人、联系人
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"16");
		}else if (type ==17){//发货员
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"17");
		}else if (type ==19){//联盟供应商
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"19");
		}else if (type ==20){//结算方式
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"20");
		}else if (type ==21){//新的客户
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"21");
		}else if (type ==22){//供应商
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"22");
		}else if (type ==23){//货架
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"23");
		}else if (type ==24){//理赔对象
			hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch,"22");
		}else {
			if (type == 0) {
				if (StringUtil.isSame("14_4", pag) || StringUtil.isSame("14_5", pag)) {
					hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch, "25");
				} else {
					hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch);
				}
			} else {
				hjsearchAdapt = new HjSearchAdapt(AllSearchDynamicActivity.this, mListSearch);
			}
		}
		lvSearchList.setAdapter(hjsearchAdapt);

		etCustom.addTextChangedListener(new TextWatcher() {//输入框的监听，进行搜索的查询
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When filtering removes characters, the filtered text is set back and the method
                // returns. That setText fires this watcher again with the filtered text, and the
                // second pass runs the search. Example: if filtering drops one character, the
                // first pass rewrites the box and the second pass searches the shortened text.
                String beforeText = etCustom.getText().toString();
                String afterFilterText = StringUtil.stringFilter(beforeText);//去掉特殊字符
                if (!StringUtil.isSame(afterFilterText, beforeText)) {
                    etCustom.setText(afterFilterText);
                    etCustom.setSelection(afterFilterText.length());
                    return;
                }
                // Empty input clears the list without sending a request.
                if (StringUtil.isEmpty(afterFilterText)) {//如果值为空
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                } else {//不为空
                    // Each type has its own endpoint and result table name. Only a non-empty table
                    // replaces the list, so an empty answer leaves the earlier results on screen,
                    // while a failure clears them.
                    if (type == 1) {//供应商
                        commonWarehouse.getVendorsList(tag_position, afterFilterText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("table");
                                if (data != null) {
                                    if (data.size() > 0 ) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }else if (type ==0 && (StringUtil.isSame("14_4", pag)||StringUtil.isSame("14_5", pag))){//索赔对象
                    	// Claim searches pass 1 for page 14_4 and 2 for 14_5.
                    	commonWarehouse.getSerRepairGetSafeOrSourceList(StringUtil.isSame("14_4", pag)?1:2, afterFilterText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("table");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 0) {
                        commonWarehouse.getCustomersList( tag_position,afterFilterText, new ResponseCallback() {
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("table");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 2) {
                        commonWarehouse.getProductNameList( afterFilterText, new ResponseCallback() {
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("table");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 3) {
                        commonWarehouse.getCarTypeList( afterFilterText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("table");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 4) {
                        commonWarehouse.getLogistics( afterFilterText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("table");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 5) {
                        // beforeText is used from here on; at this point it equals
                        // afterFilterText, because changed text returned earlier.
                        commonWarehouse.getAccountTradeList( beforeText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("table");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 6) {
                        commonWarehouse.getClassifyList( beforeText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("table");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 7) {
                        commonWarehouse.getAddressNameList( beforeText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("dtAddressName");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 8) {
                        commonWarehouse.getLianMengNameList( beforeText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("dtRelationVendor");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 9) {
                        commonWarehouse.getUsers(1,30, beforeText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("dtUser");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 10) {
                        commonWarehouse.getDepartments( beforeText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("dtDepartment");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else if (type == 11) {//销售员的查询
                    	// These types share saleCallback, and the second argument picks what is
                    	// searched; types 11, 14, 15 and 17 all search staff.
                    	commonWarehouse.getXiaoShouYuanNameList( beforeText,"staff" , saleCallback);
                    } else if (type == 12) {//仓库
                        commonWarehouse.getXiaoShouYuanNameList( beforeText,"store" , saleCallback);
                    } else if (type == 13) {//连锁门店
                        commonWarehouse.getXiaoShouYuanNameList( beforeText,"shop" , saleCallback);
                    } else if (type == 14) {//采购员
                        commonWarehouse.getXiaoShouYuanNameList( beforeText,"staff" , saleCallback);
                    } else if (type == 15) {//盘点人
                        commonWarehouse.getXiaoShouYuanNameList( beforeText,"staff" , saleCallback);
                    }else if (type == 16||type == 18) {//收货人、联系人
                        commonWarehouse.getXiaoShouYuanNameList( beforeText,"link_man" , saleCallback);
                    }else if (type == 17) {//发货人
                        commonWarehouse.getXiaoShouYuanNameList( beforeText,"staff" , saleCallback);
                    }else if (type == 19) {//联盟供应商
                        commonWarehouse.getXiaoShouYuanNameList( beforeText,"league_supplier" , saleCallback);
                    }else if (type == 20) {//结算方式
                        commonWarehouse.getXiaoShouYuanNameList( beforeText,"payment_method" , saleCallback);
                    }else if (type == 21) {//客户
                        // Type 21 reads the dtCustomer table and forwards tag_position, like the
                        // customer search.
                        commonWarehouse.getNewTradeList( tag_position,afterFilterText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("dtCustomer");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }else if (type == 22) {
                        // Type 22 reads the data table and also forwards tag_position.
                        commonWarehouse.getAllSearchHistory( tag_position,afterFilterText, new ResponseCallback() {
                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> data = result.getDataTableFieldValue("data");
                                if (data != null) {
                                    if (data.size() > 0) {
                                        mListSearch.clear();
                                        mListSearch.addAll(data);
                                        hjsearchAdapt.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }else if (type == 23) {//货架
                        commonWarehouse.getXiaoShouYuanNameList( beforeText,"shelf" , saleCallback);
                    }else if (type == 24) {//理赔对象
                        commonWarehouse.getXiaoShouYuanNameList( beforeText,"company" , saleCallback);
                    }
                }
            }
        });
		// lr_click closes the dialog, which runs the same dismiss listener as a tap outside.
		lr_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mfuzzyQueryDialog.dismiss();
			}
		});
		lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A click first shows the result's label in the search box, taking prodname, then
				// name, then companyname; that setText also fires the search watcher once more.
				// isClickDimiss is set before itemclick, so the dismiss that itemclick triggers
				// does not also save the text.
				Map<String, Object> map_search = mListSearch.get(position);
				isClickDimiss=1;
				if (!StringUtil.isEmpty(map_search.get("prodname"))) {
					etCustom.setText(map_search.get("prodname").toString());
				} else if (!StringUtil.isEmpty(map_search.get("name"))) {
					etCustom.setText(map_search.get("name").toString());
				} else if (!StringUtil.isEmpty(map_search.get("companyname"))) {
					etCustom.setText(map_search.get("companyname").toString());
				}
				if (type == 3 && !StringUtil.isEmpty(map_search.get("id"))){//车型
                    // Ids may arrive as decimal numbers: if parseDouble yields 12.0, the cast
                    // gives 12 and mCarIdStr becomes "12".
                    int mId = (int) StringUtil.parseDouble(map_search.get("id").toString());
                    mCarIdStr = "" + mId;
                }else if (type == 2){//产品
                    if (!StringUtil.isEmpty(map_search.get("wbcode"))) {
                        mProdIdStr = map_search.get("wbcode").toString();
                    }
                }else if (type == 8){//联盟商
                    if (!StringUtil.isEmpty(map_search.get("companyid"))) {
                        int mId = (int) StringUtil.parseDouble(map_search.get("companyid").toString());
                        mMengIdStr = "" + mId;
                    }
                }
				// itemclick receives the position in mListSearch, from which the caller reads the
				// row.
				fullDialogItemClickEvent.itemclick(position);
			}
		});

		mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {//根据监听来设置数据
			@Override
            public void onDismiss(DialogInterface dialog) {//监听到这个时候对数据进行赋值
				// Runs on every close: from lr_click, an outside tap, back, or the dismiss in
				// itemclick.
				KeyboardMonitorUtil.hiddenInput(AllSearchDynamicActivity.this, etCustom);
				String nameStr = etCustom.getText().toString();
                if (StringUtil.isEmpty(nameStr)) {
                    fullDialogItemClickEvent.noValueListenener();
                } else {
                    // Only the listed types pass typed text to setValue, and only when no result
                    // row was clicked; 23 and 24 are not in this list.
                    if (type == 3 || type == 2 || type == 0 || type == 1 || type == 4|| type == 5|| type == 6
                            || type == 7|| type == 8|| type == 9|| type == 10|| type == 11|| type == 12|| type == 13|| type == 14 ||type == 15 ||type == 16 ||type == 17||type ==18||type ==19||type ==20||type ==21|| type == 22) {
						if (isClickDimiss == 0) {
                            fullDialogItemClickEvent.setValue(nameStr);
                        }
                    }
                }
			}
		});
		Window dlgWindow = mfuzzyQueryDialog.getWindow();
		// Pinned to the top-left and stretched to the screen width, so the dialog spans the top of
		// the screen.
		dlgWindow.setGravity(Gravity.TOP | Gravity.LEFT);
		mfuzzyQueryDialog.setContentView(layout);
		WindowManager.LayoutParams params = dlgWindow.getAttributes();
		params.width = CommonUtil.getScreenWidth(getApplicationContext());
		dlgWindow.setAttributes(params);
		// Outside taps close the dialog, which still runs the dismiss listener.
		mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
		mfuzzyQueryDialog.show();
	}

	/**
	 * Shared by every getXiaoShouYuanNameList type. It updates the mListSearch and hjsearchAdapt
	 * of the dialog opened last. A non-empty data table replaces the list and an empty one keeps
	 * it; onFailure clears it and onError leaves it unchanged.
	 */
	private ResponseCallback saleCallback = new ResponseCallback() {//模糊查询
		@Override
		public void onFailure(ReturnValue result) {
			mListSearch.clear();
			hjsearchAdapt.notifyDataSetChanged();
		}

		@Override
		public void onError(Call call, ReturnValue result) {
		}

		@Override
		public void onSuccess(ReturnValue result) {
			List<Map<String, Object>> data = result.getDataTableFieldValue("data");
			if (data != null && data.size() > 0) {
				mListSearch.clear();
				mListSearch.addAll(data);
				hjsearchAdapt.notifyDataSetChanged();
			}
		}
	};

}
