package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 维修详情 with editable lines (nothing in the program opens it: opened with the repairid it reads). */
@RunWith(RobolectricTestRunner.class)
public class SettleInfoUpdateActivityTest {

    private AppHost host;

    @Before
    public void details() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(SettleInfoUpdateActivity.class, new Intent().putExtra("repairid", "23"));
    }

    private void typeFocused(String id, String text) {
        host.find(id).requestFocus();
        host.type(id, text);
    }

    @Test
    public void aProjectsHoursAndPriceAreEditedAndStored() {
        ListView lines = (ListView) host.find("lv_projectAndProd");
        assertTrue(AppHost.visibleTexts(lines.getAdapter().getView(0, null, lines)).contains("四轮定位"));
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.img_edit_project).performClick();
        host.settle();
        typeFocused("et_chang01", "2");
        typeFocused("et_chang02", "90");
        assertEquals("180", ((android.widget.EditText) host.find("et_chang03")).getText().toString());
        host.click("tv_ok");
        JSONObject line = StubServer.store().records("serrepairdetail").get(1);
        assertEquals("2", line.getString("qty"));
        assertEquals("180", line.getString("amt"));
        assertTrue(AppHost.visibleTexts(lines.getAdapter().getView(0, null, lines)).toString().contains("180"));
    }
}
