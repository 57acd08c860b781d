/*
 * Reads a licence plate out of a scanned code string and reports it through ScanRuleResult. The
 * string must contain "http" (matched without regard to case) and "a=mc". Two layouts are then
 * recognised. One uses a "cNum=" parameter and reports type 1. The other, with no "cId", uses "c="
 * and reports type 2. Every other string calls failue_plate.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;

import com.synetec.keepcarhelp.interface_result.ScanRuleResult;

/**
 * @用于获取二维码解析
 */
public class Barcode_RuleUtil {
    /**
     * 创建此类单例
     */
    public static Barcode_RuleUtil barcode_ruleUtil;

    public static Barcode_RuleUtil getInstence() {
        if (barcode_ruleUtil == null) {
            barcode_ruleUtil = new Barcode_RuleUtil();
        }
        return barcode_ruleUtil;
    }

    /**
     * 获取二维码信息 获取车牌号码
     */
    public void getPlateScanNum(Context context, String imgUrl, ScanRuleResult interface_result) {
        //检测是否包含字符串
        if (imgUrl.toLowerCase().contains("http") && imgUrl.contains("a=mc")) {
            //车牌号
            if (imgUrl.contains("cId")) {
                // When "cNum=" comes before "cId", the plate is the text between them, so
                // "cNum=ABC123&cId=7" gives "ABC123&" with the separator kept. Otherwise it is
                // everything after "cNum=".
                int car_id = imgUrl.indexOf("cId");
                if (imgUrl.indexOf("cNum=") != -1) {
                    int car_num = imgUrl.indexOf("cNum=");
                    String car_mun;
                    if (car_num < car_id) {
                        car_mun = imgUrl.substring(imgUrl.indexOf("cNum=") + 5, imgUrl.indexOf("cId"));
                    } else {
                        car_mun = imgUrl.substring(imgUrl.indexOf("cNum=") + 5, imgUrl.length());

                    }
                    interface_result.sucess_plate(1, car_mun);

                } else {
                    interface_result.failue_plate();
                }
            }else {
                // Takes everything after the first "c=" in the string, so "...a=mc&c=ABC" reports
                // type 2 with "ABC".
                if (imgUrl.contains("c=")) {
                    int car_num = imgUrl.indexOf("c=");
                    String car_mun;

                    car_mun = imgUrl.substring(car_num + 2, imgUrl.length());

                    interface_result.sucess_plate(2,car_mun);
                }else {
                    interface_result.failue_plate();
                }
            }
        } else {
            interface_result.failue_plate();
        }
    }

}
