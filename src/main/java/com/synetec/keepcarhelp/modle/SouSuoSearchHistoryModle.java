/*
 * A search hit record. Five public fields for xparts, payment and delivery data are read and
 * written directly. The other fourteen private fields go through getters and setters that store
 * and return each value unchanged. Unlike its neighbours it does not implement Serializable, so it
 * can't be handed over as a Serializable extra.
 */
package com.synetec.keepcarhelp.modle;

/** A hit of the history search screen (the name field depends on the source searched). */
public class SouSuoSearchHistoryModle {
    /**
     * These five have no accessors, so code sets them directly; the private fields below are
     * reachable only through their methods.
     */
    public String xpartsid;
    public String paymentid;
    public String payment_name;
    public String deliver_id;
    public String shipping_name;
    /**
     * Every field defaults to null, so each getter returns null until its setter has run.
     */
    private String id;
    private String name;
    private String customerid;
    /**
     * myname and name are distinct fields, and setting one leaves the other unchanged.
     */
    private String myname;
    private String prodname;
    private String product_type_id;
    private String product_type_name;
    private String chainkeyid;
    private String chainname;
    private String departmentid;
    /**
     * Accessor names follow the field names as written, underscores and mixed case included, for
     * example getDepartmentName and getProduct_type_id.
     */
    private String departmentName;
    private String userid;
    private String username;
    private String linkname;

    public String getId() {
        return id;
    }

    /**
     * Setters store the reference as given, with no trimming or null check, so setId(null) clears
     * the value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getMyname() {
        return myname;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public String getProduct_type_name() {
        return product_type_name;
    }

    public void setProduct_type_name(String product_type_name) {
        this.product_type_name = product_type_name;
    }

    public String getChainkeyid() {
        return chainkeyid;
    }

    public void setChainkeyid(String chainkeyid) {
        this.chainkeyid = chainkeyid;
    }

    public String getChainname() {
        return chainname;
    }

    public void setChainname(String chainname) {
        this.chainname = chainname;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }
}
