/*
 * A serializable product or category node. It holds category fields, a double num parsed leniently
 * by the four-argument constructor, and two nested lists: a list of more-service entries and a
 * list of child product rows.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Workbench_prodModle implements Serializable {
    public String alias_name;
    public String category_desc;
    public String categorycode;
    public String categoryname;
    public int checkVisible = 8; // View.GONE: not selected until a list row is ticked
    public String default_icon;
    public String groupcode;
    public String id;
    public String is_end;
    public String leaf;
    public String level;
    /**
     * Starts as an empty list, so entries can be added without a null check.
     */
    public List<ProdServiceMoreModle> mList_prodServiceMoreModles = new ArrayList<ProdServiceMoreModle>();
    public String materialuuid;
    public String name;
    public double num;
    public String parentid;
    public String pid;
    public String price;
    public String repairid;
    /**
     * An int that is 0 until set.
     */
    public int standardTag;
    public String type_;
    public String uuid;
    public String vehicleid;
    /**
     * Unlike mList_prodServiceMoreModles this list starts null, so check it before iterating.
     */
    public List<Workbench_prodModle> workbench_prodModles;

    public Workbench_prodModle() {
    }

    /** A product row of a service combo: its id, category name, quantity (num) and price. */
    public Workbench_prodModle(String id, String categoryname, String num, String price) {
        this.id = id;
        this.categoryname = categoryname;
        // For example "3" gives 3.0, while null, "" or "x" each give 0.
        this.num = parse(num);
        this.price = price;
    }

    private static double parse(String s) {
        try {
            // The null test comes first because only NumberFormatException is caught, and
            // parseDouble(null) throws NullPointerException.
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
