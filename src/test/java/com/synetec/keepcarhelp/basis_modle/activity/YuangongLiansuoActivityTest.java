package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Chains, from the staff screen: the server's chains are listed, one opens in its detail; a new chain needs a name. */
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
        StubServer.store().records("chain").add(chain);
        host.click("lr_bisis");
        host.click("lr_basic_staff");
        host.click("tv_yuangongguanli_liansuo");
    }

    @Test
    public void listedChainOpensWithItsDetails() {
        assertEquals(YuangongLiansuoActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "城东店"));
        host.item("lv_list", 1);
        assertEquals(LiansuoDetailActivity.class, host.current().getClass());
        assertEquals("城东店", ((TextView) host.find("et_liansuo_name")).getText().toString());
        assertEquals("加盟", ((TextView) host.find("tv_liansuo_zhiying")).getText().toString());
    }

    @Test
    public void newChainWithoutNameIsRefused() {
        host.click("img_search");
        assertEquals(AddLiansuoActivity.class, host.current().getClass());
        host.click("title_sure");
        assertEquals("请补充完连锁名称信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.store().records("chain").size());
    }
}
