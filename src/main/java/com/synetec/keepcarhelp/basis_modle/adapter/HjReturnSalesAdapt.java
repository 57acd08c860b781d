package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * The sold products that can be returned (return by sale), one product row each.
 */
public class HjReturnSalesAdapt extends ReturnDetailAdapt {

    public HjReturnSalesAdapt(Activity activity, List<Map<String, Object>> list) {
        super(activity, list);
    }
}
