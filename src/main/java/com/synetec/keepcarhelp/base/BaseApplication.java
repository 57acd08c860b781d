package com.synetec.keepcarhelp.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synetec.keepcarhelp.modle.CompanyBean;
import com.synetec.keepcarhelp.modle.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The application object: it holds the logged-in user and the session state that the screens
 * share (login flag, company, device, a key/value store of cached lists and flags), and the
 * activities that a flow closes together.
 */
public abstract class BaseApplication extends Application {

	private static BaseApplication instance;

	/** The logged-in user, restored from the preferences at start and replaced at login. */
	public UserBean userBean;
	/** The company of the logged-in user, once loaded. */
	public CompanyBean companyBean;
	public boolean logined;
	public boolean isPad;
	/** Whether the app is in the foreground (BaseActivity keeps it). */
	public boolean isActive = true;
	/** The serial number of a payment terminal the app runs on; null on an ordinary device. */
	public String device_id;
	/** The business card data that the registration read, for the company form. */
	public String visiting_card_data;

	private final Map<String, Object> values = new HashMap<String, Object>();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Screens also call ImageLoader directly, so it is set up before any of them.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** Keeps a value for the session under the key. */
	public void put(String key, Object value) {
		values.put(key, value);
	}

	/** The value kept under the key, or null. */
	public Object get(String key) {
		return values.get(key);
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** Finishes the added activities of the given class. */
	public void finishActivity(Class<?> cls) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
			Activity activity = it.next();
			if (activity.getClass().equals(cls)) {
				it.remove();
				activity.finish();
			}
		}
	}

	/** Finishes the added activities of every class but the given one. */
	public void finishOthersActivity(Class<?> cls) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
			Activity activity = it.next();
			if (!activity.getClass().equals(cls)) {
				it.remove();
				activity.finish();
			}
		}
	}

	/** The version code of the installed app, 0 when it can't be read. */
	public int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public abstract void startToLoginActivity(Context ctx);

	public abstract String getAppName();
}
