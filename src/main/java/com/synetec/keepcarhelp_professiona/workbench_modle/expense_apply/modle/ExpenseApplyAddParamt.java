/*
 * A Serializable payload for submitting an expense application, holding the main record, the
 * detail lines, the auditors and the readers, all as ExpenseApplyInfoModle.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 提交费用申请参数实体类
 */


public class ExpenseApplyAddParamt implements Serializable {

    public List<ExpenseApplyInfoModle> details;//费用明细信息
    public ExpenseApplyInfoModle expensesInfo;//费用主信息
    public List<ExpenseApplyInfoModle> auditors;//审核流程
    public List<ExpenseApplyInfoModle> readers;
}
