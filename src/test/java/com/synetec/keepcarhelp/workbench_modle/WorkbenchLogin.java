package com.synetec.keepcarhelp.workbench_modle;

import com.synetec.keepcarhelp.AppHost;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.kernal.plateid.RecogService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the workbench seed's shop account logs in through the start, as StartActivityTest does. */
public final class WorkbenchLogin {

    public static final String SEED = "src/test/resources/workbench/seed.json";

    private WorkbenchLogin() {
    }

    public static AppHost logIn() throws Exception {
        AppHost host = AppHost.logIn(SEED);
        return host;
    }

    /** The texts of every row that a list's adapter gives, as the list would draw them. */
    public static List<String> rowTexts(AppHost host, String listId) {
        AdapterView<?> list = (AdapterView<?>) host.find(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppHost.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The texts of the rows that a list has laid out on the screen: none when the list gets no height. */
    public static List<String> drawnTexts(AppHost host, String listId) {
        ViewGroup list = (ViewGroup) host.find(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getBottom() > 0 && row.getTop() < list.getHeight()) {
                out.addAll(AppHost.visibleTexts(row));
            }
        }
        return out;
    }

    /** Taps the view that shows the text under root (e.g. a picker's popup window), and settles. */
    public static void clickText(AppHost host, View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no '" + text + "' under " + root);
        }
        v.performClick();
        host.settle();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = withText(((ViewGroup) v).getChildAt(i), text);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** Binds the plate recognition service as Android would: with the binder that the service returns. */
    public static void bindPlateService() {
        Application app = RuntimeEnvironment.getApplication();
        RecogService service = Robolectric.setupService(RecogService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecogService.class),
                service.onBind(new Intent(app, RecogService.class)));
    }
}
