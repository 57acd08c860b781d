/*
 * Builds five star TextViews in a row and recolors them in setStar, which rounds the score to a
 * count of filled stars.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Five stars showing a score (0 to 5); filled stars are orange, the rest grey. */
public class RatingBar extends LinearLayout {

    private static final int STARS = 5;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            addView(star);
        }
        setStar(0);
    }

    public void setStar(float star) {
        // Math.round sends 3.5 to 4 filled stars and 2.4 to 2; scores over 5 fill all, negatives
        // none.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.round(star) ? 0xfff5b504 : 0xffcccccc);
        }
    }
}
