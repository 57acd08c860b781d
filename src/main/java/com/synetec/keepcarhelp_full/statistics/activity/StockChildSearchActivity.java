/*
 * Search screen for subsidiary stock: the user enters a drawing number and an optional keyword,
 * and picks a subsidiary stock location. Confirming starts StockChildInfoActivity with those
 * values. The location list comes from two chained requests. getCompanyActionGetSimpleComOrg
 * fetches the company's dtCompany rows and hands them to getDmsEpcActionGetEbsSubStockCodes. That
 * method keeps only the stock entries whose codes appear in the first row's comma-separated
 * stockorgcode. The isFirst flag separates the automatic load from initView, which silently picks
 * a location when exactly one matches, from later taps on the unit field, which open a popup. The
 * popup writes the choice back into tv_unit and stock_code.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityStockChildSearchBinding;
import com.synetec.keepcarhelp_full.statistics.modle.StockChildSearchModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StockChildSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filtered stock locations, in the order that the popup labels in listStocksMaps are built. A
     * popup index therefore points straight at the matching entry here.
     */
    List<StockChildSearchModle> listStocks = new ArrayList<>();
    List<Object> listStocksMaps = new ArrayList<>();
    EditText et_drawno;
    EditText et_prodName;
    TextView tv_unit;
    TextView tv_sure;
    WorkbenchUrlManage workbenchUrlManage;
    /**
     * Cleared only when a stock-code response gets past all the empty checks. A load that stops
     * early leaves it true, and the next load is then handled as the first one again.
     */
    boolean isFirst = true;
    /**
     * The code of the chosen location. The confirm check treats any code whose parsed value is not
     * above zero as "nothing chosen".
     */
    String stock_code = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStockChildSearchBinding binding = DataBindingUtil.setContentView(this,R.layout.activity_stock_child_search);
        // Binds the language presenter into the layout so the bound views can fetch their
        // translated text.
        binding.setPresenter(languagePresenter);
        initView();
    }

    public void initView() {
        workbenchUrlManage = new WorkbenchUrlManage();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(languagePresenter.getTextLanguageMessage("子公司库存"));
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        et_drawno = (EditText) findViewById(R.id.et_drawno);
        et_prodName = (EditText) findViewById(R.id.et_prodName);
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_sure.setText(languagePresenter.getTextLanguageMessage("库存查询"));
        tv_sure.setOnClickListener(this);
        tv_unit.setOnClickListener(this);
        // This startup load is the isFirst pass, so at most it fills in a single matching location
        // and never opens the popup.
        getCompanyActionGetSimpleComOrg();
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = null;
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_sure:
                // Checks run in order: the drawing number must be non-empty, then at least four
                // characters long ("123" is rejected, "1234" passes), then a location must be
                // chosen. The keyword is never checked and may be empty.
                if (StringUtil.isEmpty(et_drawno.getText().toString())){
                    ToastUtil.showToast(StockChildSearchActivity.this, "图号不能为空哦!");
                    return;
                }
                if (et_drawno.getText().toString().length()<4){
                    ToastUtil.showToast(StockChildSearchActivity.this, "图号至少输入四位数!");
                    return;
                }
                if (MyDoubleUtil.parseDouble(stock_code)<=0){
                    ToastUtil.showToast(StockChildSearchActivity.this, "请选择子公司单位!");
                    return;
                }
                mIntent = new Intent(StockChildSearchActivity.this,StockChildInfoActivity.class);
                mIntent.putExtra("drawno",et_drawno.getText().toString());
                mIntent.putExtra("prodName",et_prodName.getText().toString());
                // The label shown in tv_unit, formatted as com_name_stock_name, becomes the title
                // of the result screen.
                mIntent.putExtra("title",tv_unit.getText().toString());
                mIntent.putExtra("stock_code",stock_code);
                break;
            case R.id.tv_unit:
                // Tapping the unit field reruns the whole two-request chain. By then isFirst is
                // false, so the chain ends in the selection popup.
                getCompanyActionGetSimpleComOrg();
                break;
        }
        // Only the confirm case builds an intent. The other cases leave it null, so nothing is
        // started.
        if(mIntent!=null){
            startActivity(mIntent);
        }
    }


    /**
     *
     * @Title:CompanyActionGetMyBelongSubsidiary
     * @Description: 获取我所属的子公司(用于检索子公司库存)
     * @Params： xpartscompanyid 当前公司id
     */
    public void getCompanyActionGetMyBelongSubsidiary(){
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this,  requestManage.postDataRequest(this,
                workbenchUrlManage.getCompanyActionGetMyBelongSubsidiary(this, KeepCarHelpApplication.getInstance().userBean.xpartscompanyid))
                , new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        List<Map<String, Object>> list = result.getDataTableFieldValue("dtCompany");
                        if(list!=null&&list.size()!=0){
                            tv_unit.setText(list.get(0).get("companyname")!=null? list.get(0).get("companyname").toString():"");
                        }

                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if(result!=null){
                            ToastUtil.showToast(StockChildSearchActivity.this, result.Message);
                        }
                    }
                });
    }

    /**
     *
     * @Title:CompanyActionGetSimpleComOrg
     * @Description: 获取当前公司的组织信息，再据此获取子公司库位
     * @Params： xpartscompanyid 当前公司id
     */
    public void getCompanyActionGetSimpleComOrg(){
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this,  requestManage.postDataRequest(this,
                workbenchUrlManage.getCompanyActionGetSimpleComOrg(this, KeepCarHelpApplication.getInstance().userBean.xpartscompanyid))
                , new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // A transport error only closes the dialog and shows no message.
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // Only a non-null result with at least one dtCompany row moves on to the
                        // stock-code request.
                        if(result!=null){
                            List<Map<String, Object>> list = result.getDataTableFieldValue("dtCompany");
                            if(list == null||list.size()==0) {
                                ToastUtil.showToast(StockChildSearchActivity.this, "未获取到任何子公司单位数据！");
                                return;
                            }
                            // All the company rows are passed along, but the next step reads
                            // stockorgcode only from row 0.
                            getDmsEpcActionGetEbsSubStockCodes(list);
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if(result!=null){
                            ToastUtil.showToast(StockChildSearchActivity.this, result.Message);
                        }
                    }
                });
    }

    /**
     *
     * @Title:DmsEpcActionGetEbsSubStockCodes
     * @Description: 获取子公司库位编号
     */
    public void getDmsEpcActionGetEbsSubStockCodes(final List<Map<String, Object>> dtCompanys){
        showLoadDialog("正在加载,请稍后...");
        // This request uses a separate EPC builder and sends no company id. It fetches every stock
        // code, and the filtering against the company's codes happens on the client.
        okHttpManage.execRequest(this,  requestManage.postEPCRequest(
                workbenchUrlManage.getDmsEpcActionGetEbsSubStockCodes(this))
                , new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // Both lists are reset at the start of every success, even when a check
                        // below returns early. A reopened popup therefore never repeats entries,
                        // and an empty result leaves nothing from earlier.
                        listStocks.clear();
                        listStocksMaps.clear();
                        if(result!=null){
                            List<StockChildSearchModle> list = result.getPersons("dt", StockChildSearchModle.class);
                            if(list == null||list.size()==0) {
                                ToastUtil.showToast(StockChildSearchActivity.this, "未获取到任何子公司单位数据！");
                                return;
                            }

                            if(dtCompanys==null||dtCompanys.size()==0){
                                ToastUtil.showToast(StockChildSearchActivity.this, "未获取到任何子公司单位数据！");
                                return;
                            }

                            // A missing stockorgcode becomes an empty string and is caught by the
                            // check below.
                            String stockorgcode  = dtCompanys.get(0).get("stockorgcode")!=null?dtCompanys.get(0).get("stockorgcode").toString():"";
                            if(StringUtil.isEmpty(stockorgcode)){
                                ToastUtil.showToast(StockChildSearchActivity.this, "未获取到任何子公司单位数据！");
                                return;
                            }
                            String[] stock_codes;
                            // For example, "A01,B02" gives ["A01","B02"], while "A01" becomes a
                            // one-element array. String.split also drops trailing empty parts, so
                            // "A01," gives ["A01"].
                            if(stockorgcode.contains(",")){
                                stock_codes=stockorgcode.split(",");
                            }else{
                                stock_codes=new String[]{stockorgcode};
                            }

                            // The outer loop follows the order of stockorgcode, not the server
                            // list. With codes ["A01","B02"] and server rows B02, A01, C03,
                            // listStocks ends up holding the A01 row and then the B02 row. Each
                            // pair that StringUtil.isSame reports as the same adds that row.
                            for(int a=0;a<stock_codes.length;a++){
                                for(int b =0;b<list.size();b++){
                                    if(StringUtil.isSame(stock_codes[a],list.get(b).stock_code)){
                                        listStocks.add(list.get(b));
                                    }
                                }
                            }

                            // On the first load, zero matches or more than one match leave tv_unit
                            // and stock_code unchanged and show no message. The user must then tap
                            // the unit field to get the popup.
                            if(isFirst){
                                isFirst = false;
                                //外面ListStocks就只有一条数据  直接就引用 不用弹框
                                if(listStocks.size()==1){
                                    tv_unit.setText(listStocks.get(0).com_name+"_"+listStocks.get(0).stock_name);
                                    stock_code = listStocks.get(0).stock_code;
                                }
                            }else{
                                // On later loads, no match means there is nothing to offer, so a
                                // warning is shown instead of an empty popup.
                                if(listStocks.size()==0){
                                    ToastUtil.showToast(StockChildSearchActivity.this, "未获取到任何子公司单位数据！");
                                    return;
                                }
                                for(int a=0;a<listStocks.size();a++){
                                    // The labels use the same com_name_stock_name format as the
                                    // single-match case, so tv_unit looks the same whichever path
                                    // picks the location.
                                    listStocksMaps.add(listStocks.get(a).com_name+"_"+listStocks.get(a).stock_name);
                                }
                                SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(StockChildSearchActivity.this, 56,
                                        listStocksMaps, new SelectPicPopupWindow03.ClickInemListener() {
                                    @Override
                                    public void result(Object intent) {
                                        // The popup returns the chosen position as an Integer,
                                        // which indexes listStocks directly because the labels
                                        // were built from it in the same order.
                                        int Item = (Integer) intent;
                                        tv_unit.setText(listStocks.get(Item).com_name+"_"+listStocks.get(Item).stock_name);
                                        stock_code = listStocks.get(Item).stock_code;
                                    }
                                });

                                //显示窗口
                                menuWindow.showAtLocation(tv_unit,
                                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置弹窗位置
                            }
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        // A server-side failure closes the dialog and shows the server message.
                        // The lists were not touched, so an open popup or the current choice stays
                        // as it was.
                        dismissLoadDialog();
                        if(result!=null){
                            ToastUtil.showToast(StockChildSearchActivity.this, result.Message);
                        }
                    }
                });
    }

}
