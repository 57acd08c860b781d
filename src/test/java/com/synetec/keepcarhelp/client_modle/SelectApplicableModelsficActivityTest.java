/*
 * Walks the brand, series and model tree of SelectApplicableModelsficActivity by tapping rows by
 * their text, and checks what the activity hands back when a model is picked. The second test
 * closes and reopens a brand, then checks that its series opens again with a single tap.
 */
package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.SelectApplicableModelsficActivity;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp_full.ShopLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Applicable models (适用车型, SelectCarFragment): brand, series, then the model that goes back to the caller with its brand. */
@RunWith(RobolectricTestRunner.class)
public class SelectApplicableModelsficActivityTest {

    @Test
    public void brandOpensItsSeriesAndAModelIsHandedBack() throws Exception {
        AppHost host = AppHost.logIn("src/test/resources/c/seed.json");
        // The activity is kept so that its finishing state and result Intent can still be read
        // after the pick closes it.
        Activity screen = host.open(SelectApplicableModelsficActivity.class, null);
        ShopLogin.tapRow(host, "大众");
        ShopLogin.tapRow(host, "朗逸");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("朗逸 1.6L"));
        ShopLogin.tapRow(host, "朗逸 1.6L");
        // Either state is accepted, because finish may or may not have gone on to destruction by
        // the time the tap returns.
        assertTrue(screen.isFinishing() || screen.isDestroyed());
        Intent result = shadowOf(screen).getResultIntent();
        // The model comes back as a Serializable CarModel under CAR_MODELS_DATA, and its brand as
        // a plain string under brand.
        assertEquals("朗逸 1.6L", ((CarModel) result.getSerializableExtra("CAR_MODELS_DATA")).name);
        assertEquals("大众", result.getStringExtra("brand"));
    }

    /** A brand closed and opened again shows its series closed, so one tap opens a series again. */
    @Test
    public void reopenedBrandsSeriesOpensWithOneTap() throws Exception {
        AppHost host = AppHost.logIn("src/test/resources/c/seed.json");
        host.open(SelectApplicableModelsficActivity.class, null);
        ShopLogin.tapRow(host, "大众");
        ShopLogin.tapRow(host, "朗逸");
        // Two taps on the brand close it and open it again; the single tap on the series that
        // follows must then show its models.
        ShopLogin.tapRow(host, "大众");
        ShopLogin.tapRow(host, "大众");
        ShopLogin.tapRow(host, "朗逸");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("朗逸 1.6L"));
    }
}
