package com.synetec.keepcarhelp_technician.workbench_modle.adapter;

import android.content.Context;

import java.util.List;

/** The technician's finished jobs: the same cells as the task grid. */
public class WorkbenchTechnicianGvSelfCarAdapter extends WorkbenchTechnicianAdapter {

    public WorkbenchTechnicianGvSelfCarAdapter(Context context, List<Object> mList) {
        super(context, mList);
    }
}
