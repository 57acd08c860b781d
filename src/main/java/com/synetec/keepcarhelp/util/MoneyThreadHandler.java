/*
 * Keeps a persistent queue of request parameter strings in SharedPreferences and resends them.
 * addMoneyCatch appends a JSON-encoded Param to the stored list, then runs a pass that posts every
 * stored entry with is_retry set to 1. An entry leaves the list only when its request succeeds, or
 * fails with a non-null result whose state is not -99. The inFlight set stops one string from
 * being posted again while its request is pending.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class MoneyThreadHandler extends Thread {

	static MoneyThreadHandler moneyThreadHandler;
	static Context context;
	static PreferencesUtils preferencesUtils;
	static SharedPreferences sharedPreferences;
	private final Set<String> inFlight = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * The singleton and its preferences are built from the first context; later calls only replace
	 * the static context used for requests and saving.
	 */
	public static MoneyThreadHandler getinstance(Context activity) {
		context = activity;
		if (moneyThreadHandler == null){
			sharedPreferences = activity.getSharedPreferences("params", Context.MODE_PRIVATE);
			moneyThreadHandler = new MoneyThreadHandler();
			preferencesUtils = new PreferencesUtils(context);
		}
		return moneyThreadHandler;
	}

	public synchronized void addMoneyCatch(String params) {
		String paramsJson = sharedPreferences.getString("params", "");
		List<String> saveList = new ArrayList<String>();
		if (!StringUtil.isEmpty(paramsJson))
			saveList = JSON.parseArray(paramsJson, String.class);

		saveList.add(params);
		preferencesUtils.saveValue(context, "params", "params", JSON.toJSONString(saveList));

		// The thread itself is not started here, so run() executes on the caller's thread while
		// this method's lock is held.
		if (!isAlive()) {
			moneyThreadHandler.run();
		}
	}

	@Override
	public void run() {
		String paramsJson = sharedPreferences.getString("params", "");
		if (!StringUtil.isEmpty(paramsJson)) {
			final List<String> saveList = JSON.parseArray(paramsJson, String.class);
			for (final String str : saveList) {
				// Identical strings share one in-flight slot, so duplicate entries go out once per
				// pass.
				if (!inFlight.add(str)) continue;
				final Param param = JSON.parseObject(str, Param.class);
				param.setParameter("is_retry", 1);

				OkHttpManage.getInstance().execRequest(context, RequestManage.getInstance().postRequest(context, param), new ResponseCallback()  {
					@Override
					public void onFailure(ReturnValue result) {
						// A null result or state -99 keeps the entry stored and frees its slot for
						// a later pass, as onError does.
						if (result != null && result.State != -99) {
							removeSaved(str);
						} else {
							inFlight.remove(str);
						}
					}

					@Override
					public void onSuccess(ReturnValue result) {
						removeSaved(str);
					}

					@Override
					public void onError(Call call, ReturnValue result) {
						inFlight.remove(str);
					}

				});
			}

		}
	}

	private synchronized void removeSaved(String str) {
		inFlight.remove(str);
		// Re-reads the stored list instead of using the pass's snapshot, so entries added in the
		// meantime survive; List.remove drops only the first equal entry.
		String paramsJson = sharedPreferences.getString("params", "");
		if (StringUtil.isEmpty(paramsJson)) return;
		List<String> current = JSON.parseArray(paramsJson, String.class);
		current.remove(str);
		preferencesUtils.saveValue(context, "params", "params", JSON.toJSONString(current));
	}
}
