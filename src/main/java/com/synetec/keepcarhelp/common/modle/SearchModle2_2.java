/*
 * One keyed group in the part-detail response with its part rows; the fields have getters only.
 */
package com.synetec.keepcarhelp.common.modle;

import java.util.List;

/**
 * 配件详情消息体中的一项：Key 和配件行 Value
 */
public class SearchModle2_2 {
    private String Key;
    private List<SearchModle2_3> Value;

    public String getKey() {
        return Key;
    }

    public List<SearchModle2_3> getValue() {
        return Value;
    }
}
