/*
 * Checks the goods-detail screen for one product. Setup stores the product and one picture record
 * on the stub server and opens the screen with the product id, an order flag and a warehouse name.
 * The tests read the shown fields and the picture pager, and check the toast that appears at the
 * picture limit.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** An order line's goods details: the product's fields from the server (order lines open it). */
@RunWith(RobolectricTestRunner.class)
public class HJGoodsDetailActivityTest {

    private AppHost host;

    @Before
    public void openDetail() throws Exception {
        host = ShopLogin.logIn();
        JSONObject product = new JSONObject();
        product.put("id", 501);
        product.put("name", "博世刹车片");
        product.put("code", "P501");
        product.put("drawingno", "BP-100");
        StubServer.store().records("product").add(product);
        JSONObject picture = new JSONObject();
        picture.put("productid", "501");
        // The picture URL is built on the server address taken from a system property, so the app
        // can fetch it from the stub server.
        picture.put("imgurl", System.getProperty("keepcarhelp.server") + "/upload/1/front.png");
        StubServer.store().records("productimage").add(picture);
        Intent intent = new Intent();
        // The product id goes in as a string; the warehouse name comes from the intent, not from
        // the server.
        intent.putExtra("mid", "501");
        intent.putExtra("order", 1);
        intent.putExtra("whiname", "主仓库");
        host.open(HJGoodsDetailActivity.class, intent);
    }

    /** With 14 pictures the product takes no more. */
    @Test
    public void fourteenPicturesTakeNoMore() {
        // Thirteen more pictures plus the one from setup make 14 for the same product.
        for (int i = 0; i < 13; i++) {
            JSONObject picture = new JSONObject();
            picture.put("productid", "501");
            picture.put("imgurl", System.getProperty("keepcarhelp.server") + "/upload/1/p" + i + ".png");
            StubServer.store().records("productimage").add(picture);
        }
        // The screen is opened a second time, with only the product id, so that it loads all 14
        // pictures.
        Intent intent = new Intent();
        intent.putExtra("mid", "501");
        host.open(HJGoodsDetailActivity.class, intent);
        host.click("rl_upload");
        assertEquals("当前上传的图片只能14张", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the text of the TextView with the given id on the front screen.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void productFieldsAndPicturesShow() {
        assertEquals("博世刹车片", text("tv_name"));
        assertEquals("P501", text("tv_no"));
        assertEquals("BP-100", text("tv_image_no"));
        assertEquals("主仓库", text("tv_warehouse"));
        // One stored picture gives a pager with exactly one page.
        assertEquals(1, ((android.support.v4.view.ViewPager) host.find("viewPage")).getAdapter().getCount());
    }
}
