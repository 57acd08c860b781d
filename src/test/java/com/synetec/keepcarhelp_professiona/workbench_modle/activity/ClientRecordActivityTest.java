/*
 * Receives the seeded car 京A10012 from the reception screen, which lands on its client record,
 * then checks the record's validation, saving and insurance sub-screen. Saved values are read back
 * from the stub server's serverrecord row with id 25. Both tests start from the record screen that
 * setUp opens.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A car the shop knows without its VIN: receiving it opens its record (客户档案), which is completed and saved. */
@RunWith(RobolectricTestRunner.class)
public class ClientRecordActivityTest {

    private AppHost host;

    @Before
    public void record() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(JionCarActivity.class, new Intent().putExtra("myCarCode", "京A10012"));
        // With this plate, the maintenance entry opens ClientRecordActivity, as the first test
        // asserts.
        host.click("img_maintainService");
    }

    private void typeFocused(String id, String text) {
        host.find(id).requestFocus();
        host.type(id, text);
    }

    /**
     * Returns the live row, so a call made after a save sees the fields that were just posted.
     */
    private JSONObject car() {
        for (JSONObject r : StubServer.store().records("serverrecord")) if (r.getIntValue("id") == 25) return r;
        return null;
    }

    @Test
    public void theRecordNeedsPhoneAndAFullVinThenIsSavedAndTheCarReceived() {
        assertEquals(ClientRecordActivity.class, host.current().getClass());
        assertEquals("周八", ((TextView) host.find("tv_cusName")).getText().toString());
        assertEquals("京A10012", ((TextView) host.find("et_carNums")).getText().toString());
        // Clearing the phone trips the empty-field check, whose one message covers client, phone
        // and plate together.
        typeFocused("et_cusPhone", "");
        host.click("tv_sure");
        assertEquals("客户名称,联系电话,车牌不能为空哦!", ShadowToast.getTextOfLatestToast());
        typeFocused("et_cusPhone", "13900000013");
        // A nine-character VIN is refused. Only the seventeen-character one below passes, and only
        // then is the record written and the reception screen opened.
        typeFocused("et_VIN", "LSVAB1234");
        host.click("tv_sure");
        assertEquals("VIN格式不正确", ShadowToast.getTextOfLatestToast());
        typeFocused("et_VIN", "LSVAB123456789012");
        host.click("tv_sure");
        assertEquals("LSVAB123456789012", car().getString("framecode"));
        assertEquals("13900000013", car().getString("tel"));
        assertEquals(ClinetJoinCarActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("周八  13900000013")); // the car's phone as the reception reads it
    }

    @Test
    public void insuranceIsChosenOnItsOwnScreenAndSavedWithTheRecord() {
        host.click("lr_insuranceInfo");
        assertEquals(InsuranceInformationActivity.class, host.current().getClass());
        host.click("lr_InsuranceCompany");
        // The company picker is a popup window, not part of the activity, so its list is taken as
        // the first child of the latest popup's content. Position 0 picks 平安保险.
        ListView companies = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        companies.performItemClick(null, 0, 0);
        assertEquals("平安保险", ((TextView) host.find("tv_InsuranceCompany")).getText().toString());
        host.click("tv_sure");
        assertEquals(ClientRecordActivity.class, host.current().getClass());
        assertTrue(((TextView) host.find("tv_insuranceInfo")).getText().toString().startsWith("平安保险"));
        // Saving the record writes both the picked company's name and its id from the seed.
        host.click("tv_sure");
        assertEquals("平安保险", car().getString("safecompanyname"));
        assertEquals("151", car().getString("safecompanyid"));
    }
}
