/*
 * Shows a full-width top search dialog for one of seven lookups: customer, link_man, department,
 * staff, platenumber, expenses_item or car_color. The type selects the title and the data-source
 * name kept in data_source. Typed text is filtered and passed with that name and a customer id to
 * getData_source. getData_source asks the shared CommonWarehouse for matches and refills
 * mListSearch before redrawing the adapter. Type 2 loads once when the dialog opens, and type 7
 * does so when it opens empty. Picking a row closes the dialog and reports its position; other
 * closes report the typed text or a no-value signal, and isFirst and type 7 change which one.
 */
package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.adapter.HjSearchAdapt;
import com.synetec.keepcarhelp.common.CommonWarehouse;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ShowTopEditUtils {


    /**
     * Single shared instance. Each showCustomDialog call replaces the dialog, list, adapter and
     * data_source of the previous one.
     */
    public static ShowTopEditUtils showTopEditUtils;
    public List<Map<String, Object>> mListSearch;
    /**
     * Set only when a type 2 dialog opens and cleared at the end of every dismiss. While it is
     * true, an empty box on close goes to the setValue branch instead of noValueListenener.
     */
    boolean isFirst;
    public static CommonWarehouse commonWarehouse;
    LanguagePresenter languagePresenter;

    /**
     * CommonWarehouse is created only on the first call, with that call's context. Later calls
     * with other contexts reuse it.
     */
    public static ShowTopEditUtils getInstence(Context context) {
        if (showTopEditUtils == null) {
            showTopEditUtils = new ShowTopEditUtils();
            commonWarehouse = new CommonWarehouse(context);
        }
        return showTopEditUtils;
    }

    HjSearchAdapt hjsearchAdapt = null;


    /**
     * Holds 0 until a row is clicked, then 1. The dismiss listener sends typed text through
     * setValue only while it is 0, and every showCustomDialog resets it.
     */
    int isClickDimiss = 0;

    public Dialog mfuzzyQueryDialog = null;
    /**
     * Data-source name for the current type, read by every request the watcher makes. It keeps its
     * previous value when the type is outside 1 to 7.
     */
    String data_source = "";

    /**
     * 全屏幕下半个界面顶部模糊查询弹框
     *
     * @param context
     * @param type
     * @param initStr
     * @param customerId
     * @param handleFullDialogItemClickEvent
     */
    public void showCustomDialog(final Context context, final int type, String initStr, final String customerId, final AllStatisticsSearchActivity.HandleFullDialogItemClickEvent handleFullDialogItemClickEvent) {
        isClickDimiss = 0;

        languagePresenter = new LanguagePresenter(context);

        mfuzzyQueryDialog = new Dialog(context, R.style.alertViewtouming);

        View customDialogView;
        // Inflates through the Activity's inflater, so context must be an Activity. The adapters
        // below use the same cast.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        customDialogView = inflater.inflate(R.layout.dlg_search_list, null);
        TextView tvName = (TextView) customDialogView.findViewById(R.id.tv_name);


        if (type == 1) {
            tvName.setText("客户");
            data_source = "customer";
        } else if (type == 2) {
            isFirst = true;
            tvName.setText("联系人");
            data_source = "link_man";
        } else if (type == 3) {
            tvName.setText("部门");
            data_source = "department";
        } else if (type == 4) {
            tvName.setText("员工");
            data_source = "staff";
        } else if (type == 5) {
            tvName.setText("车牌");
            data_source = "platenumber";
        } else if (type == 6) {
            tvName.setText("项目");
            data_source = "expenses_item";
        } else if (type == 7) {
            tvName.setText("车身颜色");
            data_source = "car_color";
        }
        // The title text is chosen first and then passed to LanguagePresenter.setTextLanguageToTv.
        languagePresenter.setTextLanguageToTv(tvName);
        final EditText etCustom = (EditText) customDialogView.findViewById(R.id.et_custom);

        etCustom.setText(initStr);

        if (!StringUtil.isEmpty(initStr)) {
            etCustom.setSelection(initStr.length());
        }
        etCustom.setFocusable(true);
        etCustom.setFocusableInTouchMode(true);

        KeyboardMonitorUtil.showSoftInputDelay(context, etCustom);
        final ListView lvSearchList = (ListView) customDialogView.findViewById(R.id.lv_search_list);
        LinearLayout lrClick = (LinearLayout) customDialogView.findViewById(R.id.lr_click);
        mListSearch = new ArrayList<Map<String, Object>>();

        // Each type gives HjSearchAdapt its own code string; for example, type 1 gives "22" and
        // type 6 gives "2". Any other type uses the two-argument constructor.
        if (type == 1) {
            hjsearchAdapt = new HjSearchAdapt((Activity) context, mListSearch, "22");
        } else if (type == 2) {
            hjsearchAdapt = new HjSearchAdapt((Activity) context, mListSearch, "16");
        } else if (type == 3) {
            hjsearchAdapt = new HjSearchAdapt((Activity) context, mListSearch, "10");
        } else if (type == 4) {
            hjsearchAdapt = new HjSearchAdapt((Activity) context, mListSearch, "17");
        } else if (type == 5) {
            hjsearchAdapt = new HjSearchAdapt((Activity) context, mListSearch, "24");
        } else if (type == 6) {
            hjsearchAdapt = new HjSearchAdapt((Activity) context, mListSearch, "2");
        } else if (type == 7) {
            hjsearchAdapt = new HjSearchAdapt((Activity) context, mListSearch, "25");
        } else {
            hjsearchAdapt = new HjSearchAdapt((Activity) context, mListSearch);
        }
        lvSearchList.setAdapter(hjsearchAdapt);

        // Type 2 requests once on open with whatever initStr put in the box, even an empty one.
        // Type 7 requests the full list only when initStr is empty.
        if (type == 2) {
            //联系人  模糊搜索为空时，显示全部
            getData_source(etCustom.getText().toString(), data_source, customerId);
        }
        if (type == 7) {
            //车身颜色 模糊搜索为空时，显示全部
            if (StringUtil.isEmpty(initStr)) {
                getData_source("", data_source, customerId);
            }
        }

        etCustom.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String inputText = etCustom.getText().toString();
                // Every type is filtered here. Writing the filtered text back re-enters this
                // watcher, and that second pass finds nothing left to change.
                String stringFilter = StringUtil.stringFilter(inputText);//过滤特殊字符
                if (!StringUtil.isSame(stringFilter, inputText)) {
                    etCustom.setText(stringFilter);
                    etCustom.setSelection(stringFilter.length());
                }

                // There are three outcomes. Type 7 with an empty box requests the full list using
                // an empty keyword. Any non-empty keyword requests matches. Any other type with an
                // empty box clears the rows locally without a request.
                if (type == 7 && StringUtil.isEmpty(stringFilter)) {
                    //车身颜色 模糊搜索为空时，显示全部
                    getData_source("", data_source, customerId);
                } else if (!StringUtil.isEmpty(stringFilter)) {
                    getData_source(stringFilter, data_source, customerId);
                } else {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                }
            }
        });


        lrClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mfuzzyQueryDialog.dismiss();
            }
        });


        lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Map<String, Object> map = mListSearch.get(position);
                // The flag is set before dismiss, so the dismiss listener, which also runs for
                // this close, does not send the text through setValue. itemclick then receives the
                // row position.
                isClickDimiss = 1;
                if (mfuzzyQueryDialog != null) {
                    mfuzzyQueryDialog.dismiss();
                }
                handleFullDialogItemClickEvent.itemclick(position);

            }
        });


        // Example: a type 2 dialog opened empty and closed by an outside touch has isFirst true,
        // so the else branch runs with isClickDimiss 0 and calls setValue(""). The same close for
        // type 3 calls noValueListenener, and it does so even after a row click.
        mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                KeyboardMonitorUtil.hiddenInput(context, etCustom);
                String value = etCustom.getText().toString();
                if (StringUtil.isEmpty(value) && (!isFirst && type != 7)) {
                    handleFullDialogItemClickEvent.noValueListenener();
                } else {
                    if (isClickDimiss == 0) {

                        handleFullDialogItemClickEvent.setValue(value);
                    }
                }
                // Cleared after each close, so a later dialog of another type does not inherit the
                // type 2 behavior.
                isFirst = false;
            }
        });

        Window dlgWindow = mfuzzyQueryDialog.getWindow();
        dlgWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        mfuzzyQueryDialog.setContentView(customDialogView);

        WindowManager.LayoutParams attributes = dlgWindow.getAttributes();
        // Full screen width, combined with top-left gravity, stretches the box across the top of
        // the screen.
        attributes.width = CommonUtil.getScreenWidth(context);
        dlgWindow.setAttributes(attributes);

        mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
        mfuzzyQueryDialog.show();
    }

    /**
     * The second argument is plain concatenation; for example, "link_man" and "42" give
     * "link_mancustomerId=42", and a null customerId becomes the text "null". Success with rows
     * replaces mListSearch in place and redraws. Success with null or no rows leaves the old rows.
     * Failure empties the list, and errors do nothing.
     */
    public void getData_source(String serachKeyWord, String data_source, String customerId) {
        commonWarehouse.getXiaoShouYuanNameList(serachKeyWord, data_source + "customerId=" + customerId, new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue mReturnValue) {
                List<Map<String, Object>> dataTableFieldValue = mReturnValue.getDataTableFieldValue("data");
                if (dataTableFieldValue != null && dataTableFieldValue.size() > 0) {
                    mListSearch.clear();
                    mListSearch.addAll(dataTableFieldValue);
                    hjsearchAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue mReturnValue) {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, ReturnValue exception) {

            }
        });
    }


    public interface HandleFullDialogItemClickEvent {
        void itemclick(int position);

        void setValue(String value);

        void noValueListenener();
    }
}
