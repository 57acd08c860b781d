/*
 * Tests the chain screens reached from the staff list. Each test logs in, seeds one chain 城东店 (id
 * 2101) with a full address, and opens YuangongLiansuoActivity. From there a chain is opened in
 * LiansuoDetailActivity, or a new one is added through AddLiansuoActivity. The pick helpers drive
 * the address pickers, which appear as popup windows holding a list: a tap on the field, then a
 * row chosen from the latest popup. Results are checked on screen and in the stub store's 'chain'
 * records, which also hold the shop's own chain.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Chains, from the staff screen: the server's chains are listed, one opens in its detail; a new chain needs a name, then is listed at once, shows with its name and place, and is changed there. */
@RunWith(RobolectricTestRunner.class)
public class YuangongLiansuoActivityTest {

    private AppHost host;

    @Before
    public void openChains() throws Exception {
        host = ShopLogin.logIn();
        JSONObject chain = new JSONObject();
        chain.put("chainkeyid", 2101);
        chain.put("chainname", "城东店");
        chain.put("chaintel", "02588888888");
        chain.put("chaintypeid", "1");
        chain.put("flag", "1");
        chain.put("contactman", "周九");
        chain.put("contactmanmobile", "13600000000");
        // Address parts are stored as code and name joined by '-', and the detail shows only the
        // name part, as the 玄武区 check below confirms.
        chain.put("provideid", "320000-江苏省");
        chain.put("cityid", "320100-南京市");
        chain.put("areaid", "320102-玄武区");
        StubServer.store().records("chain").add(chain);
        host.click("lr_bisis");
        host.click("lr_basic_staff");
        host.click("tv_yuangongguanli_liansuo");
    }

    @Test
    public void listedChainOpensWithItsDetails() {
        assertEquals(YuangongLiansuoActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "城东店"));
        host.click("城东店");
        assertEquals(LiansuoDetailActivity.class, host.current().getClass());
        assertEquals("城东店", ((TextView) host.find("et_liansuo_name")).getText().toString());
        // The seeded chaintypeid "1" must show as 加盟 on the detail.
        assertEquals("加盟", ((TextView) host.find("tv_liansuo_zhiying")).getText().toString());
    }

    /**
     * Picks the first row of whichever list the tapped field pops up.
     */
    private void pick(String view) {
        pick(view, 0);
    }

    /**
     * Taps the field, then reads the content view of the latest popup window recorded by the
     * application's shadow, whose first child is the choice list.
     */
    private void pick(String view, int position) {
        host.click(view);
        ListView choices = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // The row is clicked with a null view and an id equal to its position, and settle runs so
        // the pick takes effect before the next step.
        choices.performItemClick(null, position, position);
        host.settle();
    }

    /** Another province clears the chain's city and district, which lie in the old one. */
    @Test
    public void anotherProvinceClearsTheChainsCityAndDistrict() {
        host.click("城东店");
        assertEquals("玄武区", ((TextView) host.find("tv_liansuo_adresss_qu")).getText().toString());
        // Row 2 of the province list is 广东省, not the seeded 江苏省, so the city and district text
        // must be emptied.
        pick("tv_liansuo_adress_sheng", 2);
        assertEquals("广东省", ((TextView) host.find("tv_liansuo_adress_sheng")).getText().toString());
        assertEquals("", ((TextView) host.find("tv_liansuo_adresss_shi")).getText().toString());
        assertEquals("", ((TextView) host.find("tv_liansuo_adresss_qu")).getText().toString());
    }

    /** Another province drops the city and district picked under the first one: they are asked for again. */
    @Test
    public void anotherProvinceAsksForItsCityAgain() {
        host.click("img_search");
        host.type("et_liansuo_name", "城北店");
        host.type("et_liansuo_contactman", "吴十");
        host.type("et_liansuo_adresss_detail", "北京东路1号");
        // Province, city and district are each set from their first row, in that order; then a
        // different province, row 1, is picked.
        pick("tv_liansuo_adress_sheng");
        pick("tv_liansuo_adresss_shi");
        pick("tv_liansuo_adresss_qu");
        pick("tv_liansuo_adress_sheng", 1);
        assertEquals("", ((TextView) host.find("tv_liansuo_adresss_shi")).getText().toString());
        host.click("title_sure");
        assertEquals("请补充完连锁城市信息", ShadowToast.getTextOfLatestToast());
        // The save is refused for the missing city, so the store still holds only the shop's own
        // chain and 城东店.
        assertEquals(2, StubServer.store().records("chain").size());
    }

    @Test
    public void newChainNeedsANameThenShowsWithItsPlace() {
        android.widget.ImageView icon = (android.widget.ImageView) host.find("img_search");
        // The add icon must have an image and a laid-out height, not merely exist.
        assertTrue("the add icon shows", icon.getDrawable() != null && icon.getHeight() > 0);
        host.click("img_search");
        assertEquals(AddLiansuoActivity.class, host.current().getClass());
        host.click("title_sure");
        assertEquals("请补充完连锁名称信息", ShadowToast.getTextOfLatestToast());
        host.type("et_liansuo_name", "城北店");
        host.type("et_liansuo_contactman", "吴十");
        host.type("et_liansuo_contactmanmobile", "13600000001");
        host.type("et_liansuo_adresss_detail", "北京东路1号");
        pick("tv_liansuo_adress_sheng");
        pick("tv_liansuo_adresss_shi");
        pick("tv_liansuo_adresss_qu");
        host.click("title_sure");
        assertEquals(3, StubServer.store().records("chain").size()); // the shop's own, 城东店, 城北店
        assertEquals(YuangongLiansuoActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "城北店"));
        ListView list = (ListView) host.find("lv_list");
        // The new chain is the last row before the list's final entry, so count minus 2 opens it.
        host.item("lv_list", list.getAdapter().getCount() - 2);
        assertEquals(LiansuoDetailActivity.class, host.current().getClass());
        assertEquals("城北店", ((TextView) host.find("et_liansuo_name")).getText().toString());
        // The first row of each picker gave the district 朝阳区, and the detail shows only its name
        // part.
        assertEquals("朝阳区", ((TextView) host.find("tv_liansuo_adresss_qu")).getText().toString());
        host.type("et_liansuo_contactman", "郑一");
        host.click("title_sure");
        // Index 2 is the new chain, after the shop's own and 城东店; changing the contact must keep
        // the areaid picked earlier.
        JSONObject changed = StubServer.store().records("chain").get(2);
        assertEquals("郑一", changed.getString("contactman"));
        assertEquals("110105-朝阳区", changed.getString("areaid"));
        assertTrue(ShopLogin.listShows(host, "郑一"));
    }
}
