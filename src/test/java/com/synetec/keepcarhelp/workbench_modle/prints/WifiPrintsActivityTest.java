/*
 * Prints part labels to a local ServerSocket acting as the network printer, then checks the bytes
 * it receives. printToANewPrinter seeds part 832 (code GL-33) in StubServer's product records and
 * can also save a print template under the logged-in user's key. It then opens the part's details,
 * adds a network printer at the loopback address and the given port through 条码打印, and presses 打印.
 * labelSentTo accepts one connection and reads it to end of stream as GBK. The out-of-range test
 * has no listener and instead polls for the failure toast.
 */
package com.synetec.keepcarhelp.workbench_modle.prints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.common.SharedPreferencesHelper;
import com.synetec.keepcarhelp.modle.PrintStyleModle;
import com.synetec.keepcarhelp.workbench_modle.activity.PartsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import stubserver.StubServer;

/** 条码打印 in a shop with no printer yet: a network printer added from the label screen gets the part's label. */
@RunWith(RobolectricTestRunner.class)
public class WifiPrintsActivityTest {

    @Test
    public void labelReachesAPrinterAddedFromTheLabelScreen() throws Exception {
        // Port 0 lets the system pick a free port, which becomes the typed printer port. The 10 s
        // timeout makes accept fail instead of hanging if no label is sent.
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            printer.setSoTimeout(10000);
            printToANewPrinter(String.valueOf(printer.getLocalPort()));
            String label = labelSentTo(printer);
            // The label itself is the assert message, so a failure shows what arrived. The part
            // code must appear in double quotes.
            assertTrue(label, label.contains("\"GL-33\""));
            assertTrue(label.contains("PRINT 1,1"));
        }
    }

    /** A saved template (打印样式) with a QR code whose text options come first, then a text: the code is printed. */
    @Test
    public void labelFollowsTheSavedTemplate() throws Exception {
        // In this template, BarCode1's TextOptions come before its ClientRectangle. The expected
        // QRCODE position 200,224 is that rectangle's left and top, 2.5 and 2.8, each times 80.
        String template = "<Report>\n<Pages>\n<Columns>1</Columns>\n<PageWidth>8</PageWidth>\n<PageHeight>6</PageHeight>\n"
                + "<DataBand1>\n<ClientRectangle>0,0,8,6</ClientRectangle>\n<Components>\n"
                + "<BarCode1>\n<TextOptions>Angle=0</TextOptions>\n<ClientRectangle>2.5,2.8,3,3</ClientRectangle>\n<Name>BarCode1</Name>\n</BarCode1>\n"
                + "<Text1>\n<ClientRectangle>0.4,0.4,7.2,0.8</ClientRectangle>\n<Name>Text1</Name>\n<Text>配件</Text>\n</Text1>\n"
                + "</Components>\n</DataBand1>\n</Pages>\n</Report>\n";
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            printer.setSoTimeout(10000);
            printToANewPrinter(String.valueOf(printer.getLocalPort()), template, "机油滤清器");
            String label = labelSentTo(printer);
            assertTrue(label, label.contains("QRCODE 200,224,"));
            assertTrue(label.contains("PRINT 1,1"));
        }
    }

    /** A part named with a dollar sign, on the built-in label: the name is printed as written. */
    @Test
    public void labelPrintsANameHoldingADollarSignAsWritten() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            printer.setSoTimeout(10000);
            printToANewPrinter(String.valueOf(printer.getLocalPort()), null, "机油滤清器$1号");
            String label = labelSentTo(printer);
            // The name must arrive inside quotes exactly as stored, with the $1 unchanged.
            assertTrue(label, label.contains("\"机油滤清器$1号\""));
        }
    }

    /** A port typed one digit too long (the dialog checks only for empty): the user is told, as for a printer that doesn't answer. */
    @Test
    public void printToAPortOutOfRangeSaysThePrinterCantBeReached() throws Exception {
        // 93180 is above 65535, the largest TCP port, so no connection can be made to it.
        AppHost host = printToANewPrinter("93180");
        String message = "连接不到打印机，请检查地址或者端口是否正确";
        // Polls up to 50 times, 100 ms apart (about 5 s), running queued work with settle() each
        // round, because the toast does not appear at once.
        for (int i = 0; i < 50 && !message.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            host.settle();
        }
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static String labelSentTo(ServerSocket printer) throws Exception {
        ByteArrayOutputStream label = new ByteArrayOutputStream();
        try (Socket sent = printer.accept(); InputStream in = sent.getInputStream()) {
            sent.setSoTimeout(10000);
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, when the app closes its socket. The 10 s socket
            // timeout makes a stalled sender fail the test.
            for (int n; (n = in.read(buffer)) > 0; ) {
                label.write(buffer, 0, n);
            }
        }
        // Decoded as GBK so the Chinese part names compare equal to the expected strings.
        return label.toString("GBK");
    }

    /**
     * Uses the built-in label, with no saved template, and the default part name.
     */
    private static AppHost printToANewPrinter(String port) throws Exception {
        return printToANewPrinter(port, null, "机油滤清器");
    }

    private static AppHost printToANewPrinter(String port, String template, String name) throws Exception {
        AppHost host = ShopLogin.logIn();
        // The template is stored as PrintStyleModle JSON under PRINTSTYLEMODLE followed by the
        // logged-in user's id.
        if (template != null) {
            PrintStyleModle style = new PrintStyleModle();
            style.xmlData = template;
            new SharedPreferencesHelper(host.current()).putString(
                    "PRINTSTYLEMODLE" + BaseApplication.getInstance().userBean.userid, new Gson().toJson(style));
        }
        JSONObject part = new JSONObject();
        part.put("id", 832);
        part.put("code", "GL-33");
        part.put("name", name);
        StubServer.store().records("product").add(part);
        Intent intent = new Intent();
        intent.putExtra("id", "832");
        host.open(PartsDetailsActivity.class, intent);
        host.click("lr_barCodePrint");
        // 选择打印机 opens the printer list, whose Bluetooth prompt is dismissed. switch01 then shows
        // the network section where the printer is added.
        host.click("选择打印机");
        host.click("tv_cancel");
        host.click("switch01");
        host.click("tv_addWifi");
        host.type("et_name", "仓库标签机");
        host.type("et_ip", "127.0.0.1");
        host.type("et_port", port);
        host.click("tv_ok");
        // Tapping the new entry by name selects it. rl_back returns to the label screen, which is
        // checked before 打印 sends the label.
        host.click("仓库标签机");
        host.click("rl_back");
        assertEquals(WifiPrintsActivity.class, host.current().getClass());
        host.click("打印");
        return host;
    }
}
