package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * The stocked products that can be returned (return by stock), one product row each.
 */
public class HjReturnStockAdapt extends ReturnDetailAdapt {

    public HjReturnStockAdapt(Activity activity, List<Map<String, Object>> list) {
        super(activity, list);
    }
}
