package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * The return reasons of the return dialog's spinner, each shown by its "name".
 */
public class HjSaleReturnAdapt extends ProduceSelectAdapt {

    public HjSaleReturnAdapt(Activity activity, List<Map<String, Object>> list) {
        super(activity, list);
    }
}
