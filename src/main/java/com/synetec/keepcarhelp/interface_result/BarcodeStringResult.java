package com.synetec.keepcarhelp.interface_result;

/** Hands back the text read from a scanned code. */
public interface BarcodeStringResult {
    void sucess(String barcodeStr);
    void failue();
}
