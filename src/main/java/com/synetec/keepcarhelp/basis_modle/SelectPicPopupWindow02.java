/*
 * Shows a full-screen popup with a single list, in one of two modes set by the constructor and
 * pag. With pag 3 it fetches the warehouse list, puts a prompt row first, marks and scrolls to the
 * current warehouse, and reports a pick as a local broadcast. With pag 1 it fetches payment types
 * into mList and hands the picked TypeModel to the TypeResult callback. Both modes close on the
 * back area, on any row click, or on a release above the list panel. The context is cast to
 * BaseActivity for the loading dialogs, so it must be one.
 */
package com.synetec.keepcarhelp.basis_modle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.TypeResult;
import com.synetec.keepcarhelp.modle.TypeModel;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WhidTechModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择当前仓库弹出窗口
 * pag=1 结算方式
 * pag=3 仓库
 */

public class SelectPicPopupWindow02 extends PopupWindow {
    Context context;
    public View mMenuView;
    //定义列表对象
    private ListView listView;
    private RelativeLayout layoutBack;
    /**
     * Payment types in the same order as the ArrayAdapter rows, so a clicked position indexes this
     * list directly.
     */
    List<TypeModel> mList = new ArrayList<>();
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * Mode selector: 1 builds the payment-type list (second constructor), 3 builds the warehouse
     * list (first constructor).
     */
    int pag;
    String pag1 = "";
    /**
     * Name of the currently chosen warehouse; the empty string turns off both the row highlight
     * and the scroll to it.
     */
    String selectNowCangName = "";
    TypeResult typeResult;
    /**
     * Either supplied by the caller or created lazily in getCang.
     */
    Dialog loadDialog;
    /**
     * Set only by the first constructor, which is the one that runs the broadcasting warehouse
     * mode.
     */
    LocalBroadcastManager lbm;
    //门店集合
    List<WhidTechModle> getStoresList;
    //仓库显示
    List list = new ArrayList();

    /**
     * Per-row display state: a background color string and the visibility of the check icon, which
     * getView changes to mark the chosen row.
     */
    class User {
        String textColor;
        int SelectVisible;

        public User(String textColor, int SelectVisible) {
            this.textColor = textColor;
            this.SelectVisible = SelectVisible;
        }
    }

    /**
     * Indexed by list position; getCang adds two white, hidden entries before the stores, so with
     * 3 stores list has 4 rows and users holds 5 entries.
     */
    List<User> users = new ArrayList<User>();


    /**
     * Warehouse-mode constructor; mMenuView is assigned only by initView3, so this path relies on
     * pag being 3.
     */
    public SelectPicPopupWindow02(Activity context, int pag,String isMarkCat,Dialog loadDialog,String selectNowCangName) {
        super(context);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        lbm = LocalBroadcastManager.getInstance(context);
        this.context = context;
        this.pag = pag;
        pag1 = isMarkCat;
        this.loadDialog = loadDialog;
        this.selectNowCangName = selectNowCangName;

        // The view must be inflated here, before setContentView and the touch listener below,
        // which both use mMenuView.
        if (pag == 3) {
            initView3();
        }

        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow的View
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Fills the full-screen area around the list panel with a translucent black backdrop.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // On ACTION_UP it dismisses when the release point lies above the top of pop_layout.
            // With that top at 400, a release at y 250 closes the popup and one at 520 does not.
            // Returning true consumes every touch on the root view.
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Payment-type constructor; only pag 1 builds the view here, and lbm and loadDialog stay unset
     * on this path.
     */
    public SelectPicPopupWindow02(Context context, int pag, TypeResult typeResult) {
        super(context);
        this.context = context;
        this.pag = pag;
        this.typeResult = typeResult;
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        if (pag == 1) {
            initView1();
        }

        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow的View
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Inflates the shared list layout, wires the back area to close, and for pag 1 requests
     * payment types with action "GetPayTypeList" and flag "6". Rows appear only when that request
     * succeeds.
     */
    public void initView1() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        if (pag == 1) {
            getInfos("GetPayTypeList", "6");
        }

        //设置列表项的点击监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equals the mList index because the adapter is built from mList in
                // the same order.
                typeResult.sucess(mList.get(position));
                SelectPicPopupWindow02.this.dismiss();
            }
        });

    }

    /**
     * Same layout as initView1, but it starts the warehouse request; rows are filled
     * asynchronously when getCang's callback runs.
     */
    public void initView3() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
        listView = (ListView) mMenuView.findViewById(R.id.listView);
        layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        getCang();
        //设置列表项的点击监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项为提示项，不对应仓库
                if (position != 0) {
                    // Receivers must register for this action; the extras are whid (the id as a
                    // string), whidName and pag set to "2".
                    Intent intent = new Intent("jason.broadcast.CJ");
                    // getStoresList stays null until a successful response, so no broadcast is
                    // sent before then, but the popup still closes.
                    if (getStoresList != null) {
                        // Subtracting 1 skips the prompt row: position 2 maps to store index 1.
                        intent.putExtra("whid", "" + getStoresList.get(position - 1).id);
                        intent.putExtra("whidName", getStoresList.get(position - 1).name);
                        intent.putExtra("pag", "2");
                        lbm.sendBroadcast(intent);
                    }
                }
                // Closes on every click, including the prompt row.
                SelectPicPopupWindow02.this.dismiss();
            }
        });

    }

    /**
     * 获取列表
     *
     * @param actionMethod 方法名
     * @param flag         标记如加载更多
     */
    public void getInfos(String actionMethod, final String flag) {
        ((BaseActivity) context).showLoadDialog("正在加载,请稍后...");
        // The request is built by getTypeState from actionMethod and flag; the loading dialog
        // shown above is dismissed in each of the three callbacks.
        okHttpManage.execRequest(context, requestManage.postRequest(context,
                workbenchUrlManage.getTypeState(context, actionMethod, flag, "")),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue returnValue) {
                        ((BaseActivity) context).dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue returnValue) {
                        ((BaseActivity) context).dismissLoadDialog();
                        // Rows are read from the "table" entry; a null result leaves mList empty
                        // after the clear, so the list shows no rows.
                        List<TypeModel> list = returnValue.getPersons("table",
                                TypeModel.class);
                        mList.clear();


                        if (list != null) {
                            mList.addAll(list);
                        }

                        // Display names are built in mList order so that click positions stay
                        // aligned with mList.
                        List<String> listTemp = new ArrayList<String>();
                        for (int i = 0; i < mList.size(); i++) {
                            listTemp.add(mList.get(i).name);
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_text, listTemp);

                        listView.setAdapter(adapter);

                    }

                    @Override
                    public void onFailure(ReturnValue returnValue) {
                        ((BaseActivity) context).dismissLoadDialog();
                        // The server message is shown only when a response object exists.
                        if (returnValue != null) {
                            ToastUtil.showToast(context, returnValue.Message);
                        }
                    }
                });

    }

    /**
     * 获取仓库列表
     */
    public void getCang() {
        // Reuses the caller's dialog or creates one; showing and dismissing are skipped once the
        // activity is finishing.
        if (null == loadDialog) {
            loadDialog = DialogUtil.createLoadingDialog(context, "玩命加载中！");
        }
        if (loadDialog != null && !((BaseActivity) context).isFinishing()) {
            loadDialog.show();
        }
        okHttpManage.execRequest(context, requestManage.postRequest(context, workbenchUrlManage.getGetStoresList(context)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                if (loadDialog != null && !((BaseActivity) context).isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                if (loadDialog != null && !((BaseActivity) context).isFinishing()) {
                    loadDialog.dismiss();
                }
                // Replaced on every response and may be null, which the loop condition below
                // guards against.
                getStoresList = returnValue.getPersons("table", WhidTechModle.class);
                list.clear();
                users.clear();

                // Row 0 is the prompt and stands for no store; stores start at row 1.
                list.add("请选择仓库");
                users.add(new User("#ffffff", View.GONE));

                users.add(new User("#ffffff", View.GONE));

                for (int i = 0; getStoresList != null && i < getStoresList.size(); i++) {
                    list.add(getStoresList.get(i).name);
                    users.add(new User("#ffffff", View.GONE));
                }

                // A new adapter is built on each response; getView reads list and users at the
                // same position.
                myAdapter = new MyAdapter();
                listView.setAdapter(myAdapter);

                // Scrolls to the row whose text equals selectNowCangName; if several rows match,
                // the last one wins because the loop never stops early.
                for (int i = 0; i < list.size(); i++) {
                    if (!"".equals(selectNowCangName)) {
                        if (selectNowCangName.equals(list.get(i))) {
                            listView.setSelection(i);
                        }
                    }

                }


            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                if (loadDialog != null && !((BaseActivity) context).isFinishing()) {
                    loadDialog.dismiss();
                }
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                }

            }
        });
    }

    MyAdapter myAdapter;

    /**
     * Rows come from list; getItem returns null and getItemId returns 0, so click handling relies
     * on position alone, as initView3 does.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View contentView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Views are inflated and looked up once per new row view, then fetched again from the
            // tag when the list recycles it.
            if (contentView == null) {
                viewHolder = new ViewHolder();
                contentView = LayoutInflater.from(context).inflate(R.layout.item_textviewselect, null);
                viewHolder.textView = (TextView) contentView.findViewById(R.id.textView);
                viewHolder.select = (ImageView) contentView.findViewById(R.id.select);
                contentView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) contentView.getTag();
            }

            viewHolder.textView.setText(list.get(i).toString());
            // 标记当前已选的仓库
            if (!"".equals(selectNowCangName)) {
                if (selectNowCangName.equals(list.get(i))) {
                    users.get(i).textColor = "#e2e2e2";
                    users.get(i).SelectVisible = View.VISIBLE;
                }
            }

            // Both properties are set on every call so that a recycled view does not keep the look
            // of the row it showed before.
            viewHolder.textView.setBackgroundColor(Color.parseColor(users.get(i).textColor));
            viewHolder.select.setVisibility(users.get(i).SelectVisible);


            return contentView;
        }
    }

    /**
     * Caches the row's text and check views to avoid repeated findViewById calls.
     */
    class ViewHolder {
        TextView textView;
        ImageView select;
    }
}
