package com.synetec.keepcarhelp.util.okhttp;

import okhttp3.Call;

/**
 * Result of a server request, called on the UI thread: onSuccess for State 1, onFailure for any
 * other State or an unreadable reply, onError when the request itself failed.
 */
public interface ResponseCallback {
	void onSuccess(ReturnValue result);

	void onFailure(ReturnValue result);

	void onError(Call call, ReturnValue result);
}
