/*
 * Checks the single-printer settings screen's save path. The screen opens with an empty
 * PrinterBean under PRINT_DATA_KEY, and tv_save is pressed three times. The first two saves must
 * be refused with a toast naming the first empty field, IP before port. The third must set
 * RESULT_OK and hand the same key back with the typed address and port.
 */
package com.synetec.keepcarhelp.workbench_modle.prints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Printer settings (打印机设置): both fields are required, and the printer comes back with them. */
@RunWith(RobolectricTestRunner.class)
public class PrintsSettingActivityTest {

    @Test
    public void addressAndPortAreRequiredThenReturned() throws Exception {
        AppHost host = ShopLogin.logIn();
        Intent intent = new Intent();
        intent.putExtra("PRINT_DATA_KEY", new PrinterBean());
        Activity screen = host.open(PrintsSettingActivity.class, intent);
        host.click("tv_save");
        assertEquals("IP地址不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_ip", "192.168.1.50");
        host.click("tv_save");
        assertEquals("端口号不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_port", "9100");
        host.click("tv_save");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The shadow keeps the result that was set, so it can be read without a calling activity.
        PrinterBean printer = (PrinterBean) shadowOf(screen).getResultIntent().getSerializableExtra("PRINT_DATA_KEY");
        assertEquals("192.168.1.50", printer.ip);
        assertEquals("9100", printer.port);
    }
}
