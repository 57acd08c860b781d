/*
 * Tests the printer list screen with Bluetooth off. On opening, it shows a prompt to turn
 * Bluetooth on, which each test dismisses with tv_cancel. The network test flips switch01 to the
 * network printer section and adds printers through addWifi. It then reopens the screen to show
 * that the list outlived the activity.
 */
package com.synetec.keepcarhelp.workbench_modle.prints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Printers (打印机设置): no Bluetooth printer here (Bluetooth is off); network printers are added and kept. */
@RunWith(RobolectricTestRunner.class)
public class PrintDeviceActivityTest {

    private AppHost host;

    @Before
    public void openPrinters() throws Exception {
        host = ShopLogin.logIn();
        host.open(PrintDeviceActivity.class, null);
    }

    /**
     * Opens the add dialog, fills in the given name and address with port 9100, and confirms with
     * tv_ok.
     */
    private void addWifi(String name, String ip) {
        host.click("tv_addWifi");
        host.type("et_name", name);
        host.type("et_ip", ip);
        host.type("et_port", "9100");
        host.click("tv_ok");
    }

    @Test
    public void bluetoothOffIsAskedAndNoPrinterIsConnected() {
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("蓝牙未开启，确定开启蓝牙进行配对吗？"));
        host.click("tv_cancel");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("暂无已配对打印机"));
    }

    @Test
    public void networkPrinterNeedsItsFieldsAndAnUnusedAddress() {
        host.click("tv_cancel");
        host.click("switch01");
        addWifi("", "192.0.2.7");
        assertEquals("打印机名字不能为空哦", ShadowToast.getTextOfLatestToast());
        // Closes the dialog left open by the refused entry, so the next addWifi starts from the
        // list.
        host.back();
        addWifi("前台", "192.0.2.7");
        addWifi("后台", "192.0.2.7");
        assertEquals("列表已经存在此ip地址了哦", ShadowToast.getTextOfLatestToast());
        // The two backs leave the refused duplicate's dialog and then the screen itself, before it
        // is opened anew.
        host.back();
        host.back();
        host.open(PrintDeviceActivity.class, null);
        ListView wifi = (ListView) host.find("lv_wifi");
        // Only 前台 is kept, because the empty-name entry and the duplicate-address entry were both
        // refused.
        assertEquals(1, wifi.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(wifi.getAdapter().getView(0, null, wifi)).contains("前台"));
    }
}
