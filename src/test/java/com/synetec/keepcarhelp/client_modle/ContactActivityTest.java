/*
 * Tests importing owners from the phone's address book through ContactActivity. The first test
 * adds two contacts, opens the screen for a customer import, checks that importing with nothing
 * ticked is refused, ticks the first row and imports it, then follows the new customer through the
 * customers page into its other-contacts screen. The second test swaps in a contacts provider
 * whose query throws SecurityException and expects the host to report that the app ended with that
 * exception as the cause.
 */
package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.ContactActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientLinksActivity;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Owners imported from the phone's contacts (通讯录导入): one picked, stored as a customer, listed; a phone that refuses them. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void pickedContactBecomesACustomer() throws Exception {
        // Each test logs in itself, as the class has no @Before method.
        AppHost host = AppHost.logIn("stubs/stubserver/seed.json");
        // The phone's address book.
        host.contact("钱七", "139 0000 1111");
        // The first contact's phone has spaces; the stored tel below has none, so the import is
        // expected to strip them.
        host.contact("孙八", "13900002222");

        // The extra's value repeats its key, "isCustomer".
        host.open(ContactActivity.class, new Intent().putExtra("isCustomer", "isCustomer"));
        // The screen reads the address book on a thread of its own.
        ListView list = (ListView) host.current().findViewById(
                host.current().getResources().getIdentifier("lv_list", "id", "com.synetec.keepcarhelp_full"));
        // This tap comes before any pick and is refused; the count check after it also shows that
        // both contacts have reached the list by then.
        host.click("tv_import");
        assertEquals("还未选择联系人", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        // Ticks the first row's checkbox, found by its resource id in the
        // com.synetec.keepcarhelp_full package, the same package used to find lv_list.
        CheckBox pick = (CheckBox) list.getChildAt(0).findViewById(
                list.getResources().getIdentifier("cb_check", "id", "com.synetec.keepcarhelp_full"));
        pick.performClick();
        host.click("tv_import");
        List<JSONObject> customers = StubServer.store().records("sercustomer");
        // Only the ticked contact is stored, and its tel is the spaced number with the spaces
        // removed.
        assertEquals(1, customers.size());
        assertEquals("13900001111", customers.get(0).getString("tel"));
        host.open(ClientUpdateActivity.class, null);
        // The customer's name is read from the stored record, because the test does not set what
        // name the import gives.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains(customers.get(0).getString("name")));
        // its other contacts (其他联系人) open: the imported customer has a main contact
        ShopLogin.tapRow(host, customers.get(0).getString("name"));
        host.click("lr_clientDatum");
        // the list's footer (其他联系人), below the person's fields
        ListView form = (ListView) host.find("lv");
        // Builds the view of the adapter's last row, the footer, and clicks ll_add inside it; the
        // settle lets the next screen open.
        form.getAdapter().getView(form.getAdapter().getCount() - 1, null, form).findViewById(
                form.getResources().getIdentifier("ll_add", "id", "com.synetec.keepcarhelp_full")).performClick();
        host.settle();
        assertEquals(UpdateClientLinksActivity.class, host.current().getClass());
        host.click("img_add");
        host.type("et_name", "钱小七");
        host.type("et_phone", "13900003333");
        host.click("tv_ok");
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains("钱小七"));
    }

    /** The contacts permission withdrawn in the phone's settings: the screen's own thread meets the refusal, and the app ends, as on a phone. */
    @Test
    public void anAddressBookThePhoneRefusesEndsTheApp() throws Exception {
        AppHost host = AppHost.logIn("stubs/stubserver/seed.json");
        // Registering on the ContactsContract authority sends every contacts query made through
        // the resolver to this provider.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Only query matters to the screen; the other overrides return null or 0 to
                // satisfy the abstract class.
                throw new SecurityException("Permission Denial: reading contacts requires android.permission.READ_CONTACTS");
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The open and the loop sit inside assertThrows because the failure can surface on any
        // settle while the background read runs; 50 rounds of 100 ms give it about five seconds.
        AssertionError ended = assertThrows(AssertionError.class, () -> {
            host.open(ContactActivity.class, new Intent().putExtra("isCustomer", "isCustomer"));
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                host.settle();
            }
        });
        // Both the message prefix and the cause type must match; the message is also the
        // assertion's text, so a mismatch shows what ended the app.
        assertTrue(ended.getMessage(), ended.getMessage().startsWith("the app has ended") && ended.getCause() instanceof SecurityException);
    }
}
