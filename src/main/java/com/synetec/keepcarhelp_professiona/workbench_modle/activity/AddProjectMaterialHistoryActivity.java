/*
 * Shows paged material-usage history for a repair, with three tabs that switch the history type
 * between "0", "1" and "2" and reload from page 1. Request parameters come from an
 * AddProjectMaterialHistoryPamatModle read from the launching intent. That object must be in place
 * before initView, which fetches page 1 at once. The adapter's join callback posts the chosen
 * history row together with the repair and arrangement ids. After any successful join, the back
 * button also finishes AddProjectActivity and AddJoinProjectQuoteMaterialsActivity through
 * FinishSelectActivity.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.AddProjectMaterialHistoryModle;
import com.synetec.keepcarhelp.modle.AddProjectMaterialHistoryPamatModle;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AddProjectActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.AddProjectMaterialHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择配件的历史记录
 */
public class AddProjectMaterialHistoryActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,AddProjectMaterialHistoryAdapter.OnClickJoin
{
    /**
     * Tab labels and their underline views. setOnClickColor highlights one pair at a time.
     */
    TextView tv_identicalCar, tv_identicalCarType, tv_identicalProject;
    View v_identicalCar, v_identicalCarType, v_identicalProject;
    AddProjectMaterialHistoryPamatModle addProjectMaterialHistoryPamatModle;
    /**历史用料记录*/
    XListView xLv;
    /**
     * One-based page number for getPicKingList, which requests 10 rows per page.
     */
    public int page=1;
    WorkbenchUrlManage workbenchUrlManage;
    AddProjectMaterialHistoryAdapter addProjectMaterialHistoryAdapter;//用料历史记录
    List<Object>  mList=new ArrayList<Object>();
    /**
     * 加入是否成功**/
    boolean isJionProdSucess;
    /**  类型   同车配件-0   同车型配件-1   同项目配件-2            默认0*/
    String type="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_material_history);
        // Read before initView because the first request, started in initView, uses this object's
        // serverid, bullet and projectName.
        addProjectMaterialHistoryPamatModle=(AddProjectMaterialHistoryPamatModle) getIntent().getSerializableExtra("addProjectMaterialHistoryPamatModle");
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("用料历史");
        workbenchUrlManage=new WorkbenchUrlManage();
        tv_identicalCar = (TextView) this.findViewById(R.id.tv_identicalCar);//同车
        tv_identicalCarType = (TextView) this.findViewById(R.id.tv_identicalCarType);//同车型
        tv_identicalProject = (TextView) this.findViewById(R.id.tv_identicalProject);//同项目
        v_identicalCar = this.findViewById(R.id.v_identicalCar);
        v_identicalCarType = this.findViewById(R.id.v_identicalCarType);
        v_identicalProject = this.findViewById(R.id.v_identicalProject);
          //返回
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_identicalCar.setOnClickListener(this);
        tv_identicalCarType.setOnClickListener(this);
        tv_identicalProject.setOnClickListener(this);
        /**用料历史记录列表***/
        xLv=(XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        addProjectMaterialHistoryAdapter=new AddProjectMaterialHistoryAdapter(this ,mList);
        addProjectMaterialHistoryAdapter.setOnClickJoin(this);
        xLv.setAdapter(addProjectMaterialHistoryAdapter);
        // Loads page 1 for the default type "0" as soon as the screen is built.
        onRefresh();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back://返回
                // Only after at least one successful join are the two earlier screens closed along
                // with this one. Otherwise back closes just this screen.
                if(isJionProdSucess){
                    FinishSelectActivity.getInstance().finishActivity(AddProjectActivity.activity);
                    FinishSelectActivity.getInstance().finishActivity(AddJoinProjectQuoteMaterialsActivity.activity);
                }
                finish();
                break;
            case R.id.tv_identicalCar://同车
                setOnClickColor(1);
                break;
            case R.id.tv_identicalCarType://同车型
                setOnClickColor(2);
                break;
            case R.id.tv_identicalProject://同项目
                setOnClickColor(3);
                break;
        }
    }

    /**
     * Resets all three tabs to black with hidden underlines, then highlights one and sets type.
     * Tag 1 gives "0", 2 gives "1" and 3 gives "2". Tag 2 thus selects the same-car-type tab and
     * type "1". Any other tag leaves every tab plain and type unchanged. Every call ends in a
     * reload from page 1.
     */
    public void setOnClickColor(int tag) {
        tv_identicalCar.setTextColor(getResources().getColor(R.color.color_black));
        tv_identicalCarType.setTextColor(getResources().getColor(R.color.color_black));
        tv_identicalProject.setTextColor(getResources().getColor(R.color.color_black));
        v_identicalCar.setVisibility(View.INVISIBLE);
        v_identicalCarType.setVisibility(View.INVISIBLE);
        v_identicalProject.setVisibility(View.INVISIBLE);
        switch (tag) {
            case 1:
                type="0";
                tv_identicalCar.setTextColor(getResources().getColor(R.color.color_juse));
                v_identicalCar.setVisibility(View.VISIBLE);
                break;
            case 2:
                type="1";
                tv_identicalCarType.setTextColor(getResources().getColor(R.color.color_juse));
                v_identicalCarType.setVisibility(View.VISIBLE);
                break;
            case 3:
                type="2";
                tv_identicalProject.setTextColor(getResources().getColor(R.color.color_juse));
                v_identicalProject.setVisibility(View.VISIBLE);
                break;
        }
        onRefresh();
    }

    /***************************************
     *
     * 用料历史记录
     * ****************************
     */
    @Override
    public void onRefresh() {
        page=1;
        getPicKingList();
    }

    @Override
    public void onLoadMore() {
        // Advances before fetching. An error response steps the page back so the same page is
        // asked for again.
        page++;
        getPicKingList();
    }

    private void onLoad() {
        xLv.stopRefresh();
    }
    public void getPicKingList(){
        showLoadDialog("正在加载,请稍后...");
        // Posts serverid, bullet, projectName, the current type, page and a fixed page size of 10.
        okHttpManage.execRequest(this ,requestManage.postRequest(this , workbenchUrlManage.serRepairGetSerProductHis(this , addProjectMaterialHistoryPamatModle.serverid,addProjectMaterialHistoryPamatModle.bullet,addProjectMaterialHistoryPamatModle.projectName,type,page,10)),new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                xLv.stopLoadMore();
                if(page>1){
                    page--;
                }
            }
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<AddProjectMaterialHistoryModle> data=result.getPersons("table",AddProjectMaterialHistoryModle.class);
                onLoad();
                // A non-empty page replaces the list on page 1 and appends on later pages.
                // setResult gets the row count, -1 for an empty first page or -2 for an empty
                // later page.
                if(data!=null && data.size()>0) {
                    if(page==1){
                        mList.clear();
                    }
                    xLv.setResult(data.size());
                    xLv.stopLoadMore();
                    mList.addAll(data);
                    addProjectMaterialHistoryAdapter.notifyDataSetChanged();
                }else if(page==1){
                    mList.clear();
                    addProjectMaterialHistoryAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                }else{
                    xLv.setResult(-2);
                    xLv.stopLoadMore();
                }
            }
            @Override
            public void onFailure( ReturnValue result) {
                dismissLoadDialog();
                if(result!=null){
                    ToastUtil.showToast(AddProjectMaterialHistoryActivity.this , result.Message);
                }
                onLoad();
                // Only a first-page failure empties the list. Failing on a later page keeps the
                // rows already shown.
                if(page==1){
                    mList.clear();
                    addProjectMaterialHistoryAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();
            }
        });
    }
    /***********************************
     *

     * 用料历史记录点击加入
     * ****************
     * ********************
     */
    @Override
    public void sucessJoin(int position) {
        // The position reported by the adapter indexes mList directly, so the adapter must report
        // positions in mList order.
        final AddProjectMaterialHistoryModle addProjectMaterialHistoryModle= (AddProjectMaterialHistoryModle) mList.get(position);
        serRepairAddRepairDemandByHis(addProjectMaterialHistoryModle);
    }

    public void serRepairAddRepairDemandByHis(AddProjectMaterialHistoryModle addProjectMaterialHistoryModle){
        showLoadDialog("正在加入配件材料...");
        // Sends the history row's qty, prodid and whid with the repairId, arrageId and projectName
        // passed in from the intent. An empty price is sent as "1".
        okHttpManage.execRequest(this ,requestManage.postRequest(this , workbenchUrlManage.serRepairAddRepairDemandByHis(this , addProjectMaterialHistoryModle.qty,StringUtil.isEmpty(addProjectMaterialHistoryModle.price)?"1":addProjectMaterialHistoryModle.price,addProjectMaterialHistoryModle.prodid,addProjectMaterialHistoryModle.whid,addProjectMaterialHistoryPamatModle.repairId,addProjectMaterialHistoryPamatModle.arrageId,addProjectMaterialHistoryPamatModle.projectName)),new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(AddProjectMaterialHistoryActivity.this , result.Message);
                // Stays true for the rest of this activity once any join succeeds; the back button
                // reads it.
                isJionProdSucess=true;
            }
            @Override
            public void onFailure( ReturnValue result) {
                dismissLoadDialog();
                if(result!=null){
                    ToastUtil.showToast(AddProjectMaterialHistoryActivity.this , result.Message);
                }
            }
        });
    }
}
