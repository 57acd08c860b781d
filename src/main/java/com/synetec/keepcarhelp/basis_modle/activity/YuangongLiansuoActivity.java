/*
 * Lists chain records from the "ChainAction.GetChainList" request, filtered by a keyword and a
 * chain type id, and opens detail, add and scanner screens. Both filters live in the shared fields
 * keywords and chaintypeid. Each is copied in from the search field's IME search action, the type
 * picker, a scan result, or a model returned by a child screen, and getChainInfo reads them when
 * the request is built. Pull-to-refresh, load-more and every return from a child screen go through
 * getChainInfo, which replaces the whole list instead of appending a page.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.synetec.keepcarhelp.basis_modle.adapter.YuangongLiansuoAdapt;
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
public class YuangongLiansuoActivity extends BaseActivity implements View.OnClickListener,  XListView.IXListViewListener  {
	XListView lvList;
	List<LiansuoModel> mList;
	YuangongLiansuoAdapt  mLiansuoAdapt;
	/**
	 * Empty means no type filter; choosing "全部" in the picker resets it to empty.
	 */
	String chaintypeid="" ;
	//类型选择控件
	SelectPicPopupWindow03  stockEarlyWarnType  ;
	private TextView tv_type;
	private EditText et_keywords;
	/**
	 * Typing alone does not change the query, because the field's text is copied here only on
	 * search, on a type pick, on a scan or on a return.
	 */
	protected String keywords="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_yuangong_liansuo);
		// initUI must run first: it finds lvList, which initData then gives its adapter and
		// listeners.
		initUI();
		initData();
		onRefresh();//刷新数据
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A child screen closed without result data returns here before the requery at the end.
		if (data == null) return ;

		// Request code 2 is the scanner. Codes 0 (detail) and 1 (add) hand back an Intent after a
		// save, which queries again; a LiansuoModel under "username" also fills the search field.
		if(requestCode == 2){//扫码
			//处理扫描结果（在界面上显示）
			String productteg = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(productteg)){
				
				et_keywords.setText(productteg);
				keywords  = productteg ;
				
			} else {
				ToastUtil.showToast(this,"未扫到任何的产品信息");
			}
		}else if (data.hasExtra("username")){
			//返回连锁信息
			LiansuoModel liansuoModel = (LiansuoModel) data.getSerializableExtra("username");
			et_keywords.setText(liansuoModel.chainname);
			keywords  = liansuoModel.chainname ;
			// The returned model's chainkeyid becomes the type filter sent with the next query.
			chaintypeid = liansuoModel.chainkeyid;
			
		}

		//查询
		onRefresh();
	}

	private void initData() {
				
		mList = new ArrayList<LiansuoModel>();
		mLiansuoAdapt = new YuangongLiansuoAdapt(this, mList);			
		lvList.setAdapter(mLiansuoAdapt);	  
		//启用上下刷新
		lvList.setPullRefreshEnable(true);
		lvList.setPullLoadEnable(true);
		lvList.setXListViewListener(this);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(YuangongLiansuoActivity.this, LiansuoDetailActivity.class);
				// XListView counts its pull-refresh header as row 0, so the data index is position
				// minus one.
				intent.putExtra("liansuoModel", mList.get(position-1));
				startActivityForResult(intent, 0);
			}
		});


		et_keywords = (EditText) findViewById(R.id.et_keywords);
		et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a query; other actions return false
				// so normal handling continues.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive())  {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);

					}
					keywords  = et_keywords.getText().toString() ;
					onRefresh();
					return true;
				}
				return false;
			}

		});
	}

	private void  initUI(){

		RelativeLayout rl_back  = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);


		//头部布局
		TextView title = (TextView) findViewById(com.synetec.common.R.id.title);
		title.setText("连锁管理");
		//新增连锁
		ImageView img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setImageDrawable(getResources().getDrawable(R.mipmap.iv_u_new_add));
		img_search.setOnClickListener(this);
		
	 
		 lvList = (XListView) findViewById(R.id.lv_list);


		tv_type = (TextView) findViewById(R.id.tv_type);
		 tv_type.setOnClickListener(this);


		//扫描
		ImageView iv_code = (ImageView) findViewById(R.id.iv_code);
		iv_code.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_search://新增连锁
			Intent intent = new Intent(this, AddLiansuoActivity.class);
			startActivityForResult(intent, 1);
	       break;
		 case R.id.tv_type: //类型

			 /*
			  * 0: 直营; 1:加盟; 2:合作 ; 3:总部;4: 服务平台; 9: 财务; 全部: 不限
			  点击类型，按照类型查询连锁
			  * */
			 stockEarlyWarnType = null;
				// A new picker is built on every tap. Its callback maps the chosen label to a type
				// id, so "合作" gives "2" and "全部" gives "". An unmatched label keeps the previous
				// id. The callback then rereads the field so both filters apply.
				stockEarlyWarnType= new SelectPicPopupWindow03(this, 14, null,
						new SelectPicPopupWindow03.ClickInemListener() {
							@Override
							public void result(Object result) {
								tv_type.setText(result.toString());

								//企业类型
								if (StringUtil.isSame(result.toString(), "直营")) {
									chaintypeid = "0";
								} else if (StringUtil.isSame(result.toString(), "加盟")) {
									chaintypeid = "1";
								} else if (StringUtil.isSame(result.toString(), "合作")) {
									chaintypeid = "2";
								} else if (StringUtil.isSame(result.toString(), "总部")) {
									chaintypeid = "3";
								} else if (StringUtil.isSame(result.toString(), "服务平台")) {
									chaintypeid = "4";
								} else if (StringUtil.isSame(result.toString(), "财务")) {
									chaintypeid = "9";
								}else if (StringUtil.isSame(result.toString(), "全部")){
									chaintypeid = "";
								}

								keywords  = et_keywords.getText().toString();
								getChainInfo();
							}
						});
				// The picker is anchored to the keyword field's window and shown at bottom centre.
				stockEarlyWarnType.showAtLocation((View) findViewById(R.id.et_keywords),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;

			case R.id.iv_code: //扫码

				Intent intent3 = new Intent(this, MipcaActivityCapture.class);
				startActivityForResult(intent3, 2);
				break;

		case R.id.rl_back://后退按钮
			finish();
			break;
			
		}
	}  

	
	
	/**
	 * 查询连锁信息
	 */
	private void getChainInfo() {

		// Posts keywords and chaintypeid with the common user parameters. Every callback branch
		// stops the refresh header, stops load-more and closes the dialog.
		showLoadDialog("请稍候...");
		Param param = new Param("ChainAction.GetChainList");
		BaseUrlManage baseUrlManage = new BaseUrlManage();
		baseUrlManage.addUserInformation(param, this);//公共参数
		param.setParameter("keywords", keywords);
		param.setParameter("chaintypeid", StringUtil.subZeroAndDot(chaintypeid));
		okHttpManage.execRequest(this,requestManage.postRequest(this,param),new ResponseCallback() {
			@Override
			public void onSuccess(ReturnValue result) {
				// Rows are read from the response's "table" entry.
				List<LiansuoModel>  list = result.getPersons("table", LiansuoModel.class);
				onLoad();
				if(list!=null && list.size()>0) {

					mList.clear();
					// The row count goes to the list on success; the empty, failure and error
					// branches pass -1 instead.
					lvList.setResult(list.size());
					lvList.stopLoadMore();
					mList.addAll(list);
					//连锁列表展示
					mLiansuoAdapt.notifyDataSetChanged();
				}else{
					mList.clear();//为空
					mLiansuoAdapt.notifyDataSetChanged();
					lvList.setResult(-1);
					lvList.stopLoadMore();
				}
				dismissLoadDialog();
			}

			@Override
			public void onFailure(ReturnValue result) {
				onLoad();
				mList.clear();
				mLiansuoAdapt.notifyDataSetChanged();
				lvList.setResult(-1);
				lvList.stopLoadMore();
				dismissLoadDialog();
				ToastUtil.showToast(YuangongLiansuoActivity.this,  result.Message);

			}

			@Override
			public void onError(Call call, ReturnValue result) {
				onLoad();
				mList.clear();
				mLiansuoAdapt.notifyDataSetChanged();
				lvList.setResult(-1);
				lvList.stopLoadMore();
				dismissLoadDialog();
			}
		});
	} 

	
	/**
	 * 有条目展开时拦截ListView的触摸
	 */
	public void setIsScollview() {

		// While the adapter reports an open row (currentOpen not -1), every touch is consumed, so
		// the list cannot scroll or be clicked.
		lvList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ( mLiansuoAdapt.currentOpen != -1 ) {
					return true;
				}else {
					return false;
				}
			}
		});
	}
	
	
	/**
	 * 停止刷新
	 */
	private void onLoad() {
		lvList.stopRefresh();
	}

	@Override
	public void onRefresh() {
		getChainInfo();
		// stopRefresh runs right after the request is sent, before any response, and runs again in
		// the callback.
		onLoad();//停止刷新
	}

	@Override
	public void onLoadMore() {
		getChainInfo();
		// Load-more reruns the same full query, so the list is replaced, not extended.
		onLoad();//停止刷新
	}
 
	 
}
