package com.synetec.keepcarhelp.interface_result;

/** Hands back the title picked in a grid of titles. */
public interface GridTitleResult {
    void sucess(String sth);
    void onFailure();
}
