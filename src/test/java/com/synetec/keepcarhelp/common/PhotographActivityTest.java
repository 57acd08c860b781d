package com.synetec.keepcarhelp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.common.activity.MultiPicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A part's photo screen (opened for a part without pictures): gallery pictures are uploaded to the part. */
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

    @Test
    public void galleryPictureIsUploadedToThePart() throws Exception {
        File picture = File.createTempFile("part", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.click("xuanze");
        Activity gallery = host.current();
        assertEquals(MultiPicActivity.class, gallery.getClass());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        gallery.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("Pics", picked));
        gallery.finish();
        host.settle();
        host.click("ok");
        assertEquals("上传图片成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> images = StubServer.store().records("productimage");
        assertEquals(1, images.size());
        assertEquals("P9", images.get(0).getString("productid"));
        assertTrue(images.get(0).getString("imgurl").contains("/upload/"));
        assertTrue(host.current() == null || host.current().getClass() != PhotographActivity.class);
    }
}
