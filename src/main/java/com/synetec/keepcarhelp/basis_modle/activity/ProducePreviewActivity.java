/*
 * Shows a product preview, loading one product's details from the server into a basic-info block,
 * a parameter section and a list of applicable car models. initData reads the product id and stock
 * number from the launching Intent, and it must run before initView, because initView ends by
 * sending the request that uses the id. initView binds the views and attaches two adapters to
 * lists that start empty. When the request succeeds, setdate fills the text views, appends to
 * those same lists and notifies their adapters. onClick switches between the parameter section and
 * the car-model list.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ShopProductPreviewAdaptModelAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.ShopProductPreviewMoreImageAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//商品预览
public class ProducePreviewActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTitle;
    TextView tvNoCar;
    ImageView ivProduce;
    TextView tvName;
    TextView tvPrice;
    TextView tvOrderCount;
    TextView tvInventory;
    TextView tvInfo;
    TextView tvApplicableModels;
    View viewParameterInfor;
    View viewApplicableModels;
    LinearLayout lyCanshuInfo;
    //参数信息
    TextView tvBianhao;
    TextView tvDrawno;
    TextView tvSpec;
    TextView tvBrand;
    TextView tvClassfic;
    TextView tvProduceAddress;
    TextView tvCategory;
    TextView tvUnit;

    ListView4ScrollView lvAdaptiveModels;

    /**
     * idStr is sent as the request's "pid"; stocknumStr is shown as stock as it came from the
     * Intent, not from the server response.
     */
    String idStr;
    String stocknumStr;

    /**
     * Backing list of extra image URLs for the image adapter; setdate appends to this same object
     * and then notifies the adapter, so the field is never reassigned after initView.
     */
    List<String> moreImageView;
    ShopProductPreviewMoreImageAdapt shopProductPreviewMoreImageAdapt;

    /**
     * Car model names for the applicable-models adapter; onClick uses its size to decide whether
     * the "no car" hint is shown.
     */
    List<String> list;
    ShopProductPreviewAdaptModelAdapt mShopProductPreviewAdaptModelAdapt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_preview);
        // initData runs first so that idStr is set before initView triggers getProductInfo.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null){
            idStr = intent.getStringExtra("id");
            stocknumStr = intent.getStringExtra("stocknum");
        }
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNoCar = (TextView) findViewById(R.id.tv_no_car);
        //基础信息
        ivProduce = (ImageView) findViewById(R.id.iv_produce);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvOrderCount = (TextView) findViewById(R.id.tv_order_count);//已订
        tvInventory = (TextView) findViewById(R.id.tv_inventory);//库存
        ListView mListView = (ListView) findViewById(R.id.lv_more_picture);
        moreImageView = new ArrayList<>();
        // The adapter is created over the empty list now and is filled later by setdate.
        shopProductPreviewMoreImageAdapt = new ShopProductPreviewMoreImageAdapt(this,moreImageView);
        mListView.setAdapter(shopProductPreviewMoreImageAdapt);
        //参数信息
        tvInfo = (TextView) findViewById(R.id.tv_parameter_infor);
        tvInfo.setOnClickListener(this);
        viewParameterInfor = findViewById(R.id.view_parameter_infor);
        lyCanshuInfo = (LinearLayout) findViewById(R.id.ly_canshu_info);
        tvBianhao = (TextView) findViewById(R.id.tv_bianhao);//原厂代码
        tvDrawno = (TextView) findViewById(R.id.tv_drawno);//图号
        tvSpec = (TextView) findViewById(R.id.tv_spec);//规格
        tvBrand = (TextView) findViewById(R.id.tv_brand);//品牌
        tvClassfic = (TextView) findViewById(R.id.tv_classfic);//车型
        tvProduceAddress = (TextView) findViewById(R.id.tv_produce_address);//产地
        tvCategory = (TextView) findViewById(R.id.tv_category);//分类
        tvUnit = (TextView) findViewById(R.id.tv_unit);//单位
        //适用车型
        tvApplicableModels = (TextView) findViewById(R.id.tv_applicable_models);
        tvApplicableModels.setOnClickListener(this);
        viewApplicableModels = findViewById(R.id.view_applicable_models);
        lvAdaptiveModels = (ListView4ScrollView) findViewById(R.id.lv_adaptive_models);
        list = new ArrayList<>();
        mShopProductPreviewAdaptModelAdapt = new ShopProductPreviewAdaptModelAdapt(this,list);
        lvAdaptiveModels.setAdapter(mShopProductPreviewAdaptModelAdapt);
        // The request is sent last, so every view and both adapters exist before the callback can
        // reach setdate.
        getProductInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_parameter_infor://参数信息
                // Choosing the parameter tab always hides the "no car" hint, whatever the model
                // list holds.
                tvNoCar.setVisibility(View.GONE);
                tvInfo.setTextColor(getResources().getColor(R.color.yellow_color));
                tvApplicableModels.setTextColor(getResources().getColor(R.color.huise_color));
                viewApplicableModels.setVisibility(View.INVISIBLE);
                viewParameterInfor.setVisibility(View.VISIBLE);
                lyCanshuInfo.setVisibility(View.VISIBLE);
                lvAdaptiveModels.setVisibility(View.GONE);
                break;
            case R.id.tv_applicable_models://适用车型
                tvInfo.setTextColor(getResources().getColor(R.color.huise_color));
                tvApplicableModels.setTextColor(getResources().getColor(R.color.yellow_color));
                viewApplicableModels.setVisibility(View.VISIBLE);
                viewParameterInfor.setVisibility(View.INVISIBLE);
                lyCanshuInfo.setVisibility(View.GONE);
                lvAdaptiveModels.setVisibility(View.VISIBLE);
                // The list is empty if the response has not arrived yet or if defaultcarname was
                // empty, and in both cases the hint is shown in place of the list.
                if(list.size() == 0){
                    tvNoCar.setVisibility(View.VISIBLE);
                }else{
                    tvNoCar.setVisibility(View.GONE);
                }
                break;
        }
    }

    protected void getProductInfo() {
        // Without a logged-in user a toast is shown and no request is sent, so the screen keeps
        // its layout defaults.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }

        Param param = new Param("ProductsAction.GetProductInfo");
        new BaseUrlManage().addUserInformation(param, this);
        param.setParameter("pid", idStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                // Only the first row of the "table" result is used; a null or empty result leaves
                // the screen unchanged.
                List list = result.getPersons("table", ProduceInfo.class);
                if (list != null && list.size() > 0) {
                    ProduceInfo proInfo = (ProduceInfo) list.get(0);
                    setdate(proInfo);
                }
            }
            @Override
            public void onFailure(ReturnValue result) {
                // Failure shows the server's message, while onError does nothing visible.
                ToastUtil.showToast(ProducePreviewActivity.this, result.Message);
            }
            @Override
            public void onError(Call call, ReturnValue result) {
            }
        });
    }
    /*默认信息*/
    public  void setdate(ProduceInfo proInfo){
        tvTitle.setText(proInfo.name);

        if(!StringUtil.isEmpty(proInfo.defaultimage)){
            ImageLoaderUtil.loadDefaultImage(proInfo.defaultimage,ivProduce);
        }
        tvName.setText(proInfo.name);
        tvPrice.setText(proInfo.retailprice);
        // The ordered count is always shown as "1" and is not taken from proInfo.
        tvOrderCount.setText("1");
        tvInventory.setText("库存:"+stocknumStr);
        tvBianhao.setText(proInfo.code);
        tvDrawno.setText(proInfo.drawingno);
        tvSpec.setText(proInfo.spec);
        tvBrand.setText(proInfo.brandname);
        tvClassfic.setText(proInfo.typename);
        tvProduceAddress.setText(proInfo.addressname);
        tvCategory.setText(proInfo.categoryname);
        tvUnit.setText(proInfo.unitname);
        //适用车型
        if(!StringUtil.isEmpty(proInfo.defaultcarname)){
            String[] spl=proInfo.defaultcarname.split(",");
            if(null!=spl&&spl.length>0){
                for (String newsModels : spl) {
                    list.add(newsModels);
                }
            }
            // notifyDataSetChanged is needed because the list was changed in place after it was
            // handed to the adapter.
            mShopProductPreviewAdaptModelAdapt.notifyDataSetChanged();
        }
        //多张商品图片
        if(!StringUtil.isEmpty(proInfo.imgurls)){
            String[] spl=proInfo.imgurls.split(",");
            if(null!=spl&&spl.length>0){
                for (String newsModels : spl) {
                    moreImageView.add(newsModels);
                }
            }
            shopProductPreviewMoreImageAdapt.notifyDataSetChanged();
        }
    }
}
