/*
 * A Serializable record whose fields are all public strings except tagAduitOrCopy. It serves as
 * the application header, the detail lines and the audit or copy participants. The adapters read
 * title, username, auditdatetime, stateinfo and tagAduitOrCopy for the timeline, and expensesname
 * and amt for the detail rows.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle;

import java.io.Serializable;

/**
 * Description: 费用申请信息
 */


public class ExpenseApplyInfoModle implements Serializable {
    public String platenumber;
    public String amt;
    public String djqty;
    public String isdelete;
    public String tlamt;
    public String state;
    public String empid;
    public String deparmentname;
    public String deparmentid;
    public String userid;
    public String imgs;
    public String username;
    public String usercode;
    public String expensesname;
    public String stateinfo;
    public String empname;
    public String totaltlamt;
    public String auditstate;
    public String auditdatetime;
    public String serverid;
    public String expensesid;
    public String createdate;
    public String remarks;
    public String id;
    public String remark;
    public String ftype;
    public String docno;
    public String levelno;
    public String title;//费用审核界面用到
    /**
     * Left unset it stays 0, which the audit adapter handles like a copy-to entry.
     */
    public int tagAduitOrCopy;//费用审核界面用到 1审核 2抄送


}
