package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import java.io.Serializable;

/** One line of the account split dialog: which account and how much. */
public class AccountDialogModle implements Serializable {
    public String moneyType;
    public String money;
}
