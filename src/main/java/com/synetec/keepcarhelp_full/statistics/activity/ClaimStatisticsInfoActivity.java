/*
 * Shows the details of one claim, passed in as the serializable intent extra
 * "claimStatisticsModle". The claim's id keys all three server requests, so onCreate reads the
 * extra before initView starts the first request. On start only the header request runs, and its
 * first row fills the text views. The project and materials sections load on demand: tapping a
 * collapsed header fetches its rows into the list backing that section's adapter and expands it.
 * Tapping an expanded header only hides the list. Each request shows a loading dialog, and every
 * callback dismisses it.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityClaimStatisticsInfoBinding;
import com.synetec.keepcarhelp_full.statistics.adapter.ClaimStatisticsInfoAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.ClaimStatisticsInfoModle;
import com.synetec.keepcarhelp_full.statistics.modle.ClaimStatisticsModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ClaimStatisticsInfoActivity extends BaseActivity implements View.OnClickListener{
    TextView tv_claim_object;
    TextView tv_car_number;
    TextView tv_claim_money;
    TextView tv_claim_money_null;
    TextView tv_change;
    ImageView img_claim_project;
    ImageView img_claim_materials;
    ListView lv_claim_project;
    ListView lv_claim_materials;
    /**
     * Two instances of one adapter class, each built on one of the lists below. The callbacks
     * clear and refill those same list objects and then call notifyDataSetChanged, so the lists
     * must never be replaced.
     */
    ClaimStatisticsInfoAdapter claimStatisticsInfoProjectAdapter;
    ClaimStatisticsInfoAdapter claimStatisticsInfoMaterialsAdapter;
    WorkbenchUrlManage workbenchUrlManage;
    List<Object> mListProject = new ArrayList<Object>();
    List<Object>  mListMaterials= new ArrayList<Object>();;
    /**
     * Null until onCreate reads the intent extra. Every request method dereferences its id, so
     * none may run before that.
     */
    ClaimStatisticsModle claimStatisticsModle;
    /**
     * Each flag becomes true only when a fetch returns at least one row, and false only when its
     * header is tapped to collapse.
     */
    boolean tagVisibleProject,tagVisibleMaterials;//列表是否已展开
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityClaimStatisticsInfoBinding bind = DataBindingUtil.setContentView(this, R.layout.activity_claim_statistics_info);
        bind.setPresenter(languagePresenter);
        // This must come before initView, because initView immediately starts the header request
        // using claimStatisticsModle.id.
        claimStatisticsModle = (ClaimStatisticsModle) getIntent().getSerializableExtra("claimStatisticsModle");
        initView();
    }


    public void initView(){
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(languagePresenter.getTextLanguageMessage("理赔单详情"));
        workbenchUrlManage = new WorkbenchUrlManage();
        tv_claim_object = (TextView) findViewById(R.id.tv_claim_object);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_claim_money = (TextView) findViewById(R.id.tv_claim_money);
        tv_claim_money_null = (TextView) findViewById(R.id.tv_claim_money_null);
        tv_change = (TextView) findViewById(R.id.tv_change);
        img_claim_project = (ImageView) findViewById(R.id.img_claim_project);
        img_claim_materials = (ImageView) findViewById(R.id.img_claim_materials);

        findViewById(R.id.lr_claim_project).setOnClickListener(this);
        findViewById(R.id.lr_claim_materials).setOnClickListener(this);

        findViewById(R.id.rl_back).setOnClickListener(this);

        lv_claim_project = (ListView) findViewById(R.id.lv_claim_project);
        lv_claim_materials = (ListView) findViewById(R.id.lv_claim_materials);

        // The adapters are bound to empty lists, so both sections show nothing until their rows
        // are fetched.
        claimStatisticsInfoProjectAdapter = new ClaimStatisticsInfoAdapter(this, mListProject);
        claimStatisticsInfoMaterialsAdapter = new ClaimStatisticsInfoAdapter(this, mListMaterials);
        lv_claim_project.setAdapter(claimStatisticsInfoProjectAdapter);
        lv_claim_materials.setAdapter(claimStatisticsInfoMaterialsAdapter);

        // Only the header info loads here. Project and materials rows wait until their header is
        // tapped.
        getSerClaimActionGetClaimInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lr_claim_project:
                // Collapsing hides the list and swaps the arrow icon but keeps the rows. Expanding
                // again refetches from the server and replaces them, with no caching.
                if(tagVisibleProject){
                    tagVisibleProject = false;
                    lv_claim_project.setVisibility(View.GONE);
                    img_claim_project.setBackgroundResource(R.mipmap.xialadan_hui);
                }else{
                    // If the server returns no rows, the flag stays false and the list stays
                    // hidden, so the next tap sends the request again.
                    getSerClaimActionGetClaimProjects();
                }
                break;
            case R.id.lr_claim_materials:
                if(tagVisibleMaterials){
                    tagVisibleMaterials = false;
                    lv_claim_materials.setVisibility(View.GONE);
                    img_claim_materials.setBackgroundResource(R.mipmap.xialadan_hui);
                }else{
                    getSerClaimActionGetClaimProducts();
                }
                break;

            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 获取理赔单信息
     */
    public void getSerClaimActionGetClaimInfo(){
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getSerClaimActionGetClaimInfo(this, claimStatisticsModle.id)), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Rows are parsed from the "table" key of the response. Only the first row is used
                // for the header views.
                List<ClaimStatisticsInfoModle> claimStatisticsInfoModles = result.getPersons("table", ClaimStatisticsInfoModle.class);
                setDatas(claimStatisticsInfoModles);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure the result can be null, so the server message is shown only when a
                // result exists.
                if (result != null) {
                    ToastUtil.showToast(ClaimStatisticsInfoActivity.this, result.Message);
                }
            }

            @Override
            public void onError(Call request, ReturnValue result) {
                // An error only closes the dialog, and the header views keep their layout text.
                dismissLoadDialog();
            }
        });
    }

    public void setDatas(List<ClaimStatisticsInfoModle> claimStatisticsInfoModles){
        // A null or empty result leaves every header view unchanged.
        if (claimStatisticsInfoModles == null || claimStatisticsInfoModles.size() == 0){

        }else{
            ClaimStatisticsInfoModle claimStatisticsInfoModle = claimStatisticsInfoModles.get(0);
            tv_claim_object.setText(claimStatisticsInfoModle.claimObj);
            tv_car_number.setText(claimStatisticsInfoModle.platecode);
            // A missing total shows a blank rather than a bare "¥ ". For example, totalamt "120"
            // displays as "¥ 120".
            tv_claim_money_null.setText(StringUtil.isEmpty(claimStatisticsInfoModle.totalamt)?"": "¥ " + claimStatisticsInfoModle.totalamt);
            // The struck-through amount is the gross total, and the paid amount is shown next to
            // it in tv_claim_money. The strike flag is added to the paint's existing flags.
            tv_claim_money_null.getPaint().setFlags(tv_claim_money_null.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_claim_money.setText(StringUtil.isEmpty(claimStatisticsInfoModle.totalpayamt)?"":"¥ " + claimStatisticsInfoModle.totalpayamt);
            tv_change.setText(claimStatisticsInfoModle.statename);

        }
    }

    /**
     * 项目
     */
    public void getSerClaimActionGetClaimProjects(){
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getSerClaimActionGetClaimProjects(this, claimStatisticsModle.id)), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The list is cleared before parsing, so an empty reply leaves the section empty,
                // hidden and still collapsed.
                mListProject.clear();
                List<ClaimStatisticsInfoModle> claimStatisticsInfoModles = result.getPersons("table", ClaimStatisticsInfoModle.class);
                if(claimStatisticsInfoModles == null || claimStatisticsInfoModles.size() == 0){

                }else{
                    for(int i = 0;i <claimStatisticsInfoModles.size();i ++){
                        // Every row is marked 1 for project, while the materials handler marks
                        // rows 2. Both lists feed the same adapter class.
                        claimStatisticsInfoModles.get(i).tagProjectOrMaterials = 1;
                    }
                    mListProject.addAll(claimStatisticsInfoModles);
                    tagVisibleProject = true;
                    lv_claim_project.setVisibility(View.VISIBLE);
                    img_claim_project.setBackgroundResource(R.mipmap.shangladan_hui);
                }
                // This is called in both branches, because the list was cleared either way.
                claimStatisticsInfoProjectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ClaimStatisticsInfoActivity.this, result.Message);
                }
                // A failure also empties the list but leaves the visibility flag and icon
                // unchanged.
                mListProject.clear();
                claimStatisticsInfoProjectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call request, ReturnValue result) {
               // An error keeps whatever rows and visibility the section already had.
               dismissLoadDialog();
            }
        });
    }

    /**
     * 配件
     */
    public void getSerClaimActionGetClaimProducts(){
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getSerClaimActionGetClaimProducts(this, claimStatisticsModle.id)), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                mListMaterials.clear();
                List<ClaimStatisticsInfoModle> claimStatisticsInfoModles = result.getPersons("table", ClaimStatisticsInfoModle.class);
                if(claimStatisticsInfoModles == null || claimStatisticsInfoModles.size() == 0){

                }else{
                    for(int i = 0;i <claimStatisticsInfoModles.size();i ++){
                        // Materials rows are marked 2. Here the flag and visibility are set before
                        // the rows are added, the reverse of the project handler. Both handlers
                        // end with notifyDataSetChanged.
                        claimStatisticsInfoModles.get(i).tagProjectOrMaterials = 2;
                    }
                    tagVisibleMaterials = true;
                    lv_claim_materials.setVisibility(View.VISIBLE);
                    img_claim_materials.setBackgroundResource(R.mipmap.shangladan_hui);

                    mListMaterials.addAll(claimStatisticsInfoModles);
                }
                claimStatisticsInfoMaterialsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ClaimStatisticsInfoActivity.this, result.Message);
                }
                // As with projects, a failure empties the list without changing the collapse
                // state.
                mListMaterials.clear();
                claimStatisticsInfoMaterialsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call request, ReturnValue result) {
                dismissLoadDialog();
            }
        });
    }
}
