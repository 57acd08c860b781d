/*
 * Shows a search form as a ListView whose rows are the query fields, chosen by the "pag" extra:
 * seven supplier fields for "8_2" or five employee fields for "13_2". Row values live in map,
 * keyed by row position, as SaveSearchModel objects. Every input path writes through saveMapModel,
 * and most then refresh the adapter, which redraws each row from map through getMapModel. These
 * paths are the text watchers, the fuzzy search dialog from showCustomDialog, the bottom pickers
 * from getbottomData, the date picker and the results handled in onActivityResult. Pay-type and
 * delivery-mode lists load on demand, reused from BaseApplication when cached there and fetched
 * over HTTP otherwise. For the supplier and employee forms, OK on the last row returns map as the
 * "map" extra, Cancel closes the screen, and Reset empties map after a confirmation.
 */
package com.synetec.keepcarhelp.common.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.GetFreightTypes;
import com.synetec.keepcarhelp.basis_modle.modle.LiShiSearchHistoryModle;
import com.synetec.keepcarhelp.basis_modle.modle.SaveSearchModel;
import com.synetec.keepcarhelp.common.CommonUrlManage;
import com.synetec.keepcarhelp.common.CommonWarehouse;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Extends BaseActivity, whose languagePresenter, okHttpManage, requestManage and load-dialog
 * helpers are used throughout without being declared here.
 */
public class AllStatisticsSearchActivity extends BaseActivity {
    /**
     * Reset to an empty string each time showCustomDialog opens a fuzzy search dialog.
     */
    protected String mCarIdStr;
    /**
     * Form selector read from the launching intent; initDatas, getView and the OK button all
     * branch on it. Any value other than "8_2" or "13_2" leaves itemNums at 0, so the list shows
     * no rows.
     */
    String pag = "";
    TextView tv_title_name;
    ListView listView;
    /**
     * Parallel to hint_list and indexed by row position; xianOrYing reads entry position for every
     * style except the time style, so both lists need at least itemNums entries.
     */
    List<String> title_list = new ArrayList<>();
    List<String> hint_list = new ArrayList<>();
    MyAdapter mAdapter;
    /**
     * The whole form state: row position to the value entered for that row. Rows are rebuilt from
     * it on every refresh, it is returned to the caller on OK, and Reset clears it.
     */
    Map<Integer, SaveSearchModel> map = new HashMap<>();
    /**
     * Number of rows the adapter reports; the row at itemNums - 1 carries the OK, Cancel and Reset
     * bar.
     */
    int itemNums;
    /**
     * Reset confirmation dialog, built on the first Reset tap and reused afterwards.
     */
    Dialog sDialog;
    private String code;
    public CommonWarehouse commonWarehouse;
    public CommonUrlManage commonUrlManage;
    /**
     * Row that launched the history screen; onActivityResult writes the returned value into this
     * row and, for some request codes, into the one or two rows after it.
     */
    int currentSlectPosition = 0;
    /**
     * Taken from the "flag" field of the chosen pay type, or 0 when that field is empty; the
     * "13_1" OK check compares it with 6.
     */
    double flag = 0;
    /**
     * Result rows of the open fuzzy search dialog, replaced by a new list each time the dialog
     * opens; itemclick reads the picked row from it by position.
     */
    public List<Map<String, Object>> mListSearch;
    public Dialog mfuzzyQueryDialog = null;
    HjSearchAdapt hjsearchAdapt = null;
    /**
     * Delivery modes shown by the page-22 picker, filled by getDeliverTypeList from the cache or
     * the network.
     */
    public List<Map<String, Object>> mFreightType;
    /**
     * Saved by getDeliverTypeList so its asynchronous callback knows which BaseApplication cache
     * key to store under.
     */
    int mDeliverType = 0;
    int isPurDeliver = 0;//是否是采购
    /**
     * Set to 1 when a result row is picked, so the dismiss listener does not also report the typed
     * text through setValue.
     */
    int isClickDimiss = 0;
    /**
     * Holds the most recently created instance of this screen until it is destroyed.
     */
    public static AllStatisticsSearchActivity activity;
    /**
     * Cache key for the pay-type request in flight, read back when the response arrives.
     */
    int mflag;
    /**
     * Pay types shown by the page-21 picker, filled by getPayTypeList.
     */
    public List<Map<String, Object>> mTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static reference and both helper objects are set before initView, and pag is read
        // before it, because initDatas branches on pag and the row pickers call commonWarehouse.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_allstatistics);
        // Publishes this instance through the static field until onDestroy clears it.
        activity = this;
        commonUrlManage = new CommonUrlManage(this);
        commonWarehouse = new CommonWarehouse(this);
        Intent i=getIntent();
        pag = i.getStringExtra("pag");
        code = i.getStringExtra("code");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static reference; clearing it only when
        // it still points here keeps that newer instance reachable.
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Binds the adapter and then fills the titles, hints and row count for the current pag.
     */
    public void initView() {
        tv_title_name = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.rl_back).setVisibility(View.GONE);
        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);
        initDatas();
    }


    /**
     * Fills title_list, hint_list and itemNums for the form named by pag. Both lists are cleared
     * first, so calling this again does not append a second set of rows.
     */
    public void initDatas() {
        // Seven supplier rows in order: name, contact, phone, supplier type, settlement method,
        // delivery method and cooperation type. getView hard-codes these positions.
        if ("8_2".equals(pag)) {//供应商
            tv_title_name.setText(languagePresenter.getTextLanguageMessage("供应商"));
            itemNums = 7;
            title_list.clear();
            hint_list.clear();
            title_list.add(languagePresenter.getTextLanguageMessage("供应商名称"));
            title_list.add(languagePresenter.getTextLanguageMessage("联系人"));
            title_list.add(languagePresenter.getTextLanguageMessage("联系电话"));
            title_list.add(languagePresenter.getTextLanguageMessage("供应商类型"));
            title_list.add(languagePresenter.getTextLanguageMessage("结算方式"));
            title_list.add(languagePresenter.getTextLanguageMessage("送货方式"));
            title_list.add(languagePresenter.getTextLanguageMessage("合作方式"));
            hint_list.add(languagePresenter.getTextLanguageMessage("请输入或选择供应商"));
            hint_list.add(languagePresenter.getTextLanguageMessage("请输入或选择供应商联系人"));
            hint_list.add(languagePresenter.getTextLanguageMessage("请输入联系电话"));
            hint_list.add(languagePresenter.getTextLanguageMessage("请选择供应商类型"));
            hint_list.add(languagePresenter.getTextLanguageMessage("请选择供应商默认的结算方式"));
            hint_list.add(languagePresenter.getTextLanguageMessage("请选择供应商默认的送货方式"));
            hint_list.add(languagePresenter.getTextLanguageMessage("请选择供应商合作方式  连锁 联盟 电商 普通"));
        } else if ("13_2".equals(pag)) {//员工
            tv_title_name.setText(languagePresenter.getTextLanguageMessage("员工查询"));
            itemNums = 5;
            title_list.clear();
            hint_list.clear();
            title_list.add(languagePresenter.getTextLanguageMessage("创建时间"));
            title_list.add(languagePresenter.getTextLanguageMessage("账号"));
            title_list.add(languagePresenter.getTextLanguageMessage("姓名"));
            title_list.add("手机号");
            title_list.add(languagePresenter.getTextLanguageMessage("是否启用"));
            hint_list.add("");
            hint_list.add(languagePresenter.getTextLanguageMessage("请输入员工登录账号"));
            hint_list.add(languagePresenter.getTextLanguageMessage("请输入员工姓名"));
            hint_list.add(languagePresenter.getTextLanguageMessage("请输入员工手机号"));
            hint_list.add(languagePresenter.getTextLanguageMessage("是否启用账号"));
        }

    }

    /**
     * Reports itemNums rows with no backing items; each row's content comes from map through
     * getMapModel rather than from getItem.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemNums;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();

            view = LayoutInflater.from(AllStatisticsSearchActivity.this).inflate(R.layout.item_u_allstatiscssearch,
                    null);
            holder.lr_style_text = (LinearLayout) view.findViewById(R.id.lr_style_text);
            holder.tvtishi = (TextView) view.findViewById(R.id.tishi);
            holder.tv_style_text_title = (TextView) view.findViewById(R.id.tv_style_text_title);
            holder.tv_style_text_context = (TextView) view.findViewById(R.id.tv_style_text_context);
            holder.et_style_text_context = (EditText) view.findViewById(R.id.et_style_text_context);
            holder.rl_style_text_imgChang = (RelativeLayout) view.findViewById(R.id.rl_style_text_imgChang);
            holder.img_style_text_imgChang = (ImageView) view.findViewById(R.id.img_style_text_imgChang);
            holder.lr_style_time = (LinearLayout) view.findViewById(R.id.lr_style_time);
            holder.tv_style_time_title = (TextView) view.findViewById(R.id.tv_style_time_title);
            holder.tv_style_time_chuanJiantimeStart = (TextView) view
                    .findViewById(R.id.tv_style_time_chuanJiantimeStart);
            holder.tv_style_time_chuanJiantimeEnd = (TextView) view.findViewById(R.id.tv_style_time_chuanJiantimeEnd);
            holder.tv_to = (TextView) view.findViewById(R.id.tv_to);
            holder.lr_chaXun = (LinearLayout) view.findViewById(R.id.lr_chaXun);
            holder.tv_ok = (TextView) view.findViewById(R.id.tv_ok);
            holder.tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            holder.tv_congZhiSearch = (TextView) view.findViewById(R.id.tv_congZhiSearch);
            holder.rl_congZhiSearch = (RelativeLayout) view.findViewById(R.id.rl_congZhiSearch);
            holder.view1 = view.findViewById(R.id.view1);
            view.setTag(holder);// 缓存

            // ----------------供应商----------------------------------
            if ("8_2".equals(pag)) {
                // Supplier rows 0 and 1 use the search style (text opens the fuzzy dialog, icon
                // opens history), row 2 is a plain text field, and rows 3 to 6 use the picker
                // style; each shows the name saved in map.
                if (position == 0 || position == 1) {
                    xianOrYing(1, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                            holder.lr_style_time, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else if (position == 2) {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                            holder.lr_style_time, position);
                    // The saved phone is set before the TextWatcher below is attached, so
                    // restoring it does not write back into map.
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                } else {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                            holder.lr_style_time, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                }

                // Read after setText so the fuzzy dialog opens prefilled with the row's current
                // value.
                String contentStr = holder.tv_style_text_context.getText().toString();
                if (position == 0) {
                    // The icon records the row and opens the history screen for suppliers with
                    // request code 100; the 100 branch of onActivityResult writes the chosen
                    // supplier back into this row.
                    holder.rl_style_text_imgChang.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this, AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "supplier");
                            startActivityForResult(intent, 100);
                        }
                    });
                    // Tag 1 makes showTopEdit store the result as a supplier ("supply"), with the
                    // id from "customerid" when a list row is picked.
                    holder.tv_style_text_context.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            showTopEdit(position, 0, 1, contentStr);

                        }
                    });
                } else if (position == 1) {
                    // Same flow as row 0, but for contacts: request code 124 on return and
                    // fuzzy-dialog tag 16, both stored as "link_man".
                    holder.rl_style_text_imgChang.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            currentSlectPosition = position;
                            Intent intent = new Intent(AllStatisticsSearchActivity.this, AllSearchHistoryActivity.class);
                            intent.putExtra("data_source", "link_man");
                            startActivityForResult(intent, 124);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            showTopEdit(position, 0, 16, contentStr);

                        }
                    });
                }
                if (position == 2) {

                    // Saves on every keystroke with an empty key, because the phone number is free
                    // text, and does not refresh the list, so the EditText keeps focus while
                    // typing.
                    holder.et_style_text_context.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            saveMapModel(position, "", s.toString(), "", "", "telPhone");
                        }

                        @Override
                        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        }

                        @Override
                        public void afterTextChanged(Editable arg0) {
                        }
                    });

                }

                // Rows 3 to 6 open the bottom picker from both the icon and the text, each with
                // its own page code: 32 supplier type, 21 settlement method, 22 delivery method,
                // 30 cooperation type.
                if (position == 3) {
                    holder.img_style_text_imgChang.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            getbottomData(position, 32);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            getbottomData(position, 32);
                        }
                    });
                } else if (position == 4) {
                    holder.img_style_text_imgChang.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            getbottomData(position, 21);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            getbottomData(position, 21);
                        }
                    });
                } else if (position == 5) {
                    holder.img_style_text_imgChang.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            getbottomData(position, 22);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            getbottomData(position, 22);
                        }
                    });
                } else if (position == 6) {
                    holder.img_style_text_imgChang.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            getbottomData(position, 30);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            getbottomData(position, 30);
                        }
                    });
                }

            } else if ("13_2".equals(pag)) {// 员工查询
                // Employee row 0 is the date range, row 4 the enabled picker, and rows 1 to 3
                // plain text fields.
                if (position == 0) {
                    xianOrYing(3, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                            holder.lr_style_time, position);
                } else if (position == 4) {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                            holder.lr_style_time, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else if (position == 5) {
                    xianOrYing(4, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                            holder.lr_style_time, position);
                    holder.tv_style_text_context.setText(getMapModel(position, 1));
                } else {
                    xianOrYing(2, holder.lr_style_text, holder.tv_style_text_title, holder.tv_style_text_context,
                            holder.et_style_text_context, holder.rl_style_text_imgChang, holder.img_style_text_imgChang,
                            holder.lr_style_time, position);
                }

                String contentStr = holder.tv_style_text_context.getText().toString();

                // Date values are restored for every row, but only row 0 shows the time layout, so
                // the other rows ignore them.
                holder.tv_style_time_chuanJiantimeStart.setText(getMapModel(position, 2));

                holder.tv_style_time_chuanJiantimeEnd.setText(getMapModel(position, 3));

                // The third argument chooses which end of the range the picker writes (0 start, 1
                // end), and the fourth chooses the tag saved with it; see showTimeDialog.
                if (position == 0) {
                    showTimeDialog(holder.tv_style_time_chuanJiantimeStart, position, 0, 1);

                    showTimeDialog(holder.tv_style_time_chuanJiantimeEnd, position, 1, 0);

                }

                // Attached to every employee row, but only rows 1 to 3 save, tagged account, name
                // and phone. Row 0 hides its text field and row 4 shows a TextView instead.
                holder.et_style_text_context.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (position == 1) {
                            saveMapModel(position, "", s.toString(), "", "", "zhangHao");
                        } else if (position == 2) {
                            saveMapModel(position, "", s.toString(), "", "", "xingMing");
                        } else if (position == 3) {
                            saveMapModel(position, "", s.toString(), "", "", "telPhone");
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }
                });

                // Page 40 offers the localized yes and no options; the saved key is the option
                // index.
                if (position == 4) {
                    holder.img_style_text_imgChang.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            getbottomData(position, 40);
                        }
                    });
                    holder.tv_style_text_context.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            getbottomData(position, 40);
                        }
                    });
                }
                if (position == 1 || position == 2 || position == 3) {
                    // Runs after the watcher is attached, so restoring the text fires
                    // onTextChanged and saves the same name again, this time with empty key and
                    // date fields.
                    holder.et_style_text_context.setText(getMapModel(position, 1));
                }

                languagePresenter.setTextLanguageToTv(holder.tv_style_time_title);
                languagePresenter.setTextLanguageToTv(holder.tv_to);
                languagePresenter.setTextLanguageToTv(holder.tv_style_time_chuanJiantimeStart);
                languagePresenter.setTextLanguageToTv(holder.tv_style_time_chuanJiantimeEnd);
            }

            // Only the last row shows the button bar, so OK, Cancel and Reset appear once, below
            // the final field.
            if (position == itemNums - 1) {
                holder.lr_chaXun.setVisibility(View.VISIBLE);
            } else {
                holder.lr_chaXun.setVisibility(View.GONE);
            }
            holder.tv_cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Finishes without calling setResult, so the caller receives the default
                    // RESULT_CANCELED and no map.
                    finish();
                }
            });

            // The supplier ("8_2") and employee ("13_2") forms match none of the first three pag
            // checks, so they take the final branch that returns map.
            holder.tv_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 判断是否是必填
                    if (StringUtil.isSame("9_3", pag)) {
                        // 判断必填项
                        boolean isCheck = false;
                        // Reads each visible row's TextView and stops at the first empty one; only
                        // an empty row 0, 1 or 2 shows a toast and keeps the screen open. Example:
                        // rows 0 to 2 filled and row 3 empty breaks the loop with isCheck still
                        // false, so the screen finishes.
                        for (int i = 0; i < itemNums; i++) {
                            TextView tv = (TextView) listView.getChildAt(i).findViewById(R.id.tv_style_text_context);
                            if (StringUtil.isEmpty(tv.getText().toString())) {
                                if (i == 0) {
                                    ToastUtil.showToast(AllStatisticsSearchActivity.this, "供应商不能为空");
                                    isCheck = true;
                                    break;
                                } else if (i == 1) {
                                    ToastUtil.showToast(AllStatisticsSearchActivity.this, "结算方式不能为空");
                                    isCheck = true;
                                    break;
                                } else if (i == 2) {
                                    ToastUtil.showToast(AllStatisticsSearchActivity.this, "运货方式不能为空");
                                    isCheck = true;
                                    break;
                                }
                                break;
                            }
                        }
                        if (!isCheck) {
                            finish();
                        }
                    } else if (StringUtil.isSame("13_1", pag)) {
                        // 判断必填项
                        if (StringUtil.isEmpty(getMapModel(0, 1))) {
                            ToastUtil.showToast(AllStatisticsSearchActivity.this, "客户不能为空");
                            return;
                        } else if (StringUtil.isEmpty(getMapModel(1, 1))) {
                            ToastUtil.showToast(AllStatisticsSearchActivity.this, "结算方式不能为空");
                            return;
                        } else if (StringUtil.isEmpty(getMapModel(2, 1))) {
                            ToastUtil.showToast(AllStatisticsSearchActivity.this, "退货方式不能为空");
                            return;
                        } else if (StringUtil.isEmpty(getMapModel(7, 1))) {
                            if (flag == 6) {
                                ToastUtil.showToast(AllStatisticsSearchActivity.this, "物流方式不能为空");
                                return;
                            }

                        }

                    } else if (StringUtil.isSame("10_2", pag)) {
                        // 判断必填项
                        for (int i = 0; i < itemNums; i++) {
                            TextView tv = (TextView) listView.getChildAt(i).findViewById(R.id.tv_style_text_context);

                            if (StringUtil.isEmpty(tv.getText().toString())) {
                                if (i == 0) {
                                    ToastUtil.showToast(AllStatisticsSearchActivity.this, "供应商不能为空");
                                } else if (i == 1) {
                                    ToastUtil.showToast(AllStatisticsSearchActivity.this, "结算方式不能为空");
                                } else if (i == 2) {
                                    ToastUtil.showToast(AllStatisticsSearchActivity.this, "运货方式不能为空");
                                }
                                break;
                            }
                        }

                    } else {
                        Intent intent = new Intent();
                        // HashMap implements Serializable, so the cast holds; the caller reads the
                        // extra named "map".
                        intent.putExtra("map", (Serializable) map);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }

            }) ;

            holder.rl_congZhiSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Builds the confirmation once; confirming clears every row's value and
                    // redraws the list, so all fields render empty.
                    if (sDialog == null) {
                        sDialog = DialogUtil.getConfirmDialog(AllStatisticsSearchActivity.this, "确定清空查询记录?", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                map.clear();
                                mAdapter.notifyDataSetChanged();
                                if (null != sDialog && sDialog.isShowing() && !AllStatisticsSearchActivity.this.isFinishing()) {
                                    sDialog.dismiss();
                                }
                            }
                        }, true);
                    }
                    // Skipping the show while the dialog is already up or the activity is
                    // finishing avoids showing it twice or attaching it to a closing window.
                    if (null != sDialog && !sDialog.isShowing() && !AllStatisticsSearchActivity.this.isFinishing()) {
                        sDialog.show();
                    }
                }
            });

            languagePresenter.setTextLanguageToTv(holder.tv_cancle);
            languagePresenter.setTextLanguageToTv(holder.tv_ok);
            languagePresenter.setTextLanguageToTv(holder.tv_congZhiSearch);
            languagePresenter.setTextLanguageToTv(holder.tv_to);
            return view;
        }

        /**
         * Opens the fuzzy dialog and maps its outcome into this row, with tag choosing the saved
         * fields. setValue stores free text with an empty key; itemclick stores the picked row's
         * id and name.
         */
        private void showTopEdit(final int position, int isReceiveOrPay, final int tag, final String keyStr) {
            showCustomDialog(isReceiveOrPay, keyStr, tag, new HandleFullDialogItemClickEvent() {
                @Override
                public void setValue(String carStr) {
                    if (tag == 1) {
                        saveMapModel(position, "", carStr, "", "", "supply");
                    } else if (tag == 16 || tag == 18) {
                        saveMapModel(position, "", carStr, "", "", "link_man");
                    } else if (tag == 13) {
                        saveMapModel(position, "", carStr, "", "", "lianSuoShop");
                    }
                    // This dismiss runs the dialog's dismiss listener again, which does nothing
                    // more here because the text is non-empty and setValue is not repeated.
                    if (mfuzzyQueryDialog != null) mfuzzyQueryDialog.dismiss();
                    notifyDataSetInvalidated();
                }

                @Override
                public void itemclick(int posiontion) {

                    // This local map is the picked search row; saveMapModel still writes to the
                    // activity's map field.
                    Map<String, Object> map = mListSearch.get(posiontion);
                    if (tag == 1) {
                        saveMapModel(position, StringUtil.getMapValue(map, "customerid"), StringUtil.getMapValue(map, "myname"), "", "", "supply");
                    } else if (tag == 16 || tag == 18) {
                        saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "linkname"), "", "", "link_man");
                    } else if (tag == 13) {
                        saveMapModel(position, StringUtil.getMapValue(map, "chainkeyid"), StringUtil.getMapValue(map, "chainname"), "", "", "lianSuoShop");
                    }
                    // isClickDimiss is already 1 when this dismiss runs, so the dismiss listener
                    // skips setValue and the row is saved once.
                    if (mfuzzyQueryDialog != null) mfuzzyQueryDialog.dismiss();
                    notifyDataSetInvalidated();

                }

                @Override
                public void noValueListenener() {

                }
            });
        }

        /**
         * Builds the option list for a picker page and opens showBottomDialog with it. Pages 21,
         * 22 and 32 load data first behind a loading dialog; 30 and 40 are fixed lists shown at
         * once.
         */
        private void getbottomData(final int position, final int page) {

            final List<Object> list = new ArrayList<Object>();
            if (page == 21) {
                showLoadDialog("请稍候...");
                // 7 is passed as the pay-type flag, which getPayTypeList uses both as the cache
                // key and in the request URL.
                getPayTypeList(new GetPayTypeListRequestResult() {

                    @Override
                    public void sucess() {
                        dismissLoadDialog();
                        // With no pay types loaded, the loading dialog closes and no picker
                        // appears.
                        if (mTypes != null && mTypes.size() > 0) {
                            list.addAll(mTypes);
                            showBottomDialog(position, page, list);
                        }

                    }

                    @Override
                    public void failue() {
                        dismissLoadDialog();
                    }
                }, 7);
            } else if (page == 22) {
                showLoadDialog("请稍候...");
                // isSaleOrPur 1 reads and writes the "mPurDeliverType" cache and sends 2 in the
                // request; type 9 is not 10, so the area cache is not used.
                getDeliverTypeList(1, 9, new GetDeliverTypeListRequestResult() {

                    @Override
                    public void sucess() {
                        dismissLoadDialog();
                        if (mFreightType != null && mFreightType.size() > 0) {
                            list.addAll(mFreightType);
                            showBottomDialog(position, page, list);
                        }
                    }
                });
            } else if (page == 30) {
                // Fixed cooperation options; the picker returns the chosen index, so picking the
                // third entry saves key "2" with that entry's text.
                list.add("连锁");
                list.add("联盟");
                list.add("电商");
                list.add("无");
                showBottomDialog(position, page, list);
            } else if (page == 32) {
                showLoadDialog("请稍候...");
                commonWarehouse.getGongState(new ResponseCallback() {
                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // Rows are read from the "custypetb" table; a null result closes the
                        // loading dialog without showing a picker.
                        List<GetFreightTypes> datas = result.getPersons("custypetb", GetFreightTypes.class);
                        if (datas != null) {
                            list.addAll(datas);
                            showBottomDialog(position, page, list);
                        }

                    }

                    @Override
                    public void onError(Call arg0, ReturnValue result) {
                        dismissLoadDialog();
                    }
                });
            } else if (page == 40) {
                list.add(languagePresenter.getTextLanguageMessage("是"));
                list.add(languagePresenter.getTextLanguageMessage("否"));
                showBottomDialog(position, page, list);
            }

        }

        /**
         * The value handed to result depends on page, as the casts assume: a map for 21 and 22, an
         * index for 30 and 40, a GetFreightTypes for 32. Each branch saves into this row and
         * redraws the list.
         */
        private void showBottomDialog(final int position, final int page, final List<Object> list) {
            final SelectPicPopupWindow03 bottomView = new SelectPicPopupWindow03(AllStatisticsSearchActivity.this, page, list,
                    new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object value) {
                            if (page == 21) {
                                Map<String, Object> map = (Map<String, Object>) value;
                                // Example: a pay type whose "flag" is "6" sets flag to 6.0, which
                                // the "13_1" OK check uses; an empty flag resets it to 0.
                                if (!StringUtil.isEmpty(map.get("flag"))) {
                                    flag = StringUtil.parseDouble(map.get("flag").toString());
                                } else {
                                    flag = 0;
                                }
                                saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "settlementmethod");
                            } else if (page == 22) {
                                Map<String, Object> map = (Map<String, Object>) value;
                                saveMapModel(position, StringUtil.getMapValue(map, "id"), StringUtil.getMapValue(map, "name"), "", "", "deliverymode");
                            } else if (page == 30) {
                                // The value is parsed as a list index; for example 1 saves key "1"
                                // with list.get(1) as the name.
                                int k = Integer.parseInt(value.toString());
                                saveMapModel(position, k + "", list.get(k) + "", "", "", "heZuoState");
                            } else if (page == 32) {
                                GetFreightTypes types = (GetFreightTypes) value;
                                saveMapModel(position, types.id, types.name, "", "", "gongState");
                            } else if (page == 40) {
                                int k = Integer.parseInt(value.toString());
                                saveMapModel(position, k + "", list.get(k) + "", "", "", "isQi");
                            }
                            notifyDataSetInvalidated();
                        }
                    });
            // 显示PopupWindow
            bottomView.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        /**
         * Attaches a click listener that opens a new date picker on each tap; a saved date updates
         * one end of the row's range and keeps the other end from map. isbilldate 0 tags the row
         * "billingdate", 2 "inventorydate", and any other value "auditdate".
         */
        private void showTimeDialog(View view, final int position, final int isStart, final int isbilldate) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final DataPickerPopWindow startWindow = new DataPickerPopWindow(AllStatisticsSearchActivity.this, 0, 0, 0,
                            1900, "选择日期");
                    startWindow.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
                        @Override
                        public void SaveData(String birthday) {
                            // 保存到数据源中
                            if (isStart == 0) {// 选择开始时间

                                if (isbilldate == 0) {
                                    saveMapModel(position, "", "", birthday, getMapModel(position, 3), "billingdate");
                                } else if (isbilldate == 2) {
                                    saveMapModel(position, "", "", birthday, getMapModel(position, 3), "inventorydate");
                                } else {
                                    saveMapModel(position, "", "", birthday, getMapModel(position, 3), "auditdate");
                                }

                            } else {
                                // 截止日期
                                if (isbilldate == 0) {
                                    saveMapModel(position, "", "", getMapModel(position, 2), birthday, "billingdate");
                                } else if (isbilldate == 2) {
                                    saveMapModel(position, "", "", getMapModel(position, 2), birthday, "inventorydate");
                                } else {
                                    saveMapModel(position, "", "", getMapModel(position, 2), birthday, "auditdate");
                                }
                            }

                            // Redraws the rows so the chosen date appears in its TextView.
                            notifyDataSetInvalidated();
                        }
                    });

                    startWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });

        }

    }

    /**
     * Overwrites all five fields of the row's model on every call, creating the model on first
     * use. Example: saving a name through this method clears any dates that row held, so callers
     * pass existing values back in when they need to keep them.
     */
    private void saveMapModel(final int position, final String keyStr, final String nameStr, final String startTimeStr,
                              final String endTimeStr, String tag) {

        SaveSearchModel model = null;
        try {
            model = map.get(position);
        } catch (Exception e) {
        }

        if (model == null) {
            model = new SaveSearchModel();
        }

        model.keyStr = keyStr;
        model.nameStr = nameStr;
        model.startimeStr = startTimeStr;
        model.endtimeStr = endTimeStr;
        model.pag = tag;

        map.put(position, model);
    }

    /**
     * Returns one field of the row's model: 0 key, 1 name, 2 start date, 3 end date. A row never
     * saved has no model, and the resulting exception is caught so it returns "", as does any
     * other type value.
     */
    private String getMapModel(final int position, int type) {
        try {
            SaveSearchModel model = map.get(position);
            if (type == 0) {// 拿到keyStr
                return model.keyStr;
            } else if (type == 1) {
                return model.nameStr;
            } else if (type == 2) {
                return model.startimeStr;
            } else if (type == 3) {
                return model.endtimeStr;
            }

        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 判断显示样式
     */
    public void xianOrYing(int selectStyle, LinearLayout lr_style_text, TextView tv_style_text_title,
                           TextView tv_style_text_context, EditText et_style_text_context,
                           RelativeLayout rl_style_text_imgChang, ImageView img_style_text_imgChang,
                           LinearLayout lr_style_time, int position) {
        // Each text style sets the hint on both the EditText and the TextView, so whichever one
        // the style shows already carries it.
        if (selectStyle == 0) {// 扫码
            lr_style_time.setVisibility(View.GONE);
            lr_style_text.setVisibility(View.VISIBLE);
            et_style_text_context.setVisibility(View.VISIBLE);
            tv_style_text_context.setVisibility(View.GONE);
            rl_style_text_imgChang.setVisibility(View.VISIBLE);
            img_style_text_imgChang.setImageResource(R.mipmap.saomahui);
            tv_style_text_title.setText(title_list.get(position));
            et_style_text_context.setHint(hint_list.get(position));
            tv_style_text_context.setHint(hint_list.get(position));

        } else if (selectStyle == 1) {// 搜索
            lr_style_time.setVisibility(View.GONE);
            lr_style_text.setVisibility(View.VISIBLE);
            et_style_text_context.setVisibility(View.GONE);
            tv_style_text_context.setVisibility(View.VISIBLE);
            rl_style_text_imgChang.setVisibility(View.VISIBLE);
            img_style_text_imgChang.setImageResource(R.mipmap.sousuohui);
            tv_style_text_title.setText(title_list.get(position));
            et_style_text_context.setHint(hint_list.get(position));
            tv_style_text_context.setHint(hint_list.get(position));

        } else if (selectStyle == 2) {// 手输
            lr_style_time.setVisibility(View.GONE);
            lr_style_text.setVisibility(View.VISIBLE);
            // The manual style hides the icon container, leaving only the editable field.
            rl_style_text_imgChang.setVisibility(View.GONE);
            et_style_text_context.setVisibility(View.VISIBLE);
            tv_style_text_context.setVisibility(View.GONE);
            tv_style_text_title.setText(title_list.get(position));
            et_style_text_context.setHint(hint_list.get(position));
            tv_style_text_context.setHint(hint_list.get(position));
        } else if (selectStyle == 3) {// 时间
            // Only the two containers are toggled, and title_list and hint_list are not read, so a
            // time row's title comes from its own layout.
            lr_style_time.setVisibility(View.VISIBLE);
            lr_style_text.setVisibility(View.GONE);
        } else if (selectStyle == 4) {// 更多
            lr_style_time.setVisibility(View.GONE);
            lr_style_text.setVisibility(View.VISIBLE);
            et_style_text_context.setVisibility(View.GONE);
            tv_style_text_context.setVisibility(View.VISIBLE);
            rl_style_text_imgChang.setVisibility(View.VISIBLE);
            img_style_text_imgChang.setImageResource(R.mipmap.gengduohui);
            tv_style_text_title.setText(title_list.get(position));
            et_style_text_context.setHint(hint_list.get(position));
            tv_style_text_context.setHint(hint_list.get(position));

        }
    }

    /**
     * Plain holder for one inflated row: the text-field group, the date-range group, and the
     * button bar shown on the last row.
     */
    class ViewHolder {
        // 文本
        LinearLayout lr_style_text;
        TextView tv_style_text_title;
        TextView tv_style_text_context;
        EditText et_style_text_context;
        RelativeLayout rl_style_text_imgChang;
        ImageView img_style_text_imgChang;
        TextView tvtishi;

        View view1;
        // 时间
        LinearLayout lr_style_time;
        TextView tv_style_time_title;
        TextView tv_style_time_chuanJiantimeStart;
        TextView tv_style_time_chuanJiantimeEnd;
        TextView tv_to;
        // 查询重置
        LinearLayout lr_chaXun;
        TextView tv_ok;
        TextView tv_cancle;
        TextView tv_congZhiSearch;
        RelativeLayout rl_congZhiSearch;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code writes the returned value into currentSlectPosition with its own tag
        // and redraws. Codes 99, 105 and 106 take a scanned "productId" string and show a toast
        // when it is empty; the others read a LiShiSearchHistoryModle from "historyModle".
        if (requestCode == 99 && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("productId");
                if (!StringUtil.isEmpty(result)) {
                    saveMapModel(currentSlectPosition, "", result, "", "", "doc");
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(AllStatisticsSearchActivity.this, "未扫到任何的产品信息");
                }
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
                saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "supply");

                // For "9_3" and "10_2", a chosen supplier also fills the next two rows with its
                // settlement and delivery methods. Example: picking from row 0 fills rows 1 and 2.
                if (pag.equals("9_3") || pag.equals("10_2")) {
                    saveMapModel(currentSlectPosition + 1, historyModle.jieId, historyModle.jieName, "", "", "settlementmethod");
                    saveMapModel(currentSlectPosition + 2, historyModle.songId, historyModle.songName, "", "", "deliverymode");
                }

                mAdapter.notifyDataSetChanged();

            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {// 审核人
            if (data != null) {
                LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
                saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "auditperson");

                mAdapter.notifyDataSetChanged();

            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) {// 部门
            if (data != null) {
                LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
                saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "department");

                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 103 && resultCode == RESULT_OK) {// 门店
            if (data != null) {
                LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
                saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "store");

                mAdapter.notifyDataSetChanged();

            }
        } else if (requestCode == 104 && resultCode == RESULT_OK) {// 职员
            if (data != null) {
                LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
                saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "employ");
                mAdapter.notifyDataSetChanged();

            }
        } else if (requestCode == 105 && resultCode == RESULT_OK) {// 送货单号
            if (data != null) {
                String result = data.getStringExtra("productId");
                if (!StringUtil.isEmpty(result)) {
                    saveMapModel(currentSlectPosition, "", result, "", "", "deliverynumber");
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(AllStatisticsSearchActivity.this, "未扫到任何的产品信息");
                }
            }
        } else if (requestCode == 106 && resultCode == RESULT_OK) {// 物流单号
            if (data != null) {
                String result = data.getStringExtra("productId");
                if (!StringUtil.isEmpty(result)) {
                    saveMapModel(currentSlectPosition, "", result, "", "", "numberlogistics");
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(AllStatisticsSearchActivity.this, "未扫到任何的产品信息");
                }
            }
        } else if (requestCode == 107 && resultCode == RESULT_OK) {// 客户的相关信息
            if (data != null) {
                LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
                saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "customer");

                mAdapter.notifyDataSetChanged();

            }
        } else if (requestCode == 108 && resultCode == RESULT_OK) {// 物流公司的相关信息
            if (data != null) {
                LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
                saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "logisticscompany");

                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 124 && resultCode == RESULT_OK) {// 联系人
            if (data != null) {
                LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
                saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "link_man");

                mAdapter.notifyDataSetChanged();

            }
        } else if (requestCode == 130 && resultCode == RESULT_OK) {// 连锁门店keyid
            if (data != null) {
                LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
                saveMapModel(currentSlectPosition, historyModle.getId(), historyModle.getName(), "", "", "lianSuoShop");

                mAdapter.notifyDataSetChanged();

            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Fills three consecutive rows from the current one: customer, then settlement method,
            // then delivery method.
            String keHuName = data.getStringExtra("keHuName");
            String keHuId = data.getStringExtra("keHuId");

            String songName = data.getStringExtra("songName");
            String songId = data.getStringExtra("songId");

            String jieName = data.getStringExtra("jieName");
            String jieId = data.getStringExtra("jieId");

            saveMapModel(currentSlectPosition, keHuId, keHuName, "", "", "customer");
            saveMapModel(currentSlectPosition + 1, jieId, jieName, "", "", "settlementmethod");
            saveMapModel(currentSlectPosition + 2, songId, songName, "", "", "deliverymode");

            mAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Opens a full-width search dialog at the top of the screen whose text drives a live server
     * search chosen by type; picking a result or dismissing with typed text reports back through
     * the handler.
     */
    public void showCustomDialog(final int isReceiveOrPay, String initStr, final int type, final HandleFullDialogItemClickEvent handleFullDialogItemClickEvent) {
        // 记录选择
        mCarIdStr = "";
        isClickDimiss = 0;
        // A new dialog is built on each call, and mfuzzyQueryDialog always points at the latest
        // one.
        mfuzzyQueryDialog = new Dialog(this, R.style.alertViewtouming);
        View view = getLayoutInflater().inflate(R.layout.dlg_search_list, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        if (type == 1) {
            tv_name.setText("供应商");
        } else if (type == 13) {
            tv_name.setText("连锁门店");
        } else if (type == 16) {
            tv_name.setText("收货人");
        }
        final EditText etCustom = (EditText) view.findViewById(R.id.et_custom);
        etCustom.setText(initStr);
        if (!StringUtil.isEmpty(initStr))
            etCustom.setSelection(initStr.length());
        etCustom.setFocusable(true);
        etCustom.setFocusableInTouchMode(true);
        KeyboardMonitorUtil.showInput(this, etCustom);

        ListView lv_seach_list = (ListView) view.findViewById(R.id.lv_search_list);
        LinearLayout lrClick = (LinearLayout) view.findViewById(R.id.lr_click);
        // A fresh list per dialog, so results from an earlier search are not shown; the adapter
        // below is bound to this list.
        mListSearch = new ArrayList<Map<String, Object>>();

        // Type 13 and types 16 and 18 pass a mode string to HjSearchAdapt; every other type uses
        // the default adapter.
        if (type == 13) {
            hjsearchAdapt = new HjSearchAdapt(AllStatisticsSearchActivity.this, mListSearch, "13");
        } else {
            if (type == 16 || type == 18) {
                hjsearchAdapt = new HjSearchAdapt(AllStatisticsSearchActivity.this, mListSearch, "16");
            } else {
                hjsearchAdapt = new HjSearchAdapt(AllStatisticsSearchActivity.this, mListSearch);
            }

        }
        lv_seach_list.setAdapter(hjsearchAdapt);
        etCustom.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is passed through StringUtil.stringFilter; when that changes it, setText
                // runs this method once more on the filtered text, which is then unchanged, so the
                // re-entry stops after one level.
                String changStr = etCustom.getText().toString();
                String str = StringUtil.stringFilter(changStr);
                if (!StringUtil.isSame(str, changStr)) {
                    etCustom.setText(str);
                    etCustom.setSelection(str.length());
                }
                if (!StringUtil.isEmpty(str)) {

                    // Type 1 searches vendors, passing isReceiveOrPay and reading the "table"
                    // result; types 13 and 16/18 call getXiaoShouYuanNameList with "shop" or
                    // "link_man" and read "data".
                    if (type == 1) {
                        commonWarehouse.getVendorsList(isReceiveOrPay, str, new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> tables = result.getDataTableFieldValue("table");
                                // A success with no rows leaves the previous results in place;
                                // onFailure empties the list.
                                if (tables != null && tables.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(tables);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call arg0, ReturnValue result) {
                            }
                        });
                    } else if (type == 13) {
                        commonWarehouse.getXiaoShouYuanNameList(str, "shop", new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> tables = result.getDataTableFieldValue("data");
                                if (tables != null && tables.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(tables);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call arg0, ReturnValue result) {
                            }
                        });
                    } else if (type == 16 || type == 18) {
                        commonWarehouse.getXiaoShouYuanNameList(str, "link_man", new ResponseCallback() {
                            @Override
                            public void onSuccess(ReturnValue result) {
                                List<Map<String, Object>> tables = result.getDataTableFieldValue("data");
                                if (tables != null && tables.size() > 0) {
                                    mListSearch.clear();
                                    mListSearch.addAll(tables);
                                    hjsearchAdapt.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                mListSearch.clear();
                                hjsearchAdapt.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Call arg0, ReturnValue result) {
                            }
                        });
                    }
                } else {
                    // Clearing the text clears the results without a request.
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                }
            }
        });

        lrClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here runs the dismiss listener, which reports the typed text through
                // setValue when it is not empty.
                mfuzzyQueryDialog.dismiss();
            }
        });

        lv_seach_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Map<String, Object> map = mListSearch.get(position);
                // Set before itemclick dismisses the dialog, so the dismiss listener sees a pick
                // was made and does not call setValue.
                isClickDimiss = 1;
                // The field shows the first non-empty of "prodname", "name" or "companyname".
                if (!StringUtil.isEmpty(map.get("prodname"))) {
                    etCustom.setText(map.get("prodname").toString());
                } else if (!StringUtil.isEmpty(map.get("name"))) {
                    etCustom.setText(map.get("name").toString());
                } else if (!StringUtil.isEmpty(map.get("companyname"))) {
                    etCustom.setText(map.get("companyname").toString());
                }
                handleFullDialogItemClickEvent.itemclick(position);

            }
        });

        mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard, then reports an empty field through noValueListenener, or
                // non-empty text through setValue when no list row was picked and type lies
                // between 0 and 22.
                KeyboardMonitorUtil.hiddenInput(AllStatisticsSearchActivity.this, etCustom);
                String str = etCustom.getText().toString();
                if (StringUtil.isEmpty(str)) {
                    handleFullDialogItemClickEvent.noValueListenener();
                } else if (type == 3 || type == 2 || type == 0 || type == 1 || type == 4 || type == 5 || type == 6 || type == 7
                        || type == 8 || type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15 || type == 16 || type == 17 || type == 18 || type == 19 || type == 20 || type == 21 || type == 22) {
                    if (isClickDimiss == 0)
                        handleFullDialogItemClickEvent.setValue(str);
                }

            }
        });

        // 设置window属性
        final Window window = mfuzzyQueryDialog.getWindow();
        // Pinned to the top left and stretched to the screen width below, so the dialog spans the
        // top of the screen.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        mfuzzyQueryDialog.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtil.getScreenWidth(getApplicationContext());
        window.setAttributes(params);

        // A touch outside cancels the dialog, which also dismisses it and runs the dismiss
        // listener.
        mfuzzyQueryDialog.setCanceledOnTouchOutside(true); // 外部点击取消

        mfuzzyQueryDialog.show();

    }

    /**
     * Callbacks from showCustomDialog: setValue for free text left in the field, itemclick for a
     * picked result position, noValueListenener for an empty field on dismiss.
     */
    public interface HandleFullDialogItemClickEvent {
        public void setValue(String carStr);

        public void noValueListenener();

        public void itemclick(int posiontion);
    }

    /**
     * Fills mTypes with the pay types for flag and calls sucess. A cached list under "mPayTypes"
     * is used synchronously when it has rows; otherwise a request is made. When not logged in it
     * shows a toast and returns without calling either callback.
     */
    public void getPayTypeList(final GetPayTypeListRequestResult geTypeListRequestResult, int flag) {

        if (!BaseApplication.getInstance().logined) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // Stored in a field so the response callback caches the list under the flag of this
        // request.
        this.mflag = flag;

        try {
            if (mTypes == null) {
                mTypes = new ArrayList<Map<String, Object>>();
            }
            // Any exception while reading the cache is swallowed, and the request path below runs.
            List<Map<String, Object>> mPayTypes = ((Map<Integer, List<Map<String, Object>>>) BaseApplication

                    .getInstance().get("mPayTypes")).get(flag);

            if (mPayTypes != null && mPayTypes.size() > 0) {
                mTypes.clear();
                mTypes.addAll(mPayTypes);
                geTypeListRequestResult.sucess();
                return;
            }

        } catch (Exception e) {
        }
        this.okHttpManage.execRequest(this, requestManage.postRequest(
                this, commonUrlManage.getPayTypeList(flag)),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(ReturnValue result) {
                        List<Map<String, Object>> paths = result.getDataTableFieldValue("table");
                        // Only a non-empty table updates mTypes and the cache and calls sucess.
                        if (paths.size() > 0) {

                            mTypes.clear();
                            mTypes.addAll(paths);
                            // The map stored under "mPayTypes" holds only this flag's list, so it
                            // replaces whatever that key held before.
                            Map<Integer, List<Map<String, Object>>> mAeraTypes1 = new HashMap<Integer, List<Map<String, Object>>>();

                            mAeraTypes1.put(mflag, paths);

                            BaseApplication.getInstance()
                                    .put("mPayTypes", mAeraTypes1);

                            geTypeListRequestResult.sucess();
                        }

                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        // Shows the server's message, then reports failure so the caller can close
                        // its loading dialog.
                        ToastUtil.showToast(AllStatisticsSearchActivity.this, result.Message);
                        geTypeListRequestResult.failue();
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        geTypeListRequestResult.failue();
                    }
                });
    }

    /**
     * Outcome of getPayTypeList: sucess after mTypes is filled, failue on a failed or erroring
     * request.
     */
    public interface GetPayTypeListRequestResult {
        void sucess();

        void failue();
    }

    /**
     * Only success is reported; getDeliverTypeList closes the loading dialog itself on failure.
     */
    public interface GetDeliverTypeListRequestResult {
        void sucess();
    }

    /**
     * Loads delivery modes into mFreightType and calls sucess, using a cached list when one
     * exists. When not logged in it returns after a toast, closing the loading dialog, without
     * calling the listener.
     */
    public void getDeliverTypeList(int isSaleOrPur, int type, final GetDeliverTypeListRequestResult getDeliverTypeListRequestResult) {
        if (!BaseApplication.getInstance().logined) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            dismissLoadDialog();
            return;
        }
        // Saved in fields because the response callback reads them to pick the cache key.
        mDeliverType = type;
        isPurDeliver = isSaleOrPur;
        try {
            if (mFreightType == null) {
                mFreightType = new ArrayList<Map<String, Object>>();
            }
            List<Map<String, Object>> mAeraType = null;
            // Type 10 reads the "mAeraType" cache whatever isSaleOrPur is; otherwise 0 reads the
            // sale cache and 1 the purchase cache.
            if (mDeliverType == 10) {
                mAeraType = (List<Map<String, Object>>) BaseApplication.getInstance().get("mAeraType");
            } else {
                if (isSaleOrPur == 0) {
                    mAeraType = (List<Map<String, Object>>) BaseApplication.getInstance().get("mSaleDeliverType");
                } else if (isSaleOrPur == 1) {
                    mAeraType = (List<Map<String, Object>>) BaseApplication.getInstance().get("mPurDeliverType");
                }
            }
            if (mAeraType != null && mAeraType.size() > 0) {
                mFreightType.clear();
                mFreightType.addAll(mAeraType);
                getDeliverTypeListRequestResult.sucess();
                return;
            }
        } catch (Exception e) {
        }
        // Request code derived from isSaleOrPur: 1 sends 2, 0 sends 1, any other value sends 0.
        // Example: getbottomData passes 1, so the request carries 2.
        int isPur = 0;
        if (isSaleOrPur == 1)
            isPur = 2;
        else if (isSaleOrPur == 0) {
            isPur = 1;
        }
        this.okHttpManage.execRequest(this, requestManage.postRequest(
                this, commonUrlManage.getDeliverTypeList(type, isPur)),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(ReturnValue result) {
                        List<Map<String, Object>> paths = result.getDataTableFieldValue("table");
                        if (paths.size() > 0) {
                            // sucess runs before the list is cached, and the cache key again
                            // follows type 10 or the sale/purchase flag.
                            mFreightType.addAll(paths);
                            getDeliverTypeListRequestResult.sucess();
                            if (mDeliverType == 10)
                                BaseApplication.getInstance().put("mAeraType", paths);
                            else {
                                if (isPurDeliver == 1)
                                    BaseApplication.getInstance().put("mPurDeliverType", paths);
                                else if (isPurDeliver == 0) {
                                    BaseApplication.getInstance().put("mSaleDeliverType", paths);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        // Shows the server's message and closes the loading dialog; the listener
                        // gets no call.
                        ToastUtil.showToast(AllStatisticsSearchActivity.this, result.Message);
                        dismissLoadDialog();
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }
                });
    }
}
