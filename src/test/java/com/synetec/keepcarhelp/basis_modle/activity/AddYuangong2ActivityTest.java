/*
 * Tests for staff roles in other chains, run under Robolectric against StubServer's record store.
 * Setup logs in through ShopLogin and seeds one extra chain plus one role in each of two chains.
 * It then walks from the basis page to the staff list's add form. Each test drives the screens
 * with AppHost clicks and typing, then checks either the rows a list draws or the records the app
 * wrote back. Roles in other chains travel as a JSON object keyed by chain id, with the role id as
 * the value.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Staff roles in other chains: the chain picker of the new-staff form, and the other chains' roles of a new and of a stored staff member. */
@RunWith(RobolectricTestRunner.class)
public class AddYuangong2ActivityTest {

    /**
     * Replaced by a fresh login before each test; the helpers read the screen in front through it.
     */
    private AppHost host;

    /**
     * Builds one record from alternating key and value strings and appends it to the named
     * collection; with an odd count, fields[i + 1] runs past the end. For example, ("chain",
     * "chainkeyid", "2002") adds {chainkeyid:"2002"}.
     */
    private static void row(String collection, String... fields) {
        JSONObject r = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            r.put(fields[i], fields[i + 1]);
        }
        StubServer.store().records(collection).add(r);
    }

    /**
     * Builds the row's view straight from the adapter and clicks its cb_check, so the row need not
     * be drawn on screen; positions are the adapter's own, header rows included.
     */
    private void tick(int position) {
        ListView list = (ListView) host.find("lv_list");
        list.getAdapter().getView(position, null, list).findViewById(R.id.cb_check).performClick();
    }

    @Before
    public void openNewStaff() throws Exception {
        host = ShopLogin.logIn();
        // Chain 2002 is the other chain. Role 11 belongs to chain 2001 and role 21 to 2002, so the
        // role a list shows tells which chain is current; the form opens on 2001, as
        // pickedChainListsItsRoles shows.
        row("chain", "chainkeyid", "2002", "chainname", "二号分店", "chaintypeid", "1");
        row("role", "roleid", "11", "rolename", "前台", "chainid", "2001", "tarchainid", "2001");
        row("role", "roleid", "21", "rolename", "店员", "chainid", "2002", "tarchainid", "2002");
        // The order matters: basis page, then staff list, then its add button, which leaves the
        // new-staff form in front.
        host.click("lr_bisis");
        host.click("lr_basic_staff");
        host.click("rl_add");
    }

    /** A search that matches no chain empties the chain list. */
    @Test
    public void chainSearchWithNoMatchListsNoChain() {
        // Opens the chain search, which lists the seeded chain before any keyword is given.
        host.click("tv_addyuangong_liansuo");
        assertTrue(ShopLogin.listShows(host, "二号分店"));
        host.type("et_keywords", "城南");
        // The key event on et_keywords runs the search; the list is read only after it.
        host.key("et_keywords");
        assertFalse(ShopLogin.listShows(host, "二号分店"));
    }

    @Test
    public void pickedChainListsItsRoles() {
        assertTrue(ShopLogin.listShows(host, "前台"));
        assertFalse(ShopLogin.listShows(host, "店员"));
        host.click("tv_addyuangong_liansuo");
        // Lets the opening screen finish before its class is checked.
        host.settle();
        assertEquals(LiansuoSearchActivity.class, host.current().getClass());
        // Picking the chain by its text returns to the form, which now lists 2002's role and no
        // longer 2001's.
        host.click("二号分店");
        assertEquals(AddYuangongActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("二号分店"));
        assertTrue(ShopLogin.listShows(host, "店员"));
        assertFalse(ShopLogin.listShows(host, "前台"));
    }

    @Test
    public void otherChainRoleGoesWithTheNewStaff() {
        host.click("ll_yuangong_other");
        assertEquals(AddYuangong2Activity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "二号分店"));
        // Row 1 is chain 2002's role 21. The first title_sure closes the picker; the second, after
        // the form is filled, saves the staff member.
        tick(1);
        host.click("title_sure");
        host.type("et_addyuangong_name", "李四");
        host.type("et_addyuangong_tel", "13900000001");
        host.type("et_addyuangong_zhanghao", "lisi");
        host.type("et_addyuangong_pw", "abc123");
        host.type("et_addyuangong_repw", "abc123");
        host.click("title_sure");
        // roledata is a JSON string inside the user record, so it is parsed again; for this pick
        // it maps "2002" to "21".
        JSONObject roles = JSON.parseObject(StubServer.store().records("user").get(0).getString("roledata"));
        assertEquals("21", roles.getString("2002"));
    }

    @Test
    public void storedStaffsOtherChainRoleIsSavedAndShownAgain() {
        // The user is written straight to the store, so the staff list must be opened anew to load
        // it. back leaves the form and open starts the list.
        row("user", "id", "700", "username", "王五", "code", "wangwu", "mobile", "13900000003", "isloginauth", "1", "state", "1", "chainid", "2001");
        host.back();
        host.open(YuangongGuanliActivity.class, null);
        host.item("lv_list", 1);
        host.click("ll_yuangong_other");
        assertEquals(YuangongXiangqing2Activity.class, host.current().getClass());
        tick(1);
        host.click("title_sure");
        // A stored member's other-chain roles go to a separate otherchainrole record that names
        // the user in taruserid.
        JSONObject saved = StubServer.store().records("otherchainrole").get(0);
        assertEquals("700", saved.getString("taruserid"));
        assertEquals("21", JSON.parseObject(saved.getString("roledata")).getString("2002"));
        // Reopening the picker must show row 1 ticked, so the saved role is read back.
        host.click("ll_yuangong_other");
        ListView list = (ListView) host.find("lv_list");
        assertTrue(((android.widget.CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.cb_check)).isChecked());
    }
}
