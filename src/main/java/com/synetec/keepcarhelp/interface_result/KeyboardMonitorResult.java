package com.synetec.keepcarhelp.interface_result;

/** Hands back the search key once the keyboard's search/enter key is pressed. */
public interface KeyboardMonitorResult {
    void sucess(String keyStr);
    void failue();
}
