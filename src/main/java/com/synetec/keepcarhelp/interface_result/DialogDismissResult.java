package com.synetec.keepcarhelp.interface_result;

/** The confirm (sucess) or the cancel (onFailure) of a confirm dialog. */
public interface DialogDismissResult {
    void sucess();
    void onFailure();
}
