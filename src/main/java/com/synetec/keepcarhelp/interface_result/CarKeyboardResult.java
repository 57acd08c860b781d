package com.synetec.keepcarhelp.interface_result;

/** Hands back a plate number or car code typed on the car keyboard. */
public interface CarKeyboardResult {
    void sucess(String result);
    void failue();
}
