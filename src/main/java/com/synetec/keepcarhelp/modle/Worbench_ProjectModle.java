/*
 * A serializable project line: price, amount and commission fields stay as strings, while num is a
 * double parsed in the four-argument constructor. That parse is lenient: null, empty or malformed
 * text becomes 0 instead of an exception. As a result, a bad server value can't be told apart from
 * a real zero.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Worbench_ProjectModle implements Serializable {
    public String amt;
    public String arrageid;
    public String balancetypeid;
    public int checkVisible = 8; // View.GONE: not selected until a list row is ticked
    public String fprice;
    public String id;
    public boolean isLeftSelect;
    public boolean isSelectProject;
    public boolean isTech;
    public String maincommission;
    public String materialsMoney;
    public String materialsNumber;
    public String materialsQty;
    public String name;
    public String normalprice;
    public String normaltime;
    /**
     * The no-argument constructor leaves num at 0; only the four-argument constructor parses it
     * from text.
     */
    public double num;
    public String packageid;
    public String pid;
    public String price;
    public String productitems;
    public String productqty;
    public String projectAllMoney;
    /**
     * Starts as an empty list rather than null, so rows can be added straight away unless the
     * field is reassigned.
     */
    public List<RepairInfoDetailsBean> repairInfoDetailsBeens = new ArrayList<RepairInfoDetailsBean>();
    public String repairid;
    public String safecompanyid;
    public String safecompanyname;
    public String sourcecompanyid;
    public String sourcecompanyname;
    public String type_;
    public String wamt;

    public Worbench_ProjectModle() {
    }

    /** A project row of a service combo: its id, name, hours (num) and price. */
    public Worbench_ProjectModle(String id, String name, String num, String fprice) {
        this.id = id;
        this.name = name;
        // Parsed once here so that callers can do arithmetic: " 1.5 " gives 1.5, while "abc", ""
        // or null each give 0.
        this.num = parse(num);
        // fprice is kept as the given text and is not parsed.
        this.fprice = fprice;
    }

    private static double parse(String s) {
        try {
            // The null check is needed because only NumberFormatException is caught, and
            // parseDouble(null) would throw NullPointerException instead.
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            // Reached for empty or non-numeric text such as "" or "2h", which yields 0.
            return 0;
        }
    }
}
