/*
 * Shows the details of one part, identified by the "prodid" and optional "whid" intent extras, and
 * offers actions on it. getProdInfo posts a product-info request, keeps the first returned row in
 * bean and writes its fields into the text views. The price button starts a two-step chain:
 * getMobileGetProductPriceName fills otherPrices from a price-name table, getProductsInfos fetches
 * the product row into prodMap, and fillPriceData merges the two into mList for the dialog grid.
 * Once mList is filled, later taps reopen the dialog without a request. Screens started with
 * request code 18 trigger a reload when they return data.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.activity.AddShopProduceActivity;
import com.synetec.keepcarhelp.basis_modle.modle.OtherPrice;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.PhotographActivity;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.modle.PartsBean;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.print.BillsAndWifiPrintConnUtils;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.ProdNewPriceAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityPartsDetailsBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity is its own click listener, so every button registered in initView is handled by the
 * switch on view id in onClick.
 */
public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_title;
    TextView tv_more, tv_name, tv_info, tv_stockNums, tv_zaiTuNums, tv_occupyNums, tv_usableNums, tv_retailNums,
            tv_cableShopNums, tv_classify, tv_describe, tv_carType, tv_supply, tv_classify2, tv_barCode, tv_spec,
            tv_feature, tv_brand, tv_adress, tv_grade, tv_measureUnit, tv_stockWarn, tv_remark;

    LinearLayout lr_more, lr_cableShop, lr_shop, lr_compile, lr_barCodePrint, lr_price_search;

    /**
     * First row of the latest successful product-info response; it stays null until one arrives,
     * and the image, edit and shop actions do nothing while it is null.
     */
    PartsBean bean;

    /**
     * onCreate overwrites prodid with the intent extra, which is null if the extra is absent; an
     * empty or null whid makes the stock label use the response-level fqty instead of the row's
     * fqty.
     */
    String prodid = "", whid;
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * Backing list of the price grid adapter; while it is empty, the price button runs the whole
     * request chain, and once filled it only reopens the dialog.
     */
    List<Object> mList = new ArrayList<>();
    ProdNewPriceAdapter prodNewPriceAdapter;
    /**
     * Built lazily on the first call to initNewPriceDialog and reused after that.
     */
    Dialog dialogHandle;
    /**
     * Price entries from the price-name request; fillPriceData overwrites each value whose key
     * also appears in prodMap.
     */
    List<OtherPrice> otherPrices = new ArrayList<>();
    /**
     * Raw first row of the productsAction product-info response, used only as a key lookup for
     * prices.
     */
    private Map prodMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPartsDetailsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_parts_details);
        binding.setPresenter(languagePresenter);
        // Both extras must be read before initView, because initView ends by sending the request
        // that uses them.
        prodid = getIntent().getStringExtra("prodid");
        whid = getIntent().getStringExtra("whid");
        initView();
    }


    public void initView() {
        TextView textView = findViewById(R.id.tv_title);
        textView.setText(languagePresenter.getTextLanguageMessage("配件详情"));
        findViewById(R.id.rl_back).setOnClickListener(this);
        img_title = findViewById(R.id.img_title);
        tv_name = findViewById(R.id.tv_name);
        tv_info = findViewById(R.id.tv_info);
        tv_stockNums = findViewById(R.id.tv_stockNums);
        tv_zaiTuNums = findViewById(R.id.tv_zaiTuNums);
        tv_occupyNums = findViewById(R.id.tv_occupyNums);
        tv_usableNums = findViewById(R.id.tv_usableNums);
        tv_retailNums = findViewById(R.id.tv_retailNums);
        tv_cableShopNums = findViewById(R.id.tv_cableShopNums);
        tv_classify = findViewById(R.id.tv_classify);
        tv_describe = findViewById(R.id.tv_describe);
        tv_carType = findViewById(R.id.tv_carType);
        tv_supply = findViewById(R.id.tv_supply);
        tv_classify2 = findViewById(R.id.tv_classify2);
        tv_barCode = findViewById(R.id.tv_barCode);
        tv_spec = findViewById(R.id.tv_spec);
        tv_feature = findViewById(R.id.tv_feature);
        tv_brand = findViewById(R.id.tv_brand);
        tv_adress = findViewById(R.id.tv_adress);
        tv_grade = findViewById(R.id.tv_grade);
        tv_measureUnit = findViewById(R.id.tv_measureUnit);
        tv_stockWarn = findViewById(R.id.tv_stockWarn);
        tv_remark = findViewById(R.id.tv_remark);
        tv_more = findViewById(R.id.tv_more);
        lr_more = findViewById(R.id.lr_more);
        lr_cableShop = findViewById(R.id.lr_cableShop);
        lr_shop = findViewById(R.id.lr_shop);
        lr_compile = findViewById(R.id.lr_compile);
        lr_barCodePrint = findViewById(R.id.lr_barCodePrint);
        lr_price_search = findViewById(R.id.lr_price_search);
        img_title.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        lr_cableShop.setOnClickListener(this);
        lr_shop.setOnClickListener(this);
        lr_compile.setOnClickListener(this);
        lr_barCodePrint.setOnClickListener(this);
        lr_price_search.setOnClickListener(this);
        // The URL builder and HTTP helpers are set up here because getProdInfo, called at the end
        // of this method, needs them.
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        prodNewPriceAdapter = new ProdNewPriceAdapter(PartsDetailsActivity.this, mList);
        getProdInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新进入页面时刷新配件信息
        getProdInfo();
    }

    @Override
    public void onClick(View v) {
        // Only the image branch and the shop branch set this; the image branch relies on the check
        // after the switch to start it.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_title:
                if (bean != null) {
                    // With a default image, the image screen opens at position 0; with none, the
                    // photograph screen opens, titled with the product name.
                    if (!StringUtil.isEmpty(bean.defaultimage)) {
                        intent = new Intent(PartsDetailsActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", bean.prodid);
                        intent.putExtra("selectPosition", "0");
                    } else if (!StringUtil.isEmpty(bean.defaultimage)) {
                        intent = new Intent(PartsDetailsActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", bean.prodid);
                        intent.putExtra("selectPosition", "0");
                    } else {
                        intent = new Intent(PartsDetailsActivity.this, PhotographActivity.class);
                        intent.putExtra("peiId", bean.prodid);
                        intent.putExtra("biaoTi", bean.prodname);
                    }
                }
                break;
            case R.id.tv_more:
                // The state is read from the label itself: if it matches the localized expand
                // text, the section opens; any other text collapses it and restores that label.
                if (languagePresenter.getTextLanguageMessage("展开更多选项>>").equals(tv_more.getText().toString())) {
                    tv_more.setText(languagePresenter.getTextLanguageMessage("收缩>>"));
                    lr_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setText(languagePresenter.getTextLanguageMessage("展开更多选项>>"));
                    lr_more.setVisibility(View.GONE);
                }
                break;

            case R.id.lr_barCodePrint: //条码打印
                // This uses prodid directly rather than bean, so printing can run before the
                // details have loaded.
                BillsAndWifiPrintConnUtils.getInstence().setAllModleToProdModel(PartsDetailsActivity.this,
                        null, 6, prodid);
                break;
            case R.id.lr_compile://编辑
                if (bean != null) {
                    // The edit screen gets the id, name, stock count and drawing number; request
                    // code 18 makes onActivityResult reload the details when it returns data.
                    Intent intent1 = new Intent(PartsDetailsActivity.this, AddShopProduceActivity.class);
                    intent1.putExtra("id", prodid);
                    intent1.putExtra("name", bean.prodname);
                    intent1.putExtra("stocknum", bean.fqty);
                    intent1.putExtra("tuHao", bean.drawingno);
                    startActivityForResult(intent1, 18);
                }
                break;
            case R.id.lr_price_search:
                // The loading dialog shown here is dismissed by whichever callback ends the
                // two-request chain.
                if (mList != null && mList.size() > 0) {
                    initNewPriceDialog();
                } else {
                    showLoadDialog("加载中...");
                    getMobileGetProductPriceName();
                }
                break;
            case R.id.lr_shop:
                if (bean != null) {
                    intent = new Intent(PartsDetailsActivity.this, PhotographActivity.class);
                    intent.putExtra("peiId", prodid);
                    intent.putExtra("biaoTi", bean.prodname);
                    startActivityForResult(intent, 18);
                }
                break;
        }
        // The shop branch has already started its intent for a result, so excluding it keeps that
        // screen from opening twice.
        if (intent != null && v.getId() != R.id.lr_shop) {
            startActivity(intent);
        }
    }

    /**
     * 获取产品信息
     */
    public void getProdInfo() {
        // Each of the three callbacks below dismisses this dialog, so it closes whether the
        // request errors, fails or succeeds.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(PartsDetailsActivity.this,
                workbenchUrlManage.serRepair_GetSerProductInfo(PartsDetailsActivity.this, prodid, whid)),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        List<PartsBean> list = (List<PartsBean>) result.getPersons("table", PartsBean.class);
                        // fqty is read from the response itself, not from the table row, and is
                        // used only when whid is empty.
                        String fqty = result.getDataFieldValue("fqty");
                        // An empty or missing table returns early, leaving the previous bean and
                        // the views as they were.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        bean = list.get(0);
                        ImageLoaderUtil.loadDefaultPartsImage(bean.defaultimage, img_title);
                        tv_name.setText(bean.prodcode + "  " + bean.prodname);
                        tv_info.setText(bean.drawingno + "  " + bean.fitcarname + "  " + bean.addressname + "  " +
                                bean.spec + "  " + bean.featurecodes);
                        // Example: with no whid and a response fqty of 5, the label reads the
                        // localized 库存数 text followed by ":5" after parseEmpty; with a whid, the
                        // row's own fqty is shown instead.
                        if (StringUtil.isEmpty(whid)) {
                            tv_stockNums.setText(languagePresenter.getTextLanguageMessage("库存数") + ":" +
                                    StringUtil.parseEmpty(fqty));
                        } else {
                            tv_stockNums.setText(languagePresenter.getTextLanguageMessage("库存数") + ":" +
                                    bean.fqty);
                        }

                        // This label shows the cost price fprice; the next two show the retail
                        // price and the e-commerce price.
                        tv_zaiTuNums.setText(languagePresenter.getTextLanguageMessage("成本价") + ":" + bean.fprice);
                        tv_retailNums.setText(languagePresenter.getTextLanguageMessage("零售价") + "：" + bean.retailprice);
                        tv_cableShopNums.setText(languagePresenter.getTextLanguageMessage("电商价") + "：" + bean.xpartsprice);
                        tv_classify.setText(bean.typename);
                        tv_carType.setText(bean.fitcarname);
                        tv_supply.setText(bean.supplyname);
                        tv_barCode.setText(bean.barcode);
                        tv_spec.setText(bean.spec);
                        tv_feature.setText(bean.featurecodes);
                        tv_brand.setText(bean.brandname);
                        tv_adress.setText(bean.addressname);
                        tv_grade.setText(bean.categoryname);
                        tv_measureUnit.setText(StringUtil.parseEmpty(bean.unitname));
                        // Upper limit, lower limit and standard stock share one line, separated by
                        // spaces, each after its localized label.
                        tv_stockWarn.setText(languagePresenter.getTextLanguageMessage("上限") + "：" + bean.upperlimit + " " +
                                languagePresenter.getTextLanguageMessage("下限") + "：" + bean.lowerlimit + " " +
                                languagePresenter.getTextLanguageMessage("标准库存") + "：" + bean.standardnumber);
                        tv_remark.setText(bean.remark);
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null)
                            ToastUtil.showToast(PartsDetailsActivity.this, result.Message);
                    }
                });
    }

    /**
     * First step of the price lookup. It collects every key/value pair from the "table" of price
     * names into otherPrices, then requests the product row that supplies the actual values. When
     * the name request fails, the loading dialog is dismissed.
     */
    private void getMobileGetProductPriceName() {
        CommonBase.mobileGetProductPriceName(this, new CommonBase.BaseResult() {
            @Override
            public void sucess(Object value) {
                ReturnValue returnValue = (ReturnValue) value;
                // A null result ends the chain here: the dialog is dismissed and no product
                // request is sent.
                if (returnValue != null) {
                    // Clearing first means repeated lookups replace the price names instead of
                    // adding duplicates.
                    otherPrices.clear();
                    Map<String, Object> dataTable = returnValue.getDataTableFieldValue2("table");
                    if (dataTable != null) {
                        for (Map.Entry<String, Object> entry : dataTable.entrySet()) {
                            String key = entry.getKey().toString();
                            OtherPrice otherPrice = new OtherPrice(key, entry.getValue().toString());
                            otherPrices.add(otherPrice);
                        }
                    }
                    // The second request runs even when the table was missing, in which case the
                    // dialog opens with an empty list.
                    getProductsInfos();
                } else {
                    dismissLoadDialog();
                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        });
    }

    private void getProductsInfos() {
        // The loading dialog is shown again because this request has its own set of callbacks that
        // dismiss it.
        showLoadDialog("加载中...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(PartsDetailsActivity.this,
                        workbenchUrlManage.productsAction_GetProductInfo(PartsDetailsActivity.this, prodid)), new
                        ResponseCallback() {
                            @Override
                            public void onError(Call call, ReturnValue result) {
                                dismissLoadDialog();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                dismissLoadDialog();
                                List<Map> arrayList = (ArrayList<Map>) result.getPersons("table", Map.class);
                                // Only the first row is used; an empty result closes the loading
                                // dialog without opening the price dialog, and mList stays empty,
                                // so the next tap repeats both requests.
                                if (arrayList != null && arrayList.size() > 0) {
                                    prodMap = arrayList.get(0);
                                    fillPriceData();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                dismissLoadDialog();
                                if (result != null) {
                                    ToastUtil.showToast(PartsDetailsActivity.this, result.Message);
                                }
                            }
                        });
    }

    private void fillPriceData() {
        // Keys are matched exactly. Example: a price with key "p1" and a prodMap containing p1 =
        // 12.5 gets the value "12.5"; keys not in prodMap keep the value from the name request,
        // and a key mapped to null becomes the text "null".
        if (prodMap != null && otherPrices != null) {
            for (OtherPrice price : otherPrices) {
                if (prodMap.containsKey(price.key)) {
                    price.value = String.valueOf(prodMap.get(price.key));
                }
            }
        }
        // mList is cleared before being refilled, so reloading the prices never appends
        // duplicates.
        mList.clear();
        mList.addAll(otherPrices);
        initNewPriceDialog();
    }

    /**
     * 查询其他价格弹框
     */
    public void initNewPriceDialog() {
        // The dialog, its grid and its cancel button are built only once; later calls skip to the
        // show check.
        if (dialogHandle == null) {
            dialogHandle = new Dialog(PartsDetailsActivity.this, com.kernal.smartvision.R.style.Theme_Transparent);
            View view = LayoutInflater.from(PartsDetailsActivity.this).inflate(R.layout.dialog_newprice, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(view);
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
            // Example: on a display 1080 pixels wide, the dialog becomes 972 pixels wide.
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogHandle.getWindow().setAttributes(p);
            GridView gv = view.findViewById(R.id.gv);
            gv.setAdapter(prodNewPriceAdapter);

            TextView cancle = view.findViewById(com.kernal.smartvision.R.id.tv_cancle);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHandle.dismiss();
                }
            });
            // The cancel and title texts are localized only when the dialog is built, not each
            // time it is shown.
            languagePresenter.setTextLanguageToTv(cancle);
            languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_title_bar));
        }
        // isFinishing prevents showing the dialog from a network callback that arrives after the
        // activity has started closing.
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the edit and shop screens use request code 18; a result without data, such as a
        // plain back press, does not trigger a reload.
        if (requestCode == 18 && data != null) {
            getProdInfo();
        }
    }
}
