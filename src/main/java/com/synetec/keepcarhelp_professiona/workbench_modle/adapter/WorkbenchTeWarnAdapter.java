package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;

import com.synetec.keepcarhelp.modle.WarnListModle;

import java.util.List;

/** The reminders of a check item: the same list as the technician's job. */
public class WorkbenchTeWarnAdapter extends com.synetec.keepcarhelp_technician.workbench_modle.adapter.WorkbenchTeWarnAdapter {

	public WorkbenchTeWarnAdapter(Context context, List<WarnListModle> data) {
		super(context, data);
	}
}
