/*
 * Highlights one of four tabs: each tab is a TextView paired with an indicator View. The method
 * takes the selected index and gives the chosen label the highlight colour and the other three the
 * grey colour. It shows only the matching indicator. One lazily created instance is shared by
 * callers.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;

public class ClickTtColorUtils {
    /**
     * 创建此类单例
     */
    public static ClickTtColorUtils clickTtColorUtils;
    /**
     * Creates the instance on first use and returns the same object on later calls.
     */
    public static ClickTtColorUtils getInstance() {
        if(clickTtColorUtils==null){
            clickTtColorUtils=new ClickTtColorUtils();
        }
        return clickTtColorUtils;
    }

    /**
     * 文本选中新增颜色改变
     */
    public void setselectColor(Context context,int redioid, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
                                      View view1, View view2, View view3, View view4) {
        // Only indexes 1 to 4 are handled. Any other value falls through the switch and leaves
        // every colour and visibility as it was.
        switch (redioid) {
            case 1:
                // Index 1 selects the first tab. The selected text gets color_juse and the other
                // three get color_huise, so exactly one label stands out.
                tv1.setTextColor(context.getResources().getColor(R.color.color_juse));
                tv2.setTextColor(context.getResources().getColor(R.color.color_huise));
                tv3.setTextColor(context.getResources().getColor(R.color.color_huise));
                tv4.setTextColor(context.getResources().getColor(R.color.color_huise));

                // INVISIBLE rather than GONE keeps the hidden indicators' space in the layout, so
                // switching tabs does not shift the row.
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                break;
            // Index 2 applies the same pattern, with the second label and indicator as the
            // selected pair.
            case 2:
                tv1.setTextColor(context.getResources().getColor(R.color.color_huise));
                tv2.setTextColor(context.getResources().getColor(R.color.color_juse));
                tv3.setTextColor(context.getResources().getColor(R.color.color_huise));
                tv4.setTextColor(context.getResources().getColor(R.color.color_huise));

                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                break;
            // Index 3 highlights the third label and shows only the third indicator.
            case 3:
                tv1.setTextColor(context.getResources().getColor(R.color.color_huise));
                tv2.setTextColor(context.getResources().getColor(R.color.color_huise));
                tv3.setTextColor(context.getResources().getColor(R.color.color_juse));
                tv4.setTextColor(context.getResources().getColor(R.color.color_huise));

                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.INVISIBLE);
                break;
            // Index 4 highlights the fourth label and shows only the fourth indicator.
            case 4:
                tv1.setTextColor(context.getResources().getColor(R.color.color_huise));
                tv2.setTextColor(context.getResources().getColor(R.color.color_huise));
                tv3.setTextColor(context.getResources().getColor(R.color.color_huise));
                tv4.setTextColor(context.getResources().getColor(R.color.color_juse));

                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.VISIBLE);
                break;
        }
    }
}
