/*
 * Plain holder of id, name, company name, address and telephone strings.
 */
package com.synetec.keepcarhelp.modle;

/** A parts service shop. */
public class ProdServiceModle {
    public String id;
    public String name;
    public String companyname;
    public String address;
    public String telephone;
}
