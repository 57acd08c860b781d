/*
 * Turns a bill or a message into a list of text lines, lays them out as one label command in
 * label(), and sends it. Bluetooth output goes Base64-encoded through the printer service under a
 * port id, while network output goes as raw bytes over a port opened and closed for each label. A
 * failure to reach either printer ends in a toast, not an exception.
 */
package com.synetec.keepcarhelp.util.print;

import android.content.Context;
import android.os.RemoteException;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.gprinter.aidl.GpService;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.keepcarhelp.modle.PrintInfoModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.workbench_modle.prints.PrinterBean;
import com.synetec.keepcarhelp.workbench_modle.prints.WifiPrinterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Prints bills and message labels as label (TSC) commands: through the printer service to a
 * Bluetooth printer, or straight to a network printer. Text is drawn at 8 dots a millimetre, one
 * 24-dot line after another.
 */
public class BluetoothPrintStyleUtil {

    /**
     * Vertical step between text lines in dots: line i is drawn at y = i * 48, so the fourth line
     * (i = 3) sits at 144.
     */
    private static final int LINE = 48;

    private final Context context;

    public BluetoothPrintStyleUtil(Context context) {
        this.context = context;
    }

    /** Prints the bill on the Bluetooth printer; nothing when there is no bill. */
    public void printBills(int printId, GpService gpService, BillsPrintBean bill, boolean isFirst) {
        if (bill == null) {
            return;
        }
        List<String> lines = new ArrayList<String>();
        lines.add(StringUtil.parseEmpty(bill.companyName));
        lines.add(StringUtil.parseEmpty(bill.companyTel));
        lines.add("单号：" + StringUtil.parseEmpty(bill.docno));
        lines.add("客户名称：" + StringUtil.parseEmpty(bill.customerName));
        lines.add("送货方式：" + StringUtil.parseEmpty(bill.delivery));
        lines.add("结算方式：" + StringUtil.parseEmpty(bill.settlement));
        lines.add("备注：" + StringUtil.parseEmpty(bill.remark));
        for (int i = 0; bill.parts != null && i < bill.parts.size(); i++) {
            BillsPartsBean part = bill.parts.get(i);
            // Part lines are numbered from 1, e.g. "1  A01 Filter  2x35" for code A01, name
            // Filter, number 2 and price 35.
            lines.add((i + 1) + "  " + StringUtil.parseEmpty(part.code) + " " + StringUtil.parseEmpty(part.name)
                    + "  " + StringUtil.parseEmpty(part.number) + "x" + StringUtil.parseEmpty(part.price));
        }
        lines.add("合计：" + StringUtil.parseEmpty(bill.tatalPrice));
        lines.add("折让：" + StringUtil.parseEmpty(bill.discountPrice));
        lines.add("应收：" + StringUtil.parseEmpty(bill.receivablePrice));
        lines.add(StringUtil.parseEmpty(bill.merchantRemark));
        // The bill is 72 wide and its height is 6 per line plus 10: the 11 fixed lines and 2 part
        // lines make 13 lines and a height of 88.
        LabelCommand command = label(lines, 72, lines.size() * 6 + 10, 0, isFirst);
        // A printNums of 0 or less still prints one copy.
        command.addPrint(1, Math.max(1, bill.printNums));
        send(printId, gpService, command);
    }

    /** Prints one message label (width x height mm, gap mm) of total on the Bluetooth printer. */
    public void sendLabel(int total, int printId, GpService gpService, PrintInfoModle info, int width, int height, int gap, boolean isFirst) {
        // Width and height are multiplied by 10 before they reach the size command, so a 40 x 30
        // label is sent as 400 x 300.
        LabelCommand command = label(infoLines(info), width * 10, height * 10, gap, isFirst);
        command.addPrint(1, 1);
        send(printId, gpService, command);
    }

    /** Prints one message label (width x height mm, gap mm) of total on the network printer. */
    public void sendLabel(int total, PrinterBean printer, PrintInfoModle info, int width, int height, int gap, boolean isFirst) {
        WifiPrinterUtil printerUtil = new WifiPrinterUtil();
        // A null printer and a port that fails to open end the same way: a toast and nothing
        // printed.
        if (printer == null || !printerUtil.openport(printer.ip, StringUtil.parseInt(printer.port))) {
            ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
            return;
        }
        LabelCommand command = label(infoLines(info), width * 10, height * 10, gap, isFirst);
        // The command goes out as raw bytes, then the print is issued and the port closed, so each
        // call opens its own connection.
        printerUtil.sendcommand(GpUtils.ByteTo_byte(command.getCommand()));
        printerUtil.printlabel(1, 1);
        printerUtil.closeport();
    }

    /** The label's lines: each field of the message as "name：value". */
    private static List<String> infoLines(PrintInfoModle info) {
        List<String> lines = new ArrayList<String>();
        if (info != null) {
            // Round-trips the message through JSON to get its fields as a key-value map, so each
            // serialized field becomes a line without naming any of them here.
            Map<String, Object> fields = JSON.parseObject(JSON.toJSONString(info));
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                lines.add(e.getKey() + "：" + e.getValue());
            }
        }
        return lines;
    }

    private static LabelCommand label(List<String> lines, int widthMm, int heightMm, int gapMm, boolean isFirst) {
        LabelCommand command = new LabelCommand();
        command.addSize(widthMm, heightMm);
        command.addGap(gapMm);
        command.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        command.addReference(5, 30);
        // Only the first label of a run gets the home command; later labels skip it.
        if (isFirst) {
            command.addHome();
        }
        command.addCls();
        for (int i = 0; i < lines.size(); i++) {
            command.addText(0, i * LINE, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, lines.get(i));
        }
        return command;
    }

    private void send(int printId, GpService gpService, LabelCommand command) {
        String base64 = Base64.encodeToString(GpUtils.ByteTo_byte(command.getCommand()), Base64.DEFAULT);
        try {
            // A missing service, a non-zero status from the service and a remote call that throws
            // all count as failure.
            if (gpService == null || gpService.sendLabelCommand(printId, base64) != 0) {
                ToastUtil.showToast(context, "打印失败，请检查打印机");
            }
        } catch (RemoteException e) {
            ToastUtil.showToast(context, "打印失败，请检查打印机");
        }
    }
}
