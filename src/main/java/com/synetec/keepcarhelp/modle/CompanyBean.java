/*
 * Serializable full company profile, separate from the login package's CompanyBean of the same
 * simple name, whose companyid is a long; here companyid, like every other field, is a String. The
 * region is held as provide, city and area, each paired with its own id.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class CompanyBean implements Serializable {
    public String address;
    public String area;
    public String areaid;
    public String city;
    public String cityid;
    public String companyid;
    public String companyman;
    public String companyname;
    public String coordinate;
    public String doorimgurl;
    public String doorphotos;
    public String managelicence;
    public String microimg;
    public String microsignal;
    public String productdesc;
    public String provide;
    public String provideid;
    public String repairlicence;
    public String servicestel;
    public String telephone;
    public String videourl;
}
