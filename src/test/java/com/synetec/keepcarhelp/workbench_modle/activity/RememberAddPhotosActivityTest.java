/*
 * Drives the voucher's picture flow end to end under Robolectric. uploadOne builds the state every
 * test starts from: a voucher screen holding one uploaded picture. The tests then either save the
 * voucher with it or delete it. No gallery is opened; a generated PNG is handed back as the pick
 * result, so the crop and the upload run against the stub server seeded from w2/seed.json.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.login.ClipPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** 添加图片 of a new voucher (记收入): a picture from the gallery is cropped, uploaded and saved with the voucher, or deleted. */
@RunWith(RobolectricTestRunner.class)
public class RememberAddPhotosActivityTest {

    /** 记收入's 添加图片, where a picture from the gallery is cropped and uploaded. */
    private static AppHost uploadOne() throws Exception {
        AppHost host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        host.open(AccountActivity.class, null);
        host.click("iv_remember");
        host.click("iv_pic");
        assertEquals(RememberAddPhotosActivity.class, host.current().getClass());
        host.click("iv_addpic");
        host.click("相册");

        // A real 40x40 PNG is written to a temp file so the crop screen receives an image it can
        // decode.
        File picture = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host.current()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.settle();
        assertEquals(ClipPictureActivity.class, host.current().getClass());
        host.click("确定");
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, host.find("rl_1").getVisibility());
        return host;
    }

    @Test
    public void galleryPictureIsUploadedAndSavedWithTheVoucher() throws Exception {
        AppHost host = uploadOne();
        host.click("btnOk");
        assertEquals(RememberAcountActivity.class, host.current().getClass());
        assertEquals("1", ((TextView) host.find("tv_img_count")).getText().toString());
        host.click("rl_type");
        AccountActivityTest.pickInDialog("lv_list2", 0);
        host.type("et_name", "洗车");
        host.type("et_price", "30");
        host.click("tv_save");
        // The stub store holds three vouchers once this one is saved, and get(2) reads the last of
        // them; describeFront supplies the failure message.
        assertEquals(host.describeFront(), 3, StubServer.store().records("cwvoucher").size());
        String imgurl = StubServer.store().records("cwvoucher").get(2).getString("imgurl");
        // The picked file is a PNG, yet the stored image URL must end in .jpg.
        assertTrue(imgurl, imgurl.endsWith(".jpg"));
    }

    @Test
    public void deletedPictureIsNotKept() throws Exception {
        AppHost host = uploadOne();
        host.click("img_del1");
        assertEquals(View.GONE, host.find("rl_1").getVisibility());
        // After confirming, the voucher screen's count row stays hidden because no picture is
        // left.
        host.click("btnOk");
        assertEquals(View.GONE, host.find("rl_count").getVisibility());
    }
}
