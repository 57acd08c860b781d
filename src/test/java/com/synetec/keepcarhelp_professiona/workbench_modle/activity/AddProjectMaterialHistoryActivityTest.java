/*
 * Opens a technician's completion screen for seeded task 31, goes from its material-history entry
 * to the history list, and checks joining a part and paging. The list has header views, so real
 * rows start at getHeaderViewsCount. Its last adapter position is a load-more footer.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.WorkbenchTechCompleteActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianModle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 用料历史, from a technician's task: the parts this car (type, project) used before, one joined to the task. */
@RunWith(RobolectricTestRunner.class)
public class AddProjectMaterialHistoryActivityTest {

    private AppHost host;

    @Before
    public void history() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        WorkbenchTechnicianModle task = new WorkbenchTechnicianModle();
        task.id = "31";
        task.repairid = "21";
        task.serverid = "24";
        task.bullet = "大众 朗逸";
        task.projectname = "更换机油";
        task.platenumber = "京A10003";
        // Only these task fields are filled. The parts listed depend on the seed holding history
        // for this car type, project and plate.
        host.open(WorkbenchTechCompleteActivity.class, new Intent().putExtra("workbenchTechnicianModle", task));
        host.click("rl_materialHis");
    }

    @Test
    public void aPartUsedBeforeIsJoinedToTheTaskToBePicked() {
        assertEquals(AddProjectMaterialHistoryActivity.class, host.current().getClass());
        ListView list = (ListView) host.find("xLv");
        int first = list.getHeaderViewsCount();
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(first, null, list)).contains("机油 5W-30"));
        // Joining the first part and going back makes the completion screen reload its picking
        // summary. That summary then counts six parts not yet picked.
        list.getAdapter().getView(first, null, list).findViewById(R.id.tv_joinProd).performClick();
        host.settle();
        host.back();
        assertEquals(WorkbenchTechCompleteActivity.class, host.current().getClass());
        assertEquals("已领0未领6个", ((TextView) host.find("tv_picking")).getText().toString());
    }

    @Test
    public void anEmptyLaterPageEndsTheLoading() {
        ListView list = (ListView) host.find("xLv");
        // Clicking the footer asks for the next page. An empty page from the stub turns the footer
        // text into the no-more-data message.
        TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        host.settle();
        assertEquals("没有更多数据了", footer.getText().toString());
    }
}
