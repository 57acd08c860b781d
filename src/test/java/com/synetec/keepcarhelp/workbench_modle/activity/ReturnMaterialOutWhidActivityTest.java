package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Picking-out and return-in bills (领料出仓 / 退料入仓): the repair orders, and a new bill for the chosen one, saved. */
@RunWith(RobolectricTestRunner.class)
public class ReturnMaterialOutWhidActivityTest {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
    }

    private void open(int tag) {
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        host.open(ReturnMaterialOutWhidActivity.class, intent);
        host.item("xLv", 1);
    }

    private boolean shows(String texts) {
        return AppHost.visibleTexts(host.frontRoot()).toString().contains(texts);
    }

    /**
     * A new picking bill (领料) lists the order's part lines with their parts in stock; saved, it opens from the bill
     * list with its line under the order's line (none under ERP配件) and, audited, takes the part out of stock.
     */
    @Test
    public void orderOpensANewPickingOutBillThatIsSavedThenEditedAndAudited() {
        StubServer.store().records("serstkbalance").add(JSONObject.parseObject("{rentid:1001,prodid:'802',whid:'1',whname_:'主仓',fqty:'12',fprice:'20'}"));
        open(1);
        assertEquals(ReturnMaterialOutWhidInfoActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("新增领料单"));
        assertTrue(shows("机滤, 0, LQ-01  机滤, 可出数:12, 主仓, 数量:1, 已选: 0, 待选: 1"));
        host.type("et_nums", "1");
        host.click("tv_save");
        assertEquals("701", StubServer.store().records("serstkotherinout").get(0).getString("repairid"));
        host.open(OutInWhidActivity.class, new Intent().putExtra("tag", 1));
        host.item("xListView", 1);
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("修改领料单"));
        assertTrue(shows("机滤, 1, LQ-01  机滤, 可出数:12, 主仓, 数量:1, 已选: 1, 待选: 0"));
        assertFalse(shows("ERP配件"));
        host.click("tv_save_orexamine");
        assertEquals("11", StubServer.store().records("serstkbalance").get(0).getString("fqty"));
    }

    /** A return bill (退料) of a picked part: saved with what can go back, then edited to fewer and audited: that many go back to stock. */
    @Test
    public void returnBillOfAPickedPartIsEditedThenAudited() {
        StubServer.store().records("serstkbalance").add(JSONObject.parseObject("{rentid:1001,prodid:'801',whid:'1',whname_:'主仓',fqty:'12',fprice:'45'}"));
        host.open(PickingActivity.class, null);
        host.item("xLv", 1);
        host.click("tv_select");
        host.item("xLv", 1);
        host.click("tv_outStock");
        open(2);
        assertTrue(ShopLogin.listShows(host, "可退:2"));
        host.type("et_dTchange", "2");
        host.click("tv_save");
        host.open(OutInWhidActivity.class, new Intent().putExtra("tag", -1));
        host.item("xListView", 1);
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("修改退料单"));
        host.type("et_dTchange", "3"); // more than the order picked: refused, nothing comes back to stock
        host.click("tv_save_orexamine");
        assertEquals("退料数量不能大于可退数量", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("10", StubServer.store().records("serstkbalance").get(0).getString("fqty"));
        host.open(OutInWhidActivity.class, new Intent().putExtra("tag", -1));
        host.item("xListView", 1);
        host.type("et_dTchange", "1");
        host.click("tv_save_orexamine");
        assertEquals("11", StubServer.store().records("serstkbalance").get(0).getString("fqty"));
        host.open(ReturnMaterialOutWhidActivity.class, new Intent().putExtra("tag", 2));
        assertTrue(ShopLogin.listShows(host, "可退:1项   1件"));
    }

    /** The orders fill one page: asking for more ends the loading, with nothing added. */
    @Test
    public void moreOrdersOnAnEmptyPageEndTheLoading() {
        host.open(ReturnMaterialOutWhidActivity.class, new Intent().putExtra("tag", 1));
        ((ReturnMaterialOutWhidActivity) host.current()).onLoadMore(); // 查看更多, as the list's footer calls it
        host.settle();
        assertTrue(ShopLogin.listShows(host, "没有更多数据了") && ShopLogin.listShows(host, "WX003"));
    }

    /** Asking for more orders where no server answers ends the loading and keeps the rows; once it is back, the page that failed comes. */
    @Test
    public void moreOrdersThatMeetNoServerEndTheLoadingAndAreAskedAgain() throws Exception {
        eightMoreOrders();
        host.open(ReturnMaterialOutWhidActivity.class, new Intent().putExtra("tag", 1));
        int port = Integer.parseInt(System.getProperty(StubServer.SETTING).replaceAll(".*:", ""));
        StubServer.stop();
        loadMore();
        assertTrue(shows("查看更多"));
        StubServer.start(port, "src/test/resources/w2/seed.json");
        eightMoreOrders();
        loadMore();
        assertEquals(11, ((ListView) host.find("xLv")).getAdapter().getCount() - 2); // less the header and footer
    }

    /** With the seed's three, eleven orders: a page of ten and one more. */
    private static void eightMoreOrders() {
        for (int i = 1; i <= 8; i++) {
            StubServer.store().records("serrepair").add(JSONObject.parseObject("{rentid:1001,platenumber:'京B1000" + i + "',docno:'WX10" + i + "',state:'0',preview:'0'}"));
        }
    }

    /** Scrolls to the list's end, as a finger does, and taps its footer. */
    private void loadMore() {
        ((ListView) host.find("xLv")).setSelection(10);
        host.settle();
        host.click("查看更多");
    }

    @Test
    public void orderOpensANewReturnInBillThatIsSaved() {
        open(2);
        assertEquals(ReturnMaterialInWhidInfoActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("新建退料单"));
        host.click("tv_save");
        assertEquals("701", StubServer.store().records("serstkotherinout").get(0).getString("repairid"));
    }
}
