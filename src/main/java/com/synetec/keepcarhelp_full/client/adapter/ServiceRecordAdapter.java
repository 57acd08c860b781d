/*
 * Adds nothing to ServiveSimpleAdapter; the constructor passes context and list straight through,
 * so any change to the rows belongs in that base class.
 */
package com.synetec.keepcarhelp_full.client.adapter;

import android.content.Context;

import com.synetec.keepcarhelp.workbench_modle.adapter.ServiveSimpleAdapter;

import java.util.List;

/**
 * 维修记录列表：每行一张维修单（Workbench_CarListModle），显示与维修单列表相同
 */
public class ServiceRecordAdapter extends ServiveSimpleAdapter {

    public ServiceRecordAdapter(Context context, List<Object> mList) {
        super(context, mList);
    }
}
