package com.synetec.keepcarhelp.interface_result;

/** Hands back how many pre-check items a repair order holds. */
public interface PreviewingResult {
    void sucess(int nums);
    void failue();
}
