/*
 * Shows one repair quote, keyed by the "mid" string from the starting Intent, as a paged list of
 * rows with a customer header and a running total, and lets the user edit, delete or add to it.
 * Every server call is built by WorkbenchUrlManage, posted through the shared request helpers and
 * answered in a ResponseCallback whose onError, onSuccess and onFailure each close the loading
 * dialog first. The list request writes mList, the header labels and the count and tlamt fields.
 * The edit request patches one row and the totals in place, while deleting a row triggers a full
 * reload. The adapter calls back into addProject, addProd, editProject and delProject, and the add
 * screens open with plain startActivity, so the reload in onResume is what shows their changes.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.DialogShowUtils;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.adapter.RepairdOfferConfirmAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle.RepairdOfferConfirmModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 维修报价确认页面
 */
public class RepairdOfferConfirmActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,RepairdOfferConfirmAdapter.OnClickAll {
    /**
     * Pull-to-refresh list whose listener is this activity, so pulling down runs onRefresh and
     * pulling up runs onLoadMore.
     */
    XListView xLv;
    /**
     * Rows are kept here, and the adapter, which was given this list, is told to redraw after each
     * change. The list is cleared only when page 1 loads or fails, and later pages are appended to
     * it.
     */
    List<Object> mList=new ArrayList<>();
    RepairdOfferConfirmAdapter repairdOfferConfirmAdapter;
    WorkbenchUrlManage workbenchUrlManage;
    /**
     * Quote key from the Intent; it is sent with every request and forwarded to both add screens.
     */
    public String mid;
    /**
     * 1-based page index for the list request, at 10 rows per page. onRefresh resets it to 1 and
     * onLoadMore raises it. A failed later page steps it back, so the next pull asks for the same
     * page again.
     */
    public int page=1;
    TextView tv_cusName;
    TextView tv_car_number;
    TextView tv_phone;
    TextView tv_select;
    /**
     * Both are server strings, stored by each successful list load and each successful project
     * edit. They stay null until then, and they feed the quote dialog, addProject and getTotal.
     */
    String count;    //合计项数
    String tlamt;  //合计金额
    /**
     * The three edit fields are fields rather than locals because textWatcherProject, shared by
     * two inputs, reads and writes them. They are reassigned every time the edit dialog opens, so
     * they point at the newest dialog's views.
     */
    EditText et_chang01;
    EditText et_chang02;
    EditText et_chang03;
    /**
     * Kept in a field so the delete listener can dismiss the dialog it was created with, since a
     * local variable cannot be referenced inside its own initializer.
     */
    Dialog confirmDialog;
    /**
     * Reloads the first page whenever the screen comes back to the front, which is how rows added
     * on the add-project or add-material screens appear here. On first start this follows the load
     * already made from initView, so two list requests go out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repaird_offer_confirm);
        // Read before initView, because initView ends with the first list request, and that
        // request sends mid.
        mid = getIntent().getStringExtra("mid");
        initView();
    }


    public void initView(){
        ((TextView) findViewById(R.id.tv_title)).setText("维修报价");
        ((TextView) findViewById(R.id.tv_ok)).setText("报价");
        workbenchUrlManage=new WorkbenchUrlManage();
        tv_car_number=(TextView)findViewById(R.id.tv_car_number);
        tv_cusName=(TextView)findViewById(R.id.tv_cusName);
        tv_phone=(TextView)findViewById(R.id.tv_phone);
        tv_select = (TextView) findViewById(R.id.tv_select);
        findViewById(R.id.tv_offerlist).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        xLv=(XListView)findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        repairdOfferConfirmAdapter = new RepairdOfferConfirmAdapter(this,mList);
        // The adapter's row buttons call back into addProject, addProd, editProject and delProject
        // below.
        repairdOfferConfirmAdapter.setOnClickAll(this);
        xLv.setAdapter(repairdOfferConfirmAdapter);
        onRefresh();
    }


    @Override
    public void onClick(View v) {
        // Cancel asks before deleting the whole quote. OK opens the confirm dialog with the
        // current total. Back closes this screen and RepairdOfferActivity.
        int i = v.getId();
        if (i == R.id.tv_cancle) {
            DialogUtil.getConfirmDialog(this, "确定取消删除这张报价单？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSerQuoteActionDeleteQuoteInfo();
                }
            }, true);

        } else if (i == R.id.tv_ok) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_join_car_clinet, null);
            Dialog dialog = DialogShowUtils.getInstence().showDialog(this, view);
            lisnerItemCheck(view, dialog);

        } else if (i == R.id.rl_back) {
            // Asks FinishSelectActivity to finish the RepairdOfferActivity held in that class's
            // static activity field, then finishes this screen.
            FinishSelectActivity.getInstance().finishActivity(RepairdOfferActivity.activity);
            finish();

        }
    }

    @Override
    public void onBackPressed() {
        // Same exit path as the back button in the title bar.
        FinishSelectActivity.getInstance().finishActivity(RepairdOfferActivity.activity);
        finish();
        super.onBackPressed();
    }

    /**
     * "否" only closes the dialog. "是" closes it first and then submits the quote. The total shown
     * is tlamt from the last list load or project edit.
     */
    public void lisnerItemCheck(View view, final Dialog dialog) {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        //合计费用
        TextView tv_joinCarNums = (TextView) view.findViewById(R.id.tv_joinCarNums);
        //否
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        //是
        TextView tv_inOffer = (TextView) view.findViewById(R.id.tv_inOffer);

        tv_title.setText("报价确认");
        // String concatenation prints tlamt as it is, so before any successful load the text reads
        // null instead of a number.
        tv_joinCarNums.setText("合计费用" + tlamt + "元");
        tv_photo.setText("否");
        tv_inOffer.setText("是");
        tv_inOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getSerQuoteActionAuditQuoteInfo();
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, which makes the success handler replace mList
        // instead of appending to it.
        page=1;
        getSerQuoteActionGetQuoteArrageList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; onError and onFailure lower it again when it is
        // above 1.
        page++;
        getSerQuoteActionGetQuoteArrageList();
    }

    /**
     * Only ends the pull-down state; each handler of the list request calls xLv.stopLoadMore
     * itself.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * Loads one page of rows, plus the header and totals, for quote mid, passing page and a page
     * size of 10.
     */
    public void getSerQuoteActionGetQuoteArrageList (){
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this,workbenchUrlManage.getSerQuoteActionGetQuoteArrageList(RepairdOfferConfirmActivity.this,mid,page,10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                xLv.stopLoadMore();
                // A failed later page is stepped back so the next pull-up repeats it; mList and
                // the header are left as they were.
                if (page > 1) {
                    page--;
                }
            }
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // "header" gives the customer row and "table" gives the quote rows; count and
                // tlamt come from the data fields of the same response.
                List<RepairdOfferConfirmModle> repairdOfferConfirmModles_head = result.getPersons("header", RepairdOfferConfirmModle.class);
                List<RepairdOfferConfirmModle> repairdOfferConfirmModles = result.getPersons("table", RepairdOfferConfirmModle.class);
                count = result.getDataFieldValue("count");
                tlamt = result.getDataFieldValue("tlamt");
                onLoad();
                if (repairdOfferConfirmModles != null && repairdOfferConfirmModles.size() > 0) {
                    // Every row gets the first header entry's customerid, because addProd forwards
                    // the customerid of the tapped row to the material screen.
                    for (int i=0; i< repairdOfferConfirmModles.size();i++){
                        if (repairdOfferConfirmModles_head != null && repairdOfferConfirmModles_head.size()!= 0){
                            repairdOfferConfirmModles.get(i).customerid = repairdOfferConfirmModles_head.get(0).customerid;
                        }
                    }
                    // Page 1 replaces the rows and later pages append; for example, with 10 rows
                    // shown, a second page of 4 leaves 14.
                    if (page==1) {
                        mList.clear();
                    }
                    // Hands XListView the number of rows this page returned.
                    xLv.setResult(repairdOfferConfirmModles.size());
                    xLv.stopLoadMore();
                    mList.addAll(repairdOfferConfirmModles);
                    repairdOfferConfirmAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the current rows untouched and ends the loading.
                    // Only an empty first page clears the list and calls setResult(-1).
                    if (page == 1) {
                        mList.clear();
                        repairdOfferConfirmAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }
                }
                // Header and totals are applied after either branch, so they are refreshed even
                // when the page has no rows.
                setHeadDatas(repairdOfferConfirmModles_head);
                getTotal(count, tlamt);
            }
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result!=null){
                    ToastUtil.showToast(RepairdOfferConfirmActivity.this,result.Message);
                }
                onLoad();
                // A failed later page keeps the rows already shown and is stepped back. Only a
                // failed first page empties the list.
                if (page == 1) {
                    mList.clear();
                    repairdOfferConfirmAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    page--;
                }
                xLv.stopLoadMore();
                // The header labels are blanked on every failure, whatever the page.
                setHeadDatas(null);
            }
        });
    }

    @Override
    public void addProject() {        //添加项目
        // Forwards the quote's total item count as "tlqty" and its total amount as "tlamt", as
        // last stored by a list load or an edit.
        Intent intent = new Intent(RepairdOfferConfirmActivity.this, RepairdOfferConfirmAddProjectActivity.class);
        intent.putExtra("mid", mid);
        intent.putExtra("tlqty",count);
        intent.putExtra("tlamt",tlamt);
        startActivity(intent);
    }

    @Override
    public void addProd(RepairdOfferConfirmModle finalRepairdOfferConfirmModle) {        //添加材料
        Intent intent = new Intent(RepairdOfferConfirmActivity.this, RepairdOfferAddProdActivity.class);
        intent.putExtra("mid", mid);
        // Sends the tapped row's own values: the customerid copied from the header during loading,
        // the row id as "projectid", detail as "tlqty" and pamt as "tlamt".
        intent.putExtra("customerid",finalRepairdOfferConfirmModle.customerid);
        intent.putExtra("projectid",finalRepairdOfferConfirmModle.id);
        intent.putExtra("tlqty",finalRepairdOfferConfirmModle.detail);
        intent.putExtra("tlamt",finalRepairdOfferConfirmModle.pamt);
        startActivity(intent);
    }

    /**
     * A row edit goes straight to the full-screen edit dialog.
     */
    @Override
    public void editProject(RepairdOfferConfirmModle finalRepairdOfferConfirmModle) {  //修改项目
        editProjectOrMaterials(finalRepairdOfferConfirmModle);
    }

    @Override
    public void delProject(final RepairdOfferConfirmModle finalRepairdOfferConfirmModle) {        //删除项目
        // Only the confirm button deletes. The row leaves the screen through the reload that
        // follows a successful delete.
        confirmDialog = DialogUtil.getConfirmDialog(this, "确定删除此项目？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                delProjectOrProd(finalRepairdOfferConfirmModle);
            }
        }, true);
    }

    public void editProjectOrMaterials(RepairdOfferConfirmModle finalRepairdOfferConfirmModle){  //编辑项目 材料
        // Builds a full-screen dialog without a title that the back key cannot cancel, so only its
        // own buttons close it: cancel, or OK after a successful save.
        Dialog dialog = new Dialog(RepairdOfferConfirmActivity.this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(RepairdOfferConfirmActivity.this).inflate(R.layout.dialog_edit_project, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // Shown only while this activity is not finishing; the views are wired below even when it
        // is not shown.
        if (!dialog.isShowing() && !RepairdOfferConfirmActivity.this.isFinishing()) {
            dialog.show();
        }
        lisnerItemEidtProject(view, dialog,finalRepairdOfferConfirmModle);
        // The window size is set after show to the display's width and height; the 1.0 factor
        // leaves them unchanged.
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕高度
        p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p); // 设置生效
    }
    /**
     * Hides the account type and claim type rows and their dividers, relabels the three inputs as
     * hours, unit price and amount, and fills them from the row. Only hours and unit price carry
     * textWatcherProject, so the amount field follows them, but an amount typed by hand is never
     * read back.
     */
    public void lisnerItemEidtProject(View view, final Dialog editProjectDialog, final RepairdOfferConfirmModle finalRepairdOfferConfirmModle){
        View lr_accountType=view.findViewById(R.id.lr_accountType);
        lr_accountType.setVisibility(View.GONE);
        View v_accountType=view.findViewById(R.id.v_accountType);
        v_accountType.setVisibility(View.GONE);
        View lr_claimType=view.findViewById(R.id.lr_claimType);
        lr_claimType.setVisibility(View.GONE);
        View v_claimType=view.findViewById(R.id.v_claimType);
        v_claimType.setVisibility(View.GONE);
        //工时
        TextView tv_chang01= (TextView)view.findViewById(R.id.tv_chang01);
        //单价
        TextView tv_chang02= (TextView)view.findViewById(R.id.tv_chang02);
        //金额
        TextView tv_chang03= (TextView)view.findViewById(R.id.tv_chang03);
         et_chang01= (EditText)view.findViewById(R.id.et_chang01);
         et_chang02= (EditText)view.findViewById(R.id.et_chang02);
         et_chang03= (EditText)view.findViewById(R.id.et_chang03);
        et_chang01.addTextChangedListener(textWatcherProject);
        et_chang02.addTextChangedListener(textWatcherProject);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hours that parse to 0 or less, for example 0 or -1, are refused with a toast and
                // the dialog stays open. The unit price is not checked, and the amount field is
                // never sent.
                if (MyDoubleUtil.parseDouble(et_chang01.getText().toString()) <= 0){
                    ToastUtil.showToast(RepairdOfferConfirmActivity.this,"工时不能小于等于0！");
                }else {
                    editProjectOrProd(editProjectDialog, finalRepairdOfferConfirmModle,et_chang01.getText().toString(),et_chang02.getText().toString());
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editProjectDialog.dismiss();
            }
        });
        tv_chang01.setText("工时");
        tv_chang02.setText("单价");
        tv_chang03.setText("金额");
        et_chang01.setHint("请输入工时");
        et_chang02.setHint("请输入单价");
        et_chang03.setHint("请输入金额");
        // These setText calls come after the watcher is attached, so it runs for them too. It
        // rewrites the amount only when one of the first two fields has focus; otherwise the row's
        // amt stays.
        if (finalRepairdOfferConfirmModle != null){
            et_chang01.setText(finalRepairdOfferConfirmModle.worktime);
            et_chang02.setText(finalRepairdOfferConfirmModle.workprice);
            et_chang03.setText(finalRepairdOfferConfirmModle.amt);
        }
    }

    /**
     * Saves hours and unit price for one row of quote mid. On success the dialog closes, the
     * totals and the passed row object are updated from the response, and the adapter redraws
     * without a reload. On onError or onFailure the dialog stays open with the typed values.
     */
    public void editProjectOrProd(final Dialog editProjectDialog, final RepairdOfferConfirmModle finalRepairdOfferConfirmModle,String worktime,String workprice){        //修改项目
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this,workbenchUrlManage.getSerQuoteActionEditQuoteArrage(RepairdOfferConfirmActivity.this, mid,finalRepairdOfferConfirmModle.id,worktime,workprice)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                editProjectDialog.dismiss();
                if (result != null){
                   // "total" holds the quote totals and "arrInfo" holds the saved row.
                   Map mapTotal = result.getDataTableFieldValue2("total");
                    List<RepairdOfferConfirmModle> repairdOfferConfirmModles = result.getPersons("arrInfo", RepairdOfferConfirmModle.class);
                    if (mapTotal != null){
                        // A missing tlqty or tlamt becomes "", which getTotal shows as 0. The count
                        // and tlamt fields are updated along with the label.
                        count = mapTotal.get("tlqty") != null ? mapTotal.get("tlqty").toString() : "";
                        tlamt = mapTotal.get("tlamt") != null ? mapTotal.get("tlamt").toString() : "";
                        getTotal(count, tlamt);
                    }
                    // Every display field of the row is replaced from the first arrInfo entry, id
                    // included. With no entry, the row keeps its old values.
                    if (repairdOfferConfirmModles != null && repairdOfferConfirmModles.size() != 0){
                        finalRepairdOfferConfirmModle.id = repairdOfferConfirmModles.get(0).id;
                        finalRepairdOfferConfirmModle.projectname =  repairdOfferConfirmModles.get(0).projectname;
                        finalRepairdOfferConfirmModle.projectid =  repairdOfferConfirmModles.get(0).projectid;
                        finalRepairdOfferConfirmModle.worktime = repairdOfferConfirmModles.get(0).worktime;    //工时
                        finalRepairdOfferConfirmModle.workprice =  repairdOfferConfirmModles.get(0).workprice;    //单价
                        finalRepairdOfferConfirmModle.amt = repairdOfferConfirmModles.get(0).amt;     //金额
                        finalRepairdOfferConfirmModle.mid = repairdOfferConfirmModles.get(0).mid;
                        finalRepairdOfferConfirmModle.famt = repairdOfferConfirmModles.get(0).famt;
                        finalRepairdOfferConfirmModle.detail = repairdOfferConfirmModles.get(0).detail;
                        finalRepairdOfferConfirmModle.pamt = repairdOfferConfirmModles.get(0).pamt;
                    }
                }
                repairdOfferConfirmAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result!=null){
                    ToastUtil.showToast(RepairdOfferConfirmActivity.this,result.Message);
                }
            }
        });
    }

    /**
     * Shared by the hours and unit price inputs. On each change it cleans the text into a plain
     * decimal with at most two places, then writes the value DoubleUtil.mul returns for hours and
     * price into the amount field.
     */
    public TextWatcher textWatcherProject = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The callback cannot tell which input fired, so the focused one is treated as the
            // source. If neither has focus, the corrections below are not written back.
            EditText et_focus = et_chang02.hasFocus() ? et_chang02 : et_chang01;
            String value01;
            if (s.toString().contains(".")) {
                // Counts the digits after the first point. For example, "12.345" gives 6 - 1 - 2 =
                // 3, so it is cut to indexOf + 3 = 5 characters, which is "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    // Corrected text is written back to the focused field. setText re-enters this
                    // watcher, which then sees the corrected value.
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s);
                        et_focus.setSelection(s.length());
                    }
                }
            }
            // A lone "." becomes "0.", with the cursor placed after the point.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                if (et_focus.hasFocus()) {
                    et_focus.setText(s);
                    et_focus.setSelection(2);
                }
            }
            // A leading zero followed by anything but a point is dropped, so "05" becomes "5" with
            // the cursor at 1, while "0" and "0.5" are kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s.subSequence(1, s.toString()
                                .length()));
                        et_focus.setSelection(1);
                    }
                    // Returns without recomputing. When the field had focus, the setText above
                    // re-enters the watcher, which recomputes from the corrected text.
                    return;

                }
            }
            // Reads both inputs as they now stand rather than s, so the result uses the current
            // text of both fields.
            value01 = DoubleUtil.mul(et_chang01.getText().toString(),et_chang02.getText().toString());
            if (et_chang01.hasFocus() || et_chang02.hasFocus()){
                et_chang03.setText(value01);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Deletes one row of quote mid by its id. Success shows the server message and reloads from
     * page 1; failure only shows the message and keeps the list.
     */
    public void delProjectOrProd (RepairdOfferConfirmModle finalRepairdOfferConfirmModle){      //删除项目
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this,workbenchUrlManage.getSerQuoteActionDeleteQuoteArrage(RepairdOfferConfirmActivity.this, mid,finalRepairdOfferConfirmModle.id)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null){
                    ToastUtil.showToast(RepairdOfferConfirmActivity.this, result.Message);
                }
                // The reload resets page to 1, so rows from later pages are dropped until they are
                // loaded again.
                onRefresh();
            }
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result!=null){
                    ToastUtil.showToast(RepairdOfferConfirmActivity.this,result.Message);
                }
            }
        });
    }

    /**
     * Submits the whole quote mid. On success this screen and RepairdOfferActivity are finished;
     * on onFailure both stay and the message is shown.
     */
    public void getSerQuoteActionAuditQuoteInfo (){      //维修报价
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this,workbenchUrlManage.getSerQuoteActionAuditQuoteInfo(RepairdOfferConfirmActivity.this, mid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null){
                    ToastUtil.showToast(RepairdOfferConfirmActivity.this, result.Message);
                }
                FinishSelectActivity.getInstance().finishActivity(RepairdOfferActivity.activity);
                finish();
            }
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result!=null){
                    ToastUtil.showToast(RepairdOfferConfirmActivity.this,result.Message);
                }
            }
        });
    }

    /**
     * Deletes the whole quote mid and is reached from the cancel button. On success it leaves the
     * same way a submit does; onError shows nothing.
     */
    public void getSerQuoteActionDeleteQuoteInfo (){      //取消删除报价单
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this,workbenchUrlManage.getSerQuoteActionDeleteQuoteInfo(RepairdOfferConfirmActivity.this, mid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null){
                    ToastUtil.showToast(RepairdOfferConfirmActivity.this, result.Message);
                }
                FinishSelectActivity.getInstance().finishActivity(RepairdOfferActivity.activity);
                finish();
            }
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result!=null){
                    ToastUtil.showToast(RepairdOfferConfirmActivity.this,result.Message);
                }
            }
        });
    }

    /**
     * Fills plate, customer and phone from the first entry; null or empty input blanks all three
     * labels.
     */
    public void setHeadDatas(List<RepairdOfferConfirmModle> repairdOfferConfirmModles){  //车主信息
        if (repairdOfferConfirmModles != null && repairdOfferConfirmModles.size()!= 0){
            RepairdOfferConfirmModle repairdOfferConfirmModle = repairdOfferConfirmModles.get(0);
            tv_car_number.setText("车牌：" + repairdOfferConfirmModle.platenumber);
            tv_cusName.setText("客户：" + repairdOfferConfirmModle.customername);
            tv_phone.setText("电话：" + repairdOfferConfirmModle.linkphone);

        }else {
            tv_car_number.setText("");
            tv_cusName.setText("");
            tv_phone.setText("");
        }
    }

    /**
     * The parameters shadow the fields of the same names, and a count or tlamt that
     * StringUtil.isEmpty reports as empty is shown as 0. For example, count "3" and tlamt "150.00"
     * give a second format argument of 3, the text for 项, 150.00, then the text for 元. This goes
     * with the localized 合计 label into the activity_settleUpdate_ string, which is then parsed as
     * HTML.
     */
    public void getTotal(String count, String tlamt) {
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_settleUpdate_),
                languagePresenter.getTextLanguageMessage("合计") + "：", (StringUtil.isEmpty(count) ? "0" : count) + languagePresenter.getTextLanguageMessage("项")
                        + (StringUtil.isEmpty(tlamt) ? "0" : tlamt) + languagePresenter.getTextLanguageMessage("元"))));
    }
}
