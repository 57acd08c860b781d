// Stand-in for the JPush push SDK's JPushInterface (not the real SDK): no push server is reached.
// It keeps the alias and tags it is given and answers each setAliasAndTags with success (code 0)
// on the main thread. The action and extra names are those of the broadcasts that the app's
// receiver is registered for in the manifest.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The JSON extras of a notification. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** The text of a notification. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static boolean sInitialized;
    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        // nothing is logged by the stand-in
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static synchronized String getAlias() {
        return sAlias;
    }

    public static synchronized Set<String> getTags() {
        return sTags;
    }

    /** Keeps the alias (and the tags, when given) and reports code 0 to the callback. */
    public static void setAliasAndTags(Context context, final String alias, Set<String> tags,
            final TagAliasCallback callback) {
        final Set<String> kept;
        synchronized (JPushInterface.class) {
            sAlias = alias;
            if (tags != null) {
                sTags = Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
            }
            kept = sTags;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, kept);
                }
            });
        }
    }
}
