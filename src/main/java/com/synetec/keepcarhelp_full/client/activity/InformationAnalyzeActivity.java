/*
 * Shows a customer or vehicle data breakdown as a list of labels, counts and percentages. The
 * intent's "tag" extra picks the title and is sent with the analysis request. Every response item
 * becomes a row, except the one keyed RCOUNT. That item holds the total that each row's count is
 * divided by to get its percentage. The rows live in mList, which the adapter reads directly, so
 * the list is cleared and refilled in place before notifyDataSetChanged.
 */
package com.synetec.keepcarhelp_full.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnItem;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.client.adapter.InformationAnalyzeAdapter;
import com.synetec.keepcarhelp_full.client.modle.InformationAnalyzeModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 客户信息分析
 */

public class InformationAnalyzeActivity extends BaseActivity implements View.OnClickListener {


    ListView lv;
    /**
     * 1 selects the customer title and 2 the vehicle title; any other value sets no title but is
     * still sent with the request.
     */
    int tag;
    /**数据源*/
    List<Object> mList = new ArrayList<Object>();
    /**列表adapter*/
    InformationAnalyzeAdapter informationAnalyzeAdapter;
    /** 统计manage*/
    StatisticsUrlManage statisticsUrlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_information_analyze);
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // Defaults to 1 when the extra is absent.
        tag=intent.getIntExtra("tag",1);
        // Must exist before initView, which starts the request that uses it.
        statisticsUrlManage =new StatisticsUrlManage();
        initView();

    }

    public void initView(){
        if (tag==1){
            setActivityTitle(languagePresenter.getTextLanguageMessage("客户资料分析"));
        }else if (tag==2) {
            setActivityTitle(languagePresenter.getTextLanguageMessage("车辆资料分析"));

        }
        lv = (ListView) findViewById(R.id.lv);

        // The adapter keeps a reference to mList, which is why the list is cleared and refilled in
        // place rather than replaced.
        informationAnalyzeAdapter = new InformationAnalyzeAdapter(this,mList);
        lv.setAdapter(informationAnalyzeAdapter);

        getAssetsActionGetAssetsForCA();
    }

    @Override
    public void onClick(View v) {

    }

    /**获取客户分析的接口*/
    public void getAssetsActionGetAssetsForCA() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, statisticsUrlManage.getZXBRepairActionCustomerAnalysis(this,tag) ), new ResponseCallback() {

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        /**数据处理*/
                        mList.clear();
                        if (result != null) {
                            List<ReturnItem> items = result.Items;
                            if (items!=null&&items.size()!=0){
                                // If no RCOUNT item arrives, this stays empty and the check below
                                // decides whether percentages are filled in.
                                String allPeo="";

                                for (int i=0 ;i<items.size();i++){
                                    String key ="";
                                    key=items.get(i).Key!= null ? items.get(i).Key : "";

                                    // The total is kept aside rather than shown as a row; every
                                    // other key becomes a row with the key as its label and the
                                    // value as its count.
                                    if (StringUtil.isSame(key,"RCOUNT")){ //总人数

                                        allPeo=items.get(i).Value!= null ? items.get(i).Value.toString() : "";

                                    }else{
                                        InformationAnalyzeModle informationAnalyzeModle =new InformationAnalyzeModle();

                                        informationAnalyzeModle.leftMessage=items.get(i).Key!= null ? items.get(i).Key : "";
                                        informationAnalyzeModle.nums=items.get(i).Value!= null ? items.get(i).Value.toString() : "";

                                        mList.add(informationAnalyzeModle);
                                    }
                                }

                                /**是否除以0*/
                                if (MyDoubleUtil.parseDouble(allPeo) > 0){

                                    // With a count of 30 and a total of 120 the ratio is 0.25 and
                                    // the scale 25, in whatever format DoubleUtil returns.
                                    for (int i=0;i<mList.size();i++){

                                        String prceng=DoubleUtil.Div(((InformationAnalyzeModle)mList.get(i)).nums,allPeo);

                                        String percentage=DoubleUtil.mul(prceng, "100");
                                        ((InformationAnalyzeModle)mList.get(i)).scale=percentage;

                                    }
                                }else{
                                    // In this branch rows are still shown, but their scale stays
                                    // unset.
                                    ToastUtil.showToast(InformationAnalyzeActivity.this,"总数取值错误，不能小于等于0！");
                                }

                            }
                            // The server message is shown whenever a result exists, including
                            // after the rows are built.
                            ToastUtil.showToast(InformationAnalyzeActivity.this, result.Message);
                        }
                        // Runs even for a null result, so the cleared list is drawn.
                        informationAnalyzeAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // An error keeps the current rows and shows no message.
                        dismissLoadDialog();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(InformationAnalyzeActivity.this, result.Message);
                        }
                        // A failure empties the list, unlike onError.
                        mList.clear();
                        informationAnalyzeAdapter.notifyDataSetChanged();
                    }
                });
    }
}
