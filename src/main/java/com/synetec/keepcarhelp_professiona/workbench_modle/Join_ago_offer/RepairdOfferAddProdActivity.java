/*
 * Lets the user search parts for a repair quote, page through the results in a pull-to-refresh
 * list, view a part's details or its price grid, and add a part with a quantity and price to the
 * quote given by mid and projectid. onRefresh and onLoadMore set page and call the search, whose
 * callbacks fill mList, the list the row adapter shows. The first price tap loads the price names
 * into otherPrices, then the part's info into prodMap, and fillPriceData merges both into
 * mListPrice before showing the dialog. Adding a part posts it to the server and redraws the
 * totals bar from the response. Returning from the selected-parts screen with request 101 also
 * redraws the totals bar.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.modle.OtherPrice;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.util.DialogShowUtils;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.PartsDetailsActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp.workbench_modle.adapter.ProdNewPriceAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.adapter.RepairdOfferAddProdAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Button taps come through OnClickListener, row taps (details, price, add) through the adapter's
 * OnClickProd, and pull-to-refresh and load-more through IXListViewListener.
 */
public class RepairdOfferAddProdActivity extends BaseActivity implements View.OnClickListener, RepairdOfferAddProdAdapter.OnClickProd,
        XListView.IXListViewListener {


    ProdNewPriceAdapter prodNewPriceAdapter;
    RepairdOfferAddProdAdapter repairdOfferAddProdAdapter;
    EditText et;
    /**
     * One-based page number sent with a page size of 10; onRefresh resets it to 1, onLoadMore
     * raises it, and failed later pages step it back.
     */
    public int page = 1;
    XListView xLv;
    WorkbenchUrlManage workbenchUrlManage;
    /**
     * customerid filters the search, mid and projectid tie added parts to the quote, and mid and
     * projectid are also passed to the selected-parts screen.
     */
    public String mid, customerid, projectid;
    /**
     * Starting totals from the intent, replaced by the totals returned for request 101.
     */
    String tlqty, tlamt;
    TextView tv_select;
    /**
     * The adapter holds this same list object, so results are cleared and added in place and
     * followed by notifyDataSetChanged rather than replacing the list.
     */
    List<Object> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repaird_offer_add_prod);
        super.onCreate(savedInstanceState);
        mid = getIntent().getStringExtra("mid");
        customerid = getIntent().getStringExtra("customerid");
        projectid = getIntent().getStringExtra("projectid");
        tlqty = getIntent().getStringExtra("tlqty");
        tlamt = getIntent().getStringExtra("tlamt");
        initView();
    }

    public void initView() {
        workbenchUrlManage = new WorkbenchUrlManage();
        setActivityTitle("配件报价");
        ((TextView) findViewById(R.id.tv_ok)).setText("完成");
        tv_select = (TextView) findViewById(R.id.tv_select);
        et = (EditText) findViewById(R.id.et);
        et.setHint("支持名称、编码、图号搜索");
        findViewById(R.id.img_more_bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        tv_select.setOnClickListener(this);
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        repairdOfferAddProdAdapter = new RepairdOfferAddProdAdapter(this, mList);
        repairdOfferAddProdAdapter.setOnClickProd(this);
        xLv.setAdapter(repairdOfferAddProdAdapter);
        // mListPrice is declared further down, but field initializers run before onCreate, so the
        // list passed here is already created.
        prodNewPriceAdapter = new ProdNewPriceAdapter(this, mListPrice);
        // A search from the keyboard reloads from page 1 using whatever text is currently in et.
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
        // Loads the first page with an empty or preset keyword and shows the totals passed in the
        // intent.
        onRefresh();
        getTotal(tlqty, tlamt);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.img_search:
                onRefresh();
                break;
            case R.id.tv_ok:
                finish();
                break;
            case R.id.tv_select:
                intent = new Intent(this, RepairdOfferYetProdActivity.class);
                intent.putExtra("mid", mid);
                intent.putExtra("projectid", projectid);
                // Request code 101 is matched in onActivityResult to pick up the new totals.
                startActivityForResult(intent, 101);
                break;
        }
        // tv_select is left out because it was already started with startActivityForResult, and
        // the other cases leave intent null.
        if (intent != null && v.getId() != R.id.tv_select) {
            startActivity(intent);
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        getserRepair_GetSerProducts();
    }

    @Override
    public void onLoadMore() {
        page++;
        getserRepair_GetSerProducts();
    }

    /**
     * Only stops the refresh indicator; each callback branch stops load-more itself.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    //二级界面查询配件
    public void getserRepair_GetSerProducts() {
        // Sends the keyword from et, customerid, the current page and a page size of 10, with
        // every other filter left as an empty string.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerProducts(this, et.getText().toString(), "",
                "", "", "", "", "", "", "", "", customerid, page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                xLv.stopLoadMore();
                // Undoes the page step from onLoadMore, so the next load-more asks for the same
                // page again.
                if (page > 1)
                    page--;
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<ProdSelectModle> list = result.getPersons("dtProducts", ProdSelectModle.class);
                onLoad();
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the list, and later pages are added after the rows already
                    // shown.
                    if (page == 1) {
                        mList.clear();
                    }
                    // Passes the number of rows this page returned to the list view.
                    xLv.setResult(list.size());
                    xLv.stopLoadMore();
                    mList.addAll(list);
                } else {
                    // An empty first page clears the list and passes -1. An empty later page
                    // leaves the loaded rows as they are and passes -2.
                    if (page == 1) {
                        mList.clear();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }
                }
                repairdOfferAddProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null)
                    ToastUtil.showToast(RepairdOfferAddProdActivity.this, result.Message);
                onLoad();
                // A failed first page also empties the list, so stale results from an earlier
                // search are not left showing. A failed later page is stepped back.
                if (page == 1) {
                    mList.clear();
                    repairdOfferAddProdAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    page--;
                }
                xLv.stopLoadMore();
            }
        });
    }

    //查看配件信息
    @Override
    public void prodInfo(ProdSelectModle prodSelectModle) {
        Intent intent = new Intent(this, PartsDetailsActivity.class);
        intent.putExtra("prodid", prodSelectModle.prodid);
        intent.putExtra("whid", prodSelectModle.whid);
        // The flag tells PartsDetailsActivity that it was opened from this add-part screen.
        intent.putExtra("isRepairdOfferAdd", true);
        startActivity(intent);
    }

    //查看配件报价
    @Override
    public void prodPrice(ProdSelectModle prodSelectModle) {
        // The first tap loads the price names and then this product's row, and the dialog opens
        // when both arrive. Later taps reuse the names and load the tapped product's row.
        if (mListPrice == null || mListPrice.size() <= 0) {
            // This loading dialog is shown again inside getProductsInfos and dismissed by its
            // callbacks, or by the price-name failure callback.
            showLoadDialog("加载中...");
            getMobileGetProductPriceName(prodSelectModle);
        } else {
            getProductsInfos(prodSelectModle);
        }
    }


    //添加配件
    @Override
    public void prodAdd(ProdSelectModle prodSelectModle) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_prod_add, null);
        // The dialog is handed to lisnerItemCheck, so confirm and cancel can close it.
        lisnerItemCheck(view, DialogShowUtils.getInstence().showDialog(this, view), prodSelectModle);
    }


    public void lisnerItemCheck(View view, final Dialog dialog, final ProdSelectModle prodSelectModle) {
        //数量
        final EditText et_nums = (EditText) view.findViewById(R.id.et_nums);
        //加价金
        final EditText et_price = (EditText) view.findViewById(R.id.et_price);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        // 默认填入可售数量与销售价
        et_nums.setText(prodSelectModle.cansale);
        et_price.setText(prodSelectModle.salePrice);

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the quantity is checked: text such as "0" or "-1" parses to 0 or below and
                // is rejected before any request is made.
                if (MyDoubleUtil.parseDouble(et_nums.getText().toString()) <= 0) {
                    ToastUtil.showToast(RepairdOfferAddProdActivity.this, "数量不能小于等于0！");
                    return;
                }
                // The dialog is passed along so that it closes only after the server accepts the
                // part.
                getSerQuoteActionAddQuoteProduct(dialog, et_nums.getText().toString(), et_price.getText().toString(), prodSelectModle);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    //查看配件报价所获取的信息-----------------------------------------------------------------------------------
    List<Object> mListPrice = new ArrayList<>();
    /**
     * Built once on first use and reused; its grid is bound to prodNewPriceAdapter, which shows
     * mListPrice.
     */
    Dialog dialogHandle;

    public void initNewPriceDialog() {
        if (dialogHandle == null) {
            dialogHandle = new Dialog(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_newprice, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(view);
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
            // For example, a display 1080 pixels wide gives a dialog 972 pixels wide.
            p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
            dialogHandle.getWindow().setAttributes(p);     //设置生效
            GridView gv = (GridView) view.findViewById(R.id.gv);
            gv.setAdapter(prodNewPriceAdapter);
            TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHandle.dismiss();
                }
            });
            languagePresenter.setTextLanguageToTv(tv_cancle);
            languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_title_bar));
        }
        // Shows the dialog only if it is not already showing and the activity is not finishing.
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing())
            dialogHandle.show();
    }


    /**
     * First row of the most recent product-info table, kept from one price tap to the next.
     */
    private Map prodMap;

    private void getProductsInfos(ProdSelectModle prodSelectModle) {
        showLoadDialog("加载中...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.productsAction_GetProductInfo(this, prodSelectModle.prodid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Only the first row of "table" is used; if the table is empty or missing, no
                // dialog opens.
                ArrayList<Map> mapList = (ArrayList<Map>) result.getPersons("table", Map.class);
                if (mapList != null && mapList.size() > 0) {
                    prodMap = mapList.get(0);
                    fillPriceData();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null)
                    ToastUtil.showToast(RepairdOfferAddProdActivity.this, result.Message);
            }
        });
    }

    /**
     * Copies each price value whose key appears in prodMap into the matching OtherPrice as a
     * string: a key "p1" with prodMap {"p1": 12.5} gets the value "12.5". Keys missing from
     * prodMap keep their earlier value, and mListPrice is then refilled from otherPrices.
     */
    private void fillPriceData() {
        if (prodMap != null && otherPrices != null) {
            for (OtherPrice price : otherPrices) {
                if (prodMap.containsKey(price.key)) {
                    price.value = String.valueOf(prodMap.get(price.key));
                }
            }
        }
        mListPrice.clear();
        mListPrice.addAll(otherPrices);
        initNewPriceDialog();
    }

    /**
     * Price columns as id and name pairs, rebuilt each time the price names are loaded.
     */
    List<OtherPrice> otherPrices = new ArrayList<>();
    /**
     * Scratch map that holds the id and name of one row at a time.
     */
    private Map pricetableMap = new HashMap();

    private void getMobileGetProductPriceName(final ProdSelectModle prodSelectModle) {
        CommonBase.mobileGetProductPriceName(this, new CommonBase.BaseResult() {
            @Override
            public void sucess(Object object) {
                ReturnValue returnValue = (ReturnValue) object;
                if (returnValue != null) {
                    returnValue.getDataTableFieldValue2("table");
                    List<Map<String, Object>> pricetable = returnValue.getDataTableFieldValue("pricetable");
                    otherPrices.clear();
                    if (pricetable != null && pricetable.size() != 0) {
                        for (int i = 0; i < pricetable.size(); i++) {
                            Map map = pricetable.get(i);
                            // Cleared for each row, so the iterator below sees only this row's
                            // pair. A missing id or name becomes "", and rows with either one
                            // empty are skipped: {id:"p1", name:"Retail"} becomes
                            // OtherPrice("p1","Retail"), and {id:null} adds nothing.
                            pricetableMap.clear();
                            pricetableMap.put(map.get("id") != null ? map.get("id").toString() : "",
                                    map.get("name") != null ? map.get("name").toString() : "");
                            if (pricetableMap != null) {
                                Iterator titor = pricetableMap.entrySet().iterator();
                                while (titor.hasNext()) {
                                    Map.Entry entry = (Map.Entry) titor.next();
                                    String key = entry.getKey().toString();
                                    String value = entry.getValue().toString();
                                    OtherPrice otherPrice = new OtherPrice(key, value);
                                    if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value)) {
                                    } else {
                                        otherPrices.add(otherPrice);
                                    }
                                }
                            }
                        }
                    }
                    // Loads the product info even when no price names came back; the dialog then
                    // opens with an empty grid.
                    getProductsInfos(prodSelectModle);
                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        });
    }


    //报价加车SerQuoteActionAddQuoteProduct
    private void getSerQuoteActionAddQuoteProduct(final Dialog dialog, String nums, String price, ProdSelectModle prodSelectModle) {
        showLoadDialog("加载中...");
        // Sends the quote (mid, projectid), the part and its warehouse (prodid, whid), and the
        // quantity and price typed in the dialog.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getSerQuoteActionAddQuoteProduct(this
                , mid, projectid, prodSelectModle.prodid, nums, price, prodSelectModle.whid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                dialog.dismiss();
                // The response's "total" row carries the quote's new totals; a missing field is
                // passed on as an empty string.
                Map map = result.getDataTableFieldValue2("total");
                if (map != null) {
                    getTotal(map.get("tlqty") != null ? map.get("tlqty").toString() : "", map.get("tlamt") != null ? map.get("tlamt").toString() : "");
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null)
                    ToastUtil.showToast(RepairdOfferAddProdActivity.this, result.Message);
            }
        });
    }


    //设置合计
    public void getTotal(String tlqty, String tlamt) {
        // Fills the activity_settleUpdate_ format with the translated "合计" label and
        // quantity+"件"+amount+"元", each number passed through StringUtil.paseEmptyToZero, and
        // renders the result as HTML.
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_settleUpdate_)
                , languagePresenter.getTextLanguageMessage("合计") + "：", StringUtil.paseEmptyToZero(tlqty) + languagePresenter.getTextLanguageMessage("件")
                        + StringUtil.paseEmptyToZero(tlamt) + languagePresenter.getTextLanguageMessage("元"))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The totals are only taken when the selected-parts screen returns RESULT_OK with data.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                tlqty = data.getStringExtra("tlqty");
                tlamt = data.getStringExtra("tlamt");
                getTotal(tlqty, tlamt);
            }
        }
    }
}
