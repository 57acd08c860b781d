// Stand-in for the Baidu mobstat SDK's StatService (not the real SDK): nothing is sent anywhere;
// each call is recorded in memory, in the order made, as one line of text.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatService {

    private static final List<String> RECORDED = new ArrayList<String>();

    private static synchronized void record(String call) {
        RECORDED.add(call);
    }

    /** The calls made so far, e.g. "onEvent amendOffer amendOffer 1 {...}". */
    public static synchronized List<String> getRecordedCalls() {
        return new ArrayList<String>(RECORDED);
    }

    public static void start(Context context) {
        record("start " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label, int count, Map<String, String> attributes) {
        record("onEvent " + eventId + " " + label + " " + count + " " + attributes);
    }
}
