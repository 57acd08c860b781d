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
import android.view.WindowManager;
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
    /** The run started last in this JVM (tests start one after another). */
    private static AppHost last;
    /** The phone's contacts: name, number, contact id. */
    private final List<String[]> contacts = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The phone's pictures, its camera app and its gallery. */
    private final PhoneCamera.Pictures pictures = new PhoneCamera.Pictures();
    /** The surface views that have their surface (shown on the activity in front), with their activity. */
    private final java.util.Map<android.view.SurfaceView, Activity> surfaces = new java.util.HashMap<>();
    /** How long of the app's time, and in how many delayed tasks, one settle lets a user wait. */
    private static final long WAIT_WINDOW_MS = 5000;
    private static final int WAIT_ROUNDS = 20;
    /** How many of the main looper's due tasks one round of settle runs at most. */
    private static final int DUE_TASKS = 1000;
    /** How many frames one settle lets a moving screen (a drawer sliding open) draw, each at most FRAME_MS of the app's time. */
    private static final int FRAMES = 60;
    private static final long FRAME_MS = 20;
    /** The permission request each activity had answered last. */
    private final java.util.Map<Activity, ShadowActivity.PermissionsRequest> permissionsAnswered = new java.util.WeakHashMap<>();
    /** The window that has the window focus. */
    private View focused;
    /** The picture the display draws the front windows into, one per window size. */
    private Bitmap display;
    /** The first exception that escaped one of the app's threads other than the main one, and that thread's name. */
    private volatile Throwable ended;
    private volatile String endedThread;

    /**
     * Starts the stand-in server (once a JVM: the app keeps the address it first reads) with the
     * records of the seed file, or none, and points the app at it.
     */
    public static AppHost startServer(String seed) throws Exception {
        if (last != null) {
            last.end();
        }
        stubserver.StubServer.start(0, seed);
        bindServices();
        AppHost host = last = new AppHost();
        Thread.setDefaultUncaughtExceptionHandler(AppHost::uncaught);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(
                android.provider.ContactsContract.AUTHORITY, new PhoneContacts(host.contacts));
        // the phone's call log, empty (a test may put its own in its place)
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.CallLog.AUTHORITY, new PhoneContacts(new ArrayList<>()));
        // the phone plays the app's sounds (a scan's beep)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // the phone's clock is at today, as Android's own code reads it (a date picker opens on today)
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // the phone's shared storage (its pictures, the app's folder) is mounted, as on a phone
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.content.pm.ProviderInfo media = new android.content.pm.ProviderInfo();
        media.authority = android.provider.MediaStore.AUTHORITY;
        host.pictures.attachInfo(org.robolectric.RuntimeEnvironment.getApplication(), media); // its files open as a provider's do
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, host.pictures);
        // the phone's camera and gallery apps, which the app may ask the package manager for
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        android.content.ComponentName camera = new android.content.ComponentName("com.android.camera", "com.android.camera.Camera");
        android.content.ComponentName gallery = new android.content.ComponentName("com.android.gallery", "com.android.gallery.Pick");
        shadowOf(pm).addActivityIfNotPresent(camera);
        shadowOf(pm).addIntentFilterForActivity(camera, new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE));
        shadowOf(pm).addActivityIfNotPresent(gallery);
        android.content.IntentFilter pick = new android.content.IntentFilter(Intent.ACTION_PICK);
        pick.addAction(Intent.ACTION_GET_CONTENT);
        pick.addDataType("image/*");
        shadowOf(pm).addIntentFilterForActivity(gallery, pick);
        return host;
    }

    /**
     * Ends what an earlier run in this JVM left running, as the end of its process would: its activities
     * are destroyed, which stops the timers they started.
     */
    private void end() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (i == stack.size() - 1) {
                try {
                    c.pause().stop();
                } catch (RuntimeException ignored) {
                    // already stopped
                }
            }
            try {
                c.destroy();
            } catch (RuntimeException ignored) {
                // already torn down by the app
            }
        }
        stack.clear();
    }

    /**
     * An exception that escaped a thread other than the main one, printed as Java prints it. Where it comes from the
     * app's own code (a worker the app started, its callback on a server call's thread), the app has ended, as on a phone.
     */
    private static void uncaught(Thread t, Throwable e) {
        AppHost host = last;
        for (Throwable c = e; c != null && host != null && host.ended == null; c = c.getCause()) {
            for (StackTraceElement frame : c.getStackTrace()) {
                if (host.ended == null && frame.getClassName().startsWith("com.synetec.")) {
                    host.endedThread = t.getName();
                    host.ended = e;
                }
            }
        }
        System.err.print("Exception in thread \"" + t.getName() + "\" ");
        e.printStackTrace();
    }

    /** A step fails once an exception has escaped one of the app's threads: the app has ended, as it does on a phone. */
    private void alive() {
        if (ended != null) {
            throw new AssertionError("the app has ended: " + ended + " escaped its thread '" + endedThread
                    + "' (on a phone such an exception ends the app)\n" + describeFront(), ended);
        }
    }

    /** Puts a contact into the phone's contacts (its id: the order it came in). */
    public void contact(String name, String phone) {
        contacts.add(new String[]{name, phone, String.valueOf(contacts.size() + 1)});
    }

    /**
     * The phone's contacts provider, as the device holds it: its phone rows (name, number, contact id)
     * with the columns asked for. The app asks with no selection or order, so none is applied.
     */
    private static class PhoneContacts extends android.content.ContentProvider {
        private final List<String[]> rows;

        PhoneContacts(List<String[]> rows) {
            this.rows = rows;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{
                    android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
                    android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (String[] r : rows) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    switch (columns[i]) {
                        case android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME:
                            row[i] = r[0];
                            break;
                        case android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER:
                            row[i] = r[1];
                            break;
                        case android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID:
                        case android.provider.BaseColumns._ID:
                            row[i] = r[2];
                            break;
                        default:
                            break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            throw new UnsupportedOperationException("the app writes no contacts");
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException("the app writes no contacts");
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException("the app writes no contacts");
        }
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
     * binder it returns reaches the caller that binds that service (Robolectric alone hands a null binder).
     */
    @SuppressWarnings("unchecked")
    private static void bindServices() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES);
        for (android.content.pm.ServiceInfo si : info.services) {
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(si.name);
            android.app.Service service = Robolectric.setupService(cls);
            // each service answers only the binds meant for it
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls),
                    new android.content.ComponentName(app, cls), service.onBind(new Intent(app, cls)));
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

    /** The activity in front that is not finishing, else the one in front. */
    private Activity front() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the main looper and the pending server calls finish, follows each activity the app started
     * and drops finished ones, handing their results to the activity below; until nothing changes.
     * Then lets time pass for the tasks the app posted with a delay (a bounded wait), and goes on.
     * It gives up on a server call or a thread of the app only after 20 s in which the app showed no sign of
     * going on, however slow the machine.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + 20000;
        long waited = 0;
        int rounds = 0;
        int frames = 0;
        while (System.currentTimeMillis() < deadline) {
            alive();
            boolean changed = false;
            int ran = runDueTasks();
            surfaces();
            boolean drew = frames < FRAMES && drawFront(); // a screen that moves for good (a spinner) draws no more
            // activities the front one started
            for (int i = 0; i < stack.size() && !changed; i++) {
                ShadowActivity.IntentForResult fr = shadowOf(stack.get(i).get()).getNextStartedActivityForResult();
                Class<? extends Activity> target = fr == null ? null : classOf(fr.intent);
                // one queue holds what every activity started: the one in front started it
                Activity caller = fr == null ? null : front();
                if (target != null && clearTop(target, fr.intent)) {
                    changed = true;
                } else if (target != null) {
                    push(target, fr.intent, fr.requestCode);
                    if (fr.requestCode >= 0) { // started for a result: it knows its caller, as on a phone
                        shadowOf(current()).setCallingActivity(caller.getComponentName());
                    }
                    changed = true;
                } else if (fr != null && fr.requestCode >= 0) { // the phone's camera or gallery app answers
                    Intent result;
                    try {
                        result = pictures.answer(caller, fr.intent);
                    } catch (java.io.IOException e) {
                        throw new AssertionError(e);
                    }
                    if (result != null) {
                        shadowOf(caller).receiveResult(fr.intent, Activity.RESULT_OK, marshalled(result));
                        changed = true;
                    }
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
            changed |= answerPermissions();
            changed |= focusFront();
            if (ran > 0 || changed) {
                deadline = System.currentTimeMillis() + 20000;
            }
            if (changed) {
                quietSince = System.currentTimeMillis();
                continue;
            }
            // the other threads first, then the main looper: a reply that a call posts before it ends is seen in its queue
            boolean working = pendingServerCalls() > 0 || appThreadsWorking();
            if (!working && ran < DUE_TASKS && !drew && !shadowOf(Looper.getMainLooper()).isIdle()) {
                continue; // the round ran every due task and drew nothing: another thread posted this one, it runs first
            }
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis();
            if (working) {
                quietSince = System.currentTimeMillis();
            } else if (drew && next <= FRAME_MS && waited + next <= WAIT_WINDOW_MS) {
                frames++;
                // the display's next frame: what moves on the screen goes on moving
                if (next > 0) {
                    waited += next;
                    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(next));
                }
                continue;
            } else if (System.currentTimeMillis() - quietSince > 60) {
                // a user who waits: the main looper's next delayed task runs, within a bounded window and rounds
                if (next <= 0 || waited + next > WAIT_WINDOW_MS || ++rounds > WAIT_ROUNDS) {
                    break;
                }
                waited += next;
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(next));
                continue;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        alive();
    }

    /**
     * Answers each permission request as the phone's permission dialog does when the user allows: the dialog's
     * screen pauses the activity, the permissions are granted, onRequestPermissionsResult hears it, the activity
     * resumes. Whether one was answered.
     */
    private boolean answerPermissions() {
        boolean answered = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            if (r == null || permissionsAnswered.get(a) == r) {
                continue;
            }
            permissionsAnswered.put(a, r);
            shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
            int[] granted = new int[r.requestedPermissions.length]; // each PackageManager.PERMISSION_GRANTED
            boolean front = a == current() && !a.isFinishing();
            if (front) {
                c.pause();
            }
            a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
            if (front && !a.isFinishing()) {
                c.resume();
            }
            answered = true;
        }
        return answered;
    }

    /**
     * Gives the window in front that takes focus (a popup window, a dialog or the activity's) the window focus,
     * as the window manager does, and takes it from the one that had it: onWindowFocusChanged runs, and key
     * events reach the window (Android drops them in a window without focus). Whether the focus moved.
     */
    private boolean focusFront() {
        Activity a = current();
        View front = a == null || a.isFinishing() || a.getWindow() == null ? null : frontRoot();
        if (front == focused || front != null && front.getViewRootImpl() == null) {
            return false;
        }
        if (focused != null && focused.getViewRootImpl() != null) {
            ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(focused.getViewRootImpl())).callWindowFocusChanged(false);
        }
        focused = front;
        if (front != null) {
            ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(front.getViewRootImpl())).callWindowFocusChanged(true);
        }
        return true;
    }

    /**
     * Gives each surface view shown on the activity in front its surface, as the display does (its holder's
     * callbacks hear surfaceCreated and surfaceChanged), and takes it from those of an activity no longer
     * in front (surfaceDestroyed): a camera preview opens and closes with its screen.
     */
    private void surfaces() {
        Activity a = current();
        for (java.util.Iterator<java.util.Map.Entry<android.view.SurfaceView, Activity>> it = surfaces.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<android.view.SurfaceView, Activity> e = it.next();
            if (e.getValue() != a || !e.getKey().isShown()) {
                it.remove();
                for (android.view.SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(e.getKey()).getFakeSurfaceHolder().getCallbacks())) {
                    cb.surfaceDestroyed(e.getKey().getHolder());
                }
            }
        }
        if (a != null && a.getWindow() != null) {
            surfaces(a, a.getWindow().getDecorView());
        }
    }

    private void surfaces(Activity a, View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.view.SurfaceView && v.isShown() && v.getWidth() > 0 && !surfaces.containsKey(v)) {
            surfaces.put((android.view.SurfaceView) v, a);
            android.view.SurfaceHolder holder = ((android.view.SurfaceView) v).getHolder();
            for (android.view.SurfaceHolder.Callback cb : new ArrayList<>(shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                cb.surfaceCreated(holder);
                cb.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaces(a, ((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Draws the windows in front where they changed, as a device's display draws each frame (Robolectric's
     * windows draw nothing): a view that moves on its draw (a drawer sliding open) goes on moving. Whether it drew.
     */
    private boolean drawFront() {
        Activity a = current();
        if (a == null || a.getWindow() == null) {
            return false;
        }
        List<View> windows = new ArrayList<>(frontWindows());
        if (!windows.contains(a.getWindow().getDecorView())) {
            windows.add(a.getWindow().getDecorView());
        }
        boolean drew = false;
        for (View w : windows) {
            if (w.getWidth() > 0 && w.getHeight() > 0 && w.isDirty()) {
                if (display == null || display.getWidth() != w.getWidth() || display.getHeight() != w.getHeight()) {
                    display = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
                }
                w.draw(new Canvas(display));
                drew = true;
            }
        }
        return drew;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP as Android does it: the activities above the open one of that class finish; with
     * FLAG_ACTIVITY_SINGLE_TOP it gets the intent (onNewIntent) and is resumed (true), else it finishes too and a new one starts.
     */
    private boolean clearTop(Class<? extends Activity> target, Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
            return false;
        }
        for (int j = stack.size() - 1; j >= 0; j--) {
            Activity a = stack.get(j).get();
            if (a.getClass() == target && !a.isFinishing()) {
                for (int k = j + 1; k < stack.size(); k++) {
                    stack.get(k).get().finish();
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                    a.finish();
                    return false;
                }
                stack.get(j).newIntent(marshalled(intent));
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper's tasks that are due, as idle() does, but at most DUE_TASKS of them: a screen
     * that asks for a new frame from each frame (a layout that never settles) keeps a device drawing, not
     * the user waiting. How many it ran: fewer than DUE_TASKS once none was due.
     */
    private static int runDueTasks() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        int i = 0;
        for (; i < DUE_TASKS && !main.isIdle(); i++) {
            main.runOneTask();
        }
        return i;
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

    /**
     * Whether a thread other than the main one is running the app's own code (a worker the app started, also
     * one just started that runs no code yet, not a daemon: the JVM's own threads and the renderer's native ones
     * show no stack for good), or is a java.util.Timer's thread with a task due or under way:
     * a tick is handled in the run that made it.
     */
    private static boolean appThreadsWorking() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            boolean timer = t.getClass().getName().equals("java.util.TimerThread");
            if (timer && timerTaskDue(t)) {
                return true;
            }
            if (t == Looper.getMainLooper().getThread() || t.getState() != Thread.State.RUNNABLE && t.getState() != Thread.State.BLOCKED) {
                continue;
            }
            if (timer || e.getValue().length == 0 && t.getState() == Thread.State.RUNNABLE && !t.isDaemon()) {
                return true;
            }
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith("com.synetec.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the first task of a Timer's queue is due (Timers keep the real time; surefire opens java.util). */
    private static boolean timerTaskDue(Thread timerThread) {
        try {
            Object queue = field(timerThread.getClass(), timerThread, "queue");
            synchronized (queue) {
                Object first = ((Object[]) field(queue.getClass(), queue, "queue"))[1];
                return first != null && (Long) field(java.util.TimerTask.class, first, "nextExecutionTime") <= System.currentTimeMillis();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Class<?> c, Object o, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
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

    /**
     * The view with that id, else the one showing that text; one that is shown (visible itself and in all
     * its parents, on its pager's current page) before a hidden one. For reading what a screen holds.
     */
    public View find(String idOrText) {
        List<View> found = findAll(idOrText);
        if (found.isEmpty()) {
            throw new AssertionError("no view '" + idOrText + "' on " + describeFront());
        }
        return found.get(0);
    }

    /**
     * Every view with that id, else showing that text, in the order find takes them: the shown ones first. Named
     * as et_remark#2, only the n-th of them (views that share an id: a form's field and its line's).
     */
    private List<View> findAll(String idOrText) {
        int n = nth(idOrText);
        if (n > 0) {
            List<View> all = findAll(unnumbered(idOrText));
            return all.size() < n ? new ArrayList<View>() : all.subList(n - 1, n);
        }
        List<View> windows = frontWindows();
        int id = idOf(windows.get(0).getResources(), idOrText);
        List<View> found = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (View w : windows) {
                List<View> byId = new ArrayList<>();
                if (id != 0) {
                    findIds(w, id, pass == 0, byId);
                }
                if (byId.isEmpty()) {
                    findTexts(w, idOrText, pass == 0, byId);
                }
                for (View v : byId) {
                    if (!found.contains(v)) {
                        found.add(v);
                    }
                }
            }
        }
        return found;
    }

    /** The n of a view named as the n-th of those with that id or text (et_remark#2), else 0. */
    private static int nth(String name) {
        int hash = name.lastIndexOf('#');
        return hash > 0 && name.substring(hash + 1).matches("[1-9][0-9]{0,3}") ? Integer.parseInt(name.substring(hash + 1)) : 0;
    }

    /** A view's name without its #n. */
    private static String unnumbered(String name) {
        return nth(name) > 0 ? name.substring(0, name.lastIndexOf('#')) : name;
    }

    /** The app's id of that name, or Android's own where the step names it so (android:id/numberpicker_input); 0 if none. */
    private static int idOf(android.content.res.Resources res, String name) {
        return name.startsWith("android:id/") ? res.getIdentifier(name, null, null) : res.getIdentifier(name, "id", "com.synetec.keepcarhelp_full");
    }

    /**
     * The view with that id or text that a user can touch: shown (it and every parent visible, on its pager's
     * current page) and inside the screen, once its scrolling parents have scrolled to it as a finger would.
     * Else the step fails and says which view and why.
     */
    public View reach(String idOrText) {
        List<View> found = findAll(idOrText);
        if (found.isEmpty()) {
            throw new AssertionError("no view '" + idOrText + "' on " + describeFront());
        }
        for (View v : found) { // one on the screen as it stands
            if (outOfReach(v) == null) {
                return v;
            }
        }
        for (View v : found) { // else the first shown one that a scroll brings in
            if (outOfReach(v).startsWith("outside")) {
                return reachable(v, "'" + idOrText + "'");
            }
        }
        throw new AssertionError("can't reach '" + idOrText + "' (" + name(found.get(0)) + "): " + outOfReach(found.get(0)) + "\n" + describeFront());
    }

    /** The view, once its scrolling parents have scrolled to it; a step fails if it is still out of a user's reach. */
    private View reachable(View v, String what) {
        if (hiddenWhy(v).isEmpty()) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        }
        String why = outOfReach(v);
        if (why != null) {
            throw new AssertionError("can't reach " + what + " (" + name(v) + "): " + why + "\n" + describeFront());
        }
        return v;
    }

    /** Why a user can't touch the view where it stands (hidden, or outside the screen), or null if he can. */
    private static String outOfReach(View v) {
        String hidden = hiddenWhy(v);
        if (!hidden.isEmpty()) {
            return hidden;
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            return "hidden: it has no size (" + v.getWidth() + "x" + v.getHeight() + "): its parents leave it no room (past the end of a layout that doesn't scroll)";
        }
        String drawer = underOpenDrawer(v);
        if (drawer != null) {
            return drawer;
        }
        if (!v.getGlobalVisibleRect(shown)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            View root = v.getRootView();
            return "outside the screen: it stands at " + at[0] + "," + at[1] + " to " + (at[0] + v.getWidth()) + "," + (at[1] + v.getHeight())
                    + " in a window of " + root.getWidth() + "x" + root.getHeight() + ", clipped away by its parents, and no scrolling parent brings it in";
        }
        return null;
    }

    /** Why the view can't be touched for an open drawer over it (a tap there closes the drawer), or null. */
    private static String underOpenDrawer(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.getParent() instanceof android.support.v4.widget.DrawerLayout && !isDrawer(c)) {
                android.support.v4.widget.DrawerLayout layout = (android.support.v4.widget.DrawerLayout) c.getParent();
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View d = layout.getChildAt(i);
                    if (isDrawer(d) && layout.isDrawerVisible(d)) {
                        return "under the open drawer (" + name(d) + "): a tap there closes the drawer";
                    }
                }
            }
        }
        return null;
    }

    /** Whether a DrawerLayout's child is a drawer (laid at its side by gravity), not its content. */
    private static boolean isDrawer(View child) {
        return (((android.support.v4.widget.DrawerLayout.LayoutParams) child.getLayoutParams()).gravity
                & (android.view.Gravity.LEFT | android.view.Gravity.RIGHT)) != 0;
    }

    /** Why the view is hidden (it or a parent not visible, or on a pager's other page), or "" if it is shown. */
    private static String hiddenWhy(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) {
                return "hidden: " + (p == v ? "it is " : "its parent " + name(p) + " is ") + (p.getVisibility() == View.GONE ? "gone" : "invisible");
            }
            if (hidden(p, true)) {
                return "hidden: " + (p == v ? "it is" : "its parent " + name(p) + " is") + " on a page of its pager other than the current one";
            }
        }
        return "";
    }

    /** A view as a step names it: its id, else its text, with its class. */
    private static String name(View v) {
        String n = v.getClass().getSimpleName();
        if (v.getId() > 0) {
            try {
                n = v.getResources().getResourceEntryName(v.getId()) + ", " + n;
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // an id made in code
            }
        }
        return v instanceof TextView && ((TextView) v).getText().length() > 0 ? n + " '" + ((TextView) v).getText() + "'" : n;
    }

    /** Whether v is hidden itself: not visible, or (when pages count) a page of a pager other than the current one. */
    private static boolean hidden(View v, boolean pages) {
        if (v.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (!pages || !(v.getParent() instanceof android.support.v4.view.ViewPager)) {
            return false;
        }
        View pager = (View) v.getParent();
        return pager.getWidth() > 0 && (v.getRight() <= pager.getScrollX() || v.getLeft() >= pager.getScrollX() + pager.getWidth());
    }

    private static void findIds(View v, int id, boolean shownOnly, List<View> out) {
        if (shownOnly && hidden(v, true)) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                findIds(g.getChildAt(i), id, shownOnly, out);
            }
        }
    }

    private static void findTexts(View v, String text, boolean shownOnly, List<View> out) {
        if (hidden(v, shownOnly)) {
            return;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            View c = rowOrClickable(v);
            out.add(c.isClickable() ? c : v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                findTexts(g.getChildAt(i), text, shownOnly, out);
            }
        }
    }

    /** The view itself or its nearest parent that takes clicks, else the list row that holds it, else its root. */
    private static View rowOrClickable(View v) {
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Types into an EditText, which first takes the focus as a tap gives it; named by a view that holds one (a
     * picker's wheel, android:id/minute), into the field that a tap on that view focuses.
     */
    public void type(String id, String text) {
        View v = field(reach(id));
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    /** The view if it is an EditText, else the first EditText that it holds, else the view. */
    private static View field(View v) {
        for (int i = 0; !(v instanceof EditText) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = field(((ViewGroup) v).getChildAt(i));
            if (f instanceof EditText) {
                return f;
            }
        }
        return v;
    }

    /**
     * Clicks the view as a touch does: the view, else its nearest parent that takes clicks; a text in a
     * list's row that nothing between takes clicks on is a tap on that row.
     */
    public void click(String idOrText) {
        tap(reach(idOrText), "'" + idOrText + "'");
        settle();
    }

    /**
     * A finger on a view that it reaches: the view, else its nearest parent that takes clicks, else the list's row
     * that holds it (the list's item click). Where that is disabled, or nothing there takes clicks, a finger does
     * nothing: the step fails and says so.
     */
    private void tap(View v, String what) {
        View target = rowOrClickable(v);
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else if (!target.isClickable()) {
            throw new AssertionError("can't click " + what + " (" + name(v) + "): neither it nor a parent takes clicks, a finger there does nothing\n" + describeFront());
        } else if (!target.isEnabled()) {
            throw new AssertionError("can't click " + what + " (" + name(target) + "): it is disabled, a finger there does nothing\n" + describeFront());
        } else {
            target.performClick();
        }
    }

    /**
     * The keyboard's action key on a field, as the keyboard sends it: the action the field declares
     * (search, done, ...), or an Enter key where the field takes none (a multi-line field).
     */
    public void key(String id) {
        TextView v = (TextView) field(reach(id));
        v.requestFocus();
        android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
        android.view.inputmethod.InputConnection ic = v.onCreateInputConnection(info);
        int action = info.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        if (ic != null && (info.imeOptions & android.view.inputmethod.EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                && action > android.view.inputmethod.EditorInfo.IME_ACTION_NONE) {
            ic.performEditorAction(action);
        } else {
            v.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            v.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        }
        settle();
    }

    /** A touch on the key of an on-screen keyboard (a KeyboardView) that carries that label. */
    @SuppressWarnings("deprecation")
    public void press(String keyboardId, String label) {
        android.inputmethodservice.KeyboardView kv = (android.inputmethodservice.KeyboardView) reach(keyboardId);
        for (android.inputmethodservice.Keyboard.Key k : kv.getKeyboard().getKeys()) {
            if (k.label != null && label.equals(k.label.toString())) {
                float x = kv.getPaddingLeft() + k.x + k.width / 2f;
                float y = kv.getPaddingTop() + k.y + k.height / 2f;
                // the key itself inside the screen, once the keyboard's scrolling parents have scrolled to it
                kv.requestRectangleOnScreen(new android.graphics.Rect((int) x - k.width / 2, (int) y - k.height / 2, (int) x + k.width / 2, (int) y + k.height / 2), true);
                android.graphics.Rect shown = new android.graphics.Rect();
                android.graphics.Point at = new android.graphics.Point();
                if (!kv.getGlobalVisibleRect(shown, at) || !shown.contains(at.x + (int) x, at.y + (int) y)) {
                    throw new AssertionError("can't reach the key '" + label + "' of " + keyboardId + ": outside the screen (its middle at "
                            + (at.x + (int) x) + "," + (at.y + (int) y) + ", the keyboard shown within " + shown + ")\n" + describeFront());
                }
                long t = android.os.SystemClock.uptimeMillis();
                kv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                kv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                settle();
                return;
            }
        }
        throw new AssertionError("no key '" + label + "' on " + keyboardId);
    }

    /** Taps a list's row, once the list (and its scrolling parents) have scrolled to it as a finger would. */
    public void item(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) reach(listId);
        View row = row(list, listId, position);
        android.graphics.Rect shown = new android.graphics.Rect();
        row.getGlobalVisibleRect(shown);
        View under = touched(row, shown.centerX(), shown.centerY());
        if (rowOrClickable(under).isClickable()) { // a view of the row that takes clicks covers its middle (or the row itself takes them): the finger reaches it
            tap(under, "row " + position + " of " + listId);
        } else if (!(list.getAdapter() instanceof android.widget.ListAdapter) || ((android.widget.ListAdapter) list.getAdapter()).isEnabled(position)) {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        } else { // a row the list doesn't enable (a footer): the finger clicks the view itself
            row.performClick();
        }
        settle();
    }

    /** The front-most view within v (which holds the point) that lies under a finger at x,y (window coordinates). */
    private static View touched(View v, int x, int y) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View c = ((ViewGroup) v).getChildAt(i);
            int[] at = new int[2];
            c.getLocationInWindow(at);
            if (c.getVisibility() == View.VISIBLE && x >= at[0] && y >= at[1] && x < at[0] + c.getWidth() && y < at[1] + c.getHeight()) {
                return touched(c, x, y);
            }
        }
        return v;
    }

    /**
     * Clicks a view of a list's row (a row's check box, say), once it is scrolled to as a finger would: where it
     * takes no clicks, its nearest parent that does, as click does.
     */
    public void item(String listId, int position, String viewId) {
        AdapterView<?> list = (AdapterView<?>) reach(listId);
        View row = row(list, listId, position);
        int n = Math.max(nth(viewId), 1);
        List<View> found = new ArrayList<>();
        findIds(row, idOf(row.getResources(), unnumbered(viewId)), false, found);
        View v = found.size() < n ? null : found.get(n - 1);
        if (v == null) {
            throw new AssertionError("no view '" + viewId + "' in row " + position + " of " + listId);
        }
        tap(reachable(v, "'" + viewId + "' in row " + position + " of " + listId), "'" + viewId + "' in row " + position + " of " + listId);
        settle();
    }

    /** A list's row as the list shows it, scrolled to as a finger would; a step fails if a user can't reach it. */
    private View row(AdapterView<?> list, String listId, int position) {
        if (list.getAdapter() == null || position < 0 || position >= list.getAdapter().getCount()) {
            throw new AssertionError("no row " + position + " in " + listId + " (" + (list.getAdapter() == null ? 0 : list.getAdapter().getCount()) + " rows)\n" + describeFront());
        }
        if (list instanceof android.widget.AbsListView
                && (position < list.getFirstVisiblePosition() || position >= list.getFirstVisiblePosition() + list.getChildCount())) {
            list.setSelection(position); // the list scrolls to the row
            settle();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("can't reach row " + position + " of " + listId + ": the list shows no such row (it shows "
                    + list.getChildCount() + " rows from " + list.getFirstVisiblePosition() + ")\n" + describeFront());
        }
        return reachable(row, "row " + position + " of " + listId);
    }

    /** Turns a pager to a page, as a swipe would. */
    public void page(String pagerId, int position) {
        ((android.support.v4.view.ViewPager) reach(pagerId)).setCurrentItem(position, false);
        settle();
    }

    /**
     * Back, pressed as a key as Android delivers it (down, then up): to the window in front that takes focus, a popup
     * window, else the dialog in front, else the activity, whose own key handling (onKeyDown, a dialog's key listener)
     * comes first.
     */
    public void back() {
        View front = frontRoot();
        long t = android.os.SystemClock.uptimeMillis();
        front.dispatchKeyEvent(new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
        front.dispatchKeyEvent(new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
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

    /**
     * The windows a user reaches on the current activity, front first: its popup windows down to the
     * first one that takes focus, else a showing dialog, else the activity's own window (a popup that
     * takes no focus lets touches beside it through to the window below).
     */
    public List<View> frontWindows() {
        Activity a = current();
        if (a == null) {
            throw new AssertionError("no screen is open: the app's last screen has closed");
        }
        View decor = a.getWindow().getDecorView();
        Dialog d = frontDialog();
        View dialogDecor = d == null ? null : d.getWindow().getDecorView();
        List<View> out = new ArrayList<>();
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0 && windows.get(i) != decor; i--) {
            View w = windows.get(i);
            if (w == dialogDecor || isPopupOf(w, a) && takesFocus(w)) {
                out.add(w);
                return out;
            }
            if (isPopupOf(w, a)) {
                out.add(w);
            }
        }
        out.add(dialogDecor != null ? dialogDecor : decor);
        return out;
    }

    /** The root of the window in front that takes focus: a popup window, a dialog or the activity's window. */
    public View frontRoot() {
        List<View> windows = frontWindows();
        return windows.get(windows.size() - 1);
    }

    /** Whether a window is a popup window (a sub-window) showing for the activity. */
    private static boolean isPopupOf(View window, Activity a) {
        if (!(window.getLayoutParams() instanceof WindowManager.LayoutParams) || window.getVisibility() != View.VISIBLE) {
            return false;
        }
        int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
        return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                && activityOf(window.getContext()) == a;
    }

    private static boolean takesFocus(View window) {
        return (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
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
        for (View w : a == null ? new ArrayList<View>() : frontWindows()) {
            if (isPopupOf(w, a)) {
                b.append("popup:");
                texts(w, b);
                b.append('\n');
            }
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
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            List<View> windows = frontWindows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                View front = windows.get(i);
                if (front == root) {
                    continue;
                }
                // placed as the window manager places a window: its gravity and offsets on the screen
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) front.getLayoutParams();
                android.graphics.Rect at = new android.graphics.Rect();
                android.view.Gravity.apply(lp.gravity, front.getWidth(), front.getHeight(), new android.graphics.Rect(0, 0, w, h), lp.x, lp.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                front.draw(canvas);
                canvas.restore();
            }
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
