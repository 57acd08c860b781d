package com.synetec.keepcarhelp.util.print;

import java.io.Serializable;
import java.util.ArrayList;

/** A bill to print: header, part lines, totals and the number of copies. */
public class BillsPrintBean implements Serializable {
    public String id;
    public String docno;
    public String companyName;
    public String companyTel;
    public String customerName;
    public String delivery;
    public String settlement;
    public String remark;
    public String tatalPrice;
    public String discountPrice;
    public String receivablePrice;
    public String merchantRemark;
    public ArrayList<BillsPartsBean> parts = new ArrayList<BillsPartsBean>();
    public int printNums = 1;
}
