/*
 * Holds one card organization entry, with its name nested in Item.
 */
package com.synetec.keepcarhelp.login.bean;

/**
 * 名片识别结果中的单位（organization 数组的元素）
 */
public class BusinessCardOrganization {
    public Item item;

    public static class Item {
        public String name;//单位名称
    }
}
