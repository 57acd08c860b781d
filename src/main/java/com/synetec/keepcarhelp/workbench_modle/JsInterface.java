package com.synetec.keepcarhelp.workbench_modle;

import android.content.Context;

/** The object that the parts-mall web page reaches as "android_js". */
public class JsInterface {

    private Context context;

    public JsInterface(Context context) {
        this.context = context;
    }
}
