/*
 * Drives the plate and licence capture screen, reached through the new-car screen's scan icon,
 * with both recognition services bound before each test so their binders reach the fragments. Each
 * test opens AddCarActivity and taps img_scan. It then checks one of four things: the fragment in
 * fl_content, a typed plate coming back, the keyboard after leaving with back, or the licence
 * tab's frames and shots. JUnit builds a new instance for each test, and the @Before method starts
 * a fresh host on it, so no screen carries over between tests.
 */
package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;

import com.kernal.plateid.RecogService;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.AddCarActivity;
import com.synetec.keepcarhelp.client_modle.activity.PatPlateActivity;
import com.synetec.keepcarhelp.client_modle.fragment.DrivingLicenceFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.PlatePhoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Plate and licence photos (拍照识别) from the new car screen, with the recognition engine's stand-in bound. */
@RunWith(RobolectricTestRunner.class)
public class PatPlateActivityTest {

    private AppHost host;

    @Before
    public void bindRecognitionService() throws Exception {
        // Every screen in the tests below is opened and driven through this host.
        host = AppHost.startServer("stubs/stubserver/seed.json");
        // Android hands each bound service's binder to its caller; Robolectric needs to be told which.
        bind(RecogService.class, Robolectric.setupService(RecogService.class).onBind(null));
        // The second RecogService comes from another package under the same simple name. Both are
        // bound before any screen opens, because recogBinder is asserted non-null as soon as each
        // fragment appears.
        bind(kernal.idcard.android.RecogService.class,
                Robolectric.setupService(kernal.idcard.android.RecogService.class).onBind(null));
    }

    /**
     * Registers binder as the answer to bindService for an Intent naming service in the
     * application, so a later bind with that Intent receives it under that ComponentName.
     */
    private static void bind(Class<?> service, android.os.IBinder binder) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, service), new ComponentName(app, service), binder);
    }

    /**
     * The plate fragment must hold a binder once shown, and its key tv_1 must lie within the root
     * view's height. img_Driving must then put the licence fragment into the same container.
     */
    @Test
    public void plateTabConnectsToTheEngineAndLicenceTabSwitches() {
        host.open(AddCarActivity.class, null);
        host.click("img_scan");
        assertEquals(PatPlateActivity.class, host.current().getClass());
        FragmentActivity screen = (FragmentActivity) host.current();
        // fl_content is looked up by name through getIdentifier, and the fragment found there is
        // cast, so any other fragment in the container fails with ClassCastException.
        PlatePhoneFragment plate = (PlatePhoneFragment) screen.getSupportFragmentManager().findFragmentById(
                screen.getResources().getIdentifier("fl_content", "id", screen.getPackageName()));
        assertNotNull(plate.recogBinder);
        android.view.View key = host.find("tv_1");
        int[] at = new int[2];
        key.getLocationInWindow(at);
        // Example: a key whose top is at y=700 with height 100 in an 800-tall root gives 700+100
        // <= 800 and passes; a key pushed below the bottom edge fails.
        assertTrue("the plate's keys are on the screen", at[1] + key.getHeight() <= key.getRootView().getHeight());
        host.click("img_Driving");
        assertEquals(DrivingLicenceFragment.class, screen.getSupportFragmentManager().findFragmentById(
                screen.getResources().getIdentifier("fl_content", "id", screen.getPackageName())).getClass());
    }

    /**
     * Choosing the foreign plate mode with tv_country allows free text; tv_ok must return to
     * AddCarActivity with that text unchanged in et_plate.
     */
    @Test
    public void typedForeignPlateComesBackToTheNewCar() {
        host.open(AddCarActivity.class, null);
        host.click("img_scan");
        host.click("tv_country");
        host.type("et_plate", "ABC123");
        host.click("tv_ok");
        assertEquals(AddCarActivity.class, host.current().getClass());
        assertEquals("ABC123", ((EditText) host.find("et_plate")).getText().toString());
    }

    /**
     * After the scan screen is left with rl_back, the new-car screen's plate key must still work:
     * tapping tv_1 and then the grid's first item must set tv_1 to that item's text.
     */
    @Test
    public void plateKeyboardTypesAgainAfterTheScanIsLeftWithBack() {
        host.open(AddCarActivity.class, null);
        host.click("img_scan");
        host.click("rl_back");
        assertEquals(AddCarActivity.class, host.current().getClass());
        host.click("tv_1");
        host.item("my_gridView", 0);
        assertEquals("京", ((TextView) host.find("tv_1")).getText().toString());
    }

    /**
     * A preview frame with nothing recognised in it must leave the screen, the binder and the
     * toast state as they were.
     */
    @Test
    public void licenceFramesWithNothingRecognisedKeepTheCameraScreen() throws Exception {
        host.open(AddCarActivity.class, null);
        host.click("img_scan");
        host.click("img_Driving");
        FragmentActivity screen = (FragmentActivity) host.current();
        DrivingLicenceFragment licence = (DrivingLicenceFragment) screen.getSupportFragmentManager().findFragmentById(
                screen.getResources().getIdentifier("fl_content", "id", screen.getPackageName()));
        assertNotNull(licence.recogBinder);
        // a preview frame as the camera hands it over; the engine finds no licence in it
        licence.onPreviewFrame(new byte[640 * 480 * 3 / 2], null);
        // The sleep gives work started by onPreviewFrame on another thread time to finish before
        // host.settle(). Without it, the assertions could pass before any result is handled.
        Thread.sleep(300);
        host.settle();
        assertEquals(PatPlateActivity.class, host.current().getClass());
        assertNotNull("the engine stays for the next frames", licence.recogBinder);
        assertNull("nothing to tell", ShadowToast.getLatestToast());
    }

    /**
     * A shot taken with img_camera opens the SDK's TypedFieldsActivity; the plate typed and
     * confirmed there must appear on the new-car screen.
     */
    @Test
    public void licenceShotWithNothingRecognisedHandsTheTypedPlateBack() {
        host.open(AddCarActivity.class, null);
        host.click("img_scan");
        host.click("img_Driving");
        host.click("img_camera");
        assertEquals(com.kernal.passport.sdk.utils.TypedFieldsActivity.class, host.current().getClass());
        host.type("et_recog_plate", "苏A6K208");
        host.click("确定"); // the camera's next frame shows that licence
        assertEquals(AddCarActivity.class, host.current().getClass());
        // All visible texts are joined and searched as a substring, so the plate may sit inside a
        // longer text rather than being one view's exact text.
        assertTrue(String.join("", AppHost.visibleTexts(host.frontRoot())).contains("苏A6K208"));
    }
}
