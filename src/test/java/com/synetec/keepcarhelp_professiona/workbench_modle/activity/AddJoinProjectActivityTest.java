/*
 * Logs in against the seeded data, opens the project-adding screen with no intent, and checks that
 * tapping a category row highlights that row alone. Row colours are read from each row's
 * ColorDrawable background, so the checks rely on rows being painted with plain colours.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 添加项目 (nothing in the program opens it; it reads no extras): one category chosen at a time. */
@RunWith(RobolectricTestRunner.class)
public class AddJoinProjectActivityTest {

    private AppHost host;

    @Before
    public void projects() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(AddJoinProjectActivity.class, null);
    }

    /**
     * Builds a fresh row view for the position, so it reflects the adapter's current selection
     * rather than a stale on-screen child. The cast fails if a background is not a ColorDrawable.
     */
    private int colour(ListView list, int position) {
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
    }

    @Test
    public void theTappedCategoryIsTheOnlyOneChosen() {
        assertTrue(AppHost.visibleTexts(host.frontRoot()).containsAll(Arrays.asList("添加项目", "添加")));
        assertEquals("已选35元", ((TextView) host.find("tv_select")).getText().toString());
        ListView categories = (ListView) host.find("lv_left");
        host.item("lv_left", 2);
        assertEquals(0xffffffff, colour(categories, 2));
        host.item("lv_left", 0);
        assertEquals(0xffffffff, colour(categories, 0));
        assertEquals(0xfff2f2f2, colour(categories, 2));
    }
}
