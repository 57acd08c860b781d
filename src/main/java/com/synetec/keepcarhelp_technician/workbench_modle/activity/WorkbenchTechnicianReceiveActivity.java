/*
 * Shows a paged list of workstation tasks that the technician can claim, lets one row be selected,
 * and submits that selection as a work assignment for the logged-in user. mList is shared by
 * reference with WorkbenchTechnicianReceiveAdapter. The activity fills and edits it and then calls
 * notifyDataSetChanged, while row taps come back through setCheckOnClick. Loading starts in
 * initView through onRefresh. Pull-to-refresh resets page to 1 and load-more advances it, and the
 * network callbacks step page back when a later page is empty or fails. A successful claim closes
 * the activity.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.JobMoreSelectUpdateParmtModle;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.adapter.WorkbenchTechnicianReceiveAdapter;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianReceiveModle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 工位--领取任务
 */
public class WorkbenchTechnicianReceiveActivity extends BaseActivity implements View.OnClickListener ,XListView.IXListViewListener ,WorkbenchTechnicianReceiveAdapter.OnClickCkAll{
    /**
     * Page number sent with each list request. Page 1 replaces the rows and higher pages append to
     * them.
     */
    int page ;
    /**
     * Holds WorkbenchTechnicianReceiveModle rows. The same instance is handed to the adapter, so
     * it has to be changed in place and never reassigned.
     */
    List<Object> mList = new ArrayList<>();
    XListView xListView;
    WorkbenchTechnicianReceiveAdapter workbenchTechnicianReceiveAdapter ;
    WorkbenchUrlManage workbenchUrlManage ;
    TextView tv_select ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so whatever BaseActivity.onCreate does
        // already finds these views.
        this.setContentView(R.layout.activity_workbench_technician_receive);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView(){
        workbenchUrlManage = new WorkbenchUrlManage();
        setActivityTitle("领取任务");
        // The confirm button's id comes from the com.kernal.smartvision R class, and onClick
        // matches on that same id.
        TextView tv_ok = (TextView) findViewById(com.kernal.smartvision.R.id.tv_ok);
        tv_ok.setText("领取任务");
        tv_select = (TextView) findViewById(R.id.tv_select);
        // The selection counter stays blank until setReceiveNums first runs after a row tap.
        tv_select.setText("");
        tv_ok.setOnClickListener(this);
        xListView = (XListView) findViewById(R.id.xLv);
        workbenchTechnicianReceiveAdapter = new WorkbenchTechnicianReceiveAdapter(this,mList);
        workbenchTechnicianReceiveAdapter.setOnclickCkAll(this);
        xListView.setAdapter(workbenchTechnicianReceiveAdapter);
        xListView.setPullRefreshEnable(true);
        // Both pull-to-refresh and load-more are enabled, and XListView reports them through
        // onRefresh and onLoadMore on this activity.
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        onRefresh();
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case com.kernal.smartvision.R.id.tv_ok:
                //领取任务
                boolean isBook = false ;
                // This loop only checks whether any row is selected, because the request method
                // reads the selection again itself. The break keeps it to one request per tap.
                for(int i =0 ;  i< mList.size() ; i ++){
                    WorkbenchTechnicianReceiveModle workbenchTechnicianReceiveModle = (WorkbenchTechnicianReceiveModle) mList.get(i);
                    if(workbenchTechnicianReceiveModle.isCheck){
                        getZxbRepairActionAddRepairWorks();
                        isBook = true;
                        break;
                    }
                }
                if(!isBook){
                    ToastUtil.showToast(this,"还未选择任何一个项目哦!");
                }
                break;
        }
    }

    /**
     * 设置已领几个项目
     */
    public void setReceiveNums(){
        // setCheckOnClick checks a single row before calling this, so after a tap the count is 1.
        int nums = 0 ;
        for(int i =0 ; i < mList.size() ; i ++){
            WorkbenchTechnicianReceiveModle workbenchTechnicianModle = (WorkbenchTechnicianReceiveModle) mList.get(i);
            if(workbenchTechnicianModle.isCheck){
                nums ++ ;
            }
        }
        // The joincar_bottom_select format string gets two localized pieces: the label, and the
        // count joined to its unit. The result is rendered as HTML.
        tv_select.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.joincar_bottom_select), languagePresenter.getTextLanguageMessage("已领"), nums +languagePresenter.getTextLanguageMessage("个项目"))));
    }

    @Override
    public void onRefresh() {
        page = 1 ;
        getZxbRepairActionGetQuestArrages();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. The callbacks undo the step if that page brings
        // nothing back or fails.
        page = page + 1 ;
        getZxbRepairActionGetQuestArrages();
    }

    /**
     * Stops only the pull-to-refresh header. Each callback stops load-more separately.
     */
    private void onLoad() {
        xListView.stopRefresh();
    }

    /**
     *获取领取工位任务接口
     */
    public void getZxbRepairActionGetQuestArrages(){
        showLoadDialog("正在加载,请稍后...");
        // Requests the current page with a fixed page size of 10.
        okHttpManage.execRequest(this, requestManage.postRequest(this,workbenchUrlManage.getZxbRepairActionGetQuestArrages(this , page ,10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue mReturnValue) {
                // A network error keeps the rows already shown. For pages past the first, it steps
                // page back so the next load-more asks for the same page again.
                dismissLoadDialog();
                onLoad();
                xListView.stopLoadMore();
                if (page > 1) {
                    page = page - 1 ;
                }
            }

            @Override
            public void onSuccess(ReturnValue mReturnValue) {
                dismissLoadDialog();
                // Rows are read from the "table" array of the response.
                List<WorkbenchTechnicianReceiveModle> workbenchTechnicianModle = mReturnValue.getPersons("table", WorkbenchTechnicianReceiveModle.class);
                onLoad();
                // For a non-empty result, page 1 replaces the list and later pages append to it.
                // For example, page 2 with 10 rows calls setResult(10) and the list grows from 10
                // to 20 rows.
                if (workbenchTechnicianModle !=null && workbenchTechnicianModle.size() > 0){//表示还有数据
                    if (page == 1) {
                        mList.clear();
                    }
                    xListView.setResult(workbenchTechnicianModle.size());
                    xListView.stopLoadMore();
                    mList.addAll(workbenchTechnicianModle);
                    workbenchTechnicianReceiveAdapter.notifyDataSetChanged();
                } else {
                    // For an empty result, page 1 clears the list and passes -1 to setResult. A
                    // later page, such as an empty page 3, steps page back to 2, passes -2 and
                    // leaves the existing rows in place.
                    if (page == 1) {
                        mList.clear();
                        workbenchTechnicianReceiveAdapter.notifyDataSetChanged();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                    } else {
                        page = page - 1 ;
                        xListView.setResult(-2);
                        xListView.stopLoadMore();
                    }
                }

            }

            @Override
            public void onFailure(ReturnValue mReturnValue) {
                dismissLoadDialog();
                if (mReturnValue != null) {
                    ToastUtil.showToast(WorkbenchTechnicianReceiveActivity.this, mReturnValue.Message);
                }
                onLoad();
                // A failure on page 1 empties the list, while a failure on a later page keeps the
                // rows already shown and steps its page back. The load-more indicator is stopped in
                // both cases.
                if (page == 1) {
                    mList.clear();
                    workbenchTechnicianReceiveAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);
                } else {
                    page = page - 1 ;
                }
                xListView.stopLoadMore();
            }
        });
    }

    @Override
    public void setCheckOnClick(int position) {
        // Single choice: the tapped row is checked and every other row is unchecked. Tapping a row
        // that is already checked leaves it checked. For example, tapping row 2 and then row 0
        // leaves only row 0 checked.
        for(int i =0 ; i < mList.size() ; i ++){
            WorkbenchTechnicianReceiveModle workbenchTechnicianModle = (WorkbenchTechnicianReceiveModle) mList.get(i);
            if(position == i){
                workbenchTechnicianModle.isCheck = true ;
            }else{
                workbenchTechnicianModle.isCheck = false ;
            }
        }
        // Redraws the checkboxes and then refreshes the counter text.
        workbenchTechnicianReceiveAdapter.notifyDataSetChanged();
        setReceiveNums();
    }

    /**
     *   添加派工
     */
    public void getZxbRepairActionAddRepairWorks(){
        showLoadDialog("正在加载,请稍后...");
        List<JobMoreSelectUpdateParmtModle> jobMoreSelectUpdateParmtModles = new ArrayList<>();
        StringBuilder carids = new StringBuilder();
        String tempid = "" ;
        String platenumber = "" ;
        // Collects the ids of all checked rows. tempid and platenumber take their values from the
        // last checked row found.
        for(int i =0 ; i< mList.size() ; i ++){
            WorkbenchTechnicianReceiveModle workbenchTechnicianModle = (WorkbenchTechnicianReceiveModle) mList.get(i);
            if(workbenchTechnicianModle.isCheck){
                carids.append(workbenchTechnicianModle.id+",");
                tempid = workbenchTechnicianModle.repairid;
                platenumber = workbenchTechnicianModle.platenumber;
            }
        }
        // Drops the trailing comma, so ids 7 and 9 give "7,9," trimmed to "7,9". An empty
        // selection leaves an empty string.
        if(carids.length()>0){
            carids.deleteCharAt(carids.length()-1);
        }
        JobMoreSelectUpdateParmtModle jobMoreSelectUpdateParmtModle = new JobMoreSelectUpdateParmtModle();
        // The single technician entry is the current user, with an empty amt and a rate of "100".
        jobMoreSelectUpdateParmtModle.userid =KeepCarHelpApplication.getInstance().userBean.userid ;
        jobMoreSelectUpdateParmtModle.amt = "";
        jobMoreSelectUpdateParmtModle.rate = "100";
        jobMoreSelectUpdateParmtModles.add(jobMoreSelectUpdateParmtModle);
        // fastjson turns the list into a JSON array, which is sent as its string form.
        Object technicianJson = JSON.toJSON(jobMoreSelectUpdateParmtModles);
        okHttpManage.execRequest(this, requestManage.postRequest(this,workbenchUrlManage.getZxbRepairActionAddRepairWorks(this,carids.toString(),tempid,platenumber, technicianJson.toString())), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue mReturnValue) {
                // On a network error only the dialog closes, and the activity stays open so the
                // claim can be tried again.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue mReturnValue) {
                dismissLoadDialog();
                // The claim is logged under the event "GetTask" to both analytics services before
                // the message is shown and the screen closes.
                MobclickAgent.onEvent(WorkbenchTechnicianReceiveActivity.this, "GetTask", UmengparameterUtils.setParameter());
                StatService.onEvent(WorkbenchTechnicianReceiveActivity.this, "GetTask", "GetTask", 1, UmengparameterUtils.setParameter());
                if (mReturnValue != null) {
                    ToastUtil.showToast(WorkbenchTechnicianReceiveActivity.this, mReturnValue.Message);
                }
                finish();
            }

            @Override
            public void onFailure(ReturnValue mReturnValue) {
                dismissLoadDialog();
                if (mReturnValue != null) {
                    ToastUtil.showToast(WorkbenchTechnicianReceiveActivity.this, mReturnValue.Message);
                }
            }
        });
    }
}
