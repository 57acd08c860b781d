package com.synetec.keepcarhelp.interface_result;

/** Hands back the path of the compressed video file. */
public interface ScreenFileSucess {
    void sucess(String screenFileTemp);
    void failue();
}
