// Stand-in for the umeng analytics SDK's MobclickAgent (not the real SDK): nothing is sent anywhere;
// each call is recorded in memory, in the order made, as one line of text.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<String> RECORDED = new ArrayList<String>();
    private static String sSignedInUser;

    private static synchronized void record(String call) {
        RECORDED.add(call);
    }

    /** The calls made so far, e.g. "onEvent amendOffer {...}". */
    public static synchronized List<String> getRecordedCalls() {
        return new ArrayList<String>(RECORDED);
    }

    /** The user given to onProfileSignIn, or null once signed off. */
    public static synchronized String getSignedInUser() {
        return sSignedInUser;
    }

    public static void enableEncrypt(boolean enable) {
        record("enableEncrypt " + enable);
    }

    public static void openActivityDurationTrack(boolean open) {
        record("openActivityDurationTrack " + open);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("onEvent " + eventId + " " + attributes);
    }

    public static synchronized void onProfileSignIn(String userId) {
        sSignedInUser = userId;
        record("onProfileSignIn " + userId);
    }

    public static synchronized void onProfileSignOff() {
        sSignedInUser = null;
        record("onProfileSignOff");
    }
}
