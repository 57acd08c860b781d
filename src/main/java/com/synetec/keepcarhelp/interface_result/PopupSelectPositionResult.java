package com.synetec.keepcarhelp.interface_result;

/** Hands back the position picked in a popup list. */
public interface PopupSelectPositionResult {
    void sucess(int position);
    void failue();
}
