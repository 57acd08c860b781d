/*
 * Lets the user pick one of three languages in a dialog, fetches that language's translation pack
 * from the server, and saves the language code and pack JSON in SharedPreferences plus a
 * name-to-translation map in the application object. getTextLanguageMessage looks Chinese source
 * text up in that map, rebuilding the map from the saved JSON when the in-memory copy is absent,
 * and setTextLanguageToTv applies it to a view's hint and text. The map also carries a
 * "language_type" entry taken from the first pack item; when it differs from the saved code,
 * lookups give an empty string and a toast. The context must be a BaseActivity, because the
 * loading dialog and network calls cast it.
 */
package com.synetec.language.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.SharedPreferencesHelper;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.language.LanguageBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Description 语言包功能处理类
 */
public class LanguagePresenter{

    /**
     * Cast to BaseActivity in getlanguageDialog, so that method only works when an activity is
     * passed.
     */
    Context context;
    SharedPreferencesHelper sp;
    /**
     * Kept as a field so the response callbacks can dismiss the dialog; each getlanguageDialog
     * call replaces it.
     */
    private Dialog selectLanguageDialog;

    public LanguagePresenter(Context context) {
        this.context = context;
        sp = new SharedPreferencesHelper(context);
    }

    // 提示框获取语言包数据
    public void getlanguageDialog(final LanguageCallback.IGetlanguageMessageCallback iGetlanguageMessageCallback) {

        // These labels must match the switch cases below character for character, and the chosen
        // label is what the callback receives.
        selectLanguageDialog = MyDialog.ShowDialog(context, "请选择语言", new String[]{"简体中文","English", "Монгол"},
                    new MyDialog.DialogItemClickListener() {
                @Override
                public void confirm(final String languageResult) {
                ((BaseActivity)context).showLoadDialog();
                // Starts as zh-CN, so a label that matches no case requests the Chinese pack.
                String languageid = "zh-CN";
                switch (languageResult) {
                    case "简体中文": // zh-CN  简体中文
                        languageid = "zh-CN";
                        break;
                    case "English": // en-US  英语
                        languageid = "en-US";
                        break;
                    case "Монгол": // mn-MN  蒙语
                        languageid = "mn-MN";
                        break;
                }
                // A final copy is needed so the anonymous response callback can capture it.
                final String finalLanguageid = languageid;
                ((BaseActivity)context).okHttpManage.execRequest(context, ((BaseActivity)context).requestManage.
                        postEPCRequest(new WorkbenchUrlManage().getUICultureActionGetCultureResources(context, finalLanguageid)), new ResponseCallback() {
                    // On error nothing is saved, so the previous language code and pack stay in
                    // effect.
                    @Override
                    public void onError(Call call, ReturnValue returnValue) {
                        ((BaseActivity)context).dismissLoadDialog();
                        if (returnValue != null) {
                            ToastUtil.showToast(context, returnValue.Message);
                        }
                        // Dismisses the dialog only while it is showing and the activity is not
                        // finishing, so it is never dismissed on a closing window.
                        if (selectLanguageDialog != null && selectLanguageDialog.isShowing() && !((BaseActivity)context).isFinishing()) {
                            selectLanguageDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(ReturnValue returnValue) {
                        ((BaseActivity)context).dismissLoadDialog();

                        if (selectLanguageDialog != null && selectLanguageDialog.isShowing() && !((BaseActivity)context).isFinishing()) {
                            selectLanguageDialog.dismiss();
                        }

                        // Runs before the new code and pack are stored below, so a listener that
                        // translates text at once still reads the previous language.
                        if (iGetlanguageMessageCallback != null){
                            iGetlanguageMessageCallback.getlanguage(languageResult);
                        }

                        // zh-CN needs no pack, so it is saved at once; other codes are saved only
                        // together with a non-empty pack.
                        if (StringUtil.isSame(finalLanguageid, "zh-CN")){
                            sp.putString("language_type", finalLanguageid);
                        }
                        if (returnValue != null){

                            // A null or empty list for en-US or mn-MN saves nothing, leaving the
                            // old language_type and pack in place.
                            List<LanguageBean> list = returnValue.getPersons("ui", LanguageBean.class);
                            if (list != null && list.size() != 0){
                                sp.putString("language_type", finalLanguageid);
                                sp.putString("language_message", JSON.toJSONString(list));

                                // Builds source-text to translation pairs, and a later duplicate
                                // name overwrites an earlier one. Example: [{name "保存", value
                                // "Save", languageid "en-US"}] gives {"保存": "Save",
                                // "language_type": "en-US"}.
                                Map<String, Object> map = new HashMap<>();
                                for (int i=0 ;i<list.size(); i++){
                                    map.put(list.get(i).name, list.get(i).value);

                                    // 单独处理方法值，读取第一个语言包值判断是否和返回的语言包类型一致
                                    if (i == 0){
                                        // Only the first item's languageid is recorded, so the
                                        // pack is assumed to carry a single language.
                                        map.put("language_type", list.get(i).languageid);
                                    }
                                }

                                // Replacing the cached map lets the next lookup use the new pack
                                // without parsing the stored JSON again.
                                KeepCarHelpApplication.getInstance().put("language_message_map", map);
                            }
                        }
                    }

                    // Handled the same way as onError: the loader is hidden, the message is shown
                    // and nothing is saved.
                    @Override
                    public void onFailure(ReturnValue returnValue) {
                        ((BaseActivity)context).dismissLoadDialog();
                        if (returnValue != null) {
                            ToastUtil.showToast(context, returnValue.Message);
                        }
                        if (selectLanguageDialog != null && selectLanguageDialog.isShowing() && !((BaseActivity)context).isFinishing()) {
                            selectLanguageDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    // 获取语言包类型显示信息
    public String getLanguageTypeMessage() {
        // With no saved code the Chinese label is shown, matching the default request language.
        if (StringUtil.isEmpty(sp.getString("language_type"))){
            return "简体中文";
        }else{
            String language_type = sp.getString("language_type");
            switch (language_type) {
                case "en-US": // en-US 英语
                    return "English";
                case "mn-MN": // mn-MN  蒙语
                    return "Монгол";
                case "zh-CN": // zh-CN  简体中文
                    return "简体中文";
            }
            // Any saved code outside the three known ones also shows the Chinese label.
            return "简体中文";
        }
    }

    // 语言包原句翻译 返回最终语言信息
    public String getTextLanguageMessage(String hint) {
        // Empty input is returned as is, so an empty hint or text stays empty.
        if (StringUtil.isEmpty(hint)){
            return hint;
        }

        String language_type = sp.getString("language_type");
        // Chinese is the source language of the pack keys, so the text is its own translation.
        if (StringUtil.isSame(language_type, "zh-CN")){
            // 不是目标语言 无需翻译 zh-CN
            return hint;
        }

        // Uses the in-memory map first and falls back to parsing the saved JSON only when that map
        // is absent.
        Map map = (Map)KeepCarHelpApplication.getInstance().get("language_message_map");

        // 判断存储的语言包是不是空的
        if (map == null){
            // The rebuilt map has the same layout as the one built after download, including the
            // first item's language_type, and is cached for later calls.
            String s = sp.getString("language_message");
            if (!StringUtil.isEmpty(s)){
                List<LanguageBean> list = JSONArray.parseArray(s, LanguageBean.class);
                map = new HashMap<>();
                for (int i=0 ;list !=null && i<list.size(); i++){
                    map.put(list.get(i).name, list.get(i).value);

                    // 单独处理方法值，读取第一个语言包值判断是否和返回的语言包类型一致
                    if (i == 0){
                        map.put("language_type", list.get(i).languageid);
                    }
                }
                KeepCarHelpApplication.getInstance().put("language_message_map", map);
            }
        }

        // With neither a cached map nor saved JSON, the lookup is skipped and the untranslated
        // fallback below applies.
        if (map != null){
            // 判断map中存储的语言包 是否和 当前语言类型一致，如果不一致要求刷新一下语言包
            if (!StringUtil.isSame((String)map.get("language_type"), language_type)){
                // Example: saved code mn-MN with a cached en-US pack gives this toast and an empty
                // string, so the view is blanked until the user picks the language again.
                ToastUtil.showToast(context, "目前获取到的系统语言和当前语言不匹配，请在语言切换入口重新操作下！");
                return "";
            }

            // Keys are compared one by one by their string form, so each lookup costs time in
            // proportion to the pack size.
            Iterator it = map.keySet().iterator();
            for (;it.hasNext();) {
                Object key = it.next(); // key 等同于原始中文

                if (StringUtil.isSame(key.toString(), hint)){
                    // 有语言包使用语言包，如果没有显示提示还在翻译中（待译）
                    return (String)map.get(key.toString());
                }
            }
        }

        // No match was found, so the source text is kept with a "(待译)" marker. Example: "保存"
        // becomes "保存(待译)", and a second pass leaves it unchanged because the marker is already
        // present.
        switch (sp.getString("language_type")) {
            case "en-US": // en-US 英语
                return new StringBuilder().append(hint).append(StringUtil.isContain(hint, "(待译)") ? "" : "(待译)").toString();
            case "mn-MN": // mn-MN  蒙语
                return new StringBuilder().append(hint).append(StringUtil.isContain(hint, "(待译)") ? "" : "(待译)").toString();
        }
        // Any other code returns the source text unmarked.
        return hint;
    }

    // 用于初始化系统语言包数据
    public void setAppLanguageMessageListData() {
        // Loads the cache ahead of time with the same rebuild as getTextLanguageMessage, but
        // without the language-type check; it does nothing if the map already exists or no JSON is
        // saved.
        Map map = (Map)KeepCarHelpApplication.getInstance().get("language_message_map");

        // 判断存储的语言包是不是空的
        if (map == null){
            String s = sp.getString("language_message");
            if (!StringUtil.isEmpty(s)){
                List<LanguageBean> list = JSONArray.parseArray(s, LanguageBean.class);
                map = new HashMap<>();
                for (int i=0 ;list !=null && i<list.size(); i++){
                    map.put(list.get(i).name, list.get(i).value);

                    // 单独处理方法值，读取第一个语言包值判断是否和返回的语言包类型一致
                    if (i == 0){
                        map.put("language_type", list.get(i).languageid);
                    }
                }
                KeepCarHelpApplication.getInstance().put("language_message_map", map);
            }
        }
    }

    // 按控件类型将提示和文本替换为当前语言
    public void setTextLanguageToTv(View v) {
        // EditText is tested first, so only its hint is translated and the text the user typed is
        // left alone.
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            et.setHint(getTextLanguageMessage(et.getHint() != null ? et.getHint().toString() : ""));
        } else if (v instanceof TextView) {
            TextView tv = (TextView)v;
            // A null hint or text becomes "", which comes back unchanged, so empty values are
            // never marked "(待译)".
            tv.setHint(getTextLanguageMessage(tv.getHint() != null ? tv.getHint().toString() : ""));
            tv.setText(getTextLanguageMessage(tv.getText() != null ? tv.getText().toString() : ""));
        } else if (v instanceof Button) {
            Button bt = (Button) v;
            bt.setText(getTextLanguageMessage(bt.getText() != null ? bt.getText().toString() : ""));
        } else if (v instanceof CheckBox) {
            // CheckBox 间接继承了 Button
            Button cb = (CheckBox) v;
            cb.setText(getTextLanguageMessage(cb.getText() != null ? cb.getText().toString() : ""));
        } else if (v instanceof RadioButton) {
            // RadioButton 间接继承了 Button
            RadioButton rb = (RadioButton) v;
            rb.setText(getTextLanguageMessage(rb.getText() != null ? rb.getText().toString() : ""));
        }
    }
}
