/*
 * Lets the user pick service packages from a paged, searchable list and records each pick in a
 * list owned by the host. getActivityDatas hands over that shared list (mListAll) and a callback
 * that receives its size after each change. Tapping a row toggles its selection; if the package's
 * details are not loaded yet, they are fetched first. Each list load re-marks rows whose id
 * matches the packageid of a selected entry. Detail requests come through setMethod (from the
 * adapter) or setMethodInfo (from a tap), and both look the combo up in mList by index.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.interface_result.AddProjectNumsResult;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.Worbench_ComboInfoModle;
import com.synetec.keepcarhelp.modle.Worbench_ComboModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.JoinCarComboAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//加入车辆里的选择套餐界面

public class JoinCarComboFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, JoinCarComboAdapter.Ic_Method {
    EditText et;
    ImageView img_search;
    XListView xListView;
    /**
     * Rows of the current search, filled page by page; every item is cast to Worbench_ComboModle
     * when read.
     */
    List<Object> mList = new ArrayList<>();
    JoinCarComboAdapter joinCarComboAdapter;

    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    /**
     * Host-owned selections; entries of other types are skipped by the instanceof checks, and a
     * selected combo is stored with packageid set to its own id.
     */
    ArrayList<Object> mListAll;
    AddProjectNumsResult addProjectNumsResult;

    public int page = 1;
    String keyword = "";

    /**
     * Must run before the first list response or row tap, since both read mListAll and a tap
     * reports through addProjectNumsResult.
     */
    public void getActivityDatas(ArrayList<Object> list, AddProjectNumsResult addProjectNumsResult) {
        mListAll = list;
        this.addProjectNumsResult = addProjectNumsResult;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(ctx).inflate(R.layout.fragment_join_car_combo, null);
    }

    @Override
    protected void onBindView(View contentView) {
        et = (EditText) contentView.findViewById(R.id.et);
        img_search = (ImageView) contentView.findViewById(R.id.img_search);
        xListView = (XListView) contentView.findViewById(R.id.xListView);
        joinCarComboAdapter = new JoinCarComboAdapter(ctx, mList);
        xListView.setAdapter(joinCarComboAdapter);
        joinCarComboAdapter.setMethod(this);
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // A submitted key becomes the query for this page and later ones until the next
        // submission.
        KeyboardMonitorUtil.editSearchKey(ctx, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                keyword = keyStr;
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        serRepair_GetSerPackageList();
    }

    @Override
    public void onLoadMore() {
        page++;
        serRepair_GetSerPackageList();
    }

    /**
     * Stops only the refresh indicator; each callback stops load-more itself.
     */
    private void onLoad() {
        xListView.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is one past the mList index, so position - 1 is used here and passed on
        // to setMethodInfo.
        Worbench_ComboModle worbench_comboModle = (Worbench_ComboModle) mList.get(position - 1);
        // checkVisible 0 marks a selected combo. Deselecting sets it to 8 and removes from
        // mListAll every combo whose packageid equals this id. The loop walks backward so a
        // removal never shifts entries still to be checked.
        if (worbench_comboModle.checkVisible == 0) {
            worbench_comboModle.checkVisible = 8;
            for (int i = mListAll.size() - 1; i >= 0; i--) {
                if (mListAll.get(i) instanceof Worbench_ComboModle) {
                    Worbench_ComboModle worbench_comboModle1 = (Worbench_ComboModle) mListAll.get(i);
                    if (!StringUtil.isEmpty(worbench_comboModle1.packageid)) {
                        if (worbench_comboModle1.packageid.equals(worbench_comboModle.id)) {
                            mListAll.remove(i);
                        }
                    }
                }
            }
        } else {
            // A combo whose details are already loaded is added at once; otherwise the details are
            // fetched first and the add happens in the callback.
            if (worbench_comboModle.worbench_comboInfoModles.size() != 0) {
                worbench_comboModle.checkVisible = 0;
                worbench_comboModle.packageid = worbench_comboModle.id;
                mListAll.add(worbench_comboModle);
            } else {
                // The fetch is async, so the count reported after it still leaves out this combo,
                // and the callback reports again once it is added. If the request errors, info is
                // never called and nothing is added.
                setMethodInfo(worbench_comboModle.id, position - 1, new Ic_Info() {
                    @Override
                    public void sucess() {
                        worbench_comboModle.checkVisible = 0;
                        worbench_comboModle.packageid = worbench_comboModle.id;
                        mListAll.add(worbench_comboModle);
                        addProjectNumsResult.sucess(mListAll.size());
                    }
                });
            }
        }
        addProjectNumsResult.sucess(mListAll.size());
        // The application-wide isSave flag is set on every tap, including taps whose detail
        // request later errors.
        BaseApplication.getInstance().put("isSave", true);
        joinCarComboAdapter.notifyDataSetChanged();
    }

    //获取套餐主信息
    public void serRepair_GetSerPackageList() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.serRepair_GetSerPackageList(ctx, keyword, page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                xListView.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<Worbench_ComboModle> worbench_comboModles = result.getPersons("table", Worbench_ComboModle.class);
                onLoad();
                if (worbench_comboModles != null && worbench_comboModles.size() > 0) {
                    // Page 1 replaces the list and later pages append; an empty or null page gives
                    // setResult -1 on page 1 and -2 after it.
                    if (page == 1) {
                        mList.clear();
                    }
                    xListView.setResult(worbench_comboModles.size());
                    xListView.stopLoadMore();
                    mList.addAll(worbench_comboModles);
                } else {
                    if (page == 1) {
                        mList.clear();
                    }
                    xListView.setResult(page == 1 ? -1 : -2);
                    xListView.stopLoadMore();
                }
                // Rows are new objects after every load, so the selection marks are rebuilt. Each
                // row whose id equals the packageid of a selected combo in mListAll gets
                // checkVisible 0; with 3 selections and 10 rows this is 30 comparisons.
                for (int i = 0; i < mListAll.size(); i++) {
                    if (mListAll.get(i) instanceof Worbench_ComboModle) {
                        Worbench_ComboModle worbench_comboModle = (Worbench_ComboModle) mListAll.get(i);
                        for (int j = 0; j < mList.size(); j++) {
                            Worbench_ComboModle worbench_comboModle1 = (Worbench_ComboModle) mList.get(j);
                            if (worbench_comboModle1.id.equals(worbench_comboModle.packageid)) {
                                worbench_comboModle1.checkVisible = 0;
                            }
                        }
                    }
                }
                joinCarComboAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ctx, result.Message);
                }
                onLoad();
                // Only page 1 empties the list on failure; a failed later page keeps the rows
                // already shown.
                if (page == 1) {
                    mList.clear();
                    joinCarComboAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);
                }
                xListView.stopLoadMore();
            }
        });
    }

    @Override
    public void setMethod(String packageid, final int position) {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.serRepair_GetSerPackageInfoById(ctx, packageid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                joinCarComboAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<Worbench_ComboInfoModle> worbench_comboInfoModles = result.getPersons("table", Worbench_ComboInfoModle.class);
                // The combo is found by index when the response arrives, so the index only matches
                // if mList has not been reloaded in between.
                Worbench_ComboModle worbench_comboModle = (Worbench_ComboModle) mList.get(position);
                worbench_comboModle.worbench_comboInfoModles.clear();
                if (worbench_comboInfoModles != null) {
                    worbench_comboModle.worbench_comboInfoModles.addAll(worbench_comboInfoModles);
                }
                joinCarComboAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ctx, result.Message);
                }
                joinCarComboAdapter.notifyDataSetChanged();
            }
        });
    }

    Ic_Info ic_info;

    /**
     * Runs the same details fetch as setMethod, then calls info.sucess() on success and on failure
     * alike. After a failure the detail list keeps its old contents, which are empty when called
     * from a tap. onError calls nothing.
     */
    public void setMethodInfo(String packageid, final int position, final Ic_Info info) {
        ic_info = info;
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.serRepair_GetSerPackageInfoById(ctx, packageid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                joinCarComboAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<Worbench_ComboInfoModle> worbench_comboInfoModles = result.getPersons("table", Worbench_ComboInfoModle.class);
                Worbench_ComboModle worbench_comboModle = (Worbench_ComboModle) mList.get(position);
                worbench_comboModle.worbench_comboInfoModles.clear();
                if (worbench_comboInfoModles != null) {
                    worbench_comboModle.worbench_comboInfoModles.addAll(worbench_comboInfoModles);
                }
                joinCarComboAdapter.notifyDataSetChanged();
                info.sucess();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                joinCarComboAdapter.notifyDataSetChanged();
                info.sucess();
            }
        });
    }

    /**
     * Called by setMethodInfo after its detail request succeeds or fails, but not after an error.
     */
    public interface Ic_Info {
        void sucess();
    }
}
