package com.synetec.keepcarhelp;

import com.squareup.otto.Bus;

/** The app's one event bus (Otto, main thread). */
public class AppBus extends Bus {

	private static final AppBus INSTANCE = new AppBus();

	public static AppBus getInstance() {
		return INSTANCE;
	}
}
