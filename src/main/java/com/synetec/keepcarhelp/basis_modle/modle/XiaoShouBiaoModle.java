/*
 * A Serializable holder of seventeen public strings, each with a getter that returns the field
 * unchanged. There are no setters, so values arrive by assigning the fields directly, and a field
 * that is never set reads as null.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

/**
 * One row of the purchase and sales tables.
 */
public class XiaoShouBiaoModle implements Serializable {
    /**
     * Amounts and quantities such as amt, qty, tlamt and tlqty are kept as text, so any sum or
     * numeric sort has to parse them first.
     */
    public String docno, name, chainName, prodcode, prodname, purman, supplyname, dates, auditdate,
            amt, qty, tlamt, tlqty, tlpz, tlorder, tlbillnum, details;

    public String getDocno() { return docno; }
    public String getName() { return name; }
    public String getChainName() { return chainName; }
    public String getProdcode() { return prodcode; }
    public String getProdname() { return prodname; }
    public String getPurman() { return purman; }
    public String getSupplyname() { return supplyname; }
    public String getDates() { return dates; }
    public String getAuditdate() { return auditdate; }
    public String getAmt() { return amt; }
    public String getQty() { return qty; }
    public String getTlamt() { return tlamt; }
    public String getTlqty() { return tlqty; }
    public String getTlpz() { return tlpz; }
    public String getTlorder() { return tlorder; }
    public String getTlbillnum() { return tlbillnum; }
    /**
     * No getter trims or defaults its value, so an empty or missing field reaches the caller as it
     * is.
     */
    public String getDetails() { return details; }
}
