package com.synetec.keepcarhelp.interface_result;

/** Hands back the plate read from a scanned code. */
public interface ScanRuleResult {
    void sucess_plate(int type, String plateCodeIndex);
    void failue_plate();
}
