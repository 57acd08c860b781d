package com.synetec.keepcarhelp.basis_modle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;

/** Test helper: the seed's shop account logs in through the start, as StartActivityTest does. */
public final class ShopLogin {

    private ShopLogin() {
    }

    public static AppHost logIn() throws Exception {
        return AppHost.logIn("stubs/stubserver/seed.json");
    }

    /** Lets two seconds pass (lists that load as a pull to refresh does, 2 s after opening), then settles. */
    public static void waitForDelayedLoad(AppHost host) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        host.settle();
    }

    /** Whether the front screen's view lies whole within the window, where a user can tap it. */
    public static boolean onScreen(AppHost host, String id) {
        View v = host.find(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight();
    }

    /** Whether a row of any shown list on the front screen shows the text. */
    public static boolean listShows(AppHost host, String text) {
        return listShows(host.frontRoot(), text);
    }

    private static boolean listShows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListAdapter a = ((ListView) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                View row = a.getView(i, null, (ListView) v);
                if (row != null && AppHost.visibleTexts(row).toString().contains(text)) {
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (listShows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown list (of the front screen) whose adapter is of the given class. */
    public static ListView listWith(AppHost host, Class<?> adapter) {
        return listWith(host.frontRoot(), adapter);
    }

    private static ListView listWith(View v, Class<?> adapter) {
        if (v instanceof ListView) {
            ListAdapter a = ((ListView) v).getAdapter();
            if (adapter.isInstance(a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a)) {
                return (ListView) v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listWith(((ViewGroup) v).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
