/*
 * Opens the tablet login against the stubs seed, checks that empty fields are refused, then logs
 * in with the shop account. It then finds the WebView in the new activity's view tree and checks
 * the last URL loaded there: the server base, the LoginAuth path and a non-empty tt token.
 */
package com.synetec.keepcarhelp.h5version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.synetec.keepcarhelp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tablet (H5) login: the shop account opens the H5 pages with its login token. */
@RunWith(RobolectricTestRunner.class)
public class H5LoginActivityTest {

    /**
     * Started without a session; the login itself is what is being tested.
     */
    private AppHost host;

    @Before
    public void h5Login() throws Exception {
        host = AppHost.startServer("stubs/stubserver/seed.json");
        host.open(H5LoginActivity.class, null);
    }

    /**
     * Depth-first search through the view tree that returns the first WebView in child order, or
     * null; a view that is not a ViewGroup ends the loop at once.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void loginOpensTheH5PagesWithTheToken() {
        host.click("bn_login");
        // With both fields empty, the login is refused before any request is made.
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_name", "13800000000");
        host.type("et_pass", "123456");
        host.click("bn_login");
        assertEquals(WebH5VersionActivity.class, host.current().getClass());
        // The decor view is searched because the WebView's position in the layout is not fixed
        // here.
        String url = shadowOf(webView(host.current().getWindow().getDecorView())).getLastLoadedUrl();
        // The URL must start with the keepcarhelp.server property followed by
        // /Login/LoginAuth?tt=.
        assertTrue(url, url.startsWith(System.getProperty("keepcarhelp.server") + "/Login/LoginAuth?tt="));
        // Something must follow tt=: for "…?tt=" alone the length equals indexOf + 3 and the check
        // fails.
        assertTrue(url, url.length() > url.indexOf("tt=") + 3);
    }
}
