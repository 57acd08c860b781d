/*
 * Holds one print-layout item as public fields, all strings but printType; WifiPrintsActivity
 * fills some by hand for its built-in label, where 2 marks the QR code.
 */
package com.synetec.keepcarhelp.workbench_modle.prints.xml_parse;

/** An item of a print layout (printType 1 text, 2 bar code, 3 line) with the page values copied in. */
public class XmlParsePrintModle {
    public int printType;
    public String Name;
    public String Guid;
    public String Type;
    public String Page;
    public String Parent;
    public String Brush;
    public String TextBrush;
    public String Font;
    public String Margins;
    public String Text;
    public String TextOptions;
    public String Conditions;
    public String HorAlignment;
    public String VertAlignment;
    /**
     * Four comma-separated numbers; the built-in label uses centimetres, e.g. "0.4,0.4,7.2,0.8" on
     * an 8 by 6 page.
     */
    public String ClientRectangle;
    public String ClientRectangleStart;
    public String BackColor;
    public String ForeColor;
    public String BarCodeType;
    public String Module;
    public String Code;
    public String Color;
    public String StartCap;
    public String EndCap;
    public String Columns;
    public String ColumnWidth;
    public String ColumnGaps;
    public String PageWidth;
    public String PageHeight;
}
