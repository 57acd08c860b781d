/*
 * Serializable id and name pair for one choice in a list.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/**
 * 客户来源（getCustomerType 返回的 table1）
 */
public class ClientSourceBean implements Serializable {
    public String id;
    public String name;
}
