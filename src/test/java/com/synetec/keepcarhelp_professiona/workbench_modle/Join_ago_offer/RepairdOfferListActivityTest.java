/*
 * Tests the list of pre-job quotes and the screens it leads to, against the area-P seed. The seed
 * holds exactly one quote, so deleting it leaves the store empty. New quotes are typed in, or
 * filled from a car of the shop or from the phone's call log, which a content provider defined
 * here supplies. Saving a quote goes to its confirm screen, where projects and parts are added and
 * priced. The list pages ten quotes at a time, and a failed page load is retried by the next
 * footer click.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.phone_test.CallLogListActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SelectVehicleUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Quotes before the job: the list from the server, a new quote (required fields, save), deleting one. */
@RunWith(RobolectricTestRunner.class)
public class RepairdOfferListActivityTest {

    private AppHost host;

    @Before
    public void quotes() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(RepairdOfferListActivity.class, null);
    }

    /** As a user types: into the field that has the focus. */
    private void typeFocused(String id, String text) {
        // The focus moves before the text is entered, so screens that react to focus changes see
        // the same order a user's tap and typing give.
        host.find(id).requestFocus();
        host.type(id, text);
    }

    @Test
    public void listShowsTheShopsQuotes() {
        // The seed quote's plate and phone both appear in the list.
        assertTrue(ShopLogin.listShows(host, "京A10004"));
        assertTrue(ShopLogin.listShows(host, "13900000004"));
    }

    @Test
    public void newQuoteNeedsNamePhoneAndPlateThenIsSavedAndListed() {
        host.click("img_add");
        assertEquals(RepairdOfferActivity.class, host.current().getClass());
        typeFocused("et_carNums", "京A10008");
        // Only the plate is filled, so saving is refused with a toast and the screen stays open.
        host.click("tv_ok");
        assertEquals("客户名称，电话号码，车牌号码必填！", ShadowToast.getTextOfLatestToast());
        typeFocused("et_cusPhone", "13900000008");
        host.click("tv_cusName"); // the name given while the phone field has the focus: neither is lost
        // The name is typed into the name field that tv_cusName brings up, then confirmed with
        // lr_click.
        host.type("et_custom", "赵六");
        host.click("lr_click");
        host.click("tv_ok");
        assertEquals(RepairdOfferConfirmActivity.class, host.current().getClass());
        List<JSONObject> quotes = StubServer.store().records("quote");
        // The new quote is the last one stored.
        JSONObject saved = quotes.get(quotes.size() - 1);
        assertEquals("京A10008", saved.getString("platenumber"));
        assertEquals("赵六", saved.getString("customername"));
        assertEquals("13900000008", saved.getString("linkphone"));
        // Going back reloads the list, which now shows the new plate.
        host.back();
        assertTrue(ShopLogin.listShows(host, "京A10008"));
    }

    /**
     * Adds ten quotes, ids 60 to 69, with plates 京B10000 to 京B10009; with the seed's one that
     * makes eleven, one more than the first page holds.
     */
    private static void elevenQuotes() {
        for (int i = 0; i < 10; i++) {
            StubServer.store().records("quote").add(JSONObject.parseObject("{id:" + (60 + i) + ",rentid:1001,platenumber:'京B1000" + i + "'}"));
        }
    }

    /** A later page lost on the network stops the footer and comes on the next 查看更多, no page skipped. */
    @Test
    public void aLaterPageLostOnTheNetworkLoadsOnTheNextTry() throws Exception {
        elevenQuotes();
        host.open(RepairdOfferListActivity.class, null);
        android.widget.ListView list = (android.widget.ListView) host.find("xLv");
        // Eleven quotes but only ten on the first page, so the eleventh waits for the next page.
        assertEquals(12, list.getAdapter().getCount()); // the header, ten quotes, the footer
        // The server's port is what follows the last colon of the stub server's setting, kept so
        // the server can be started again on the same port.
        int port = Integer.parseInt(System.getProperty(StubServer.SETTING).replaceAll(".*:", ""));
        // With the server down, the next page's request fails.
        StubServer.stop();
        list.setSelection(10); // scrolled to the last row, as a finger does
        host.settle();
        // Position 11 is the footer: clicking it asks for page two, which fails and stops the
        // footer's loading.
        host.item("xLv", 11);
        // A restarted server reloads only the seed, so the ten extra quotes are added again.
        StubServer.start(port, "src/test/resources/areaP/seed.json");
        elevenQuotes();
        host.item("xLv", 11);
        // Page two now arrives: 12 rows plus the eleventh quote gives 13, so the failed page was
        // asked for again rather than skipped.
        assertEquals(13, list.getAdapter().getCount());
    }

    @Test
    public void deletingAQuoteRemovesItFromTheServerAndTheList() {
        // Deletes the seed's only quote.
        host.click("删除");
        assertTrue(StubServer.store().records("quote").isEmpty());
        assertFalse(ShopLogin.listShows(host, "京A10004"));
    }

    @Test
    public void quoteOpensWithItsCustomerAndTakesProjects() {
        // Position 1 is the first quote, under the header row.
        host.item("xLv", 1);
        assertEquals(RepairdOfferConfirmActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("客户：王五"));
        host.click("添加项目");
        android.widget.ListView projects = (android.widget.ListView) host.find("xListView");
        android.view.View row = projects.getAdapter().getView(1, null, projects);
        assertTrue(AppHost.visibleTexts(row).contains("四轮定位"));
        // Clicks the add button inside the row the adapter built, then settles so the request
        // reaches the store.
        row.findViewById(com.synetec.keepcarhelp_full.R.id.tv_add).performClick();
        host.settle();
        JSONObject arrage = StubServer.store().records("quotearrage").get(0);
        assertEquals("51", arrage.getString("mid"));
        assertEquals("41", arrage.getString("projectId"));
        // Confirming returns to the quote, which now counts one project.
        host.click("tv_ok");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString().contains("1项"));
    }

    /** A quoted project's edited work time and price make the quote's total, which 报价 asks to confirm. */
    @Test
    public void editedProjectMakesTheQuoteTotal() {
        host.item("xLv", 1);
        host.click("添加项目");
        host.item("xListView", 1, "tv_add");
        host.click("tv_ok");
        host.click("tv_edit");
        // Work time 2 at 150 each: 2 × 150 = 300, the total checked below.
        host.type("et_chang01", "2");
        host.type("et_chang02", "150");
        host.click("tv_ok");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("合计：1项300元"));
        // 报价 asks for confirmation, which shows the same 300.
        host.click("tv_ok");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("合计费用300元"));
    }

    @Test
    public void newQuoteTakesACarOfTheShopWithItsCustomer() {
        host.click("img_add");
        host.click("lr_carList");
        assertEquals(SelectVehicleUpdateActivity.class, host.current().getClass());
        // Row 1 of the car list, under the header, is 京A10009, whose owner 孙七 and server id 24 the
        // saved quote takes.
        host.item("xListView", 1);
        assertEquals(RepairdOfferActivity.class, host.current().getClass());
        host.click("tv_ok");
        assertEquals(RepairdOfferConfirmActivity.class, host.current().getClass());
        List<JSONObject> quotes = StubServer.store().records("quote");
        JSONObject saved = quotes.get(quotes.size() - 1);
        assertEquals("京A10009", saved.getString("platenumber"));
        assertEquals("孙七", saved.getString("customername"));
        assertEquals("24", saved.getString("serverid"));
    }

    /** The phone's call log, as the device holds it: a mobile caller and a landline. */
    public static class CallLogProvider extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The uri, selection and sort are ignored, so every query returns the same two rows. Each
         * row's five values are placed, in order, against the requested columns, so a projection
         * of another width would make MatrixCursor reject the row. Types 1 and 2 are CallLog's
         * incoming and outgoing call types, and the current time makes both calls recent.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(columns);
            c.addRow(new Object[]{"钱九", "13900000011", System.currentTimeMillis(), 60, 1});
            c.addRow(new Object[]{"供应商", "01012345678", System.currentTimeMillis(), 30, 2});
            return c;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void newQuoteTakesAMobileCallerFromTheCallLog() {
        // Registers the provider under the call log's authority, so the app's call-log query
        // reaches it.
        org.robolectric.Robolectric.setupContentProvider(CallLogProvider.class, android.provider.CallLog.AUTHORITY);
        host.click("img_add");
        host.click("lr_phone");
        assertEquals(CallLogListActivity.class, host.current().getClass());
        // Only one of the provider's two calls is listed: the mobile number, not the landline.
        assertEquals(1, ((android.widget.ListView) host.find("lv")).getAdapter().getCount());
        host.item("lv", 0);
        assertEquals(RepairdOfferActivity.class, host.current().getClass());
        // The caller's name and number come from the picked call; only the plate is typed.
        typeFocused("et_carNums", "京A10011");
        host.click("tv_ok");
        List<JSONObject> quotes = StubServer.store().records("quote");
        JSONObject saved = quotes.get(quotes.size() - 1);
        assertEquals("钱九", saved.getString("customername"));
        assertEquals("13900000011", saved.getString("linkphone"));
    }

    /** Opened with the extras a quoted project's 添加材料 passes. */
    @Test
    public void partForAQuotedProjectNeedsAQuantity() {
        // Extras as the quoted project's 添加材料 passes them; projectid becomes the saved part's
        // arrageId.
        host.open(RepairdOfferAddProdActivity.class, new android.content.Intent().putExtra("mid", "51").putExtra("projectid", "52"));
        host.click("添加");
        host.click("tv_ok");
        // A part added without a quantity is refused; a quantity of zero or less is not accepted.
        assertEquals("数量不能小于等于0！", ShadowToast.getTextOfLatestToast());
        host.type("et_nums", "2");
        host.click("tv_ok");
        JSONObject part = StubServer.store().records("quoteproduct").get(0);
        assertEquals("52", part.getString("arrageId"));
        assertEquals("71", part.getString("prodId"));
        assertEquals("2", part.getString("qty"));
    }

    /** 报价 of a second part shows that part's prices, not those of the part looked at first. */
    @Test
    public void pricesOfASecondPartAreItsOwn() {
        // A second part with a purchase price of 30, plus a price-name row for the price list
        // shown.
        StubServer.store().records("product").add(JSONObject.parseObject("{id:72,rentid:1001,prodid:72,name:'刹车片',price:'30',saleprice:'60'}"));
        StubServer.store().records("productpricename").add(JSONObject.parseObject("{id:'price',name:'进价'}"));
        host.open(RepairdOfferAddProdActivity.class, new android.content.Intent().putExtra("mid", "51").putExtra("projectid", "52"));
        host.item("xLv", 1, "tv_prod_price");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("45"));
        // Closes the first part's price view before the second's is opened.
        host.click("tv_cancle");
        host.item("xLv", 2, "tv_prod_price");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("30"));
    }

    /** A date picked while the remark has the focus leaves the remark as typed. */
    @Test
    public void quoteDatePickedFromTheRemarkKeepsTheRemark() {
        host.click("img_add");
        // Fields are filled with the focus on them, so the remark has the focus when the date is
        // picked.
        typeFocused("et_carType", "大众途观");
        typeFocused("et_remark", "左前轮异响");
        host.click("tv_time");
        // Confirms the date dialog, which moves focus away from the remark; its text must survive
        // that.
        host.click("确定");
        assertEquals("左前轮异响", ((android.widget.TextView) host.find("et_remark")).getText().toString());
    }
}
