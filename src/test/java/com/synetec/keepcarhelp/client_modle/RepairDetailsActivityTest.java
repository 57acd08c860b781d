package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.InspectDetailsActivity;
import com.synetec.keepcarhelp.client_modle.activity.RepairDetailsActivity;
import com.synetec.keepcarhelp.modle.RepairBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * The repair report (维修报告) of a refused order (state -4), opened with the extras the workbench's
 * order list passes: the order's fields, its refusal reason, its projects from the server, and the
 * inspection report it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairDetailsActivityTest {

    @Test
    public void refusedOrderShowsItsReasonAndProjects() throws Exception {
        AppHost host = AppHost.startServer("src/test/resources/c/seed.json");
        StubServer.store().records("serrepairdetail").add(JSONObject.parseObject(
                "{repairid:60,type_:'1',pid:'1',pname:'更换机油',qty:'1',price:'120'}"));
        host.logInThroughStart();

        RepairBean order = new RepairBean();
        order.id = "60";
        order.docno = "WX0001";
        order.state = "-4";
        order.statename = "已拒绝";
        order.reason = "车主不修了";
        order.linkname = "张三";
        order.linktel = "13500000000";
        Intent intent = new Intent();
        intent.putExtra(RepairDetailsActivity.TITLE_KEY, "京B66666");
        intent.putExtra(RepairDetailsActivity.DATA_KEY, order);
        host.open(RepairDetailsActivity.class, intent);
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.contains("维修报告[京B66666]"));
        assertTrue(shown.contains("车主不修了"));
        assertTrue(shown.contains("张三  13500000000"));
        // the rows below the header, as the list would show them on scrolling
        ListView projects = (ListView) host.find("lv");
        assertTrue(AppHost.visibleTexts(projects.getAdapter().getView(1, null, projects)).contains("更换机油"));

        View footer = projects.getAdapter().getView(projects.getAdapter().getCount() - 1, null, projects);
        footer.findViewById(footer.getResources().getIdentifier("tv_inspect", "id", "com.synetec.keepcarhelp_full")).performClick();
        host.settle();
        assertEquals(InspectDetailsActivity.class, host.current().getClass());
    }
}
