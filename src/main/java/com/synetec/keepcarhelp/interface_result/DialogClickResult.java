package com.synetec.keepcarhelp.interface_result;

/** The two buttons of a custom dialog. */
public interface DialogClickResult {
    void leftClick();
    void rightClick();
}
