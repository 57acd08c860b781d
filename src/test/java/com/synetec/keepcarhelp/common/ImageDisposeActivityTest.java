/*
 * Opens the picture screen of part P1 against the seeded server, which holds two productimage
 * records for it. The test then deletes them one after another, and after each confirmed delete it
 * checks both the ViewPager's page count and the records left in the StubServer store.
 */
package com.synetec.keepcarhelp.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A part's pictures (ImageDisposeActivity, as the parts list opens it): shown from the server, deleted one after another. */
@RunWith(RobolectricTestRunner.class)
public class ImageDisposeActivityTest {

    /**
     * Logged in with the seed file, which also provides the pictures.
     */
    private AppHost host;

    @Before
    public void pictures() throws Exception {
        host = AppHost.logIn("src/test/resources/c/seed.json");
        Intent intent = new Intent();
        intent.putExtra("peiId", "P1");
        intent.putExtra("pagXianShi", "1");
        host.open(ImageDisposeActivity.class, intent);
    }

    @Test
    public void picturesShowAndADeletedOneLeavesTheServer() {
        // Two pages at the start: one per seeded productimage record.
        assertEquals(2, ((ViewPager) host.find("viewPage")).getAdapter().getCount());
        host.click("shanchu");
        host.click("确定");
        // One confirmed delete both removes the server record and drops its page; the second
        // delete empties the store.
        assertEquals(1, StubServer.store().records("productimage").size());
        assertEquals(1, ((ViewPager) host.find("viewPage")).getAdapter().getCount());
        host.click("shanchu");
        host.click("确定");
        assertEquals(0, StubServer.store().records("productimage").size());
    }
}
