/*
 * Serializable print style entry. The four-argument constructor sets only name, remarks, image and
 * isSelect, and leaves id, stylename, style_contrent, xmlData and groupname null. Note that image
 * is an int field.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class PrintStyleModle implements Serializable {
    public String groupname;
    public String id;
    public int image;
    public boolean isSelect;
    public String name;
    public String remarks;
    public String style_contrent;
    public String stylename;
    public String xmlData;

    public PrintStyleModle() {
    }

    public PrintStyleModle(String name, String remarks, int image, boolean isSelect) {
        this.name = name;
        this.remarks = remarks;
        this.image = image;
        this.isSelect = isSelect;
    }
}
