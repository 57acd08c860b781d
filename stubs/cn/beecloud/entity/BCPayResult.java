// Stand-in for the BeeCloud payment SDK's BCPayResult (not the real SDK): the outcome of one
// payment request. The stand-in BCPay only ever makes unpaid ones (result "FAIL").
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {

    public static final String RESULT_FAIL = "FAIL";

    private final String mResult;
    private final int mErrCode;
    private final String mErrMsg;
    private final String mDetailInfo;
    private final String mId;

    public BCPayResult(String result, int errCode, String errMsg, String detailInfo, String id) {
        mResult = result;
        mErrCode = errCode;
        mErrMsg = errMsg;
        mDetailInfo = detailInfo;
        mId = id;
    }

    /** "SUCCESS", "CANCEL", "FAIL" or "UNKNOWN". */
    public String getResult() {
        return mResult;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public String getDetailInfo() {
        return mDetailInfo;
    }

    /** The bill id, or null when no bill was made. */
    public String getId() {
        return mId;
    }
}
