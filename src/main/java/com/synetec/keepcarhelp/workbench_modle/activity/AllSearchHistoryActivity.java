/*
 * Shows either a saved search history or live search results for one data source, passed in the
 * data_source extra, and returns the picked entry to the caller. The label TextView liShi doubles
 * as the mode flag: the text watcher sets it to the localized history or results label, and
 * getCount, getView and onItemClick compare its text to decide which list to use. History is kept
 * in SharedPreferences as Gson JSON under userid plus data_source; it is read in initDatas and
 * rewritten whenever an item is picked. Typing a non-empty keyword posts a search request whose
 * results replace souSuoSearchModles and rebind the ListView.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.modle.LiShiSearchHistoryModle;
import com.synetec.keepcarhelp.modle.SouSuoSearchHistoryModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ListUtils;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*
    所有搜索历史记录页面
 */
public class AllSearchHistoryActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Every history read, write and removal uses the key userid concatenated with data_source, so
     * each user keeps one history per source.
     */
    SharepreferenceUtil sp;
    RelativeLayout rl_back,changYongRelativeAll;
    EditText searchEdit;
    TextView searchName,liShi;
    ListView listView;
    MyAdapter mAdapter;
    /**
     * Replaced wholesale on each successful search response and indexed by row position in getView
     * and onItemClick.
     */
    List<SouSuoSearchHistoryModle> souSuoSearchModles = new ArrayList<>();//搜索结果

    /**
     * initDatas replaces this field with the parsed list, so the adapter and click handler read
     * the field each time instead of holding a reference.
     */
    List<LiShiSearchHistoryModle> liShiSearchModles = new ArrayList<>();//历史
    /**
     * Selects both the preferences key and which model getters are used for display and selection:
     * supplier, product, fitcar, type, store or place_origin.
     */
    String data_source;

    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private WorkbenchUrlManage workbenchUrlManage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_search_history);
        // initData must run first because initView calls initDatas, which builds the preferences
        // key from data_source.
        initData();
        initView();
    }

    private void initData(){
        // A missing extra leaves this null; string concatenation then makes the key userid
        // followed by the text null, and none of the source branches match.
        data_source=getIntent().getStringExtra("data_source");
    }

    public void initView(){
        sp=new SharepreferenceUtil(this);

        rl_back=(RelativeLayout)findViewById(R.id.rl_back);
        changYongRelativeAll=(RelativeLayout)findViewById(R.id.changYongRelativeAll);

        searchEdit=(EditText)findViewById(R.id.searchEdit);
        searchName=(TextView)findViewById(R.id.searchName);
        listView=(ListView)findViewById(R.id.listView);
        liShi=(TextView)findViewById(R.id.lishi);

        mAdapter=new MyAdapter();

        rl_back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(watcher);

        initDatas();

        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_back_title_bar));//多语言
        languagePresenter.setTextLanguageToTv(findViewById(R.id.lishi));//多语言
    }



    //初始化datas
    public void initDatas(){
        // Unlike the other mode checks, this one compares against the literal label, not the
        // localized text from languagePresenter.
        if(liShi.getText().toString().equals("搜索历史")){
            // An empty stored string counts as no history; in that case no adapter is bound here,
            // and the list stays empty until a search response binds one.
            if(!("".equals(sp.getString(BaseApplication.getInstance().userBean.userid+data_source)))) {
                Gson gson = new Gson();
                liShiSearchModles = gson.fromJson(sp.getString(BaseApplication.getInstance().userBean.userid+data_source)
                        , new TypeToken<List<LiShiSearchHistoryModle>>() {
                        }.getType());
                listView.setAdapter(mAdapter);
            }
        }
    }



    //编辑框监听事件
    private TextWatcher watcher = new TextWatcher() {

        // Only the final text is used. An empty box switches to history mode; any other text
        // switches to results mode and searches with the whole current text.
        public void afterTextChanged(Editable edt) {
            if("".equals(edt.toString())){
                liShi.setText(languagePresenter.getTextLanguageMessage("搜索历史"));
                // The refresh follows the label change because getCount reads the label to choose
                // which list and size to report.
                mAdapter.notifyDataSetChanged();
            }else{

                liShi.setText(languagePresenter.getTextLanguageMessage("搜索结果"));
                mAdapter.notifyDataSetChanged();
                // A request is sent for every non-empty edit, passing data_source, the keyword and
                // the arguments 1 and 50 to the URL builder.
                getAllSearchHistory(AllSearchHistoryActivity.this.searchEdit.getText().toString());
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) { }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) { }
    };


    //查看所有搜索历史(有关键字搜索)
    public void getAllSearchHistory(String serachKeyWord){
        okHttpManage.execRequest(this,
                requestManage.postRequest(this,
                        workbenchUrlManage.getAllSearchHistory(this,data_source,serachKeyWord,1,50)), new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue result) {
                        // Rebinding the adapter makes the ListView rebuild its rows from whichever
                        // mode the label now indicates.
                        listView.setAdapter(mAdapter);
                        List<SouSuoSearchHistoryModle> allSearchModles = result.getPersons("data", SouSuoSearchHistoryModle.class);
                        // A null data list leaves the previous results in place.
                        if(allSearchModles!=null){
                            souSuoSearchModles.clear();
                            souSuoSearchModles.addAll(result.getPersons("data", SouSuoSearchHistoryModle.class));
                            listView.setAdapter(mAdapter);
                        }
                    }
                    @Override
                    public void onFailure(ReturnValue result) {
                        // Server failure messages are shown as a toast; transport errors reaching
                        // onError are ignored.
                        if(result!=null){
                           ToastUtil.showToast(AllSearchHistoryActivity.this, result.Message);
                        }
                    }
                    @Override
                    public void onError(Call call, ReturnValue result) {
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // History mode: the tapped entry is copied with its id, name and xpartsid and appended.
        // The list then passes through ListUtils.removeSame, daoXuModleList and saveListFrom10
        // before being stored as JSON.
        if (liShi.getText().toString().equals(languagePresenter.getTextLanguageMessage("搜索历史"))) {
            LiShiSearchHistoryModle modle=new LiShiSearchHistoryModle();
            modle.setId(liShiSearchModles.get(position).getId());
            modle.setName(liShiSearchModles.get(position).getName());
            modle.xpartsid=liShiSearchModles.get(position).xpartsid;
            liShiSearchModles.add(modle);
            List<LiShiSearchHistoryModle> list = ListUtils.saveListFrom10(ListUtils.daoXuModleList(ListUtils.removeSame(liShiSearchModles)));
            Gson gson = new Gson();
            String historyJson = gson.toJson(list);
            //存json字符串到SharedPreferences中
            sp.putString(BaseApplication.getInstance().userBean.userid + data_source, historyJson);

            Intent intent = new Intent();
            // The copy goes back to the caller in the historyModle extra with RESULT_OK, so
            // LiShiSearchHistoryModle must be a type an Intent extra can carry.
            intent.putExtra("historyModle", modle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Results mode: id and name come from different getters for each source. product
            // stores an empty id, place_origin sets only the name, and an unrecognized source
            // appends an entry with neither field set.
            LiShiSearchHistoryModle modle=new LiShiSearchHistoryModle();
            if ("supplier".equals(data_source)) {
                modle.setId(souSuoSearchModles.get(position).getCustomerid());
                modle.setName(souSuoSearchModles.get(position).getMyname());
            } else if ("product".equals(data_source)) {
                modle.setId("");
                modle.setName(souSuoSearchModles.get(position).getProdname());
            } else if ("fitcar".equals(data_source)) {
                modle.setId(souSuoSearchModles.get(position).getId());
                modle.setName(souSuoSearchModles.get(position).getName());
            } else if ("type".equals(data_source)) {
                modle.setId(souSuoSearchModles.get(position).getProduct_type_id());
                modle.setName(souSuoSearchModles.get(position).getProduct_type_name());
            } else if ("store".equals(data_source)) {
                modle.setId(souSuoSearchModles.get(position).getId());
                modle.setName(souSuoSearchModles.get(position).getName());
            } else if ("place_origin".equals(data_source)) {
                modle.setName(souSuoSearchModles.get(position).getName());
            }

            // The new entry goes through the same history pipeline and key as in the branch above,
            // so both modes update the stored history the same way.
            liShiSearchModles.add(modle);
            List<LiShiSearchHistoryModle> list = ListUtils.saveListFrom10(ListUtils.daoXuModleList(ListUtils.removeSame(liShiSearchModles)));

            Gson gson = new Gson();
            String historyJson = gson.toJson(list);
            //存json字符串到SharedPreferences中
            sp.putString(BaseApplication.getInstance().userBean.userid + data_source, historyJson);

            Intent intent = new Intent();
            intent.putExtra("historyModle", modle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        // Only the back bar is registered with this listener, and it simply closes the screen
        // without setting a result.
        switch(view.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }


    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // History mode caps the row count at 10, so 14 stored entries give a count of 10 and 3
            // give 3; results mode shows every result.
            if(liShi.getText().toString().equals(languagePresenter.getTextLanguageMessage("搜索历史")))
                if(liShiSearchModles.size()<10)
                    return liShiSearchModles.size();
                else
                    return 10;
            else
                return souSuoSearchModles.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;

            // Row views are recycled through the ViewHolder kept in the view tag, so the
            // findViewById lookups run only when a row is first inflated.
            if(view==null){

                viewHolder=new ViewHolder();
                view= LayoutInflater.from(AllSearchHistoryActivity.this).inflate(R.layout.item_marklist,null);

                viewHolder.textView01=(TextView)view.findViewById(R.id.changName);
                viewHolder.textView02=(TextView)view.findViewById(R.id.wuLiuName);
                viewHolder.textView03=(TextView)view.findViewById(R.id.wuLiuName1);
                viewHolder.qingKong=(TextView)view.findViewById(R.id.qingkong);
                viewHolder.linearAll=(LinearLayout)view.findViewById(R.id.linearall);
                view.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) view.getTag();
            }






            if(liShi.getText().toString().equals(languagePresenter.getTextLanguageMessage("搜索历史"))){
                viewHolder.textView01.setText(liShiSearchModles.get(i).getName());
                // The clear button is shown only on the row whose index is
                // liShiSearchModles.size() - 1 and hidden on every other history row.
                if(liShiSearchModles.size()==0){
                    viewHolder.qingKong.setVisibility(View.GONE);
                }else{
                    if(i==liShiSearchModles.size()-1){
                        viewHolder.qingKong.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.qingKong.setVisibility(View.GONE);
                    }
                }
            }else{

                if ("supplier".equals(data_source)) {//供应商
                    viewHolder.textView01.setText( souSuoSearchModles.get(i).getMyname());
                } else if ("product".equals(data_source)) {//产品
                    viewHolder.textView01.setText(souSuoSearchModles.get(i).getProdname());
                } else if ("fitcar".equals(data_source)) {//适配车型
                    viewHolder.textView01.setText(  souSuoSearchModles.get(i).getName());
                } else if ("type".equals(data_source)) {//产品种类
                    viewHolder.textView01.setText(souSuoSearchModles.get(i).getProduct_type_name());
                } else if ("store".equals(data_source)) {//品牌
                    viewHolder.textView01.setText(souSuoSearchModles.get(i).getName());
                }else if ("place_origin".equals(data_source)) {//产地
                    viewHolder.textView01.setText(souSuoSearchModles.get(i).getName());
                }

                // Results rows never show the clear button and get a white background; history
                // rows leave the background as it is.
                viewHolder.qingKong.setVisibility(View.GONE);

                viewHolder.linearAll.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            // Reattached on every bind. Confirming the dialog removes the stored key, empties the
            // in-memory history and refreshes the rows, which leaves zero history rows.
            viewHolder.qingKong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getConfirmDialog_finish(AllSearchHistoryActivity.this, "是否清空?", false, new DialogDismissResult() {
                        @Override
                        public void sucess() {
                            sp.remove(BaseApplication.getInstance().userBean.userid + data_source);
                            liShiSearchModles.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        @Override
                        public void onFailure() {

                        }
                    });
                }
            });
            return view;
        }

        class ViewHolder{
            TextView qingKong;
            TextView textView01;
            TextView textView02;
            TextView textView03;
            LinearLayout linearAll;
        }
    }
}
