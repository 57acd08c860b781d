/*
 * Shows a searchable, paged list of repair quotes, ten rows per request, in an XListView backed by
 * mList through RepairdOfferListAdapter. Every load goes through
 * getSerQuoteActionGetQuoteInfoList, which reads the search text and the shared page counter when
 * it is called. Pull-to-refresh, the search key, the search icon, onResume and a successful delete
 * all reload from page 1, while load-more asks for the next page. Tapping a row opens
 * RepairdOfferConfirmActivity with the row's id, and the adapter's delete callback removes a quote
 * on the server before reloading.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.adapter.RepairdOfferListAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle.RepairdOfferListModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RepairdOfferListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, RepairdOfferListAdapter.OnClickDel {
    /**
     * One-based page number for the next request. onRefresh resets it, onLoadMore raises it, and a
     * failed later page steps it back.
     */
    public int page = 1;
    XListView xLv;
    EditText et;
    /**
     * Shared with the adapter, so rows are changed in place and then followed by
     * notifyDataSetChanged. Entries are cast to RepairdOfferListModle on item click.
     */
    List<Object> mList = new ArrayList<>();
    RepairdOfferListAdapter repairdOfferListAdapter;
    WorkbenchUrlManage workbenchUrlManage;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so rows deleted or edited elsewhere are shown. On
        // first launch this runs after initView's own onRefresh, so two first-page requests are
        // sent.
        onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_repaird_offer_list);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        setActivityTitle("维修报价");
        workbenchUrlManage = new WorkbenchUrlManage();
        findViewById(R.id.img_add).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        et = (EditText) findViewById(R.id.et);
        et.setHint("请输入车牌，者电话号码或者报价人");
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        repairdOfferListAdapter = new RepairdOfferListAdapter(this, mList);
        repairdOfferListAdapter.setOnClickDel(this);
        xLv.setAdapter(repairdOfferListAdapter);
//        editSearchKey添加搜索事件
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // A search key restarts at page 1 with the text currently in et.
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = null;
        switch (v.getId()) {
            case R.id.img_search:
                onRefresh();
                break;
            case R.id.img_add:
                mIntent = new Intent(this, RepairdOfferActivity.class);
                break;
        }
        // Only the add icon sets mIntent; the search icon reloads in place.
        if (mIntent != null) startActivity(mIntent);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear mList instead of appending.
        page = 1;
        getSerQuoteActionGetQuoteInfoList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. If the request fails, onError or onFailure lowers
        // it again, so a retry asks for the same page.
        page++;
        getSerQuoteActionGetQuoteInfoList();
    }

    private void onLoad() {
        // Only ends the pull-refresh state. Each callback ends load-more on its own through
        // stopLoadMore.
        xLv.stopRefresh();
    }

    /**
     * 根据关键字分页查询维修报价列表
     */
    public void getSerQuoteActionGetQuoteInfoList() {
        showLoadDialog("正在加载,请稍后...");
        // The text and page are read when the request is built, so a search typed during a load
        // affects only the next request.
        okHttpManage.execRequest(RepairdOfferListActivity.this, requestManage.postRequest(RepairdOfferListActivity.this, workbenchUrlManage.getSerQuoteActionGetQuoteInfoList(RepairdOfferListActivity.this, et.getText().toString(), page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                xLv.stopLoadMore();
                // Undoes onLoadMore's increment. For example, a failed load of page 3 sets page
                // back to 2, while page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<RepairdOfferListModle> persons = result.getPersons("table", RepairdOfferListModle.class);
                onLoad();
                if (persons != null && persons.size() > 0) {
                    // A first page replaces the old rows, and later pages are appended after them.
                    if (page == 1) {
                        mList.clear();
                    }
                    // The row count of this page is passed to the list view.
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();
                    mList.addAll(persons);
                    repairdOfferListAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the current rows as they are and ends the loading.
                    if (page == 1) {
                        mList.clear();
                        repairdOfferListAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) ToastUtil.showToast(RepairdOfferListActivity.this, result.Message);
                onLoad();
                // A failed first page empties the list; a failed later page keeps the rows already
                // shown and is stepped back.
                if (page == 1) {
                    mList.clear();
                    repairdOfferListAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    page--;
                }
                xLv.stopLoadMore();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions are one ahead of mList indices, so the first data row, position 1,
        // reads mList.get(0).
        RepairdOfferListModle repairdOfferListModle = (RepairdOfferListModle) mList.get(position - 1);
        Intent intent = new Intent(this, RepairdOfferConfirmActivity.class);
        intent.putExtra("mid", repairdOfferListModle.id);
        startActivity(intent);
    }

    @Override
    public void delOffer(RepairdOfferListModle repairdOfferListModle) {
        getSerQuoteActionDeleteQuoteInfo(repairdOfferListModle);
    }

    /**
     * 删除报价，成功后刷新列表
     */
    public void getSerQuoteActionDeleteQuoteInfo(RepairdOfferListModle repairdOfferListModle) {
        showLoadDialog("正在加载,请稍后...");
        // The quote is deleted by its id alone. The row stays in mList until the success handler's
        // refresh reloads page 1.
        okHttpManage.execRequest(RepairdOfferListActivity.this, requestManage.postRequest(RepairdOfferListActivity.this, workbenchUrlManage.getSerQuoteActionDeleteQuoteInfo(RepairdOfferListActivity.this, repairdOfferListModle.id)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // A network error only hides the dialog. No message is shown and the list is not
                // reloaded.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) ToastUtil.showToast(RepairdOfferListActivity.this, result.Message);
                // After a successful delete the list reloads from page 1 with the current search
                // text.
                onRefresh();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) ToastUtil.showToast(RepairdOfferListActivity.this, result.Message);
            }
        });
    }
}
