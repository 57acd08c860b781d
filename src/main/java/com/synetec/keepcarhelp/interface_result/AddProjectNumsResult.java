package com.synetec.keepcarhelp.interface_result;

/** Hands back how many items a job-order tab holds now. */
public interface AddProjectNumsResult {
    void sucess(int num);
    void failue();
}
