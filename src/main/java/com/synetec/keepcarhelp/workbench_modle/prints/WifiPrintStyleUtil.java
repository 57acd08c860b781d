/*
 * Builds label-printer command streams for product labels and for a sale receipt, and sends them
 * either through a bound print service addressed by port id or over a network socket opened for
 * each job. Product printing walks each product's print count and gathers copies into the shared
 * mProdceTemp buffer until the count reaches a multiple of the template's column count. It then
 * lays that batch out side by side across one label from the parsed template elements (text with
 * field placeholders, QR codes and bars) and clears the buffer. The isFirst flag adds a home
 * command only to the first label of a run. Text width is measured in half-width units from byte
 * length, so wide characters count double, and the wrapping, truncating and centering helpers all
 * use that measure.
 */
package com.synetec.keepcarhelp.workbench_modle.prints;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.print.BillsPartsBean;
import com.synetec.keepcarhelp.util.print.BillsPrintBean;
import com.synetec.keepcarhelp.workbench_modle.prints.xml_parse.XmlParsePrintModle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wifi打印工具类
 **/
public class WifiPrintStyleUtil {

    private Context context;
    /**
     * Bound to the Looper of the thread that constructs this object. The network print paths post
     * their connection-failure toast through it, so the toast reaches that thread even when
     * printing runs on the worker thread started by printCodeYD.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by a fresh connection at the start of each network print job and closed at the end
     * of a successful one.
     */
    private WifiPrinterUtil printerUtils;
    private Dialog loadDialog;

    public WifiPrintStyleUtil(Context context) {
        this.context = context;
    }

    /**
     * 采用轮询打印方式
     *
     * @param data
     * @param printerBean
     * @param isFirst
     * @param xmlParsePrintModles
     */
    //个数与打印联数的余数为0就打印
    public void printCodeYD(final ArrayList<Produce> data, final PrinterBean printerBean, boolean isFirst, final List<XmlParsePrintModle> xmlParsePrintModles) {
        // Runs the whole job on a new thread because each batch opens a socket to the printer.
        // Copies are counted across all products, and a batch prints when the running count is a
        // multiple of the first template's Columns value (1 when there is no template). Leftovers
        // print after the loop. Example: with Columns 3 and products A and B at printNumber 2
        // each, counts run 1 to 4, batch [A, A, B] prints at 3 and [B] prints at the end.
        this.isFirst = isFirst;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int number = 0;
                for (Produce meData : data) {
                    for (int i = 0; i < meData.printNumber; i++) {
                        number += 1;
                        if (isDivisibleBy(number, xmlParsePrintModles != null && xmlParsePrintModles.size() != 0 ? MyDoubleUtil.parseInt(xmlParsePrintModles.get(0).Columns) : 1)) {
                            mProdceTemp.add(meData);
                            setOnlyPrintYD(printerBean, xmlParsePrintModles);
                            mProdceTemp.clear();
                        } else {
                            mProdceTemp.add(meData);
                        }
                    }
                }
                // number > 0 skips an empty product list or all-zero print counts, and the size
                // check skips the flush when the last batch already printed exactly at a multiple.
                if (number > 0 && mProdceTemp.size() > 0) {
                    setOnlyPrintYD(printerBean, xmlParsePrintModles);
                    mProdceTemp.clear();
                }
            }
        }).start();
    }

    /**
     * Copies waiting to be laid out on one label, one column per entry. printCode and printCodeYD
     * fill it, and it is read and then cleared around each setOnlyPrint or setOnlyPrintYD call, so
     * an instance should run one print job at a time.
     */
    List<Produce> mProdceTemp = new ArrayList<>();
    /**
     * Set by each entry point and cleared once a label command includes addHome, so only the first
     * label of a run gets it.
     */
    boolean isFirst;

    /**
     * Same batching as printCodeYD, but it runs on the caller's thread and sends each batch
     * through the bound service using the printer id.
     */
    public void printCode(final int id, final GpService mGpService, final ArrayList<Produce> data, boolean isFirst, final List<XmlParsePrintModle> xmlParsePrintModles) {
        this.isFirst = isFirst;
        int number = 0;
        for (Produce meData : data) {
            for (int i = 0; i < meData.printNumber; i++) {
                number += 1;
                if (isDivisibleBy(number, xmlParsePrintModles != null && xmlParsePrintModles.size() != 0 ? MyDoubleUtil.parseInt(xmlParsePrintModles.get(0).Columns) : 1)) {
                    mProdceTemp.add(meData);
                    setOnlyPrint(id, mGpService, xmlParsePrintModles);
                    mProdceTemp.clear();
                } else {
                    mProdceTemp.add(meData);
                }
            }
        }
        if (number > 0 && mProdceTemp.size() > 0) {
            setOnlyPrint(id, mGpService, xmlParsePrintModles);
            mProdceTemp.clear();
        }
    }

    /**
     * Lays out every copy in mProdceTemp as one column of a single label and sends it through the
     * service. The first template element supplies page size, column count and gap. Every element,
     * the first included, is drawn once per copy.
     */
    public void setOnlyPrint(final int id, final GpService mGpService, List<XmlParsePrintModle> xmlParsePrintModles) {
        XmlParsePrintModle xmlParsePrintModle;
        if (xmlParsePrintModles != null && xmlParsePrintModles.size() != 0) {
            xmlParsePrintModle = xmlParsePrintModles.get(0);
        } else {
            xmlParsePrintModle = new XmlParsePrintModle();
        }
        Float mSetSizeWidth = MyDoubleUtil.parseFloat(xmlParsePrintModle.PageWidth) * 10; //获取宽度
        Float mSetSizeHeight = MyDoubleUtil.parseFloat(xmlParsePrintModle.PageHeight) * 10;//获取高度
        Float mSetGap = MyDoubleUtil.parseFloat(xmlParsePrintModle.ColumnGaps) * 10;//缝隙
        // Passed to addGap as the gap between labels; it does not depend on the template's column
        // gap.
        Float mOffSet = 2.0F;
        LabelCommand command = new LabelCommand();

        // The template sizes are multiplied by 10, and the column gap is added to the width.
        // Example: PageWidth 8, ColumnGaps 0.2 and PageHeight 4 give addSize(82, 40).
        command.addSize((int) (mSetSizeWidth + mSetGap), mSetSizeHeight.intValue()); //设置纸张大小
        command.addGap(mOffSet.intValue()); //设置间隙
        command.addSpeed(LabelCommand.SPEED.SPEED4); //设置速度
        command.addDensity(LabelCommand.DENSITY.DNESITY6); //设置浓度
        command.addOffset(0);
        command.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        command.addReference(14, 7);
        // addHome is sent only on the first label of a run; clearing the flag here makes later
        // batches skip it.
        if (isFirst) {
            command.addHome();
            isFirst = false;
        }

        command.addCls();//清除原先内容
        // i is the column index, so copy i is shifted right by one column width.
        for (int i = 0; i < mProdceTemp.size(); i++) {  //数量循环
            Produce produce = mProdceTemp.get(i);
            for (int j = 0; j < xmlParsePrintModles.size(); j++) {  //每一联的对象
                XmlParsePrintModle xmlParsePrintModle2 = xmlParsePrintModles.get(j);
                // The first four comma-separated values of each rectangle are read as x, y, width
                // and height in template units. The start and rectangle offsets are added and
                // scaled by 80 to get dots. Example: start x 0.5, rectangle x 1, PageWidth 8,
                // Columns 2, gap 0 and column 1 give x = 40 + 80 + 320 = 440.
                String[] starts = getClientRectangleValues(xmlParsePrintModle2.ClientRectangleStart);
                String[] ends = getClientRectangleValues(xmlParsePrintModle2.ClientRectangle);
                //每一联的起始位置X
                int x = (int) ((MyDoubleUtil.parseFloat(starts[0]) * 10 * 8)
                        + (MyDoubleUtil.parseFloat(ends[0]) * 10 * 8)
                        + i * ((MyDoubleUtil.parseFloat(xmlParsePrintModle.PageWidth) / MyDoubleUtil.parseFloat(xmlParsePrintModle.Columns)) * 10 * 8)
                        + mSetGap * 8
                );  //循环i 为x的偏移坐标
                //每一联的起始位置Y
                int y = (int) ((MyDoubleUtil.parseFloat(starts[1]) * 10 * 8)
                        + (MyDoubleUtil.parseFloat(ends[1]) * 10 * 8));
                float width_xml = MyDoubleUtil.parseFloat(starts[2]);
                float height_xml = MyDoubleUtil.parseFloat(starts[3]);
                // printType 1 draws text, 2 draws a QR code of the product link, and 3 calls
                // addBar with the element's width and height in dots; any other value draws
                // nothing.
                switch (xmlParsePrintModle2.printType) {
                    case 1://文字
                        // strings holds the raw text first, followed by each placeholder found
                        // inside braces; textOptionsValues holds [LineLimit, Angle].
                        List<String> strings = getTextValues(xmlParsePrintModle2.Text);
                        List<String> textOptionsValues = getTextOptionsValues(xmlParsePrintModle2.TextOptions);
                        int font_xml;
                        int bevel;
                        String printValues;
                        // Angle 0 wraps along the width; any other angle wraps along the height
                        // and prints rotated. If the element reaches past the page edge, the page
                        // size replaces the element size. Units per line are the size times 10
                        // divided by 1.5. Example: width 3 gives 20 units, which is 10 wide
                        // characters.
                        if (StringUtil.isSame(textOptionsValues.get(1), "0")) {//0表示横向
                            float iisNo = (MyDoubleUtil.parseFloat(starts[0]) * 10 + MyDoubleUtil.parseFloat(ends[0]) * 10 + MyDoubleUtil.parseFloat(ends[2]) * 10) - mSetSizeWidth; //判断文字是否超出宽度
                            if (iisNo > 0) {
                                font_xml = (int) (mSetSizeWidth / 1.5); //每行多少个字
                            } else {
                                font_xml = (int) ((MyDoubleUtil.parseFloat(ends[2]) * 10) / 1.5); //每行多少个字
                            }
                            // bevel is the element height times 10, and getMaxValues allows bevel
                            // / 5 lines. Example: height 2 gives bevel 20 and 4 lines, matching
                            // the 40-dot line step below.
                            bevel = (int) (MyDoubleUtil.parseFloat(ends[3]) * 10); //多少行
                        } else {
                            float iisNo = (MyDoubleUtil.parseFloat(starts[1]) * 10 + MyDoubleUtil.parseFloat(ends[1]) * 10 + MyDoubleUtil.parseFloat(ends[3]) * 10) - mSetSizeHeight; //判断文字是否超出高度
                            if (iisNo > 0) {
                                font_xml = (int) (mSetSizeHeight / 1.5);//每行多少个字
                            } else {
                                font_xml = (int) ((MyDoubleUtil.parseFloat(ends[3]) * 10) / 1.5);//每行多少个字
                            }
                            bevel = (int) (MyDoubleUtil.parseFloat(ends[2]) * 10);//多少行
                        }
                        StringBuffer productStr = new StringBuffer();
                        String valus = "";
                        String replaced = "";
                        int i1 = 0;
                        // i1 is advanced before use, so substitution covers indexes 1 to size - 1,
                        // and the final pass with i1 == size only handles text without
                        // placeholders. The part after the first dot is looked up in
                        // produce.detailMaps, first as written and then lowercased; a missing key
                        // prints as empty. Each placeholder becomes a marker plus its index and
                        // then the value, building on replaced. Example: 'Name:{P.Name}' with key
                        // name mapped to X gives 'Name:{X}'.
                        while (i1 < strings.size()) {
                            i1++;
                            if (i1 < strings.size()) {//只有一个直接打印
                                String[] split = strings.get(i1).split("\\.");
                                if (split.length > 1) {
                                    if (produce.detailMaps.get(split[1]) != null) {
                                        printValues = produce.detailMaps.get(split[1]).toString();
                                    } else if (produce.detailMaps.get(split[1].toLowerCase()) != null) {
                                        printValues = produce.detailMaps.get(split[1].toLowerCase()).toString();
                                    } else {
                                        printValues = "";
                                    }
                                    if (StringUtil.isEmpty(replaced)) {//尚未替换过时从原文本开始
                                        replaced = strings.get(0).replace(strings.get(i1), "3q3q3q3q" + i1);
                                    } else {
                                        replaced = replaced.replace(strings.get(i1), "3q3q3q3q" + i1);
                                    }
                                    replaced = replaced.replace("3q3q3q3q" + i1, printValues);
                                    valus = replaced;

                                } else {
                                    // A placeholder without a dot resets valus to the raw text,
                                    // while replaced keeps the earlier substitutions for the next
                                    // dotted placeholder.
                                    valus = strings.get(0);
                                }
                            } else {
                                // Reached on the last pass. Only text with no braces sets valus
                                // here; otherwise valus keeps the last substitution.
                                if (strings.size() == 1) {
                                    valus = strings.get(0);
                                }
                            }
                        }
                        // Braces are stripped after substitution, so 'Name:{X}' prints as
                        // 'Name:X'.
                        productStr.append(valus.replaceAll("\\{", "").replaceAll("\\}", ""));
                        // Any LineLimit other than False enables wrapping into several lines. With
                        // no TextOptions, the default list yields a single truncated line.
                        ArrayList<String> strings1 = getMaxValues(productStr.toString(), font_xml, !StringUtil.isSame(textOptionsValues.get(0), "False"), bevel);
                        for (int k = 0; k < strings1.size(); k++) {
                            // Horizontal lines step down 40 dots each. Rotated lines step right 40
                            // dots and start at the element's bottom edge (y plus the height in
                            // dots), so the 270-degree text runs up from there.
                            if (StringUtil.isSame(textOptionsValues.get(1), "0")) {
                                command.addText(x, y + k * 5 * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                        LabelCommand.FONTMUL.MUL_1, strings1.get(k));
                            } else {
                                command.addText(x + k * 5 * 8, y + (int) (MyDoubleUtil.parseFloat(ends[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                                        LabelCommand.FONTMUL.MUL_1, strings1.get(k));
                            }

                        }
                        break;
                    case 2://二维码
                        // The QR cell width is the element width divided by 0.5 and rounded, so
                        // width 2 gives 4. The content is the product link built from prodid,
                        // prodcode and the logged-in user's company id.
                        command.addQRCode(x, y, LabelCommand.EEC.LEVEL_L, Math.round(MyDoubleUtil.parseFloat(ends[2]) / 0.5F), LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(produce.prodid, produce.prodcode, BaseApplication.getInstance().userBean.xpartscompanyid));
                        break;
                    case 3://条形码
                        command.addBar(x, y, (int) ((MyDoubleUtil.parseFloat(ends[2]) * 10) * 8), (int) ((MyDoubleUtil.parseFloat(ends[3]) * 10) * 8));
                        break;
                }
            }
        }
        // Prints one set of one copy, then appends the cash-drawer command, before the whole
        // stream is encoded for the service.
        command.addPrint(1, 1);
        command.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters.
        String strBase64 = Base64.encodeToString(GpUtils.ByteTo_byte(command.getCommand()), 0);
        try {
            int rel = mGpService.sendLabelCommand(id, strBase64);
            // The service returns an ordinal of GpCom.ERROR_CODE, and any result other than
            // success shows its text as a toast. A RemoteException only prints its stack trace,
            // and nothing is retried.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(context, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a sale receipt as one tall label over a socket. The layout has the company name and
     * phone centered, the order details, one row per part with quantity and price right-aligned,
     * totals, wrapped merchant remarks, and a QR code of the order link with a caption. Layout
     * uses 24-dot rows, with each text line taking two rows (48 dots), and printNums sets the copy
     * count. If the port cannot be opened it posts a toast and returns.
     */
    public void setOnlyMarkCodePrint(final PrinterBean printerBean, BillsPrintBean labelPrintBean, boolean isFirst) {
        this.isFirst = isFirst;
        printerUtils = new WifiPrinterUtil();
        // Integer.valueOf throws NumberFormatException when the port is not numeric.
        if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }
        String companyName = labelPrintBean.companyName;
        // Holds the phone field, which is printed on the second centered line.
        String company_address = labelPrintBean.companyTel;

        ArrayList<String> settings = new ArrayList<>();
        settings.add("------------------------------------------------");
        settings.add("单号：" + StringUtil.parseEmpty(labelPrintBean.docno));
        settings.add("客户名称：" + StringUtil.parseEmpty(labelPrintBean.customerName));
        settings.add("送货方式：" + StringUtil.parseEmpty(labelPrintBean.delivery));
        settings.add("结算方式：" + StringUtil.parseEmpty(labelPrintBean.settlement));
        settings.add("备注：" + StringUtil.parseEmpty(labelPrintBean.remark));
        settings.add("------------------------------------------------");
        ArrayList<String> settings2 = new ArrayList<>();
        settings2.add("------------------------------------------------");
        settings2.add("合计：" + StringUtil.parseEmpty(labelPrintBean.tatalPrice));
        settings2.add("折让：" + StringUtil.parseEmpty(labelPrintBean.discountPrice));
        settings2.add("应收：" + StringUtil.parseEmpty(labelPrintBean.receivablePrice));
        settings2.add("------------------------------------------------");
        // Merchant remarks wrap at 46 half-width units per line, which is 23 wide characters.
        ArrayList<String> strings1 = getShopRemarks(labelPrintBean.merchantRemark, 46);
        LabelCommand tsc = new LabelCommand();
        // Label height in dots: two 24-dot rows per text line, plus 7 rows and 200 dots. Example:
        // 7 settings, 3 parts, 5 totals and 1 remark line give (14 + 7 + 6 + 10 + 2) × 24 + 200 =
        // 1136 dots.
        float tscHeight = (settings.size() * 2 + 7 + labelPrintBean.parts.size() * 2 + settings2.size() * 2 + strings1.size() * 2) * 24f + 200;
        // The dot height is divided by 8, the same dots-per-unit factor the template layout uses,
        // so 1136 dots become 142.
        tsc.addSize(72, (int) ((tscHeight / 8))); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
        // Centers text on a 566-dot line (583 - 17) at 12 dots per half-width unit. Example: a
        // four-character Chinese name measures 8 units (96 dots), so x = (566 - 96) / 2 = 235.
        // Negative results for long text are clamped to 0.
        int centerX = (int) ((583 - 17 - getStrCharLength(companyName) * 12f) / 2);
        int centerX2 = (int) ((583 - 17 - getStrCharLength(company_address) * 12f) / 2);
        centerX = centerX < 0 ? 0 : centerX;
        // The name prints at double height (second multiplier 2), so the phone line starts three
        // rows down at y 72.
        tsc.addText(centerX, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, companyName);
        tsc.addText(centerX2 < 0 ? 0 : centerX2, (int) (24f * 3), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, company_address);

        for (int i = 0; i < settings.size(); i++) {
            // Order details start five rows down at y 120 and advance 48 dots per line.
            float v = 24 * 5f + i * 24 * 2;
            tsc.addText(0, (int) (v), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(settings.get(i)));
        }

        for (int i = 0; i < labelPrintBean.parts.size(); i++) {
            BillsPartsBean billsPartsBean = labelPrintBean.parts.get(i);
            // Quantity and price are printed as 'number x price' and right-aligned to the 566-dot
            // edge. Example: 12 half-width units give x = 566 - 144 = 422.
            String str = String.format("%1sx%2s", billsPartsBean.number, billsPartsBean.price);
            int centerXx = (int) ((583 - 17 - getStrCharLength(str) * 12f));
            int centerX3 = 0;
            float v = (settings.size() * 2 + 5) * 24f;
            tsc.addText(centerXx, (int) (v + i * 24 * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(str));

            float v2 = (settings.size() * 2 + 5) * 24f + (i * 24 * 2);
            String partstyle = String.format("%1d  %2s %2s", i + 1, billsPartsBean.code, billsPartsBean.name);
            // Line number, code and name are cut to the space left of the price column, (centerXx
            // - 10) / 12 units. Example: with centerXx 422 the text is cut at 34 units.
            String partstyle_cut = cutOutStr(partstyle, (int) ((centerXx - 10) / 12f));
            tsc.addText(centerX3, (int) (v2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(partstyle_cut));
        }

        for (int i = 0; i < settings2.size(); i++) {
            // Totals follow the part rows and remarks follow the totals, each block continuing the
            // 48-dot step.
            float v3 = (settings.size() * 2 + 5 + labelPrintBean.parts.size() * 2) * 24f + (i * 24 * 2);
            tsc.addText(0, (int) (v3), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(settings2.get(i)));
        }

        for (int i = 0; i < strings1.size(); i++) {
            float v3 = (settings.size() * 2 + 5 + settings2.size() * 2 + labelPrintBean.parts.size() * 2) * 24f + (i * 24 * 2);
            tsc.addText(0, (int) (v3), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(strings1.get(i)));
        }

        int centerX3 = 210;
        // The QR code sits at x 210 just below the last remark line, with cell width 4. Its
        // content is the order link built from docno, id and the company id.
        float v4 = (settings.size() * 2 + 5 + labelPrintBean.parts.size() * 2 + settings2.size() * 2 + strings1.size() * 2) * 24f; //第一个
        tsc.addQRCode(centerX3, (int) (v4), LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, getMarkDecnoCode(labelPrintBean.docno, labelPrintBean.id, BaseApplication.getInstance().userBean.xpartscompanyid));

        String mobile_audit = "微信扫一扫，手机查看";
        int mobile_audit_centerX = (int) ((583 - 63 - getStrCharLength(mobile_audit) * 12f) / 2);
        // The caption starts 150 dots below the QR code's top and is centered on 520 dots (583 -
        // 63).
        float v5 = 24f * (settings.size() * 2 + +5 + labelPrintBean.parts.size() * 2 + settings2.size() * 2 + strings1.size() * 2) + 150;
        tsc.addText(mobile_audit_centerX, (int) (v5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, mobile_audit);
        byte[] labelCommand = GpUtils.ByteTo_byte(tsc.getCommand());//返回的指令
        printerUtils.sendcommand(labelCommand);
        //打印
        printerUtils.printlabel(1, labelPrintBean.printNums);
        printerUtils.closeport();
    }

    /**
     * 轮播打印机
     *
     * @param xmlParsePrintModles
     */
    public void setOnlyPrintYD(final PrinterBean printerBean, List<XmlParsePrintModle> xmlParsePrintModles) {
        // Network counterpart of setOnlyPrint. It opens the printer socket, builds the same
        // multi-column label from mProdceTemp, sends it, requests one copy through printlabel(1,
        // 1) and closes the socket. The stream gets no print or cash-drawer command of its own. On
        // connection failure it posts a toast and returns, and the caller still clears
        // mProdceTemp.
        printerUtils = new WifiPrinterUtil();
        if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }
        XmlParsePrintModle xmlParsePrintModle;
        if (xmlParsePrintModles != null && xmlParsePrintModles.size() != 0) {
            xmlParsePrintModle = xmlParsePrintModles.get(0);
        } else {
            xmlParsePrintModle = new XmlParsePrintModle();
        }
        Float mSetSizeWidth = MyDoubleUtil.parseFloat(xmlParsePrintModle.PageWidth) * 10; //获取宽度
        Float mSetSizeHeight = MyDoubleUtil.parseFloat(xmlParsePrintModle.PageHeight) * 10;//获取高度
        Float mSetGap = MyDoubleUtil.parseFloat(xmlParsePrintModle.ColumnGaps) * 10;//缝隙
        Float mOffSet = 2.0F;
        LabelCommand command = new LabelCommand();

        command.addSize((int) (mSetSizeWidth + mSetGap), mSetSizeHeight.intValue()); //设置纸张大小
        command.addGap(mOffSet.intValue()); //设置间隙
        command.addSpeed(LabelCommand.SPEED.SPEED4); //设置速度
        command.addDensity(LabelCommand.DENSITY.DNESITY6); //设置浓度
        command.addOffset(0);
        command.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        command.addReference(14, 7);
        if (isFirst) {
            command.addHome();
            isFirst = false;
        }

        command.addCls();//清除原先内容
        // Uses the same column layout as setOnlyPrint: copy i shifts right by i × PageWidth /
        // Columns × 80 dots.
        for (int i = 0; i < mProdceTemp.size(); i++) {
            Produce produce = mProdceTemp.get(i);
            for (int j = 0; j < xmlParsePrintModles.size(); j++) {
                XmlParsePrintModle xmlParsePrintModle2 = xmlParsePrintModles.get(j);
                String[] starts = getClientRectangleValues(xmlParsePrintModle2.ClientRectangleStart);
                String[] ends = getClientRectangleValues(xmlParsePrintModle2.ClientRectangle);
                //每一联的起始位置X
                int x = (int) ((MyDoubleUtil.parseFloat(starts[0]) * 10 * 8)
                        + (MyDoubleUtil.parseFloat(ends[0]) * 10 * 8)
                        + i * ((MyDoubleUtil.parseFloat(xmlParsePrintModle.PageWidth) / MyDoubleUtil.parseFloat(xmlParsePrintModle.Columns)) * 10 * 8)
                        + mSetGap * 8);
                //每一联的起始位置Y
                int y = (int) ((MyDoubleUtil.parseFloat(starts[1]) * 10 * 8)
                        + (MyDoubleUtil.parseFloat(ends[1]) * 10 * 8));
                float width_xml = MyDoubleUtil.parseFloat(starts[2]);
                float height_xml = MyDoubleUtil.parseFloat(starts[3]);
                switch (xmlParsePrintModle2.printType) {
                    case 1://文字
                        List<String> strings = getTextValues(xmlParsePrintModle2.Text);
                        List<String> textOptionsValues = getTextOptionsValues(xmlParsePrintModle2.TextOptions);
                        int font_xml;
                        int bevel;
                        String printValues;
                        // Text sizing, line limits and placeholder substitution follow the same
                        // rules as in setOnlyPrint.
                        if (StringUtil.isSame(textOptionsValues.get(1), "0")) {//0表示横向
                            float iisNo = (MyDoubleUtil.parseFloat(starts[0]) * 10 + MyDoubleUtil.parseFloat(ends[0]) * 10 + MyDoubleUtil.parseFloat(ends[2]) * 10) - mSetSizeWidth; //判断文字是否超出宽度
                            if (iisNo > 0) {
                                font_xml = (int) (mSetSizeWidth / 1.5); //每行多少个字
                            } else {
                                font_xml = (int) ((MyDoubleUtil.parseFloat(ends[2]) * 10) / 1.5); //每行多少个字
                            }
                            bevel = (int) (MyDoubleUtil.parseFloat(ends[3]) * 10); //多少行
                        } else {
                            float iisNo = (MyDoubleUtil.parseFloat(starts[1]) * 10 + MyDoubleUtil.parseFloat(ends[1]) * 10 + MyDoubleUtil.parseFloat(ends[3]) * 10) - mSetSizeHeight; //判断文字是否超出高度
                            if (iisNo > 0) {
                                font_xml = (int) (mSetSizeHeight / 1.5);//每行多少个字
                            } else {
                                font_xml = (int) ((MyDoubleUtil.parseFloat(ends[3]) * 10) / 1.5);//每行多少个字
                            }
                            bevel = (int) (MyDoubleUtil.parseFloat(ends[2]) * 10);//多少行
                        }
                        StringBuffer productStr = new StringBuffer();
                        String valus = "";
                        String replaced = "";
                        int i1 = 0;
                        while (i1 < strings.size()) {
                            i1++;
                            if (i1 < strings.size()) {//只有一个直接打印
                                String[] split = strings.get(i1).split("\\.");
                                if (split.length > 1) {
                                    if (produce.detailMaps.get(split[1]) != null) {
                                        printValues = produce.detailMaps.get(split[1]).toString();
                                    } else if (produce.detailMaps.get(split[1].toLowerCase()) != null) {
                                        printValues = produce.detailMaps.get(split[1].toLowerCase()).toString();
                                    } else {
                                        printValues = "";
                                    }
                                    if (StringUtil.isEmpty(replaced)) {//尚未替换过时从原文本开始
                                        replaced = strings.get(0).replace(strings.get(i1), "3q3q3q3q" + i1);
                                    } else {
                                        replaced = replaced.replace(strings.get(i1), "3q3q3q3q" + i1);
                                    }

                                    replaced = replaced.replace("3q3q3q3q" + i1, printValues);
                                    valus = replaced;
                                } else {
                                    valus = strings.get(0);
                                }
                            } else {
                                if (strings.size() == 1) {
                                    valus = strings.get(0);
                                }
                            }
                        }
                        productStr.append(valus.replaceAll("\\{", "").replaceAll("\\}", ""));
                        ArrayList<String> strings1 = getMaxValues(productStr.toString(), font_xml, !StringUtil.isSame(textOptionsValues.get(0), "False"), bevel);
                        for (int k = 0; k < strings1.size(); k++) {
                            if (StringUtil.isSame(textOptionsValues.get(1), "0")) {
                                command.addText(x, y + k * 5 * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                        LabelCommand.FONTMUL.MUL_1, strings1.get(k));
                            } else {
                                command.addText(x + k * 5 * 8, y + (int) (MyDoubleUtil.parseFloat(ends[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                                        LabelCommand.FONTMUL.MUL_1, strings1.get(k));
                            }

                        }
                        break;
                    case 2://二维码
                        command.addQRCode(x, y, LabelCommand.EEC.LEVEL_L, Math.round(MyDoubleUtil.parseFloat(ends[2]) / 0.5F), LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(produce.prodid, produce.prodcode, BaseApplication.getInstance().userBean.xpartscompanyid));
                        break;
                    case 3://条形码
                        command.addBar(x, y, (int) ((MyDoubleUtil.parseFloat(ends[2]) * 10) * 8), (int) ((MyDoubleUtil.parseFloat(ends[3]) * 10) * 8));
                        break;
                }
            }
        }
        // The stream goes out as raw bytes over the socket, where setOnlyPrint sends it
        // Base64-encoded through the service.
        byte[] labelCommand = GpUtils.ByteTo_byte(command.getCommand());//返回的指令
        printerUtils.sendcommand(labelCommand);
        printerUtils.printlabel(1, 1);
        printerUtils.closeport();
    }

    //文字
    private int getStrCharLength(String str) {
        // Measures display width in half-width units from each char's byte length in the default
        // charset, counting 3-byte chars as 2. Under UTF-8, ASCII counts 1 and a Chinese character
        // counts 2, so 'AB中' measures 4.
        float a = 0;
        int i = 0;
        while (i < str.length()) {
            i = i + 1;
            int length = str.substring(i - 1, i).getBytes().length;
            if (length == 3) {
                length = 2;
            }
            a = a + length;
        }
        return (int) a;
    }

    /**
     * Keeps characters until the accumulated width reaches len. The character that reaches or
     * crosses the limit is kept, so the result can exceed len by one unit. The early return skips
     * the scan when two units per character still stays under len. Example: len 5 and 'AB中文'
     * measure 1, 2, 4, 6, and the whole string is returned.
     */
    private String cutOutStr(String str, int len) {
        if (str.length() * 2 < len) {
            return str;
        }
        StringBuilder sub = new StringBuilder();
        float a = 0;
        int i = 0;
        while (i < str.length()) {
            i = i + 1;
            String substring = str.substring(i - 1, i);
            sub.append(substring);
            int length = substring.getBytes().length;
            if (length == 3) {
                length = 2;
            }
            a = a + length;
            if ((int) a >= len) {
                break;
            }
        }
        return sub.toString();
    }

    /**
     * 显示加载提示框
     */
    public void showLoadDialog(String loadMsg) {

        // Creates the dialog once and reuses it, so later calls only update the message. context
        // must be an Activity because the cast throws otherwise, and nothing is shown while that
        // activity is finishing.
        if (loadDialog == null) {
            loadDialog = DialogUtil.createLoadingDialog(context, loadMsg);
        }

        DialogUtil.setLoadingMsg(loadMsg);

        if (loadDialog != null && !loadDialog.isShowing() && !((Activity) context).isFinishing()) {
            loadDialog.show();
        }
    }

    /**
     * 关闭加载提示框
     */
    public void dismissLoadDialog() {
        // Dismisses only a dialog that is showing, and only while its Activity is not finishing.
        if (loadDialog != null && loadDialog.isShowing() && !((Activity) context).isFinishing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * QR content for a product label: prodid, prodcode and the company id appended to a fixed link
     * as given.
     */
    public String getDefaultimageUrl(String prodid, String prodcode, String xpartscompanyid) {
        return "https://r.printlink.example?a=p&pid=" + prodid + "&pcd=" + prodcode + "&xid=" + xpartscompanyid;
    }

    /**
     * QR content for a sale receipt: docno, the document id and the company id appended to a fixed
     * link.
     */
    public String getMarkDecnoCode(String docno, String decid, String xpartscompanyid) {
        return "https://r.printlink.example?a=SS&c=" + docno + "&cid=" + decid + "&r=" + xpartscompanyid;
    }

    /**
     * @param whole 个数
     * @param part  打印联数
     * @return
     */
    public boolean isDivisibleBy(int whole, int part) {
        // True when whole is a positive multiple of part. part 0 counts as 1, so every positive
        // whole passes. Example: (6, 3) is true, (4, 3) is false and (0, 3) is false.
        if (whole <= 0) {
            return false;
        } else {
            if (part == 0) {
                part = 1;
            }
            return whole % part == 0;
        }
    }

    /**
     * 格式化商家备注内容
     *
     * @param companyname
     * @return
     */
    public ArrayList<String> getShopRemarks(String companyname, int len) {
        // Wraps text into lines of at most len half-width units. A character that lands exactly on
        // len ends its line; one that would cross it starts the next line, and its width seeds the
        // new sum. The last line is always added, so empty text gives one empty line. Example: len
        // 4 and 'ABC中D' give 'ABC', '中D'. companyname is dereferenced, so it must not be null.
        ArrayList<String> shopNameStr = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        int sum = 0;
        int j = 0;
        while (j < companyname.length()) {
            j = j + 1;
            String substring = companyname.substring(j - 1, j);
            int length = substring.getBytes().length;
            if (length == 3) {
                length = 2;
            }
            sum += length;
            if (sum == len) {
                sb.append(substring);
                shopNameStr.add(sb.toString());
                sb.delete(0, sb.toString().length());
                sum = 0;
            } else if (sum > len) {
                shopNameStr.add(sb.toString());
                sb.delete(0, sb.toString().length());
                sb.append(substring);
                sum = length;
            } else {
                sb.append(substring);
            }
        }
        shopNameStr.add(sb.toString());
        return shopNameStr;
    }

    /**
     * @param strsing  帶截取字符串
     * @param len      行字数
     * @param isLine   多行打印
     * @param bevelNum 行数
     * @return
     */
    public ArrayList<String> getMaxValues(String strsing, int len, boolean isLine, int bevelNum) {
        // Wraps like getShopRemarks, except that after an overflow the carried character's width
        // is not added to the new line's sum, so that line's measured width can exceed len by that
        // width. content always has at least one entry. Example: len 4 and 'ABC中DEF' give 'ABC'
        // and '中DEF'.
        ArrayList<String> content = new ArrayList<>();
        ArrayList<String> validContent = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        int sum = 0;
        int i = 0;
        while (i < strsing.length()) {
            i = i + 1;
            String substring = strsing.substring(i - 1, i);
            int length = substring.getBytes().length;
            if (length == 3) {
                length = 2;
            }
            sum += length;
            if (sum == len) {
                sb.append(substring);
                content.add(sb.toString());
                sb.delete(0, sb.toString().length());
                sum = 0;
            } else if (sum > len) {
                content.add(sb.toString());
                sb.delete(0, sb.toString().length());
                sb.append(substring);
                sum = 0;
            } else {
                sb.append(substring);
            }
        }
        content.add(sb.toString());
        if (isLine) {
            // Five bevel units per line, so bevel 20 keeps at most 4 lines.
            int ii = bevelNum / 5;//字体行距加行高
            //多行打印
            for (int j = 0; j < content.size(); j++) {
                if (j < ii) {
                    validContent.add(content.get(j));
                }
            }
        } else {//直接生成一行打印
            validContent.add(content.size() != 0 ? content.get(0) : "");
        }
        return validContent;
    }

    /**
     * 对象转Map
     *
     * @param obj
     * @return
     * @throws IllegalAccessException
     */
    public static Map<String, Object> objectToMap(Object obj) throws IllegalAccessException {
        // Reads the object's own declared fields by reflection into a map keyed by field name,
        // static fields included and superclass fields excluded. setAccessible lets private fields
        // be read. It prints the class to standard output first.
        Map<String, Object> map = new HashMap<String, Object>();
        Class<?> clazz = obj.getClass();
        System.out.println(clazz);
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            String fieldName = field.getName();
            Object value = field.get(obj);
            map.put(fieldName, value);
        }
        return map;
    }

    /**
     * Returns the raw text first, then the content of each brace group: the lookbehind requires a
     * preceding '{' and the match runs to the next '}'. Example: 'No:{P.code} {P.name}' gives
     * [raw, 'P.code', 'P.name']. A '{' with no closing brace still yields the rest of the text.
     */
    public List<String> getTextValues(String strText) {
        List<String> textValues = new ArrayList<>();
        textValues.add(StringUtil.parseEmpty(strText));
        Pattern r = Pattern.compile("(?<=\\{)[^\\}]+");
        Matcher m = r.matcher(StringUtil.parseEmpty(strText));
        while (m.find()) {
            textValues.add(m.group());
        }
        return textValues;
    }

    /**
     * Callers read indexes 0 to 3, so each rectangle string needs at least four comma-separated
     * values and must not be null.
     */
    public String[] getClientRectangleValues(String clientRectangleValues) {
        return clientRectangleValues.split("\\,");
    }


    /**
     * 获取 LineLimit 与 Angle 的值 TextOptions="ClrTxtOverReplace=False,Angle=270,SingleLine=False,LineLimit=4"
     *
     * @param textOptionsValues
     * @return
     */
    public List<String> getTextOptionsValues(String textOptionsValues) {
        // Returns [LineLimit, Angle], each value running to the next comma or to the end, so the
        // documented example yields ['4', '270']. Null or empty options give ['False', '0'],
        // meaning single-line horizontal text.
        List<String> textOptions = new ArrayList<>();
        if (textOptionsValues == null || StringUtil.isEmpty(textOptionsValues)) {
            textOptions.add("False");
            textOptions.add("0");
            return textOptions;
        }
        String lineLimit = textOptionsValues.substring(textOptionsValues.indexOf("LineLimit=") + 10);
        String angle = textOptionsValues.substring(textOptionsValues.indexOf("Angle=") + 6);
        String lineLimits = lineLimit.indexOf(",") > 0 ? lineLimit.substring(0, lineLimit.indexOf(",")) : lineLimit;
        String angles = angle.indexOf(",") > 0 ? angle.substring(0, angle.indexOf(",")) : angle;
        textOptions.add(lineLimits);
        textOptions.add(angles);
        return textOptions;
    }

    /**
     * 文字左右居中与上下居中
     *
     * @param maxWidth   宽度
     * @param maxHeight  高度
     * @param printValue 打印的字符串
     * @param is90Rotate 是否旋转
     * @return
     */
    public float getIsHorAlignmentXY(String maxWidth, String maxHeight, String printValue, boolean is90Rotate) {
        // Offset that centers text in a box: half the box size in dots (value × 80) minus half the
        // text extent, taken as 1.5 per half-width unit. Example: width '3' and text 'AB' give 240
        // / 2 - 3 / 2 = 118.5. With is90Rotate the height is used instead of the width.
        double strcharlength = getStrCharLength(printValue) * 1.5;
        //厘米换算为打印点数
        float ends_x = MyDoubleUtil.parseFloat(maxWidth) * 10 * 8;
        float ends_y = MyDoubleUtil.parseFloat(maxHeight) * 10 * 8;

        //左右居中:(打印宽度的一半  -  计算的字占的宽度的一半)
        float firstX = (ends_x / 2) - ((float) strcharlength / 2);
        //上下居中:(打印高度的一半  -  计算的字占的高度的一半)
        float firstY = (ends_y / 2) - ((float) strcharlength / 2);
        if (is90Rotate) {
            return firstY;
        } else {
            return firstX;
        }
    }
}
