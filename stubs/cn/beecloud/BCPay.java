// Stand-in for the BeeCloud payment SDK's BCPay (a billing service, not the real SDK): no payment
// channel is reachable, so nothing is ever paid. WeChat reports itself not installed, and every
// payment request answers its callback, on the main thread, with an unpaid result ("FAIL", no bill
// id): Alipay as an unavailable channel, UnionPay as a missing payment plugin.
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {

    /** Error code of every unpaid answer. */
    public static final int ERR_CODE_UNPAID = -1;

    private static BCPay sInstance;

    /** A payment request for a channel given by type. */
    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
        public Map<String, String> optional;
    }

    private BCPay() {
    }

    public static synchronized BCPay getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BCPay();
        }
        return sInstance;
    }

    /** Returns null (no error); no WeChat connection is made. */
    public static String initWechatPay(Context context, String wechatAppId) {
        return null;
    }

    /** No WeChat app can be reached from the stand-in. */
    public static boolean isWXAppInstalledAndSupported() {
        return false;
    }

    public static boolean isWXPaySupported() {
        return false;
    }

    public void reqWXPaymentAsync(String billTitle, int billTotalFee, String billNum,
            Map<String, String> optional, BCCallback callback) {
        answerUnpaid(callback, "PAY_CHANNEL_UNAVAILABLE", "WECHAT_PAY: no WeChat payment in this build");
    }

    public void reqAliPaymentAsync(String billTitle, int billTotalFee, String billNum,
            Map<String, String> optional, BCCallback callback) {
        answerUnpaid(callback, "PAY_CHANNEL_UNAVAILABLE", "ALI_PAY: no Alipay payment in this build");
    }

    public void reqPaymentAsync(PayParams params, BCCallback callback) {
        if (params != null && params.channelType == BCReqParams.BCChannelTypes.UN_APP) {
            answerUnpaid(callback, "FAIL_PLUGIN_NOT_INSTALLED", "UN_APP: the UnionPay payment plugin is not installed");
        } else {
            answerUnpaid(callback, "PAY_CHANNEL_UNAVAILABLE", "no payment channel in this build");
        }
    }

    private static void answerUnpaid(final BCCallback callback, String errMsg, String detail) {
        if (callback == null) {
            return;
        }
        final BCPayResult result = new BCPayResult(BCPayResult.RESULT_FAIL, ERR_CODE_UNPAID, errMsg, detail, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }

    public static void clear() {
    }

    public static void detachWechat() {
    }

    public static void detachBaiduPay() {
    }
}
