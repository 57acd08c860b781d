package com.synetec.keepcarhelp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** A part's photo screen (opened for a part without pictures): a picture from the gallery or the camera is uploaded to the part. */
@RunWith(RobolectricTestRunner.class)
public class PhotographActivityTest {

    private AppHost host;

    @Before
    public void photoScreen() throws Exception {
        host = ShopLogin.logIn();
        Intent intent = new Intent();
        intent.putExtra("peiId", "P9");
        intent.putExtra("biaoTi", "机油滤清器");
        host.open(PhotographActivity.class, intent);
    }

    /** 相册: the phone's gallery hands back one of its pictures, which goes up with the part. */
    @Test
    public void galleryPictureIsUploadedToThePart() throws Exception {
        host.click("xuanze");
        assertEquals(PhotographActivity.class, host.current().getClass());
        uploadedToThePart();
    }

    /** The shutter: the phone's camera takes a picture, which goes up with the part. */
    @Test
    public void shutterPictureIsUploadedToThePart() throws Exception {
        host.click("paizhao");
        assertEquals(PhotographActivity.class, host.current().getClass());
        uploadedToThePart();
    }

    /** Labels typed in the editor row (Enter adds one) are shown, however many. */
    @Test
    public void everyTypedLabelIsShown() {
        for (int i = 1; i <= 17; i++) {
            host.type("et", "标签" + i);
            host.key("et");
        }
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("标签17"));
    }

    private void uploadedToThePart() throws Exception {
        host.click("ok");
        assertEquals("上传图片成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> images = StubServer.store().records("productimage");
        assertEquals(1, images.size());
        assertEquals("P9", images.get(0).getString("productid"));
        assertTrue(images.get(0).getString("imgurl").contains("/upload/"));
        assertTrue(host.current() == null || host.current().getClass() != PhotographActivity.class);
    }
}
