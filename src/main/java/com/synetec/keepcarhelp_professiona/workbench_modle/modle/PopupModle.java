package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import java.io.Serializable;

/** An entry of the more-menu: its text and icon. */
public class PopupModle implements Serializable {
    public String title;
    public int titleDrawable;
}
