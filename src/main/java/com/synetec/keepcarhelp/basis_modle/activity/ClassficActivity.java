/*
 * Category picker with two lists: the left list holds parent categories from
 * MainKeyAction.GetCategorys, and the right list holds the children of the selected parent from
 * MainKeyAction.GetCategorylists. Loading the parents selects the first one and chains into the
 * child query. Tapping a parent, pressing search, refresh and load-more all re-run that query,
 * which reads the shared fields mParentidStr, keyStr, isSearch and page. A keyword search sends an
 * empty parent id and then selects the parent id the server reports. Tapping a child returns it to
 * the caller as the "childrenClassfic" extra with RESULT_OK.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ChildrenClassficAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.ParentsClassficAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.ChildrenClassfic;
import com.synetec.keepcarhelp.basis_modle.modle.ShopParentClassfic;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.NumberSlideBar;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 
 * 车品分类
 *
 */
public class ClassficActivity extends BaseActivity implements View.OnClickListener, NumberSlideBar.OnTouchLetterChangeListenner, 
AdapterView.OnItemClickListener,XListView.IXListViewListener{

	/**
	 * Page number sent with each child query; on page 1 the results replace the list, and on later
	 * pages they are appended.
	 */
	int page = 1;

	/**
	 * The two backing lists are created once and then cleared and refilled in place, so the
	 * adapters built on them keep seeing current data.
	 */
	List<ShopParentClassfic> mParentClassfic;

	List<ChildrenClassfic> mChildrenClassfic;

	ParentsClassficAdapt mParentsClassficAdapt;
	
	ChildrenClassficAdapt mChildrenClassficAdapt;

	TextView mfloatLetter;

	/**
	 * cid of the selected parent. It is sent as parentid unless a search is running, and a search
	 * response overwrites it.
	 */
	String mParentidStr;

	

	/**
	 * Keyword from the search box, sent with every child query. It changes only when search is
	 * pressed, so a later parent tap still filters by the last keyword.
	 */
	String keyStr;

	EditText mEtKey;

	/**
	 * Set to 1 while a keyword search is in flight, which blanks parentid in the query; each
	 * child-query callback resets it to 0.
	 */
	int isSearch = 0;

	ListView lvChildrenCatagory;

	/**
	 * Initial loading overlay, hidden by whichever request answers first.
	 */
	RelativeLayout rlFirstLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_catagory);
		
		initView();
	}
	private void initView() {
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		((TextView)findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("品类"));
		mfloatLetter = (TextView) findViewById(R.id.float_letter);
		findViewById(R.id.rl_back).setOnClickListener(this);
		mEtKey = (EditText) findViewById(R.id.et_key);
		Button mBnSearch = (Button) findViewById(R.id.bn_search);
		mBnSearch.setOnClickListener(this);
		ListView lvParentCatagory = (ListView) findViewById(R.id.lv_parent_catagory);
		lvChildrenCatagory = (ListView) findViewById(R.id.lv_children_catagory);
		NumberSlideBar letterListView = (NumberSlideBar) findViewById(R.id.numberSlider);
		letterListView.setOnTouchLetterChangeListenner(this);


		mParentClassfic = new ArrayList<ShopParentClassfic>();
		mChildrenClassfic = new ArrayList<ChildrenClassfic>();

		mParentsClassficAdapt = new ParentsClassficAdapt(this, mParentClassfic);
		mChildrenClassficAdapt = new ChildrenClassficAdapt(this, mChildrenClassfic);

		lvChildrenCatagory.setAdapter(mChildrenClassficAdapt);
		lvParentCatagory.setAdapter(mParentsClassficAdapt);
		lvParentCatagory.setOnItemClickListener(this);
		
		// Tapping a child ends the screen and hands the chosen category back.
		lvChildrenCatagory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				ChildrenClassfic classfic = mChildrenClassfic.get(position);
				Intent intent = new Intent();
				intent.putExtra("childrenClassfic", classfic);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// Starts the chain: the parents load first, and their success triggers the first child
		// query.
		getPartsCategory();

		languagePresenter.setTextLanguageToTv(mEtKey);
		languagePresenter.setTextLanguageToTv(mBnSearch);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.bn_search:
			keyStr = mEtKey.getText().toString();
			// A new loading dialog is created for each search and shown only if the activity is
			// not finishing; the child query's callbacks dismiss it.
			loadDialog = DialogUtil.createLoadingDialog(ClassficActivity.this,
					getString(R.string.wait));
			if (!isFinishing()) {
				loadDialog.show();
			}
			// An empty keyword leaves search mode, so the query falls back to the selected parent,
			// filtered by the empty keyword.
			if (!StringUtil.isEmpty(keyStr)) {
				isSearch = 1;
				onRefresh();
			}else{
				isSearch = 0;
				onRefresh();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onTouchLetterChange(boolean touch, String s) {
		mfloatLetter.setText(s);
		if (touch) {
			mfloatLetter.setVisibility(View.VISIBLE);
		} else {
			mfloatLetter.postDelayed(new Runnable() {
				@Override
				public void run() {
					mfloatLetter.setVisibility(View.GONE);
				}
			}, 100);
		}

		int position = mChildrenClassficAdapt.getPositionForSection(s.charAt(0));
		if (position != -1) {
			lvChildrenCatagory.setSelection(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mParentsClassficAdapt.setSelectParentIdStr(mParentClassfic.get(position).cid);
		mParentsClassficAdapt.notifyDataSetChanged();

		mParentidStr = mParentClassfic.get(position).cid;
		loadDialog = DialogUtil.createLoadingDialog(ClassficActivity.this,
				getString(R.string.wait));
		if (!isFinishing()) {
			loadDialog.show();
		}
		onRefresh();
		
		
		
	}

	/*
	 * 获取父分类
	 */
	protected void getPartsCategory() {
		// With no logged-in user no request is sent; the dialog closes and a not-logged-in toast
		// is shown.
		if (BaseApplication.getInstance().userBean == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(ClassficActivity.this,
					getString(R.string.no_login));
			return;
		}

		Param param = new Param("MainKeyAction.GetCategorys");
		new BaseUrlManage().addUserInformation(param,this);
		// Asks for page 1 with a size of 1000, so all parents are expected in one response.
		param.setPager(1,1000);

		okHttpManage.execRequest(ClassficActivity.this,
				requestManage.postEPCRequest(param), new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						rlFirstLoad.setVisibility(View.GONE);
						mParentsClassficAdapt.notifyDataSetChanged();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						rlFirstLoad.setVisibility(View.GONE);
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}

						List<ShopParentClassfic> mlist = result.getPersons(
								"table", ShopParentClassfic.class);
						// A non-empty result replaces the parents, selects the first by default
						// and loads its children. For example, with parents A, B and C, A is
						// highlighted, mParentidStr becomes A's cid and the child query runs for
						// A.
						if (mlist != null && mlist.size() > 0) {
							mParentClassfic.clear();
							mParentClassfic.addAll(mlist);
							mParentidStr = mlist.get(0).cid;
							mParentsClassficAdapt.setSelectParentIdStr(mlist.get(0).cid);
							mParentsClassficAdapt.notifyDataSetChanged();
							
							onRefresh();
						} else {
							if (page == 1) {
								mParentClassfic.clear();
								mParentsClassficAdapt.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						rlFirstLoad.setVisibility(View.GONE);
						if (result != null) {
							ToastUtil.showToast(ClassficActivity.this,
									result.Message);
						}

						// On a server failure the parent list is emptied; a network error
						// (onError) leaves it as it was.
						mParentClassfic.clear();
						mParentsClassficAdapt.notifyDataSetChanged();

					}
				});
	}

	/*
	 * 查询分类列表
	 */
	protected void getCategorylists() {

		if (BaseApplication.getInstance().userBean == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(ClassficActivity.this,
					getString(R.string.no_login));
			return;
		}

		Param param = new Param("MainKeyAction.GetCategorylists");
		new BaseUrlManage().addUserInformation(param,this);
		param.setParameter("keyword", keyStr);
		// During a search, parentid is sent empty instead of the selected parent's cid.
		if(isSearch == 1){
			param.setParameter("parentid","");
		}else{
			param.setParameter("parentid",mParentidStr);
		}
		
		// Uses the shared page number with a page size of 1000.
		param.setPager(page, 1000);

		okHttpManage.execRequest(ClassficActivity.this,
				requestManage.postEPCRequest(param), new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						isSearch = 0;
						rlFirstLoad.setVisibility(View.GONE);
						if (page == 1) {
							mChildrenClassfic.clear();
							mChildrenClassficAdapt.notifyDataSetChanged();
						}
					}

					@Override
					public void onSuccess(ReturnValue result) {
						rlFirstLoad.setVisibility(View.GONE);
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}

						@SuppressWarnings("unchecked")
						List<ChildrenClassfic> mlist = result.getPersons(
								"table", ChildrenClassfic.class);
						if (mlist != null && mlist.size() > 0) {
							// The first page replaces the children and later pages append to them.
							if (page == 1) {
								mChildrenClassfic.clear();
							}
							mChildrenClassfic.addAll(mlist);
							
							// A search response carries a parentid data field. It becomes the
							// selected parent and is highlighted, so the left list matches the
							// children shown.
							if(isSearch == 1){
								String cIdStr = result.getDataFieldValue("parentid");
								mParentidStr = cIdStr;
								mParentsClassficAdapt.setSelectParentIdStr(cIdStr);
								mParentsClassficAdapt.notifyDataSetChanged();
							}
							
							
							mChildrenClassficAdapt.notifyDataSetChanged();
						} else {
							// With no rows, page 1 clears the list so the previous parent's
							// children are not left on screen; on later pages the list is kept.
							if (page == 1) {
								mChildrenClassfic.clear();
								mChildrenClassficAdapt.notifyDataSetChanged();
							}
						}
						isSearch = 0;
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						isSearch = 0;
						rlFirstLoad.setVisibility(View.GONE);
						if (result != null) {
							ToastUtil.showToast(ClassficActivity.this,
									result.Message);
						}
						// On failure the child list is cleared only on page 1; appended pages
						// stay.
						if (page == 1) {
							mChildrenClassfic.clear();
							mChildrenClassficAdapt.notifyDataSetChanged();
						}

					}
				});
	}
	@Override
	public void onRefresh() {
		getCategorylists();
	}
	@Override
	public void onLoadMore() {
		// After a 2-second delay, advances page and queries again, so the next results are
		// appended to the child list.
		lvChildrenCatagory.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				getCategorylists();
				onLoad();
			}
		}, 2000);
	}
	private void onLoad() {
		
	}
}
