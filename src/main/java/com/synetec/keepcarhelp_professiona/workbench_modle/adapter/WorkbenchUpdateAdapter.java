package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;

import com.synetec.keepcarhelp.workbench_modle.repair.adapter.RepairOrderAdapter;
import com.synetec.keepcarhelp.workbench_modle.repair.bean.RepairOrderBean;

import java.util.ArrayList;
import java.util.List;

/** The repair orders on the newest workbench: the same rows as the repair-order list. */
public class WorkbenchUpdateAdapter extends RepairOrderAdapter {

	@SuppressWarnings("unchecked")
	public WorkbenchUpdateAdapter(Context context, List<Object> data) {
		super(context, (ArrayList<RepairOrderBean>) (List<?>) data);
	}
}
