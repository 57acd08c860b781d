/*
 * Shows a paged, keyword-searchable list of service projects inside ComboAddDetailsActivity and
 * lets the user toggle each one in or out of that activity's mListAll selection. onBindView wires
 * the list and search box and loads page one. Pull-to-refresh, load-more and keyword submits all
 * go through serRepair_GetSerProjectList, which replaces or appends to mList depending on page.
 * Each response re-marks rows whose id is already in mListAll, so selections survive refreshes and
 * searches. onItemClick keeps the row's checkVisible flag and mListAll in step and reports the new
 * count back to the activity.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.ComboAddDetailsActivity;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.JoinCarProjectAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 套餐-- 新加选择工时
 */
public class ComboAddProjectFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    JoinCarProjectAdapter joinCarProjectAdapter;
    EditText et;
    ImageView img_search;

    XListView xListView;

    private RequestManage requestManage;
    private OkHttpManage okHttpManage;
    private WorkbenchUrlManage workbenchUrlManage;

    /**
     * Backing list shared with joinCarProjectAdapter, which is built over this same instance, so
     * every change must be followed by notifyDataSetChanged; entries are cast to
     * Worbench_ProjectModle wherever they are read.
     */
    List<Object> mList = new ArrayList<>();     //列表

    /**
     * 1-based page number sent with each request at ten rows per page; onRefresh resets it to 1,
     * onLoadMore raises it, and it is rolled back when a later page fails.
     */
    public int page = 1;

    String keyword = "";

    /**
     * Host activity whose mListAll holds the combo's current selection; the cast in onBindView
     * means this fragment only works inside ComboAddDetailsActivity.
     */
    ComboAddDetailsActivity addProjectActivity;

    @Override protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_join_car_project, null);
    }

    @Override protected void onBindView(View parentView) {

        addProjectActivity = (ComboAddDetailsActivity) getActivity();

        et = (EditText) parentView.findViewById(R.id.et);
        img_search = (ImageView) parentView.findViewById(R.id.img_search);
        xListView = (XListView) parentView.findViewById(R.id.xListView);

        joinCarProjectAdapter = new JoinCarProjectAdapter(getActivity(), mList);

        xListView.setAdapter(joinCarProjectAdapter);

        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        // The first page is requested before the search listener is attached, so it uses the
        // initial empty keyword.
        onRefresh();

        KeyboardMonitorUtil.editSearchKey(getActivity(), et, new KeyboardMonitorResult() {
            @Override public void sucess(String keyStr) {

                // The submitted text becomes the filter for this and every later page until the
                // next submit.
                keyword = keyStr;

                onRefresh();
            }

            @Override public void failue() {

            }
        });
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked position is shifted down by one before indexing mList, so the first data row
        // maps to index 0.
        Worbench_ProjectModle bean = (Worbench_ProjectModle) mList.get(position - 1);

        if (bean.checkVisible == View.VISIBLE) {

            bean.checkVisible = View.GONE;

            // Drops selection entries carrying the same id; entries of other types in mListAll are
            // skipped by the instanceof test.
            for (int i = 0; i < addProjectActivity.mListAll.size(); i++) {
                if (addProjectActivity.mListAll.get(i) instanceof Worbench_ProjectModle) {

                    Worbench_ProjectModle projectModle = (Worbench_ProjectModle) addProjectActivity.mListAll.get(i);

                    if (projectModle.id.equals(bean.id)) {

                        addProjectActivity.mListAll.remove(i);
                    }
                }
            }

        } else {

            bean.checkVisible = View.VISIBLE; //判断是否选择

            addProjectActivity.mListAll.add(bean);
        }

        // The count passed on is the whole size of mListAll, which includes any entries that are
        // not project models.
        addProjectActivity.setNums(addProjectActivity.mListAll.size());

        joinCarProjectAdapter.notifyDataSetChanged();
    }

    @Override public void onRefresh() {
        page = 1;
        serRepair_GetSerProjectList();
    }

    /**
     * page is raised before the request and the failure callbacks step it back, e.g. a failed load
     * from page 2 to 3 leaves page at 2 again.
     */
    @Override public void onLoadMore() {
        page++;
        serRepair_GetSerProjectList();
    }

    private void onLoad() {

        xListView.stopRefresh();
    }

    /**
     * 工时列表
     */
    public void serRepair_GetSerProjectList() {

        // Posts the current keyword and page with a page size of 10; the dialog shown here is
        // dismissed by whichever callback runs.
        showLoadDialog("正在加载,请稍后...");

        okHttpManage.execRequest(getActivity(), requestManage.postRequest(ctx, workbenchUrlManage.serRepair_GetSerProjectList(getActivity(), keyword, "", page, 10)), new ResponseCallback() {
            @Override public void onError(Call call, ReturnValue result) {

                dismissLoadDialog();
                onLoad();
                // Only pages past the first are rolled back, so page never drops below 1, and the
                // rows already shown are kept.
                if (page > 1) {
                    page--;
                }
                xListView.stopLoadMore();
            }

            @SuppressWarnings("unchecked") @Override public void onSuccess(ReturnValue result) {

                dismissLoadDialog();

                List<Worbench_ProjectModle> mData = (List<Worbench_ProjectModle>) result.getPersons("table", Worbench_ProjectModle.class);

                onLoad();

                if (mData != null && mData.size() > 0) {

                    // A non-empty first page replaces the old rows, while later pages are appended
                    // after them.
                    if (page == 1) {
                        mList.clear();
                    }

                    xListView.setResult(mData.size());    //动态改变 可加载更多文字
                    xListView.stopLoadMore();
                    mList.addAll(mData);

                } else {

                    // An empty first page empties the list and passes -1; an empty later page
                    // passes 0 and keeps the loaded rows. page is not stepped back here, so the
                    // next load-more asks for the page after the empty one.
                    if (page == 1) {
                        mList.clear();
                        xListView.setResult(-1);  //动态改变 可加载更多文字
                        xListView.stopLoadMore();
                    } else {
                        xListView.setResult(0);  //动态改变 可加载更多文字
                        xListView.stopLoadMore();
                    }
                }
                /**写在这是处理标记当前已选择的工时*/

                for (int i = 0; i < addProjectActivity.mListAll.size(); i++) {

                    if (addProjectActivity.mListAll.get(i) instanceof Worbench_ProjectModle) {

                        Worbench_ProjectModle projectModle = (Worbench_ProjectModle) addProjectActivity.mListAll.get(i);

                        // Marks each row whose id matches a selected entry, so a refreshed or
                        // newly appended page shows earlier choices; this loop only sets rows
                        // visible and never clears them.
                        for (int j = 0; j < mList.size(); j++) {

                            Worbench_ProjectModle bean = (Worbench_ProjectModle) mList.get(j);

                            if (bean.id.equals(projectModle.id)) {

                                bean.checkVisible = View.VISIBLE; //判断是否选择
                            }
                        }
                    }
                }

                joinCarProjectAdapter.notifyDataSetChanged();
            }

            @Override public void onFailure(ReturnValue result) {

                dismissLoadDialog();

                // result is checked for null before its message is shown.
                if (result != null) {
                    ToastUtil.showToast(getActivity(), result.Message);
                }
                onLoad();

                // A failed first page clears the list and shows the empty state; a failed later
                // page only steps page back, so the same page is asked for next time.
                if (page == 1) {
                    mList.clear();
                    joinCarProjectAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);  //动态改变 可加载更多文字
                } else {
                    page--;
                }

                xListView.stopLoadMore();
            }
        });
    }
}
