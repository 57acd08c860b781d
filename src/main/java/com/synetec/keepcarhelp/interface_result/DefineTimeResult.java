package com.synetec.keepcarhelp.interface_result;

/** Hands back the start and end time picked in a time dialog. */
public interface DefineTimeResult {
    void sucess(String start_time, String end_time);
    void failue();
}
