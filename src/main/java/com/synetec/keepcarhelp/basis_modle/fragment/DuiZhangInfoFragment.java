/*
 * Shows a paged list of bills for one customer or one supplier, with a header row of totals, and
 * reloads it when its filters change. isGongOrKe picks the side. getKeZhangInfo or
 * getGongZhangInfo builds each request from state shared across the class: date range, search key,
 * type filter, dynamic filter map and id. It then sends the request through okHttpManage; the
 * reply callbacks replace or append rows in keZhangInfoModles and set the title fields, which
 * MyAdapter1 draws with position 0 as the header. Loads start from visibility hints,
 * pull-to-refresh, load-more, the time broadcast and onActivityResult. refreshSeq makes replies to
 * superseded requests do nothing.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.DuiZhangInfoActivity;
import com.synetec.keepcarhelp.basis_modle.modle.DynamicControlModle;
import com.synetec.keepcarhelp.basis_modle.modle.KeDuiZhangInfoModle;
import com.synetec.keepcarhelp.basis_modle.modle.SaveSearchModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DuiZhangInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Root of the inflated layout. onVisible sends nothing while it is null, so a visibility hint
     * that comes before inflation only sets the flags, and onBindView then starts the load.
     */
    View view;
    /**
     * Set to true by the first visible hint and never set back to false here. Together with view
     * it gates onVisible.
     */
    boolean isvisible = false;
    /**
     * "1" selects the customer endpoint, labels and row layout; any other value, including null,
     * selects the supplier side.
     */
    String isGongOrKe = "";
    /**
     * Sent as customerId or supplierId. A ctrlType 3 filter entry overwrites it, and the new value
     * stays for every later request from this fragment.
     */
    String keId = "";
    XListView xListView;
    MyAdapter1 mAdapter1;
    /**
     * Set from a pag "2" broadcast and sent with each request as searchKey.
     */
    String serachKey = "";

    /**
     * Load-more increments this before sending; stopAfterFailure steps it back when that request
     * fails.
     */
    int page = 1;       //索引页
    /**
     * Each request copies this value when it is sent, so the reply is handled in the mode it was
     * sent in.
     */
    int isRefLodPag = 1; //1为下拉刷新数据，2为加载更多
    /**
     * Incremented once per refresh-mode request. Each callback compares the value it captured with
     * the current one, so only replies to the newest refresh, and to load-mores sent after it,
     * change the list or totals.
     */
    int refreshSeq = 0;
    /**
     * Keeps onResume from registering the receiver again each time the fragment resumes.
     */
    boolean receiverRegistered = false;
    Dialog loadDialog;
    /**
     * Type filter chosen by onVisible from the tab index. Refresh, load-more, broadcasts and
     * onActivityResult reuse it.
     */
    String type = "";
    /**
     * Sent as beginDate and endDate. A pag "1" broadcast replaces both.
     */
    String beginDate = "";
    String endDate = "";
    //title中的应收，实收，余额
    String title_yingShou = "";
    String title_shiShou = "";
    /**
     * Only refresh replies change the three title values. The balance is tlamt minus paidamt:
     * "100.5" and "40" give "60.5".
     */
    String title_yuEr = "";
    /**
     * Filled by onActivityResult. Requests read it whenever map is non-null, so the two are set
     * together.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    /**
     * Saved filter values keyed by Integer. Each value is matched to a control through its pag
     * field, which holds a control name. Null means no dynamic filters are sent.
     */
    Map<Integer, SaveSearchModel> map;
    /**
     * Rows shown for both sides. The adapter puts them one position lower than their index,
     * because position 0 is the header.
     */
    List<KeDuiZhangInfoModle> keZhangInfoModles = new ArrayList<>();
    /**
     * View type numbers must stay between 0 and getViewTypeCount() minus 1, as BaseAdapter
     * requires. 0 is the header and 1 is a bill row.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * Receives the totals through setIndatas after each refresh that returns a row list. The
     * constructor or onAttach sets it.
     */
    DuiZhangInfoActivity activity;

    /**
     * isGongOrKe selects the customer or supplier side. keId is the starting id sent with each
     * request. The two times set the first date range, which later broadcasts may replace. They
     * are kept as arguments too, for the fragment that Android makes again with the empty
     * constructor when the screen is recreated.
     */
    public DuiZhangInfoFragment(String isGongOrKe, String keId, String timeStart, String timeEnd, DuiZhangInfoActivity activity) {
        this.isGongOrKe = isGongOrKe;
        this.keId = keId;
        this.beginDate = timeStart;
        this.endDate = timeEnd;
        this.activity = activity;
        Bundle args = new Bundle();
        args.putString("isGongOrKe", isGongOrKe);
        args.putString("keId", keId);
        args.putString("timeStart", timeStart);
        args.putString("timeEnd", timeEnd);
        setArguments(args);
    }

    /**
     * Android uses this constructor when it makes the fragment again; onAttach then fills the
     * fields from the arguments.
     */
    public DuiZhangInfoFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment made again by Android has no screen yet: it takes the one it is attached to
        // and its values from the arguments.
        if (this.activity == null) {
            this.activity = (DuiZhangInfoActivity) activity;
            isGongOrKe = getArguments().getString("isGongOrKe");
            keId = getArguments().getString("keId");
            beginDate = getArguments().getString("timeStart");
            endDate = getArguments().getString("timeEnd");
        }
    }

    /**
     * Acts only on pag "1", a new date range, and pag "2", a new search key; other values do
     * nothing. Both reset to page 1 in refresh mode. A request is sent only while the fragment is
     * visible; otherwise the stored values are used by the next load.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pag = intent.getStringExtra("pag");
            if ("1".equals(pag)) {
                beginDate = intent.getStringExtra("timeStart");
                endDate = intent.getStringExtra("timeEnd");
                // The dates are stored even when no request follows, so a hidden page picks them
                // up later.
                isRefLodPag = 1;
                page = 1;
                if (isVisibleToUser) {
                    if ("1".equals(isGongOrKe)) {
                        getKeZhangInfo(page, type);
                    } else {
                        getGongZhangInfo(page, type);
                    }
                }
            } else if ("2".equals(pag)) {
                isRefLodPag = 1;
                page = 1;
                serachKey = intent.getStringExtra("search");
                if ("1".equals(isGongOrKe)) {
                    if (isVisibleToUser) {
                        getKeZhangInfo(page, type);
                    }
                } else {
                    if (isVisibleToUser) {
                        getGongZhangInfo(page, type);
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            // The action string must match the one the broadcast sender uses, or onReceive never
            // runs.
            IntentFilter intentFilter = new IntentFilter("jason.broadcast.Time");
            // Registered on the host activity, so unregistering in onDestroy goes through the same
            // activity.
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_u_duizhanginfo, container, false);
        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        // initView must run first, because onVisible can send a request whose callbacks use
        // xListView and mAdapter1. The unfiltered load then runs only if a visible hint has
        // already arrived.
        initView();
        onVisible(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Connects pull-to-refresh and load-more to onRefresh and onLoadMore, and attaches the adapter
     * that reads keZhangInfoModles.
     */
    public void initView() {

        xListView = (XListView) view.findViewById(R.id.xlistView);
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        mAdapter1 = new MyAdapter1();
        xListView.setAdapter(mAdapter1);
    }

    //如果用户可见时
    boolean isVisibleToUser;

    /**
     * Maps the tab index to a type filter: 0 gives "" (all), 1 gives "arrears" or "payable", and
     * any other value gives "receivables" or "payment". Each case resets to page 1 in refresh mode
     * before loading.
     */
    public void onVisible(int pag) {
        if (isvisible) {
            if (view != null) {
                if ("1".equals(isGongOrKe)) {
                    if (pag == 0) {
                        type = "";
                        isRefLodPag = 1;
                        page = 1;
                        getKeZhangInfo(1, type);
                    } else if (pag == 1) {
                        type = "arrears";
                        isRefLodPag = 1;
                        page = 1;
                        getKeZhangInfo(1, type);
                    } else {
                        type = "receivables";
                        isRefLodPag = 1;
                        page = 1;
                        getKeZhangInfo(1, type);
                    }
                } else {
                    if (pag == 0) {
                        type = "";
                        isRefLodPag = 1;
                        page = 1;
                        getGongZhangInfo(1, type);
                    } else if (pag == 1) {
                        type = "payable";
                        isRefLodPag = 1;
                        page = 1;
                        getGongZhangInfo(1, type);
                    } else {
                        type = "payment";
                        isRefLodPag = 1;
                        page = 1;
                        getGongZhangInfo(1, type);
                    }
                }
            }
        }
    }

    //如果用户可见时
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hints can arrive before the view exists; then onVisible sends nothing, and onBindView
        // loads instead.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Reads the static tab index from DuiZhangInfoActivity; values other than 0 and 1 are
        // handled as 2. Becoming hidden only clears isVisibleToUser and sends nothing.
        if (isVisibleToUser) {
            if (DuiZhangInfoActivity.pag == 0) {
                isvisible = true;
                onVisible(0);
            } else if (DuiZhangInfoActivity.pag == 1) {
                isvisible = true;
                onVisible(1);
            } else {
                isvisible = true;
                onVisible(2);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh always goes back to page 1 in replace mode and keeps the current type,
        // dates, search key and filters.
        if ("1".equals(isGongOrKe)) {
            page = 1;
            isRefLodPag = 1;
            getKeZhangInfo(page, type);
        } else {
            page = 1;
            isRefLodPag = 1;
            getGongZhangInfo(page, type);
        }
    }

    @Override
    public void onLoadMore() {
        if ("1".equals(isGongOrKe)) {
            isRefLodPag = 2;
            getKeZhangInfo(++page, type);
        } else {
            isRefLodPag = 2;
            getGongZhangInfo(++page, type);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Stale failures are ignored. A failed load-more steps page back only if page still equals the
     * page it asked for. Example: a load-more for page 3 fails while page is 3, so page becomes 2
     * and the next load-more asks for 3 again.
     */
    private void stopAfterFailure(int seq, int refLodPag, int reqPage) {
        if (seq != refreshSeq) {
            return;
        }
        if (refLodPag == 2 && page == reqPage) {
            page--;
        }
        // Both indicators stop whatever the mode, since either may be showing.
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * Builds and sends the customer request. The page and type parameters hide the fields of the
     * same names, so the values passed in are the ones sent.
     */
    public void getKeZhangInfo(int page, String type) {
        // The dialog opens for every request, load-more included, and each callback closes it.
        showLoadDialog("请稍候...");
        Param params = new Param("ReportsAction.GetCustomerBillDetails");
        new BaseUrlManage().addUserInformation(params, ctx);
        params.setParameter("searchKey", serachKey);
        params.setParameter("type", type);
        params.setParameter("beginDate", beginDate);
        params.setParameter("endDate", endDate);
        if (map != null) {
            Iterator iterator01 = map.entrySet().iterator();
            while (iterator01.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator01.next();
                // Every saved entry is checked against every control whose name equals the entry's
                // pag. The ctrlType goes through StringUtil.subZeroAndDot before it is compared.
                // Types 0, 1 and 2 send nameStr under the control name. Type 3 replaces keId and
                // sends no parameter. Types 4 and 5 send begin_ and end_ pairs. Any other type
                // adds nothing.
                for (int i = 0; i < this.dynamicModles.size(); i++) {
                    if ("1".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            params.setParameter(this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).nameStr);
                        }
                    } else if ("2".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            params.setParameter(this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).nameStr);
                        }
                    } else if ("3".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            keId = ((SaveSearchModel) entry.getValue()).keyStr;
                        }
                    } else if ("4".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            // Example: a type 4 control named "date" whose entry holds two times
                            // sends begin_date and end_date with those values.
                            params.setParameter("begin_" + this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).startimeStr);
                            params.setParameter("end_" + this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).endtimeStr);
                        }
                    } else if ("0".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        //只有名称
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            params.setParameter(this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).nameStr);
                        }
                    } else if ("5".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            // Type 5 sends a range: a control named "price" with startJianQu "10"
                            // and endJianQu "20" sends begin_price=10 and end_price=20.
                            params.setParameter("begin_" + this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).startJianQu);
                            params.setParameter("end_" + this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).endJianQu);
                        }
                    }
                }
            }
        }
        // Sent after the filter loop, so a type 3 choice takes effect in this same request.
        params.setParameter("customerId", keId);
        params.setPager(page, 10);
        // Only refresh mode takes a new number. Example: refreshes sent as 1 and then 2; the reply
        // to 1 arrives after 2 was sent and is dropped. A load-more sent under 2 keeps 2 and still
        // applies.
        final int seq = isRefLodPag == 1 ? ++refreshSeq : refreshSeq;
        // These copies keep the callbacks from using field values changed after sending. Example:
        // a refresh between sending a load-more and its reply sets isRefLodPag to 1, and reading
        // the field would make the appended page replace the rows.
        final int refLodPag = isRefLodPag;
        final int reqPage = page;

        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, params), new ResponseCallback() {
            @Override
            public void onError(Call request, ReturnValue result) {
                // On an error the loading dialog is closed and the list indicators stop.
                dismissLoadDialog();
                stopAfterFailure(seq, refLodPag, reqPage);
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // A reply superseded by a later refresh is dropped.
                if (seq != refreshSeq) {
                    return;
                }
                // The mode is the one captured when the request was sent. 1 replaces the rows and
                // recomputes the header totals; 2 appends a page and leaves the totals alone.
                if (refLodPag == 1) {
                    // A null table keeps the previous totals. An empty table shows zero for all
                    // three.
                    List<Map<String, Object>> dtTotal = result.getDataTableFieldValue("dtTotal");
                    if (dtTotal != null) {
                        if (dtTotal.size() == 0) {
                            title_yingShou = "0.0";
                            title_shiShou = "0.0";
                            title_yuEr = "0.0";
                        } else {
                            // Only the first row of dtTotal is read.
                            title_yingShou = dtTotal.get(0).get("tlamt").toString();
                            title_shiShou = dtTotal.get(0).get("paidamt").toString();
                            try {
                                // If either value does not parse as a number, the balance shows
                                // "0.0" and the other two keep the raw strings.
                                title_yuEr = (Double.parseDouble(title_yingShou) - Double.parseDouble(title_shiShou)) + "";
                            } catch (Exception exception) {
                                title_yuEr = "0.0";
                            }
                        }
                    }

                    // Rows from the "table" field are mapped to KeDuiZhangInfoModle. A non-empty
                    // result replaces the whole list.
                    List<KeDuiZhangInfoModle> keDuiZhangInfoModles = result.getPersons("table", KeDuiZhangInfoModle.class);
                    if (keDuiZhangInfoModles != null) {
                        if (keDuiZhangInfoModles.size() == 0) {
                            // -1 marks an empty first page, -2 an empty later page, and any other
                            // value is the number of rows received. An empty first page empties the list.
                            keZhangInfoModles.clear();
                            xListView.setResult(-1);
                            xListView.stopRefresh();
                            xListView.stopLoadMore();
                            mAdapter1.notifyDataSetChanged();
                        } else {
                            keZhangInfoModles.clear();
                            keZhangInfoModles.addAll(keDuiZhangInfoModles);
                            mAdapter1.notifyDataSetChanged();
                            xListView.stopRefresh();
                            xListView.setResult(keDuiZhangInfoModles.size());
                            xListView.stopLoadMore();
                        }
                        // Sent whether or not the rows were empty. The customer side passes
                        // totalArrearsBill as the third value, where the supplier side passes
                        // totalPayAble.
                        activity.setIndatas(1, result.getDataFieldValue("totalBill"), result.getDataFieldValue("totalArrearsBill"), result.getDataFieldValue("totalPayment"), title_yuEr);
                    } else {
                        // With no row list, the old rows stay in the list and only the indicators
                        // change; the activity gets no totals.
                        xListView.setResult(-1);
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        mAdapter1.notifyDataSetChanged();
                    }
                } else {
                    if (refLodPag == 2) {
                        // An empty or missing page reports -2 and keeps the existing rows. page
                        // keeps the number it asked for, so the next load-more asks for the page
                        // after it.
                        if (result.getPersons("table", KeDuiZhangInfoModle.class) == null || result.getPersons("table", KeDuiZhangInfoModle.class).size() == 0) {
                            xListView.setResult(-2);
                            xListView.stopLoadMore();
                        } else {
                            // Appended rows leave the header totals as they were.
                            keZhangInfoModles.addAll(result.getPersons("table", KeDuiZhangInfoModle.class));
                            mAdapter1.notifyDataSetChanged();
                            xListView.stopRefresh();
                            xListView.setResult(result.getPersons("table", KeDuiZhangInfoModle.class).size());
                            xListView.stopLoadMore();
                        }
                    }

                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                stopAfterFailure(seq, refLodPag, reqPage);
                // The toast shows even for a stale reply, because the early return in
                // stopAfterFailure does not skip it.
                ToastUtil.showToast(ctx, result.Message);

            }

        });
    }

    /**
     * Works like getKeZhangInfo, but uses the supplier endpoint and sends supplierId. Its reply
     * sends setIndatas code 2 with totalPayAble, and when the row list is null it does not notify
     * the adapter.
     */
    public void getGongZhangInfo(int page, String type) {
        showLoadDialog("请稍候...");
        Param params = new Param("ReportsAction.GetSupplierBillDetail");
        new BaseUrlManage().addUserInformation(params, ctx);
        params.setParameter("searchKey", serachKey);
        params.setParameter("type", type);
        params.setParameter("beginDate", beginDate);
        params.setParameter("endDate", endDate);
        if (map != null) {
            Iterator iterator01 = map.entrySet().iterator();
            while (iterator01.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator01.next();
                for (int i = 0; i < this.dynamicModles.size(); i++) {
                    if ("1".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            params.setParameter(this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).nameStr);
                        }
                    } else if ("2".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            params.setParameter(this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).nameStr);
                        }
                    } else if ("3".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            keId = ((SaveSearchModel) entry.getValue()).keyStr;
                        }
                    } else if ("4".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            params.setParameter("begin_" + this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).startimeStr);
                            params.setParameter("end_" + this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).endtimeStr);
                        }
                    } else if ("0".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        //只有名称
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            params.setParameter(this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).nameStr);
                        }
                    } else if ("5".equals(StringUtil.subZeroAndDot(this.dynamicModles.get(i).getCtrlType()))) {
                        if (((SaveSearchModel) entry.getValue()).pag.equals(this.dynamicModles.get(i).getName())) {
                            params.setParameter("begin_" + this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).startJianQu);
                            params.setParameter("end_" + this.dynamicModles.get(i).getName(), ((SaveSearchModel) entry.getValue()).endJianQu);
                        }
                    }
                }
            }
        }
        // Sent after the filter loop, so a type 3 entry in this request changes the supplier id.
        params.setParameter("supplierId", keId);
        params.setPager(page, 10);
        // Same sequence rule as the customer request, on the same counter, so a refresh on either
        // side supersedes pending replies from both.
        final int seq = isRefLodPag == 1 ? ++refreshSeq : refreshSeq;
        final int refLodPag = isRefLodPag;
        final int reqPage = page;

        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, params), new ResponseCallback() {
            @Override
            public void onError(Call request, ReturnValue result) {
                dismissLoadDialog();
                stopAfterFailure(seq, refLodPag, reqPage);
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (seq != refreshSeq) {
                    return;
                }
                if (refLodPag == 1) {
                    List<Map<String, Object>> dtTotal = result.getDataTableFieldValue("dtTotal");
                    if (dtTotal == null) {
                        // When dtTotal is null, the values from the previous load are kept.
                    } else if (dtTotal.size() == 0) {
                        title_yingShou = "0.0";
                        title_shiShou = "0.0";
                        title_yuEr = "0.0";
                    } else {
                        title_yingShou = dtTotal.get(0).get("tlamt").toString();
                        title_shiShou = dtTotal.get(0).get("paidamt").toString();
                        // As on the customer side, a value that does not parse shows "0.0".
                        try {
                            title_yuEr = (Double.parseDouble(title_yingShou) - Double.parseDouble(title_shiShou)) + "";
                        } catch (Exception exception) {
                            title_yuEr = "0.0";
                        }
                    }
                    List<KeDuiZhangInfoModle> keDuiZhangInfoModles = result.getPersons("table", KeDuiZhangInfoModle.class);
                    if (keDuiZhangInfoModles != null) {
                        if (keDuiZhangInfoModles.size() == 0) {
                            keZhangInfoModles.clear();
                            xListView.setResult(-1);
                            xListView.stopRefresh();
                            xListView.stopLoadMore();
                            mAdapter1.notifyDataSetChanged();
                        } else {
                            keZhangInfoModles.clear();
                            keZhangInfoModles.addAll(keDuiZhangInfoModles);
                            mAdapter1.notifyDataSetChanged();
                            xListView.stopRefresh();
                            xListView.setResult(keDuiZhangInfoModles.size());
                            xListView.stopLoadMore();
                        }
                        // The activity gets code 2 and the supplier totals. The balance passed is
                        // the tlamt minus paidamt value worked out above.
                        activity.setIndatas(2, result.getDataFieldValue("totalBill"), result.getDataFieldValue("totalPayAble"), result.getDataFieldValue("totalPayment"), title_yuEr);
                    } else {
                        // The old rows stay and the adapter is not notified; the indicators stop.
                        xListView.setResult(-1);
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                    }
                } else {
                    if (refLodPag == 2) {
                        // Same load-more rule as the customer side: empty reports -2 and keeps
                        // page unchanged.
                        if (result.getPersons("table", KeDuiZhangInfoModle.class) == null || result.getPersons("table", KeDuiZhangInfoModle.class).size() == 0) {
                            xListView.setResult(-2);
                            xListView.stopLoadMore();
                        } else {
                            keZhangInfoModles.addAll(result.getPersons("table", KeDuiZhangInfoModle.class));
                            mAdapter1.notifyDataSetChanged();
                            xListView.stopRefresh();
                            xListView.setResult(result.getPersons("table", KeDuiZhangInfoModle.class).size());
                            xListView.stopLoadMore();
                        }
                    }

                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                stopAfterFailure(seq, refLodPag, reqPage);
                ToastUtil.showToast(ctx, result.Message);
            }

        });
    }

    /**
     * The count is rows plus one, so the header shows even with no rows. With 10 rows there are 11
     * positions, and position 5 draws row index 4.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return keZhangInfoModles.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 uses the header layout.
            if (position == 0) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This local type is the view type, not the filter field of the same name.
            int type = getItemViewType(position);
            ViewHolder viewHolder = null;
            View view1 = convertView;
            // A new layout is inflated only when there is no recycled view. Two view types mean
            // each recycled view comes back with the layout of its own type, so the holder read
            // from its tag matches.
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        viewHolder = new ViewHolder();
                        view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_duizhanginfohead, null);
                        viewHolder.tv_yingAllMoney = (TextView) view1.findViewById(R.id.tv_yingAllMoney);
                        viewHolder.yingAllMoney = (TextView) view1.findViewById(R.id.yingAllMoney);
                        viewHolder.tv_shijiAllMoney = (TextView) view1.findViewById(R.id.tv_shijiAllMoney);
                        viewHolder.shijiAllMoney = (TextView) view1.findViewById(R.id.shijiAllMoney);
                        viewHolder.tv_yingshouAllMoney = (TextView) view1.findViewById(R.id.tv_yingshouAllMoney);
                        viewHolder.yingshouAllMoney = (TextView) view1.findViewById(R.id.yingshouAllMoney);

                        view1.setTag(viewHolder);
                        break;
                    case TYPE_2:
                        viewHolder = new ViewHolder();
                        view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_u_duizhanginfo, null);
                        viewHolder.danName = (TextView) view1.findViewById(R.id.danName);
                        viewHolder.danHao = (TextView) view1.findViewById(R.id.danHao);
                        viewHolder.time = (TextView) view1.findViewById(com.synetec.common.R.id.time);
                        viewHolder.xianjin = (TextView) view1.findViewById(R.id.xianjin);
                        viewHolder.guanliyuan = (TextView) view1.findViewById(R.id.guanliyuan);
                        viewHolder.zonger = (TextView) view1.findViewById(R.id.zonger);
                        viewHolder.yishou = (TextView) view1.findViewById(R.id.yishou);
                        viewHolder.yingshou = (TextView) view1.findViewById(R.id.yingshou);
                        viewHolder.danName1 = (TextView) view1.findViewById(R.id.danName1);
                        viewHolder.xianjin1 = (TextView) view1.findViewById(R.id.xianjin1);
                        viewHolder.guanliyuan1 = (TextView) view1.findViewById(R.id.guanliyuan1);

                        view1.setTag(viewHolder);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        viewHolder = (ViewHolder) view1.getTag();
                        break;
                    case TYPE_2:
                        viewHolder = (ViewHolder) view1.getTag();
                        break;
                    default:
                        break;
                }
            }

            switch (type) {
                case TYPE_1:
                    // Header labels use the customer wording on side "1" and the supplier wording
                    // otherwise. The balance goes through StringUtil.exactValue; the other two
                    // show as received.
                    if ("1".equals(isGongOrKe)) {
                        viewHolder.tv_yingAllMoney.setText(languagePresenter.getTextLanguageMessage("应收") + "：");
                        viewHolder.tv_shijiAllMoney.setText(languagePresenter.getTextLanguageMessage("实收") + "：");
                        viewHolder.tv_yingshouAllMoney.setText(languagePresenter.getTextLanguageMessage("应收余额") + "：");

                        viewHolder.yingAllMoney.setText(title_yingShou);
                        viewHolder.shijiAllMoney.setText(title_shiShou);
                        viewHolder.yingshouAllMoney.setText(StringUtil.exactValue(title_yuEr));
                    } else {
                        viewHolder.tv_yingAllMoney.setText(languagePresenter.getTextLanguageMessage("应付") + ":");
                        viewHolder.tv_shijiAllMoney.setText(languagePresenter.getTextLanguageMessage("实付") + ":");
                        viewHolder.tv_yingshouAllMoney.setText(languagePresenter.getTextLanguageMessage("应付余额") + ":");

                        viewHolder.yingAllMoney.setText(title_yingShou);
                        viewHolder.shijiAllMoney.setText(title_shiShou);
                        viewHolder.yingshouAllMoney.setText(StringUtil.exactValue(title_yuEr));
                    }
                    break;
                case TYPE_2:
                    if ("1".equals(isGongOrKe)) {
                        // Both visibility sets are applied on every bind, because a recycled row
                        // may have been drawn for the other side. The customer side uses the plain
                        // fields and the supplier side the fields ending in 1.
                        viewHolder.danName1.setVisibility(View.GONE);
                        viewHolder.xianjin1.setVisibility(View.GONE);
                        viewHolder.guanliyuan1.setVisibility(View.GONE);
                        viewHolder.danName.setVisibility(View.VISIBLE);
                        viewHolder.xianjin.setVisibility(View.VISIBLE);
                        viewHolder.guanliyuan.setVisibility(View.VISIBLE);

                        viewHolder.danName.setText(keZhangInfoModles.get(position - 1).getName());
                        viewHolder.danHao.setText(keZhangInfoModles.get(position - 1).getBillcode());
                        viewHolder.time.setText(keZhangInfoModles.get(position - 1).getDates());
                        viewHolder.xianjin.setText(keZhangInfoModles.get(position - 1).getPaymentname());
                        viewHolder.guanliyuan.setText(keZhangInfoModles.get(position - 1).getCreatername());
                        // Tab index 2 shows only the total and hides the paid and balance fields.
                        // The index is read at bind time, so rows change at their next bind after
                        // a tab switch.
                        if (DuiZhangInfoActivity.pag == 2) {
                            viewHolder.zonger.setText(languagePresenter.getTextLanguageMessage("总额") + "：" + keZhangInfoModles.get(position - 1).getAmt());
                            viewHolder.yishou.setVisibility(View.GONE);
                            viewHolder.yingshou.setVisibility(View.GONE);
                        } else {
                            viewHolder.zonger.setText(languagePresenter.getTextLanguageMessage("总额") + "：" + keZhangInfoModles.get(position - 1).getAmt());
                            viewHolder.yishou.setText(languagePresenter.getTextLanguageMessage("已收") + "：" + keZhangInfoModles.get(position - 1).getPaidamt());
                            // The balance is amt minus paidamt: "200" and "150" give 50.0, which
                            // is inserted as "50.0" into the resource format string. The result
                            // goes through Html.fromHtml.
                            Double yingshou = Double.parseDouble(keZhangInfoModles.get(position - 1).getAmt()) - Double.parseDouble(keZhangInfoModles.get(position - 1).getPaidamt());
                            viewHolder.yingshou.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_balance_of_account_collect), languagePresenter.getTextLanguageMessage("应收余额") + "：", yingshou.toString())));
                            viewHolder.yishou.setVisibility(View.VISIBLE);
                            viewHolder.yingshou.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.danName1.setVisibility(View.VISIBLE);
                        viewHolder.xianjin1.setVisibility(View.VISIBLE);
                        viewHolder.guanliyuan1.setVisibility(View.VISIBLE);
                        viewHolder.danName.setVisibility(View.GONE);
                        viewHolder.xianjin.setVisibility(View.GONE);
                        viewHolder.guanliyuan.setVisibility(View.GONE);

                        viewHolder.danName1.setText(keZhangInfoModles.get(position - 1).getName());
                        viewHolder.danHao.setText(keZhangInfoModles.get(position - 1).getBillcode());
                        viewHolder.time.setText(keZhangInfoModles.get(position - 1).getDates());
                        viewHolder.xianjin1.setText(keZhangInfoModles.get(position - 1).getPaymentname());
                        viewHolder.guanliyuan1.setText(keZhangInfoModles.get(position - 1).getCreatername());
                        if (DuiZhangInfoActivity.pag == 2) {
                            viewHolder.zonger.setText(languagePresenter.getTextLanguageMessage("总额") + "：" + keZhangInfoModles.get(position - 1).getAmt());
                            viewHolder.yishou.setVisibility(View.GONE);
                            viewHolder.yingshou.setVisibility(View.GONE);
                        } else {
                            viewHolder.zonger.setText(languagePresenter.getTextLanguageMessage("总额") + "：" + keZhangInfoModles.get(position - 1).getAmt());
                            viewHolder.yishou.setText(languagePresenter.getTextLanguageMessage("已付") + "：" + keZhangInfoModles.get(position - 1).getPaidamt());
                            // Same calculation as the customer row, but inserted into the pay
                            // format string with the payable label.
                            Double yingshou = Double.parseDouble(keZhangInfoModles.get(position - 1).getAmt()) - Double.parseDouble(keZhangInfoModles.get(position - 1).getPaidamt());
                            viewHolder.yingshou.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_balance_of_account_pay), languagePresenter.getTextLanguageMessage("应付余额") + "：", yingshou.toString())));
                            viewHolder.yishou.setVisibility(View.VISIBLE);
                            viewHolder.yingshou.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
            return view1;
        }
    }

    /**
     * One holder class serves both layouts: header holders fill only the tv_ and total fields, and
     * row holders only the bill fields.
     */
    class ViewHolder {
        TextView danName;           //单名称
        TextView danName1;           //单名称
        TextView danHao;            //单号
        TextView time;              //时间
        TextView xianjin;           //现金
        TextView xianjin1;          //现金
        TextView guanliyuan;        //管理员
        TextView guanliyuan1;       //管理员
        TextView zonger;            //总额
        TextView yishou;            //已收
        TextView yingshou;          //应收
        TextView tv_yingAllMoney, yingAllMoney;
        TextView tv_shijiAllMoney, shijiAllMoney;
        TextView tv_yingshouAllMoney, yingshouAllMoney;
        LinearLayout lr_allEnd;
        LinearLayout linear01;
        View view1, view2;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK acts. It takes the filter controls and saved values
        // from the result, resets to page 1 in refresh mode and reloads if visible; other results
        // do nothing.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                isRefLodPag = 1;
                page = 1;
                // Both extras are stored together, since the requests walk dynamicModles whenever
                // map is non-null.
                dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
                map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
                if ("1".equals(isGongOrKe)) {
                    if (isVisibleToUser) {
                        getKeZhangInfo(page, type);
                    }
                } else {
                    if (isVisibleToUser) {
                        getGongZhangInfo(page, type);
                    }
                }
            }
        }
    }


}
