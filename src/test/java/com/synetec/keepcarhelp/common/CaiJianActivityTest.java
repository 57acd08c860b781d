/*
 * Opens the picture screen ImageDisposeActivity for part P1, goes to the crop screen through
 * chaijian, and saves the crop through textViewCai. The test checks the success toast, the return
 * to the picture screen, and the productimage collection on the stub server.
 */
package com.synetec.keepcarhelp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.common.activity.CaiJianActivity;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Cropping a part's picture (CaiJianActivity, from the picture screen's 裁剪): the cut replaces the picture on the server. */
@RunWith(RobolectricTestRunner.class)
public class CaiJianActivityTest {

    private AppHost host;

    @Before
    public void partPictures() throws Exception {
        host = AppHost.logIn("src/test/resources/c/seed.json");
        Intent intent = new Intent();
        intent.putExtra("peiId", "P1");
        intent.putExtra("pagXianShi", "1");
        host.open(ImageDisposeActivity.class, intent);
    }

    @Test
    public void croppedPictureReplacesTheShownOne() {
        host.click("chaijian");
        assertEquals(CaiJianActivity.class, host.current().getClass());
        // External storage is marked mounted only after the crop screen is open, just before the
        // save tap the assertions follow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.click("textViewCai");
        assertEquals("更新图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ImageDisposeActivity.class, host.current().getClass());
        // The productimage count must be 2 after the save, and the first record's imgurl must
        // point under /upload/.
        assertEquals(2, StubServer.store().records("productimage").size());
        String url = StubServer.store().records("productimage").get(0).getString("imgurl");
        assertTrue(url, url.contains("/upload/"));
    }
}
