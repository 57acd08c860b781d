/*
 * Keeps the caller's text in rawText and, on each measure, rewraps it with explicit line breaks at
 * the character that no longer fits the width, setting the wrapped copy without replacing rawText.
 * The splitting flag tells the class's own setText apart from a caller's.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按字符折行的 TextView：长网址等不含空格的文字也铺满每一行再换行
 */
public class AutoSplitTextView extends TextView {

    private CharSequence rawText = "";
    private boolean splitting;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!splitting) {
            rawText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (available > 0 && !TextUtils.isEmpty(rawText)) {
            String split = split(rawText.toString(), getPaint(), available);
            // Text is reset only when the wrapping changed, so a repeat measure does not set it
            // again.
            if (!split.equals(getText().toString())) {
                splitting = true;
                setText(split);
                splitting = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static String split(String text, Paint paint, int width) {
        StringBuilder sb = new StringBuilder();
        for (String line : text.replaceAll("\r", "").split("\n", -1)) {
            while (line.length() > 0) {
                // At least one character per row, so even a glyph wider than the view moves the
                // loop on; "abcdef" with room for 4 becomes "abcd\nef".
                int count = Math.max(1, paint.breakText(line, true, width, null));
                sb.append(line, 0, count);
                line = line.substring(count);
                if (line.length() > 0) {
                    sb.append('\n');
                }
            }
            sb.append('\n');
        }
        // Drops the break added after the last source line.
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }
}
