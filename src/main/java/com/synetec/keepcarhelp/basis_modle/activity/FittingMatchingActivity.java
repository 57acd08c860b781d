/*
 * Lets the user pick a spare part and hands the chosen RelateProducts back to the calling activity
 * through setResult. sendtoFragment swaps one content frame between a query-condition fragment and
 * a match-list fragment, copying the public criteria fields into the match list's arguments on
 * each switch. The confirm button is visible only on the match-list page, where it reads that
 * fragment's selection. The activity also hosts two dialogs. A pick-list dialog fills mPublicList
 * from lists cached in BaseApplication or fetched from the server. A fuzzy-search dialog queries
 * CommonWarehouse as the user types and reports a tapped row or the typed text back through a
 * callback.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.HjPublicAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.fragment.MatchListFragment;
import com.synetec.keepcarhelp.basis_modle.fragment.QueryConditionFragment;
import com.synetec.keepcarhelp.basis_modle.modle.RelateProducts;
import com.synetec.keepcarhelp.common.CommonWarehouse;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 配件匹配
 */
public class FittingMatchingActivity extends BaseActivity implements View.OnClickListener{

    //列表项点击后关闭弹框时置1，不再回传输入值
    int isClickDimiss = 0;
    /**
     * Adapter for the fuzzy-search list, rebuilt on every showCustomDialog call and always bound
     * to the mListSearch created in that same call.
     */
    HjSearchAdapt hjsearchAdapt = null;
    /**
     * Recreated on every showCustomDialog call; the mask click handler and the dismiss listener
     * both act on this instance.
     */
    public Dialog mfuzzyQueryDialog = null;
    /**
     * Adapter over mPublicList; every list loader below calls notifyDataSetChanged on it, so
     * showPublicDialog must have built it before those loaders deliver rows.
     */
    HjPublicAdapt mHjPublicAdapt = null;
    public Dialog mPublicDialog;
    /**
     * Rows of the pick-list dialog. Each showPublicDialog call replaces the list, and the
     * asynchronous loaders clear and refill whichever list this field holds when their response
     * arrives.
     */
    public List<Map<String, Object>> mPublicList;

    /**
     * Both fragments are created lazily in sendtoFragment and then reused for every later switch,
     * so each keeps its own state between page changes.
     */
    QueryConditionFragment mQueryConditionFragment;
    MatchListFragment mAtchListFragment;

    /**
     * Confirm button; shown only on the match-list page and hidden on the condition page.
     */
    RelativeLayout rlChangeContent;
    /**
     * Enabled only while the match-list page is shown, so it cannot be tapped from the condition
     * page.
     */
    TextView tvMatcheList;

    /**
     * Indicator views under the two tabs; sendtoFragment makes exactly one of them visible.
     */
    View mViewSearchCondition;
    View mViewMatchList;


    /**
     * 产品辅助输入信息
     **/
    public List<Map<String, Object>> mListSearch;

    /**
     * These criteria fields are copied into the match-list fragment's Bundle under keys equal to
     * their own names each time sendtoFragment(1) runs.
     */
    public String prodnameStr;//品名
    public String whidNameStr;//仓库
    public String verdoridStr;//供应商
    public String drawNoStr;//图号
    public String codeStr;//条形码
    public String carModelStr;//车型
    public String specialStr;
    public String mProdIdStr;
    protected String mMengIdStr;
    /**
     * Cleared to "" every time the fuzzy-search dialog opens, so a vehicle id from an earlier
     * search is not carried into the next match list.
     */
    public String mCarIdStr;
    public String prodcodeStr;//产品编码
    /**
     * Passed to the match list as the boolean "isCheck"; all other criteria travel as strings.
     */
    public boolean isCheck;//是否多选
    public String whidStr;//仓库iD
    public String mSupperName;
    public String fieldStr;
    public String adddreStr;
    /**
     * Created in onCreate and used only by the fuzzy-search dialog for its vendor, shop and
     * receiver lookups.
     */
    private CommonWarehouse commonWarehouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitting_matching);
        // Built before initView so the helper exists before any dialog can be opened from the
        // shown page.
        commonWarehouse = new CommonWarehouse(this);
        // initView ends by opening the condition page, so the query-condition fragment is the
        // first content shown.
        initView();
    }

    private void initView() {
        // The confirm view's reference is kept because sendtoFragment toggles its visibility on
        // every page switch.
        rlChangeContent= (RelativeLayout) findViewById(R.id.rl_change_content);
        TextView tvContent = (TextView) findViewById(R.id.tv_change_content);
        // The shared title bar's right-hand action is relabelled as the confirm ("确认") button for
        // this screen.
        tvContent.setText("确认");
        rlChangeContent.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("配件匹配");
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_select_condition).setOnClickListener(this);
        tvMatcheList= (TextView) findViewById(R.id.tv_matche_list);
        tvMatcheList.setOnClickListener(this);

        mViewSearchCondition=findViewById(R.id.view_search_condition);
        mViewMatchList=findViewById(R.id.view_match_list);

        // Needs every view looked up above, because sendtoFragment changes their visibility and
        // enabled state.
        sendtoFragment(0);

    }

    @Override
    public void onClick(View view) {
        // Handles back, the condition tab and confirm. The match-list tab registers this listener
        // but has no case here, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_select_condition:
                sendtoFragment(0);
                break;
            case R.id.rl_change_content://确认
                // mAtchListFragment is non-null here because the confirm button only becomes
                // visible in sendtoFragment(1), which creates that fragment first.
                if (mAtchListFragment.realProducts != null){
                    RelateProducts realProducts = mAtchListFragment.realProducts;

                    Intent intent = new Intent();
                    // putExtra accepts this object only because RelateProducts is Serializable or
                    // Parcelable; the caller reads it back under the key "relateProducts".
                    intent.putExtra("relateProducts", realProducts);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else {
                    // With nothing selected the activity stays open and shows a toast saying no
                    // part has been chosen yet.
                    ToastUtil.showToast(getApplicationContext(), "您还没选择配件");
                }
                break;

        }
    }



    /**
     * Position 0 shows the condition page and position 1 the match list; any other value changes
     * nothing.
     */
    public void sendtoFragment(int postion) {
        if (postion == 0) {
            rlChangeContent.setVisibility(View.GONE);

            mViewSearchCondition.setVisibility(View.VISIBLE);
            mViewMatchList.setVisibility(View.INVISIBLE);
            tvMatcheList.setEnabled(false);
            if (mQueryConditionFragment == null) {
                mQueryConditionFragment = new QueryConditionFragment();
            }
            // replace() removes whichever fragment currently fills fl_content. commit() runs
            // asynchronously, so the swap appears after this call returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mQueryConditionFragment).commit();

        } else if (postion == 1) {
            rlChangeContent.setVisibility(View.VISIBLE);

            mViewSearchCondition.setVisibility(View.INVISIBLE);
            mViewMatchList.setVisibility(View.VISIBLE);
            tvMatcheList.setEnabled(true);
            if (mAtchListFragment == null) {
                mAtchListFragment = new MatchListFragment();
            }

            // Calling setArguments on a fragment that is already active can throw, so once a
            // Bundle exists it is updated in place instead.
            Bundle bundle = mAtchListFragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
                mAtchListFragment.setArguments(bundle);
            }
            // Each switch overwrites every key with the current field value, so a field set back
            // to null also clears the value the fragment will see.
            bundle.putString("codeStr", codeStr);
            bundle.putString("drawNoStr", drawNoStr);
            bundle.putString("prodnameStr", prodnameStr);
            bundle.putString("prodcodeStr", prodcodeStr);
            bundle.putString("carModelStr", carModelStr);
            bundle.putString("mCarIdStr", mCarIdStr);
            bundle.putString("specialStr", specialStr);
            bundle.putString("adddreStr", adddreStr);
            bundle.putString("whidStr", whidStr);
            bundle.putString("whidNameStr", whidNameStr);
            bundle.putString("verdoridStr", verdoridStr);
            bundle.putString("mSupperName", mSupperName);
            bundle.putString("fieldStr", fieldStr);
            bundle.putBoolean("isCheck", isCheck);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mAtchListFragment).commit();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are dropped before routing. Request code 100 goes to the
        // condition fragment and 99 to the match list; any other code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            if (mQueryConditionFragment != null) {
                mQueryConditionFragment.onActivityResult(requestCode, resultCode, data);
                // Returns once the condition fragment has handled code 100. If that fragment does
                // not exist, the result falls through and is dropped, since 100 never matches 99.
                return;
            }
        }
        if (requestCode == 99) {
            if (mAtchListFragment != null) {
                mAtchListFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * isupdateprice==0线路 isupdateprice==1仓库 isupdateprice==2付款方式
     */
    public void showPublicDialog(int isupdateprice, int flag, String cansell, String canpur, Activity activity, final HandleDialogItemClickEvent handleDialogItemClickEvent) {
        // A new dialog, list and adapter are built on each call before any loader runs, because
        // the loaders write into mPublicList and notify mHjPublicAdapt.
        mPublicDialog = new Dialog(this, R.style.alertView);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dlg_list, null);
        ListView lvList = (ListView) view.findViewById(R.id.lv_list);
        mPublicList = new ArrayList<Map<String, Object>>();
        mHjPublicAdapt = new HjPublicAdapt(activity, mPublicList, isupdateprice);
        lvList.setAdapter(mHjPublicAdapt);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row index is passed on; it indexes the mPublicList in use at tap time.
                handleDialogItemClickEvent.itemclick(position);
            }
        });

        // Modes 3 to 9 follow the javadoc's three. 3 loads the list for typeid 10, 4 loads users,
        // and 5, 6 and 9 build fixed status rows locally. 7 loads purchase states and 8 loads bank
        // cards. flag is read only by mode 2, and cansell and canpur only by mode 1. Any other
        // value leaves the list empty.
        if (isupdateprice == 0) {
            GetRouteInFoList();
        } else if (isupdateprice == 1) {
            // Passes no callback, so GetStoresList fills mPublicList itself, with a "全部" row
            // first; kind "" selects all warehouses, per the inline note in GetStoresList.
            GetStoresList("", cansell, canpur, null);
        } else if (isupdateprice == 2) {
            getPayTypeList(flag);
        } else if (isupdateprice == 3) {
            // Typeid 10 makes getDeliverTypeList use the "mAeraType" cache, and because 3 is
            // neither 0 nor 1 it sends module 0.
            getDeliverTypeList(3, 10);
        } else if (isupdateprice == 4) {
            getUserInFo();
        } else if (isupdateprice == 5) {
            // Fixed rows are added synchronously and the adapter is notified straight away, so no
            // login check or request applies to modes 5, 6 and 9.
            Map<String, Object> map = new HashMap<>();
            map.put("id", "");
            map.put("name", "全部");
            mPublicList.add(map);
            Map<String, Object> map1 = new HashMap<>();
            map1.put("id", "0");
            map1.put("name", "新增");
            mPublicList.add(map1);
            mHjPublicAdapt.notifyDataSetChanged();
        }else if (isupdateprice == 6){
            // Mode 6 offers three rows: id "" labelled "全部", id "1" labelled "新增" and id "3"
            // labelled "审核".
            Map<String, Object> map = new HashMap<>();
            map.put("id", "");
            map.put("name", "全部");
            mPublicList.add(map);
            Map<String, Object> map1 = new HashMap<>();
            //新增 1 保存 2 审核 3 +全部
            map1.put("id", "1");
            map1.put("name", "新增");
            mPublicList.add(map1);
            Map<String, Object> map3 = new HashMap<>();
            //新增 1 保存 2 审核 3 +全部
            map3.put("id", "3");
            map3.put("name", "审核");
            mPublicList.add(map3);
            mHjPublicAdapt.notifyDataSetChanged();
        } else if (isupdateprice == 7) {
            getPurchaseStateList();
        } else if (isupdateprice == 8) {
            getBarkCardList();
        }
        else if (isupdateprice == 9) {
            // Mode 9 offers id "" labelled "全部", id "0" labelled "已新增" and id "1" labelled "已终审".
            Map<String, Object> map = new HashMap<>();
            map.put("id", "");
            map.put("name", "全部");
            mPublicList.add(map);
            Map<String, Object> map1 = new HashMap<>();
            map1.put("id", "0");
            map1.put("name", "已新增");
            mPublicList.add(map1);
            Map<String, Object> map3 = new HashMap<>();
            map3.put("id", "1");
            map3.put("name", "已终审");
            mPublicList.add(map3);
            mHjPublicAdapt.notifyDataSetChanged();
        }
        Window window = mPublicDialog.getWindow();
        // The window is anchored to the left edge and centred vertically; the width set below
        // makes it span the whole screen.
        window.setGravity(Gravity.LEFT | Gravity.CENTER);
        mPublicDialog.setContentView(view);
        // 弹框宽度设为屏幕宽度
        android.view.WindowManager.LayoutParams l = window.getAttributes();
        // Setting the width to the full screen width overrides the dialog style's default width.
        l.width = CommonUtil.getScreenWidth(getApplicationContext());
        window.setAttributes(l);
        mPublicDialog.setCanceledOnTouchOutside(true);
        mPublicDialog.show();
    }


    /**
     * Pick-list row callback; it receives the tapped row's position in mPublicList.
     */
    public interface HandleDialogItemClickEvent {
        void itemclick(int postion);
    }


    /**
     * When handed to GetStoresList, it receives the fetched rows instead of having them written
     * into mPublicList, and failue() is called when the request fails.
     */
    public interface GetWarehouseListRequestResult {
        void sucess(List<Map<String, Object>> list);

        void failue();
    }



    /**
     * The type argument chooses the dialog title, the adapter variant and the search source: 1
     * searches vendors, 13 shops, and 16 or 18 receivers, while other types show the list without
     * running a search. str prefills the input. The callback receives a tapped row, the typed text
     * on dismiss, or an empty-input notice.
     */
    public void showCustomDialog(final int uplistActivity, String str, final int type, final AllStatisticsSearchActivity.HandleFullDialogItemClickEvent handleDialogItemClickEvent) {
        mCarIdStr = "";
        // Reset on every open so that a row tapped in an earlier dialog does not suppress setValue
        // in this one.
        isClickDimiss = 0;
        mfuzzyQueryDialog = new Dialog(this, R.style.alertViewtouming);
        mfuzzyQueryDialog.setCanceledOnTouchOutside(true);//点击外部消失
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dlg_search_list, null);

        TextView tvTop = (TextView) view.findViewById(R.id.tv_name);
        // Only types 1, 13 and 16 get a title; every other type keeps the layout's default text.
        if (type == 1) {

            tvTop.setText("供应商");

        } else if (type == 13) {

            tvTop.setText("连锁门店");

        }else if (type == 16) {

            tvTop.setText("收货人");

        }

        //搜索输入框
        final EditText etCustom = (EditText) view.findViewById(R.id.et_custom);
        // The prefill happens before the TextWatcher is attached, so opening the dialog with text
        // does not start a search; the cursor is moved to the end of the text.
        etCustom.setText(str);
        if (!StringUtil.isEmpty(str)) {
            etCustom.setSelection(str.length());
        }
        //获得焦点
        etCustom.setFocusable(true);
        etCustom.setFocusableInTouchMode(true);
        //显示键盘
        KeyboardMonitorUtil.showInput(FittingMatchingActivity.this,etCustom);

        final ListView lvSearchList = (ListView) view.findViewById(R.id.lv_search_list);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lr_click);
        // A new row list is made per dialog, and the adapter built below is bound to it, so stale
        // rows from a previous dialog never appear.
        mListSearch = new ArrayList<Map<String, Object>>();

        // Type 18 shares the "16" adapter variant with type 16, and all other types use the
        // default adapter.
        if (type == 13) {

            hjsearchAdapt = new HjSearchAdapt(FittingMatchingActivity.this, mListSearch, "13");

        }else if (type == 16 || type == 18) {

            hjsearchAdapt = new HjSearchAdapt(FittingMatchingActivity.this, mListSearch, "16");

        }else {
            hjsearchAdapt = new HjSearchAdapt(FittingMatchingActivity.this, mListSearch);

        }
        lvSearchList.setAdapter(hjsearchAdapt);
        //监听输入框，按类型模糊搜索
        etCustom.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = etCustom.getText()
                        .toString();
                // StringUtil.stringFilter cleans the input; if it changes the text, setText
                // re-enters this watcher with the filtered text, which then matches and stops the
                // recursion.
                String content2 = StringUtil.stringFilter(content);
                if (!StringUtil.isSame(content2, content)) {
                    etCustom.setText(content2);
                    etCustom.setSelection(content2.length());
                }
                // Non-empty text starts a search for types 1, 13, 16 and 18, while empty text
                // clears the result list.
                if (!StringUtil.isEmpty(content2)) {

                    if (type == 1) {
                        //搜索供应商
                        commonWarehouse.getVendorsList(uplistActivity, content2, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> list = result.getDataTableFieldValue("table");

                                // An empty successful result keeps the rows already shown, but a
                                // failure clears them.
                                if (list!=null && list.size()>0){
                                    mListSearch.clear();
                                    mListSearch.addAll(list);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            // Network errors leave the current rows unchanged.
                            @Override
                            public void onError(Call call, ReturnValue result) {

                            }
                        });

                    } else if (type == 13) {
//                        搜索连锁门店
                        commonWarehouse.getXiaoShouYuanNameList(content2, "shop", new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> list = result.getDataTableFieldValue("data");
                                if (list!=null && list.size()>0){
                                    mListSearch.clear();
                                    mListSearch.addAll(list);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {

                            }
                        });
                    }else if (type == 16 || type == 18) {
//                        搜索收货人
                        commonWarehouse.getXiaoShouYuanNameList(content2, "link_man", new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> list = result.getDataTableFieldValue("data");
                                if (list!=null && list.size()>0){
                                    mListSearch.clear();
                                    mListSearch.addAll(list);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call call, ReturnValue result) {

                            }
                        });
                    }

                } else {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                }
            }


        });

        //点击遮罩层
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mfuzzyQueryDialog.dismiss();
            }
        });

        //单个点击事件
        lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // Rows are read from mListSearch, the list the adapter shows. isClickDimiss is set
                // before setText so the later dismiss does not report the text as a typed value.
                final Map<String, Object> map = mListSearch.get(postion);
                isClickDimiss = 1;
                // The label copied into the input is taken from "prodname", then "name", then
                // "companyname". If none of these is non-empty, the input keeps its text. A copied
                // label re-triggers the watcher and so starts another search.
                if (!StringUtil.isEmpty(map.get("prodname"))){
                    etCustom.setText(map.get("prodname")+"");
                }else if (!StringUtil.isEmpty(map.get("name"))){
                    etCustom.setText(map.get("name")+"");
                }else if (!StringUtil.isEmpty(map.get("companyname"))){
                    etCustom.setText(map.get("companyname")+"");
                }

                // The dialog stays open here; only the row index reaches the callback.
                handleDialogItemClickEvent.itemclick(postion);
            }
        });
        //dialog消失的监听
        mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The keyboard is hidden first. Then empty input calls noValueListenener, and
                // typed text calls setValue only when no row was tapped and type is between 0 and
                // 22. Example: type 1, typing "abc" and tapping outside calls setValue("abc");
                // tapping a row instead sets isClickDimiss to 1 and skips setValue.
                KeyboardMonitorUtil.hiddenInput(FittingMatchingActivity.this,etCustom);// 隐藏键盘
                String custinfo = etCustom.getText()
                        .toString();
                if (StringUtil.isEmpty(custinfo)) {
                    handleDialogItemClickEvent.noValueListenener();
                } else {
                    // Checked value by value, this covers every type from 0 through 22, so any
                    // type outside that range never has its typed text reported.
                    if (type == 3 || type == 2 || type == 0 || type == 1 || type == 4 || type == 5 || type == 6||type == 7 || type == 8
                            || type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15 || type == 16 || type == 17
                            || type == 18 ||type == 19 || type == 20 || type == 21 || type == 22) {
                            if (isClickDimiss == 0){
                                handleDialogItemClickEvent.setValue(custinfo);
                            }
                    }
                }

            }
        });

        Window dialogWindow = mfuzzyQueryDialog.getWindow();
        // Anchored top-left at full screen width so the search box sits at the top of the screen
        // above the soft keyboard.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        mfuzzyQueryDialog.setContentView(view);
        // 弹框宽度设为屏幕宽度
        android.view.WindowManager.LayoutParams l = dialogWindow.getAttributes();
        l.width = CommonUtil.getScreenWidth(getApplicationContext());
        dialogWindow.setAttributes(l);
        mfuzzyQueryDialog.show();
    }

    /**
     * Full search-dialog callback: itemclick gets the tapped row index, setValue gets free text
     * left in the input, and noValueListenener signals that the input was empty on dismiss.
     */
    public interface HandleFullDialogItemClickEvent {
        void itemclick(int postion);

        void setValue(String value);

        void noValueListenener();

    }

    /*线路列表*/
    protected void GetRouteInFoList() {
        // Does nothing when no user is logged in. Cached routes under "mLineList" are used if
        // present; otherwise GetRouteInFo is requested. Either way, a "全部" row with id "" is put
        // first.
        if (BaseApplication.getInstance().userBean == null) {
            return;
        }

        try {
            // The unchecked cast sits inside try, so a missing or wrongly typed cache entry falls
            // through to the network request.
            List<Map<String, Object>> list = (List<Map<String, Object>>) BaseApplication.getInstance().get("mLineList");
            if (list != null && list.size() > 0) {
                mPublicList.clear();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", "");
                map.put("name", "全部");
                mPublicList.add(map);
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
                return;
            }
        } catch (Exception e) {
        }
        Param param = new Param("GetRouteInFo");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, FittingMatchingActivity.this);

        // The callback reads the mPublicList and mHjPublicAdapt fields when the response arrives,
        // so if showPublicDialog ran again meanwhile, the rows go to the newer dialog.
        okHttpManage.execRequest(FittingMatchingActivity.this, requestManage.postRequest(FittingMatchingActivity.this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                // An empty result neither updates the cache nor changes the list.
                if (list.size() > 0) {
                    BaseApplication.getInstance().put("mLineList", list);
                    mPublicList.clear();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("id", "");
                    map.put("name", "全部");
                    mPublicList.add(map);
                    mPublicList.addAll(list);
                    mHjPublicAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                // Failures only show the server's message; the list keeps whatever it held.
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
            }
        });
    }

    /*获取业务员列表*/
    public void getUserInFo() {
        // Same cache-then-request flow as the route list, under the key "mUserInFo". Rows use
        // "userid" and "username", so the prepended "全部" row uses those keys instead of id and
        // name.
        if (BaseApplication.getInstance().userBean == null) {
            return;
        }
        try {
            List<Map<String, Object>> list = (List<Map<String, Object>>) BaseApplication.getInstance().get("mUserInFo");
            if (list != null && list.size() > 0) {
                mPublicList.clear();

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", "");
                map.put("username", "全部");
                mPublicList.add(map);
                mPublicList.addAll(list);
                return;
            }
        } catch (Exception e) {
        }
        Param param = new Param("GetUserInFo");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, FittingMatchingActivity.this);

        okHttpManage.execRequest(FittingMatchingActivity.this, requestManage.postRequest(FittingMatchingActivity.this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                if (list.size() > 0) {
                    BaseApplication.getInstance().put("mUserInFo", list);
                    mPublicList.clear();

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("userid", "");
                    map.put("username", "全部");
                    mPublicList.add(map);
                    mPublicList.addAll(list);
                    mHjPublicAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
            }
        });
    }

    /*采购状态列表*/
    protected void getPurchaseStateList() {
        // Cached under "mpurchasestate"; unlike the route and user lists, no "全部" row is added.
        if (BaseApplication.getInstance().userBean == null) {
            return;
        }
        try {
            List<Map<String, Object>> list = (List<Map<String, Object>>) BaseApplication.getInstance().get("mpurchasestate");
            if (list != null && list.size() > 0) {
                mPublicList.clear();
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
                return;
            }
        } catch (Exception e) {
        }
        Param param = new Param("GetPurchaseStateList");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, FittingMatchingActivity.this);
        okHttpManage.execRequest(FittingMatchingActivity.this, requestManage.postRequest(FittingMatchingActivity.this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                if (list.size() > 0) {
                    BaseApplication.getInstance().put("mpurchasestate", list);
                    mPublicList.clear();
                    mPublicList.addAll(list);
                    mHjPublicAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
            }
        });
    }

    /*获取银行卡列表*/
    protected void getBarkCardList() {
        // Cached under "mallbank". The request is built with postDataRequest rather than the
        // postRequest used by the other loaders.
        if (BaseApplication.getInstance().userBean == null) {
            return;
        }
        try {
            List<Map<String, Object>> list = (List<Map<String, Object>>) BaseApplication.getInstance().get("mallbank");
            if (list != null && list.size() > 0) {
                mPublicList.clear();
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
                return;
            }
        } catch (Exception e) {
        }
        Param param = new Param("AccountManageAction.GetBarkCardList");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, FittingMatchingActivity.this);

        okHttpManage.execRequest(FittingMatchingActivity.this, requestManage.postDataRequest(FittingMatchingActivity.this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                if (list.size() > 0) {
                    BaseApplication.getInstance().put("mallbank", list);
                    mPublicList.clear();
                    mPublicList.addAll(list);
                    mHjPublicAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
            }
        });
    }


    /**
     * 获取付款方式
     */
    public void getPayTypeList(final int ispage) {
        // Unlike the other loaders, it warns with a not-logged-in toast before returning.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
            return;
        }
        try {
            if (mPublicList == null) {
                mPublicList = new ArrayList<Map<String, Object>>();
            }
            // Results are cached per flag inside a map stored as "mPayTypes". A missing map makes
            // the get throw inside try, which leads to the request below.
            Map<Integer, List<Map<String, Object>>> mPayTypeLists = (Map<Integer, List<Map<String, Object>>>) BaseApplication.getInstance().get("mPayTypes");
            List<Map<String, Object>> list = mPayTypeLists.get(ispage);
            if (list != null && list.size() > 0) {
                mPublicList.clear();
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
                return;
            }
        } catch (Exception e) {
        }
        Param param = new Param("GetPayTypeList");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, FittingMatchingActivity.this);
        // The flag (named ispage here) is sent as the request's "flag"; "id" is sent empty.
        param.setParameter("flag", ispage);
        param.setParameter("id", "");
        okHttpManage.execRequest(FittingMatchingActivity.this, requestManage.postRequest(FittingMatchingActivity.this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                if (list.size() > 0) {
                    mPublicList.clear();
                    mPublicList.addAll(list);
                    mHjPublicAdapt.notifyDataSetChanged();
                    //缓存数据
                    Map<Integer, List<Map<String, Object>>> mPayTypeLists = new HashMap<>();
                    mPayTypeLists.put(ispage, list);
                    BaseApplication.getInstance().put("mPayTypes", mPayTypeLists);
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
            }
        });
    }

    /**
     * 获取发货方式或交货方式（易耗品列表也用到此方法，不过isSaleOrPur传3，typeid传10即可）
     */
    public void getDeliverTypeList(final int isSaleOrPur, final int typeid) {
        // Like getPayTypeList, it shows a not-logged-in toast when no user is present.
        if (BaseApplication.getInstance().userBean == null) {
            ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
            return;
        }
        try {
            if (mPublicList == null) {
                mPublicList = new ArrayList<Map<String, Object>>();
            }
            List<Map<String, Object>> list = null;
            // Cache key: typeid 10 uses "mAeraType" whatever isSaleOrPur is; otherwise 0 uses
            // "mSaleDeliverType" and 1 uses "mPurDeliverType". Any other isSaleOrPur has no cache
            // and always requests.
            if (typeid == 10) {
                list = (List<Map<String, Object>>) BaseApplication.getInstance().get("mAeraType");
            } else {
                if (isSaleOrPur == 0) {
                    list = (List<Map<String, Object>>) BaseApplication.getInstance().get("mSaleDeliverType");
                } else if (isSaleOrPur == 1) {
                    list = (List<Map<String, Object>>) BaseApplication.getInstance().get("mPurDeliverType");
                }
            }

            if (list != null && list.size() > 0) {
                mPublicList.clear();
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
                return;
            }
        } catch (Exception e) {
        }
        Param param = new Param("GetDeliverTypeList");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, FittingMatchingActivity.this);
        param.setParameter("typeid", typeid);
        // Module mapping: isSaleOrPur 1 sends module 2, 0 sends module 1, and anything else sends
        // 0.
        if (isSaleOrPur == 1) {
            param.setParameter("module", 2);
        } else if (isSaleOrPur == 0) {
            param.setParameter("module", 1);
        } else {
            param.setParameter("module", 0);
        }
        okHttpManage.execRequest(FittingMatchingActivity.this, requestManage.postRequest(FittingMatchingActivity.this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                // Unlike the other loaders, the list is cleared and refilled even when the result
                // is empty. Only a non-empty result is cached, using the same key choice as the
                // read above.
                mPublicList.clear();
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();

                if (list.size() > 0) {
                    if (typeid == 10) {
                        BaseApplication.getInstance().put("mAeraType", list);
                    } else {
                        if (isSaleOrPur == 1) {
                            BaseApplication.getInstance().put("mPurDeliverType", list);
                        } else if (isSaleOrPur == 0) {
                            BaseApplication.getInstance().put("mSaleDeliverType", list);
                        }
                    }

                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
            }
        });
    }

    /*仓库列表*/
    protected void GetStoresList(String kind, String cansell, String canpur, final GetWarehouseListRequestResult getWarehouseListRequestResult) {
        // No cache is kept, so every call makes a fresh request with the given kind, cansell and
        // canpur.
        if (BaseApplication.getInstance().userBean == null) {
            return;
        }

        Param param = new Param("GetStoresList");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, FittingMatchingActivity.this);
        param.setParameter("kind", kind);   //1集团仓库，''所有仓库
        param.setParameter("cansell", cansell);  //销售权限；true
        param.setParameter("canpur", canpur);  //采购权限；true
        okHttpManage.execRequest(FittingMatchingActivity.this, requestManage.postRequest(FittingMatchingActivity.this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                // An empty success does nothing in either mode, so a caller's callback receives
                // neither sucess nor failue.
                if (list.size() > 0) {
                    if (getWarehouseListRequestResult != null) {
                        getWarehouseListRequestResult.sucess(list);
                    } else {
                        mPublicList.clear();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", "全部");
                        map.put("id", "");
                        mPublicList.add(map);
                        mPublicList.addAll(list);
                        mHjPublicAdapt.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                // Failure always shows a toast, then calls the callback's failue() or, with no
                // callback, empties the dialog list.
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                if (getWarehouseListRequestResult != null) {
                    getWarehouseListRequestResult.failue();
                } else {
                    mPublicList.clear();
                    mHjPublicAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
            }
        });
    }

}
