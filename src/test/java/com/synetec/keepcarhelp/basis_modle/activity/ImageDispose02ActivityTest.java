/*
 * Tests deleting and cropping the pictures of a stored part. Setup writes two small PNG files,
 * stores a product that lists both and an image record for the second, and opens its form from the
 * shop search. It then taps the first picture in the form's grid to reach the picture screen. Each
 * test deletes or crops a picture there and goes back, then checks what the form's grid holds.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** A stored part's pictures (shop search -> part -> a picture): the picture screen lists them; one is deleted, one is cropped, and the form keeps the result. */
@RunWith(RobolectricTestRunner.class)
public class ImageDispose02ActivityTest {

    private AppHost host;
    /**
     * The absolute paths of the two files; tests compare the form's grid items against them.
     */
    private String first, second;

    /**
     * Writes a 40 by 40 PNG under the app's cache directory and returns its absolute path, so real
     * files exist for the screens to show and crop.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Before
    public void openPartPictures() throws Exception {
        host = ShopLogin.logIn();
        first = picture("front.png");
        second = picture("side.png");
        JSONObject part = new JSONObject();
        part.put("id", 821);
        part.put("name", "火花塞");
        part.put("onlinestate", 1);
        // The product's imgurls field joins both paths with a comma.
        part.put("imgurls", first + "," + second);
        StubServer.store().records("product").add(part);
        JSONObject image = new JSONObject();
        image.put("productid", "821");
        // Only the second path is also stored as an image record, which is why the tests call it
        // the stored picture.
        image.put("imgurl", second);
        StubServer.store().records("productimage").add(image);
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        host.open(OnelineOrderActivity.class, intent);
        host.click("rl_shop_search");
        ShopLogin.waitForDelayedLoad(host);
        host.item("lv_produce", 1);
        assertEquals(AddShopProduceActivity.class, host.current().getClass());
        GridView grid = formPictures();
        // Two pictures plus the add cell make 3 grid items.
        assertEquals(3, grid.getAdapter().getCount());
        // Clicking the picture view of grid position 0 opens the picture screen on the first
        // picture.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_imageview).performClick();
        host.settle();
        assertEquals(ImageDispose02Activity.class, host.current().getClass());
    }

    private GridView formPictures() {
        return (GridView) host.find("iv_gridview");
    }

    @Test
    public void deletedPictureLeavesTheForm() {
        // Both pictures appear in the picture screen's horizontal list.
        assertEquals(2, ((android.widget.AdapterView<?>) host.find("horizontallistview2")).getAdapter().getCount());
        host.click("shanchu");
        host.click("tv_confirm");
        host.click("ly_back");
        assertEquals(AddShopProduceActivity.class, host.current().getClass());
        assertEquals(2, formPictures().getAdapter().getCount()); // one picture and the add cell
        // The first picture was on screen, so deleting it leaves the second one in the first grid
        // slot.
        assertEquals(second, formPictures().getAdapter().getItem(0));
    }

    /** Deleting the second picture, the stored one, keeps the first. */
    @Test
    public void deletedStoredPictureLeavesTheOther() {
        // Paging to index 1 brings the second picture forward before it is deleted.
        host.page("viewPage", 1);
        host.click("shanchu");
        host.click("tv_confirm");
        host.click("ly_back");
        assertEquals(2, formPictures().getAdapter().getCount());
        // After deleting the second picture, the first one is left.
        assertEquals(first, formPictures().getAdapter().getItem(0));
    }

    @Test
    public void croppedPictureReplacesTheOriginal() {
        // Storage is reported as mounted so the crop can write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.click("chaijian");
        assertEquals(CaiJian02Activity.class, host.current().getClass());
        host.click("textViewCai");
        assertEquals(ImageDispose02Activity.class, host.current().getClass());
        host.click("ly_back");
        String cropped = (String) formPictures().getAdapter().getItem(0);
        assertTrue(cropped, cropped.endsWith(".jpg") && new File(cropped).exists());
        // The count stays 3, so the cropped file replaces the original instead of being added
        // beside it.
        assertEquals(3, formPictures().getAdapter().getCount());
    }

    @Test
    public void cropWithoutStorageLeavesTheCropScreenUsable() {
        // With storage unmounted the crop cannot be written; the test checks only that the user
        // can still go back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        host.click("chaijian");
        host.click("textViewCai");
        host.click("back"); // no loading dialog left in front of it
        assertEquals(ImageDispose02Activity.class, host.current().getClass());
    }
}
