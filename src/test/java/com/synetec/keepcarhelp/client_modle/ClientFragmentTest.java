/*
 * Tests the customers page and the screens around it against the server store seeded from
 * stubs/stubserver/seed.json. Most tests create data through the app's own forms, saving a
 * customer or a car, and then reopen the page through customersPage to read what it lists; others
 * add records straight to the store through twoCustomersWithACarEach before the page loads.
 * Results are checked three ways: the latest toast for rejected input, the store's records for
 * what was saved, and the visible texts of the front screen. One test stops and restarts the
 * server to cover a save made while it is down.
 */
package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.AddCarActivity;
import com.synetec.keepcarhelp.client_modle.activity.AddRemindActivity;
import com.synetec.keepcarhelp.client_modle.activity.CarDetailsActivity;
import com.synetec.keepcarhelp.client_modle.activity.RemindActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientLinksActivity;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** The customers page (ClientFragment): owners and cars listed (ClientListFragment, ClientCarListFragment), a new owner, a new car, its details and reminders. */
@RunWith(RobolectricTestRunner.class)
public class ClientFragmentTest {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = AppHost.logIn("stubs/stubserver/seed.json");
    }

    /**
     * Opens the customers screen again so its list is loaded after the records added so far, and
     * returns the texts visible at once.
     */
    private List<String> customersPage() {
        host.open(ClientUpdateActivity.class, null);
        return AppHost.visibleTexts(host.frontRoot());
    }

    @Test
    public void newCustomerNeedsANameThenShowsInTheList() {
        host.open(UpdateClientActivity.class, null);
        // An empty form on its first type is refused with the company-name toast; tbtn_type
        // switches to the person form, which is refused with the customer-name toast until a name
        // is typed.
        host.click("tv_sure");
        assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
        host.click("tbtn_type");
        host.click("tv_sure");
        assertEquals("客户名称不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_personal_name", "王五");
        host.type("et_personal_phone", "13700000000");
        host.click("tv_sure");
        List<JSONObject> stored = StubServer.store().records("sercustomer");
        // The new customer is read as the last record, after those of the seed.
        assertEquals("王五", stored.get(stored.size() - 1).getString("name"));
        assertTrue(customersPage().contains("王五"));
    }

    /** A save that met no server (the connection lost) can be tapped again once it is back. */
    @Test
    public void customerIsSavedOnceTheConnectionIsBack() throws Exception {
        host.open(UpdateClientActivity.class, null);
        host.click("tbtn_type");
        host.type("et_personal_name", "王五");
        host.type("et_personal_phone", "13700000000");
        // Takes the port from the StubServer.SETTING system property by dropping everything up to
        // the last colon, so a value ending in ":8080" gives 8080 and the server comes back on the
        // address the app already uses.
        int port = Integer.parseInt(System.getProperty(StubServer.SETTING).replaceAll(".*:", ""));
        StubServer.stop();
        // This tap meets no server; the second tap below, after the restart with the same seed, is
        // the one expected to store the customer.
        host.click("tv_sure");
        StubServer.start(port, "stubs/stubserver/seed.json");
        host.click("tv_sure");
        List<JSONObject> stored = StubServer.store().records("sercustomer");
        assertEquals("王五", stored.get(stored.size() - 1).getString("name"));
    }

    /** A customer stored without a type (未分类) is listed as a person. */
    @Test
    public void customerWithoutATypeIsListed() {
        host.open(UpdateClientActivity.class, null);
        host.click("tbtn_type");
        host.type("et_personal_name", "王五");
        host.type("et_personal_phone", "13700000000");
        host.click("tv_sure");
        List<JSONObject> stored = StubServer.store().records("sercustomer");
        // Removes appcustype from the stored record after saving, so the next load of the page
        // meets a customer with no type.
        stored.get(stored.size() - 1).remove("appcustype");
        assertTrue(customersPage().contains("王五"));
    }

    /** A company customer keeps its contact person, whose other contacts (其他联系人) then open and take one. */
    @Test
    public void companyCustomerKeepsItsContactPersonAndTakesOthers() {
        host.open(UpdateClientActivity.class, null);
        host.type("et_company_name", "宏达物流");
        host.type("et_company_phone", "025-88886666");
        host.type("et_company_staff_name", "王经理");
        host.type("et_company_staff_phone", "13912345678");
        host.click("tv_sure");
        // The row line joins the contact person's name, "(先生)" and the phone, with two spaces
        // before the phone.
        assertTrue(customersPage().contains("王经理(先生)  13912345678"));
        ShopLogin.tapRow(host, "宏达物流");
        host.click("lr_clientDatum");
        host.click("其他联系人");
        assertEquals(UpdateClientLinksActivity.class, host.current().getClass());
        host.click("img_add");
        host.type("et_name", "李会计");
        host.type("et_phone", "13311112222");
        host.click("tv_ok");
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains("李会计"));
        host.back();
        // Back on the form, the other contacts count one person, and the main contact's phone is
        // still in its own field.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("共1人"));
        assertEquals("13912345678", ShopLogin.text(host, "et_company_staff_phone"));
    }

    /** Each car added for a customer (picked on the add-car screen) counts on the customer's row. */
    @Test
    public void carCountFollowsTheCarsAdded() {
        host.open(UpdateClientActivity.class, null);
        host.click("tbtn_type");
        host.type("et_personal_name", "王五");
        host.type("et_personal_phone", "13700000000");
        host.click("tv_sure");
        // A new customer's row starts at zero cars.
        assertTrue(customersPage().contains("0辆车"));
        // Each plate goes through the add-car form with the same model and the same picked
        // customer; two saves must make the row read two cars.
        for (String plate : new String[]{"京A12345", "京A54321"}) {
            Intent intent = new Intent();
            intent.putExtra("myCarCode", plate);
            intent.putExtra(AddCarActivity.CAR_TYPE, "大众 朗逸");
            host.open(AddCarActivity.class, intent);
            host.click("tv_select_client");
            ShopLogin.tapRow(host, "王五");
            host.click("btn_save");
        }
        assertTrue(customersPage().contains("2辆车"));
    }

    /** The keyboard's search key on the list's field lists only the customers, then the cars, that hold the text. */
    @Test
    public void searchKeyListsOnlyWhatHoldsTheText() {
        twoCustomersWithACarEach();
        host.type("et", "李");
        // Sends the keyboard's search key on field et after the text has been typed into it.
        host.key("et");
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.contains("李雷"));
        assertFalse(shown.contains("张三"));
        // The second search runs on the car page after switching tabs, on a field with the same
        // id.
        host.click("tv_carNums");
        host.type("et", "沪C");
        host.key("et");
        shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.contains("沪C12345"));
        assertFalse(shown.contains("京B66666"));
    }

    /**
     * Adds two customers of type 1 and one car each, tied by customerid and custname (car 50 to
     * customer 5, car 51 to customer 6), then loads the page so both are listed.
     */
    private void twoCustomersWithACarEach() {
        StubServer.store().records("sercustomer").add(JSON.parseObject("{id:5,rentid:1001,name:'张三',appcustype:'1'}"));
        StubServer.store().records("sercustomer").add(JSON.parseObject("{id:6,rentid:1001,name:'李雷',appcustype:'1'}"));
        StubServer.store().records("serverrecord").add(JSON.parseObject("{id:50,rentid:1001,platenumber:'京B66666',customerid:5,custname:'张三'}"));
        StubServer.store().records("serverrecord").add(JSON.parseObject("{id:51,rentid:1001,platenumber:'沪C12345',customerid:6,custname:'李雷'}"));
        customersPage();
    }

    /** A customer row's 车辆 button shows that customer's cars alone on the 车辆 page. */
    @Test
    public void rowCarButtonListsThatCustomersCars() {
        twoCustomersWithACarEach();
        host.click("tv_carNums"); // the car page's first load done, so it can't answer after the search
        host.click("tv_client");
        android.widget.ListView rows = (android.widget.ListView) host.find("xlv");
        // Finds the customer's row index by building each row's view from the adapter in turn,
        // since the test does not fix the list's order.
        int row = 0;
        while (!AppHost.visibleTexts(rows.getAdapter().getView(row, null, rows)).contains("张三")) {
            row++;
        }
        // Clicks the tv_car view inside that row rather than the row itself.
        host.item("xlv", row, "tv_car");
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.toString(), shown.contains("京B66666"));
        assertFalse(shown.contains("沪C12345"));
    }

    /** The app's own 移车二维码 (its cNum last) scanned on the owner list searches by the car's plate: the car's owner is found. */
    @Test
    public void scannedCarQrCodeFindsTheCarsOwner() {
        twoCustomersWithACarEach();
        host.click("img_scan");
        // Builds the text from the app's QR_CODE format, with 3001 and the plate as its two
        // arguments, and types it into the recognizer's field instead of scanning a picture.
        host.type("et_recog_qr", String.format(com.synetec.keepcarhelp.Constant.QR_CODE, 3001, "京B66666"));
        host.click("确定");
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.contains("京B66666"));
        assertTrue(shown.toString(), shown.contains("张三"));
        assertFalse(shown.contains("李雷"));
    }

    /** A 移车二维码 whose code (c) ends the link is looked up as a plate, and the list then holds that plate's owner alone. */
    @Test
    public void scannedCodeLastInTheLinkFindsTheCarsOwner() {
        twoCustomersWithACarEach();
        // Maps code MC7 to the plate; the typed link carries only the code in its c parameter, so
        // the owner can be reached only through this mapping.
        StubServer.store().records("serplatenumber").add(JSON.parseObject("{code:'MC7',platenumber:'京B66666'}"));
        host.click("img_scan");
        host.type("et_recog_qr", "http://qr.example?a=mc&c=MC7");
        host.click("确定");
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.toString(), shown.contains("张三"));
        assertFalse(shown.contains("李雷"));
    }

    @Test
    public void newCarIsListedAndItsDetailsKeepReminders() {
        Intent intent = new Intent();
        intent.putExtra("myCarCode", "京A12345");
        intent.putExtra(AddCarActivity.CAR_TYPE, "大众 朗逸");
        host.open(AddCarActivity.class, intent);
        // The form has no customer yet, so save is refused with the customer-name toast; a name
        // and phone typed on the same form then let it save.
        host.click("btn_save");
        assertEquals("客户名称不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_personal_name", "赵六");
        host.type("et_personal_phone", "13600000000");
        host.click("btn_save");
        // The car is read as the first serverrecord, since this seed starts without cars.
        assertEquals("京A12345", StubServer.store().records("serverrecord").get(0).getString("platenumber"));

        customersPage();
        host.click("tv_carNums");
        ShopLogin.tapRow(host, "京A12345");
        assertEquals(CarDetailsActivity.class, host.current().getClass());
        host.click("ll_remind");
        assertEquals(AddRemindActivity.class, host.current().getClass());
        // The reminder is refused until a date has been picked.
        host.click("tv_save");
        assertEquals("请先选择提醒日期", ShadowToast.getTextOfLatestToast());
        // Opens the date picker; the next two lines set a date (DatePickerDialog months count from
        // 0) and press its positive button, and the settle lets the chosen date reach the form.
        host.click("tv_remind_date");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2027, 0, 15);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        host.type("et_remind_mark", "换机油");
        host.click("tv_save");
        assertEquals(CarDetailsActivity.class, host.current().getClass());
        // The saved reminder's note must appear in the reminder list opened from the car details.
        host.click("rl_reminder_message");
        assertEquals(RemindActivity.class, host.current().getClass());
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains("换机油"));
    }
}
