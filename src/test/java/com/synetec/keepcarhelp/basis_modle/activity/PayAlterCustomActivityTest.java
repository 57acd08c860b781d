/*
 * Opens the customer form in add mode (isaddoralter 1) and walks the new-customer path. That path
 * covers the empty-name toast, adding and picking a type on CustomTypeAreaActivity, and storing
 * the customer, and then the same type is chosen on the supplier form. The second test opens the
 * form in mode 4 with a parts id and picks an existing customer as the archive through the search.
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A new customer: the form's checks, a customer type added and picked in CustomTypeAreaActivity, the customer stored; the type offered on the supplier form. */
@RunWith(RobolectricTestRunner.class)
public class PayAlterCustomActivityTest {

    private AppHost host;

    @Before
    public void openNewCustomer() throws Exception {
        host = ShopLogin.logIn();
        Intent intent = new Intent();
        intent.putExtra("isaddoralter", 1);
        host.open(PayAlterCustomActivity.class, intent);
    }

    @Test
    public void customerWithAPickedTypeIsStored() {
        // The save button is clicked by its visible text, not a view id. With nothing typed, the
        // name check fires first.
        host.click("保存");
        assertEquals("客户名不能为空", ShadowToast.getTextOfLatestToast());
        host.click("tv_custom_type");
        assertEquals(CustomTypeAreaActivity.class, host.current().getClass());
        host.click("新增");
        host.type("et_name", "维修厂");
        host.click("tv_ok");
        host.click("维修厂"); // after the seed's two types
        assertEquals(PayAlterCustomActivity.class, host.current().getClass());
        assertEquals("维修厂", ((TextView) host.find("tv_custom_type")).getText().toString());
        host.type("et_customname", "吴十");
        host.type("et_company_tel", "02566666666");
        host.click("保存");
        assertEquals("吴十", StubServer.store().records("customer").get(0).getString("name"));
        // The stored customer carries its type by name, not by an id.
        assertEquals("维修厂", StubServer.store().records("customer").get(0).getString("customertype"));
        // The supplier form is opened directly. Finding 维修厂 among its types shows that a type
        // added from the customer form is offered there too.
        host.open(AddSupplyActivity.class, null);
        host.click("tv_supply_type");
        host.click("维修厂");
        assertEquals("维修厂", ((TextView) host.find("tv_supply_type")).getText().toString());
    }

    @Test
    public void signingPicksAnExistingArchiveFromTheCustomers() {
        JSONObject customer = new JSONObject();
        customer.put("id", 5);
        customer.put("name", "吴十");
        StubServer.store().records("customer").add(customer);
        Intent intent = new Intent();
        intent.putExtra("isaddoralter", 4);
        // Mode 4 with customerxpartsid 12 opens the signing path. Choosing rb_no_build_files makes
        // tv_show_file lead to the customer search.
        intent.putExtra("customerxpartsid", "12");
        host.open(PayAlterCustomActivity.class, intent);
        host.click("rb_no_build_files");
        host.click("tv_show_file");
        // Typing one character of the name is enough for the seeded customer to be offered.
        host.type("et_custom", "吴");
        host.click("吴十");
        assertEquals("吴十", ((TextView) host.find("tv_show_file")).getText().toString());
    }
}
