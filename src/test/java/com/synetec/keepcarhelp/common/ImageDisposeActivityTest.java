package com.synetec.keepcarhelp.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.login.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A part's pictures (ImageDisposeActivity, as the parts list opens it): shown from the server, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class ImageDisposeActivityTest {

    private AppHost host;

    @Before
    public void pictures() throws Exception {
        host = AppHost.startServer("src/test/resources/c/seed.json");
        host.open(StartActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
        host.type("et_name", "13800000000");
        host.type("et_pass", "123456");
        host.click("bn_login");
        Intent intent = new Intent();
        intent.putExtra("peiId", "P1");
        intent.putExtra("pagXianShi", "1");
        host.open(ImageDisposeActivity.class, intent);
    }

    @Test
    public void picturesShowAndADeletedOneLeavesTheServer() {
        assertEquals(2, ((ViewPager) host.find("viewPage")).getAdapter().getCount());
        host.click("shanchu");
        host.click("确定");
        assertEquals(1, StubServer.store().records("productimage").size());
        assertEquals(1, ((ViewPager) host.find("viewPage")).getAdapter().getCount());
    }
}
