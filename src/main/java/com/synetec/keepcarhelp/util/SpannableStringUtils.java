/*
 * Writes a number into a TextView followed by a space and a one-character unit, styling the number
 * and the unit separately. isRMB chooses the unit, type chooses the colour pair, and type02
 * chooses the text sizes. bold decides whether the unit is bolded along with the number. A shared
 * instance comes from getInstence.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;

public class SpannableStringUtils {

    public static SpannableStringUtils spannableStringUtils;

    /**
     * The first call creates the instance and later calls return the same one.
     */
    public static SpannableStringUtils getInstence() {
        if (spannableStringUtils == null) {
            spannableStringUtils = new SpannableStringUtils();
        }
        return spannableStringUtils;
    }
    /*

       	ForegroundColorSplan 文字颜色
       	BackgroundColorSplan 背景颜色
       	AbsoluteSizeSplan 绝对大小（文本字体）
       	RelativeSizeSplan 相对大小（文本字体）
       	MaskFilterSpan	修饰效果如：模糊（BlurMaskFilter）浮雕（EmbossMaskFilter） TextAppearanceSpan 基本样式，依赖： ParcelableSpan
       		StyleSpan	字体样式：如粗体、斜体等
       		TypeFaceSpan	字体系列（如monospace、serif、sans-serif）
       		SuperscriptSpan	上标（数学中的上标、如x的2次方），依赖CharacterStyle
       		SubscriptSpan	下标按
       		Subscript、Superscript与RelativeSizeSplan搭配使用。使得文字的样式有所变化
       	ClickSpan 文本可点击，有触摸效果，依赖CharacterStyle
       	URLSpan	文本超链接，依赖ClickSpan
       	EasyEditSpan	可以通过此Span“通知”TextView用户对该段文字的操作。例如用户试图
       	IconMarginSpan	在多行文本之前显示一个图像，类似于728看帖图片左对齐的效果
       	ImageSpan	在文本中显示一个图片或图像
       	LeadingMarginSpan	设置文本缩进，依赖： ParagrahStyle
       		LeadingMarginSpan.Standard	设置第一行和其他行的缩进，属于ParagraphStyle
       	LineBackgroundSpan	设置行的背景颜色
       	LineHeightSplan 设置行的高度
       	QuoteSplan 在文本开头显示一条竖线，类似于引用
       	UnderlineSplan	给文本添加下划线
       	TabStopSplan	设置制表符的宽度
    */
    public void setTextFrontRedLastHui(Context context, String s, TextView tv, int isRMB, int type, int type02, int bold) {
        // Any s for which MyDoubleUtil.parseDouble returns 0 is shown as "0". This runs before the
        // null and empty check below.
        if (MyDoubleUtil.parseDouble(s) == 0) {
            s = "0";
        }
        // Default unit, used when isRMB is 1 or any value outside 2 to 9.
        String last = " 元";
        // Nothing is drawn when tv is null or s is empty, so the view keeps its old text.
        if (tv != null && !StringUtil.isEmpty(s)) {
            if (isRMB == 2) {
                last = " 万";
            } else if (isRMB == 3) {
                last = " 天";
            } else if (isRMB == 4) {
                last = " 个";
            } else if (isRMB == 5) {
                last = " 部";
            } else if (isRMB == 6) {
                last = " 家";
            } else if (isRMB == 7) {
                last = " 名";
            } else if (isRMB == 8) {
                last = " 辆";
            } else if (isRMB == 9) {
                last = " 单";
            }

            // Span ranges index into s + last. For s "12.5" and last " 元", the text is "12.5 元"
            // with length 6: the number spans 0 to 4 and the unit spans 5 to 6, leaving the space
            // at index 4 unstyled. The unit range is one character because every suffix is a space
            // plus one character.
            SpannableString sp = new SpannableString(s + last);
            // type picks the number and unit colours. Types 1 and any unlisted value use
            // color_shenhong_update then color_huise; 2 uses color_shenhong_update then
            // color_black; 3 uses color_black for both; 4 uses color_black then color_huise; 5
            // uses the common module's color_white for both.
            if (type == 1) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_shenhong_update)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_huise)), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (type == 2) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_shenhong_update)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black)), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (type == 3) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black)), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (type == 4) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_huise)), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (type == 5) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.synetec.common.R.color.color_white)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.synetec.common.R.color.color_white)), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_shenhong_update)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_huise)), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }


            // type02 sets the number to 18, 15 or 20 dip for 1, 2 or 3, and 18 dip otherwise. The
            // unit is 11 dip in every case, and all sizes go through LayoutParamentUtils.dip2px to
            // become pixels.
            if (type02 == 1) {
                sp.setSpan(new AbsoluteSizeSpan(LayoutParamentUtils.dip2px(context, 18)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(LayoutParamentUtils.dip2px(context, 11)), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (type02 == 2) {
                sp.setSpan(new AbsoluteSizeSpan(LayoutParamentUtils.dip2px(context, 15)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(LayoutParamentUtils.dip2px(context, 11)), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (type02 == 3) {
                sp.setSpan(new AbsoluteSizeSpan(LayoutParamentUtils.dip2px(context, 20)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(LayoutParamentUtils.dip2px(context, 11)), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                sp.setSpan(new AbsoluteSizeSpan(LayoutParamentUtils.dip2px(context, 18)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(LayoutParamentUtils.dip2px(context, 11)), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // The number is bold in every case; only bold 2 also bolds the unit.
            if (bold == 1) {
                sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (bold == 2) {
                sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), (s + last).length() - 1, (s + last).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The fully styled SpannableString replaces the view's text in one call.
            tv.setText(sp);
        }

    }
}
