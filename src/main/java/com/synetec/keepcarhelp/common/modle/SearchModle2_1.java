/*
 * The top of a part-detail response: a list of keyed groups.
 */
package com.synetec.keepcarhelp.common.modle;

import java.util.List;

/**
 * 配件详情返回的消息体：Items 列表
 */
public class SearchModle2_1 {
    private List<SearchModle2_2> Items;

    public List<SearchModle2_2> getItems() {
        return Items;
    }
}
