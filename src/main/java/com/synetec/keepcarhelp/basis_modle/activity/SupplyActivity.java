/*
 * Shows suppliers in a paged, pull-to-refresh list filled from the server by
 * getCustomOrSupplyInfo. Each request sends the current keyword, filter fields and page number.
 * onRefresh resets to page 1 and onLoadMore moves to the next page; the response callback then
 * replaces or extends mList. The keyword comes from the search box or a scanned code, and the
 * filters come from the search screen's result map. Returning from the add or detail screen
 * reloads the list, and getSld opens a web shop page built from a server-supplied name.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.BasicSupplyAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.CustomerOrSupplierModel;
import com.synetec.keepcarhelp.basis_modle.modle.SaveSearchModel;
import com.synetec.keepcarhelp.client_modle.activity.ContactActivity;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 供应商页面
 */
public class SupplyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    XListView lvList;

    List<CustomerOrSupplierModel> mList;
    BasicSupplyAdapt mBasicSupplyAdapt;
    private EditText et_search;
    private String keywords;
    /**
     * page counts from 1. onRefresh sets it to 1, onLoadMore adds one before each request, and the
     * error callback steps it back.
     */
    int page = 1, pageSize = 10;
    /**
     * Filter values are sent with every request. They stay empty strings until the filter screen
     * (request 100) sets them, and they persist across later refreshes.
     */
    String custname = "", linkname = "", phone = "", custype = "", payment = "", transfid = "", leaguereation = "";
    /**
     * Set to false when a keyword search starts and back to true by each request callback.
     * Together with keywordStr, it stops a repeated, identical keyword from sending a second
     * request while one is pending.
     */
    private boolean isButtonClick = true;//判断是否点击
    private String keywordStr = "";
    private BasisUrlManage basisUrlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_custom_supply);
        basisUrlManage=new BasisUrlManage(this);
        initView();
        getCustomOrSupplyInfo();
    }

    private void initView() {
        RelativeLayout rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setVisibility(View.VISIBLE);
        rl_add.setOnClickListener(this);

        RelativeLayout rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setVisibility(View.VISIBLE);
        rl_search.setOnClickListener(this);

        RelativeLayout rl_contact = (RelativeLayout) findViewById(R.id.rl_contact);
        rl_contact.setVisibility(View.VISIBLE);
        rl_contact.setOnClickListener(this);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);

        TextView tv_title = (TextView) findViewById(com.synetec.common.R.id.title);
        tv_title.setText(languagePresenter.getTextLanguageMessage("供应商"));
        lvList = (XListView) findViewById(R.id.lv_list);

        mList = new ArrayList<>();
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        et_search.setHint(languagePresenter.getTextLanguageMessage("供应商名称")+"，"+
                languagePresenter.getTextLanguageMessage("联系人名字")+"，"+
                languagePresenter.getTextLanguageMessage("联系电话"));
        mBasicSupplyAdapt = new BasicSupplyAdapt(this, mList);
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);
        lvList.setAdapter(mBasicSupplyAdapt);
        lvList.setOnItemClickListener(this);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The list reports positions one past the matching index in mList, so 1 is
                // subtracted; position 1 opens mList.get(0).
                CustomerOrSupplierModel customerOrSupplierModel=mList.get(position-1);
                Intent intent = new Intent(SupplyActivity.this,
                        SupplyDetailActivity.class);
                intent.putExtra("customerOrSupplierModel", customerOrSupplierModel);
                startActivityForResult(intent, 0);
            }
        });

        KeyboardMonitorUtil.editSearchKey(SupplyActivity.this, et_search, new KeyboardMonitorResult() {
            @Override
            public void sucess(String str) {
                // A repeat of the same keyword while a request is pending only shows the loading
                // dialog again. Any other keyword is stored and reloads the list from page 1.
                if (!isButtonClick && StringUtil.isSame(str, keywordStr)) {
                    showLoadDialog("加载中...");
                } else {
                    isButtonClick = false;
                    keywordStr = str;
                    keywords = et_search.getText().toString();
                    SupplyActivity.this.onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

    }

    private void getCustomOrSupplyInfo() {
        showLoadDialog("加载中...");

		// The keyword, every filter and the page are sent together, so they define the whole
		// query; keywords stays null until a search sets it.
		okHttpManage.execRequest(this, requestManage.postRequest(this,basisUrlManage.getCustomOrSupplyInfo(
                keywords,custname,linkname,phone,custype,payment,transfid,leaguereation,page,pageSize)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				isButtonClick = true;
				// Undoing the increment lets the next load-more ask for the same page again. For
				// example, if page 3 fails, page goes back to 2, and the next onLoadMore requests
				// 3 again.
				if (page > 1) {
					page = page - 1;
				}
				dismissLoadDialog();
				onLoad();
				lvList.stopLoadMore();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				List<CustomerOrSupplierModel> list = result.getPersons("table", CustomerOrSupplierModel.class);
				onLoad();
				// On page 1 the list is cleared before rows are added, so a refresh replaces the
				// rows; later pages append.
				if (page == 1) {
					mList.clear();
				}
				// setResult receives the number of rows received, -1 for an empty first page, or
				// -2 for an empty later page.
				if (list != null && list.size() > 0) {
					lvList.setResult(list.size());
					lvList.stopLoadMore();
					mList.addAll(list);
					mBasicSupplyAdapt.notifyDataSetChanged();
				} else if (page == 1) {
					lvList.setResult(-1);
					lvList.stopLoadMore();
					mBasicSupplyAdapt.notifyDataSetChanged();
				} else {
					lvList.setResult(-2);
					lvList.stopLoadMore();
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				ToastUtil.showToast(SupplyActivity.this, result.Message);
				onLoad();
				// If the first page fails, the list is emptied and marked -1; a failed later page
				// keeps the rows already shown and passes -2.
				if (page == 1) {
					mList.clear();
					mBasicSupplyAdapt.notifyDataSetChanged();
					lvList.setResult(-1);
				} else {
					lvList.setResult(-2);
				}
				lvList.stopLoadMore();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_contact:
				Intent intent1 = new Intent(this, ContactActivity.class);
				startActivity(intent1);
				break;
			case R.id.rl_add:
				Intent intent = new Intent(this, AddSupplyActivity.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.rl_search:
				Intent intent2 = new Intent(this, AllStatisticsSearchActivity.class);
				intent2.putExtra("pag", "8_2");
				startActivityForResult(intent2, 100);
				break;
			case R.id.iv_code:
				startActivityForResult(new Intent(this, MipcaActivityCapture.class), 2);
				break;
		}
	}

	public void setIsScollview() {
		// While the adapter's currentOpen is anything other than -1, returning true consumes every
		// touch on the list. At -1, touches pass through as usual.
		lvList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mBasicSupplyAdapt.currentOpen != -1) {
					return true;
				}

				return false;
			}
		});
	}

	private void onLoad() {
		lvList.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 before the request makes the success callback clear mList rather
		// than append to it.
		page = 1;
		getCustomOrSupplyInfo();
	}

	@Override
	public void onLoadMore() {
		page = page + 1;
		getCustomOrSupplyInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 0 covers both the add screen and the detail screen. The list reloads whatever
		// resultCode comes back.
		if (requestCode == 0) {// 新增、详情（修改）返回
			onRefresh();
		}
		// A non-empty "productId" from the scanner becomes the keyword and reloads from page 1. An
		// empty one shows a toast and leaves the list unchanged.
		if (requestCode == 2 && intent != null) {
			String result = intent.getStringExtra("productId");
			if (!StringUtil.isEmpty(result)) {
				et_search.setText("");
				et_search.setText(result);
				keywords = result;
				SupplyActivity.this.onRefresh();
			} else {
				ToastUtil.showToast(this, "未扫到任何的产品信息");
			}
		}
		if (requestCode == 100 && resultCode == RESULT_OK && null != intent) {
			Serializable map = intent.getSerializableExtra("map");
			if (!StringUtil.isEmpty(map)) {
				// Each entry's pag tag decides which filter it fills. Name, contact and phone take
				// the entry's display text, while the other filters take its key.
				Map<Integer, SaveSearchModel> maps = (Map<Integer, SaveSearchModel>) map;
				Set<Integer> set = maps.keySet();
				for (Integer key : set) {
					SaveSearchModel model = maps.get(key);
					if (StringUtil.isSame(model.pag, "supply")) {//供应商名称
						custname = model.nameStr;
					} else if (StringUtil.isSame(model.pag, "link_man")) {//联系人
						linkname = model.nameStr;
					} else if (StringUtil.isSame(model.pag, "telPhone")) {//电话
						phone = model.nameStr;
					} else if (StringUtil.isSame(model.pag, "gongState")) {//供应商属性
						custype = model.keyStr;
					} else if (StringUtil.isSame(model.pag, "settlementmethod")) {//结算方式
						payment = model.keyStr;
					} else if (StringUtil.isSame(model.pag, "deliverymode")) {//送货方式
						transfid = model.keyStr;
					} else if (StringUtil.isSame(model.pag, "heZuoState")) {//合作关系
						// The relationship text is mapped to a code sent to the server: 连锁 gives
						// "3", 联盟 "2", 电商 "1", and any other value "0".
						if ("连锁".equals(model.nameStr)) {
							leaguereation = "3";
						} else if ("联盟".equals(model.nameStr)) {
							leaguereation = "2";
						} else if ("电商".equals(model.nameStr)) {
							leaguereation = "1";
						} else {
							leaguereation = "0";
						}
					}
				}
				// A single reload runs after every entry in the map has been applied.
				onRefresh();
			}
		}
	}

	//获取电商微店
	public void getSld(final int xpartsid) {
		showLoadDialog("请稍候...");

        okHttpManage.execRequest(this, requestManage.postDataRequest(this,basisUrlManage.getSld(
                 xpartsid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                String sld = result.getDataFieldValue("sld");
                // The shop name is used only if it is non-empty and made of letters, digits and
                // hyphens in dot-separated parts. For example, "shop-1.abc" passes, while "a..b"
                // or "a/b" are rejected and nothing opens.
                if (!StringUtil.isEmpty(sld) && sld.matches("[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*")) {
                    String weiDianUrl;
                    if (StringUtil.isSame("https://dc.shopcloud.example/appservice.asmx/Entrance", "http://203.0.113.10:10001/appservice.asmx/")) {
                        weiDianUrl = Constant.serverUrl("https://" + sld + ".test.shopcloud.example/weidian/wshop/index?t=" + BaseApplication.getInstance().userBean.loginToken);
                    } else {
                        weiDianUrl = Constant.serverUrl("https://" + sld + ".shopcloud.example/weidian/wshop/index?t=" + BaseApplication.getInstance().userBean.loginToken);
                    }
                    // The page URL carries the logged-in user's loginToken as the query parameter
                    // t.
                    Intent intent = new Intent(SupplyActivity.this, HjWeiShopActivity.class);
                    intent.putExtra("weidianurl", weiDianUrl);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(SupplyActivity.this, result.Message);
            }
        });
    }
}
