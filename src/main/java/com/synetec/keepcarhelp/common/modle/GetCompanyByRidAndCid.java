/*
 * Holds the store fields read from a company lookup response; all are plain strings with no
 * defaults.
 */
package com.synetec.keepcarhelp.common.modle;

/**
 * CompanyAction.GetCompanyByRidAndCid 返回的门店信息（二级域名、logo、电话、地址、名称）
 */
public class GetCompanyByRidAndCid {
    public String secondleveldomain;
    public String companyimageUrl;
    public String telephone;
    public String addressinfo;
    public String companyname;
}
