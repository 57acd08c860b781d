/*
 * Serializable repair-order line that can also act as a parent. add appends child lines to data
 * and creates that list on first use, while mList_prodServiceMoreModles exists from construction.
 * data stays null until add is first called, so readers must check it for null before iterating.
 * Most other fields are strings.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepairInfoDetailsBean implements Serializable {
    public String addressname;
    public String amt;
    public String arrageid;
    public String balancetypeid;
    public String begindate;
    public String brandname;
    public String bullet;
    public String code;
    public String companyid;
    public String companyname;
    public String customerid;
    /**
     * Null until add is first called; assigning a list here directly replaces any children added
     * so far.
     */
    public ArrayList<RepairInfoDetailsBean> data;
    public String deductionqty;
    public String defaultimage;
    public String drawingno;
    public String drowingno;
    public String enddate;
    public String featurecodes;
    public String fitcar;
    public String fitcarname;
    public String fqty;
    public boolean hasMore;
    public String id;
    public String imageurls;
    public boolean isMaterialVisible;
    public boolean isSelect;
    /**
     * Created with each instance, so it is not null unless it is reassigned.
     */
    public List<ProdServiceMoreModle> mList_prodServiceMoreModles = new ArrayList<ProdServiceMoreModle>();
    public String maincommission;
    public String mid;
    public String packageid;
    public String packagename;
    public String pid;
    public String pname;
    public String price;
    public String prodarea;
    public String prodcode;
    public String prodname;
    public String q;
    public String qty;
    public String repairid;
    public String rq;
    public String safecompanyid;
    public String safecompanyname;
    public String saleprice;
    public String services_type;
    public String sourcecompanyid;
    public String sourcecompanyname;
    public String spec;
    public String state;
    public String timeConsuming;
    public String tlamt;
    public String type_;
    public String unitname;
    public String uqty;
    public String username;
    public String uuid;
    public String wamt;
    public String whid;
    public String whname;
    public String worker;

    /** Adds a detail that belongs to this package line (type "4" or "5") to its data. */
    public void add(RepairInfoDetailsBean child) {
        // Lazy creation: with zero add calls data stays null, and after one call it holds a single
        // element.
        if (data == null) {
            data = new ArrayList<RepairInfoDetailsBean>();
        }
        data.add(child);
    }
}
