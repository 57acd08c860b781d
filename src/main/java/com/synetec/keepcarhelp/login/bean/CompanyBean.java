/*
 * Serializable holder of a company found at registration: a long id plus its name.
 */
package com.synetec.keepcarhelp.login.bean;

import java.io.Serializable;

/**
 * 注册时搜索到的企业（searchCompany 返回的 dtCompany）
 */
public class CompanyBean implements Serializable {
    public long companyid;
    public String companyname;
}
