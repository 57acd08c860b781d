/*
 * Runs a product-name search screen that returns the picked product to the screen that started it.
 * With an empty search box it shows the server-side search history in the RecyclerView; typing
 * switches to keyword results in the ListView. Keyword requests are throttled with isSearching and
 * lastSearchContent, so only one is in flight and at most one follow-up waits for the latest text.
 * Picking a row from either list first posts an add-history request, then sets the chosen item as
 * the result and finishes. setTitleDatas switches between the two modes, and setIsNullMessage
 * reads the header text it sets.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.MyItemOnClickListener;
import com.synetec.keepcarhelp.modle.Workbench_prodModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.MyLayoutManagerUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.ProdNameSearchAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.ProdNameSearchRecyclerAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**最外层搜索
 *
 *
 */

public class ProdNameSearchActivity extends BaseActivity implements View .OnClickListener,TextWatcher ,AdapterView.OnItemClickListener,MyItemOnClickListener{

    /**
     * Clear-history icon, shown only in history mode and only when the history list is non-empty.
     */
    ImageView img_delete;
    /**
     * "No results" hint, made visible only by setIsNullMessage.
     */
    TextView tv_nullMessage;
    public LineEditText et_topSearch;
    ListView lv;
    /**
     * Header whose text also marks the current mode: setIsNullMessage treats the exact text "搜索历史"
     * as history mode.
     */
    TextView tv_search_history;

    /**
     * Keyword results behind the ListView; the click handlers cast its items to
     * Workbench_prodModle.
     */
    List<Object> mList=new ArrayList<>();
    /**
     * History rows behind the RecyclerView.
     */
    List<Object> mListHistory=new ArrayList<>();

    /**
     * services_type, bomTable and mainKeyUUID come from the launching intent and are passed with
     * every keyword search; getStringExtra yields null when an extra is absent.
     */
    public String services_type;
    public String bomTable;
    public String mainKeyUUID;
    /**
     * carName is only shown in the results header, where null prints as an empty string.
     */
    public String carName;
    /**
     * Sent with every add-history request, next to the picked row's own id and uuid.
     */
    public String uuid;
    /**
     * Latest text typed while a keyword search was in flight; a non-empty value triggers one
     * follow-up search when that response arrives.
     */
    public String lastSearchContent;


    ProdNameSearchAdapter prodNameSearchAdapter;



    /**适配器**/
    ProdNameSearchRecyclerAdapter prodNameSearchRecyclerAdapter;


    //搜索历史的recycleView
    RecyclerView rV;


    /**uri**/
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    /**
     * True from sending a keyword request until its onError, onSuccess or onFailure callback runs.
     */
    public Boolean isSearching=false;//控制是否在查询中
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_name_search);
        initView();
    }

    public void initView(){
        services_type=getIntent().getStringExtra("services_type");
        bomTable=getIntent().getStringExtra("bomTable");
        mainKeyUUID=getIntent().getStringExtra("mainKeyUUID");
        carName=getIntent().getStringExtra("carName");
        uuid=getIntent().getStringExtra("uuid");

        workbenchUrlManage=new WorkbenchUrlManage();
        okHttpManage= OkHttpManage.getInstance();
        requestManage=RequestManage.getInstance();
        findViewById(R.id.rl_back).setOnClickListener(this);
        img_delete=(ImageView) findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);
        tv_nullMessage=(TextView) findViewById(R.id.tv_nullMessage);
        et_topSearch=(LineEditText) findViewById(R.id.et_topSearch);
        et_topSearch.addTextChangedListener(this);
        tv_search_history=(TextView) findViewById(R.id.tv_search_history);
        lv=(ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        rV=(RecyclerView) findViewById(R.id.rV);
        // Both adapters share the list instances held in the fields. Responses therefore use
        // clear/addAll in place rather than reassigning, so notifyDataSetChanged sees the new
        // rows.
        prodNameSearchAdapter=new ProdNameSearchAdapter(this,mList);
        lv.setAdapter(prodNameSearchAdapter);

        /**recycleView 部分**/
        MyLayoutManagerUtils mLayoutManagerUtils=new MyLayoutManagerUtils();
        rV.setLayoutManager(mLayoutManagerUtils);
        prodNameSearchRecyclerAdapter=new ProdNameSearchRecyclerAdapter(this,mListHistory);
        rV.setAdapter(prodNameSearchRecyclerAdapter);
        prodNameSearchRecyclerAdapter.setItemOnClickListener(this);
        // Opens in history mode by loading the saved history (mode 0).
        prodNameSearchHistoryMethod(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_delete://点击删除历史记录
                // Only a confirmed dialog (sucess) clears the history; declining does nothing.
                DialogUtil.getConfirmDialog_finish(ProdNameSearchActivity.this, "确定清空历史记录?", true, new DialogDismissResult() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void sucess() {
                        prodNameSearchHistoryMethod(1);
                    }
                });

                break;
        }

    }


    /**输入框监听**/
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: typing "ab" quickly. "a" sends a search and sets isSearching. "ab" arrives
        // while it is in flight and falls to the else branch, so lastSearchContent becomes "ab".
        // When the "a" response arrives, one search for "ab" is sent.
        if(!isSearching&&!StringUtil.isEmpty(editable.toString())){
            lastSearchContent="";
            isSearching=true;
            prodNameSearchMethod(editable.toString());
        }else {
            // This branch also runs for empty text when no search is in flight. Empty text clears
            // the pending value, so an in-flight response neither re-searches nor, because the box
            // is empty, shows its results.
            lastSearchContent=editable.toString();
            if(StringUtil.isEmpty(lastSearchContent)){
                mList.clear();
                prodNameSearchAdapter.notifyDataSetChanged();
                // An emptied box goes back to history mode and reloads the history from the
                // server.
                prodNameSearchHistoryMethod(0);
            }
        }

    }

    /**listView item的点击事件**/
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Workbench_prodModle workbench_prodModle= (Workbench_prodModle) mList.get(position);
        // Empty id or uuid values are sent as "" rather than as what isEmpty rejected; conn 1
        // tells addHistoryData to read mList.
        addHistoryData(position, 1,StringUtil.isEmpty(workbench_prodModle.id)?"":workbench_prodModle.id,StringUtil.isEmpty(workbench_prodModle.uuid)?"":workbench_prodModle.uuid);


    }

    /*
    recycleView 点击事件
     */
    @Override
    public void onItemOnClick(View viewS, int postion) {
        Workbench_prodModle workbench_prodModle= (Workbench_prodModle) mListHistory.get(postion);
        // Same as a result click, except conn 2 makes addHistoryData read mListHistory.
        addHistoryData(postion, 2,StringUtil.isEmpty(workbench_prodModle.id)?"":workbench_prodModle.id,StringUtil.isEmpty(workbench_prodModle.uuid)?"":workbench_prodModle.uuid);
    }


    /**
     * 备选关键词查询
     * @param keyword
     */
    public void prodNameSearchMethod(String keyword){
        // The "1" argument and the three intent values go out with each keyword request. The
        // response's "table" rows become Workbench_prodModle items.
        okHttpManage.execRequest(this, requestManage.postEPCRequest(workbenchUrlManage.epcSearchAction_GetCategoryListDetail_Search(this,keyword,"1", bomTable,mainKeyUUID,services_type)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isSearching=false;
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isSearching=false;
                // If the box was emptied while the request ran, the response is dropped so history
                // mode stays in place.
                if(!StringUtil.isEmpty(et_topSearch.getText().toString())){
                    if(result!=null){
                        List<Workbench_prodModle> list=result.getPersons("table", Workbench_prodModle.class);
                        for(int i=0;i<list.size();i++){
                            // category_desc, when present, replaces categoryname.
                            list.get(i).categoryname=StringUtil.isEmpty(list.get(i).category_desc)?list.get(i).categoryname:list.get(i).category_desc;
                        }
                        mList.clear();
                        mList.addAll(list);
                        setTitleDatas(2);
                    }
                    // isSearching was reset above, so a pending value is always sent here. It is
                    // cleared after the send so later typing can queue a new one.
                    if(!isSearching&&!StringUtil.isEmpty(lastSearchContent)){
                        isSearching=true;
                        prodNameSearchMethod(lastSearchContent);
                        lastSearchContent="";
                    }
                }

            }

            @Override
            public void onFailure(ReturnValue result) {
                isSearching=false;
                // A failure with a result shows an empty result list, which can bring up the "no
                // results" hint. The pending text is retried regardless of the box.
                if(result!=null&&!StringUtil.isEmpty(et_topSearch.getText().toString())){
                    mList.clear();
                    setTitleDatas(2);
                }
                if(!StringUtil.isEmpty(lastSearchContent)){
                    isSearching=true;
                    prodNameSearchMethod(lastSearchContent);
                    lastSearchContent="";
                }

            }
        });
    }



    /**
     * 搜索历史    concurrency：0：查询；1：清空
     * @param concurrency
     */
    public void prodNameSearchHistoryMethod(final int concurrency){
        // Each of the three callbacks dismisses this dialog.
        showLoadDialog("正在加载，请稍后！");
        okHttpManage.execRequest(this, requestManage.postEPCRequest(workbenchUrlManage.ePCSearchAction_GetSearchHisList(this,concurrency,"",1,10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
             dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if(result!=null){
                    // For a clear (mode 1), the local list is emptied without reading the
                    // response. Mode 0 replaces it with the returned rows.
                    if(concurrency==1){
                        mListHistory.clear();
                        setTitleDatas(1);
                    }else {
                        List<Workbench_prodModle> list=result.getPersons("table", Workbench_prodModle.class);
                        for(int i=0;i<list.size();i++){
                            list.get(i).categoryname=StringUtil.isEmpty(list.get(i).category_desc)?list.get(i).categoryname:list.get(i).category_desc;
                        }
                        mListHistory.clear();
                        mListHistory.addAll(list);
                        setTitleDatas(1);
                    }

                }

            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure with a result the history shows as empty. onError leaves the list
                // untouched.
                if(result!=null){
                    mListHistory.clear();
                    setTitleDatas(1);
                }
            }
        });
    }


    /**控制无搜索内容时才显示的提示语**/
    public void setIsNullMessage(){
        // The hint appears only in results mode, with an empty result list and non-empty search
        // text. When results mode has an empty list but the box is empty, the visibility is left
        // as it was.
        if(!StringUtil.isSame(tv_search_history.getText().toString(),"搜索历史")&&
                (mList==null||mList.size()==0)){//备选关键字为其他同时判断后面数据列表是否为空
            if(!StringUtil.isEmpty(et_topSearch.getText().toString())){
                tv_nullMessage.setVisibility(View.VISIBLE);
            }
        }else {
            tv_nullMessage.setVisibility(View.GONE);
        }
    }


    /**
     * 添加历史数据
     * @param position
     * @param conn
     * @param id
     * @param prodUuid 商品uuid
     */
    public void addHistoryData(final int position, final int conn,String id, String prodUuid){
        // The item is read now, as a search answering meanwhile replaces mList. conn 1 reads the
        // keyword results; any other value reads the history list.
        final Workbench_prodModle chosen=conn==1? (Workbench_prodModle) mList.get(position):(Workbench_prodModle) mListHistory.get(position);
        // Both onSuccess and onFailure return the item when a result is present, so the pick goes
        // back even if recording history fails. onError only dismisses the loading dialog and
        // leaves the screen open.
        okHttpManage.execRequest(this, requestManage.postEPCRequest(workbenchUrlManage.ePCSearchAction_AddSearchHisList(this,id,prodUuid,uuid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if(result!=null){
                    intentMoreProd(chosen);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if(result!=null){
                    intentMoreProd(chosen);
                }
            }
        });
    }



    /**
     * 返回选中的商品
     * @param prodModle the item picked when the history request was sent
     */
    public void intentMoreProd(Workbench_prodModle prodModle){
        Intent intent = new Intent();
        // The caller reads the picked item under the key "workbench_prodModle" on RESULT_OK.
        intent.putExtra("workbench_prodModle",prodModle);
        setResult(RESULT_OK, intent);
        finish();
    }




    /**
     * 设置是否显示适配器数据
     * @param conn 1是搜索历史的数据；2是列表展示的数据
     */
    public void setTitleDatas(int conn){
        // Mode 1 shows the RecyclerView and mode 2 the ListView; exactly one is visible after each
        // call.
        if(conn==1){//显示搜索历史的
            lv.setVisibility(View.GONE);
            rV.setVisibility(View.VISIBLE);
            tv_search_history.setText("搜索历史");
            if(mListHistory.size()==0){
                img_delete.setVisibility(View.GONE);
            }else {
                img_delete.setVisibility(View.VISIBLE);
            }
            prodNameSearchRecyclerAdapter.notifyDataSetChanged();
        }else {//显示搜索到的结果
            lv.setVisibility(View.VISIBLE);
            rV.setVisibility(View.GONE);
            // For example, with carName empty the header reads "当前车型:" with nothing after it.
            tv_search_history.setText(new StringBuilder().append("当前车型:").append(StringUtil.isEmpty(carName)?"":carName).toString());
            img_delete.setVisibility(View.GONE);
            prodNameSearchAdapter.notifyDataSetChanged();
        }
        // Runs after the header text is set, because setIsNullMessage decides the mode from that
        // text.
        setIsNullMessage();
    }









}
