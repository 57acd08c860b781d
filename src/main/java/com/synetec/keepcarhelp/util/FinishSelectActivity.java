package com.synetec.keepcarhelp.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities (each BaseActivity adds itself) so that a flow can close some or all of them. */
public class FinishSelectActivity {

	private static final FinishSelectActivity INSTANCE = new FinishSelectActivity();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static FinishSelectActivity getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** Finishes the activity, if it is open. */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** Finishes every kept activity. */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
