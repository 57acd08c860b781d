/*
 * A serializable row of string fields only. Amounts such as tlamt, unpaidamt and amt stay as text,
 * so any sum must parse them first.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/**
 * 客户往来款项：挂账、收款、预收款等明细（datas 为分组标题，tlamt 为金额）
 */
public class UpdateClientTlamtModle implements Serializable {
    public String docno;
    public String datas;
    public String cdates;
    public String auditdate;
    public String empname;
    public String accountname;
    public String paymentname;
    public String refbillcode;
    public String tlamt;
    public String unpaidamt;
    public String amt;
}
