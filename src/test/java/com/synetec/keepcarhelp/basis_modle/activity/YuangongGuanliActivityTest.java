/*
 * Exercises staff management under Robolectric. Each test logs in and opens the staff list from
 * the basis page. It then adds, edits, resets or filters members, and checks both the screens and
 * the 'user' records in the stub store. fillNew fills the add form with one fixed member (李四,
 * account lisi) and taps save. So most tests create the same person and then open him at list
 * position 1, below the header. Roles and chains are seeded into the store before the screens that
 * list them are opened.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Staff: the list from the basis page, adding one with a role (and the form's checks), changing one, resetting a password. */
@RunWith(RobolectricTestRunner.class)
public class YuangongGuanliActivityTest {

    private AppHost host;

    @Before
    public void openStaff() throws Exception {
        host = ShopLogin.logIn();
        host.click("lr_bisis");
        host.click("lr_basic_staff");
    }

    /**
     * Fills every add-form field with fixed values, only the two passwords varying, and taps save;
     * the caller must already be on the add form, and a save that is accepted returns to the staff
     * list.
     */
    private void fillNew(String pw, String repw) {
        host.type("et_addyuangong_name", "李四");
        host.type("et_addyuangong_tel", "13900000001");
        host.type("et_addyuangong_zhanghao", "lisi");
        host.type("et_addyuangong_pw", pw);
        host.type("et_addyuangong_repw", repw);
        host.click("title_sure");
    }

    @Test
    public void addedStaffWithARoleIsStoredAndListed() {
        JSONObject role = new JSONObject();
        role.put("roleid", "11");
        role.put("rolename", "前台");
        // The role is stored before the add form opens, so the form's role list shows it at
        // position 0.
        StubServer.store().records("role").add(role);
        host.click("rl_add");
        assertEquals(AddYuangongActivity.class, host.current().getClass());
        assertTrue("保存 on the screen", ShopLogin.onScreen(host, "title_sure"));
        ListView roles = (ListView) host.find("lv_list");
        // Ticking the checkbox inside row 0's view selects 前台 for the new member.
        roles.getAdapter().getView(0, null, roles).findViewById(com.synetec.keepcarhelp_full.R.id.cb_yuangong_guanli).performClick();
        fillNew("abc123", "abc123");
        assertEquals(YuangongGuanliActivity.class, host.current().getClass());
        List<JSONObject> users = StubServer.store().records("user");
        assertEquals(1, users.size());
        assertEquals("lisi", users.get(0).getString("code"));
        // roledata is a JSON string; the picked role's id, 11, is read under key 2001.
        assertEquals("11", JSON.parseObject(users.get(0).getString("roledata")).getString("2001"));
        ListView list = (ListView) host.find("lv_list");
        assertEquals(3, list.getAdapter().getCount()); // header, the row, footer
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).contains("李四"));
    }

    @Test
    public void addFormRefusesEmptyNameAndUnequalPasswords() {
        host.click("rl_add");
        // With every field empty, the toast names the staff name.
        host.click("title_sure");
        assertEquals("请补充完员工姓名信息", ShadowToast.getTextOfLatestToast());
        // Same fields, but passwords differing in the last character: refused, and neither attempt
        // adds a user record.
        fillNew("abc123", "abc124");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.store().records("user").size());
    }

    @Test
    public void changedPhoneReachesTheServer() {
        host.click("rl_add");
        fillNew("abc123", "abc123");
        // Position 1 is the new member, below the list's header.
        host.item("lv_list", 1);
        assertEquals(YuangongXiangqingActivity.class, host.current().getClass());
        host.type("et_yuanggongxiangqing_tel", "13900000002");
        host.click("title_sure");
        assertEquals(YuangongGuanliActivity.class, host.current().getClass());
        // The edit lands on the same record the add created, so index 0 is checked.
        assertEquals("13900000002", StubServer.store().records("user").get(0).getString("mobile"));
    }

    /** 启用 ticked on the new member's form shows in the list and on the detail; unticked there, the list shows 停用. */
    @Test
    public void enabledMemberIsListedAsSuchUntilDisabled() {
        host.click("rl_add");
        // Ticks 启用 before the fields are filled, so the member is saved enabled.
        host.click("cb_addyuangong_qiyong");
        fillNew("abc123", "abc123");
        ListView list = (ListView) host.find("lv_list");
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).contains("启用"));
        host.item("lv_list", 1);
        assertTrue(((android.widget.CheckBox) host.find("cb_yuanggongxiangqing_qiyong")).isChecked());
        // Unticking it on the detail screen and saving must turn the list row's text to 停用.
        host.click("cb_yuanggongxiangqing_qiyong");
        host.click("title_sure");
        list = (ListView) host.find("lv_list");
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).contains("停用"));
    }

    /** Details that met no server leave 启用 and 允许登录 unknown: saving is refused, and the member stays as he was. */
    @Test
    public void savingDetailsThatNeverLoadedChangesNothing() throws Exception {
        host.click("rl_add");
        host.click("cb_addyuangong_qiyong");
        fillNew("abc123", "abc123");
        JSONObject member = StubServer.store().records("user").get(0);
        String before = member.toJSONString();
        // The stub server's address is in a system property; everything up to its last colon is
        // stripped, so a value ending in :8080 gives 8080, and the server restarts on the same
        // port.
        int port = Integer.parseInt(System.getProperty(StubServer.SETTING).replaceAll(".*:", ""));
        StubServer.stop();
        // With the server down, the detail screen opens without its data; the restarted store
        // comes from the seed file, so the member is added back to give the save a record it could
        // change.
        host.item("lv_list", 1);
        StubServer.start(port, "stubs/stubserver/seed.json");
        StubServer.store().records("user").add(member);
        host.click("title_sure");
        assertEquals("未获取到员工信息", ShadowToast.getTextOfLatestToast());
        // The record's full JSON text is compared, so any field written by the refused save would
        // show.
        assertEquals(before, StubServer.store().records("user").get(0).toJSONString());
    }

    @Test
    public void passwordResetChecksBothFieldsAndReachesTheServer() {
        host.click("rl_add");
        fillNew("abc123", "abc123");
        host.item("lv_list", 1);
        // The reset link on the detail screen opens its own password form.
        host.click("tv_yuangongxiangqing_forgetpw");
        assertEquals(ResetYuangongPwActivity.class, host.current().getClass());
        host.type("et_pass", "xyz789");
        host.type("et_confirm_pass", "xyz780");
        // The confirmation differs from the password in its last character, so the first submit is
        // refused.
        host.click("bn_submit");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        host.type("et_confirm_pass", "xyz789");
        host.click("bn_submit");
        // An accepted reset returns to the detail screen and stores the new password under pwd.
        assertEquals(YuangongXiangqingActivity.class, host.current().getClass());
        assertEquals("xyz789", StubServer.store().records("user").get(0).getString("pwd"));
    }

    /** A chain picked in the 连锁 row lists that chain's staff alone. */
    @Test
    public void pickedChainListsItsOwnStaff() {
        JSONObject chain = new JSONObject();
        chain.put("chainkeyid", "2002");
        chain.put("chainname", "东湖快修店");
        StubServer.store().records("chain").add(chain);
        // One member in chain 2002 and one in 2001; once 2002 is picked, only the first may be
        // listed.
        for (String[] member : new String[][] {{"钱多多", "2002", "13511113333"}, {"孙小美", "2001", "13511114444"}}) {
            JSONObject user = new JSONObject();
            user.put("username", member[0]);
            user.put("tarchainid", member[1]);
            user.put("mobile", member[2]);
            StubServer.store().records("user").add(user);
        }
        // The chain row opens a picker that lists the seeded chain by name; tapping it returns to
        // the staff list.
        host.click("ll_yuangong_liansuo");
        host.click("东湖快修店");
        assertEquals(YuangongGuanliActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "钱多多"));
        assertFalse(ShopLogin.listShows(host, "孙小美"));
    }

    /** A member added to another chain stays in it and opens there; the details' picker offers the shop's own chain and puts him back. */
    @Test
    public void memberStaysInTheChainTheFormNames() {
        JSONObject chain = new JSONObject();
        chain.put("chainkeyid", "2002");
        chain.put("chainname", "东湖快修店");
        StubServer.store().records("chain").add(chain);
        host.click("rl_add");
        // The form's own chain picker: the new member is saved with chainid 2002 rather than the
        // shop's chain.
        host.click("tv_addyuangong_liansuo");
        host.click("东湖快修店");
        fillNew("abc123", "abc123");
        assertEquals("2002", StubServer.store().records("user").get(0).getString("chainid"));
        // Opened by tapping his name in the list rather than by position.
        host.click("李四");
        assertEquals(YuangongXiangqingActivity.class, host.current().getClass());
        assertEquals("东湖快修店", ((android.widget.TextView) host.find("tv_yuanggongxiangqing_liansuo")).getText().toString());
        host.click("tv_yuanggongxiangqing_liansuo");
        // The detail's picker also offers 示例汽修店, whose choice saves chainid 2001 and shows in the
        // list.
        host.click("示例汽修店");
        host.click("title_sure");
        assertEquals("2001", StubServer.store().records("user").get(0).getString("chainid"));
        assertTrue(ShopLogin.listShows(host, "示例汽修店"));
    }
}
