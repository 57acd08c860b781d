/*
 * Uploads a list of recordings with the shared HTTP manager and reports the outcome through an
 * UploadResult callback. The request comes from RequestManage.pushAudioRequest. Success passes on
 * the "table" value taken from the response message. Error and failure both report an empty
 * string.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;

import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;

import java.util.List;

import okhttp3.Call;

public class AudioPushUtil {

    public static void pushAudio(Context context, List<RecorderModle> list, final UploadResult uploadResult){
        OkHttpManage.getInstance().execLoginRequest(context, RequestManage.getInstance().pushAudioRequest(context, list), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue value) {
                // Network errors and server-reported failures both end here with an empty string,
                // so callers cannot tell them apart.
                uploadResult.uploadResultFail("");
            }

            @Override
            public void onSuccess(ReturnValue value) {
                // Only the value stored under key "table" in the response Message is passed on,
                // not the whole response.
                uploadResult.uploadResultSuccess(JsonUtil.getJsonValueByKey(value.Message, "table"));
            }

            @Override
            public void onFailure(ReturnValue value) {
                uploadResult.uploadResultFail("");
            }
        });
    }


    public interface UploadResult{
        void uploadResultSuccess(String str);

        void uploadResultFail(String result);
    }
}
