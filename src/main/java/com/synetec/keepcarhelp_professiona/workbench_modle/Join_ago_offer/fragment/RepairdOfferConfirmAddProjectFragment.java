/*
 * Shows a two-pane picker with a category list on the left and a paged, searchable project list on
 * the right. It posts the chosen project to be added to the quote identified by mid. Every reload
 * goes through onRefresh, which resets to page 1, or onLoadMore, which moves to the next page.
 * Both call serRepair_GetSerProjectList, which sends the search text, typeid, page and a page size
 * of 10. The category list is rebuilt from a response only while typeid is "0". The host should
 * call getTopParamt before any add tap, and setGetTotal to receive the updated quantity and amount
 * totals.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.voiceutils.KeyboardVoiceUtil;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.JoinCarProjectLeftAdapter;
import com.synetec.keepcarhelp_full.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RepairdOfferConfirmAddProjectFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener, JoinCarProjectUpdateAdapter.OnClickAddProject {
    XListView xListView;
    Activity activity;
    JoinCarProjectUpdateAdapter joinCarProjectAdapter;
    /**
     * The adapter shares this list by reference, so it must only be cleared and refilled, never
     * reassigned.
     */
    List<Object> mList = new ArrayList<>();
    public ListView lv_left;
    public JoinCarProjectLeftAdapter joinCarProjectLeftAdapter;
    /**
     * A 1-based page index. onLoadMore raises it before the request, and failure or empty-page
     * paths lower it again.
     */
    public int page = 1;
    LinearLayout lr_all;
    EditText et;
    ImageView img_search;
    String keyword = "";
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * "0" is the starting category. While it stays "0", each response rebuilds the left list, and
     * tapping a category replaces it with that category's id.
     */
    String typeid = "0";
    GetTotal getTotal;
    public List<Object> mList_left = new ArrayList<>();
    String mid;

    public void getTopParamt(String mid) {
        this.mid = mid;
    }

    public void setGetTotal(GetTotal getTotal) {
        this.getTotal = getTotal;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The activity kept here is used for the voice popup, its lifecycle calls and the
        // analytics events.
        this.activity = context;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        return LayoutInflater.from(ctx).inflate(R.layout.fragment_join_car_project, null);
    }

    @Override
    protected void onBindView(View view) {
        lr_all = view.findViewById(R.id.lr_all);
        et = view.findViewById(R.id.et);
        img_search = view.findViewById(R.id.img_search);
        xListView = view.findViewById(R.id.xListView);
        lv_left = view.findViewById(R.id.lv_left);
        joinCarProjectAdapter = new JoinCarProjectUpdateAdapter(ctx, mList);
        joinCarProjectAdapter.setOnClickAddProject(this);
        xListView.setAdapter(joinCarProjectAdapter);
        // Both lists share this fragment as item listener, and onItemClick tells them apart by the
        // parent view id.
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        lv_left.setOnItemClickListener(this);

        img_search.setOnClickListener(this);

        joinCarProjectLeftAdapter = new JoinCarProjectLeftAdapter(ctx, mList_left);
        lv_left.setAdapter(joinCarProjectLeftAdapter);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // The first load must come after the managers above are created, because the request uses
        // all three.
        onRefresh();
        // Submitting a search from the keyboard stores the key and reloads from page 1.
        KeyboardMonitorUtil.editSearchKey(ctx, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String key) {
                keyword = key;
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
        KeyboardVoiceUtil.getInstence().initPupopView(activity, lr_all, new KeyboardVoiceUtil.VoiceSucessOrFailue() {
            @Override
            public void sucess(String voiceString, int poi) {//获取到语音内容
                et.setText(voiceString);
                // The cursor is moved only for a positive position.
                if (poi > 0)
                    et.setSelection(poi);
                keyword = voiceString;
                MobclickAgent.onEvent(activity, "addProject_voiceSearch", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "addProject_voiceSearch", "addProject_voiceSearch", 1, UmengparameterUtils.setParameter());

                onRefresh();
            }

            @Override
            public void failue() {//语音异常停止录音
                et.setText("");
            }
        });
    }

    @Override
    public void onResume() {
        KeyboardVoiceUtil.getInstence().onResume(activity);
        super.onResume();
    }

    /*暂停时取消录音界面*/
    @Override
    public void onPause() {
        KeyboardVoiceUtil.getInstence().onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardVoiceUtil.getInstence().onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the category list is handled, so taps on project rows fall through with no action.
        switch (parent.getId()) {
            case R.id.lv_left:
                // Marks only the tapped category as selected and clears the rest. It sets typeid
                // to that category's id and reloads, which happens once, at the matching index.
                for (int i = 0; i < mList_left.size(); i++) {
                    Worbench_ProjectModle worbench_projectModle = (Worbench_ProjectModle) mList_left.get(i);
                    if (position == i) {
                        worbench_projectModle.isLeftSelect = true;
                        typeid = worbench_projectModle.id;
                        onRefresh();
                    } else
                        worbench_projectModle.isLeftSelect = false;
                }
                joinCarProjectLeftAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        serRepair_GetSerProjectList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. If page 3 fails or comes back empty, the
        // callbacks step it back to 2, so the next load-more asks for 3 again.
        page++;
        serRepair_GetSerProjectList();
    }

    private void onLoad() {
        // This stops only the pull-to-refresh state. Each callback stops load-more separately.
        xListView.stopRefresh();
    }

    public void serRepair_GetSerProjectList() {
        showLoadDialog("正在加载,请稍后...");
        // The search text is read straight from the text field, together with the current typeid
        // and page, with 10 rows per page.
        Param map = workbenchUrlManage.serRepair_GetSerProjectList(ctx, et.getText().toString(), typeid, page, 10);
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, map), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                // A failed load-more steps the page back, while a failed first page stays at 1.
                if (page > 1) {
                    page--;
                }
                xListView.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<Worbench_ProjectModle> worbench_projectModles = result.getPersons("table", Worbench_ProjectModle.class);
                // Categories come from "works" and are replaced only while typeid is "0", with the
                // first one marked selected. After a category is tapped, later responses leave the
                // left list as it is.
                if (StringUtil.isSame(typeid, "0")) {
                    List<Worbench_ProjectModle> worbench_projectModles_left = result.getPersons("works", Worbench_ProjectModle.class);
                    if (worbench_projectModles_left != null && worbench_projectModles_left.size() != 0)
                        worbench_projectModles_left.get(0).isLeftSelect = true;
                    mList_left.clear();
                    if (worbench_projectModles_left != null)
                        mList_left.addAll(worbench_projectModles_left);
                }
                onLoad();
                if (worbench_projectModles != null && worbench_projectModles.size() > 0) {
                    // A non-empty first page replaces the rows, and a non-empty later page is
                    // appended to them.
                    if (page == 1)
                        mList.clear();
                    xListView.setResult(worbench_projectModles.size());
                    xListView.stopLoadMore();
                    mList.addAll(worbench_projectModles);
                } else {
                    // An empty later page leaves the rows already loaded in place and is stepped back.
                    if (page == 1) {
                        // An empty first page clears the list and passes -1 to setResult.
                        mList.clear();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                    } else {
                        page--;
                        xListView.setResult(0);
                        xListView.stopLoadMore();
                    }
                }
                joinCarProjectAdapter.notifyDataSetChanged();
                // The left adapter is notified too, because this response may have rebuilt the
                // category list.
                joinCarProjectLeftAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // The server message is shown when there is one. A failed first page then clears
                // the rows, and a failed later page steps back.
                if (result != null) {
                    ToastUtil.showToast(ctx, result.Message);
                }
                onLoad();
                if (page == 1) {
                    mList.clear();
                    joinCarProjectAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);
                } else {
                    page--;
                }
                xListView.stopLoadMore();
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The list reloads only for RESULT_OK with a non-null intent.
        if (Activity.RESULT_OK == resultCode) {
            if (intent == null) {
                return;
            } else {
                onRefresh();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                keyword = et.getText().toString();
                onRefresh();
                break;
        }
    }

    @Override
    public void addProject(Worbench_ProjectModle worbench_projectModle) {
        // Each add tap from the adapter immediately sends one add request for that project.
        getSerQuoteActionAddQuoteArrage(worbench_projectModle);
    }

    public void getSerQuoteActionAddQuoteArrage(Worbench_ProjectModle worbench_projectModle) {
        showLoadDialog("正在加载,请稍后...");
        // mid is whatever the host last passed to getTopParamt.
        Param map = workbenchUrlManage.getSerQuoteActionAddQuoteArrage(ctx, mid, worbench_projectModle.id);
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, map), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // A network error only closes the dialog and shows no message.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The totals come from the "total" row. tlqty and tlamt are passed on as strings,
                // with "" for a missing value. Nothing is reported when there is no row or no
                // GetTotal is set.
                Map<String, Object> dataTableFieldValue = result.getDataTableFieldValue2("total");
                if (dataTableFieldValue != null)
                    if (getTotal != null)
                        getTotal.getTotal(dataTableFieldValue.get("tlqty") != null ? dataTableFieldValue.get("tlqty").toString() : "", dataTableFieldValue.get("tlamt") != null ? dataTableFieldValue.get("tlamt").toString() : "");
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ctx, result.Message);
                }
            }
        });
    }

    /**
     * Callback that receives the quote's total quantity and amount after a project is added.
     */
    public interface GetTotal {
        void getTotal(String tlqty, String tlamt);
    }
}
