/*
 * Plain holder of a company's certification details; provide, city and area are each paired with a
 * matching id field, all kept as strings.
 */
package com.synetec.keepcarhelp.login.bean;

/**
 * 企业认证信息（getCompanyInfo 返回的 companyinfo）
 */
public class Companyinfo {
    public String companyname;
    public String companyman;
    public String address;
    public String telephone;
    public String email;
    public String provide;
    public String provideid;
    public String city;
    public String cityid;
    public String area;
    public String areaid;
}
