/*
 * Shows a searchable list of chains and returns the tapped one to the calling screen. Each request
 * to ChainAction.GetChainList sends two filters: a keyword and a chain type id. The keyword comes
 * from the search box, a scanned code, or the box's text when a type is picked. The type id comes
 * from a popup. Both filters live in fields that getChainInfo reads on every call. Every response
 * replaces the whole of mList and refreshes the adapter, so pull-to-refresh and load-more both
 * reload the full list rather than adding pages.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.LiansuoSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.LiansuoModel;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 连锁管理
 */
public class LiansuoSearchActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	XListView lvList;
	LiansuoSearchAdapt mLiansuoSearchAdapt;
	List<LiansuoModel> mList;
	SelectPicPopupWindow03 stockEarlyWarnType;
	private TextView tv_type;
	/**
	 * Only its nullness matters. A non-null value adds the all-chains header row and shifts every
	 * item position by one.
	 */
	private String isLiebiao;
	/**
	 * Chain type filter sent with each request. It starts empty, and picking the "全部" option sets
	 * it back to empty.
	 */
	String chaintypeid="";
	private EditText et_keywords;
	/**
	 * Keyword sent with each request. The editor search action, a successful scan and a type pick
	 * all overwrite it.
	 */
	protected String keywords="";
	private EditText et_liansuo_mendian;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_yuangong_liansuo);
		// initUI must run before initData, because initData uses lvList and isLiebiao, which
		// initUI sets.
		initUI();
		initData();
		onRefresh();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2, the scanner, is handled, and only when it returns RESULT_OK with a
		// non-empty productId.
		if (data != null) {
			switch (requestCode) {
			case 2:
				if(resultCode == RESULT_OK){
					String activationCode = data.getStringExtra("productId");
					if (!StringUtil.isEmpty(activationCode)) {
						et_keywords.setText(activationCode);
						keywords = activationCode;
						onRefresh();
					}else{
						ToastUtil.showToast(this, "未扫到任何的产品信息");
					}
				}
				break;
			}
		}
		// This runs after every result, even when data is null. So after a successful scan it
		// follows the request already sent by onRefresh.
		getChainInfo();
	}

	private void initData() {
		mList=new ArrayList<LiansuoModel>();
		mLiansuoSearchAdapt=new LiansuoSearchAdapt(this, mList);
		lvList.setAdapter(mLiansuoSearchAdapt);
		lvList.setPullRefreshEnable(true);
		lvList.setPullLoadEnable(true);
		lvList.setXListViewListener(this);

		// The extra header row is added only when the caller passed isLiebiao.
		if(isLiebiao!=null){
			View view=LayoutInflater.from(this).inflate(R.layout.view_u_liansuo_search_item, null);
			lvList.addHeaderView(view);
		}
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(isLiebiao!=null){
					if (position > 0) {
						// With the header, position 0 is ignored and position 1 is the all-chains
						// row. Data rows start at 2, so tapping position 3 returns mList.get(1).
						if(position==1){
							Intent intent = new Intent();
							LiansuoModel mLiansuoModel=new LiansuoModel();
							// The all-chains choice is sent as a fresh model with an empty
							// chainkeyid.
							mLiansuoModel.chainkeyid="";
							mLiansuoModel.chainname="全部连锁";
							intent.putExtra("username", mLiansuoModel);
							// The pick always goes back under RESULT_CANCELED, with the model in
							// the "username" extra.
							setResult(RESULT_CANCELED, intent);
							finish();
						}else{
							Intent intent = new Intent();
							intent.putExtra("username", mList.get(position-2));
							setResult(RESULT_CANCELED, intent);
							finish();
						}
					}
				}else if (position > 0) {
					Intent intent = new Intent();
					intent.putExtra("username", mList.get(position -1));
					setResult(RESULT_CANCELED, intent);
					finish();
				}
			}
		});
		// et_keywords is only bound here, so onActivityResult and the type popup rely on initData
		// having already run.
		et_keywords=(EditText) findViewById(R.id.et_keywords);
		et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
					}
					keywords=et_keywords.getText().toString();
					onRefresh();
					mLiansuoSearchAdapt.notifyDataSetChanged();
					return true;
				}
				return false;
			}
		});
	}

	private void initUI() {
		((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(this);
		((TextView)findViewById(com.synetec.common.R.id.title)).setText("连锁管理");	
		((ImageView)findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);
		// Read before initData so that the header decision and the position offsets agree.
		isLiebiao=getIntent().getStringExtra("isLiebiao");
		lvList=(XListView) findViewById(R.id.lv_list);
		tv_type=(TextView) findViewById(R.id.tv_type);
		tv_type.setOnClickListener(this);
		findViewById(R.id.iv_code).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_code:
			Intent intent=new Intent(this,MipcaActivityCapture.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.tv_type:
			stockEarlyWarnType = null;
			stockEarlyWarnType = new SelectPicPopupWindow03(this, 14,null,new SelectPicPopupWindow03.ClickInemListener() {
				@Override
				public void result(Object object) {
					//加盟  合作 直营  总部
					tv_type.setText(object.toString());
					// Each label maps to the id sent to the server. For example, "加盟" gives "1"
					// and "财务" gives "9". A label that is not listed leaves the previous id in
					// place.
					if(StringUtil.isSame(object.toString(), "直营")){
						chaintypeid="0";
					}else if(StringUtil.isSame(object.toString(), "加盟")){
						chaintypeid="1";
					}else if(StringUtil.isSame(object.toString(), "合作")){
						chaintypeid="2";
					}else if(StringUtil.isSame(object.toString(), "总部")){
						chaintypeid="3";
					}else if(StringUtil.isSame(object.toString(), "服务平台")){
						chaintypeid="4";
					}else if(StringUtil.isSame(object.toString(), "财务")){
						chaintypeid="9";
					}else if(StringUtil.isSame(object.toString(), "全部")){
						chaintypeid="";
					}
					// The box's current text is taken even if it was never submitted, so the type
					// filter combines with whatever is typed.
					keywords=et_keywords.getText().toString();
					getChainInfo();
				}
			});
			stockEarlyWarnType.showAtLocation((View) findViewById(R.id.tv_type), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.rl_back:
			finish();
			break;
		}
	}
	public  void setIsScollview(){
		lvList.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view,MotionEvent motionEvent) {
				// While the adapter's currentOpen is not -1, the listener returns true and
				// consumes every touch on the list.
				return mLiansuoSearchAdapt.currentOpen!=-1;
			}
		});
	}

	private void getChainInfo(){
		Param param = new Param("ChainAction.GetChainList");
		param.setParameter("keywords", keywords);
		// The server receives chaintypeid after subZeroAndDot, not the raw field.
		param.setParameter("chaintypeid", StringUtil.subZeroAndDot(chaintypeid));
		BaseUrlManage baseUrlManage = new BaseUrlManage();
		baseUrlManage.addUserInformation(param, LiansuoSearchActivity.this);
		okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				onLoad();
				// On error or failure the list is emptied and -1 is passed to setResult.
				mList.clear();
				mLiansuoSearchAdapt.notifyDataSetChanged();
				lvList.setResult(-1);
				lvList.stopLoadMore();
			}
			@Override
			public void onSuccess(ReturnValue result) {
				// Rows are read from the response's "table" entry.
				List<LiansuoModel> persons = result.getPersons("table", LiansuoModel.class);
				onLoad();
				// A null or empty table clears the shown rows.
				mList.clear();
				lvList.stopLoadMore();
				if (persons != null && persons.size() > 0) {
					// setResult gets the row count only when rows arrived. An empty or missing
					// table leaves setResult uncalled but still clears the list.
					lvList.setResult(persons.size());
					mList.addAll(persons);
				}
				mLiansuoSearchAdapt.notifyDataSetChanged();
			}

			@Override
			public void onFailure(ReturnValue result) {
				ToastUtil.showToast(LiansuoSearchActivity.this, result.Message);
				onLoad();
				mList.clear();
				mLiansuoSearchAdapt.notifyDataSetChanged();
				lvList.setResult(-1);
				lvList.stopLoadMore();
			}
		});
	}

	private void onLoad() {
		// Stops only the refresh indicator. The load-more indicator is stopped separately in each
		// callback.
		lvList.stopRefresh();
	}

	@Override
	public void onRefresh() {
		getChainInfo();
		// The request is asynchronous, so the refresh indicator stops as soon as the request is
		// sent. The callbacks stop it again when the response arrives.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// There is no page index: load-more re-fetches the same full list.
		getChainInfo();
		onLoad();
	}

}
