/*
 * Shows a paged purchase report in an XListView: one header row of totals followed by one row per
 * record. getCaiBiaoInfo is the single loader: it builds a "ReportsAction.GetPurchaseReport"
 * request from the date range (dateType), the report type (pupType) and any saved search filters,
 * then replaces or appends rows depending on isRefLodPag. setUserVisibleHint picks the date range
 * from CaiGouActivity.pag through onVisible, a "jason.broadcast.PupSearch" broadcast switches the
 * report type, and onActivityResult brings in new filters. The adapter reads pupType while binding
 * to decide which fields each detail row shows.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.CaiGouActivity;
import com.synetec.keepcarhelp.basis_modle.modle.DynamicControlModle;
import com.synetec.keepcarhelp.basis_modle.modle.SaveSearchModel;
import com.synetec.keepcarhelp.basis_modle.modle.XiaoShouBiaoModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Call;

public class CaiGouFrament extends BaseFragment implements XListView.IXListViewListener {
	/**
	 * Root of the inflated layout; initView looks up the list inside it, and onVisible refuses to
	 * load while it is still null.
	 */
	View view;
	Dialog loadDialog;
	XListView xListView;
	MyAdapter1 mAdapter1;
	/**
	 * page  页数   isRefLodPag  1:刷新  2：加载更多
	 */
	boolean isvisible = false;
	/**
	 * One-based page index handed to setPager with a page size of 10.
	 */
	int page=1;
	int isRefLodPag = 1;
	/**
	 * Report type, sent as the "type" parameter and read by the adapter on every bind; the
	 * broadcast replaces it, and an empty string selects the order-number layout.
	 */
	String pupType="SupplierSummary";
	/**
	 * Filter controls and their saved values, always set together in onActivityResult;
	 * getCaiBiaoInfo only reads dynamicModles once map is non-null.
	 */
	ArrayList<DynamicControlModle> dynamicModles;
	/**
	 * Saved search values; each entry's pag is matched against control names in getCaiBiaoInfo.
	 */
	Map<Integer, SaveSearchModel> map;
	/**
	 * Empty until onVisible first sets it to "now", "yesterday", "thisweek" or "thismonth";
	 * refresh, load more, the broadcast and new filters all reuse it.
	 */
	String dateType = "";
	/**
	 * Detail rows; adapter position p shows element p - 1 because position 0 is the header.
	 */
	List<XiaoShouBiaoModle> xiaoShouBiaoModles = new ArrayList<XiaoShouBiaoModle>();
	/**
	 * Result of dtSummary; the header reads only its first map.
	 */
	List<Map<String, Object>> titleMaps = new ArrayList<Map<String, Object>>();
	/**
	 * View type ids must run from 0 to getViewTypeCount() - 1 for the ListView's recycling to
	 * work.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	/**
	 * Last value passed to setUserVisibleHint; the broadcast and onActivityResult only fetch while
	 * it is true.
	 */
	boolean isVisibleToUser;
	/**
	 * onResume runs on every resume, so this flag keeps registerReceiver to a single call.
	 */
	boolean receiverRegistered = false;
	@Override
	public void onResume() {
		super.onResume();
		if (!receiverRegistered) {
			IntentFilter intentFilter=new IntentFilter("jason.broadcast.PupSearch");
			// Registered on the hosting activity, so the same activity must be used for
			// unregistering in onDestroy.
			getActivity().registerReceiver(broadcastReceiver,intentFilter);
			receiverRegistered = true;
		}
	}
	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the base fragment adds the returned view itself.
		view = inflater.inflate(R.layout.frament_u_caigou, container, false);
		return view;
	}

	@Override
	protected void onBindView(View contentView) {
		// initView must run first, since the load callbacks call xListView and mAdapter1.
		initView();
		onVisible(0);
	}
	/**
	 * A new report type restarts at page 1 in replace mode, so rows of the old type are never
	 * mixed with the new ones; the date range stays as it was.
	 */
	BroadcastReceiver broadcastReceiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			isRefLodPag=1;
			page=1;
			// A missing extra yields null, which matches none of the adapter's type checks, so
			// detail rows are then left unbound.
			pupType=intent.getStringExtra("type");
			// While hidden, only pupType and the paging state change; the fetch happens when the
			// page is shown again and onVisible runs.
			if(isVisibleToUser){
				getCaiBiaoInfo(page,dateType);
			}

		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(broadcastReceiver!=null){
			// Removes the receiver that onResume registered on the same activity.
			getActivity().unregisterReceiver(broadcastReceiver);
		}
	}
	public void initView() {
		// The fragment is its own listener, so pull-down reaches onRefresh and pull-up reaches
		// onLoadMore.
		xListView = (XListView) view.findViewById(R.id.xlistView);
		mAdapter1 = new MyAdapter1();
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setAdapter(mAdapter1);
	}

	/**
	 * Maps pag to a date range: 0 is "now", 1 "yesterday", 2 "thisweek", and any other value
	 * "thismonth" (for example 7). Every branch restarts at page 1 in replace mode and stores the
	 * range for later refreshes.
	 */
	public void onVisible(int pag) {
		// isvisible starts false, so the call from onBindView loads nothing unless
		// setUserVisibleHint(true) has already run.
		if (!isvisible || view == null) {
			return;
		}

		if (pag == 0) {
			isRefLodPag = 1;
			page = 1;
			dateType = "now";
			getCaiBiaoInfo(page, "now");
		} else if (pag ==1 ){
			isRefLodPag = 1;
			page = 1;
			dateType = "yesterday";
			getCaiBiaoInfo(page, "yesterday");
		}else if (pag ==2 ){
			isRefLodPag = 1;
			page = 1;
			dateType = "thisweek";
			getCaiBiaoInfo(page, "thisweek");
		}else {
			isRefLodPag = 1;
			page = 1;
			dateType = "thismonth";
			getCaiBiaoInfo(page, "thismonth");
		}
	}
	

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// A false hint only records the flag; the current rows stay as they are.
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser=isVisibleToUser;
		if (isVisibleToUser) { //选中界面
			// Reads the activity's static pag; every visible branch sets isvisible, and any value
			// other than 0, 1 or 2 falls through to onVisible(3).
			if (CaiGouActivity.pag == 0) {
				isvisible = true;
				onVisible(0);
			} else if (CaiGouActivity.pag == 1){
				isvisible = true;
				onVisible(1);
			}else if(CaiGouActivity.pag ==2 ){
				isvisible = true;
				onVisible(2);
			}else {
				isvisible = true;
				onVisible(3);
			}
		}

	}
	/**
	 * One holder type serves both layouts: the header inflation fills only the money and label
	 * fields and lr_2, and the detail inflation fills the rest, so the other fields stay null.
	 */
	class ViewHolder {
		LinearLayout lr_zhichu;
		TextView tv_name;
		TextView tv_caiGouJinEr;
		TextView tv_dingDan;
		TextView tv_pinZhong;
		TextView tv_shuLiang;
		LinearLayout	 lr_gongName;
		TextView gongName;
		TextView riQi;
		TextView 	tv_zongShouMoney;
		TextView 	tv_zongZhiMoney;
		TextView 	tv_zongJieMoney;
		TextView 	tv_zongShouMoneyName;
		TextView 		tv_zongJieMoneyName;
		LinearLayout lr_2;
		TextView 	tv_chuMoney;

		TextView	tv_zongZhiMoneyName;
		TextView 	tv_chuMoneyName;
	}
	class MyAdapter1 extends BaseAdapter{

		@Override
		public int getCount() {
			// The extra 1 is the header row, so the list shows a header even when there are no
			// records.
			return xiaoShouBiaoModles.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public int getItemViewType(int position) {
			// Only position 0 is the header; every other position is a detail row.
			if (position == 0) {
				return TYPE_1;
			} else {
				return TYPE_2;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int viewType=getItemViewType(position);
			// A view is inflated only when none is offered for reuse; because there are two view
			// types, ListView offers only a view of the same type, so the holder in its tag
			// matches viewType.
			if (convertView == null) {
				if (viewType == TYPE_1) {
					ViewHolder viewHolder = new ViewHolder();
					// Header layout: total values, their labels and an lr_2 block that is hidden
					// when bound.
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_xiaoshouhead, null);
					viewHolder.tv_chuMoney = (TextView) convertView.findViewById(R.id.chuMoney);
					viewHolder.tv_zongShouMoney = (TextView) convertView.findViewById(R.id.zongShouMoney);
					viewHolder.tv_zongZhiMoney = (TextView) convertView.findViewById(R.id.zongZhiMoney);
					viewHolder.tv_zongJieMoney = (TextView) convertView.findViewById(R.id.zongJieMoney);
					viewHolder.tv_chuMoneyName = (TextView) convertView.findViewById(R.id.chuMoneyName);
					viewHolder.tv_zongShouMoneyName = (TextView) convertView.findViewById(R.id.zongShouMoneyName);
					viewHolder.tv_zongZhiMoneyName = (TextView) convertView.findViewById(R.id.zongZhiMoneyName);
					viewHolder.tv_zongJieMoneyName = (TextView) convertView.findViewById(R.id.zongJieMoneyName);
					viewHolder.lr_2 = (LinearLayout) convertView.findViewById(R.id.lr_2);
					convertView.setTag(viewHolder);
				} else if (viewType == TYPE_2) {
					ViewHolder viewHolder = new ViewHolder();
					// Detail layout; the tag holder is what the binding code below reads back.
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_caigou, null);
					viewHolder.lr_zhichu=(LinearLayout)convertView.findViewById(R.id.lr_zhichu);
					viewHolder.tv_name = (TextView) convertView.findViewById(R.id.name);
					viewHolder.tv_caiGouJinEr = (TextView) convertView.findViewById(R.id.caiGouJinEr);
					viewHolder.tv_dingDan = (TextView) convertView.findViewById(R.id.dingDan);
					viewHolder.tv_pinZhong = (TextView) convertView.findViewById(R.id.pinZhong);
					viewHolder.tv_shuLiang = (TextView) convertView.findViewById(R.id.shuLiang);
					viewHolder.lr_gongName = (LinearLayout) convertView.findViewById(R.id.lr_gongName);
					viewHolder.gongName = (TextView) convertView.findViewById(R.id.gongName);
					viewHolder.riQi = (TextView) convertView.findViewById(R.id.riQi);
					convertView.setTag(viewHolder);
				}
			} else {
				// 复用时要记得取出相应的容器
				ViewHolder viewHolder=null;
				if (viewType==TYPE_1) {
					viewHolder = (ViewHolder) convertView.getTag();
				} else if (viewType==TYPE_2) {
					viewHolder = (ViewHolder) convertView.getTag();
				}

			}
			// 为容器中的View设置值
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			// Header labels are localised on every bind through languagePresenter, using the
			// Chinese text as the lookup key.
			if (viewType==TYPE_1) {
				viewHolder.lr_2.setVisibility(View.GONE);
				viewHolder.tv_chuMoneyName.setText(languagePresenter.getTextLanguageMessage("品种"));
				viewHolder.tv_zongShouMoneyName.setText(languagePresenter.getTextLanguageMessage("数量"));
				viewHolder.tv_zongZhiMoneyName.setText(languagePresenter.getTextLanguageMessage("订单"));
				viewHolder.tv_zongJieMoneyName.setText(languagePresenter.getTextLanguageMessage("金额"));
				// Before the first response, or after a response with an empty dtSummary, the
				// header values are blanked.
				if(titleMaps.size()==0){
					viewHolder.tv_chuMoney.setText("");
					viewHolder.tv_zongShouMoney.setText("");
					viewHolder.tv_zongZhiMoney.setText("");
					viewHolder.tv_zongJieMoney.setText("");
				}else{
					// +"" turns each map value into a String; tlpz and tlorder pass through
					// StringUtil.subZeroAndDot, while tlamt is shown as it arrived.
					viewHolder.tv_chuMoney.setText(StringUtil.subZeroAndDot(titleMaps.get(0).get("tlpz")+""));
					// The quantity total cell is always blank in this header.
					viewHolder.tv_zongShouMoney.setText("");
					viewHolder.tv_zongZhiMoney.setText(StringUtil.subZeroAndDot(titleMaps.get(0).get("tlorder")+""));
					viewHolder.tv_zongJieMoney.setText(titleMaps.get(0).get("tlamt")+"");
				}
				

			}else if(viewType==TYPE_2){
				// Position p reads element p - 1, e.g. position 3 shows element 2. Recycled rows
				// may last have shown another report type, so each branch sets the visibility of
				// every field it uses; a pupType matching no branch leaves the row as it was.
				if(xiaoShouBiaoModles.size()!=0) {
					//采购明细
					if ("PurchaseDetail".equals(pupType)) {
						// Detail mode shows product code and name, supplier, date, a
						// volume-times-price line and the amount.
						viewHolder.tv_name.setVisibility(View.VISIBLE);
						viewHolder.tv_caiGouJinEr.setVisibility(View.GONE);
						viewHolder.lr_gongName.setVisibility(View.VISIBLE);
						viewHolder.gongName.setVisibility(View.VISIBLE);
						viewHolder.riQi.setVisibility(View.VISIBLE);
						viewHolder.tv_dingDan.setVisibility(View.VISIBLE);
						viewHolder.tv_pinZhong.setVisibility(View.INVISIBLE);
						viewHolder.tv_shuLiang.setVisibility(View.VISIBLE);
						viewHolder.tv_name.setText(xiaoShouBiaoModles.get(position - 1).getProdcode()+"  "+xiaoShouBiaoModles.get(position - 1).getProdname() );
						viewHolder.gongName.setText(xiaoShouBiaoModles.get(position - 1).getSupplyname());
						viewHolder.riQi.setText(xiaoShouBiaoModles.get(position - 1).getDates());
						// The quantity and amount are joined by "*", passed with the label into
						// the string resource's format, and the result is parsed as HTML.
						viewHolder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragment_sale_volume_and_price),languagePresenter.getTextLanguageMessage("量价") + "：", StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position - 1).getQty()) + "*" + xiaoShouBiaoModles.get(position - 1).getAmt())));
						viewHolder.tv_shuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_sum),languagePresenter.getTextLanguageMessage("金额") + "：", xiaoShouBiaoModles.get(position - 1).getAmt())));

						//采购单
					}else if("".equals(pupType)){
						// Empty type shows the document number, audit date, variety count
						// (details) and total amount.
						viewHolder.tv_name.setVisibility(View.VISIBLE);
						viewHolder.tv_caiGouJinEr.setVisibility(View.GONE);
						viewHolder.lr_gongName.setVisibility(View.VISIBLE);
						viewHolder.gongName.setVisibility(View.VISIBLE);
						viewHolder.riQi.setVisibility(View.VISIBLE);
						viewHolder.tv_dingDan.setVisibility(View.VISIBLE);
						viewHolder.tv_pinZhong.setVisibility(View.INVISIBLE);
						viewHolder.tv_shuLiang.setVisibility(View.VISIBLE);
						viewHolder.tv_name.setText(xiaoShouBiaoModles.get(position - 1).getDocno() );
						viewHolder.riQi.setText(xiaoShouBiaoModles.get(position - 1).getAuditdate());
						viewHolder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_varieties),languagePresenter.getTextLanguageMessage("品种")+"：", StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getDetails()))));
						viewHolder.tv_shuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_sum),languagePresenter.getTextLanguageMessage("金额") + "：",xiaoShouBiaoModles.get(position-1).getTlamt())));

						//商品汇总
					}else if("CommoditySummary".equals(pupType)){
						// Product totals: code plus name, purchase amount, order count (tlbillnum)
						// and quantity; tv_pinZhong is INVISIBLE, so it keeps its space.
						viewHolder.tv_name.setVisibility(View.VISIBLE);
						viewHolder.tv_caiGouJinEr.setVisibility(View.VISIBLE);
						viewHolder.lr_gongName.setVisibility(View.GONE);
						viewHolder.gongName.setVisibility(View.GONE);
						viewHolder.riQi.setVisibility(View.GONE);
						viewHolder.tv_dingDan.setVisibility(View.VISIBLE);
						viewHolder.tv_pinZhong.setVisibility(View.INVISIBLE);
						viewHolder.tv_shuLiang.setVisibility(View.VISIBLE);
						viewHolder.tv_name.setText(xiaoShouBiaoModles.get(position - 1).getProdcode()+"  "+xiaoShouBiaoModles.get(position - 1).getProdname() );
						viewHolder.tv_caiGouJinEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_sum),languagePresenter.getTextLanguageMessage("采购金额")+"： ", xiaoShouBiaoModles.get(position - 1).getTlamt())));
						viewHolder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order),languagePresenter.getTextLanguageMessage("订单")+"： ",StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getTlbillnum()))));
						viewHolder.tv_shuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_number),languagePresenter.getTextLanguageMessage("数量") + "： ",StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getTlqty()))));
						//供应商汇总
					}else if("SupplierSummary".equals(pupType)){
						// Supplier totals show the name with all four totals: amount, orders,
						// varieties and quantity.
						viewHolder.tv_name.setVisibility(View.VISIBLE);
						viewHolder.tv_caiGouJinEr.setVisibility(View.VISIBLE);
						viewHolder.lr_gongName.setVisibility(View.GONE);
						viewHolder.gongName.setVisibility(View.GONE);
						viewHolder.riQi.setVisibility(View.GONE);
						viewHolder.tv_dingDan.setVisibility(View.VISIBLE);
						viewHolder.tv_pinZhong.setVisibility(View.VISIBLE);
						viewHolder.tv_shuLiang.setVisibility(View.VISIBLE);
						viewHolder.tv_name.setText(xiaoShouBiaoModles.get(position - 1).getName() );
						viewHolder.tv_caiGouJinEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_sum),languagePresenter.getTextLanguageMessage("采购金额")+"： ", xiaoShouBiaoModles.get(position - 1).getTlamt())));
						viewHolder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order),languagePresenter.getTextLanguageMessage("订单")+"： ",StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getTlorder()))));
						viewHolder.tv_pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties),languagePresenter.getTextLanguageMessage("品种")+"： ",StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getTlpz()))));
						viewHolder.tv_shuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_number),languagePresenter.getTextLanguageMessage("数量") + "： ",StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getTlqty()))));
						//采购员汇总
					}else if("BuyerSummary".equals(pupType)){
						// Buyer totals show purman with amount, orders and varieties; the quantity
						// view is INVISIBLE and keeps its space.
						viewHolder.tv_name.setVisibility(View.VISIBLE);
						viewHolder.tv_caiGouJinEr.setVisibility(View.VISIBLE);
						viewHolder.lr_gongName.setVisibility(View.GONE);
						viewHolder.gongName.setVisibility(View.GONE);
						viewHolder.riQi.setVisibility(View.GONE);
						viewHolder.tv_dingDan.setVisibility(View.VISIBLE);
						viewHolder.tv_pinZhong.setVisibility(View.VISIBLE);
						viewHolder.tv_shuLiang.setVisibility(View.INVISIBLE);
						viewHolder.tv_name.setText(xiaoShouBiaoModles.get(position - 1).getPurman() );
						viewHolder.tv_caiGouJinEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_sum),languagePresenter.getTextLanguageMessage("采购金额")+"： ", xiaoShouBiaoModles.get(position - 1).getTlamt())));
						viewHolder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order),languagePresenter.getTextLanguageMessage("订单")+"： ",StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getTlorder()))));
						viewHolder.tv_pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties),languagePresenter.getTextLanguageMessage("品种")+"： ",StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getTlpz()))));
						//仓库汇总
					}else if("StoreSummary".equals(pupType)){
						// Store totals show chainName with amount, orders and varieties; the
						// quantity view is set exactly as in the buyer branch.
						viewHolder.tv_name.setVisibility(View.VISIBLE);
						viewHolder.tv_caiGouJinEr.setVisibility(View.VISIBLE);
						viewHolder.lr_gongName.setVisibility(View.GONE);
						viewHolder.gongName.setVisibility(View.GONE);
						viewHolder.riQi.setVisibility(View.GONE);
						viewHolder.tv_dingDan.setVisibility(View.VISIBLE);
						viewHolder.tv_pinZhong.setVisibility(View.VISIBLE);
						viewHolder.tv_shuLiang.setVisibility(View.INVISIBLE);
						viewHolder.tv_name.setText(xiaoShouBiaoModles.get(position - 1).getChainName() );
						viewHolder.tv_caiGouJinEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_sum),languagePresenter.getTextLanguageMessage("采购金额")+"： ", xiaoShouBiaoModles.get(position - 1).getTlamt())));
						viewHolder.tv_dingDan.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_order),languagePresenter.getTextLanguageMessage("订单")+"： ",StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getTlorder()))));
						viewHolder.tv_pinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties),languagePresenter.getTextLanguageMessage("品种")+"： ",StringUtil.subZeroAndDot(xiaoShouBiaoModles.get(position-1).getTlpz()))));
					}
				}

			}
			return convertView;
		}
	}


	@Override
	public void onRefresh() {
		page = 1;
		isRefLodPag = 1;
		getCaiBiaoInfo(page,dateType);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so the first pull-up after a refresh asks for
		// page 2 and the response is appended.
		page++;
		isRefLodPag = 2;
		getCaiBiaoInfo(page,dateType);
	}
	/**
	 * The page and dateType parameters shadow the fields of the same name; every caller passes the
	 * fields. The request carries user information from BaseUrlManage, dateType, type, any filters
	 * and the pager, and the callbacks update the list.
	 */
	public void getCaiBiaoInfo(int page,String dateType) {
		showLoadDialog("请稍候...");
		Param param = new Param("ReportsAction.GetPurchaseReport");
		BaseUrlManage baseUrlManage = new BaseUrlManage();
		baseUrlManage.addUserInformation(param, ctx);
		param.setParameter("dateType", dateType);
		param.setParameter("type", pupType);

		// For each saved entry, every control whose name equals the entry's pag adds parameters by
		// its ctrlType, compared after StringUtil.subZeroAndDot. Types "0", "1" and "2" send
		// nameStr under the control name, and "3" sends nameStr and keyStr under the SuggestModel
		// text and key names. Types "4" and "5" send a begin_ and end_ pair, e.g. a control "date"
		// gives "begin_date" and "end_date". Any other type adds nothing.
		if (map != null) {
			Iterator<Entry<Integer, SaveSearchModel>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, SaveSearchModel> entry = iter.next();
				for (int i = 0; i < dynamicModles.size(); i++) {
					if ("1".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							param.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
						}
					} else if ("2".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							param.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
						}
					} else if ("3".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							param.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
							param.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
						}
					} else if ("4".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							param.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
							param.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
						}
					} else if ("0".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							param.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
						}
					} else if ("5".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							param.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
							param.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
						}
					}
				}
			}

		}

		// The page size is fixed at 10.
		param.setPager(page, 10);
		// The mode is copied because onRefresh, onLoadMore or the broadcast can overwrite
		// isRefLodPag before this response arrives.
		final int refLodPag = isRefLodPag;
		okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, param),
				new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						// Both pull indicators are stopped, so the list can accept a new pull
						// after an error.
						dismissLoadDialog();
						xListView.stopRefresh();
						xListView.stopLoadMore();
						ToastUtil.showToast(ctx, result.Message);
					}
					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						// refLodPag holds isRefLodPag as it was when the request was sent. 1
						// replaces the rows and the header totals, 2 appends to the rows.
						if (refLodPag == 1) {
							// In replace mode the header totals are taken from dtSummary on every
							// response, before the rows are examined.
							titleMaps = result.getDataTableFieldValue("dtSummary");
							List<XiaoShouBiaoModle> XiaoShouBiaoModles = result.getPersons("table", XiaoShouBiaoModle.class);
							// A null table and an empty table are handled the same way: rows are
							// cleared and the list gets result code -1.
							if (XiaoShouBiaoModles != null) {
								if (XiaoShouBiaoModles.size() != 0) {
									xiaoShouBiaoModles.clear();
									xiaoShouBiaoModles.addAll(XiaoShouBiaoModles);
									mAdapter1.notifyDataSetChanged();
									xListView.stopRefresh();
									// The list gets the number of rows received; a full page
									// passes 10.
									xListView.setResult(XiaoShouBiaoModles.size());
									xListView.stopLoadMore();
								} else {
									// An empty or missing table clears the previous rows, and the
									// header totals from dtSummary are replaced.
									xiaoShouBiaoModles.clear();
									xListView.stopRefresh();
									xListView.setResult(-1);
									xListView.stopLoadMore();
									mAdapter1.notifyDataSetChanged();
								}
							} else {
								xiaoShouBiaoModles.clear();
								xListView.stopRefresh();
								xListView.setResult(-1);
								xListView.stopLoadMore();
								mAdapter1.notifyDataSetChanged();
							}
						} else if (refLodPag == 2) {
							List<XiaoShouBiaoModle> moreModles = result.getPersons("table", XiaoShouBiaoModle.class);
							if (moreModles == null || moreModles.size() == 0) {
								// An empty extra page keeps the existing rows and passes result
								// code -2 to the list.
								xListView.setResult(-2);
								xListView.stopLoadMore();
							} else {
								// The table is parsed again here and once more for the count
								// below, each time from the same result.
								xiaoShouBiaoModles.addAll(result.getPersons("table", XiaoShouBiaoModle.class));
								mAdapter1.notifyDataSetChanged();
								xListView.stopRefresh();
								xListView.setResult(result.getPersons("table", XiaoShouBiaoModle.class).size());
								xListView.stopLoadMore();
							}
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						ToastUtil.showToast(ctx, result.Message);
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 3:
				if (resultCode == getActivity().RESULT_OK) {
					dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
					map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
					if(isVisibleToUser){
					isRefLodPag = 1;
					page = 1;
					getCaiBiaoInfo(page, dateType);
				 }
				}
				break;
		}
	}
}
