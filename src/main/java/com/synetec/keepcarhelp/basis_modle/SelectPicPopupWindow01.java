/*
 * Builds a popup menu in code for the product screen: a white vertical list of two text rows. The
 * first row dismisses the popup and then calls the activity's addImageView; the second only
 * dismisses it. The popup spans the full width, wraps its height, takes focus and has a
 * translucent dark background.
 */
package com.synetec.keepcarhelp.basis_modle;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.AddShopProduceActivity;

/**
 * Bottom popup of the product image grid's add cell: "选择图片" opens the picture picker of the
 * product screen, "取消" closes it. id and name are the product's, when it has them.
 */
public class SelectPicPopupWindow01 extends PopupWindow {
    String id;
    String name;

    public SelectPicPopupWindow01(final AddShopProduceActivity activity, String id, String name) {
        super(activity);
        this.id = id;
        this.name = name;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(item(activity, "选择图片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.addImageView();
            }
        }));
        layout.addView(item(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with a background drawable set, lets the back key or a touch outside
        // close the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
    }

    /**
     * Every row is built the same way and differs only in its text and click action.
     */
    private TextView item(AddShopProduceActivity activity, String text, View.OnClickListener listener) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        // The padding is 30 raw pixels above and below, so row height varies with screen density.
        tv.setPadding(0, 30, 0, 30);
        tv.setOnClickListener(listener);
        return tv;
    }
}
