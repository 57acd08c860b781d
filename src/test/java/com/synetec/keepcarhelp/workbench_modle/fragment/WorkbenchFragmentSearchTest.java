/*
 * Drives the workbench search box under Robolectric. Each test logs in, binds the plate service
 * and opens MainActivity, then types a plate into "et" and fires the keyboard's search action. A
 * plate the server knows must land on CarDetailsActivity carrying that car. An unknown plate must
 * leave MainActivity in front with a 暂无数据 toast.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.CarDetailsActivity;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The workbench's search box: a plate the shop knows opens that car, an unknown one is reported. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchFragmentSearchTest {

    private AppHost host;

    @Before
    public void openWorkbench() throws Exception {
        host = WorkbenchLogin.logIn();
        WorkbenchLogin.bindPlateService();
        host.open(MainActivity.class, null);
    }

    /**
     * Calls onEditorAction directly, as the search key would. settle() then lets the lookup's
     * reply and any started activity run before the asserts read the screen.
     */
    private void search(String plate) {
        host.type("et", plate);
        ((EditText) host.find("et")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }

    @Test
    public void knownPlateOpensItsCar() {
        search("京B55555");
        assertEquals(CarDetailsActivity.class, host.current().getClass());
        // The car travels as a serialized CarBean under DATA_KEY, and its plate must be the one
        // searched.
        assertEquals("京B55555", ((CarBean) host.current().getIntent().getSerializableExtra("DATA_KEY")).platenumber);
    }

    @Test
    public void unknownPlateIsReported() {
        search("京Z00000");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
