/*
 * Shows the warehouse list, loading it through CommonBase.getStoreList with the current type,
 * keyword and enabled filters. A tapped row either opens a detail screen or, when the screen was
 * started with the isHuojia extra, goes back to the caller as the picked warehouse. Every load
 * path calls onRefresh or getStoreInfo, which replaces mList in place and notifies the shared
 * CangkuAdapt: the first load, pull refresh, load more, keyboard search, returns from child
 * screens and delete. The filter fields keywords, type and qiyong persist between loads, so a
 * search stays in effect until another result overwrites it.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.CangkuAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.CangkuModel;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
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

import okhttp3.Call;

/**
 * 描述:仓库列表
 * */
public class CangkuActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {
    private XListView lvList;
    /**
     * Backing list shared with CangkuAdapt by reference; it is only cleared and refilled in place
     * after onCreate, so the adapter sees each update once notifyDataSetChanged runs.
     */
    List<CangkuModel> mList ;
    CangkuAdapt mCangkuAdapt;
    private EditText et_keywords;
    /**
     * keywords, type and qiyong are the filters passed to getStoreList on every load; keywords and
     * type start as null and qiyong as empty until a search, scan or keyboard search sets them.
     */
    protected String keywords;
    private String qiyong = "";
    private String type;
    /**
     * Both come from launch extras: isHuojia equal to "isHuojia" turns on pick mode, and a
     * non-null isLiebiao makes the click handler treat position 1 as an all-warehouses row.
     */
    private String isLiebiao;
    private String isHuojia;
    private boolean isButtonClick = true;//防止同一关键字重复刷新
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_cangku);
        ((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(this);
        TextView title = ((TextView)findViewById(com.synetec.common.R.id.title));
        title.setText("仓库管理");
        RelativeLayout rl_add = ((RelativeLayout)findViewById(R.id.rl_add));
        rl_add.setVisibility(View.VISIBLE);
        rl_add.setOnClickListener(this);
        ImageView img_search = ((ImageView)findViewById(R.id.img_search));
        findViewById(R.id.iv_code).setOnClickListener(this);
        img_search.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_cangku_dialog)).setOnClickListener(this);
        lvList = (XListView) findViewById(R.id.lv_list);
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);

        mList = new ArrayList<CangkuModel>();
        mCangkuAdapt = new CangkuAdapt(this, mList);
        lvList.setAdapter(mCangkuAdapt);
        Intent i = getIntent();
        isHuojia = i.getStringExtra("isHuojia");
        isLiebiao = i.getStringExtra("isLiebiao");
        if(StringUtil.isSame(isHuojia,"isHuojia")){//说明是从货架设施那里过来的
            rl_add.setVisibility(View.INVISIBLE);
            img_search.setVisibility(View.INVISIBLE);
            title.setText("选择仓库");
            // The header row is added only when pick mode is also on, while the click handler
            // shifts positions by two whenever isLiebiao is non-null.
            if(isLiebiao != null){
                View headview = LayoutInflater.from(this).inflate(R.layout.view_u_headview, null);
                lvList.addHeaderView(headview);
            }
        }
        et_keywords = (EditText) findViewById(R.id.et_keywords);
        KeyboardMonitorUtil.editSearchKey(this, et_keywords, new KeyboardMonitorResult() {
            @Override
            public void sucess(String content) {
                // A keyboard search reloads when no load is pending or the text differs from the
                // last keywords; the same keyword while a load is pending only shows the wait
                // dialog again. The flag is cleared here and set back to true by onLoad and the
                // load callbacks, and keywords is read from the box rather than from content.
                if(isButtonClick || !StringUtil.isSame(content,keywords)) {
                    isButtonClick = false;
                    keywords = et_keywords.getText().toString();
                    onRefresh();
                }else {
                    showLoadDialog("请稍候...");
                }
            }
            @Override
            public void failue() {

            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Kept across clicks, so it still holds the last model set by an earlier tap.
            private CangkuModel cangkuModel;

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                Intent intent = new Intent(CangkuActivity.this,CangkuXiangqingActivity.class);
                // Without the extra header, mList entry i sits at list position i+1, e.g. position
                // 3 maps to mList.get(2); position 0 puts no model on the intent.
                if(position>0 && isLiebiao == null){
                    cangkuModel = mList.get(position-1);
                    intent.putExtra("cangkuModel",cangkuModel);
                }
                // With isLiebiao set, position 1 stands for all warehouses and is sent as a model
                // with an empty id and name 全部仓库, and entry i sits at position i+2.
                if (isLiebiao != null){
                    if (position == 1){
                        CangkuModel cangkuModel = new CangkuModel();
                        cangkuModel.id = "";
                        cangkuModel.name = "全部仓库";
                        intent.putExtra("cangkuModel",cangkuModel);
                    }else {
                        cangkuModel = mList.get(position - 2);
                        intent.putExtra("cangkuModel", cangkuModel);
                    }
                }
                // Pick mode hands the chosen model back with result code 0 and closes; otherwise
                // the detail screen opens with request code 4, so its return triggers a reload.
                if(StringUtil.isSame(isHuojia,"isHuojia")) {
                    if(isLiebiao != null) {
                        if(position != 1) {
                            Intent fanhui = new Intent();
                            fanhui.putExtra("cangkuModel", cangkuModel);
                            setResult(0, fanhui);
                            finish();
                        }else {
                            Intent fanhui = new Intent();
                            CangkuModel cangkuModel = new CangkuModel();
                            cangkuModel.id = "";
                            cangkuModel.name = "全部仓库";
                            fanhui.putExtra("cangkuModel", cangkuModel);
                            setResult(0, fanhui);
                            finish();
                        }
                    }else {
                        Intent fanhui = new Intent();
                        fanhui.putExtra("cangkuModel", cangkuModel);
                        setResult(0, fanhui);
                        finish();
                    }
                }else {
                    startActivityForResult(intent, 4);
                }
            }
        });

        // First load, with keywords and type still null and qiyong empty.
        onRefresh();

    }
    //扫描、查询等页面返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断数据来自哪个activity中
        boolean isTrue=requestCode==0?true:false|requestCode==4?true:false;
        if (isTrue) {
            onRefresh();
        }

        if (data != null) {
            // Request 2 is the scanner: the scanned productId becomes the keyword and is shown in
            // the search box before reloading, and an empty value only shows a toast.
            if(requestCode == 2 ) {
                String searchContent = data.getStringExtra("productId");
                if (!StringUtil.isEmpty(searchContent)) {
                    et_keywords.setText("");
                    et_keywords.setText(searchContent);
                    keywords = searchContent;
                    onRefresh();
                } else {
                    ToastUtil.showToast(CangkuActivity.this, "未扫到任何的产品信息");
                }
            }


            // Request 0 with data copies the three filters from the extras CangkuSearchActivity
            // puts on its result, then reloads with them.
            if (requestCode == 0) {
                keywords = data.getStringExtra("name") + "";
                qiyong = data.getStringExtra("et_cangku_qiyong") + "";
                type = data.getStringExtra("tv_warehouse_type") + "";
                onRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                // Search and add both use request code 0, so their return reloads the list and,
                // when data comes back, replaces the filters.
                startActivityForResult(new Intent(this, CangkuSearchActivity.class),0);
                break;
            case R.id.iv_code:
                Intent intent = new Intent(CangkuActivity.this, MipcaActivityCapture.class);
                // Scanner results come back under request code 2.
                startActivityForResult(intent, 2);
                break;

            case R.id.rl_add:
                Intent intent1 = new Intent(this,AddCangkuActivity.class);
                startActivityForResult(intent1,0);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cangku_dialog:
                // Shows the dialog_u_cangku layout with no buttons or listeners attached here.
                AlertDialog.Builder dialog02=new AlertDialog.Builder(this);
                View view=LayoutInflater.from(this).inflate(R.layout.dialog_u_cangku, null);
                dialog02.setView(view);
                dialog02.show();
                break;
            default:
                break;
        }
    }





    //列表滑动的时候的点击事件取消
    public void setIsScollview(){
        // Returning true consumes the touch, so while the adapter's currentOpen is anything but -1
        // the list neither scrolls nor gets item clicks; at -1 touches pass through.
        lvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mCangkuAdapt.currentOpen != -1;
            }
        });


    }

    //删除的webservice
    public void deleteStoreInfo(final int position) {
        // position indexes mList directly, not the list view. The request carries user information
        // from BaseUrlManage plus storeid; success toasts the server message and reloads, failure
        // only toasts, and error only closes the wait dialog.
        showLoadDialog("请稍候...");
        Param param = new Param("BasStoreAction.DeleteStore");
        new BaseUrlManage().addUserInformation(param,this);
        param.setParameter("storeid",mList.get(position).id );
        okHttpManage.execRequest(CangkuActivity.this, requestManage.postRequest(CangkuActivity.this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {                        dismissLoadDialog();
            }
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
               ToastUtil.showToast(CangkuActivity.this,result.Message);
                onRefresh();

            }
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(CangkuActivity.this,result.Message);

            }
        });
    }


    //获取仓库的信息
    private void getStoreInfo() {
        // Replaces the whole list with the server result for the current type, keywords and
        // qiyong. A null result, an empty list and a failure all clear mList and call
        // setResult(-1); a non-empty list is copied in with setResult(-2). Each path also calls
        // onLoad and stopLoadMore, so both pull indicators stop.
        showLoadDialog("请稍候...");
        CommonBase.getStoreList(this, new CommonBase.BaseResult() {
            @Override
            public void sucess(Object mObject) {
                isButtonClick = true;
                dismissLoadDialog();
                onLoad();
                if(mObject == null) {//先判断是回空
                    mList.clear();
                    lvList.setResult(-1);
                    lvList.stopLoadMore();
                    mCangkuAdapt.notifyDataSetChanged();
                } else {
                    // Unchecked cast: the result of getStoreList is taken to be a List of
                    // CangkuModel.
                    List<CangkuModel> request = (List<CangkuModel>) mObject;
                    if(request != null && request.size() > 0) {
                        mList.clear();
                        mList.addAll(request);
                        mCangkuAdapt.notifyDataSetChanged();
                        lvList.setResult(-2);
                        lvList.stopLoadMore();
                    } else {
                        mList.clear();
                        lvList.setResult(-1);
                        lvList.stopLoadMore();
                        mCangkuAdapt.notifyDataSetChanged();
                    }
                }

            }
            @Override
            public void failue() {
            	isButtonClick = true;
                dismissLoadDialog();
                onLoad();
                mList.clear();
                mCangkuAdapt.notifyDataSetChanged();
                lvList.setResult(-1);
                lvList.stopLoadMore();
                mCangkuAdapt.notifyDataSetChanged();

            }
        }, type, keywords, qiyong, "");
    }

    /**
     * Re-enables keyboard searches and stops the pull-down refresh indicator; both load callbacks
     * call it.
     */
    private void onLoad() {
    	isButtonClick = true;
        lvList.stopRefresh();

    }
    @Override
    public void onRefresh() {
        getStoreInfo();

    }

    @Override
    public void onLoadMore() {
        // No paging: loading more fetches again and replaces the whole list with the same filters.
        getStoreInfo();

    }
}
