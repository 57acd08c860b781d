/*
 * Turns Chinese text into lower-case pinyin without tones, one character at a time, through
 * pinyin4j, so that names can be sorted by their letters.
 */
package com.synetec.keepcarhelp.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（联系人按首字母排序）
 */
public class PinyinUtils {

    /**
     * 把字符串中的汉字换成小写无声调拼音，其他字符原样保留；例如 "张三a" 得到 "zhangsana"
     */
    public static String getPingYin(String inputString) {
        // Null gives an empty string instead of throwing.
        if (inputString == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder output = new StringBuilder();
        // The input is trimmed first, so leading and trailing spaces are dropped while inner
        // spaces are copied through.
        for (char c : inputString.trim().toCharArray()) {
            String[] pinyins = null;
            // Only characters in this range go to pinyin4j; anything else keeps pinyins null and
            // is appended unchanged.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pinyins = null;
                }
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings takes the first one in pinyin4j's array.
                output.append(pinyins[0]);
            } else {
                output.append(c);
            }
        }
        return output.toString();
    }
}
