/*
 * One listed expense claim whose string fields ExpenseApplyAdapter shows; stateinfo holds the
 * state code.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle;

import java.io.Serializable;

public class ExpenseApplyModle implements Serializable {
    public String id;
    public String docno;
    public String stateinfo;
    public String empname;
    public String expensesname;
    public String tlamt;
    public String createdate;
}
