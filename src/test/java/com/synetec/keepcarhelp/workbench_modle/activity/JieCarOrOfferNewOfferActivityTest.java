/*
 * Opens the quote screen directly for order 505 and plate 闽F99887, as the preview screen would,
 * and checks the order record in the stub store after each action. The helper order() scans
 * serrepair for id 505 and returns the last match, or null when there is none. One test edits the
 * project's hours and confirms the quote through the delivery-date picker into dispatching. One
 * cancels through the more menu, and one checks the edit dialog's arithmetic.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.AllocatingTaskActivity;
import com.synetec.keepcarhelp_full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The quote after 预检 (as the preview screen opens it): its lines and total, 报价 needs a delivery date, then 派工; or 取消服务. */
@RunWith(RobolectricTestRunner.class)
public class JieCarOrOfferNewOfferActivityTest {

    private static void openQuote(AppHost host) {
        Intent intent = new Intent();
        intent.putExtra("repairid", "505");
        intent.putExtra("myCarCode", "闽F99887");
        host.open(JieCarOrOfferNewOfferActivity.class, intent);
    }

    private static JSONObject order() {
        JSONObject order = null;
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if (r.getIntValue("id") == 505) {
                order = r;
            }
        }
        return order;
    }

    @Test
    public void confirmedQuoteGoesToDispatching() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        openQuote(host);
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("共1项，合计：120元"));
        host.click("空调清洗"); // the project's own row: its hours doubled
        // Hours of 2 double the line from 120 to 240, which is the amount later saved on the
        // order.
        host.type("et_chang01", "2");
        host.click("tv_ok");
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("共1项，合计：240元"));

        host.click("tv_jieCarOrClose");
        // This first confirm comes before any delivery date is picked, so it is refused.
        host.click("tv_okOffer");
        assertEquals("预计交车时间必填哦!", ShadowToast.getTextOfLatestToast());
        host.click("tv_selectCarTime");
        // The date picker is a popup held in the activity's field and is reached through its
        // content view; 确定 takes the date it shows.
        WorkbenchLogin.clickText(host, ((JieCarOrOfferNewOfferActivity) host.current()).dataPickerPopWindow.getContentView(), "确定");
        host.click("tv_okOffer");

        assertEquals(AllocatingTaskActivity.class, host.current().getClass());
        // Both checks read the store after the confirm, so they show that the server got the
        // edited total, not only the screen.
        assertEquals("11", order().getString("instate"));
        assertEquals("240", order().getString("amt"));
    }

    /** 更多 -> 取消服务 (a popup menu, then the reason dialog): the order leaves the 预检 list. */
    @Test
    public void cancelledServiceLeavesThePreviewList() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        // stateSkip 1 opens the list on its 预检 tab, where the plate of order 505 shows before the
        // cancel.
        Intent previews = new Intent().putExtra("stateSkip", 1);
        host.open(SubscribeActivity.class, previews);
        assertTrue(WorkbenchLogin.rowTexts(host, "xListView").contains("闽F99887"));
        openQuote(host);
        host.click("img_more");
        // The menu is the latest popup window; row 3 is 取消服务, clicked with position and id 3, and
        // settle lets the reason dialog open.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        host.settle();
        host.type("et", "客户不修了");
        host.click("tv_ok");

        // After the reason is sent, the order's state changes and the quote screen is no longer
        // current; reopening the list reloads it without the plate.
        assertEquals("-4", order().getString("state"));
        assertFalse(host.current() instanceof JieCarOrOfferNewOfferActivity);
        host.open(SubscribeActivity.class, previews);
        assertFalse(WorkbenchLogin.rowTexts(host, "xListView").contains("闽F99887"));
    }

    /** The project's edit dialog: a price typed with a leading zero loses it and the amount follows; a ratio's share stands on reopening. */
    @Test
    public void editDialogWorksFromThePriceAndTheAmount() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        openQuote(host);
        host.click("空调清洗");
        // Typing 05 in the price field leaves 5, and the amount field follows it at 5.
        host.type("et_chang02", "05");
        assertEquals("5", ((TextView) host.find("et_chang02")).getText().toString());
        assertEquals("5", ((TextView) host.find("et_chang03")).getText().toString());
        // The ratio is typed after the price, so its share is taken from the amount already at 5.
        host.type("et_chang05", "10");
        host.click("tv_ok");
        host.click("空调清洗");
        assertEquals("0.5", ((TextView) host.find("et_chang06")).getText().toString()); // 10% of 5, no 实付 typed
    }
}
