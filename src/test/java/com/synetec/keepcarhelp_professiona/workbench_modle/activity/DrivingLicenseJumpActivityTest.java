package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * A car the shop doesn't know, received by its plate: the driving-licence camera (its stand-in: the fields typed as
 * read off the licence) hands them on here, and the car goes to a new record filled from the licence; its VIN
 * matches no car type.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingLicenseJumpActivityTest {

    private AppHost host;

    @Before
    public void licence() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void anUnknownCarGetsANewRecordFromTheLicence() {
        host.open(JionCarActivity.class, new Intent().putExtra("myCarCode", "京A10099"));
        host.click("img_maintainService");
        assertEquals("京A10099", text("et_recog_plate"));
        host.type("et_recog_owner", "吴九");
        host.type("et_recog_vin", "LSVAB000000000099");
        host.type("et_recog_car_type", "大众");
        host.type("et_recog_engine", "E123");
        host.click("确定");
        assertEquals(ClientRecordActivity.class, host.current().getClass());
        assertEquals("京A10099", text("et_carNums"));
        assertEquals("吴九", text("tv_cusName"));
        assertEquals("LSVAB000000000099", text("et_VIN"));
        assertEquals("大众", text("et_carType"));
        host.find("et_cusPhone").requestFocus();
        host.type("et_cusPhone", "13900000099");
        host.click("tv_sure");
        List<JSONObject> cars = StubServer.store().records("serverrecord");
        JSONObject saved = cars.get(cars.size() - 1);
        assertEquals("京A10099", saved.getString("platenumber"));
        assertEquals("吴九", saved.getString("name"));
        assertEquals("E123", saved.getString("enginecode"));
        assertEquals(ClinetJoinCarActivity.class, host.current().getClass());
    }
}
