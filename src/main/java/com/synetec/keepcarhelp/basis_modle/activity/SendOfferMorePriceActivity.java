/*
 * Shows a pick list of prices and returns the chosen one to the activity that started it. The int
 * extra "querycondition" picks one of two modes: when it is 1, the list is filled with price names
 * from ProductAction.GetProductPriceName; otherwise it is filled with the price columns of a
 * product fetched by the "prodId" and "whid" extras. The list and the callbacks share mList. The
 * mode must stay fixed, because onItemClick casts each row to the type that the mode's loader put
 * there. A tap on the grey backdrop closes the screen without a result.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.SendOfferMorePriceAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.GetProductPriceInfoByProdId;
import com.synetec.keepcarhelp.basis_modle.modle.GetProductPriceName;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class SendOfferMorePriceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Mode flag read from the launching intent; 1 means price-name mode and any other value,
     * including the default 0 when the extra is missing, means product-price mode.
     */
    int querycondition;
    /**
     * Declared as Object because it holds GetProductPriceName rows in one mode and
     * GetProductPriceInfoByProdId rows in the other, never both.
     */
    List<Object> mList;
    SendOfferMorePriceAdapt mSendOfferMorePriceAdapt;
    String prodIdStr;
    String whidStr;
    private BaseUrlManage baseUrlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_offer_more_price);
        baseUrlManage = new BaseUrlManage();
        // initData must run before initView, because initView reads querycondition to decide which
        // request to send.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            querycondition = intent.getIntExtra("querycondition", 0);
            // The product and warehouse ids are only read in product-price mode; in name mode they
            // stay null.
            if (querycondition != 1) {
                prodIdStr = intent.getStringExtra("prodId");
                whidStr = intent.getStringExtra("whid");
            }
        }
    }

    private void initView() {
        this.findViewById(R.id.view_huise).setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.lv_prices);
        mList = new ArrayList<>();
        // The adapter is given the same list instance, so later changes to mList show up after
        // notifyDataSetChanged.
        mSendOfferMorePriceAdapt = new SendOfferMorePriceAdapt(this, mList);
        listView.setAdapter(mSendOfferMorePriceAdapt);
        listView.setOnItemClickListener(this);

        if (querycondition != 1) {
            getProductPriceInfoByProdId();
        } else {
            getProductPriceName();

        }

    }

    protected void getProductPriceName() {
        Param param = new Param("ProductAction.GetProductPriceName");
        baseUrlManage.addUserInformation(param, this);
        param.setParameter("priceLeve", "");
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                // Rows are parsed from the "priceName" table of the response.
                List<GetProductPriceName> getProductPriceNameList = result.getPersons("priceName", GetProductPriceName.class);
                // Entries are appended without clearing first, and a null or empty result leaves
                // the list unchanged.
                if (null != getProductPriceNameList && getProductPriceNameList.size() > 0) {
                    mList.addAll(getProductPriceNameList);
                    mSendOfferMorePriceAdapt.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailure(ReturnValue result) {
                ToastUtil.showToast(SendOfferMorePriceActivity.this, result.Message);
            }

            // A transport error is ignored here: no toast and no retry.
            @Override
            public void onError(Call call, ReturnValue result) {

            }
        });
    }

    /**
     * 获取报价详情
     */
    protected void getProductPriceInfoByProdId() {
        loadDialog = DialogUtil.createLoadingDialog(SendOfferMorePriceActivity.this, getString(R.string.wait));
        if (null != loadDialog && !isFinishing())
            loadDialog.show();
        Param param = new Param("SalesOrderAction.GetProductPriceInfoByProdId");
        baseUrlManage.addUserInformation(param, this);
        // The customer id is always sent as 0; only the product and warehouse ids vary.
        param.setParameter("customerId", 0);
        param.setParameter("prodId", prodIdStr);
        param.setParameter("whid", whidStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                if (null != loadDialog && !SendOfferMorePriceActivity.this.isFinishing())
                    loadDialog.dismiss();
                // Only the first row of the "productPriceInfo" table is used, and each of its
                // columns becomes one list entry.
                List<Map<String, Object>> productPriceInfoList = result.getDataTableFieldValue("productPriceInfo");
                if (null != productPriceInfoList && productPriceInfoList.size() > 0) {
                    Map<String, Object> map = productPriceInfoList.get(0);
                    Set<?> keys = map.keySet();

                    for (Iterator<?> it = keys.iterator(); it.hasNext(); ) {
                        Object key = it.next();
                        Object value = map.get(key);

                        // Each column name and its value, both turned into strings, form one
                        // entry; for example, a first row with three price columns gives three
                        // rows to choose from, in the map's key order.
                        GetProductPriceInfoByProdId mGetProductPriceInfoByProd = new GetProductPriceInfoByProdId(key.toString(), value.toString());
                        mList.add(mGetProductPriceInfoByProd);
                    }

                    mSendOfferMorePriceAdapt.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(ReturnValue result) {
                if (null != loadDialog && !SendOfferMorePriceActivity.this.isFinishing())
                    loadDialog.dismiss();
                ToastUtil.showToast(SendOfferMorePriceActivity.this, result.Message);
            }

            // Only the loading dialog is closed on a transport error; no message is shown.
            @Override
            public void onError(Call call, ReturnValue result) {
                if (null != loadDialog && !SendOfferMorePriceActivity.this.isFinishing())
                    loadDialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_huise) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        Intent intent = new Intent();
        if (querycondition != 1) {

            // The cast depends on mList being filled in the same mode as querycondition; here only
            // the price field of the chosen entry is returned.
            GetProductPriceInfoByProdId getProductPriceInfoByProdId = (GetProductPriceInfoByProdId) mList.get(position);
            intent.putExtra("price", getProductPriceInfoByProdId.price);
        } else {
            GetProductPriceName mGetProductPriceName = (GetProductPriceName) mList.get(position);
            // In name mode the whole GetProductPriceName object is handed back to the caller under
            // the "getProductPriceName" key.
            intent.putExtra("getProductPriceName", mGetProductPriceName);
        }

        // RESULT_OK together with the extra is what the caller reads; closing via the backdrop
        // sends no result.
        SendOfferMorePriceActivity.this.setResult(RESULT_OK, intent);
        this.finish();
    }
}
