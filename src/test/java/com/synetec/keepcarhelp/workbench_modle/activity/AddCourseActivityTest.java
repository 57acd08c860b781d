/*
 * Edits the first listed bookkeeping type through AddCourseActivity. It checks that the cwsubject
 * record changed in place and that the list back on CourseManagementActivity shows the new name.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** Type form (类型添加) opened from a listed type: the change is saved on that type's record. */
@RunWith(RobolectricTestRunner.class)
public class AddCourseActivityTest {

    @Test
    public void listedTypeIsRenamedOnItsRecord() throws Exception {
        AppHost host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        host.open(CourseManagementActivity.class, null);
        // The first listed type opens the form for that type.
        host.item("lv", 0);
        assertEquals(AddCourseActivity.class, host.current().getClass());
        host.type("et_name", "保养收入");
        host.click("fl_type");
        // Picks the first choice in the type dialog's lv list.
        AccountActivityTest.pickInDialog("lv", 0);
        host.click("tv_save");
        assertEquals(CourseManagementActivity.class, host.current().getClass());
        List<JSONObject> types = StubServer.store().records("cwsubject");
        // Still two records, so the save changed the listed type instead of adding one.
        assertEquals(2, types.size());
        assertEquals("保养收入", types.get(0).getString("name"));
        ListView list = (ListView) host.find("lv");
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(0, null, list)).contains("保养收入"));
    }
}
