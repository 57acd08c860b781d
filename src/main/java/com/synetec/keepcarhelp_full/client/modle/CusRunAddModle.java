package com.synetec.keepcarhelp_full.client.modle;

import java.io.Serializable;

/**
 * Every field is a String, amounts and counts included, so callers must parse them and handle null
 * or non-numeric text themselves.
 */
public class CusRunAddModle implements Serializable{
   /* lastindate  最后进店时间
     avatarurl  头像
    wechatname   微信名
    gendername      先生/女士
    tlamt    //理赔金额
    receiveamt  //实收金额
    repairnum   //进店次数
    repairprice   //单均产值
    historyamt    //历史累计消费金额
    historytime    //累计进店次数 */
    public String platenumber;
    public String  lastindate;
    public String avatarurl;
    public String wechatname;
    public String gendername;
    public String cn;
    public String tlamt;
    public String receiveamt;
    public String repairnum;
    public String repairprice;
    public String historyamt;
    public String historytime;
    public String customername;
    public String custname; //用户名
    public String createtime; //服务时间
    public String mobile; //手机号
    public String lastmile;//最后进店里程
    public String dates;//天数
    public String daygap; //间隔日期
    public String customerid;//客户id
    public String days;
}
