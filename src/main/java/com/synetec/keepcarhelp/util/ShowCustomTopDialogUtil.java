/*
 * Shows a full-width search dialog pinned to the top-left of the screen, with a titled input box
 * and a result list, for one of seven lookup kinds chosen by an integer type. Each edit to the box
 * is filtered, except for type 2, and sent to getAllSearchHistory as a keyword together with the
 * matching data-source name. That method posts the request, refills the shared mListSearch, and
 * then has the adapter redraw. Picking a row sets isClickDimiss and passes the row position to the
 * caller. Closing the dialog any other way hands the typed text, or a no-value signal, to the same
 * callback object.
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

import com.synetec.keepcarhelp.interface_result.HandleFullDialogItemClickEvent;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.HjSearchAdapt;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ShowCustomTopDialogUtil {


    /**
     * Single shared instance. Each showCustomDialog call on it replaces the dialog, list, adapter,
     * helpers and context left by the previous call.
     */
    public static ShowCustomTopDialogUtil showCustomTopDialogUtil;

    /**
     * Rows of the current search. It is the same list object handed to HjSearchAdapt in
     * showCustomDialog, and a response with rows clears it and refills it in place rather than
     * reassigning it.
     */
    public List<Map<String, Object>> mListSearch;
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * Context of the last showCustomDialog call, which getAllSearchHistory reuses for the request
     * and the toast. workbenchUrlManage, okHttpManage and requestManage are also only set in
     * showCustomDialog, so getAllSearchHistory must not run before it.
     */
    Context context;

    /**
     * The first call creates the instance and later calls return the same one.
     */
    public static ShowCustomTopDialogUtil getInstence() {
        if (showCustomTopDialogUtil == null) {
            showCustomTopDialogUtil = new ShowCustomTopDialogUtil();
        }
        return showCustomTopDialogUtil;
    }

    public Dialog mfuzzyQueryDialog = null;

    HjSearchAdapt hjsearchAdapt = null;


    /**
     * Holds 0 until a list row is clicked, then 1. The dismiss listener reports typed text only
     * while it is still 0, and every showCustomDialog resets it.
     */
    int isClickDimiss = 0;

    /**
     * 全屏幕下半个界面顶部模糊查询弹框
     *
     * @param context
     * @param initStr
     * @param type    1：配件名称查询
     * @param handleFullDialogItemClickEvent
     */
    public void showCustomDialog(final Context context, String initStr, final int type, final HandleFullDialogItemClickEvent handleFullDialogItemClickEvent) {
        //初始化
        this.context = context;
        // The helpers are set here because the requests started from the text watcher need them.
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        isClickDimiss = 0;
        mfuzzyQueryDialog = new Dialog(context, R.style.alertViewtouming);

        View customDialogView;
        LayoutInflater inflater = LayoutInflater.from(context);
        customDialogView = inflater.inflate(R.layout.dlg_search_list, null);
        TextView tvName = (TextView) customDialogView.findViewById(R.id.tv_name);

        // A type from 1 to 7 sets the title text. Any other value leaves tv_name as the layout
        // defines it.
        if (type == 1) {
            tvName.setText("配件名称");
        } else if (type == 2) {
            tvName.setText("车型");
        } else if (type == 3) {
            tvName.setText("分类");
        } else if (type == 4) {
            tvName.setText("产地");
        } else if (type == 5) {
            tvName.setText("供应商");
        } else if (type == 6) {
            tvName.setText("仓库");
        } else if (type == 7) {
            tvName.setText("经手人");
        }
        final EditText etCustom = (EditText) customDialogView.findViewById(R.id.et_custom);

        etCustom.setText(initStr);

        // Puts the cursor after the preset text; for example, initStr "abc" gives selection 3.
        // This is skipped when StringUtil.isEmpty reports the text empty.
        if (!StringUtil.isEmpty(initStr)) {
            etCustom.setSelection(initStr.length());
        }
        etCustom.setFocusable(true);
        etCustom.setFocusableInTouchMode(true);

        KeyboardUtil.showSoftInputDelay(etCustom);
        final ListView lvSearchList = (ListView) customDialogView.findViewById(R.id.lv_search_list);
        LinearLayout lrClick = (LinearLayout) customDialogView.findViewById(R.id.lr_click);
        mListSearch = new ArrayList<Map<String, Object>>();

        // The adapter receives the type as the string "1" to "7". For any other type,
        // hjsearchAdapt is not assigned here and keeps the adapter from the previous dialog, or
        // null on the first show.
        if (type == 1) {
            hjsearchAdapt = new HjSearchAdapt(context, mListSearch, "1");
        } else if (type == 2) {
            hjsearchAdapt = new HjSearchAdapt(context, mListSearch, "2");
        } else if (type == 3) {
            hjsearchAdapt = new HjSearchAdapt(context, mListSearch, "3");
        } else if (type == 4) {
            hjsearchAdapt = new HjSearchAdapt(context, mListSearch, "4");
        } else if (type == 5) {
            hjsearchAdapt = new HjSearchAdapt(context, mListSearch, "5");
        } else if (type == 6) {
            hjsearchAdapt = new HjSearchAdapt(context, mListSearch, "6");
        } else if (type == 7) {
            hjsearchAdapt = new HjSearchAdapt(context, mListSearch, "7");
        }
        lvSearchList.setAdapter(hjsearchAdapt);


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

                // Reads the field rather than s, so a nested call caused by setText below sees the
                // replaced text.
                String inputText = etCustom.getText().toString();


                String stringFilter = inputText;
                // Car models (type 2) skip StringUtil.stringFilter and are searched exactly as
                // typed. Every other type is filtered first.
                if (type != 2) {
                    stringFilter = StringUtil.stringFilter(inputText);//过滤特殊字符

                }


                // Writing the filtered text back fires this watcher again. On that pass the text
                // already equals its filtered form, so isSame holds and no further setText
                // happens. The cursor is then moved back to the end of the text.
                if (!StringUtil.isSame(stringFilter, inputText)) {
                    etCustom.setText(stringFilter);
                    etCustom.setSelection(stringFilter.length());
                }

                // An empty keyword sends no request and leaves the previous rows showing. The type
                // maps to a data source: 1 product, 2 fitcar, 3 type, 4 place_origin, 5 supplier,
                // 6 store, 7 staff.
                if (!StringUtil.isEmpty(stringFilter)) {

                    if (type == 1) {
                        // 配件名称
                        getAllSearchHistory("product", stringFilter, refreshAdapt());
                    } else if (type == 2) {
                        // 车型
                        getAllSearchHistory("fitcar", stringFilter, refreshAdapt());
                    } else if (type == 3) {
                        // 分类
                        getAllSearchHistory("type", stringFilter, refreshAdapt());
                    } else if (type == 4) {
                        // 产 地
                        getAllSearchHistory("place_origin", stringFilter, refreshAdapt());
                    } else if (type == 5) {
                        // 供应商
                        getAllSearchHistory("supplier", stringFilter, refreshAdapt());
                    } else if (type == 6) {
                        // 仓 库
                        getAllSearchHistory("store", stringFilter, refreshAdapt());
                    } else if (type == 7) {
                        // 经手人
                        getAllSearchHistory("staff", stringFilter, refreshAdapt());
                    }
                }

            }

            // Builds a callback that only redraws the list. Both sucess and failue call
            // notifyDataSetChanged, so hjsearchAdapt must be non-null by the time a response
            // arrives.
            private GetSearchListRequestResult refreshAdapt() {
                return new GetSearchListRequestResult() {

                    @Override
                    public void sucess() {
                        hjsearchAdapt.notifyDataSetChanged();
                    }

                    @Override
                    public void failue() {
                        hjsearchAdapt.notifyDataSetChanged();
                    }
                };
            }
        });


        // Tapping lr_click closes the dialog, which runs the dismiss listener below.
        lrClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mfuzzyQueryDialog.dismiss();
            }
        });

        // Only sets the flag and reports the row position. The dialog stays open until lr_click,
        // an outside touch or the caller closes it.
        lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                isClickDimiss = 1;

                handleFullDialogItemClickEvent.itemclick(position);

            }
        });

        // Runs on every close, including outside touches, which are enabled below. context must be
        // an Activity because of the cast. Without a row click, empty text calls noValueListenener
        // and any other text goes to setValue; after a row click nothing is reported here.
        mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                KeyboardUtil.hideSoftInput((Activity) context);

                String value = etCustom.getText().toString();
                if (isClickDimiss != 1) {
                    if (StringUtil.isEmpty(value)) {
                        handleFullDialogItemClickEvent.noValueListenener();
                    } else {
                        // 把搜索好的值传出去
                        handleFullDialogItemClickEvent.setValue(value);
                    }
                }


            }
        });

        // Gravity pins the window to the top-left, and the width is set to the full screen width
        // from CommonUtil.getScreenWidth, so the box spans the top of the screen.
        Window dlgWindow = mfuzzyQueryDialog.getWindow();
        dlgWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        mfuzzyQueryDialog.setContentView(customDialogView);

        WindowManager.LayoutParams attributes = dlgWindow.getAttributes();
        attributes.width = CommonUtil.getScreenWidth(context.getApplicationContext());
        dlgWindow.setAttributes(attributes);

        mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
        mfuzzyQueryDialog.show();
    }

    /**
     * 模糊查询查询列表后的状态
     */
    public interface GetSearchListRequestResult {
        //        返回成功
        void sucess();

        //       返回失败
        void failue();
    }

    GetSearchListRequestResult getSearchListRequestResult;

    /**
     * 获取模糊查询列表
     *
     * @param data_source
     * @param serachKeyWord
     * @param getSearchListRequestResult
     */
    public void getAllSearchHistory(String data_source, String serachKeyWord, final GetSearchListRequestResult getSearchListRequestResult) {
        // The response callback below calls the parameter, not this field.
        this.getSearchListRequestResult = getSearchListRequestResult;

        // The request is built from the last dialog's context, the data-source name and the
        // keyword, posted through RequestManage, and run by OkHttpManage.
        Param url = workbenchUrlManage.getAllSearchHistory(context, data_source, serachKeyWord, 1, 50);
        okHttpManage.execRequest(context,
                requestManage.postRequest(context, url),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue mReturnValue) {
                        List<Map<String, Object>> dataTableFieldValue = mReturnValue.getDataTableFieldValue("data");
                        // An empty data table leaves mListSearch unchanged and calls neither
                        // sucess nor failue, so the previous rows stay visible.
                        if (dataTableFieldValue.size() > 0) {
                            ShowCustomTopDialogUtil.this.mListSearch.clear();
                            ShowCustomTopDialogUtil.this.mListSearch.addAll(dataTableFieldValue);
                            getSearchListRequestResult.sucess();
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue mReturnValue) {
                        // On failure, the returned Message is shown as a toast and the list is
                        // redrawn, but only when a ReturnValue is supplied; a null one changes
                        // nothing.
                        if (mReturnValue != null) {
                            ToastUtil.showToast(context, mReturnValue.Message);
                            getSearchListRequestResult.failue();
                        }
                    }

                    // Errors leave both the list and the result callback untouched.
                    @Override
                    public void onError(Call call, ReturnValue returnValue) {


                    }
                });

    }

}
