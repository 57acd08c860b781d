/*
 * Shows a searchable, paged list of service projects on the right and project categories on the
 * left, and lets the user tick projects into a shared list owned by the caller. The caller passes
 * in that list and a count callback through getActivityDatas, and every tick or untick edits the
 * list in place and reports its new size. Typed, spoken or icon search, category clicks,
 * pull-to-refresh and load-more all reset or advance page and call serRepair_GetSerProjectList.
 * Its success handler rebuilds mList, refreshes the categories while typeid is "0", and re-ticks
 * projects already in the shared list.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.interface_result.AddProjectNumsResult;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.voiceutils.KeyboardVoiceUtil;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.JoinCarProjectAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.JoinCarProjectLeftAdapter;
import com.synetec.keepcarhelp_full.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Describe:施工项目查询
 */

public class JoinCarProjectFragment extends BaseFragment implements
	AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener {
	/**
	 * 声明控件
	 */
	LinearLayout lr_all;
    EditText et;
    ImageView img_search;

	XListView xListView;		//右侧listview
	public ListView lv_left;	//左侧listview

	Activity activity;

	/**
	 * Owned by the caller and edited in place here; it can hold other object types besides
	 * projects, so each read checks instanceof first.
	 */
	ArrayList<Object> mListAll;	//已经添加的项目
	/**
	 * Backs the right adapter; the response handler fills this same list in place so the adapter
	 * sees the changes.
	 */
	List<Object> mList = new ArrayList<Object>();	//右边项目列表
	JoinCarProjectAdapter joinCarProjectAdapter;		//右边适配器
	public JoinCarProjectLeftAdapter joinCarProjectLeftAdapter; //左侧适配器

	/**
	 * Page number starting at 1; onRefresh resets it to 1, onLoadMore increments it, and failed
	 * later loads step it back.
	 */
	public int page = 1;
	/**
	 * Filters sent with each request; typeid "0" is the start value and is the only one for which
	 * a response rebuilds the left list.
	 */
	String keyword = "",typeid="0";

	public List<Object> mList_left = new ArrayList<Object>();//左侧项目列表
	/**
	 * Holds only the id and pid of projects that were in mListAll when getActivityDatas ran, so a
	 * project ticked again can get its earlier id back.
	 */
	public List<Worbench_ProjectModle> mListProdId=new ArrayList<Worbench_ProjectModle>();

	AddProjectNumsResult addProjectNumsResult;

	private WorkbenchUrlManage workbenchUrlManage;
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	protected View onInflaterLayout(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return LayoutInflater.from(ctx).inflate(R.layout.fragment_join_car_project, null);
	}

	@Override
	protected void onBindView(View contentView) {
		lr_all = (LinearLayout) contentView.findViewById(R.id.lr_all);
		et = (EditText)contentView.findViewById(R.id.et);
		img_search = (ImageView)contentView.findViewById(R.id.img_search);
		xListView = (XListView) contentView.findViewById(R.id.xListView);
		lv_left = (ListView) contentView.findViewById(R.id.lv_left);

		joinCarProjectAdapter = new JoinCarProjectAdapter(ctx,mList);
		xListView.setAdapter(joinCarProjectAdapter);
		xListView.setOnItemClickListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		lv_left.setOnItemClickListener(this);
		img_search.setOnClickListener(this);

		joinCarProjectLeftAdapter = new JoinCarProjectLeftAdapter(ctx,mList_left);
		lv_left.setAdapter(joinCarProjectLeftAdapter);

		workbenchUrlManage = new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();

		// Loads page 1 straight away with an empty keyword and typeid "0", which also fills the
		// left categories.
		onRefresh();//默认查询全部
		KeyboardMonitorUtil.editSearchKey(ctx, et, new KeyboardMonitorResult() {
			@Override
			public void sucess(String key) {
				keyword = key;
				onRefresh();
			}

			@Override
			public void failue() {

			}
		});
		// Spoken text replaces the field text, keeps the cursor when it is above 0, logs the
		// search event to both analytics services and reloads from page 1.
		KeyboardVoiceUtil.getInstence().initPupopView(activity,
				lr_all, new KeyboardVoiceUtil.VoiceSucessOrFailue() {
					@Override
					public void sucess(String result, int cursor) {
						et.setText(result);
						if (cursor>0) {
							et.setSelection(cursor);
						}
						keyword = result;
						MobclickAgent.onEvent(activity,"addProject_voiceSearch", UmengparameterUtils.setParameter());
						StatService.onEvent(activity,"addProject_voiceSearch", "addProject_voiceSearch", 1, UmengparameterUtils.setParameter());
						onRefresh();
					}

					@Override
					public void failue() {
						et.setText("");
					}
				});

		languagePresenter.setTextLanguageToTv(et);
	}

	@Override
	public void onResume() {
		KeyboardVoiceUtil.getInstence().onResume(activity);
		super.onResume();
	}

	@Override
	public void onPause() {
		KeyboardVoiceUtil.getInstence().onPause();
		super.onPause();
	}

	/**
	 * 页面销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		KeyboardVoiceUtil.getInstence().onDestroy();
	}
	//获取活动数据，把已经添加的产品ID获取
	public void getActivityDatas(ArrayList<Object> mListAll,AddProjectNumsResult addProjectNumsResult){
		// Must run before the first response or right-hand click, since both read mListAll and
		// call addProjectNumsResult.
		this.mListAll=mListAll;
		this.addProjectNumsResult=addProjectNumsResult;
		//把已经添加的项目ID 获取
		for (int i = 0; i < mListAll.size(); i++) {
			if(mListAll.get(i) instanceof Worbench_ProjectModle) {
				Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
				// Only id and pid are copied, so later edits to the shared items do not change
				// this lookup.
				Worbench_ProjectModle worbench_projectModle1 = new Worbench_ProjectModle();
				worbench_projectModle1.id = worbench_projectModle.id;
				worbench_projectModle1.pid = worbench_projectModle.pid;
				mListProdId.add(worbench_projectModle1);
			}
		}
	}
	/**
	 * Describe:点击某栏,动态刷新适配器
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		int id = adapterView.getId();
		// Marks only the clicked category as selected and reloads page 1 filtered by its id; once
		// typeid is not "0", reloads leave the left list as it is.
		if (id == R.id.lv_left) {
			for (int i = 0; i <mList_left.size() ;i++) {
				Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mList_left.get(i);
				if (position==i) {//点击哪个，此对象就获取焦点
					worbench_projectModle.isLeftSelect=true;
					typeid = worbench_projectModle.id;
					onRefresh();
				} else {
					worbench_projectModle.isLeftSelect=false;
				}
			}
			joinCarProjectLeftAdapter.notifyDataSetChanged();
		} else if (id == R.id.xListView) {
			// The list position runs one ahead of the mList index, so position-1 is read.
			Worbench_ProjectModle worbench_projectModle=(Worbench_ProjectModle)mList.get(position-1);
			// checkVisible 0 marks a ticked project. Clicking a ticked project unticks it and
			// removes every shared entry with the same pid; clicking any other value ticks it and
			// appends it.
			if (worbench_projectModle.checkVisible==0) {
				worbench_projectModle.checkVisible=8;
				for (int i = 0; i < mListAll.size(); i++) {
					if(mListAll.get(i) instanceof Worbench_ProjectModle) {
						Worbench_ProjectModle worbench_projectModle1 = (Worbench_ProjectModle) mListAll.get(i);
						if (!StringUtil.isEmpty(worbench_projectModle1.pid)) {
							if (worbench_projectModle1.pid.equals(worbench_projectModle.pid)) {
								mListAll.remove(i);
								// Steps back after a removal so the element that slid into index i
								// is not skipped.
								i--;
							}
						}
					}
				}
			} else {
				worbench_projectModle.checkVisible=0;

				// Restores the stored id when this pid was in the shared list at hand-over.
				// Example: pid "P" first added with id "X", then unticked and ticked again, gets
				// id "X" back. Fresh projects keep the empty id set on load.
				for (int i = 0; i < mListProdId.size(); i++) {
					if (StringUtil.isSame(mListProdId.get(i).pid,worbench_projectModle.pid)) {
						worbench_projectModle.id=mListProdId.get(i).id;
					}
				}
				// A new pick starts from the project's normal price, with its normal time parsed
				// as a double for num.
				worbench_projectModle.price = worbench_projectModle.normalprice;
				worbench_projectModle.num = MyDoubleUtil.parseDouble(worbench_projectModle.normaltime);
				mListAll.add(worbench_projectModle);
			}
			addProjectNumsResult.sucess(mListAll.size());
			// Records in the application store that the shared list changed.
			BaseApplication.getInstance().put("isSave",true);
			joinCarProjectAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		serRepair_GetSerProjectList();
	}

	@Override
	public void onLoadMore() {
		page++;
		serRepair_GetSerProjectList();
	}

	/**
	 * Only ends the pull-to-refresh state; each callback ends load-more separately.
	 */
	private void onLoad() {
		xListView.stopRefresh();
	}

	public void serRepair_GetSerProjectList(){

		showLoadDialog("\u6b63\u5728\u52a0\u8f7d,\u8bf7\u7a0d\u540e...");
		okHttpManage.execRequest(ctx, requestManage.postRequest(ctx,
				workbenchUrlManage.serRepair_GetSerProjectList(ctx,keyword,typeid,page,10)), new ResponseCallback() {

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				// This local list shadows the field, so the field is reached below as
				// JoinCarProjectFragment.this.mList.
				List<Worbench_ProjectModle> mList = result.getPersons("table", Worbench_ProjectModle.class);
				for (int i = 0; mList!=null&&i < mList.size(); i++) {
					// The server id moves into pid and id is cleared; pid is what matches projects
					// across loads and against the shared list.
					mList.get(i).pid=mList.get(i).id;
					mList.get(i).id="";
				}
				if (StringUtil.isSame(typeid,"0")) {
					List<Worbench_ProjectModle> mList_left = result.getPersons("works", Worbench_ProjectModle.class);
					if(mList_left != null && mList_left!=null){
						if (mList_left.size() != 0) {
							// The first category is shown as selected by default.
							mList_left.get(0).isLeftSelect = true;
						}
					}
					JoinCarProjectFragment.this.mList_left.clear();
					if (mList_left != null) {
						JoinCarProjectFragment.this.mList_left.addAll(mList_left);
					}
				}
				onLoad();
				// A non-empty page replaces the list on page 1 and is appended on later pages; an
				// empty page 1 clears the list, and an empty later page leaves both the list and
				// page unchanged.
				if (mList != null && mList.size() > 0) {
					if (page == 1) {
						JoinCarProjectFragment.this.mList.clear();
					}
					xListView.setResult(mList.size());
					xListView.stopLoadMore();
					JoinCarProjectFragment.this.mList.addAll(mList);
				} else {//当没有数据时,若是第一页,清空原先的数据,并设置listview为空
					if (page == 1) {
						JoinCarProjectFragment.this.mList.clear();
						xListView.setResult(-1);
						xListView.stopLoadMore();
					} else {
						xListView.setResult(0);
						xListView.stopLoadMore();
					}
				}
				//若已选择的有信息，一会就显示打勾
				for (int i = 0; i <mListAll.size() ; i++) {
					if(mListAll.get(i)instanceof Worbench_ProjectModle) {
						Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mListAll.get(i);
						for (int j = 0; j < JoinCarProjectFragment.this.mList.size(); j++) {
							Worbench_ProjectModle worbench_projectModle1 = (Worbench_ProjectModle) JoinCarProjectFragment.this.mList.get(j);
							if (worbench_projectModle1.pid.equals(worbench_projectModle.pid)) {
								worbench_projectModle1.checkVisible=0;
							}
						}
					}
				}
				joinCarProjectAdapter.notifyDataSetChanged();
				joinCarProjectLeftAdapter.notifyDataSetChanged();
				addProjectNumsResult.sucess(mListAll.size());
			}

			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
				onLoad();
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page; page 1 stays at 1.
				if (page > 1) {
					page--;
				}
				xListView.stopLoadMore();
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				if (result!=null){
					ToastUtil.showToast(ctx,result.Message);
				}
				onLoad();
				// A failed first page empties the list; a failed later page steps page back.
				if (page == 1) {
					mList.clear();
					joinCarProjectAdapter.notifyDataSetChanged();
					xListView.setResult(-1);
				} else {
					page--;
				}
				xListView.stopLoadMore();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads page 1 only for a RESULT_OK result that carries an Intent.
		if (Activity.RESULT_OK == resultCode) {
			if (data != null) {
			onRefresh();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_search:
			 // The search icon takes the current field text as keyword and reloads page 1.
			 keyword = et.getText().toString();
			 onRefresh();
			 break;
			default:
				break;
		}
	}

}
