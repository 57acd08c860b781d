/*
 * Shows each H5 ring pane inside a plain FragmentActivity built by show. The project list must
 * have seven rows: the 异常 view of row 0 fires the warning listener set on the pane, and
 * tv_photoType starts RingPhotographActivity. On the fault pane, tag 1 opens no dialog, while tag
 * 2 opens the add-project dialog with its hint, and its cancel view closes it.
 */
package com.synetec.keepcarhelp.h5version.ring.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.synetec.keepcarhelp.h5version.ring.activity.RingPhotographActivity;
import com.synetec.keepcarhelp_full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The H5 ring pages' project panes. Nothing in the program hosts them yet, so each is shown in a
 * plain activity: the project list (photo button, a row's 异常) and the fault pane (its last tag
 * opens the add-project dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class RingProjectRightFragmentTest {

    /**
     * Builds and sets up an activity, then adds the fragment to the content area with commitNow,
     * so the fragment's view exists when this returns. Idling the main looper runs posted work
     * before the checks.
     */
    private static FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void projectRowsRaiseTheirFaultAndThePhotoButtonOpensTheCamera() {
        RingProjectRightFragment pane = new RingProjectRightFragment();
        final boolean[] warned = {false};
        // The one-element array records that the pane called its warning listener.
        pane.setOnclickWarning(() -> warned[0] = true);
        FragmentActivity activity = show(pane);
        ListView rows = pane.getView().findViewById(R.id.lv_right);
        // The pane fills its list with seven project rows.
        assertEquals(7, rows.getAdapter().getCount());
        ArrayList<View> fault = new ArrayList<>();
        // Builds a fresh view for row 0 from the adapter and collects every view in it whose text
        // contains 异常.
        rows.getAdapter().getView(0, null, rows).findViewsWithText(fault, "异常", View.FIND_VIEWS_WITH_TEXT);
        fault.get(0).performClick();
        assertTrue(warned[0]);
        pane.getView().findViewById(R.id.tv_photoType).performClick();
        // Clicking tv_photoType must start RingPhotographActivity from the host activity.
        assertEquals(RingPhotographActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastFaultTagOpensTheAddProjectDialog() {
        RingProjectRightWarningFragment pane = new RingProjectRightWarningFragment();
        show(pane);
        pane.onItemOnClick(null, 1);
        // Passes either when no dialog exists or when the latest dialog is not showing, so tag 1
        // opens nothing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        pane.onItemOnClick(null, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tag 2 is the last tag; its dialog asks for a project name.
        assertEquals("请输入项目名称", ((EditText) dialog.findViewById(R.id.et)).getHint().toString());
        // The cancel view's id comes from the com.kernal.smartvision R class.
        dialog.findViewById(com.kernal.smartvision.R.id.tv_cancle).performClick();
        assertFalse(dialog.isShowing());
    }
}
