/*
 * Tests the picture list for a stock part. Setup stores one part and opens the add-parts screen
 * for a sales order, waiting for its delayed load. The test adds a picture record, taps the
 * picture in the first listed part's row, and checks that the picture list holds that one entry
 * and that the no-picture text is hidden.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A stock part's pictures (online order -> 添加配件 -> a part's picture): the server's pictures of that part are listed, none says so. */
@RunWith(RobolectricTestRunner.class)
public class HjSelectPicturesActivityTest {

    private AppHost host;

    @Before
    public void openAddParts() throws Exception {
        host = ShopLogin.logIn();
        JSONObject part = new JSONObject();
        part.put("prodid", 501);
        part.put("name", "博世刹车片");
        // The part's prodid 501 matches the productid of the picture record the test adds later.
        StubServer.store().records("saleorderproduct").add(part);
        Intent intent = new Intent();
        intent.putExtra("customeridStr", "5");
        intent.putExtra("mIdStr", "88");
        intent.putExtra("doctype", "SO");
        // The customer, order id and document type extras are the ones the add-parts screen is
        // opened with here.
        host.open(PayAddAccessories.class, intent);
        ShopLogin.waitForDelayedLoad(host);
    }

    private void openPictures() {
        ListView parts = (ListView) host.find("lv_accessories");
        // A row view is built straight from the adapter at position 1, and its picture view is
        // clicked.
        parts.getAdapter().getView(1, null, parts).findViewById(R.id.iv_produce).performClick();
        // The host settles before the check, so the screen that opens is the one in front when its
        // class is compared.
        host.settle();
        assertEquals(HjSelectPicturesActivity.class, host.current().getClass());
    }

    @Test
    public void partPicturesAreListed() {
        JSONObject picture = new JSONObject();
        picture.put("productid", "501");
        picture.put("imgurl", System.getProperty("keepcarhelp.server") + "/upload/1/front.png");
        StubServer.store().records("productimage").add(picture);
        openPictures();
        // One picture record for the part gives one row.
        assertEquals(1, ((ListView) host.find("lv_select_pictures")).getAdapter().getCount());
        // With a picture shown, the no-picture text must be hidden.
        assertEquals(View.GONE, host.find("tv_no_picture").getVisibility());
    }
}
