/*
 * Shows a pick-from-list search screen whose stored history is keyed by the logged-in user id plus
 * the data_source extra, switches to server results while the search box has text, and returns the
 * picked entry to the caller. onCreate reads the extras first, then initView wires the views and
 * loads the stored history. The text watcher flips the liShi label between history and results and
 * starts a request for each non-empty keyword. MyAdapter and onItemClick compare that label's text
 * to decide which of the two lists they read. A click builds a LiShiSearchHistoryModle, saves the
 * updated history as JSON and finishes with it as the result.
 */
package com.synetec.keepcarhelp.common.activity;

import android.app.Dialog;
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

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.modle.LiShiSearchHistoryModle;
import com.synetec.keepcarhelp.basis_modle.modle.SouSuoSearchHistoryModle;
import com.synetec.keepcarhelp.common.CommonUrlManage;
import com.synetec.keepcarhelp.common.SharedPreferencesHelper;
import com.synetec.keepcarhelp.common.util.ListUtils;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 通用搜索界面
 */
public class AllSearchHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    RelativeLayout rl_back;
    ListView listView;
    RelativeLayout changYongRelativeAll;
    EditText searchEdit;
    TextView searchName;
    SharedPreferencesHelper sp;
    MyAdapter mAdapter;
    /**
     * Its text also acts as the mode flag: the adapter and onItemClick compare it with the
     * translated "搜索历史" to choose between the history list and the result list.
     */
    TextView liShi;
    private CommonUrlManage commonUrlManage;
    /**
     * Server results for the current keyword. The list object is only cleared and refilled, never
     * replaced, so the adapter always reads this same instance.
     */
    List<SouSuoSearchHistoryModle> souSuoSearchModles = new ArrayList<>();
    /**
     * Stored history entries, replaced wholesale from SharedPreferences in initDatas and appended
     * to on each pick.
     */
    List<LiShiSearchHistoryModle> liShiSearchModles = new ArrayList<>();
    /**
     * Chooses the request parameter, the suffix of the SharedPreferences key and which model
     * fields are shown and copied.
     */
    String data_source;
    /**
     * Confirm dialog for clearing history, created on first use and reused afterwards.
     */
    private Dialog sDialog;
    /**
     * Only the value 1 changes behaviour: it shows the two extra columns and copies the jie/song
     * fields. A missing extra reads as 0.
     */
    int tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView calls initDatas, which builds the
        // storage key from data_source.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_cat_search01);
        commonUrlManage = new CommonUrlManage(this);
        initData();
        initView();
    }

    private void initData() {
        data_source = getIntent().getStringExtra("data_source");
        tag = getIntent().getIntExtra("tag", 0);
    }

    public void initView() {
        sp = new SharedPreferencesHelper(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        changYongRelativeAll = (RelativeLayout) findViewById(R.id.changYongRelativeAll);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchName = (TextView) findViewById(R.id.searchName);
        listView = (ListView) findViewById(R.id.listView);
        liShi = (TextView) findViewById(R.id.lishi);
        mAdapter = new MyAdapter();

        //点击事件
        rl_back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(mAdapter);
        searchEdit.addTextChangedListener(watcher);
        // Runs after the adapter is attached, so reloading the history only has to re-set the
        // adapter to refresh the rows.
        initDatas();

        languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_back_title_bar));
        languagePresenter.setTextLanguageToTv(findViewById(R.id.lishi));
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box keeps the old results but hides them. The adapter now sees the
            // history label and switches back to the history list.
            if ("".equals(s.toString())) {
                liShi.setText(languagePresenter.getTextLanguageMessage("搜索历史"));
                mAdapter.notifyDataSetChanged();
            } else {
                liShi.setText(languagePresenter.getTextLanguageMessage("搜索结果"));
                mAdapter.notifyDataSetChanged();
                // The query is sent on every text change with the keyword as typed. Responses for
                // a keyword that is no longer in the box are ignored.
                getAllSearchHistory(searchEdit.getText().toString());
            }

        }
    };

    public void initDatas() {
        // The storage key is the user id joined directly to data_source; for example, userid "12"
        // and data_source "staff" give "12staff". History is loaded only when that stored string
        // is not empty.
        if (liShi.getText().toString().equals("搜索历史") && !"".equals(sp.getString(BaseApplication.getInstance().userBean.userid + data_source))) {
            liShiSearchModles = JsonUtil.toObjectList(sp.getString(BaseApplication.getInstance().userBean.userid + data_source), LiShiSearchHistoryModle.class);
            // Setting the same adapter again makes the ListView ask for getCount anew, now against
            // the newly parsed list.
            listView.setAdapter(mAdapter);
        }
    }

    public void getAllSearchHistory(String keyword) {
        // Captured so each callback can tell whether the box still holds the keyword this request
        // was sent for.
        final String requestKeyword = keyword;
        // Uses okHttpManage and requestManage from BaseActivity to post the URL built from the
        // keyword and data_source.
        okHttpManage.execRequest(this, requestManage.postRequest(this, commonUrlManage.getXiaoShouYuanNameList(keyword, data_source)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                List<SouSuoSearchHistoryModle> persons = result.getPersons("data", SouSuoSearchHistoryModle.class);
                // The list is refilled only when a non-null list came back and the keyword is
                // still current. Typing "ab" sends "a" and then "ab", and a late answer for "a" is
                // dropped.
                if (persons != null && requestKeyword.equals(searchEdit.getText().toString())) {
                    souSuoSearchModles.clear();
                    souSuoSearchModles.addAll(result.getPersons("data", SouSuoSearchHistoryModle.class));
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                // A stale error is ignored. A current one empties the results and shows the server
                // message when a result object exists.
                if (requestKeyword.equals(searchEdit.getText().toString())) {
                    souSuoSearchModles.clear();
                    mAdapter.notifyDataSetChanged();
                    if (result != null) {
                        ToastUtil.showToast(AllSearchHistoryActivity.this, result.Message);
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                // Unlike the other two callbacks, this one does not check whether the keyword is
                // still current.
                ToastUtil.showToast(AllSearchHistoryActivity.this, result.Message);
            }
        });
    }

    /**
     * Item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // History mode: the picked row is copied field by field into a new model rather than
        // returned as the stored object.
        if (liShi.getText().toString().equals(languagePresenter.getTextLanguageMessage("搜索历史"))) {
            LiShiSearchHistoryModle moudle = new LiShiSearchHistoryModle();
            moudle.setId(liShiSearchModles.get(position).getId());
            moudle.setName(liShiSearchModles.get(position).getName());
            moudle.xpartsid=liShiSearchModles.get(position).xpartsid;
            if(tag==1){
                moudle.setJieId(liShiSearchModles.get(position).jieId);
                moudle.setJieName(liShiSearchModles.get(position).jieName);
                moudle.setSongId(liShiSearchModles.get(position).songId);
                moudle.setSongName(liShiSearchModles.get(position).songName);
            }
            // The copy is appended even though an equal entry is already stored. The list then
            // goes through removeSame, daoXuModleList and saveListFrom10 before it is written
            // back.
            liShiSearchModles.add(moudle);
            String k = JSON.toJSONString(ListUtils.saveListFrom10(ListUtils.daoXuModleList(ListUtils.removeSame(liShiSearchModles))));
            // Written under the same user-id plus data_source key that initDatas reads, so the
            // next visit to this screen shows the updated history.
            sp.putString(BaseApplication.getInstance().userBean.userid + data_source, k);
            Intent intent = new Intent();
            intent.putExtra("historyModle",moudle);
            // The caller receives the model under "historyModle".
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Results mode: each data_source value reads its id and name from different fields of
            // the result row. A value matching no branch returns a model with no fields set.
            LiShiSearchHistoryModle moudle = new LiShiSearchHistoryModle();
            if ("customer".equals(data_source) || "supplier".equals(data_source)||"company".equals(data_source)) {
                moudle.setId(souSuoSearchModles.get(position).getCustomerid());
                moudle.setName(souSuoSearchModles.get(position).getMyname());
                if(tag==1){
                    moudle.setJieId(souSuoSearchModles.get(position).paymentid);
                    moudle.setJieName(souSuoSearchModles.get(position).payment_name);
                    moudle.setSongId(souSuoSearchModles.get(position).deliver_id);
                    moudle.setSongName(souSuoSearchModles.get(position).shipping_name);
                }
            }else if("staff".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getUserid());
                moudle.setName(souSuoSearchModles.get(position).getUsername());
            }else if("product".equals(data_source)){
                // For product, freight_company and chain the id is set to an empty string. For
                // place_origin only the name is set.
                moudle.setId("");
                moudle.setName(souSuoSearchModles.get(position).getProdname());
            }else if("fitcar".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getId());
                moudle.setName(souSuoSearchModles.get(position).getName());
            }else if("type".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getProduct_type_id());
                moudle.setName(souSuoSearchModles.get(position).getProduct_type_name());
            }else if("store".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getId());
                moudle.setName(souSuoSearchModles.get(position).getName());
            }else if("shop".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getChainkeyid());
                moudle.setName(souSuoSearchModles.get(position).getChainname());
            }else if("place_origin".equals(data_source)){
                moudle.setName(souSuoSearchModles.get(position).getName());
            }else if("chain".equals(data_source)){
                moudle.setId("");
                moudle.setName("");
            }else if("freight_company".equals(data_source)){
                moudle.setId("");
                moudle.setName(souSuoSearchModles.get(position).getMyname());
            }else if("department".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getDepartmentid());
                moudle.setName(souSuoSearchModles.get(position).getDepartmentName());
            }else if("link_man".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getId());
                moudle.setName(souSuoSearchModles.get(position).getLinkname());
            }else if("league_supplier".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getId());
                moudle.setName(souSuoSearchModles.get(position).getName());
                moudle.xpartsid=souSuoSearchModles.get(position).xpartsid;
            }else if("payment_method".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getId());
                moudle.setName(souSuoSearchModles.get(position).getName());
            }else if("league_supplier".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getId());
                moudle.setName(souSuoSearchModles.get(position).getName());
            }else if("shelf".equals(data_source)){
                moudle.setId(souSuoSearchModles.get(position).getId());
                moudle.setName(souSuoSearchModles.get(position).getName());
            }
            // Persists and returns the new model the same way as the history branch, so results
            // picked once appear in history afterwards.
            liShiSearchModles.add(moudle);
            String k = JSON.toJSONString(ListUtils.saveListFrom10(ListUtils.daoXuModleList(ListUtils.removeSame(liShiSearchModles))));
            sp.putString(BaseApplication.getInstance().userBean.userid + data_source, k);
            Intent intent = new Intent();
            intent.putExtra("historyModle",moudle);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // In history mode at most 10 rows are shown: 14 stored entries give 10 rows, and 3
            // give 3. Results mode shows the full result list.
            if (liShi.getText().toString().equals(languagePresenter.getTextLanguageMessage("搜索历史"))) {
                if (liShiSearchModles.size() < 10) {
                    return liShiSearchModles.size();
                } else {
                    return 10;
                }
            } else {
                return souSuoSearchModles.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns null and 0. Nothing in this class calls these, since onItemClick indexes the
            // lists by position directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered. Otherwise the cached
            // ViewHolder from the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AllSearchHistoryActivity.this).inflate(R.layout.item_marklist, null);
                holder.textView01 = (TextView) convertView.findViewById(R.id.changName);
                holder.textView02 = (TextView) convertView.findViewById(R.id.wuLiuName);
                holder.textView03 = (TextView) convertView.findViewById(R.id.wuLiuName1);
                holder.qingKong = (TextView) convertView.findViewById(R.id.qingkong);
                holder.linearAll = (LinearLayout) convertView.findViewById(R.id.linearall);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (liShi.getText().toString().equals(languagePresenter.getTextLanguageMessage("搜索历史"))) {
                holder.textView01.setText(liShiSearchModles.get(position).getName());
                if(tag==1){
                    holder.textView02.setText(liShiSearchModles.get(position).songName);
                    holder.textView03.setText(liShiSearchModles.get(position).jieName);
                }
                // The clear link appears only on the row whose position is the last index. With 4
                // entries, that is row 3.
                if (liShiSearchModles.size() == 0) {
                    holder.qingKong.setVisibility(View.GONE);
                } else {
                    if (position == (liShiSearchModles.size() - 1)) {
                        holder.qingKong.setVisibility(View.VISIBLE);
                    } else {
                        holder.qingKong.setVisibility(View.GONE);
                    }
                }
            } else {
                // The text field read depends on data_source. For chain no text is set on this
                // row.
                if ("customer".equals(data_source)||"supplier".equals(data_source)||"company".equals(data_source)) {
                    holder.textView01.setText(souSuoSearchModles.get(position).getMyname());
                    if(tag==1){
                        holder.textView02.setText(souSuoSearchModles.get(position).shipping_name);
                        holder.textView03.setText(souSuoSearchModles.get(position).payment_name);
                    }
                } else  if("staff".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getUsername());
                }else  if("product".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getProdname());
                }else  if("fitcar".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getName());
                }else  if("type".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getProduct_type_name());
                }else  if("store".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getName());
                }else  if("shop".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getChainname());
                }else  if("place_origin".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getName());
                }else  if("chain".equals(data_source)){

                }else  if("freight_company".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getMyname());
                }else  if("department".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getDepartmentName());
                }else  if("link_man".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getLinkname());
                }else if("payment_method".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getName());
                }else if("league_supplier".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getName());
                }else if("shelf".equals(data_source)){
                    holder.textView01.setText(souSuoSearchModles.get(position).getName());
                }
                // Result rows never show the clear link and always get a white background.
                holder.qingKong.setVisibility(View.GONE);
                holder.linearAll.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // Visibility is set on every bind because recycled rows keep whatever state their
            // previous position left.
            if(tag==1){
                holder.textView02.setVisibility(View.VISIBLE);
                holder.textView03.setVisibility(View.VISIBLE);
            }else{
                holder.textView02.setVisibility(View.GONE);
                holder.textView03.setVisibility(View.GONE);
            }
            // A fresh listener is attached on each bind. All of them share the single sDialog.
            holder.qingKong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sDialog == null) {
                        // Confirming removes the stored history key and empties the in-memory
                        // list, so the next layout shows zero history rows.
                        sDialog = DialogUtil.getConfirmDialog(AllSearchHistoryActivity.this, "确定清空历史记录?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissed only while it is showing and the activity is not
                                // finishing.
                                if (sDialog != null && sDialog.isShowing() && !AllSearchHistoryActivity.this.isFinishing()) {
                                    sDialog.dismiss();
                                }
                                //清除sharedpreference数据
                                sp.remove(BaseApplication.getInstance().userBean.userid + data_source);
                                liShiSearchModles.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        }, true);
                    }
                    // Shown only if it is not already visible and the activity is not finishing,
                    // so repeated taps do not stack dialogs.
                    if (sDialog != null && !sDialog.isShowing() && !AllSearchHistoryActivity.this.isFinishing()) {
                        sDialog.show();
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so getView runs findViewById only when a row is first
         * inflated.
         */
        class ViewHolder {
            TextView textView01;
            TextView textView02;
            TextView textView03;
            TextView qingKong;
            LinearLayout linearAll;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back bar is handled. It closes the screen without calling setResult.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
