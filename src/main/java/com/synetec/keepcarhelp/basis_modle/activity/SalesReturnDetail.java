/*
 * Loads and shows one sales return. onCreate reads the id extra, binds the header views, and gives
 * a ReturnDetailAdapt an empty list. getOrderDetail then posts OrderManageAction.GetOrderDetail
 * with the user's ids, doctype "RR" and that id. On success, the first row of table "main" fills
 * the number, customer and amount, and table "body" replaces the rows of the list the adapter
 * shares. Every callback closes the loading dialog.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ReturnDetailAdapt;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One sales return (doctype "RR", extra "id"): its number, customer, amount and returned
 * products.
 */
public class SalesReturnDetail extends BaseActivity implements View.OnClickListener {
    String midStr;
    TextView tvDocno, tvCustomer, tvAmount;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place; assigning a new
     * list would not reach the adapter.
     */
    List<Map<String, Object>> mList;
    ReturnDetailAdapt mAdapt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return_detail);
        midStr = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_title)).setText("销售退货单");
        findViewById(R.id.rl_back).setOnClickListener(this);
        tvDocno = (TextView) findViewById(R.id.tv_docno);
        tvCustomer = (TextView) findViewById(R.id.tv_customer);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        ListView lvProduce = (ListView) findViewById(R.id.lv_produce);
        mList = new ArrayList<>();
        mAdapt = new ReturnDetailAdapt(this, mList);
        lvProduce.setAdapter(mAdapt);
        getOrderDetail();
    }

    private void getOrderDetail() {
        Param param = new Param("OrderManageAction.GetOrderDetail");
        // Adds the user information to the request first; the fields of this action are set after
        // it.
        new BaseUrlManage().addUserInformation(param, this);
        param.setParameter("userId", BaseApplication.getInstance().userBean.userid);
        param.setParameter("vendorxpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("doctype", "RR");
        param.setParameter("id", midStr);
        // The loading dialog stays up until one of the three callbacks closes it.
        showLoadDialog(getString(R.string.wait));
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<Map<String, Object>> mainList = result.getDataTableFieldValue("main");
                List<Map<String, Object>> bodyList = result.getDataTableFieldValue("body");
                // Only the first row of main is read; a missing or empty main leaves the header
                // texts unchanged.
                if (mainList != null && mainList.size() > 0) {
                    Map<String, Object> map = mainList.get(0);
                    tvDocno.setText(StringUtil.getMapValue(map, "docno"));
                    tvCustomer.setText(StringUtil.getMapValue(map, "customername"));
                    // The amount gets a full-width yuan sign in front, e.g. tlamt 120.5 shows as
                    // ￥120.5.
                    tvAmount.setText("￥" + StringUtil.getMapValue(map, "tlamt"));
                }
                // Clearing before adding keeps rows from piling up if the detail is loaded again;
                // a missing body leaves the list empty.
                mList.clear();
                if (bodyList != null) {
                    mList.addAll(bodyList);
                }
                mAdapt.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // A failed request shows the server's Message; onError only closes the dialog and
                // shows nothing.
                ToastUtil.showToast(SalesReturnDetail.this, result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
