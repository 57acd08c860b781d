/*
 * Shows stock and supplier offers for one part and lets the user pick several before returning the
 * picks to the caller. The caller passes the part details and a Serializable Workbench_prodModle
 * whose mList_prodServiceMoreModles holds the current picks and is edited in place. A first EPC
 * request fills the OE number, market price and the comma-joined drawing numbers; its callbacks
 * then start serRepair_GetProductsByEPC, which fills the two lists and re-ticks rows that are
 * already picked. Tapping a row toggles its isCheck flag and adds it to or removes it from the
 * shared pick list. Both back routes stamp prodId on every pick and return the list, prodId, OE
 * and guideprice with RESULT_OK.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.modle.ProdServiceMoreModle;
import com.synetec.keepcarhelp.modle.Workbench_prodModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.RepertoryAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.SupplierAdapter;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Handles the two buttons itself and serves as the item listener for both list views, telling them
 * apart by the parent view.
 */
public class JoinCarProdMoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    RelativeLayout rl_back;
    private OkHttpManage okHttpManage;
    private WorkbenchUrlManage workbenchUrlManage;
    private RequestManage requestManage;
    TextView tv_repertory, tv_repertoryNull, tv_storeNull, tv_store;
    TextView tv_companyName, tv_companyMoney, tv_companyNameInfo, tv_companyMoneyInfo;
    ImageView img_title;
    TextView tv_searchOther;
    Workbench_prodModle workbench_prodModle;
    ListView4ScrollView lv_repertory, lv_supplier;
    RepertoryAdapter repertoryAdapter;
    /**
     * Both lists below hold ProdServiceMoreModle objects, typed as Object so the adapters can take
     * them; onItemClick and setAllSelect cast them back.
     */
    SupplierAdapter supplierAdapter;
    //    库存
    List<Object> mListRepertory = new ArrayList<>();
    //    商家店铺
    List<Object> mListSupplier = new ArrayList<>();
    //顶层配件名称
    public String proName = "";
    /**
     * Sent with proName to the product-info request when bom_table_suffix is empty.
     */
    public String uuid = "";
    //适配
    public String bullet = "";
    //配件id
    public String prodId = "";
    //    图片
    public String pic = "";
    /**
     * A non-empty value here makes initView take the price request that uses the bom and category
     * fields below instead of the uuid-based info request.
     */
    public String bom_table_suffix = "";
    public String bom_main_key_uuid = "";

    public String oeId = "";
    public String vehicleId = "";
    public String IsJYEPCData = "";
    public String brandId = "";
    public String category_code = "";
    public String category_name = "";
    public String GroupCode = "";
    /**
     * Read from the extras with a default of 0.
     */
    int tag;
    /**
     * Comma-joined refdrawingno values from the first request, sent to the stock and supplier
     * query; it stays empty if that request failed or returned no rows.
     */
    String drawingNo = "";
    /**
     * Returned to the caller under the key "Drowingno".
     */
    String OE = "";
    /**
     * Returned to the caller under the key "SalePrice".
     */
    String guideprice = "";

    /**
     * Snapshot of the id and prodid pairs picked when the screen opened, used to give a re-picked
     * row back its earlier id.
     */
    public List<ProdServiceMoreModle> mListProdId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_join_car_prod_more);
        super.onCreate(savedInstanceState);
        tag = getIntent().getIntExtra("tag", 0);
        proName = getIntent().getStringExtra("proName");
        uuid = getIntent().getStringExtra("uuid");
        bullet = getIntent().getStringExtra("bullet");
        prodId = getIntent().getStringExtra("prodId");
        pic = getIntent().getStringExtra("pic");
        bom_table_suffix = getIntent().getStringExtra("bom_table_suffix");
        bom_main_key_uuid = getIntent().getStringExtra("bom_main_key_uuid");
        oeId = getIntent().getStringExtra("oeId");
        vehicleId = getIntent().getStringExtra("vehicleId");
        IsJYEPCData = getIntent().getStringExtra("IsJYEPCData");
        brandId = getIntent().getStringExtra("brandId");
        category_code = getIntent().getStringExtra("category_code");
        category_name = getIntent().getStringExtra("category_name");
        GroupCode = getIntent().getStringExtra("GroupCode");
        // The caller must supply this extra; the loop below and every later handler dereference it
        // without a null check.
        workbench_prodModle = (Workbench_prodModle) getIntent().getSerializableExtra("workbench_prodModle");
        setActivityTitle(proName);
        // Copies only id and prodid into new objects, so removing entries from the shared pick
        // list later does not lose the ids known at entry.
        for (int i = 0; i < workbench_prodModle.mList_prodServiceMoreModles.size(); i++) {
            ProdServiceMoreModle prodServiceMoreModle = new ProdServiceMoreModle();
            prodServiceMoreModle.id = workbench_prodModle.mList_prodServiceMoreModles.get(i).id;
            prodServiceMoreModle.prodid = workbench_prodModle.mList_prodServiceMoreModles.get(i).prodid;
            mListProdId.add(prodServiceMoreModle);
        }
        initView();
    }

    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        img_title = findViewById(R.id.img_title);
        tv_companyName = findViewById(R.id.tv_companyName);
        tv_companyNameInfo = findViewById(R.id.tv_companyNameInfo);
        tv_companyMoney = findViewById(R.id.tv_companyMoney);
        tv_companyMoneyInfo = findViewById(R.id.tv_companyMoneyInfo);
        tv_repertory = findViewById(R.id.tv_repertory);
        tv_store = findViewById(R.id.tv_store);
        tv_repertoryNull = findViewById(R.id.tv_repertoryNull);
        tv_storeNull = findViewById(R.id.tv_storeNull);
        tv_searchOther = findViewById(R.id.tv_searchOther);
        tv_searchOther.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        lv_repertory = findViewById(R.id.lv_repertory);
        lv_supplier = findViewById(R.id.lv_store);
        lv_repertory.setOnItemClickListener(this);
        lv_supplier.setOnItemClickListener(this);
        repertoryAdapter = new RepertoryAdapter(this, mListRepertory);
        supplierAdapter = new SupplierAdapter(this, mListSupplier);
        lv_repertory.setAdapter(repertoryAdapter);
        lv_supplier.setAdapter(supplierAdapter);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        tv_store.setText(BaseApplication.getInstance().userBean.vendorname);
        // Exactly one of the two first requests runs, and each one goes on to the stock and
        // supplier query from its callbacks.
        if (!StringUtil.isEmpty(bom_table_suffix)) {
            ePCSearchAction_GetJYEpcProducPrice();
        } else {
            getbom_tableDatas();
        }
        ImageLoaderUtil.loadDefaultImage(pic, img_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                Intent intent = new Intent();
                // Every entry gets the screen's prodId, including rows picked here, whose own
                // prodid field is separate and unchanged.
                for (int i = 0; i < workbench_prodModle.mList_prodServiceMoreModles.size(); i++) {
                    workbench_prodModle.mList_prodServiceMoreModles.get(i).prodId = prodId;
                }
                // The cast only works if the list implementation delivered by the extra is
                // Serializable; an ArrayList is.
                intent.putExtra("mList_prodServiceMoreModles", (Serializable) workbench_prodModle.mList_prodServiceMoreModles);
                intent.putExtra("prodId", prodId);
                intent.putExtra("Drowingno", OE);
                intent.putExtra("SalePrice", guideprice);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_searchOther:
                // This button only hides itself and starts no other search.
                tv_searchOther.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Mirrors the rl_back branch, so the system back key returns the same result instead of a
     * cancelled one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        for (int i = 0; i < workbench_prodModle.mList_prodServiceMoreModles.size(); i++) {
            workbench_prodModle.mList_prodServiceMoreModles.get(i).prodId = prodId;
        }
        intent.putExtra("mList_prodServiceMoreModles", (Serializable) workbench_prodModle.mList_prodServiceMoreModles);
        intent.putExtra("prodId", prodId);
        intent.putExtra("Drowingno", OE);
        intent.putExtra("SalePrice", guideprice);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // Both branches follow the same toggle logic and differ only in the source list, the
        // it_supply value and the adapter they refresh.
        if (parent == lv_repertory) {
            ProdServiceMoreModle prodServiceMoreModle = (ProdServiceMoreModle) mListRepertory.get(position);
            if (prodServiceMoreModle.isCheck == true) {
                prodServiceMoreModle.isCheck = false;
                // Walks backwards so that remove(i) does not shift an unvisited entry into the
                // current index, and removes every entry with this prodid, duplicates included.
                for (int i = workbench_prodModle.mList_prodServiceMoreModles.size() - 1; i >= 0; i--) {
                    if (StringUtil.isSame(workbench_prodModle.mList_prodServiceMoreModles.get(i).prodid, prodServiceMoreModle.prodid)) {
                        workbench_prodModle.mList_prodServiceMoreModles.remove(i);
                    }
                }
            } else {
                prodServiceMoreModle.isCheck = true;
                // If the same prodid was picked at entry, the saved id replaces the server id;
                // when several snapshot entries match, the last one wins.
                for (int i = 0; i < mListProdId.size(); i++) {
                    if (StringUtil.isSame(prodServiceMoreModle.prodid, mListProdId.get(i).prodid)) {
                        prodServiceMoreModle.id = mListProdId.get(i).id;
                    }
                }
                // it_supply marks where the pick came from: 0 for a stock row, 1 for a supplier
                // row.
                prodServiceMoreModle.it_supply = 0;
                // Adds the row object itself, not a copy, so the pick list and the list view share
                // this instance and its isCheck flag.
                workbench_prodModle.mList_prodServiceMoreModles.add(prodServiceMoreModle);
            }
            repertoryAdapter.notifyDataSetChanged();
        } else if (parent == lv_supplier) {
            ProdServiceMoreModle prodServiceMoreModle = (ProdServiceMoreModle) mListSupplier.get(position);
            if (prodServiceMoreModle.isCheck == true) {
                prodServiceMoreModle.isCheck = false;
                for (int i = workbench_prodModle.mList_prodServiceMoreModles.size() - 1; i >= 0; i--) {
                    if (StringUtil.isSame(workbench_prodModle.mList_prodServiceMoreModles.get(i).prodid, prodServiceMoreModle.prodid)) {
                        workbench_prodModle.mList_prodServiceMoreModles.remove(i);
                    }
                }
            } else {
                prodServiceMoreModle.isCheck = true;
                for (int i = 0; i < mListProdId.size(); i++) {
                    if (StringUtil.isSame(prodServiceMoreModle.prodid, mListProdId.get(i).prodid)) {
                        prodServiceMoreModle.id = mListProdId.get(i).id;
                    }
                }
                prodServiceMoreModle.it_supply = 1;
                workbench_prodModle.mList_prodServiceMoreModles.add(prodServiceMoreModle);
            }
            supplierAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Needs drawingNo to be set first, which is why only the first requests' callbacks call it;
     * the company, chain, rent and parts ids come from the logged-in user.
     */
    public void serRepair_GetProductsByEPC() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(JoinCarProdMoreActivity.this, requestManage.postRequest(JoinCarProdMoreActivity.this, workbenchUrlManage.serRepair_GetProductsByEPC(JoinCarProdMoreActivity.this,
                BaseApplication.getInstance().userBean.xpartscompanyid,
                BaseApplication.getInstance().userBean.vendorchainid,
                BaseApplication.getInstance().userBean.vendorrentid,
                BaseApplication.getInstance().userBean.vendorxpartsid,
                proName, bullet, drawingNo)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // A null result skips the list update, but setAllSelect still runs over whatever
                // the lists already hold.
                if (result != null) {
                    List<ProdServiceMoreModle> prodServiceMoreModles_1 = result.getPersons("stockList", ProdServiceMoreModle.class);
                    List<ProdServiceMoreModle> prodServiceMoreModles_2 = result.getPersons("productList", ProdServiceMoreModle.class);
                    // A missing list in the response leaves the old rows in place rather than
                    // clearing them.
                    if (prodServiceMoreModles_1 != null) {
                        mListRepertory.clear();
                        mListRepertory.addAll(prodServiceMoreModles_1);
                    }
                    if (prodServiceMoreModles_2 != null) {
                        mListSupplier.clear();
                        mListSupplier.addAll(prodServiceMoreModles_2);
                    }
                    // The lists are never null, so only the size test matters; the empty label is
                    // made visible here and never hidden again.
                    if (mListRepertory != null && mListRepertory.size() == 0) {
                        tv_repertoryNull.setVisibility(View.VISIBLE);
                    }
                    if (mListSupplier != null && mListSupplier.size() == 0) {
                        tv_storeNull.setVisibility(View.VISIBLE);
                    }
                    repertoryAdapter.notifyDataSetChanged();
                    supplierAdapter.notifyDataSetChanged();
                }
                // Runs after the lists are filled, so rows picked before this screen opened appear
                // ticked.
                setAllSelect();
            }

            // Unlike onError, a business failure clears both lists and shows both empty labels,
            // but only when a result object came back.
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {

                    ToastUtil.showToast(JoinCarProdMoreActivity.this, result.Message);
                    mListRepertory.clear();
                    mListSupplier.clear();
                    if (mListRepertory != null && mListRepertory.size() == 0) {
                        tv_repertoryNull.setVisibility(View.VISIBLE);
                    }
                    if (mListSupplier != null && mListSupplier.size() == 0) {
                        tv_storeNull.setVisibility(View.VISIBLE);
                    }
                    repertoryAdapter.notifyDataSetChanged();
                    supplierAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets isCheck on every stock or supplier row whose prodid matches any pick; it never clears
     * flags. For picks A and B, stock rows A and C and supplier row B, rows A and B end up ticked
     * and C keeps its flag.
     */
    public void setAllSelect() {
        // With no picks there is nothing to match, so the adapters are not refreshed either.
        if (workbench_prodModle.mList_prodServiceMoreModles.size() == 0) {
            return;
        }
        for (int i = 0; i < workbench_prodModle.mList_prodServiceMoreModles.size(); i++) {
            for (int j = 0; j < mListRepertory.size(); j++) {
                ProdServiceMoreModle prodServiceMoreModle = (ProdServiceMoreModle) mListRepertory.get(j);
                if (StringUtil.isSame(workbench_prodModle.mList_prodServiceMoreModles.get(i).prodid, prodServiceMoreModle.prodid)) {
                    prodServiceMoreModle.isCheck = true;
                }
            }
            for (int j = 0; j < mListSupplier.size(); j++) {
                ProdServiceMoreModle prodServiceMoreModle = (ProdServiceMoreModle) mListSupplier.get(j);
                if (StringUtil.isSame(workbench_prodModle.mList_prodServiceMoreModles.get(i).prodid, prodServiceMoreModle.prodid)) {
                    prodServiceMoreModle.isCheck = true;
                }

            }
            // The refresh runs once for each pick, inside the outer loop, rather than once at the
            // end.
            repertoryAdapter.notifyDataSetChanged();
            supplierAdapter.notifyDataSetChanged();
        }

    }

    //获取原厂OE、市场价和图号,再查询库存与商家
    public void getbom_tableDatas() {
        showLoadDialog("正在加载,请稍后...");
        // Looks the part up by uuid and proName; the first row of the returned table supplies the
        // OE and the market price.
        okHttpManage.execRequest(JoinCarProdMoreActivity.this, requestManage.postEPCRequest(workbenchUrlManage.ePCSearchAction_GetJYEPCProductsInfo(JoinCarProdMoreActivity.this, uuid, proName)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    List<Map<String, Object>> mapList = result.getDataTableFieldValue("table");
                    // An empty table leaves OE, guideprice and drawingNo at their previous values,
                    // which start empty.
                    if (mapList == null || mapList.size() == 0) {
                        tv_companyName.setText("原厂OE: 暂无数据");
                        tv_companyMoney.setText("市场价: 暂无数据");
                    } else {
                        // Here the OE comes from the "oe" column, whereas the price request uses
                        // the first row's refdrawingno.
                        OE = StringUtil.parseEmpty(mapList.get(0).get("oe") != null ? mapList.get(0).get("oe").toString() : "");
                        guideprice = StringUtil.parseEmpty(mapList.get(0).get("guideprice") != null ? mapList.get(0).get("guideprice").toString() : "");
                        tv_companyName.setText("原厂OE: " + OE);
                        tv_companyMoney.setText("市场价: " + guideprice);
                        StringBuffer stringBuffer = new StringBuffer();
                        // Appends each row's drawing number and a comma, with a null value adding
                        // just the comma: rows "X1", null and "X2" give "X1,,X2," and then
                        // "X1,,X2" after the trim below.
                        for (int i = 0; i < mapList.size(); i++) {
                            stringBuffer.append(StringUtil.parseEmpty((mapList.get(i).get("refdrawingno") != null ? mapList.get(i).get("refdrawingno").toString() : "")));
                            stringBuffer.append(",");
                        }
                        String joinedDrawingNos = "";
                        // A non-empty table always leaves at least one comma, so the trim always
                        // runs; a single row with a null drawing number gives "," and trims to "".
                        if (!StringUtil.isEmpty(stringBuffer.toString())) {
                            joinedDrawingNos = stringBuffer.substring(0, stringBuffer.length() - 1);
                        }
                        drawingNo = joinedDrawingNos;
                    }
                    // Starts the stock and supplier query only when a result arrived; onError ends
                    // the chain, so both lists stay empty and their empty labels stay hidden.
                    serRepair_GetProductsByEPC();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // Still queries stock and suppliers, using whatever drawingNo already holds, which
                // starts empty.
                serRepair_GetProductsByEPC();
                tv_companyName.setText("原厂OE: 暂无数据");
                tv_companyMoney.setText("市场价: 暂无数据");
            }
        });
    }

    /**
     * Uses the bom and category fields passed by the caller; both the drawing numbers and the
     * price come from the returned table.
     */
    public void ePCSearchAction_GetJYEpcProducPrice() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(JoinCarProdMoreActivity.this, requestManage.postEPCRequest(workbenchUrlManage.ePCSearchAction_GetJYEpcProducPrice(
                JoinCarProdMoreActivity.this, oeId, brandId, vehicleId, bom_table_suffix, bom_main_key_uuid, category_code, category_name, IsJYEPCData)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    List<Map<String, Object>> mapList = result.getDataTableFieldValue("table");
                    StringBuffer stringBuffer = new StringBuffer();
                    // Builds drawingNo the same way as getbom_tableDatas: join each row's
                    // refdrawingno with commas, then drop the trailing comma.
                    if (mapList != null && mapList.size() != 0) {
                        for (int i = 0; i < mapList.size(); i++) {
                            stringBuffer.append(StringUtil.parseEmpty((mapList.get(i).get("refdrawingno") != null ? mapList.get(i).get("refdrawingno").toString() : "")));
                            stringBuffer.append(",");
                        }
                        String joinedDrawingNos = "";
                        if (!StringUtil.isEmpty(stringBuffer.toString())) {
                            joinedDrawingNos = stringBuffer.substring(0, stringBuffer.length() - 1);
                        }
                        drawingNo = joinedDrawingNos;
                    }
                    if (mapList != null && mapList.size() != 0) {
                        guideprice = StringUtil.parseEmpty((mapList.get(0).get("guideprice") != null ? mapList.get(0).get("guideprice").toString() : ""));
                        // The OE shown and returned here is the first row's refdrawingno, so
                        // drawingNo always begins with this value.
                        OE = StringUtil.parseEmpty((mapList.get(0).get("refdrawingno") != null ? mapList.get(0).get("refdrawingno").toString() : ""));
                        tv_companyName.setText("原厂OE: " + OE);
                        tv_companyMoney.setText("市场价: " + guideprice);
                    } else {
                        tv_companyName.setText("原厂OE: 暂无数据");
                        tv_companyMoney.setText("市场价: 暂无数据");
                    }

                }
                // Unlike getbom_tableDatas, this runs even when the result is null, so the stock
                // and supplier query still starts with the old drawingNo.
                serRepair_GetProductsByEPC();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                tv_companyName.setText("原厂OE: 暂无数据");
                tv_companyMoney.setText("市场价: 暂无数据");
                // A failed price lookup still leads to the stock and supplier query, with
                // drawingNo left at its previous value.
                serRepair_GetProductsByEPC();
            }
        });
    }

}
