/*
 * Lets the user browse a parts category tree for one vehicle and tick parts onto each repair
 * project marked isSelectProject in a list the host passes in. It edits those project objects in
 * place and reports their part counts through AddProjectNumsResult. The host must call
 * getActivityDatas before onBindView, which builds the tabs and adapters and starts getIsThird and
 * a search-history request. getIsThird picks a mode from isJYEPCData: when it is "1" the whole
 * tree arrives in one response and navigation walks it in memory through maps and intPagerThrid;
 * otherwise each level is fetched from the server on each click. mList holds the shown level,
 * mListTop the breadcrumb path and mListBottm the bottom grid, and data changes are followed by
 * notifyDataSetChanged on the matching adapter.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.interface_result.AddProjectNumsResult;
import com.synetec.keepcarhelp.modle.MyEPCParmtModel;
import com.synetec.keepcarhelp.modle.ProdSelectMyHvModel;
import com.synetec.keepcarhelp.modle.ProdServiceMoreModle;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.modle.Workbench_prodModle;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.GridView4ScrollView;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.AllCarAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.ProdSelectMyAdapter_Hv;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Receives three kinds of clicks: AdapterView item clicks from the tab strip, the breadcrumb strip
 * and the bottom grid (onItemClick), the history button (onClick), and part rows from
 * AllCarAdapter (partsItemClickListener).
 */
public class JoinCarProdFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, AllCarAdapter.PartsItemClickListener {

	HorizontalListView hv_title;
	TextView tv_tltleAll, tv_searchOrcJ, tv_allCarName, tv_prodPattern, tv_carType;
	ListView4ScrollView lv_pattern;
	/**
	 * gv_allCar renders mList through AllCarAdapter, which gets this fragment as its click
	 * listener; gv_damage renders mListBottm through DamageAdapter.
	 */
	GridView4ScrollView gv_allCar, gv_damage;
	/**
	 * hl_lv renders the breadcrumb mListTop; its item positions match mListTop indexes, which
	 * onItemClick relies on when trimming the path.
	 */
	HorizontalListView hl_lv;
	LinearLayout lr_bottm, lr_searchOrcJ, lr_title;

	MyAdapterPattern myAdapterPattern;
	ProdSelectMyAdapter_Hv prodSelectMyAdapter_Hv;
	DamageAdapter damageAdapter;
	CarTypeAdapter carTypeAdapter;
	AllCarAdapter allCarAdapter;

	/**
	 * 产品数据
	 */
	List<Object> mList = new ArrayList<Object>();
	/**
	 * 底下的层级
	 */
	List<Object> mListBottm = new ArrayList<Object>();
	/**
	 * 上面的层级
	 */
	List<Object> mListTop = new ArrayList<Object>();

	/**
	 * Level-1 rows collected while getIsThird builds the tree in "1" mode; they become maps entry
	 * 0.
	 */
	List<Workbench_prodModle> workbench_prodModlesThird = new ArrayList<Workbench_prodModle>(); // 层级数据
	/**
	 * Depth-indexed lists for "1" mode: key 0 holds the roots, key n the children of the nth
	 * breadcrumb node. onBindView seeds keys 0 to 4 with empty lists; drill-down overwrites those
	 * keys or adds keys past 4.
	 */
	Map<Integer, List<Workbench_prodModle>> maps = new HashMap<Integer, List<Workbench_prodModle>>(); // 总数据
	/**
	 * Current depth in maps for "1" mode; a drill-down adds one, and a breadcrumb click sets it to
	 * the clicked position.
	 */
	public int intPagerThrid;
	/**
	 * Row index of the latest node seen at each level while getIsThird flattens the tree. A
	 * level-n row is attached to the row at the previous level's tag, so children must follow
	 * their parent in the response; the tags start at 0, so a child that comes before any parent
	 * attaches to row 0.
	 */
	int tag1, tag2, tag3, tag4, tag5;

	/**
	 * Filled from the getIsThird response and forwarded to AllCarAdapter through setAdapterDatas.
	 */
	public String brandCode = "", brandUUID = "", bom_table_suffix = "", bom_main_key_uuid = "";
	/**是否是借阅EPC数据*/
	public String isJYEPCData = "";
	/**维修项目部件适应车型页面*/
	public int REQMOREPROD = 99;
	/**选择项目添加部件集合*/
	ArrayList<Object> mListAll;
	/**已选择项目部件id集合*/
	public List<RepairInfoDetailsBean> mListProdId = new ArrayList<>();
	/**维修项目*/
	AddProjectNumsResult addProjectNumsResult;
	/**
	 * Host-owned view shown by isVisibleSearch(true) in per-level server mode and hidden in "1"
	 * mode; it must be set before getIsThird answers.
	 */
	View rl_add; //悬浮窗

	/**
	 * The four tab models built by initDatas; a tab is active when isSelect is true. Code here
	 * keeps at most one selected, and none selected means the history view, which
	 * isHintBottomVisible labels "全部".
	 */
	List<Object> listItem = new ArrayList<Object>(); //标题
	/**
	 * Vehicle text from the host: shown in tv_carType, forwarded to AllCarAdapter and written into
	 * each new part's fitcarname.
	 */
	public String bullet = "";

	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means no container supplies layout parameters, so the root
		// element's layout attributes are not applied.
		return LayoutInflater.from(ctx).inflate(R.layout.fragment_join_car_prod, null);
	}

	private WorkbenchUrlManage workbenchUrlManage;
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;
	public String uuid = "";
	String services_type = "";

	/**
	 * Supplies the per-tab service type overrides and the bom fields for the detail request; set
	 * by getActivityDatas and must be non-null before any tab is loaded.
	 */
	public MyEPCParmtModel myEPCParmtModel;

	@Override
	protected void onBindView(View view) {
		// initDatas must run first because listItem.get(0) below needs the tab models; the fields
		// set by getActivityDatas (uuid, bullet, rl_add, mListAll) must already be present.
		initDatas();

		// Gives maps depths 0 to 4 an empty list so breadcrumb clicks in "1" mode find a list at
		// those keys before any drill-down.
		for (int i = 0; i < 5; i++) {
			maps.put(i, new ArrayList<Workbench_prodModle>());
		}

		lr_searchOrcJ = (LinearLayout) view.findViewById(R.id.lr_searchOrcJ);

		tv_carType = (TextView) view.findViewById(R.id.tv_carType);
		tv_carType.setText(bullet);

		lr_title = (LinearLayout) view.findViewById(R.id.lr_title);

		// Selects the first tab, the repair-parts one, as the default.
		ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(0);
		prodSelectMyHvModel.isSelect = true;
		hv_title = (HorizontalListView) view.findViewById(R.id.hv_title);
		hv_title.setOnItemClickListener(this);
		prodSelectMyAdapter_Hv = new ProdSelectMyAdapter_Hv(ctx, listItem);
		hv_title.setAdapter(prodSelectMyAdapter_Hv);

		tv_tltleAll = (TextView) view.findViewById(R.id.tv_tltleAll);
		tv_tltleAll.setOnClickListener(this);
		tv_searchOrcJ = (TextView) view.findViewById(R.id.tv_searchOrcJ);
		tv_allCarName = (TextView) view.findViewById(R.id.tv_allCarName);
		tv_prodPattern = (TextView) view.findViewById(R.id.tv_prodPattern);

		lv_pattern = (ListView4ScrollView) view.findViewById(R.id.lv_pattern);
		lr_bottm = (LinearLayout) view.findViewById(R.id.lr_bottm);
		hl_lv = (HorizontalListView) view.findViewById(R.id.hl_lv);
		gv_allCar = (GridView4ScrollView) view.findViewById(R.id.gv_allCar);
		gv_damage = (GridView4ScrollView) view.findViewById(R.id.gv_damage);

		allCarAdapter = new AllCarAdapter(ctx, this, mList);
		damageAdapter = new DamageAdapter();
		carTypeAdapter = new CarTypeAdapter();
		myAdapterPattern = new MyAdapterPattern();

		gv_allCar.setAdapter(allCarAdapter);
		gv_damage.setAdapter(damageAdapter);
		hl_lv.setAdapter(carTypeAdapter);
		lv_pattern.setAdapter(myAdapterPattern);

		allCarAdapter.setPartsItemClickListener(this);
		gv_damage.setOnItemClickListener(this);
		hl_lv.setOnItemClickListener(this);
		tv_prodPattern.setOnClickListener(this);

		workbenchUrlManage = new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();

		// Starts two requests whose callbacks run later: getIsThird decides the mode and loads the
		// first level, while the history request with isClickData 0 only decides whether
		// tv_tltleAll is shown, unless it fails while the header reads "全部".
		getIsThird();
		prodNameSearchHistoryMethod(0, 0, null);

		// Sends AllCarAdapter the current values; the brand and bom fields are still empty here
		// and are sent again when getIsThird succeeds.
		setAdapterDatas();
	}

	/**
	 * Host entry point, to be called before the view is bound. It keeps references, not copies, to
	 * the host's list and views, so ticks here change the host's project objects. It also records
	 * the id and pid of each part already on a selected project in mListProdId, so setDatas can
	 * give a re-ticked part its earlier id.
	 */
	public void getActivityDatas(View rl_add, ArrayList<Object> mList, String bullet, String uuid, String services_type, MyEPCParmtModel myEPCParmtModel, AddProjectNumsResult addProjectNumsResult) {
		this.rl_add = rl_add;
		this.mListAll = mList;
		this.bullet = bullet;
		this.uuid = uuid;
		this.services_type = services_type;
		this.myEPCParmtModel = myEPCParmtModel;
		this.addProjectNumsResult = addProjectNumsResult;

		// Only Worbench_ProjectModle entries with isSelectProject count; mListProdId is appended
		// to and never cleared in this class, so calling this twice lists the same parts twice.
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i) instanceof Worbench_ProjectModle) {
				Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mList.get(i);
				if (worbench_projectModle.isSelectProject) {
					for (int j = 0; j < worbench_projectModle.repairInfoDetailsBeens.size(); j++) {
						RepairInfoDetailsBean repairInfoDetailsBean = new RepairInfoDetailsBean();
						repairInfoDetailsBean.id = worbench_projectModle.repairInfoDetailsBeens.get(j).id;
						repairInfoDetailsBean.pid = worbench_projectModle.repairInfoDetailsBeens.get(j).pid;
						mListProdId.add(repairInfoDetailsBean);
					}
				}
			}
		}
	}

	/**
	 * Pushes the current mode and brand values plus the request code into AllCarAdapter; called
	 * from onBindView and again after getIsThird fills the fields.
	 */
	public void setAdapterDatas() {
		allCarAdapter.getIncludeDatas(uuid, isJYEPCData, bullet, bom_table_suffix, bom_main_key_uuid, brandUUID, REQMOREPROD);
	}

	/**
	 * 初始化数据
	 */
	public void initDatas() {
		// Appends the four tabs in a fixed order; index 0 is the default tab and the one the
		// history-failure path falls back to.
		for (int i = 0; i < 4; i++) {
			switch (i) {
				case 0:
					ProdSelectMyHvModel prodSelectMyHvModel = new ProdSelectMyHvModel(false, "维修件");
					listItem.add(prodSelectMyHvModel);
					break;
				case 1:
					prodSelectMyHvModel = new ProdSelectMyHvModel(false, "保养件");
					listItem.add(prodSelectMyHvModel);
					break;
				case 2:
					prodSelectMyHvModel = new ProdSelectMyHvModel(false, "事故件");
					listItem.add(prodSelectMyHvModel);
					break;
				case 3:
					prodSelectMyHvModel = new ProdSelectMyHvModel(false, "常用件");
					listItem.add(prodSelectMyHvModel);
					break;
			}
		}
	}

	/**
	 * Only tv_tltleAll is handled: it highlights that button, deselects all tabs and reloads
	 * history with isClickData 1 so mList is replaced by the history rows.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_tltleAll: //智能标题
				tv_tltleAll.setBackgroundResource(R.drawable.textround_linedanbule_bgwhite);
				tv_tltleAll.setTextColor(ctx.getResources().getColor(R.color.color_head));
				/** 选中标题 */
				for (int i = 0; i < listItem.size(); i++) {
					ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(i);
					prodSelectMyHvModel.isSelect = false;
				}
				prodSelectMyAdapter_Hv.notifyDataSetChanged();
				prodNameSearchHistoryMethod(0, 1, null);
				break;
		}
	}

	/**
	 * 搜索历史
	 */
	public void prodNameSearchHistoryMethod(int ptypeorDrowingno, final int isClickData, final Workbench_prodModle workbench_prodModle) {
		// isClickData 0 only toggles tv_tltleAll from whether history has rows; 1 replaces mList
		// with the history rows. A non-null workbench_prodModle is a part picked from search: its
		// existing entries are removed from the selected projects before it is added once more
		// through setDatas. ptypeorDrowingno and uuid go to the URL builder together with the
		// arguments 1 and 500.
		showLoadDialog("正在加载，请稍后！");
		okHttpManage.execRequest(ctx, requestManage.postEPCRequest(workbenchUrlManage.ePCSearchAction_GetSearchHisList(ctx, ptypeorDrowingno, uuid, 1, 500)),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue rv) {
						dismissLoadDialog();

						if (rv != null) {
							// Prefers category_desc as the display name when it is not empty.
							List<Workbench_prodModle> prodModles = rv.getPersons("table", Workbench_prodModle.class);
							for (int i = 0; i < prodModles.size(); i++) {
								Workbench_prodModle prodModle = prodModles.get(i);
								prodModle.categoryname = StringUtil.isEmpty(prodModle.category_desc) ? prodModle.categoryname : prodModle.category_desc;
							}
							// With isClickData 0, an empty result hides the history button and a
							// non-empty one shows it.
							if (isClickData == 0 && prodModles != null && prodModles.size() != 0) {
								tv_tltleAll.setVisibility(View.VISIBLE);
							} else if (isClickData == 0 && (prodModles == null || (prodModles != null && prodModles.size() == 0))) {
								tv_tltleAll.setVisibility(View.GONE);
							}

							// Remove-then-add keeps one entry per selected project for the picked
							// part: two existing entries with the same pid are both dropped and
							// setDatas adds a single new one.
							if (workbench_prodModle != null) {
								for (int i = 0; i < mListAll.size(); i++) {
									if (mListAll.get(i) instanceof Worbench_ProjectModle) {
										Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
										if (worbench_projectModle.isSelectProject) {
											for (int j = 0; j < worbench_projectModle.repairInfoDetailsBeens.size(); j++) {
												if (worbench_projectModle.repairInfoDetailsBeens.get(j).pid.equals(workbench_prodModle.pid)) {
													worbench_projectModle.repairInfoDetailsBeens.remove(j);
													// Steps back after a removal because the next
													// element has shifted into index j; without it that
													// element would be skipped.
													j--;
												}
											}
										}
									}
								}

								// Marks the picked part as ticked; setDatas also reports the new
								// count to the host.
								workbench_prodModle.checkVisible = View.VISIBLE;
								setDatas(workbench_prodModle);
							}

							// History view requested: the shown list is rebuilt from the response
							// rows.
							if (isClickData == 1) {
								mList.clear();
								isHintBottomVisible();
								if (prodModles != null) {
									for (int i = 0; i < prodModles.size(); i++) {
										// Moves the server id into pid and blanks id, the
										// convention the category lists here follow, so tick
										// matching and setDatas read the part key from pid.
										prodModles.get(i).pid = prodModles.get(i).id;
										prodModles.get(i).id = "";

										if (StringUtil.isSame(prodModles.get(i).is_end, "11") &&
												!StringUtil.isEmpty(StringUtil.parseEmpty(prodModles.get(i).category_desc))) {
											prodModles.get(i).categoryname = prodModles.get(i).category_desc;
										}
									}
									mList.addAll(prodModles);
								}

								// Restores tick state: each shown row whose pid equals a part pid
								// on a selected project is marked visible-checked and its extra
								// service list is replaced by that part's list. The same pass
								// appears after several other list loads below.
								for (int i = 0; i < mListAll.size(); i++) {
									if (mListAll.get(i) instanceof Worbench_ProjectModle) {
										Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
										if (worbench_projectModle.isSelectProject) {
											for (int k = 0; k < worbench_projectModle.repairInfoDetailsBeens.size(); k++) {
												for (int j = 0; j < mList.size(); j++) {
													Workbench_prodModle prodModle = (Workbench_prodModle) mList.get(j);
													if (prodModle.pid.equals(worbench_projectModle.repairInfoDetailsBeens.get(k).pid)) { //部件id相同
														prodModle.checkVisible = View.VISIBLE;
														prodModle.mList_prodServiceMoreModles.clear();
														setMoreInfoDatas(prodModle, worbench_projectModle.repairInfoDetailsBeens.get(k).mList_prodServiceMoreModles);
													}
												}
											}
										}
									}
								}
								allCarAdapter.notifyDataSetChanged();
								if (mList != null && mList.size() != 0) {
									tv_tltleAll.setVisibility(View.VISIBLE);
								} else {
									tv_tltleAll.setVisibility(View.GONE);
								}

								setNums();
							}
						}
					}

					// A failed history request empties mList and hides the history button. If
					// history was requested with isClickData 1, or with 0 while tv_allCarName
					// reads "全部", it falls back to the first tab and loads its top level.
					@Override
					public void onFailure(ReturnValue rv) {
						dismissLoadDialog();
						if (rv != null) {
							tv_tltleAll.setVisibility(View.GONE);
							mList.clear();
							allCarAdapter.notifyDataSetChanged();

							/** 历史搜索没有或者全部跳底层 */
							if (isClickData == 1 || (isClickData == 0 && StringUtil.isSame(tv_allCarName.getText().toString(), "全部"))) {
								ToastUtil.showToast(ctx, "搜索历史无记录，默认给你跳到维修件哦!");
								for (int i = 0; i < listItem.size(); i++) {
									ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(i);
									if (i == 0) {
										prodSelectMyHvModel.isSelect = true;
									} else {
										prodSelectMyHvModel.isSelect = false;
									}
								}

								// Top level of the now-selected first tab; id "0" asks for the
								// first level.
								epcSearchAction_GetCategoryLists("0", new IsAdd() {
									@Override
									public void sucess() {

									}
								});

								// Recomputes the header for the first tab, then clears the
								// breadcrumb and refreshes both strips.
								isHintBottomVisible();
								mListTop.clear();
								carTypeAdapter.notifyDataSetChanged();
								prodSelectMyAdapter_Hv.notifyDataSetChanged();
							}
						}
					}
				});
	}

	/**
	 * 判断是否借阅EPC数据
	 */
	public void getIsThird() {
		// First request after binding: its data fields set the mode and brand values, and its
		// table rows are the flat category tree used in "1" mode. The "0" arguments, services_type
		// and uuid go to the URL builder.
		okHttpManage.execRequest(ctx, requestManage.postEPCRequest(workbenchUrlManage.ePCSearchAction_GetCategoryForSerRepair(ctx, "0", services_type, uuid, "", "0", "0")),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue rv) {
						dismissLoadDialog();
						if (rv != null) {
							// isJYEPCData read here drives the mode for later clicks and for
							// isHintBottomVisible.
							isJYEPCData = StringUtil.parseEmpty(rv.getDataFieldValue("IsJYEPCData"));
							brandCode = StringUtil.parseEmpty(rv.getDataFieldValue("brandCode"));
							brandUUID = StringUtil.parseEmpty(rv.getDataFieldValue("BrandUUID"));
							bom_table_suffix = StringUtil.parseEmpty(rv.getDataFieldValue("bom_table_suffix"));
							bom_main_key_uuid = StringUtil.parseEmpty(rv.getDataFieldValue("bom_main_key_uuid"));

							// Sends the adapter values again now that brand and bom fields are
							// known.
							setAdapterDatas();

							List<Workbench_prodModle> prodModles = rv.getPersons("table", Workbench_prodModle.class);
							//此处判断经异英和非经异英
							if (isJYEPCData == null || (isJYEPCData != null && !StringUtil.isSame(isJYEPCData, "1"))) {
								// Any value other than "1", including empty, uses per-level server
								// loading: the top level of the selected tab, the bottom grid, and
								// rl_add shown.
								epcSearchAction_GetCategoryLists("0", new IsAdd() {
									@Override
									public void sucess() {

									}
								});
								epcSearchAction_GetCategoryListsBottm();
								isHintBottomVisible();
								isVisibleSearch(true);
							} else {
								// Mode "1": the whole tree is built locally from the flat rows and
								// its roots are shown; later navigation makes no category request
								// except for leaf groups.
								isHintBottomVisible();

								for (int i = 0; i < prodModles.size(); i++) {
									Workbench_prodModle workbench_prodModle = prodModles.get(i);

									// Example rows A(level 1), B(2), C(3), D(2): A is a root and
									// tag1=0; B joins A's children and tag2=1; C joins B's; D
									// joins A's since tag1 is still 0. Levels outside 1 to 5 match
									// no case and stay out of the tree.
									switch (MyDoubleUtil.parseInt(workbench_prodModle.level)) {
										case 1:
											tag1 = i;
											workbench_prodModlesThird.add(workbench_prodModle);
											break;
										case 2:
											tag2 = i;
											prodModles.get(tag1).workbench_prodModles = prodModles.get(tag1).workbench_prodModles == null ? new ArrayList<Workbench_prodModle>() : prodModles.get(tag1).workbench_prodModles;
											prodModles.get(tag1).workbench_prodModles.add(workbench_prodModle);
											break;
										case 3:
											tag3 = i;
											prodModles.get(tag2).workbench_prodModles = prodModles.get(tag2).workbench_prodModles == null ? new ArrayList<Workbench_prodModle>() : prodModles.get(tag2).workbench_prodModles;
											prodModles.get(tag2).workbench_prodModles.add(workbench_prodModle);
											break;
										case 4:
											tag4 = i;
											prodModles.get(tag3).workbench_prodModles = prodModles.get(tag3).workbench_prodModles == null ? new ArrayList<Workbench_prodModle>() : prodModles.get(tag3).workbench_prodModles;
											prodModles.get(tag3).workbench_prodModles.add(workbench_prodModle);
											break;
										case 5:
											tag5 = i;
											prodModles.get(tag4).workbench_prodModles = prodModles.get(tag4).workbench_prodModles == null ? new ArrayList<Workbench_prodModle>() : prodModles.get(tag4).workbench_prodModles;
											prodModles.get(tag4).workbench_prodModles.add(workbench_prodModle);
											break;
									}
								}


								// The roots become depth 0 and the shown list.
								mList.clear();
								maps.put(0, workbench_prodModlesThird);
								mList.addAll(maps.get(0));

								// Only the roots get the pid/id swap; deeper lists are shown as
								// the server sent them, which is why the leaf request uses id when
								// present and pid otherwise.
								for (int i = 0; i < mList.size(); i++) {
									Workbench_prodModle prodModle = (Workbench_prodModle) mList.get(i);
									prodModle.pid = prodModle.id;
									prodModle.id = "";
								}


								for (int i = 0; i < mListAll.size(); i++) {
									if (mListAll.get(i) instanceof Worbench_ProjectModle) {
										Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
										if (worbench_projectModle.isSelectProject) {
											for (int k = 0; k < worbench_projectModle.repairInfoDetailsBeens.size(); k++) {
												for (int j = 0; j < mList.size(); j++) {
													Workbench_prodModle prodModle = (Workbench_prodModle) mList.get(j);
													if (prodModle.pid.equals(worbench_projectModle.repairInfoDetailsBeens.get(k).pid)) { //部件id相同
														prodModle.checkVisible = View.VISIBLE;
														prodModle.mList_prodServiceMoreModles.clear();
														setMoreInfoDatas(prodModle, worbench_projectModle.repairInfoDetailsBeens.get(k).mList_prodServiceMoreModles);
													}
												}
											}
										}
									}
								}

								allCarAdapter.notifyDataSetChanged();
								// rl_add is hidden in this mode.
								isVisibleSearch(false);
							}
						}
					}

					// A failed mode request falls back to per-level server loading, the same as a
					// non-"1" result.
					@Override
					public void onFailure(ReturnValue rv) {
						dismissLoadDialog();
						if (rv != null) {
							epcSearchAction_GetCategoryLists("0", new IsAdd() {
								@Override
								public void sucess() {

								}
							});
							epcSearchAction_GetCategoryListsBottm();
							isHintBottomVisible();
							isVisibleSearch(true);
						}
					}

				});
	}

	/**
	 * @Description 是否显示搜索智能匹配
	 */
	public void isVisibleSearch(boolean booIsVisible) {
		// rl_add comes from getActivityDatas and must not be null when this runs.
		if (booIsVisible) {
			rl_add.setVisibility(View.VISIBLE);
		} else {
			rl_add.setVisibility(View.GONE);
		}
	}

	/**
	 * 非艺
	 */
	IsAdd isAdd;
	/**
	 * 是否添加数据
	 */
	interface IsAdd {
		/**
		 * Runs after a level request succeeds and mList has been replaced; callers use it to push
		 * the clicked node onto the breadcrumb, so a failed load leaves the path unchanged.
		 */
		void sucess();
	}

	/**
	 * 非艺
	 * 获取车型信息可使用层级
	 *
	 * @param id 为第一层级传0
	 */
	public void epcSearchAction_GetCategoryLists(String id, final IsAdd isAdd) {
		// Loads one category level into mList. The type sent comes from the selected tab: its
		// override in myEPCParmtModel, or a fixed default when that is empty; with no tab selected
		// type stays empty. id "0" is the first level, otherwise a parent pid.
		this.isAdd = isAdd;
		showLoadDialog("正在加载,请稍后...");
		String type = "";
		for (int i = 0; i < listItem.size(); i++) {
			ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(i);
			if (prodSelectMyHvModel.isSelect == true) {
				String service_type = "";
				// Example: tab "保养件" with an empty services_type_by sends "scene_maintain"; a
				// non-empty value is sent as it is.
				switch (prodSelectMyHvModel.str_message) {
					case "保养件":
						service_type = myEPCParmtModel.services_type_by;
						type = StringUtil.isEmpty(service_type) ? "scene_maintain" : service_type;
						break;
					case "常用件":
						service_type = myEPCParmtModel.services_type_cy;
						type = StringUtil.isEmpty(service_type) ? "services" : service_type;
						break;
					case "事故件":
						service_type = myEPCParmtModel.services_type_sg;
						type = StringUtil.isEmpty(service_type) ? "scene_accident" : service_type;
						break;
					case "维修件":
						service_type = myEPCParmtModel.services_type_jx;
						type = StringUtil.isEmpty(service_type) ? "base_structure" : service_type;
						break;
				}
			}
		}

		// mList is cleared only in onSuccess, so a failed load keeps the previous level on screen.
		okHttpManage.execRequest(ctx, requestManage.postEPCRequest(workbenchUrlManage.epcSearchAction_GetCategoryLists(ctx, id, type)), new ResponseCallback() {

			@Override
			public void onSuccess(ReturnValue rv) {
				dismissLoadDialog();

				// The whole level replaces mList; when prodModles is null the grid is left empty.
				List<Workbench_prodModle> prodModles = rv.getPersons("table", Workbench_prodModle.class);
				mList.clear();
				if (prodModles != null) {
					for (int i = 0; i < prodModles.size(); i++) {
						prodModles.get(i).pid = prodModles.get(i).id;
						prodModles.get(i).id = "";

						// Part rows with is_end "11" and a non-empty category_desc show the
						// description as their name.
						if (StringUtil.isSame(prodModles.get(i).is_end, "11") && !StringUtil.isEmpty(StringUtil.parseEmpty(prodModles.get(i).category_desc))) {
							prodModles.get(i).categoryname = prodModles.get(i).category_desc;
						}
					}
					mList.addAll(prodModles);
				}
				allCarAdapter.notifyDataSetChanged();

				// The callback runs before the tick pass below, so it sees the new rows before
				// their ticks are restored.
				isAdd.sucess();

				for (int i = 0; i < mListAll.size(); i++) {
					if (mListAll.get(i) instanceof Worbench_ProjectModle) {
						Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
						if (worbench_projectModle.isSelectProject) {
							for (int k = 0; k < worbench_projectModle.repairInfoDetailsBeens.size(); k++) {
								for (int j = 0; j < mList.size(); j++) {
									Workbench_prodModle prodModle = (Workbench_prodModle) mList.get(j);
									if (prodModle.pid.equals(worbench_projectModle.repairInfoDetailsBeens.get(k).pid)) { //部件id相同
										prodModle.checkVisible = View.VISIBLE;
										prodModle.mList_prodServiceMoreModles.clear();
										setMoreInfoDatas(prodModle, worbench_projectModle.repairInfoDetailsBeens.get(k).mList_prodServiceMoreModles);
									}
								}
							}
						}
					}
				}

				// Set on success and failure alike.
				tv_searchOrcJ.setText("层级:");
			}

			@Override
			public void onFailure(ReturnValue rv) {
				dismissLoadDialog();
				if (rv != null) {
					ToastUtil.showToast(ctx, rv.Message);
				}

				tv_searchOrcJ.setText("层级:");
			}

			@Override
			public void onError(Call call, ReturnValue rv) {
				dismissLoadDialog();
			}
		});
	}

	/**
	 * 非艺
	 * 获取目录的详细信息
	 */
	public void epcSearchAction_GetCategoryListDetail(String id, final IsAdd isAdd) {
		// Like epcSearchAction_GetCategoryLists with the same tab-to-type choice, but for a last
		// category level: it also sends the bom fields taken from myEPCParmtModel, not the ones
		// getIsThird stored, and appends the response's "second" rows after the table rows.
		this.isAdd = isAdd;
		showLoadDialog("正在加载,请稍后...");
		String type = "";
		for (int i = 0; i < listItem.size(); i++) {
			ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(i);
			if (prodSelectMyHvModel.isSelect == true) {
				String service_type = "";
				switch (prodSelectMyHvModel.str_message) {
					case "保养件":
						service_type = myEPCParmtModel.services_type_by;
						type = StringUtil.isEmpty(service_type) ? "scene_maintain" : service_type;
						break;
					case "常用件":
						service_type= myEPCParmtModel.services_type_cy;
						type = StringUtil.isEmpty(service_type) ? "services" : service_type;
						break;
					case "事故件":
						service_type = myEPCParmtModel.services_type_sg;
						type = StringUtil.isEmpty(service_type) ? "scene_accident" : service_type;
						break;
					case "维修件":
						service_type = myEPCParmtModel.services_type_jx;
						type = StringUtil.isEmpty(service_type) ? "base_structure" : service_type;
						break;
				}
			}
		}

		okHttpManage.execRequest(ctx, requestManage.postEPCRequest(workbenchUrlManage
						.epcSearchAction_GetCategoryListDetail(ctx, id, type, StringUtil.parseEmpty(myEPCParmtModel.bom_table_suffix),
								StringUtil.parseEmpty(myEPCParmtModel.bom_main_key_uuid))),
				new ResponseCallback() {

					@Override
					public void onSuccess(ReturnValue rv) {
						dismissLoadDialog();
						List<Workbench_prodModle> prodModles = rv.getPersons("table", Workbench_prodModle.class);
						// second rows keep their id: no pid/id swap is done for them.
						List<Workbench_prodModle> secondModels = rv.getPersons("second", Workbench_prodModle.class);
						mList.clear();
						if (prodModles != null) {
							for (int i = 0; i < prodModles.size(); i++) {
								prodModles.get(i).pid = prodModles.get(i).id;
								prodModles.get(i).id = "";

								if (StringUtil.isSame(prodModles.get(i).is_end, "11") && !StringUtil.isEmpty(StringUtil.parseEmpty(prodModles.get(i).category_desc))) {
									prodModles.get(i).categoryname = prodModles.get(i).category_desc;
								}
							}
							mList.addAll(prodModles);
						}

						if (secondModels != null) {
							for (int i = 0; i < secondModels.size(); i++) {
								if (StringUtil.isSame(secondModels.get(i).is_end, "11") && !StringUtil.isEmpty(StringUtil.parseEmpty(secondModels.get(i).category_desc))) {
									secondModels.get(i).categoryname = StringUtil.isEmpty(secondModels.get(i).category_desc) ? secondModels.get(i).categoryname : secondModels.get(i).category_desc;
									// Rows of is_end "11" with a description show it as their name
									// and get standardTag 1.
									secondModels.get(i).standardTag = 1;
								}
							}
							mList.addAll(secondModels);
						}
						allCarAdapter.notifyDataSetChanged();

						isAdd.sucess();

						for (int i = 0; i < mListAll.size(); i++) {
							if (mListAll.get(i) instanceof Worbench_ProjectModle) {
								Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
								if (worbench_projectModle.isSelectProject) {
									for (int k = 0; k < worbench_projectModle.repairInfoDetailsBeens.size(); k++) {
										for (int j = 0; j < mList.size(); j++) {
											Workbench_prodModle prodModle = (Workbench_prodModle) mList.get(j);
											if (prodModle.pid.equals(worbench_projectModle.repairInfoDetailsBeens.get(k).pid)) { //部件id相同
												prodModle.checkVisible = View.VISIBLE;
												prodModle.mList_prodServiceMoreModles.clear();
												setMoreInfoDatas(prodModle, worbench_projectModle.repairInfoDetailsBeens.get(k).mList_prodServiceMoreModles);
											}
										}
									}
								}
							}
						}

						tv_searchOrcJ.setText("层级:");
					}

					@Override
					public void onFailure(ReturnValue rv) {
						dismissLoadDialog();
						if (rv != null) {
							ToastUtil.showToast(ctx, rv.Message);
						}

						tv_searchOrcJ.setText("层级:");
					}

					@Override
					public void onError(Call call, ReturnValue rv) {
						dismissLoadDialog();
					}
				});
	}

	/**
	 * 非艺
	 * 获取底下层级数据
	 */
	public void epcSearchAction_GetCategoryListsBottm() {
		// The bottom grid always uses the common-parts override, or "services" when it is empty,
		// whatever tab is selected, and shows no loading dialog.
		String type = !StringUtil.isEmpty(myEPCParmtModel.services_type_cy) ? myEPCParmtModel.services_type_cy : "services";
		okHttpManage.execRequest(ctx, requestManage.postEPCRequest(workbenchUrlManage.epcSearchAction_GetCategoryListsBottm(ctx, type)), new ResponseCallback() {

			@Override
			public void onSuccess(ReturnValue rv) {
				List<Workbench_prodModle> prodModles = rv.getPersons("table", Workbench_prodModle.class);
				mListBottm.clear();
				if (prodModles != null) {
					for (int i = 0; i < prodModles.size(); i++) {
						// Copies id into pid but, unlike the upper list, keeps id; onItemClick
						// passes pid as the parent for the next level.
						prodModles.get(i).pid = prodModles.get(i).id;
					}
					mListBottm.addAll(prodModles);
				}

				damageAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Call call, ReturnValue rv) {

			}

			@Override
			public void onFailure(ReturnValue rv) {
				if (rv != null) {
					ToastUtil.showToast(ctx, rv.Message);
				}
			}
		});
	}

	/**
	 * 经艺
	 * 根据具体车型的id,配件的分组数据(brandCode初始化)
	 *
	 * @param vehicleid   车型id
	 * @param brandCode   品牌id
	 * @param partGroupId 配件分组
	 */
	public void ePCSearchAction_GetJYEasyEPCProductInfo(String vehicleid, String brandCode, String partGroupId, final IsAdd isAdd) {
		// Mode "1" leaf request: loads the parts of one group for a vehicle into mList and runs
		// isAdd only when the response is not null.
		showLoadDialog("正在加载，请稍后...");
		okHttpManage.execRequest(ctx, requestManage.postEPCRequest(workbenchUrlManage.ePCSearchAction_GetJYEasyEPCProductInfo(ctx, vehicleid, brandCode,
						partGroupId)), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue rv) {
						dismissLoadDialog();
						if (rv != null) {
							List<Workbench_prodModle> prodModles = rv.getPersons("table", Workbench_prodModle.class);
							for (int i = 0; prodModles != null && i < prodModles.size(); i++) {
								// Each returned row becomes a tickable part, so
								// partsItemClickListener routes clicks on it to the tick toggle
								// instead of drilling down; rows keep the pid the server sent.
								prodModles.get(i).is_end = "11";
							}

							mList.clear();

							if (prodModles != null) {
								mList.addAll(prodModles);
							}

							for (int i = 0; i < mListAll.size(); i++) {
								if (mListAll.get(i) instanceof Worbench_ProjectModle) {
									Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
									if (worbench_projectModle.isSelectProject) {
										for (int k = 0; k < worbench_projectModle.repairInfoDetailsBeens.size(); k++) {
											for (int j = 0; j < mList.size(); j++) {
												Workbench_prodModle prodModle = (Workbench_prodModle) mList.get(j);
												if (prodModle.pid.equals(worbench_projectModle.repairInfoDetailsBeens.get(k).pid)) { //部件id相同
													prodModle.checkVisible = View.VISIBLE;
													prodModle.mList_prodServiceMoreModles.clear();
													setMoreInfoDatas(prodModle, worbench_projectModle.repairInfoDetailsBeens.get(k).mList_prodServiceMoreModles);
												}
											}
										}
									}
								}
							}
							allCarAdapter.notifyDataSetChanged();
							isAdd.sucess();
						}

						tv_searchOrcJ.setText("层级:");
					}

					@Override
					public void onFailure(ReturnValue rv) {
						dismissLoadDialog();
						if (rv != null) {
							ToastUtil.showToast(ctx, rv.Message);
						}

						tv_searchOrcJ.setText("层级:");
					}

				});
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
	                        final int position, long id) {

		/** 选中标题 */
		if (parent == hv_title) {
			// Handles the tab strip, the breadcrumb strip and the bottom grid. A tab click selects
			// only that tab, resets the history button's style, loads the tab's top level and
			// empties the breadcrumb.
			for (int i = 0; i < listItem.size(); i++) {
				ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(i);
				if (position == i) {
					prodSelectMyHvModel.isSelect = true;
				} else {
					prodSelectMyHvModel.isSelect = false;
				}
			}

			tv_tltleAll.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
			tv_tltleAll.setTextColor(ctx.getResources().getColor(R.color.color_black));
			epcSearchAction_GetCategoryLists("0", new IsAdd() {
				@Override
				public void sucess() {

				}
			});

			isHintBottomVisible();
			mListTop.clear();
			carTypeAdapter.notifyDataSetChanged();
			prodSelectMyAdapter_Hv.notifyDataSetChanged();
			return;
		}

		/** 判断是否借阅EPC产品 */
		if (isJYEPCData != null && StringUtil.isSame(isJYEPCData, "1")) {
			// In mode "1" any click other than a tab is treated as a breadcrumb click: the list
			// returns to the depth of that crumb, and that crumb with the crumbs after it is
			// dropped.
			mList.clear();
			/** 查询到几级，存储一下位置，点击上方可以看到该层下面的内容 */
			intPagerThrid = position;
			// Example: crumbs [A, B, C] and a click on B (position 1) show maps.get(1), A's
			// children, and leave crumbs [A].
			mList.addAll(maps.get(position));

			List<Object> mListTops = new ArrayList<>();
			for (int i = position; i < mListTop.size(); i++) {
				mListTops.add((Workbench_prodModle) mListTop.get(i));
			}
			mListTop.removeAll(mListTops);

			allCarAdapter.notifyDataSetChanged();
			carTypeAdapter.notifyDataSetChanged();
			setNums();
			BaseApplication.getInstance().put("isSave", true);

			isHintBottomVisible();
			return;
		}

		// Server mode, bottom grid: is_end "0" loads the child level and "1" loads the detail
		// level; the crumb is added only after the request succeeds. Other values lead only to the
		// count update below.
		if (parent == gv_damage) { //底层

			final Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mListBottm.get(position);
			if (workbench_prodModle.is_end.equals("0") && !(StringUtil.isSame(workbench_prodModle.is_end, "11"))) {
				epcSearchAction_GetCategoryLists(workbench_prodModle.pid, new IsAdd() {
					@Override
					public void sucess() {
						mListTop.add(workbench_prodModle);
						isHintBottomVisible();
						carTypeAdapter.notifyDataSetChanged();
					}
				});
			} else if (workbench_prodModle.is_end.equals("1") && !(StringUtil.isSame(workbench_prodModle.is_end, "11"))) {
				epcSearchAction_GetCategoryListDetail(workbench_prodModle.pid, new IsAdd() {
					@Override
					public void sucess() {
						mListTop.add(workbench_prodModle);
						isHintBottomVisible();
						carTypeAdapter.notifyDataSetChanged();
					}
				});
			}

		} else { //上层
			// Server mode, breadcrumb: reloads the level that holds the clicked crumb by asking
			// for its parentid, and drops that crumb and the ones after it at once, before the
			// reload answers. Example: crumbs [A, B, C] and a click on B load B's siblings and
			// leave [A].
			epcSearchAction_GetCategoryLists(((Workbench_prodModle) (mListTop.get(position))).parentid, new IsAdd() {
				@Override
				public void sucess() {

				}
			});

			/** 移除层级 */
			List<Object> mListTops = new ArrayList<>();
			for (int i = position; i < mListTop.size(); i++) {
				mListTops.add((Workbench_prodModle) mListTop.get(i));
			}
			mListTop.removeAll(mListTops);
			carTypeAdapter.notifyDataSetChanged();

			isHintBottomVisible();
		}

		// Reports counts to the host and sets the "isSave" flag in the BaseApplication store after
		// a non-tab click.
		setNums();
		BaseApplication.getInstance().put("isSave", true);
	}

	/**
	 * Click on a row of mList from AllCarAdapter, by position. Rows with is_end "11" toggle
	 * between ticked and unticked; other rows open the next level, from the local tree in mode "1"
	 * or from the server otherwise.
	 */
	@Override
	public void partsItemClickListener(int position) {
		if (isJYEPCData != null && StringUtil.isSame(isJYEPCData, "1")) {
			final Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mList.get(position);
			if (StringUtil.isSame(workbench_prodModle.is_end, "11")) {
				if (workbench_prodModle.checkVisible == View.VISIBLE) {
					// Unticking removes each entry with this pid from each selected project;
					// mListProdId keeps the old id, so a later tick gets it back through setDatas.
					workbench_prodModle.checkVisible = View.GONE;

					for (int i = 0; i < mListAll.size(); i++) {
						if (mListAll.get(i) instanceof Worbench_ProjectModle) {
							Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
							if (worbench_projectModle.isSelectProject) {
								for (int j = 0; j < worbench_projectModle.repairInfoDetailsBeens.size(); j++) {
									if (worbench_projectModle.repairInfoDetailsBeens.get(j).pid.equals(workbench_prodModle.pid)) {
										worbench_projectModle.repairInfoDetailsBeens.remove(j);
										j--;
									}
								}
							}
						}
					}
				} else {
					workbench_prodModle.checkVisible = View.VISIBLE;
					setDatas(workbench_prodModle);
				}
			} else {
				// A leaf group in mode "1" is pushed onto the breadcrumb at once and its parts are
				// fetched; otherwise its children from the local tree become the next depth.
				if (StringUtil.isSame(workbench_prodModle.leaf, "1")) { //最后一层
					mListTop.add(workbench_prodModle);
					carTypeAdapter.notifyDataSetChanged();

					// Uses id when present and pid otherwise, since root rows had id moved into
					// pid while deeper rows did not.
					ePCSearchAction_GetJYEasyEPCProductInfo(workbench_prodModle.vehicleid, brandCode, StringUtil.isEmpty(workbench_prodModle.id) ? workbench_prodModle.pid : workbench_prodModle.id, new IsAdd() {
						@Override
						public void sucess() {
							isHintBottomVisible();
						}
					});
				} else {
					// Drill-down: depth rises by one and the node's children are stored at that
					// depth, so a later breadcrumb click at that position can return here.
					// Example: at depth 0 a click on root A stores A's children under key 1.
					intPagerThrid = intPagerThrid + 1;

					mListTop.add(workbench_prodModle);
					mList.clear();
					maps.put(intPagerThrid, workbench_prodModle.workbench_prodModles);
					mList.addAll(maps.get(intPagerThrid));

					for (int i = 0; i < mListAll.size(); i++) {
						if (mListAll.get(i) instanceof Worbench_ProjectModle) {
							Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
							if (worbench_projectModle.isSelectProject) {
								for (int k = 0; k < worbench_projectModle.repairInfoDetailsBeens.size(); k++) {
									for (int j = 0; j < mList.size(); j++) {
										Workbench_prodModle prodModle = (Workbench_prodModle) mList.get(j);
										if (prodModle.pid.equals(worbench_projectModle.repairInfoDetailsBeens.get(k).pid)) { //部件id相同
											prodModle.checkVisible = View.VISIBLE;
											prodModle.mList_prodServiceMoreModles.clear();
											setMoreInfoDatas(prodModle, worbench_projectModle.repairInfoDetailsBeens.get(k).mList_prodServiceMoreModles);
										}
									}
								}
							}
						}
					}

					allCarAdapter.notifyDataSetChanged();
					carTypeAdapter.notifyDataSetChanged();

					isHintBottomVisible();
				}
			}
			setNums();
			BaseApplication.getInstance().put("isSave", true);

			isHintBottomVisible();
		} else {
			// Server mode: the same routing by is_end as the bottom grid in onItemClick, plus the
			// tick toggle for "11" rows.
			final Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mList.get(position);

			if (workbench_prodModle.is_end.equals("0") && !(StringUtil.isSame(workbench_prodModle.is_end, "11"))) { //表示有下一层继续调底层数据
				epcSearchAction_GetCategoryLists(workbench_prodModle.pid, new IsAdd() {
					@Override
					public void sucess() {
						mListTop.add(workbench_prodModle);
						carTypeAdapter.notifyDataSetChanged();
						isHintBottomVisible();
					}
				});
			} else if (workbench_prodModle.is_end.equals("1") && !(StringUtil.isSame(workbench_prodModle.is_end, "11"))) { //表示是最底层请求方法获取底层数据
				epcSearchAction_GetCategoryListDetail(workbench_prodModle.pid, new IsAdd() {
					@Override
					public void sucess() {
						mListTop.add(workbench_prodModle);
						isHintBottomVisible();
						carTypeAdapter.notifyDataSetChanged();
					}
				});
			} else if (workbench_prodModle.is_end.equals("11")) { //部件直接获取值
				if (workbench_prodModle.checkVisible == View.VISIBLE) {
					workbench_prodModle.checkVisible = View.GONE;

					for (int i = 0; i < mListAll.size(); i++) {
						if (mListAll.get(i) instanceof Worbench_ProjectModle) {
							Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
							if (worbench_projectModle.isSelectProject) {
								for (int j = 0; j < worbench_projectModle.repairInfoDetailsBeens.size(); j++) {
									if (worbench_projectModle.repairInfoDetailsBeens.get(j).pid.equals(workbench_prodModle.pid)) {
										worbench_projectModle.repairInfoDetailsBeens.remove(j);
										j--;
									}
								}
							}
						}
					}
				} else {
					workbench_prodModle.checkVisible = View.VISIBLE;
					setDatas(workbench_prodModle);
				}
			}

			setNums();
			BaseApplication.getInstance().put("isSave", true);
		}
	}

	/**
	 * 把数据往mListAll里面添加
	 */
	public void setDatas(Workbench_prodModle workbench_prodModle) {
		// Builds one part entry from a ticked row and adds that same instance to each selected
		// project, reporting each project's new count. The entry id is taken from the last
		// mListProdId record with the same pid, so a part that was on the project before keeps its
		// id; otherwise id keeps its default. qty starts at "1" and type_ is the fixed value "31".
		RepairInfoDetailsBean repairInfoDetailsBean = new RepairInfoDetailsBean();
		for (int i = 0; i < mListProdId.size(); i++) {
			if (StringUtil.isSame(mListProdId.get(i).pid, workbench_prodModle.pid)) {
				repairInfoDetailsBean.id = mListProdId.get(i).id;
			}
		}
		repairInfoDetailsBean.pid = workbench_prodModle.pid;
		repairInfoDetailsBean.pname = workbench_prodModle.categoryname;
		repairInfoDetailsBean.qty = "1";
		repairInfoDetailsBean.price = workbench_prodModle.price;
		repairInfoDetailsBean.type_ = "31";
		repairInfoDetailsBean.repairid = workbench_prodModle.repairid;
		repairInfoDetailsBean.packageid = "";
		repairInfoDetailsBean.packagename = "";
		repairInfoDetailsBean.services_type = "";
		repairInfoDetailsBean.uuid = workbench_prodModle.uuid;
		repairInfoDetailsBean.bullet = "";
		repairInfoDetailsBean.arrageid = "";
		repairInfoDetailsBean.amt = "";
		repairInfoDetailsBean.fitcarname = bullet;
		repairInfoDetailsBean.defaultimage = workbench_prodModle.default_icon;
		repairInfoDetailsBean.brandname = "";

		for (int i = 0; i < mListAll.size(); i++) {
			if (mListAll.get(i) instanceof Worbench_ProjectModle) {
				Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
				if (worbench_projectModle.isSelectProject) {
					// All selected projects share this one object, so a later change through one
					// project, as onActivityResult makes, shows in the others.
					worbench_projectModle.repairInfoDetailsBeens.add(repairInfoDetailsBean);
					addProjectNumsResult.sucess(worbench_projectModle.repairInfoDetailsBeens.size());
				}
			}
		}
	}

	/**
	 * Appends, so callers clear the target list first to avoid doubled services.
	 */
	public void setMoreInfoDatas(Workbench_prodModle workbench_prodModle_My, List<ProdServiceMoreModle> mList_prodServiceMoreModles) {
		workbench_prodModle_My.mList_prodServiceMoreModles.addAll(mList_prodServiceMoreModles);
	}

	/**
	 * 设置件数
	 */
	public void setNums() {
		// One callback per selected project, in list order, with that project's part count.
		for (int i = 0; i < mListAll.size(); i++) {
			if (mListAll.get(i) instanceof Worbench_ProjectModle) {
				Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
				if (worbench_projectModle.isSelectProject) {
					addProjectNumsResult.sucess(worbench_projectModle.repairInfoDetailsBeens.size());
				}
			}
		}
	}

	/**
	 * 监听数据传回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQMOREPROD results carry a part's drawing number, sale price and extra services;
		// request 199 carries a search pick or a cancel.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQMOREPROD && resultCode == Activity.RESULT_OK && data != null) {  //维修项目具体添加
			List<ProdServiceMoreModle> prodServiceMoreModles = (List<ProdServiceMoreModle>) data.getSerializableExtra("mList_prodServiceMoreModles");
			String drowingno = data.getStringExtra("Drowingno");
			String saleprice = data.getStringExtra("SalePrice");
			String prodId = data.getStringExtra("prodId");

			// Writes the returned values onto each entry with the same pid in the selected
			// projects, replacing its service list.
			for (int i = 0; i < mListAll.size(); i++) {
				if (mListAll.get(i) instanceof Worbench_ProjectModle) {
					Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
					if (worbench_projectModle.isSelectProject) {
						for (int j = 0; j < worbench_projectModle.repairInfoDetailsBeens.size(); j++) {
							if (StringUtil.isSame(prodId, worbench_projectModle.repairInfoDetailsBeens.get(j).pid)) {
								worbench_projectModle.repairInfoDetailsBeens.get(j).drawingno = drowingno;
								worbench_projectModle.repairInfoDetailsBeens.get(j).saleprice = saleprice;
								worbench_projectModle.repairInfoDetailsBeens.get(j).mList_prodServiceMoreModles.clear();
								worbench_projectModle.repairInfoDetailsBeens.get(j).mList_prodServiceMoreModles.addAll(prodServiceMoreModles);
							}
						}
					}
				}
			}

			// Mirrors the service list onto the shown row so the grid matches the project data.
			for (int i = 0; i < mList.size(); i++) {
				Workbench_prodModle prodModle = (Workbench_prodModle) mList.get(i);
				if (StringUtil.isSame(prodModle.pid, prodId)) {
					prodModle.mList_prodServiceMoreModles.clear();
					prodModle.mList_prodServiceMoreModles.addAll(prodServiceMoreModles);
				}
			}
		} else if (requestCode == 199) { //搜索
			// A search pick selects the history view, swaps id into pid as the list rows do, and
			// reuses the history path to add the part; any other result only rechecks whether the
			// history button should show.
			if (resultCode == Activity.RESULT_OK && data != null) {
				Workbench_prodModle searchDatas = (Workbench_prodModle) data.getSerializableExtra("workbench_prodModle");

				tv_tltleAll.setBackgroundResource(R.drawable.textround_linedanbule_bgwhite);
				tv_tltleAll.setTextColor(ctx.getResources().getColor(R.color.color_head));
				/** 选中标题 */
				for (int i = 0; i < listItem.size(); i++) {
					ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(i);
					prodSelectMyHvModel.isSelect = false;
				}
				prodSelectMyAdapter_Hv.notifyDataSetChanged();

				searchDatas.pid = searchDatas.id;
				searchDatas.id = "";
				prodNameSearchHistoryMethod(0, 1, searchDatas);
			} else {
				prodNameSearchHistoryMethod(0, 0, null);
			}
		}
	}

	/**
	 * 是否显示后面面结算
	 */
	public void isHintBottomVisible() {
		// Recomputes the header and panels from the tab selection, the breadcrumb and the mode.
		// With a tab selected the header shows its label and the bottom grid shows only for "维修件"
		// at the top level; with none selected the breadcrumb is cleared, the header reads "全部"
		// and the grid is hidden.
		boolean isWXJ = false;
		for (int i = 0; i < listItem.size(); i++) {
			ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(i);
			if (prodSelectMyHvModel.isSelect == true) {
				switch (prodSelectMyHvModel.str_message) {
					case "保养件":
						tv_allCarName.setText("保养件");
						break;
					case "常用件":
						tv_allCarName.setText("常用件");
						break;
					case "事故件":
						tv_allCarName.setText("事故件");
						break;
					case "维修件":
						tv_allCarName.setText("维修件");
						break;
				}

				isWXJ = true;

				if (StringUtil.isSame(prodSelectMyHvModel.str_message, "维修件") && mListTop != null && mListTop.size() == 0) {
					lr_bottm.setVisibility(View.VISIBLE);
				} else {
					lr_bottm.setVisibility(View.GONE);
				}
			}
		}
		if (!isWXJ) {
			mListTop.clear();
			tv_allCarName.setText("全部");
			lr_bottm.setVisibility(View.GONE);
		}

		// An empty breadcrumb shows the header label; a non-empty one shows the breadcrumb row
		// instead.
		if (mListTop != null && mListTop.size() == 0) {
			tv_allCarName.setVisibility(View.VISIBLE);
			lr_searchOrcJ.setVisibility(View.GONE);
		} else {
			tv_allCarName.setVisibility(View.GONE);
			lr_searchOrcJ.setVisibility(View.VISIBLE);
		}

		// The tab bar is hidden only when isJYEPCData matches "1".
		if (isJYEPCData == null || (isJYEPCData != null && StringUtil.isEmpty(isJYEPCData) || !StringUtil.isSame(isJYEPCData, "1"))) {
			lr_title.setVisibility(View.VISIBLE);
		} else {
			lr_title.setVisibility(View.GONE);
		}
	}

	class ViewHoderPattern {
		TextView tv_name;
		ImageView img_title, img_more;
	}

	/**
	 * Reports zero rows, so lv_pattern stays empty; getView only inflates and caches row views.
	 */
	class MyAdapterPattern extends BaseAdapter {

		public MyAdapterPattern() {
		}

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoderPattern viewHoderPattern = null;
			if (convertView == null) {
				viewHoderPattern = new ViewHoderPattern();
				convertView = LayoutInflater.from(ctx).inflate(R.layout.item_joincarprod_pattern, null);

				viewHoderPattern.img_title = (ImageView) convertView.findViewById(R.id.img_title);
				viewHoderPattern.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHoderPattern.img_more = (ImageView) convertView.findViewById(R.id.img_more);

				convertView.setTag(viewHoderPattern);
			} else {
				viewHoderPattern = (ViewHoderPattern) convertView.getTag();
			}

			return convertView;
		}
	}

	class ViewHolderCarType {
		TextView tv_name;
	}

	/**
	 * Draws one label per breadcrumb node: name in mode "1", categoryname otherwise. getItem
	 * returns null, so onItemClick resolves clicks by position into mListTop.
	 */
	class CarTypeAdapter extends BaseAdapter {

		public CarTypeAdapter() {
		}

		@Override
		public int getCount() {
			return mListTop.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderCarType viewHolderCarType = null;
			if (convertView == null) {
				viewHolderCarType = new ViewHolderCarType();
				convertView = LayoutInflater.from(ctx).inflate(R.layout.item_textview_error, null);

				viewHolderCarType.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

				convertView.setTag(viewHolderCarType);
			} else {
				viewHolderCarType = (ViewHolderCarType) convertView.getTag();
			}

			Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mListTop.get(position);
			if (isJYEPCData != null && StringUtil.isSame(isJYEPCData, "1")) {
				viewHolderCarType.tv_name.setText(workbench_prodModle.name);
			} else {
				viewHolderCarType.tv_name.setText(workbench_prodModle.categoryname);
			}
			return convertView;
		}
	}

	class ViewHolderDamage {
		TextView tv_name;
	}

	/**
	 * Draws one label per bottom-grid row from mListBottm using categoryname; onItemClick resolves
	 * clicks by position into that list.
	 */
	class DamageAdapter extends BaseAdapter {

		public DamageAdapter() {
		}

		@Override
		public int getCount() {
			return mListBottm.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderDamage viewHolderDamage = null;
			if (convertView == null) {
				viewHolderDamage = new ViewHolderDamage();
				convertView = LayoutInflater.from(ctx).inflate(R.layout.item_textview, null);

				viewHolderDamage.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

				convertView.setTag(viewHolderDamage);
			} else {
				viewHolderDamage = (ViewHolderDamage) convertView.getTag();
			}

			Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mListBottm.get(position);
			viewHolderDamage.tv_name.setText(workbench_prodModle.categoryname);
			return convertView;
		}
	}
}
