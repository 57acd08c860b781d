/*
 * Shows a paged list of the parts already added to one quote project, identified by the "mid" and
 * "projectid" intent extras, and lets the user edit or delete each part. Pull-to-refresh sets page
 * to 1 and load-more increments it, and both run the same list request; its callbacks fill mList,
 * which the adapter shares, and roll page back when a request fails. Adapter row callbacks open
 * either an edit dialog for quantity and price, where one shared TextWatcher recomputes the amount
 * as the user types, or a delete confirmation. Each of these posts to the server. A successful
 * edit patches the row in place, and a successful delete reloads from page 1. Totals from the list
 * and edit responses go through getTotal, which displays them and keeps them, and both back paths
 * return them to the caller as result extras.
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
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.adapter.RepairdOfferYetProdAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle.RepairdOfferYetProdModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity is its own pull-list listener, its own adapter row callback and the click listener
 * for the back button.
 */
public class RepairdOfferYetProdActivity  extends BaseActivity implements XListView.IXListViewListener,RepairdOfferYetProdAdapter.OnClickYetProd, View.OnClickListener {


    /**
     * Builds the list, edit and delete requests from the project ids, the page and the entered
     * values.
     */
    WorkbenchUrlManage workbenchUrlManage;

    /*************xylistiview 分页操作**************/

    public int page = 1;
    XListView xLv;
    /**
     * Holds the latest delete confirmation so its button handler can dismiss it; each delete
     * request replaces it.
     */
    Dialog confirmDialog;
    /**
     * Reassigned every time an edit dialog opens, so the shared textWatcherProject always reads
     * the fields of the most recent dialog.
     */
    EditText  et_chang01,et_chang02,et_chang03;
    /**
     * Read from the intent in onCreate and sent with the edit and delete requests; getStringExtra
     * gives null when an extra is absent.
     */
    public String mid;
    /**
     * Sent with every request, including the list request that initView starts.
     */
    public String projectid;



    RepairdOfferYetProdAdapter repairdOfferYetProdAdapter;
    /**
     * The same list instance is handed to the adapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<Object>();
    TextView tv_select;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repaird_offer_yet_prod);
        // The extras must be read before initView, because initView immediately triggers the first
        // list request, and that request uses projectid.
        mid=getIntent().getStringExtra("mid");
        projectid=getIntent().getStringExtra("projectid");
        initView();
    }

    public void initView() {
        TextView tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("已加配件明细");


        workbenchUrlManage = new WorkbenchUrlManage();
        tv_select= (TextView) findViewById(R.id.tv_select);
        // Hides the tv_ok view in this screen's layout; the same id is used for the confirm button
        // of the edit dialog.
        findViewById(com.kernal.smartvision.R.id.tv_ok).setVisibility(View.INVISIBLE);
        findViewById(R.id.rl_back).setOnClickListener(this);

        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        repairdOfferYetProdAdapter=new RepairdOfferYetProdAdapter(this, mList);
        repairdOfferYetProdAdapter.setOnClickYetProd(this);
        xLv.setAdapter(repairdOfferYetProdAdapter);

        // The first load runs through the same path as pull-to-refresh.
        onRefresh();




    }
    /**
     * The last totals passed to getTotal. They are null until the first list response or failure
     * arrives, so leaving the screen earlier returns null extras.
     */
    String tlqtyTemp;
    String tlamtTemp;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.rl_back:
                Intent data = new Intent();

                // The totals go back to the caller with RESULT_OK whenever the user leaves through
                // the title-bar back button.
                data.putExtra("tlqty",tlqtyTemp);
                data.putExtra("tlamt",tlamtTemp);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finish so that the caller receives it. super.onBackPressed
        // then runs on an activity that is already finishing.
        Intent data = new Intent();

        data.putExtra("tlqty",tlqtyTemp);
        data.putExtra("tlamt",tlamtTemp);
        setResult(RESULT_OK, data);
        finish();
        super.onBackPressed();

    }

    @Override
    public void onRefresh() {
        page = 1;
        getSerQuoteActionGetQuoteProductList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. The error and failure callbacks decrement it again so
        // that the next load-more asks for the same page.
        page++;
        getSerQuoteActionGetQuoteProductList();

    }

    /**
     * Stops only the refresh indicator; each callback stops load-more separately.
     */
    private void onLoad() {

        xLv.stopRefresh();

    }

    public void getSerQuoteActionGetQuoteProductList() {
        // Requests pages of 10 rows.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this
                , requestManage.postRequest(this, workbenchUrlManage.getSerQuoteActionGetQuoteProductList(this,projectid,page,10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                xLv.stopLoadMore();
                // A failed page 1 keeps page at 1. A failed later page steps back one, so with
                // page 3 failing, page returns to 2. Unlike onFailure, this path leaves the list
                // and the totals untouched.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Rows come from the "table" section of the response and totals from the "total"
                // section.
                List<RepairdOfferYetProdModle> repairdOfferYetProdModles = result.getPersons("table", RepairdOfferYetProdModle.class);
                Map<String,Object> mapTotal = result.getDataTableFieldValue2("total");

                onLoad();
                if (repairdOfferYetProdModles != null && repairdOfferYetProdModles.size() > 0) {

                    // Page 1 replaces the list and later pages append to it. An empty later page
                    // leaves the loaded rows as they are and ends the loading.
                    if (page == 1) {
                        mList.clear();
                    }
                    // The row count is passed to XListView. In the empty cases below, -1 marks an
                    // empty first page and -2 an empty later page; how these values are shown is
                    // up to XListView.
                    xLv.setResult(repairdOfferYetProdModles.size());
                    xLv.stopLoadMore();
                    mList.addAll(repairdOfferYetProdModles);
                    repairdOfferYetProdAdapter.notifyDataSetChanged();
                } else {

                    if (page == 1) {
                        mList.clear();
                        repairdOfferYetProdAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }

                }

                // When the response has no "total" section, the totals shown before stay in place.
                if(mapTotal!=null) {
                    String tlqty = mapTotal.get("tlqty") != null ? mapTotal.get("tlqty").toString(): "";
                    String tlamt = mapTotal.get("tlamt") != null ? mapTotal.get("tlamt").toString():"";
                    getTotal(tlqty,tlamt);
                }


            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if(result!=null){
                    ToastUtil.showToast(RepairdOfferYetProdActivity.this, result.Message);
                }
                onLoad();
                // A failed first page empties the list; a failed later page keeps the rows and
                // rolls page back. In both cases the totals are reset to empty strings.
                if (page == 1) {
                    mList.clear();
                    repairdOfferYetProdAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    page--;
                }
                xLv.stopLoadMore();
                getTotal("","");
            }
        });
    }






    @Override
    public void editYetProd(RepairdOfferYetProdModle repairdOfferYetProdModle) {
        //编辑
        editProjectOrMaterials(repairdOfferYetProdModle);

    }

    @Override
    public void delYetProd(final RepairdOfferYetProdModle repairdOfferYetProdModle) {

        // Each delete builds a new confirmation bound to the row that was tapped.
        confirmDialog = DialogUtil.getConfirmDialog(RepairdOfferYetProdActivity.this, "确定删除此配件？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                confirmDialog.dismiss();
                // The dialog is dismissed before the request starts. The loading dialog then
                // covers the request.
                delProjectOrProd(repairdOfferYetProdModle);

            }
        },true);

    }
    //编辑
    public void editProjectOrMaterials(RepairdOfferYetProdModle repairdOfferYetProdModle) {
        // A new edit dialog is built on every call. Its window is sized to the full display
        // further down.
        final Dialog editProjectDialog = new Dialog(RepairdOfferYetProdActivity.this, com.kernal.smartvision.R.style.Theme_Transparent);
        // 布局转view
        View view = LayoutInflater.from(RepairdOfferYetProdActivity.this).inflate(
                R.layout.dialog_edit_project, null);
        // Dialog布局参数
        editProjectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the confirm button after a successful save or the cancel button
        // closes it.
        editProjectDialog.setCancelable(false);
        editProjectDialog.setContentView(view);
        // The dialog is not shown once the activity is finishing; this avoids showing a window for
        // an activity that is going away.
        if (!editProjectDialog.isShowing() && !RepairdOfferYetProdActivity.this.isFinishing()) {
            editProjectDialog.show();
        }

        // Binds the fields and handlers after show. The same inflated view is used, so the
        // bindings apply to the visible dialog.
        lisnerItemEidtProject(view, editProjectDialog, repairdOfferYetProdModle);

        // The width and height factors of 1.0 make the dialog's window exactly the size of the
        // default display.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = editProjectDialog.getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * 1.0);
        lp.width = (int) (display.getWidth() * 1.0);
        editProjectDialog.getWindow().setAttributes(lp);

    }

    //编辑
    public void lisnerItemEidtProject(final View view, final Dialog editProjectDialog, final RepairdOfferYetProdModle repairdOfferYetProdModle) {
        // The account-type and claim-type rows of the shared layout are hidden, leaving only
        // quantity, price and amount.
        view.findViewById(R.id.lr_accountType).setVisibility(View.GONE);
        view.findViewById(R.id.v_accountType).setVisibility(View.GONE);

        view.findViewById(R.id.lr_claimType).setVisibility(View.GONE);
        view.findViewById(R.id.v_claimType).setVisibility(View.GONE);

        TextView tv_chang01=(TextView)view.findViewById(R.id.tv_chang01);
        TextView tv_chang02=(TextView)view.findViewById(R.id.tv_chang02);
        TextView tv_chang03=(TextView)view.findViewById(R.id.tv_chang03);
        et_chang01=(EditText)view.findViewById(R.id.et_chang01);
        et_chang02=(EditText)view.findViewById(R.id.et_chang02);
        et_chang03=(EditText)view.findViewById(R.id.et_chang03);
        // Only quantity and price get the watcher. Typing into the amount field triggers no
        // recalculation, and the amount is never sent.
        et_chang01.addTextChangedListener(textWatcherProject);
        et_chang02.addTextChangedListener(textWatcherProject);


        //弹窗确定按钮
        view.findViewById(com.kernal.smartvision.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the quantity is checked: a value that parses to 0 or less stops the save
                // with a toast. The price is sent as typed.
                if (MyDoubleUtil.parseDouble(et_chang01.getText().toString()) <= 0) {
                    ToastUtil.showToast(RepairdOfferYetProdActivity.this,"数量不能小于等于0！");
                    return;
                }

                //公共编辑物料
                editMaterials(editProjectDialog, repairdOfferYetProdModle, et_chang01.getText().toString(), et_chang02.getText().toString());

            }
        });
        //弹窗取消按钮
        view.findViewById(com.kernal.smartvision.R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //取消
                editProjectDialog.dismiss();

            }
        });




        tv_chang01.setText("数量");
        tv_chang02.setText("单价");
        tv_chang03.setText("金额");
        et_chang01.setHint("请输入数量");
        et_chang02.setHint("请输入单价");
        et_chang03.setHint("请输入金额");

        if(repairdOfferYetProdModle!=null){

                // These setText calls run the watcher. It rewrites the amount only if the quantity
                // or price field has focus at that moment.
                et_chang01.setText(repairdOfferYetProdModle.qty);
                et_chang02.setText(repairdOfferYetProdModle.price);
                et_chang03.setText(repairdOfferYetProdModle.amt);

        }
    }



    public void editMaterials(final Dialog editProjectDialog, final RepairdOfferYetProdModle repairdOfferYetProdModle,String nums, String price) {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this
                , requestManage.postRequest(this, workbenchUrlManage.getSerQuoteActionEditQuoteProduct(this,mid,projectid,repairdOfferYetProdModle.id, nums, price)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The dialog closes only on success. On error or failure it stays open with the
                // entered values, so the user can try again.
                editProjectDialog.dismiss();

                if(result!=null){

                        Map<String, Object> mapTotal = result.getDataTableFieldValue2("total");
                        // The server returns the updated row under "prodInfo". Its first entry is
                        // copied field by field into the object the adapter already holds, so the
                        // row updates without reloading the list.
                        List<RepairdOfferYetProdModle> editProdModles = result.getPersons("prodInfo", RepairdOfferYetProdModle.class);
                        if (mapTotal != null) {
                            String tlqty = mapTotal.get("tlqty") != null ? mapTotal.get("tlqty").toString() : "";
                            String tlamt = mapTotal.get("tlamt") != null ? mapTotal.get("tlamt").toString() : "";
                            getTotal(tlqty, tlamt);
                        }
                        //刷新
                        if (editProdModles != null && editProdModles.size() != 0) {
                            repairdOfferYetProdModle.id = editProdModles.get(0).id;
                            repairdOfferYetProdModle.prodcode = editProdModles.get(0).prodcode;
                            repairdOfferYetProdModle.prodname = editProdModles.get(0).prodname;
                            repairdOfferYetProdModle.drowingno = editProdModles.get(0).drowingno;
                            repairdOfferYetProdModle.whname = editProdModles.get(0).whname;
                            repairdOfferYetProdModle.qty = editProdModles.get(0).qty;
                            repairdOfferYetProdModle.price = editProdModles.get(0).price;
                            repairdOfferYetProdModle.amt = editProdModles.get(0).amt;
                            repairdOfferYetProdModle.defaultimage = editProdModles.get(0).defaultimage;

                        }
                }

                // Runs even when no "prodInfo" came back; in that case the row keeps its old
                // values.
                repairdOfferYetProdAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if(result!=null){
                    ToastUtil.showToast(RepairdOfferYetProdActivity.this, result.Message);
                }

            }
        });
    }

    public void delProjectOrProd(final RepairdOfferYetProdModle finalRepairdOfferConfirmModle) {
        showLoadDialog("正在加载,请稍后...");

        okHttpManage.execRequest(this
                , requestManage.postRequest(this, workbenchUrlManage.getSerQuoteActionDeleteQuoteProduct(this,mid,projectid,finalRepairdOfferConfirmModle.id)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();

            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if(result!=null){
                    ToastUtil.showToast(RepairdOfferYetProdActivity.this,result.Message);
                }

                // Reloads from page 1, which also refreshes the totals through the list response.
                onRefresh();

            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if(result!=null){
                    ToastUtil.showToast(RepairdOfferYetProdActivity.this,result.Message);
                }

            }
        });
    }

    /**
     * Shared by the quantity and price fields. It edits whichever field has focus and recomputes
     * the amount from both fields.
     */
    public TextWatcher textWatcherProject = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Picks the price field when it has focus and otherwise the quantity field. The text s
            // is assumed to belong to that field.
            EditText et_focus = et_chang02.hasFocus() ? et_chang02 : et_chang01;
            //小数点只有两位
            if (s.toString().contains(".")) {
                // Keep at most two digits after the point. For example, "1.234" has length 5 and
                // the point at index 1, so 5 - 1 - 1 = 3 > 2, and it is cut to subSequence(0, 4) =
                // "1.23". The focused field, quantity or price, is rewritten.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    // setText re-enters this watcher with the shortened text, which then passes
                    // this check.
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    if(et_focus.hasFocus()) {
                        et_focus.setText(s);
                        et_focus.setSelection(s.length());
                    }

                }
            }
            // substring(0) is the whole trimmed text, so this matches only a lone ".". It becomes
            // "0.", and the cursor goes after its 2 characters.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                if(et_focus.hasFocus()) {
                    et_focus.setText(s);
                    et_focus.setSelection(2);
                }
            }
            //0开头
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                // A leading zero followed by something other than a point is dropped: "05" becomes
                // "5", with the cursor at 1. The return skips the amount update here, but setText
                // has already re-entered the watcher with "5", and that call updates the amount.
                if (!s.toString().substring(1, 2).equals(".")) {
                    if(et_focus.hasFocus()) {
                        et_focus.setText(s.subSequence(1, s.toString().length()));
                        et_focus.setSelection(1);
                    }
                    return;
                }

            }


        // The amount is the quantity text times the price text, computed by DoubleUtil.mul. For
        // example, quantity "2" and price "3.5" give the product of 2 and 3.5.
        String amt = DoubleUtil.mul(et_chang01.getText().toString(), et_chang02.getText().toString());
        //即时更新状态
        if (et_chang01.hasFocus() || et_chang02.hasFocus()) {
            et_chang03.setText(amt);
        }

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * Keeps the totals for the result intent and fills tv_select through the string-resource
     * format, rendered as HTML. The "合计", "件" and "元" labels come from languagePresenter or are
     * appended as written, and paseEmptyToZero is applied to both values before display.
     */
    public void getTotal(String tlqty, String tlamt) {


        tlqtyTemp=tlqty;
        tlamtTemp=tlamt;
        //赋值
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(
                R.string.activity_settleUpdate_), languagePresenter.getTextLanguageMessage("合计") + "：", StringUtil.paseEmptyToZero(tlqty)+"件" + StringUtil.paseEmptyToZero(tlamt) +languagePresenter.getTextLanguageMessage("元"))));
    }
}
