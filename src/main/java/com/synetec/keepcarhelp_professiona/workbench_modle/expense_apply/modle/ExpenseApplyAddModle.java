/*
 * Holds the form state of one expense claim in public String fields, plus four lists that start
 * empty, not null: pictures, detail rows, auditors and copy recipients. The detail, auditor and
 * copy lists hold entries of this same class. Being Serializable, an instance can be put into an
 * Intent or Bundle as an extra.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle;

import com.synetec.keepcarhelp.modle.PicUrlHttpOrFileModle;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/** An expense claim being written: its head, its detail rows (mListInfo), auditors and copies. */
public class ExpenseApplyAddModle implements Serializable {
    public String applyType;
    public String applyPeople;
    public String applyPeopleId;
    public String applyBranch;
    public String applyBranchId;
    public String carCode;
    public String serverId;
    public String remark;
    public String infoName;
    public String applyProject;
    public String applyProjectId;
    public String applyMoney;
    public String docnoNums;
    public String auditName;
    public String auditNameId;
    public String copyName;
    public String copyNameId;
    public String code;
    public List<PicUrlHttpOrFileModle> mList_pic = new ArrayList<>();
    public List<ExpenseApplyAddModle> mListInfo = new ArrayList<>();
    public List<ExpenseApplyAddModle> mListAudit = new ArrayList<>();
    public List<ExpenseApplyAddModle> mListCopy = new ArrayList<>();
}
