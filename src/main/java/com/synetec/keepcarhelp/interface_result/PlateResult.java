package com.synetec.keepcarhelp.interface_result;

import okhttp3.Call;

/** The result of a plate recognition request: the raw body text on success or failure. */
public interface PlateResult {
    void onSuccess(String result);
    void onFailure(String result);
    void onError(Call call, String msg);
}
