/*
 * Shows paged search results for matching parts, built from criteria passed in the fragment
 * arguments and priced by the price field the host activity names. onRefresh sets page to 1 and
 * onLoadMore advances it; both call getProductPriceName, which posts GetSaleOrderProductList with
 * 10 rows per page. The callbacks drop any response whose page no longer matches, and otherwise
 * replace or append the raw row maps. Tapping a row fills realProducts from its map and marks it
 * selected in the adapter. sendMorePrice records a product id and opens a price-level picker
 * through the host with code 99; a result that reaches onActivityResult stores the chosen field
 * for that id in the adapter's map.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.FittingMatchingActivity;
import com.synetec.keepcarhelp.basis_modle.activity.SendOfferMorePriceActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.MatchListAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.GetProductPriceName;
import com.synetec.keepcarhelp.basis_modle.modle.RelateProducts;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/***********************************************
 * 文件名 :MatchListFragment
 * 模块描述 : 配件匹配
 ***********************************************/
public class MatchListFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Assigned by a plain cast in onAttach, so any other host type throws ClassCastException
     * there.
     */
    FittingMatchingActivity mActivity;

    XListView lvMatcheList;
    /**
     * Holds the Map<String, Object> rows from the response, typed as Object; onItemClick casts
     * them back.
     */
    List<Object> mList;
    MatchListAdapt matchListAdapt;
    RelativeLayout rlFirstLoad, rlLoad, rlClick;

    /**
     * This is 1-based; it is stepped back when a later page errors, fails or comes back empty.
     */
    int page = 1;

    String mCarIdStr, mSupperName;
    String codeStr,
            drawNoStr,
            prodnameStr,
            prodcodeStr,
            carModelStr,
            specialStr,
            adddreStr,
            whidStr,
            whidNameStr,
            verdoridStr,
            fieldStr;
    /**
     * Set by sendMorePrice and used by onActivityResult as the key for the returned price field.
     */
    String selectProdidStr; //正在选择的产品ID
    /**
     * Rebuilt on each row tap from that row's map.
     */
    public RelateProducts realProducts;
    boolean isCheck;// 对应请求参数 iszeroqty

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FittingMatchingActivity) activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before inflation, so every criterion is read before onBindView sends the
        // first request; getArguments() must be non-null.
        initData();
        return inflater.inflate(R.layout.fragment_matche_list, null);
    }

    @Override
    protected void onBindView(View view) {
        initView(view);
        onRefresh();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Any key missing from the arguments leaves its field null.
        codeStr = bundle.getString("codeStr");
        drawNoStr = bundle.getString("drawNoStr");
        prodnameStr = bundle.getString("prodnameStr");
        prodcodeStr = bundle.getString("prodcodeStr");
        carModelStr = bundle.getString("carModelStr");
        mCarIdStr = bundle.getString("mCarIdStr");
        specialStr = bundle.getString("specialStr");
        adddreStr = bundle.getString("adddreStr");
        whidStr = bundle.getString("whidStr");
        whidNameStr = bundle.getString("whidNameStr");

        verdoridStr = bundle.getString("verdoridStr");
        mSupperName = bundle.getString("mSupperName");
        fieldStr = bundle.getString("fieldStr");

        isCheck = bundle.getBoolean("isCheck", false);
    }

    private void initView(View view) {
        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        lvMatcheList = (XListView) view.findViewById(R.id.lv_matche_list);

        lvMatcheList.setPullRefreshEnable(true);
        lvMatcheList.setPullLoadEnable(true);
        lvMatcheList.setXListViewListener(this);

        mList = new ArrayList<Object>();
        // The adapter's price key is the host's fieldStr in lowercase, or "xpartsprice" when that
        // is empty; this uses the activity's field, not the fieldStr argument.
        if (StringUtil.isEmpty(mActivity.fieldStr)) {
            matchListAdapt = new MatchListAdapt(mActivity, mList, this, "xpartsprice");
        } else {
            matchListAdapt = new MatchListAdapt(mActivity, mList, this, mActivity.fieldStr.toLowerCase());
        }
        lvMatcheList.setAdapter(matchListAdapt);
        lvMatcheList.setOnItemClickListener(this);
    }

    protected void getProductPriceName() {
        Param param = new Param("GetSaleOrderProductList");
        new BaseUrlManage().addUserInformation(param, ctx);

        param.setParameter("orderby", "");
        param.setParameter("verdorid", verdoridStr);

        param.setParameter("prodcode", codeStr);
        param.setParameter("drawingno", drawNoStr);
        param.setParameter("prodname", prodnameStr);

        param.setParameter("fitcar", carModelStr);
        param.setParameter("fitcarid", mCarIdStr);
        param.setParameter("addressname", adddreStr);
        param.setParameter("whid", whidStr);
        param.setPager(page, 10);

        // iszeroqty is 1 when isCheck is true and 0 otherwise.
        if (isCheck == true) {
            param.setParameter("iszeroqty", 1);
        } else {
            param.setParameter("iszeroqty", 0);
        }
        // The price level sent here comes from the fieldStr argument, not from the host's
        // fieldStr.
        param.setParameter("priceLeve", fieldStr);// 价格档
        // Captures the page this request is for; each callback returns early once page has moved
        // on. For example, if load-more reaches page 3 and a refresh resets to 1 before page 3
        // answers, reqPage 3 differs from 1 and that stale reply is dropped.
        final int reqPage = page;
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, param), new ResponseCallback() {

            // 请求出错
            @Override
            public void onError(Call call, ReturnValue result) {
                if (reqPage != page) {
                    return;
                }

                rlFirstLoad.setVisibility(View.GONE);
                onLoad();

                // On page 1, an error empties the list and passes -1 to setResult; on a later page
                // it keeps the loaded rows and steps page back.
                if (page == 1) {
                    mList.clear();
                    matchListAdapt.notifyDataSetChanged();
                    lvMatcheList.setResult(-1);
                } else {
                    page--;
                }
                lvMatcheList.stopLoadMore();
            }

            // 这个是成功以后的回调
            @Override
            public void onSuccess(ReturnValue result) {
                if (reqPage != page) {
                    return;
                }
                rlFirstLoad.setVisibility(View.GONE);
                onLoad();
                // The rows stay raw maps and are added to mList directly; onItemClick and the
                // adapter read values from them by key.
                List<Map<String, Object>> jPartsList = result.getDataTableFieldValue("table");

                if (jPartsList != null && jPartsList.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    // setResult receives the number of rows on this page.
                    lvMatcheList.setResult(jPartsList.size());
                    lvMatcheList.stopLoadMore();
                    mList.addAll(jPartsList);
                    matchListAdapt.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list and passes -1 to setResult. An empty
                    // later page steps the page counter back.
                    if (page == 1) {
                        mList.clear();
                        matchListAdapt.notifyDataSetChanged();
                        lvMatcheList.setResult(-1);
                    } else {
                        page--;
                    }
                    lvMatcheList.stopLoadMore();
                }

            }

            // 请求失败,提示错误消息
            @Override
            public void onFailure(ReturnValue result) {
                if (reqPage != page) {
                    return;
                }

                rlFirstLoad.setVisibility(View.GONE);
                onLoad();

                // A failure shows the server's message before the same page handling as onError.
                ToastUtil.showToast(mActivity, result.Message);
                if (page == 1) {
                    mList.clear();
                    matchListAdapt.notifyDataSetChanged();
                    lvMatcheList.setResult(-1);
                } else {
                    page--;
                }
                lvMatcheList.stopLoadMore();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                this.onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * onLoad : 停止刷新
     **/
    private void onLoad() {
        // Ends only the pull-to-refresh state; load-more is stopped in the callbacks.
        lvMatcheList.stopRefresh();
    }

    // 数据获取,刷新
    @Override
    public void onRefresh() {
        // A page of 1 makes the callbacks replace the rows and lets responses for older pages be
        // ignored.
        page = 1;
        getProductPriceName();
    }

    // 加载下一页
    @Override
    public void onLoadMore() {
        // Advanced before the request; the callbacks undo this if the page errors, fails or is
        // empty.
        page++;
        getProductPriceName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 取消返回时没有数据
        if (data == null) {
            return;
        }
        // A result without this extra changes nothing.
        final GetProductPriceName getProductPriceName = (GetProductPriceName) data.getSerializableExtra("getProductPriceName");
        if (getProductPriceName == null) {
            return;
        }
        // The chosen price field is stored in lowercase under the product id recorded by
        // sendMorePrice, and the redraw lets the adapter use it.
        matchListAdapt.map.put(selectProdidStr, getProductPriceName.field.toLowerCase());
        matchListAdapt.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position is one past the mList index, and the same offset is used for
        // setSelectPosition below.
        Map<String, Object> map = (Map<String, Object>) mList.get(i - 1);

        realProducts = new RelateProducts();
        realProducts.productId = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "prodid"));    //ID
        realProducts.productName = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "namealias"));//配件名称
        // The price key follows the host's fieldStr, lowercased, or "xpartsprice"
        // when that is empty.
        if (StringUtil.isEmpty(mActivity.fieldStr)) {
            realProducts.xpartsPrice = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "xpartsprice"));   // 默认价格
        } else {
            // The price key matches the adapter's choice: the host's fieldStr in lowercase, or
            // "xpartsprice" when that is empty.
            realProducts.xpartsPrice = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, mActivity.fieldStr.toLowerCase()));   // 所选价格档的价格
        }
        // Stock is taken as stored, without the subZeroAndDot step used for the other values.
        realProducts.fqty = StringUtil.getMapValue(map, "fqty");//库存
        realProducts.whid = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "whid"));

        matchListAdapt.setSelectPosition(i - 1);
        matchListAdapt.notifyDataSetChanged();
    }

    /**
     * Records the product id before opening the picker, so the returned price field can be stored
     * for the right product.
     */
    public void sendMorePrice(String mProdid) {
        selectProdidStr = mProdid;
        Intent intent = new Intent(mActivity, SendOfferMorePriceActivity.class);
        intent.putExtra("querycondition", 1);
        // Started through the host activity with request code 99 and querycondition 1.
        mActivity.startActivityForResult(intent, 99);
    }
}
