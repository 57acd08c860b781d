package com.synetec.keepcarhelp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run under Robolectric: starts activities as Android would (the launcher first),
 * follows the activity the app starts, hands results back, and plays a user's steps on the screen
 * that is in front. No app logic: the app's own code does everything else.
 */
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> stackIntents = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int screens;

    /**
     * Starts the stand-in server (once a JVM: the app keeps the address it first reads) with the
     * records of the seed file, or none, and points the app at it.
     */
    public static AppHost startServer(String seed) throws Exception {
        stubserver.StubServer.start(0, seed);
        bindServices();
        return new AppHost();
    }

    /** Starts the server with the seed and logs the seed's shop account (13800000000) in through the start. */
    public static AppHost logIn(String seed) throws Exception {
        return startServer(seed).logInThroughStart();
    }

    /** Logs the seed's shop account (13800000000) in through the start: the guide's last page, then the login. */
    public AppHost logInThroughStart() {
        open(com.synetec.keepcarhelp.login.StartActivity.class, null);
        page("pager", 2);
        click("btn_experience");
        type("et_name", "13800000000");
        type("et_pass", "123456");
        click("bn_login");
        return this;
    }

    /**
     * What Android does when the app binds one of its services: the service is created and the
     * binder it returns reaches the caller (Robolectric alone hands a null binder).
     */
    @SuppressWarnings("unchecked")
    private static void bindServices() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES);
        for (android.content.pm.ServiceInfo si : info.services) {
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(si.name);
            android.app.Service service = Robolectric.setupService(cls);
            shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, cls),
                    service.onBind(new Intent(app, cls)));
        }
    }

    /** Starts an activity as the manifest lets Android start it, and settles. */
    public Activity open(Class<? extends Activity> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClassName("com.synetec.keepcarhelp_full", cls.getName());
        push(cls, intent, -1);
        settle();
        return current();
    }

    private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
        intent = marshalled(intent);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty()) {
            Activity top = current();
            if (!top.isFinishing()) {
                stackControllerPause(top);
            }
        }
        stack.add(c);
        stackIntents.add(intent);
        requestCodes.add(requestCode);
        c.setup();
    }

    private void stackControllerPause(Activity top) {
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        if (c.get() == top) {
            c.pause().stop();
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the main looper and the pending server calls finish, follows each activity the app started
     * and drops finished ones, handing their results to the activity below; until nothing changes.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            boolean changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            // activities the front one started
            for (int i = 0; i < stack.size() && !changed; i++) {
                ShadowActivity.IntentForResult fr = shadowOf(stack.get(i).get()).getNextStartedActivityForResult();
                Class<? extends Activity> target = fr == null ? null : classOf(fr.intent);
                if (target != null) {
                    push(target, fr.intent, fr.requestCode);
                    changed = true;
                }
            }
            // finished ones go, their result goes to the one below; the new front one resumes
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (!stack.get(i).get().isFinishing()) {
                    continue;
                }
                boolean wasTop = i == stack.size() - 1;
                ActivityController<? extends Activity> c = stack.remove(i);
                Intent startIntent = stackIntents.remove(i);
                int rc = requestCodes.remove(i);
                ShadowActivity sc = shadowOf(c.get());
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already torn down by the app
                }
                if (i > 0 && rc >= 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(startIntent, sc.getResultCode(), marshalled(sc.getResultIntent()));
                }
                if (wasTop && !stack.isEmpty() && !current().isFinishing()) {
                    stack.get(stack.size() - 1).restart().start().resume();
                }
                changed = true;
            }
            if (changed) {
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (pendingServerCalls() > 0) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 60) {
                break;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** A copy of the intent through a Parcel, as Android hands intents between activities. */
    private static Intent marshalled(Intent intent) {
        if (intent == null) {
            return null;
        }
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** The app's server calls still under way (its one OkHttpClient, in OkHttpManage). */
    private static int pendingServerCalls() {
        try {
            java.lang.reflect.Field f = com.synetec.keepcarhelp.util.okhttp.OkHttpManage.class.getDeclaredField("mOkHttpClient");
            f.setAccessible(true);
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) f.get(com.synetec.keepcarhelp.util.okhttp.OkHttpManage.getInstance())).dispatcher();
            return d.runningCallsCount() + d.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // ---- steps -------------------------------------------------------------------------------

    public View find(String idOrText) {
        View root = frontRoot();
        int id = root.getResources().getIdentifier(idOrText, "id", "com.synetec.keepcarhelp_full");
        if (id != 0) {
            View v = root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        View v = findText(root, idOrText);
        if (v == null) {
            throw new AssertionError("no view '" + idOrText + "' on " + describeFront());
        }
        return v;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c != null && c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findText(g.getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    public void type(String id, String text) {
        View v = find(id);
        ((EditText) v).setText(text);
        settle();
    }

    public void click(String idOrText) {
        View v = find(idOrText);
        v.performClick();
        settle();
    }

    public void item(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) find(listId);
        View child = list.getAdapter().getView(position, null, list);
        list.performItemClick(child, position, list.getAdapter().getItemId(position));
        settle();
    }

    /** Turns a pager to a page, as a swipe would. */
    public void page(String pagerId, int position) {
        ((android.support.v4.view.ViewPager) find(pagerId)).setCurrentItem(position, false);
        settle();
    }

    public void back() {
        Dialog d = frontDialog();
        if (d != null) {
            d.dismiss();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /** The dialog shown last that is still showing, if any. */
    public Dialog frontDialog() {
        Activity current = current();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Activity owner = d.getOwnerActivity() != null ? d.getOwnerActivity() : activityOf(d.getContext());
            if (d.isShowing() && d.getWindow() != null && (owner == null || owner == current)) {
                return d;
            }
        }
        return null;
    }

    /** The activity a dialog was made for (its window goes with that activity's), or null. */
    private static Activity activityOf(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The root of what is in front: a showing dialog, else the activity's window. */
    public View frontRoot() {
        Dialog d = frontDialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    public String describeFront() {
        StringBuilder b = new StringBuilder();
        Activity a = current();
        b.append("activity: ").append(a == null ? "none" : a.getClass().getName()).append('\n');
        if (a != null) {
            b.append("texts:");
            texts(a.getWindow().getDecorView(), b);
            b.append('\n');
        }
        Dialog d = frontDialog();
        if (d != null) {
            b.append("dialog:");
            texts(d.getWindow().getDecorView(), b);
            b.append('\n');
        }
        b.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return b.toString();
    }

    /** Every visible text under v, in screen order. */
    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static void texts(View v, StringBuilder b) {
        for (String t : visibleTexts(v)) {
            b.append(" [").append(t.replace('\n', ' ')).append(']');
        }
    }

    /** Prints the front screen and saves its picture under target/screens/. */
    public String screen() {
        String text = describeFront();
        Activity a = current();
        if (a != null) {
            View root = a.getWindow().getDecorView();
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File f = new File(dir, String.format("%02d-%s.png", ++screens, a.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            text += "picture: " + f.getPath() + '\n';
        }
        return text;
    }
}
