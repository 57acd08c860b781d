package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** Small TextView helpers. */
public class TextViewUtils {

    /** Puts the drawable (e.g. a tab's icon selector) above the text. */
    public static void setTextDrawable(Context context, int drawableRes, TextView textView) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
