/*
 * Seeds three fitting records, two for part 501 and one for part 502. It opens the models screen
 * for part 501 with type 1, then checks that only that part's models list and that removing one
 * reaches the server.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A stored part's fitting car models: listed from the server, one removed from the row's button. */
@RunWith(RobolectricTestRunner.class)
public class ApplicableModelsActivityTest {

    private AppHost host;

    /**
     * Builds a profitcar record that links a part id to a car id and a car name; records of
     * another part serve as the ones that must not show.
     */
    private static JSONObject fit(String prodid, String carid, String carname) {
        JSONObject f = new JSONObject();
        f.put("prodid", prodid);
        f.put("carid", carid);
        f.put("carname", carname);
        return f;
    }

    @Before
    public void openModels() throws Exception {
        host = ShopLogin.logIn();
        StubServer.store().records("profitcar").add(fit("501", "11", "大众 朗逸"));
        StubServer.store().records("profitcar").add(fit("501", "12", "丰田 卡罗拉"));
        StubServer.store().records("profitcar").add(fit("502", "13", "本田 思域"));
        ProduceInfo part = new ProduceInfo();
        part.id = "501";
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("produceInfo", part);
        host.open(ApplicableModelsActivity.class, intent);
        // The list is read only after ShopLogin's wait for the delayed load.
        ShopLogin.waitForDelayedLoad(host);
    }

    @Test
    public void modelsListAndOneIsRemoved() {
        assertTrue(host.describeFront(), ShopLogin.listShows(host, "大众 朗逸"));
        assertTrue(ShopLogin.listShows(host, "丰田 卡罗拉"));
        assertFalse(ShopLogin.listShows(host, "本田 思域"));
        host.click("rl_delete");
        ShopLogin.waitForDelayedLoad(host);
        // Three records minus the one removed leaves 2.
        assertEquals(2, StubServer.store().records("profitcar").size());
        // The adapter has two rows besides the models, so one model left means 3 rows: 3 - 2 = 1.
        assertEquals(1, ((android.widget.ListView) host.find("lv_application_car")).getAdapter().getCount() - 2);
    }
}
