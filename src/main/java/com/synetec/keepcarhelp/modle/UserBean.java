/*
 * A serializable bag of the signed-in user's ids, names, tokens, service URLs and vendor data.
 * Only id (int) and experienceEndTime (long) are numeric; every other field is a string.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/**
 * The signed-in user: filled at login from the server's answer and kept in BaseApplication.userBean.
 */
public class UserBean implements Serializable {
    public String beginTime;
    public String chainid;
    public String chainname;
    public String dateCenterId;
    /**
     * datecenterId differs from dateCenterId only in case; they are separate fields, and nothing
     * here keeps them equal.
     */
    public String datecenterId;
    public String endTime;
    public String erpServiceUrl;
    /**
     * A long that is 0 until it is set.
     */
    public long experienceEndTime;
    public String experiencePhone;
    public int id;
    public String iferp;
    public String isERP;
    public String loginToken;
    public String loginUrlStr;
    public String mobile;
    public String name;
    public String pass;
    public String phoneNumber;
    public String rentid;
    public String rentname;
    public String series_type;
    /**
     * Stays null until it is assigned; ServiceManageBean is itself Serializable, so the user can
     * be serialized with it attached.
     */
    public ServiceManageBean serviceManageBean;
    public String userChainId;
    public String userRentId;
    public String userToken;
    public String userXpartsId;
    public String userid;
    public String username;
    /**
     * usertoken and userToken are distinct fields differing only in case, and setting one leaves
     * the other unchanged.
     */
    public String usertoken;
    public String vendorchainid;
    public String vendoriserp;
    public String vendorname;
    public String vendorrentid;
    public String vendorxpartsid;
    public String wDays;
    public String webServiceUrl;
    public String xpartscompanyid;
}
