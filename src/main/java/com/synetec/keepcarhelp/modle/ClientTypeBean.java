/*
 * Serializable id and name pair, the same shape as ClientSourceBean.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/**
 * 客户类型/等级（getCustomerType 返回的 table）
 */
public class ClientTypeBean implements Serializable {
    public String id;
    public String name;
}
