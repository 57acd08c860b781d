/*
 * Shows a paged, pull-to-refresh list of top-level product classifications and lets the user pick
 * one to return to the caller or add a new one. The intent extra toclassify sets the mode: 0 shows
 * the add and finish controls and builds the list adapter in mode 1, while any other value hides
 * the bottom bar and uses mode 2. Refresh and load-more each wait two seconds, set page and call
 * getClassifyList, whose callbacks fill mList and report each outcome to the XListView. Adding
 * opens a dialog whose parent field opens a searchable list dialog; the chosen parent id is kept
 * in parentidStr and posted by addClassify, after which the list is reloaded from page 1. The
 * selected id and name live in two static fields that the finish button returns and onDestroy
 * clears.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ClassificationShopAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.ShopClassfic;
import com.synetec.keepcarhelp.common.CommonWarehouse;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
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

/**
 * Acts as its own click listener for the back, add, finish and retry views, and as the XListView
 * listener whose onRefresh and onLoadMore drive all list loading.
 */
public class SelectShopClassficActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    RelativeLayout rlFirstLoad;//第一次加载数据失败显示
    /**
     * Both this and rlClick are looked up inside rlFirstLoad: rlClick is the retry area, and
     * rlLoad is shown in its place when a retry starts.
     */
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    XListView mLvView;
    /**
     * One-based page index sent with a page size of 10. onRefresh sets it to 1, onLoadMore adds 1
     * before the request, and a failed later page subtracts 1 again so the same page is requested
     * next time.
     */
    int page = 1;
    /**
     * Rows backing the list adapter. A non-empty first page replaces its contents, later pages
     * append to it, and onDestroy sets it to null.
     */
    List<ShopClassfic> mList = new ArrayList<ShopClassfic>();
    /**
     * Static, so the adapter is reachable without a reference to this activity; initView builds a
     * new one on each creation and onDestroy sets it to null.
     */
    public static ClassificationShopAdapt mClassificationShopAdapt;
    /**
     * Selected classification name and id. Public and static, so they can be written without a
     * reference to this activity; within this class they are only read, by the finish button and
     * updateProductsTypes, and reset to empty strings in onDestroy so a later launch starts with
     * nothing selected.
     */
    public static String selectMenuName = "";
    public static String selectMenuId = "";
    /**
     * Add-classification dialog built by initDialog; the cancel button and addClassify's callbacks
     * dismiss it.
     */
    Dialog dialog;
    /**
     * 父级分类id
     */
    String parentidStr = "0";
    /**
     * Value of the toclassify intent extra, 0 when absent. showCustomDialog has a parameter with
     * the same name, which hides this field inside that method, so type there means the search
     * kind.
     */
    int type = 0;
    //1表示已点击列表项，关闭时不再回传输入内容
    int isClickDimiss = 0;
    /**
     * Adapter for the search dialog's list; showCustomDialog replaces it on each call and binds it
     * to that call's new mListSearch.
     */
    HjSearchAdapt hjsearchAdapt = null;
    /**
     * Sends the searches issued by the search dialog's text watcher; created in onCreate with this
     * activity as its context.
     */
    private CommonWarehouse commonWarehouse;

    /**
     * Shared callback for the search kinds routed through getXiaoShouYuanNameList. It reads the
     * table named data, not table, and replaces the suggestions only when rows came back, so an
     * empty result leaves the previous rows showing; failure clears them, and an error leaves them
     * as they are.
     */
    private ResponseCallback saleCallback = new ResponseCallback() {
        @Override
        public void onSuccess(ReturnValue result) {
            List<Map<String, Object>> listData = result.getDataTableFieldValue("data");
            if (listData.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listData);
                hjsearchAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(ReturnValue returnValue) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
        }

        @Override
        public void onError(Call call, ReturnValue message) {

        }
    };
    /**
     * Value of the ids intent extra, passed unchanged as the ids parameter of updateProductsTypes.
     */
    String ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initView because initView branches on type when choosing which
        // controls to show and which adapter mode to use.
        setContentView(R.layout.activity_select_shop_classfic);
        commonWarehouse = new CommonWarehouse(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, the mode with the add entry and the finish button.
        type = intent.getIntExtra("toclassify", 0);
        ids = intent.getStringExtra("ids");
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        // Mode 0: show the add entry in the title bar, labelled through the language presenter,
        // and wire the finish button that returns the current selection.
        if (type == 0) {
            RelativeLayout rlChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
            rlChangeContent.setVisibility(View.VISIBLE);
            rlChangeContent.setOnClickListener(this);
            TextView tvChangeContent = (TextView) findViewById(R.id.tv_change_content);
            tvChangeContent.setText(languagePresenter.getTextLanguageMessage("新增"));
            findViewById(R.id.btn_finish).setOnClickListener(this);
        } else {
            // Any other mode hides the bottom bar instead, and no finish listener is set.
            View findViewById = findViewById(R.id.ly_bottom);
            findViewById.setVisibility(View.GONE);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(languagePresenter.getTextLanguageMessage("分类"));
        findViewById(R.id.rl_back).setOnClickListener(this);
        mLvView = (XListView) findViewById(R.id.lv_view);
        // The third argument picks the adapter mode, 1 for mode 0 and 2 for every other mode; the
        // current user object is passed in both cases.
        if (type == 0) {
            mClassificationShopAdapt = new ClassificationShopAdapt(this, mList, 1, BaseApplication.getInstance().userBean);
        } else {
            mClassificationShopAdapt = new ClassificationShopAdapt(this, mList, 2, BaseApplication.getInstance().userBean);
        }
        mLvView.setAdapter(mClassificationShopAdapt);
        // Both pull-to-refresh and load-more are enabled, and this activity receives onRefresh and
        // onLoadMore.
        mLvView.setPullRefreshEnable(true);
        mLvView.setPullLoadEnable(true);
        mLvView.setXListViewListener(this);
        // Starts the first load; the request itself goes out two seconds later from onRefresh's
        // delayed task, while rlFirstLoad stays visible until a reply arrives.
        onRefresh();
        languagePresenter.setTextLanguageToTv(findViewById(R.id.btn_finish));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_change_content:
                initDialog();
                break;
            // Returns the static id and name with RESULT_OK; both are empty strings if nothing has
            // set them since the last onDestroy.
            case R.id.btn_finish:
                Intent intent = new Intent();
                intent.putExtra("id", selectMenuId);
                intent.putExtra("name", selectMenuName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Retry after a failed first load: swap the retry view for the loading view and reload
            // from page 1; getClassifyList hides rlFirstLoad again on any reply.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            default:
                break;
        }

    }

    /**
     * Posts ids with the selected name and id to ProductsTypes. It needs a logged-in user; on
     * success it shows any server message, stores the updateproductstypes flag in the application
     * object, closes BatchManagementActivity through the application and finishes this activity.
     */
    public void updateProductsTypes() {
        // Without a user no request is sent: any loading dialog already showing is closed and a
        // not-logged-in toast is shown.
        if (BaseApplication.getInstance().userBean == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(SelectShopClassficActivity.this, getString(R.string.no_login));
            return;
        }
        // A new loading dialog replaces the field on each call; isFinishing guards show and
        // dismiss so neither runs while the activity is closing.
        loadDialog = DialogUtil.createLoadingDialog(SelectShopClassficActivity.this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("ProductsAction.ProductsTypes");
        BaseUrlManage mBaseUrlManage = new BaseUrlManage();
        // Adds the current user's details to the request before the call-specific parameters are
        // set.
        mBaseUrlManage.addUserInformation(param, SelectShopClassficActivity.this);
        param.setParameter("ids", ids);
        param.setParameter("typename", selectMenuName);
        param.setParameter("typeid", selectMenuId);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                // The server message is shown only when it has text; an empty message gives no
                // toast.
                if (!StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                }
                // The flag is stored as the string "1"; the batch management activity is closed
                // before this activity finishes.
                BaseApplication.getInstance().put("updateproductstypes", "1");
                BaseApplication.getInstance().finishActivity(BatchManagementActivity.class);
                finish();
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                // returnValue is checked for null before its Message is shown.
                if (returnValue != null) {
                    ToastUtil.showToast(SelectShopClassficActivity.this, returnValue.Message);
                }
            }

            @Override
            public void onError(Call call, ReturnValue message) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }
        });
    }


    /**
     * Builds and shows the add-classification dialog. Its parent field opens the search dialog in
     * kind 6, and OK posts the typed name through addClassify.
     */
    private void initDialog() {
        dialog = new Dialog(SelectShopClassficActivity.this, R.style.alertView);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_add_classfic, null);
        final EditText etClassfic = (EditText) dialogView.findViewById(R.id.et_classfic);
        final TextView tvParentClass = (TextView) dialogView.findViewById(R.id.tv_parent_class);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);
        TextView tvCancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        tvParentClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search list prefilled with the current parent text. The 0 passed as
                // isReceiveOrPay is not read on the kind 6 path.
                showCustomDialog(0, tvParentClass.getText().toString(), 6, new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String value) {
                    }

                    @Override
                    public void noValueListenener() {
                        tvParentClass.setText("");
                        parentidStr = "0";
                    }

                    @Override
                    public void itemclick(int postion) {
                        // isClickDimiss was set to 1 before this callback, so the dismiss listener
                        // triggered here skips setValue. position indexes mListSearch, the same
                        // list the dialog's adapter shows.
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(postion);
                        // The label changes only when menuname has text, but parentidStr always
                        // takes the row's menuid.
                        if (!StringUtil.isEmpty(map.get("menuname"))) {
                            tvParentClass.setText(map.get("menuname").toString());
                        }
                        parentidStr = map.get("menuid").toString();

                    }
                });
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String classficStr = etClassfic.getText().toString();
                // A blank name stops here with a fixed, untranslated message, and the dialog stays
                // open for another try.
                if (StringUtil.isEmpty(classficStr)) {
                    ToastUtil.showToast(getApplicationContext(), "分类名称不能为空");
                    return;
                }
                // The dialog stays open until one of addClassify's callbacks dismisses it.
                addClassify(classficStr);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle); //添加动画
        // The dialog is shown before its content and size are set; setLayout then fixes the width
        // to the screen width minus 16dp, with wrap-content height.
        dialog.show();
        dialog.setContentView(dialogView);
        // For example, on a 1080 px wide screen where 16dp converts to 48 px, the dialog is 1032
        // px wide.
        window.setLayout(CommonUtil.getScreenWidth(getApplicationContext()) - CommonUtil.dip2px(getApplicationContext(), 16), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        // The title, parent label and both buttons are translated after the content view is
        // attached.
        languagePresenter.setTextLanguageToTv(dialogView.findViewById(R.id.tv_classfic_title_bar));
        languagePresenter.setTextLanguageToTv(dialogView.findViewById(R.id.tv_parents_classfic));
        languagePresenter.setTextLanguageToTv(dialogView.findViewById(R.id.tv_ok));
        languagePresenter.setTextLanguageToTv(dialogView.findViewById(R.id.tv_cancle));
    }

    /**
     * Posts the new classification name under parentidStr to ClassifyAdd. The loading dialog shown
     * here is closed by the failure and error callbacks, and on success by the reload.
     */
    protected void addClassify(String classficStr) {
        loadDialog = DialogUtil.createLoadingDialog(SelectShopClassficActivity.this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Param param = new Param("ProductsAction.ClassifyAdd");
        BaseUrlManage mBaseUrlManage = new BaseUrlManage();
        mBaseUrlManage.addUserInformation(param, SelectShopClassficActivity.this);
        param.setParameter("menuname", classficStr);
        // parentidStr is "0" unless a parent has been picked in this activity.
        param.setParameter("parentid", parentidStr);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                // onRefresh resets page to 1 and reloads after its two-second delay, so the list
                // is rebuilt from the first page rather than appended to; the loading dialog stays
                // up until that reload answers.
                onRefresh();
                // Stores the addclass flag as the string "1" in the application object.
                BaseApplication.getInstance().put("addclass", "1");
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                // Failure and error both close the loading and add dialogs, so the typed name is
                // lost and the dialog must be reopened to try again.
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                if (returnValue != null) {
                    ToastUtil.showToast(SelectShopClassficActivity.this, returnValue.Message);
                }
            }

            @Override
            public void onError(Call call, ReturnValue message) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Requests one page of ten top-level classifications, with parentid "0" and empty keyword,
     * order, py and menuid, for the current page, and merges it into mList. Each reply hides the
     * first-load view and the loading dialog, then reports to the XListView: the row count, -1
     * when the first page is empty or fails, or -2 when a later page is empty or fails.
     */
    protected void getClassifyList() {
        // Without a user no request is sent and the list is left as it is; rlFirstLoad keeps its
        // current visibility.
        if (BaseApplication.getInstance().userBean == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(SelectShopClassficActivity.this, getString(R.string.no_login));
            return;
        }
        Param param = new Param("ProductsAction.ClassifyList");
        BaseUrlManage mBaseUrlManage = new BaseUrlManage();
        mBaseUrlManage.addUserInformation(param, SelectShopClassficActivity.this);
        param.setParameter("keyword", "");
        param.setParameter("orderby", "");
        param.setParameter("py", "");
        param.setParameter("menuid", "");
        param.setParameter("parentid", "0");
        // Page size is fixed at 10, combined with the current page value.
        param.setPager(page, 10);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                // Any reply hides the first-load view, including one with no rows.
                rlFirstLoad.setVisibility(View.GONE);
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                // Rows come from the table named table, mapped to ShopClassfic.
                List<ShopClassfic> mClassfic = returnValue.getPersons("table", ShopClassfic.class);
                if (mClassfic != null && mClassfic.size() > 0) {
                    // A non-empty first page clears the old rows and refreshes the adapter before
                    // the new rows are added; later pages only append.
                    if (page == 1) {
                        if (mList != null) {

                            mList.clear();
                        }
                        mClassificationShopAdapt.refresh();
                    }
                    // setResult gets the row count of this page, for example 10 for a full page or
                    // 4 for a short one.
                    mLvView.setResult(mClassfic.size());
                    mLvView.stopLoadMore();
                    mList.addAll(mClassfic);
                    mClassificationShopAdapt.notifyDataSetChanged();

                } else {
                    // An empty later page keeps the list and ends the loading.
                    if (page == 1) {
                        if (mList != null) {
                            mList.clear();
                        }
                        mClassificationShopAdapt.refresh();
                        mClassificationShopAdapt.notifyDataSetChanged();
                        // -1 marks an empty first page, and -2 below marks an empty later page.
                        mLvView.setResult(-1);
                        mLvView.stopLoadMore();
                    } else {
                        // page is not stepped back on this path, so the next load-more asks for
                        // the page after this one.
                        mLvView.setResult(-2);
                        mLvView.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                rlFirstLoad.setVisibility(View.GONE);
                if (returnValue != null) {
                    ToastUtil.showToast(SelectShopClassficActivity.this, returnValue.Message);
                }
                // A failed first page empties the list. A failed later page keeps the rows loaded
                // so far, and page is stepped back so the same page is asked for again.
                if (page == 1) {
                    if (mList != null) {

                        mList.clear();
                    }
                    mClassificationShopAdapt.notifyDataSetChanged();
                    mLvView.setResult(-1);
                } else {
                    // For example, if page 3 fails, page becomes 2, and the next onLoadMore raises
                    // it to 3 and asks for it again.
                    page--;
                    mLvView.setResult(-2);

                }
                mLvView.stopLoadMore();
            }

            @Override
            public void onError(Call call, ReturnValue message) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                rlFirstLoad.setVisibility(View.GONE);
                if (message != null) {
                    ToastUtil.showToast(SelectShopClassficActivity.this, message.Message);
                }
                if (page == 1) {
                    mList.clear();
                    mClassificationShopAdapt.notifyDataSetChanged();
                    mLvView.setResult(-1);
                } else {
                    page--;
                    mLvView.setResult(-2);

                }
                mLvView.stopLoadMore();

            }
        });
    }

    /**
     * Stops the pull-to-refresh indicator. Both delayed tasks call it right after sending the
     * request, not when the reply arrives.
     */
    private void onLoad() {
        mLvView.stopRefresh();

    }

    @Override
    public void onRefresh() {
        // The reload is posted to run two seconds later on the list view's thread; page is set to
        // 1 only when the task runs.
        mLvView.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getClassifyList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // As with onRefresh, the request goes out two seconds after the load-more gesture.
        mLvView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is advanced before the request and stepped back if that page fails.
                page++;
                getClassifyList();
                onLoad();
            }
        }, 2000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mList = null;
        mClassificationShopAdapt = null;
        selectMenuId = "";
        selectMenuName = "";
        System.gc();
    }

    /**
     * Suggestion rows for the current search dialog, shared by the watcher's callbacks,
     * saleCallback, the item listener and the caller's itemclick. It is null until
     * showCustomDialog first runs.
     */
    public List<Map<String, Object>> mListSearch;
    /**
     * Current search dialog; the caller's itemclick is expected to dismiss it, as this activity's
     * kind 6 handler does.
     */
    public Dialog mfuzzyQueryDialog = null;
    /**
     * Ids kept from the last picked row: mCarIdStr for kind 3, mProdIdStr for kind 2 and
     * mMengIdStr for kind 8. Only mCarIdStr is reset when a dialog opens; the other two keep
     * earlier values.
     */
    protected String mCarIdStr;
    public String mProdIdStr;
    protected String mMengIdStr;

    /**
     * Opens a full-width searchable list for a kind from 0 to 23 given in type. Typing sends a
     * kind-specific search through commonWarehouse and shows the rows; picking a row copies its
     * name into the field, keeps some ids and calls itemclick; closing calls noValueListenener
     * when the field is empty, or setValue with the typed text when no row was picked.
     * isReceiveOrPay is passed only to the kind 0, 1, 21 and 22 searches.
     */
    public void showCustomDialog(final int isReceiveOrPay, String initStr, final int type, final AllStatisticsSearchActivity.HandleFullDialogItemClickEvent handleFullDialogItemClickEvent) {
        // Resets the per-dialog state: no car id yet and no row clicked.
        mCarIdStr = "";
        isClickDimiss = 0;
        mfuzzyQueryDialog = new Dialog(SelectShopClassficActivity.this, R.style.alertViewtouming);
        View contentView = getLayoutInflater().inflate(R.layout.dlg_search_list, null);
        TextView tvDialogTitle = (TextView) contentView.findViewById(R.id.tv_name);
        // The title is chosen by kind; kinds 0 and 21 share one title, as do 1 and 22. Titles are
        // set directly, not through the language presenter, and a kind outside 0 to 23 keeps the
        // layout's own title.
        if (type == 1) {
            tvDialogTitle.setText("供应商");
        } else if (type == 0) {
            tvDialogTitle.setText("客户");
        } else if (type == 2) {
            tvDialogTitle.setText("配件名称");
        } else if (type == 3) {
            tvDialogTitle.setText("车型");
        } else if (type == 4) {
            tvDialogTitle.setText("物流公司");
        } else if (type == 5) {
            tvDialogTitle.setText("客户档案");
        } else if (type == 6) {
            tvDialogTitle.setText("分类");
        } else if (type == 7) {
            tvDialogTitle.setText("产地");
        } else if (type == 8) {
            tvDialogTitle.setText("联盟商");
        } else if (type == 9) {
            tvDialogTitle.setText("审核人");
        } else if (type == 10) {
            tvDialogTitle.setText("部门");
        } else if (type == 11) {
            tvDialogTitle.setText("销售员");
        } else if (type == 12) {
            tvDialogTitle.setText("仓库");
        } else if (type == 13) {
            tvDialogTitle.setText("连锁门店");
        } else if (type == 14) {
            tvDialogTitle.setText("采购员");
        } else if (type == 15) {
            tvDialogTitle.setText("盘点人");
        } else if (type == 16 || type == 18) {
            if (type == 16) {
                tvDialogTitle.setText("收货人");
            } else {
                tvDialogTitle.setText("联系人");
            }
        } else if (type == 17) {
            tvDialogTitle.setText("发货员");
        } else if (type == 19) {
            tvDialogTitle.setText("联盟供应商");
        } else if (type == 20) {
            tvDialogTitle.setText("结算方式");
        } else if (type == 21) {
            tvDialogTitle.setText("客户");
        } else if (type == 22) {
            tvDialogTitle.setText("供应商");
        } else if (type == 23) {
            tvDialogTitle.setText("货架");
        }
        final EditText etCustom = (EditText) contentView.findViewById(R.id.et_custom);
        // The field starts with initStr and the cursor is placed at its end; the text is set
        // before the watcher is added, so it does not start a search.
        etCustom.setText(initStr);
        if (!StringUtil.isEmpty(initStr)) {

            etCustom.setSelection(initStr.length());
        }
        etCustom.setFocusable(true);
        etCustom.setFocusableInTouchMode(true);
        // Focus is enabled on the field before the keyboard is shown for it.
        KeyboardMonitorUtil.showInput(SelectShopClassficActivity.this, etCustom);
        ListView lvSearchList = (ListView) contentView.findViewById(R.id.lv_search_list);
        LinearLayout lrClick = (LinearLayout) contentView.findViewById(R.id.lr_click);
        // A fresh list on each call, so rows from an earlier dialog are not shown.
        mListSearch = new ArrayList<Map<String, Object>>();
        // The adapter receives the kind as a string; kind 18 shares "16", and kinds 0, 1 and 4,
        // like any unlisted kind, use the constructor without one.
        if (type == 2) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "2");
        } else if (type == 3) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "3");
        } else if (type == 5) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "5");
        } else if (type == 6) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "6");
        } else if (type == 7) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "7");
        } else if (type == 8) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "8");
        } else if (type == 9) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "9");
        } else if (type == 10) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "10");
        } else if (type == 11) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "11");
        } else if (type == 12) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "12");
        } else if (type == 13) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "13");
        } else if (type == 14) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "14");
        } else if (type == 15) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "15");
        } else if (type == 16 || type == 18) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "16");
        } else if (type == 17) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "17");
        } else if (type == 19) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "19");
        } else if (type == 20) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "20");
        } else if (type == 21) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "21");
        } else if (type == 22) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "22");
        } else if (type == 23) {
            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch, "23");
        } else {

            hjsearchAdapt = new HjSearchAdapt(SelectShopClassficActivity.this, mListSearch);
        }
        lvSearchList.setAdapter(hjsearchAdapt);
        etCustom.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's text rather than s and runs it through
                // StringUtil.stringFilter.
                String customdata = etCustom.getText().toString();
                String customdata_new = StringUtil.stringFilter(customdata);
                if (!StringUtil.isSame(customdata_new, customdata)) {
                    // Replacing the text fires this watcher again with the filtered string; the
                    // cursor is then moved to its end.
                    etCustom.setText(customdata_new);
                    etCustom.setSelection(customdata_new.length());
                }
                // Only non-empty text is searched; empty text clears the suggestions.
                if (!StringUtil.isEmpty(customdata_new)) {
                    if (type == 1) {
                        // Kind 1. Here and in the branches below that have their own callback,
                        // success replaces the rows only when the named table has rows, and
                        // failure or error clears them.
                        commonWarehouse.getVendorsList(isReceiveOrPay, customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("table");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });

                    } else if (type == 0) {
                        // Kind 0; kinds 0 to 6 all read the table named table, while later kinds
                        // use their own table names.
                        commonWarehouse.getCustomersList(isReceiveOrPay, customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("table");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });

                    } else if (type == 2) {
                        commonWarehouse.getProductNameList(customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("table");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });

                    } else if (type == 3) {
                        commonWarehouse.getCarTypeList(customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("table");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });
                    } else if (type == 4) {
                        commonWarehouse.getLogistics(customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("table");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });

                    } else if (type == 5) {
                        commonWarehouse.getAccountTradeList(customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("table");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });
                    } else if (type == 6) {
                        commonWarehouse.getClassifyList(customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("table");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });
                    } else if (type == 7) {
                        commonWarehouse.getAddressNameList(customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                // Kind 7 reads dtAddressName and kind 8 below reads
                                // dtRelationVendor.
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("dtAddressName");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });
                    } else if (type == 8) {
                        commonWarehouse.getLianMengNameList(customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("dtRelationVendor");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });
                    } else if (type == 9) {
                        // Kind 9 passes 1 and 30 ahead of the keyword and reads dtUser; kind 10
                        // below reads dtDepartment.
                        commonWarehouse.getUsers(1, 30, customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("dtUser");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });

                    } else if (type == 10) {
                        commonWarehouse.getDepartments(customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("dtDepartment");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });
                    } else if (type == 11 || type == 17) {//此项不仅有销售员，还有发货员，两个地方都可以使用
                        // Kinds 11 to 20 and 23 all go through getXiaoShouYuanNameList with a
                        // category string and share saleCallback; kinds 11, 14, 15 and 17 all send
                        // "staff", and 16 and 18 both send "link_man".
                        commonWarehouse.getXiaoShouYuanNameList(customdata_new, "staff", saleCallback);
                    } else if (type == 12) {
                        commonWarehouse.getXiaoShouYuanNameList(customdata_new, "store", saleCallback);
                    } else if (type == 13) {
                        commonWarehouse.getXiaoShouYuanNameList(customdata_new, "shop", saleCallback);
                    } else if (type == 14) {
                        commonWarehouse.getXiaoShouYuanNameList(customdata_new, "staff", saleCallback);
                    } else if (type == 15) {
                        commonWarehouse.getXiaoShouYuanNameList(customdata_new, "staff", saleCallback);
                    } else if (type == 16 || type == 18) {//收货人,联系人,都是link_man
                        commonWarehouse.getXiaoShouYuanNameList(customdata_new, "link_man", saleCallback);
                    } else if (type == 19) {
                        commonWarehouse.getXiaoShouYuanNameList(customdata_new, "league_supplier", saleCallback);
                    } else if (type == 20) {
                        commonWarehouse.getXiaoShouYuanNameList(customdata_new, "payment_method", saleCallback);
                    } else if (type == 21) {
                        // Kind 21 reads dtCustomer, and kind 22 below reads data.
                        commonWarehouse.getNewTradeList(isReceiveOrPay, customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("dtCustomer");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });
                    } else if (type == 22) {
                        commonWarehouse.getAllSearchHistory(isReceiveOrPay, customdata_new, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue returnValue) {
                                List<Map<String, Object>> listData = returnValue.getDataTableFieldValue("data");
                                if (listData != null && listData.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(listData);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue returnValue) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue message) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }
                        });
                    } else if (type == 23) {
                        commonWarehouse.getXiaoShouYuanNameList(customdata_new, "shelf", saleCallback);
                    }
                } else {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                }
            }

        });
        // Tapping lr_click only dismisses; the dismiss listener then decides what is reported
        // back.
        lrClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mfuzzyQueryDialog.dismiss();
            }
        });
        lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mListSearch, the list the adapter shows.
                Map<String, Object> map = mListSearch.get(position);
                isClickDimiss = 1;
                // The field takes the first non-empty of prodname, name and companyname; if none
                // has text the typed text stays. Setting it fires the watcher, which starts a new
                // search for that text.
                if (!StringUtil.isEmpty(map.get("prodname"))) {

                    etCustom.setText(map.get("prodname").toString());
                } else if (!StringUtil.isEmpty(map.get("name"))) {

                    etCustom.setText(map.get("name").toString());
                } else if (!StringUtil.isEmpty(map.get("companyname"))) {
                    etCustom.setText(map.get("companyname").toString());
                }
                if (type == 3 && !StringUtil.isEmpty(map.get("id"))) {
                    // Ids may arrive as decimals: for example "12.0" parses to 12.0, is cast to 12
                    // and is stored as "12". companyid for kind 8 below is stored the same way.
                    mCarIdStr = ((int) StringUtil.parseDouble(map.get("id").toString())) + "";
                } else if (type == 2) {
                    if (!StringUtil.isEmpty(map.get("wbcode"))) {
                        mProdIdStr = map.get("wbcode").toString();
                    }
                } else if (type == 8) {
                    if (!StringUtil.isEmpty(map.get("companyid"))) {
                        mMengIdStr = ((int) StringUtil.parseDouble(map.get("companyid").toString())) + "";
                    }
                }
                // The caller is told the index last, after the field text and ids have been set.
                handleFullDialogItemClickEvent.itemclick(position);

            }
        });
        mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard first, then reports using the field's final text.
                KeyboardMonitorUtil.hiddenInput(SelectShopClassficActivity.this, etCustom);
                String carStr = etCustom.getText().toString();
                // An empty field reports noValueListenener whether or not a row was clicked.
                if (StringUtil.isEmpty(carStr)) {
                    handleFullDialogItemClickEvent.noValueListenener();
                } else if (type == 3 || type == 2 || type == 0 || type == 1 || type == 4 || type == 5 || type == 6 || type == 7
                        || type == 8 || type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15 || type == 16 || type == 17 || type == 18 || type == 19
                        || type == 20 || type == 21 || type == 22) {
                    //未点击列表项就关闭时，回传输入的内容
                    if (isClickDimiss == 0) {
                        // Only kinds 0 to 22 reach this call, so kind 23 never gets setValue when
                        // closed with non-empty text.
                        handleFullDialogItemClickEvent.setValue(carStr);
                    }
                }
            }
        });

        Window window = mfuzzyQueryDialog.getWindow();
        // Anchored top-left and widened to the full screen width; here the content is set before
        // show, while the add dialog sets it after.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        mfuzzyQueryDialog.setContentView(contentView);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtil.getScreenWidth(SelectShopClassficActivity.this.getApplicationContext());
        window.setAttributes(lp);
        // Touching outside closes the dialog, which runs the dismiss listener like any other
        // close.
        mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
        mfuzzyQueryDialog.show();
    }
}
