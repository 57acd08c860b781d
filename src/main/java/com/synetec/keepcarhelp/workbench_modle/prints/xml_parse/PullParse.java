/*
 * Reads a print-layout XML stream and builds a list of print items (text, barcode and horizontal
 * line) as XmlParsePrintModle objects, using the platform pull parser. A single event loop tracks
 * where it is in the document with four marker strings, which are set on start tags and cleared or
 * reset on end tags. Child element text is copied into the current item's fields. An item is
 * appended when the end tag matching its Name value is reached. After parsing, page-level values
 * found anywhere in the stream (columns, column width and gaps, page size, band rectangle) are
 * copied onto every collected item.
 */
package com.synetec.keepcarhelp.workbench_modle.prints.xml_parse;

import android.util.Xml;

import com.synetec.keepcarhelp.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 使用Pull解析xml文件
 */
public class PullParse implements XMLParser {
    /**
     * Shared instance handed out by getInstance; it is public and static, so it can also be read
     * or replaced directly.
     */
    public static PullParse pullParse;

    /**
     * Creates the instance on the first call and returns that same object on every later call, as
     * long as nothing reassigns the field.
     */
    public static PullParse getInstance() {
        if (pullParse == null) {
            pullParse = new PullParse();
        }
        return pullParse;
    }

    /**
     * Parses the whole stream in one pass and returns the items in document order. The method does
     * not close is. T is only cast, never checked, so each element is really an
     * XmlParsePrintModle, and a caller that declares another T gets a ClassCastException when it
     * reads an element. If parsing throws, the exception is printed and whatever list exists so
     * far is returned.
     */
    @Override
    public <T> List<T> xmlParse(InputStream is) {
        // Stays null until the START_DOCUMENT event, which getEventType reports first on a fresh
        // input. It therefore only remains null if setInput or getEventType throws.
        List<T> list = null;

        // The item currently being filled. Only one is open at a time, and it is replaced each
        // time a new item start tag is matched.
        T instance = null;

        // 获取解析器
        XmlPullParser parser = Xml.newPullParser();

        try {
            // 解析
            parser.setInput(is, "utf-8");

            // 获得事件类型
            int eventType = parser.getEventType();

            // The six page-level captures below are plain overwrites, so when a tag occurs more
            // than once, the last value read wins.
            String ColumnsContainer = null;
            String ColumnWidthContainer = null;
            String ColumnGapsContainer = null;
            String PageWidthContainer = null;
            String PageHeightContainer = null;
            String ClientRectangleContainerStart = null;

            // 记录当前所在的节点：TempArray1 条码，TempArray2 文本，TempArray3 页面，TempArray4 横线
            String TempArray1 = null;
            String TempArray2 = null;
            String TempArray3 = null;
            String TempArray4 = null;

            // Each START_TAG branch below calls parser.next() itself, and the loop calls next()
            // again at the bottom. A matched tag therefore uses up two events per pass: the tag,
            // then its text.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<T>();
                        break;
                    case XmlPullParser.START_TAG:
                        // A Pages start tag puts all four markers into the page state, which is
                        // the precondition for the Columns, ColumnWidth, ColumnGaps and DataBand1
                        // branches.
                        if (StringUtil.isSame(parser.getName(), "Pages")) {
                            TempArray1 = "Pages";
                            TempArray2 = "Pages";
                            TempArray3 = "Pages";
                            TempArray4 = "Pages";
                            parser.next();
                        } else if (StringUtil.isSame(parser.getName(), "Columns") && StringUtil.isSame(TempArray3, "Pages")) {
                            parser.next();
                            // After next(), the parser sits on the element's content. For an
                            // element with no content, the next event is END_TAG, and getText then
                            // returns null, which is stored as-is.
                            ColumnsContainer = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "ColumnWidth") && StringUtil.isSame(TempArray3, "Pages")) {
                            parser.next();
                            ColumnWidthContainer = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "ColumnGaps") && StringUtil.isSame(TempArray3, "Pages")) {
                            parser.next();
                            ColumnGapsContainer = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "PageWidth")) {
                            parser.next();
                            PageWidthContainer = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "PageHeight")) {
                            parser.next();
                            PageHeightContainer = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "DataBand1") && StringUtil.isSame(TempArray2, "Pages")) {
                            TempArray1 = "DataBand1";
                            TempArray2 = "DataBand1";
                            TempArray4 = "DataBand1";
                            parser.next();
                        } else if (StringUtil.isSame(parser.getName(), "ClientRectangle") && StringUtil.isSame(TempArray2, "DataBand1")) {
                            // This is the band's own rectangle: it only matches before a
                            // Components tag moves the markers on to Components2.
                            parser.next();
                            ClientRectangleContainerStart = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Components") && StringUtil.isSame(TempArray2, "DataBand1")) {
                            // Components2 in TempArray1, TempArray2 and TempArray4 is the shared
                            // precondition for starting a barcode, text or line item respectively.
                            TempArray1 = "Components2";
                            TempArray2 = "Components2";
                            TempArray4 = "Components2";
                            parser.next();
                        } else if (StringUtil.isContain(parser.getName(), "Text") && StringUtil.isSame(TempArray2, "Components2")
                                && StringUtil.isSame(TempArray1, "Components2") && StringUtil.isSame(TempArray4, "Components2")) {
                            instance = (T) new XmlParsePrintModle();
                            parser.next();
                            ((XmlParsePrintModle) instance).printType = 1;
                            // Routes the following child tags to the text-item field branches. It
                            // also blocks the opener above until the item is completed and the
                            // marker is reset.
                            TempArray2 = "Text";
                        } else if (StringUtil.isSame(parser.getName(), "Brush") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Brush = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "ClientRectangle") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).ClientRectangle = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Conditions") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Conditions = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Font") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Font = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Guid") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Guid = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Margins") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Margins = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Name") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Name = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Page") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Page = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Parent") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Parent = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Text") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Text = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "TextBrush") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).TextBrush = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "TextOptions") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).TextOptions = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Type") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Type = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "HorAlignment") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).HorAlignment = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "VertAlignment") && StringUtil.isSame(TempArray2, "Text")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).VertAlignment = parser.getText();
                        } else if (StringUtil.isContain(parser.getName(), "BarCode") && StringUtil.isSame(TempArray1, "Components2")) {
                            instance = (T) new XmlParsePrintModle();
                            parser.next();
                            ((XmlParsePrintModle) instance).printType = 2;
                            TempArray1 = "BarCode";
                        } else if (StringUtil.isSame(parser.getName(), "BackColor") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).BackColor = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "BarCodeType") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).BarCodeType = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Module") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Module = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "ClientRectangle") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).ClientRectangle = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Code") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Code = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Conditions") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Conditions = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Font") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Font = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "ForeColor") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).ForeColor = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "HorAlignment") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).HorAlignment = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Name") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Name = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Page") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Page = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Parent") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Parent = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "VertAlignment") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).VertAlignment = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "TextOptions") && StringUtil.isSame(TempArray1, "BarCode")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).TextOptions = parser.getText();
                        } else if (StringUtil.isContain(parser.getName(), "HorizontalLinePrimitive") && StringUtil.isSame(TempArray4, "Components2")) {
                            instance = (T) new XmlParsePrintModle();
                            parser.next();
                            ((XmlParsePrintModle) instance).printType = 3;
                            TempArray4 = "HorizontalLinePrimitive";
                        } else if (StringUtil.isSame(parser.getName(), "ClientRectangle") && StringUtil.isSame(TempArray4, "HorizontalLinePrimitive")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).ClientRectangle = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Color") && StringUtil.isSame(TempArray4, "HorizontalLinePrimitive")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Color = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "EndCap") && StringUtil.isSame(TempArray4, "HorizontalLinePrimitive")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).EndCap = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Name") && StringUtil.isSame(TempArray4, "HorizontalLinePrimitive")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Name = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Page") && StringUtil.isSame(TempArray4, "HorizontalLinePrimitive")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Page = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "Parent") && StringUtil.isSame(TempArray4, "HorizontalLinePrimitive")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).Parent = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "StartCap") && StringUtil.isSame(TempArray4, "HorizontalLinePrimitive")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).StartCap = parser.getText();
                        } else if (StringUtil.isSame(parser.getName(), "TextOptions") && StringUtil.isSame(TempArray4, "HorizontalLinePrimitive")) {
                            parser.next();
                            ((XmlParsePrintModle) instance).TextOptions = parser.getText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Leaving Pages only blanks TempArray3, which stops the column captures.
                        // The DataBand1 and component checks rely on the other markers.
                        if (StringUtil.isSame(parser.getName(), "Pages")) {
                            TempArray3 = "";
                        }
                        // Leaving the band blanks the three component markers, so no new item can
                        // start after DataBand1 closes.
                        if (StringUtil.isSame(parser.getName(), "DataBand1")) {
                            TempArray1 = "";
                            TempArray2 = "";
                            TempArray4 = "";
                        }
                        // An item is complete when an end tag's name equals the item's Name field
                        // (or "" when there is no item or no Name), while one of the three item
                        // markers is active. For example, an element opened as Text3 whose Name
                        // child reads Text3 is added at its own closing Text3 tag.
                        if (StringUtil.isSame(parser.getName(), instance == null ? "" : StringUtil.isEmpty(((XmlParsePrintModle) instance).Name) ? "" : ((XmlParsePrintModle) instance).Name)
                                && (StringUtil.isSame(TempArray2, "Text") || StringUtil.isSame(TempArray1, "BarCode") || StringUtil.isSame(TempArray4, "HorizontalLinePrimitive"))) {
                            // The list is already non-null here because START_DOCUMENT was handled
                            // before any end tag.
                            list.add(instance);
                            // Putting the markers back to Components2 re-arms all three item
                            // openers for the next sibling component.
                            TempArray1 = "Components2";
                            TempArray2 = "Components2";
                            TempArray4 = "Components2";
                        }
                        break;
                    default:
                        break;
                }
                // Advances to the next event. The loop ends at END_DOCUMENT, and the copy loop
                // after it is only reached when no exception occurred.
                eventType = parser.next();
            }

            // 手动给每个类的成员变量赋值
            for (int i = 0; list != null && i < list.size(); i++) {
                ((XmlParsePrintModle) list.get(i)).Columns = (StringUtil.isEmpty(ColumnsContainer) || StringUtil.isSame(ColumnsContainer, "0")) ? "1" : ColumnsContainer;
                ((XmlParsePrintModle) list.get(i)).ColumnWidth = ColumnWidthContainer;
                ((XmlParsePrintModle) list.get(i)).ColumnGaps = ColumnGapsContainer;
                ((XmlParsePrintModle) list.get(i)).PageWidth = PageWidthContainer;
                ((XmlParsePrintModle) list.get(i)).PageHeight = PageHeightContainer;
                ((XmlParsePrintModle) list.get(i)).ClientRectangleStart = ClientRectangleContainerStart;
            }

        } catch (XmlPullParserException e) {
            // On a parse or I/O error, the page-level copy loop is skipped. Any items already
            // added are returned without the Columns, page-size and band-rectangle values.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Columns was set to "1" on each item when the captured value was empty or "0". For
        // example, "0" becomes "1" and "2" stays "2". The other page values are copied unchanged,
        // including null.
        return list;
    }
}
