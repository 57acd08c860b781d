package com.synetec.keepcarhelp.basis_modle;

import android.widget.CheckBox;

/**
 * Turns a check box into the 1/0 flag that the server takes.
 */
public class CheckBoxUtils {

    public static int qiyongInt(CheckBox checkBox) {
        return checkBox.isChecked() ? 1 : 0;
    }
}
