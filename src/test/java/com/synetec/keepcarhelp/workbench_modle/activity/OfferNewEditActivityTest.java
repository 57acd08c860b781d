/*
 * Opens the quote of order 505 and clicks the edit icon on its first line, which should be 空调清洗. A
 * zero amount must be refused with a toast. Then 2 and 240 are saved, and the test checks stub
 * record 805 and the amount shown back on the quote.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 修改明细 of a quote line (the quote's edit icon): a zero amount is refused, new hours and amount are saved. */
@RunWith(RobolectricTestRunner.class)
public class OfferNewEditActivityTest {

    @Test
    public void changedHoursAndAmountOfAProjectAreSaved() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        Intent intent = new Intent();
        intent.putExtra("repairid", "505");
        intent.putExtra("myCarCode", "闽F99887");
        host.open(JieCarOrOfferNewOfferActivity.class, intent);
        ListView lines = (ListView) host.find("lv");
        // The edit icon lives inside a row, so row 0 is built from the adapter and its img_edit is
        // clicked; settle lets the edit screen start.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.img_edit).performClick();
        host.settle();
        assertEquals(OfferNewEditActivity.class, host.current().getClass());
        assertEquals("空调清洗", ((TextView) host.find("tv_projectName")).getText().toString());

        // lr_projectEidt opens the editable fields: et_chang01 ends up in the line's Qty and
        // et_chang03 in its amt.
        host.click("lr_projectEidt");
        host.type("et_chang03", "0");
        host.click("tv_ok");
        // After the refusal nothing is saved and the fields stay open for the next entry.
        assertEquals("金额必须大于0哦!", ShadowToast.getTextOfLatestToast());
        host.type("et_chang01", "2");
        host.type("et_chang03", "240");
        host.click("tv_ok");

        JSONObject line = null;
        for (JSONObject d : StubServer.store().records("serrepairdetail")) {
            if (d.getIntValue("id") == 805) {
                line = d;
            }
        }
        assertEquals("2", line.getString("Qty"));
        assertEquals("240", line.getString("amt"));
        // Back on the quote, tv_money must read 240 after the change.
        assertEquals("240", ((TextView) host.find("tv_money")).getText().toString());
    }
}
