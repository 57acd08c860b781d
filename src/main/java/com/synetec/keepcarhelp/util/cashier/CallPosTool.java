/*
 * Starts a cashier app's activity through an explicit intent to run card transactions, and checks
 * whether that activity is installed. Each transaction method builds a HashMap of string
 * parameters, stores it as a Serializable under the single extra "map", and calls
 * startActivityForResult with request code 1, so the outcome comes back to the caller's
 * onActivityResult. The methods differ only in which keys they add, chosen from the TransType
 * string passed in. Calling isCallable first avoids the ActivityNotFoundException that Android
 * raises when no activity matches the explicit component.
 */
package com.synetec.keepcarhelp.util.cashier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类为调用POS收银应用支付封装类
 */

public class CallPosTool {

    /**
     * These are the package and activity class that every intent here targets; both are public and
     * non-final, so reassigning them redirects all methods, isCallable included.
     */
    public static String packageContext = "com.urovo.sybpos";
    public static String action = "com.urovo.sybpos.view.activity.MainActivity";

    /**
     * Sends TransType, CardType fixed at "01", Amount and Memo set to the order number; Amount is
     * passed through unchanged, with no formatting or check here.
     */
    public static void payment(Activity context,String TransType,String Amount,String orderNumber){

        Intent intent = new Intent();
        Map map = new HashMap<String, String>(); //封装参数，根据自己需求添加
        map.put("TransType",TransType);//交易类型（具体参见交易类型表）
        map.put("CardType","01");//执行交易的卡类型 （参见卡类型表）
        map.put("Amount",Amount);//传入的金额
        map.put("Memo",orderNumber);  // 备注
        intent.setClassName(packageContext, action);
        Bundle bundle = new Bundle();
        // The raw Map type needs the cast for putSerializable, and the cast always succeeds
        // because HashMap implements Serializable.
        bundle.putSerializable("map", (Serializable) map);
        intent.putExtras(bundle);
        // Every method uses request code 1, so onActivityResult cannot tell the transactions apart
        // by request code alone.
        context.startActivityForResult(intent,1);
    }

    public static void revoke(Activity context,String TransType,String Number,String orderNumber){

        Intent intent = new Intent();
        Map map = new HashMap<String, String>(); //封装参数，根据自己需求添加
        map.put("TransType",TransType);//交易类型（具体参见交易类型表）
        map.put("CardType","01");//执行交易的卡类型 （参见卡类型表）
        map.put("Memo",orderNumber);  // 备注
        // This check is null-safe: "3" stores Number as OldTraceNumber, and any other value, null
        // included, stores it as TransId; e.g. TransType "3" with Number "000123" yields
        // OldTraceNumber=000123.
        if(TransType!=null && TransType.equals("3")){
            map.put("OldTraceNumber",Number); //撤销流水号 - 撤销交易需要原交易的凭证号，查询可以返回的凭证号
        }else{
            map.put("TransId",Number); //交易标识
        }
        intent.setClassName(packageContext, action);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) map);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,1);
    }

    public static void refund(Activity context,String TransType,String Number,String TransDate,String Amount,String orderNumber){

        Intent intent = new Intent();
        Map map = new HashMap<String, String>(); //封装参数，根据自己需求添加
        map.put("TransType",TransType);//交易类型（具体参见交易类型表）
        map.put("CardType","01");//执行交易的卡类型 （参见卡类型表）
        map.put("Memo",orderNumber);  // 备注
        // "4" stores Number as HostserialNumber and anything else stores it as TransId; TransDate
        // and Amount are added either way.
        if(TransType!=null && TransType.equals("4")){
            map.put("HostserialNumber",Number); //主机流水号
        }else{
            map.put("TransId",Number); //交易标识
        }
        map.put("TransDate",TransDate);

        map.put("Amount",Amount); //传入的金额
        intent.setClassName(packageContext, action);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) map);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,1);
    }

    public static void preAuth(Activity context,String TransType,String Number,String TransDate,String Amount,String orderNumber){
        Intent intent = new Intent();
        Map map = new HashMap<String, String>(); //封装参数，根据自己需求添加
        map.put("TransType",TransType);//交易类型（具体参见交易类型表）
        map.put("CardType","01");//执行交易的卡类型 （参见卡类型表）
        map.put("Memo",orderNumber);
        // "6" adds only Amount; "7" or "8" add Amount, TransDate and AuthNumber=Number; any other
        // code puts Number under OldTraceNumber and drops Amount and TransDate.
        if(TransType.equals("6")){
            map.put("Amount",Amount); //传入的金额
        }else if(TransType.equals("7") || TransType.equals("8")){
            map.put("Amount",Amount); //传入的金额
            map.put("TransDate",TransDate); //交易日期
            map.put("AuthNumber",Number);  //授权号码
        }else{
            map.put("OldTraceNumber",Number); //撤销流水号 - 撤销交易需要原交易的凭证号，查询可以返回的凭证号
        }
        intent.setClassName(packageContext, action);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) map);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,1);
    }

    public static void otherFun(Activity context,String TransType,String Number){
        Intent intent = new Intent();
        Map map = new HashMap<String, String>(); //封装参数，根据自己需求添加
        map.put("TransType",TransType);//交易类型（具体参见交易类型表）
        map.put("CardType","01");//执行交易的卡类型 （参见卡类型表）
        // Only "15" and "16" add OldTraceNumber, and unlike the other methods no Memo or Amount is
        // sent.
        if(TransType.equals("16") || TransType.equals("15")){
            map.put("OldTraceNumber",Number); //原交易的凭证号
        }
        intent.setClassName(packageContext, action);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) map);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,1);
    }



    /**
     * 判断收银应用是否安装
     */
    public static boolean isCallable(Context context) {
        Intent intent = new Intent();
        intent.setClassName(packageContext, action);
        // An explicit intent resolves only to the named component, so a non-empty list means that
        // activity exists on the device.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
