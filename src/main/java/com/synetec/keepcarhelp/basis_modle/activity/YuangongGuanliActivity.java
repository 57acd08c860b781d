/*
 * Shows a pull-to-refresh list of staff fetched from the server, in one of two modes chosen by
 * whether the launching intent carries an "isBaimingdan" extra. In staff mode it calls
 * UserAction.GetUserList with a keyword, a chain id and filters returned by a search screen, and
 * opens detail, add and chain screens. In whitelist mode it calls ElectricFenceAction.GetUsers ten
 * rows per page, and posts the rows whose tag is 1 through ElectricFenceAction.SetWhiteUsers.
 * Filters are fields shared by all handlers: onActivityResult, the keyword box and onClick set
 * them, then getUserInfo reads them and its callback refills mList, the list the adapter shows.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.YuangongGuanliAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.LiansuoModel;
import com.synetec.keepcarhelp.basis_modle.modle.SaveSearchModel;
import com.synetec.keepcarhelp.basis_modle.modle.YuangongGuanliModel;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 员工管理
 */
public class YuangongGuanliActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	
	private EditText et_keywords;
	
	XListView lvList;
	YuangongGuanliAdapt mYuangongGuanliAdapt;
	/**
	 * Adapter's backing list; it is cleared and refilled in place, never replaced, so
	 * notifyDataSetChanged is enough to show new rows.
	 */
	List<YuangongGuanliModel> mList;
	
	
	/**
	 * Page number starting at 1; onRefresh resets it and onLoadMore increments it, but only
	 * whitelist mode sends it to the server.
	 */
	int page;
	/**
	 * Last keyword submitted; the IME handler compares the box text against it to tell whether the
	 * search changed.
	 */
	protected String keywords = "";
	
	
	/**
	 * Rows parsed from the latest successful response; may be null when the response has none.
	 */
	private List<YuangongGuanliModel> list;
	
	
	 /**
	  * Filters from the search screen; an empty string is what gets sent when a filter is not set.
	  */
	 String starttime = "";
	 String endtime = "";
	 /**
	  * Set only by the chain picker; the search screen result leaves it untouched.
	  */
	 String tarchainid = "";
	 String username = "";
	 String mobile = "";
	 String flag = "";
	 String code = "";
	
	/**
	 * 是白名单进入的
	 * */
	public String isBaimingdan;
	
	private TextView tv_yuangong_liansuo;
	public String isZhanghaoGuanli;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_yuangong_guanli);
		// initView must run before onRefresh, because getUserInfo reads isBaimingdan and fills the
		// list and adapter created there.
		initView();
		onRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored whatever their codes.
		if (data != null) {
			// Request 0 is the chain picker; resultCode is not checked, and the list reloads at
			// the current page without resetting it.
			if (requestCode == 0) {
				LiansuoModel model =  (LiansuoModel) data.getSerializableExtra("username");
				tv_yuangong_liansuo.setText(model.chainname);
				tarchainid = model.chainkeyid;
				getUserInfo();
			
			}else if (requestCode == 100 && resultCode == RESULT_OK) {
                // Request 100 is the search screen; it returns a Map of SaveSearchModel keyed by
                // Integer under "map".
                Serializable serializable = data.getSerializableExtra("map");
                // Filters are cleared first, so a field dropped in the search screen no longer
                // applies; keywords and tarchainid are kept.
                starttime = "";
                endtime = "";
                code = "";
                username = "";
                 mobile = "";
                 flag = "";
                 
                
                // When the map is empty the filters stay cleared but no reload happens, since
                // onRefresh runs only inside this branch.
                if(!StringUtil.isEmpty(serializable)){
                    Map<Integer ,SaveSearchModel> mMap = (Map<Integer, SaveSearchModel>) serializable;
                    Set<Integer> pags = mMap.keySet();
                    for (Integer pag : pags) { 
                    	SaveSearchModel model = mMap.get(pag);
                        // Both date keys write the same two fields, so when both are present the
                        // entry the loop reaches last wins.
                        if(StringUtil.isSame(model.pag,"billingdate") ||StringUtil.isSame(model.pag,"auditdate")){
                        	starttime =model.startimeStr ;
                        	endtime = model.endtimeStr;
                        	

                        }else if(StringUtil.isSame(model.pag,"zhangHao")){
                        	code = model.nameStr ;
                        }else if(StringUtil.isSame(model.pag,"xingMing")){
                        	 username = model.nameStr ;
                        }else if(StringUtil.isSame(model.pag,"telPhone")){
                        	 mobile = model.nameStr ;
                        }else if(StringUtil.isSame(model.pag,"isQi")){
                        	 // Only "是" gives flag "1"; any other text gives "0".
                        	 if("是".equals(model.nameStr)){
                        		 flag = "1" ;
                        	 }else{
                        		 flag = "0" ;
                        	 }
                        }
                    }
                    onRefresh();
                }
                
            }else {
				// Other request codes with data, such as 1 from the detail and add screens, reload
				// with the current filters.
				getUserInfo();
			}
		}
	}

	private void initView() {
		((RelativeLayout) findViewById(R.id.rl_back))
				.setOnClickListener(this);
		TextView title = (TextView) findViewById(com.synetec.common.R.id.title);
		title.setText(languagePresenter.getTextLanguageMessage("员工管理"));
		ImageView img_search = (ImageView) findViewById(R.id.img_search);
		RelativeLayout rl_add = (RelativeLayout) findViewById(R.id.rl_add);
		TextView titleSure = (TextView) findViewById(R.id.title_sure);
		titleSure.setOnClickListener(this);
		rl_add.setOnClickListener(this);
		rl_add.setVisibility(View.VISIBLE);
		img_search.setOnClickListener(this);
		isBaimingdan = getIntent().getStringExtra("isBaimingdan");
		((TextView) findViewById(R.id.tv_yuangongguanli_liansuo)).setOnClickListener(this);
		LinearLayout ll_yuangong_liansuo = (LinearLayout) findViewById(R.id.ll_yuangong_liansuo);
		tv_yuangong_liansuo = (TextView) findViewById(R.id.tv_yuangong_liansuo);
		ll_yuangong_liansuo.setOnClickListener(this);
		LinearLayout ll_liansuo = (LinearLayout) findViewById(R.id.ll_liansuo);
		
		lvList = (XListView) findViewById(R.id.lv_list);
		findViewById(R.id.iv_search).setOnClickListener(this);
		// The search icon is hidden; keyword search goes through the keyboard's search action
		// instead.
		findViewById(R.id.iv_search).setVisibility(View.GONE);
		mList = new ArrayList<YuangongGuanliModel>();
		mYuangongGuanliAdapt = new YuangongGuanliAdapt(YuangongGuanliActivity.this,mList );
		lvList.setAdapter(mYuangongGuanliAdapt);
		
		// Whitelist mode hides the chain row, the search icon and the add button, and shows a "添加"
		// button that calls setWhiteUsers.
		if (isBaimingdan != null) {
			title.setText(languagePresenter.getTextLanguageMessage("白名单"));
			ll_liansuo.setVisibility(View.GONE);
			img_search.setVisibility(View.GONE);
			rl_add.setVisibility(View.GONE);
			titleSure.setVisibility(View.VISIBLE);
			titleSure.setText(languagePresenter.getTextLanguageMessage("添加"));
		}
		
		
		lvList.setPullRefreshEnable(true);
		lvList.setPullLoadEnable(true);
		lvList.setXListViewListener(YuangongGuanliActivity.this);
		
		et_keywords = (EditText) findViewById(R.id.et_keywords);
		et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// isButtonClick is false between a submit and its response. Example: two
					// search presses with the same text before the reply; the second only shows
					// the dialog, so no duplicate request is sent.
					if (!isButtonClick) {
						if (StringUtil.isSame(et_keywords.getText().toString(), keywords)) {
							showLoadDialog("请稍候...");
						}else {
							isButtonClick = false;
							keywords = et_keywords.getText().toString();
							onRefresh();
						}
					}else {
						isButtonClick = false;
						keywords = et_keywords.getText().toString();
						onRefresh();
					}
					// Returning true consumes the search action; other actions fall through to the
					// default handling.
					return true;
				}
				return false;
			}
		});
		
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In whitelist mode row clicks do nothing.
				if (isBaimingdan == null) {
					Intent intent = new Intent(YuangongGuanliActivity.this,YuangongXiangqingActivity.class);
					// Positions are offset by one against mList; position 0 opens the detail
					// screen without a model.
					if (position > 0) {
						intent.putExtra("guangongguanliModel", mList.get(position -1));
					}
					startActivityForResult(intent, 1);
				}
			}
		});
		
		languagePresenter.setTextLanguageToTv(et_keywords);
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_search:
			keywords = et_keywords.getText().toString();
			onRefresh();
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.img_search:
			intent = new Intent(this, AllStatisticsSearchActivity.class);
			intent.putExtra("pag", "13_2");
			startActivityForResult(intent, 100);
			break;
		// Detail and add both use request code 1, so returning from either reloads through the
		// last branch of onActivityResult.
		case R.id.rl_add:
			Intent addintent = new Intent(YuangongGuanliActivity.this,AddYuangongActivity.class);
			startActivityForResult(addintent, 1);
			break;
		case R.id.tv_yuangongguanli_liansuo:
			// Started without a result, so returning from it does not reload.
			startActivity(new Intent(this, YuangongLiansuoActivity.class));
			break;
			
		case R.id.ll_yuangong_liansuo:
			Intent listintent = new Intent(this, LiansuoSearchActivity.class);
			listintent.putExtra("isLiebiao", "isLiebiao");
			startActivityForResult(listintent, 0);
			break;
		case R.id.title_sure:
			setWhiteUsers();
			break;
			
		default:
			break;
		}
	}
	
	//是否滚动
	public void setIsScollview(){
		lvList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(mYuangongGuanliAdapt.currentOpen != -1){
					return true;
				}
				return false;
			}
		});
	}

	
	//白名单添加时，设置白名单
	private void setWhiteUsers(){
		// Joins the ids of rows with tag 1 by commas; for two tagged rows formatted as 12 and 7
		// the value is "12,7". Only rows loaded so far are scanned, and with none tagged an empty
		// string is sent.
		Param param = new Param("ElectricFenceAction.SetWhiteUsers");
		BaseUrlManage baseUrlManage = new BaseUrlManage();
		baseUrlManage.addUserInformation(param, this);
		Map<String, Object> map = new HashMap<String, Object>();
		String ids = "";
		// This reads mList, the rows currently shown.
		for (YuangongGuanliModel model : mList) {
			if (model.tag == 1) {
				// The first id gets no leading comma.
				if (!StringUtil.isEmpty(ids)) {
					ids += "," + StringUtil.subZeroAndDot(model.userid);
				}else {
					ids += StringUtil.subZeroAndDot(model.userid);
				}
			}
		}
		param.setParameter("ids", ids);
		okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {
			
			@Override
			public void onSuccess(ReturnValue re) {
				ToastUtil.showToast(YuangongGuanliActivity.this, "添加成功");
				Intent intent = new Intent();
				// On success returns result code 0 with a non-null empty intent and closes this
				// screen.
				setResult(0, intent);
				finish();
			}
			
			@Override
			public void onFailure(ReturnValue re) {
				ToastUtil.showToast(YuangongGuanliActivity.this, re.Message);
			}
			
			@Override
			public void onError(Call arg0,ReturnValue re) {
				ToastUtil.showToast(YuangongGuanliActivity.this, "添加失败");
			}
		});
	}
	
	
	//获取员工列表
	private void getUserInfo() {
		// Staff mode sends no pager, so a load-more repeats the same query and its rows replace
		// the list.
		Param param = new Param("UserAction.GetUserList");
		if (isBaimingdan == null) {
			param.setParameter("keywords", keywords);//关键字
			param.setParameter("systemtypeid","");//系统类型编码
			param.setParameter("id", "");//员工编号
			param.setParameter("code", code);//员工账号
			param.setParameter("starttime",starttime);
			param.setParameter("endtime", endtime);
			param.setParameter("username", username);
			param.setParameter("mobile", mobile);
			param.setParameter("flag", flag);
			param.setParameter("tarchainid", tarchainid);
		}else {
			// Whitelist mode discards the staff parameters; only the keyword and page are sent.
			param = new Param("ElectricFenceAction.GetUsers");
			param.setParameter("keywords", keywords);//关键字
			param.setParameter("ids", "");
			param.setPager(page, 10);
		}
		
		BaseUrlManage baseUrlManage = new BaseUrlManage();
		baseUrlManage.addUserInformation(param, this);
		
		showLoadDialog("请稍候...");
		okHttpManage.execRequest(this, requestManage.postRequest(this, param),
				new ResponseCallback() {
					public void onSuccess(ReturnValue re) {
						// Re-enables a fresh search submit now that this request has finished.
						isButtonClick = true;
						if (isBaimingdan == null) {
							// Rows come from "table" in staff mode and from "data" in whitelist
							// mode.
							list = re.getPersons("table",YuangongGuanliModel.class);
						}else {
							list = re.getPersons("data",YuangongGuanliModel.class);
						}
						
						// Stops the pull-refresh header before the list is updated.
						onLoad();
						if (list != null && list.size() > 0) {
							// A first page, or any staff mode response, replaces the list; later
							// whitelist pages are appended.
							if (page == 1 || isBaimingdan == null) {
								mList.clear();
							}
							lvList.setResult(-2);
							lvList.stopLoadMore();
							mList.addAll(list);
							mYuangongGuanliAdapt.notifyDataSetChanged();
						} else {
							// An empty or missing result clears the rows already shown, except
							// for a later whitelist page.
							if (page == 1 || isBaimingdan == null) {
								mList.clear();
							}
							mYuangongGuanliAdapt.notifyDataSetChanged();
							lvList.setResult(-1);
							lvList.stopLoadMore();
						}
						dismissLoadDialog();
					}

					public void onFailure(ReturnValue re) {
						isButtonClick = true;
						onLoad();
						// Unlike the success path, a failure clears every row whatever the page.
						mList.clear();
						mYuangongGuanliAdapt.notifyDataSetChanged();
						lvList.setResult(-1);
						lvList.stopLoadMore();
						dismissLoadDialog();
						ToastUtil.showToast(YuangongGuanliActivity.this, re.Message);
					}

					// Same cleanup as onFailure but without a message to the user.
					public void onError(Call arg0,ReturnValue re) {
						isButtonClick = true;
						onLoad();
						mList.clear();
						mYuangongGuanliAdapt.notifyDataSetChanged();
						lvList.setResult(-1);
						lvList.stopLoadMore();
						dismissLoadDialog();
					}
				});
	}

	private void onLoad() {
		lvList.stopRefresh();
	}

	public void onRefresh() {
		// Resetting the page makes the whitelist response replace the list instead of appending.
		page = 1;
		getUserInfo();
	}

	public void onLoadMore() {
		// The page is not reduced after an empty or failed page, so the next load asks for the
		// page after it.
		page ++;
		getUserInfo();
	}
	/**
	 * Starts true, so the first keyboard search always submits.
	 */
	private boolean isButtonClick = true;
}
