package com.synetec.keepcarhelp.interface_result;

/** The confirm (sucess) or the cancel (cancle) button of a dialog. */
public interface DialogUtilsClickInterface {
    void sucess();
    void cancle();
}
