/*
 * Wraps one shared OkHttpClient in a singleton with three request executors that run calls
 * asynchronously and post results to callbacks on the UI thread of the passed context, which is
 * cast to Activity. execRequest maps the body to ReturnValue through GsonUtil and treats State 1
 * as success. execLoginRequest instead reads the state/State and Message/message keys and, on
 * success, hands back the whole body in Message. execPlateRequest passes raw body strings and
 * treats status "0" as success. The first two retry once on timeouts or message-less failures and
 * call exit on State -97, which clears the stored login and returns to LoginActivity.
 */
package com.synetec.keepcarhelp.util.okhttp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.interface_result.PlateResult;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp.util.ConnectivityUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_professiona.MainUpdateActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManage {
	/**
	 * The shared instance is created lazily; volatile lets the double-checked locking in
	 * getInstance publish a fully built object to other threads.
	 */
	private volatile static OkHttpManage mOkHttpManage;
	private OkHttpClient mOkHttpClient;

	private OkHttpManage() {
		// One client serves all requests, so these timeouts (30 s connect, 15 s read, 20 s write)
		// also apply to each retry.
		mOkHttpClient = (new OkHttpClient.Builder())
		.connectTimeout(30, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
		.writeTimeout(20, TimeUnit.SECONDS).build();
	}

	public static OkHttpManage getInstance() {
		// The outer check skips the lock once the instance exists; the inner one stops two threads
		// that both saw null from building two clients.
		if (mOkHttpManage == null) {
			synchronized (OkHttpManage.class) {
				if (mOkHttpManage == null) {
					mOkHttpManage = new OkHttpManage();
				}
			}
		}
		return mOkHttpManage;
	}

	public void execRequest(final Context context,Request request, final ResponseCallback responseCallback) {
		// This flag is shared by the original call and its retry; since the retry reuses this same
		// Callback, the flag is what limits retries to one.
		final ReloadBean reload = new ReloadBean();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(final Call call,IOException e) {
						final ReturnValue returnValue = new ReturnValue();
						returnValue.Message = e.getMessage();
						// Timeouts are replaced by a fixed marker string so the checks below
						// compare one value, whatever the exception's own message is.
						if (e instanceof SocketTimeoutException) {
							returnValue.Message = "java.net.SocketTimeoutException";
						}
						
						// A finishing Activity drops the failure silently, with no retry, no toast
						// and no callback.
						if(context instanceof Activity){
							if (((Activity)context).isFinishing()) {
								return;
							}
						}
						
						// Only timeouts and message-less failures are retried; any other message
						// goes straight to the reporting branch further down.
						if (StringUtil.isEmpty(returnValue.Message) || StringUtil.isSame(returnValue.Message,"java.net.SocketTimeoutException")) {
							// The request has already been retried once, so this second failure is
							// reported instead.
							if (reload.isReload) {
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (StringUtil.isEmpty(returnValue.Message) || StringUtil.isSame(returnValue.Message,"java.net.SocketTimeoutException")) {
											ToastUtil.showToast(context,"请求超时,请稍候重试!");
										} else {
											if (StringUtil.isEmpty(returnValue.Message) || StringUtil.isContain(returnValue.Message,"Certificate not valid until Mon Nov 27 20:46:10 GMT+08:00 2017")) {
												returnValue.Message = "您当前APP系统时间有误，请核对正确在进行登录！";
											} else {
												if (!ConnectivityUtil.isOnline(context)) {
													ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
												}
											}
										}
										// onError gets the original call and the ReturnValue
										// carrying the failure message.
										if (responseCallback != null) {
											responseCallback.onError(call,returnValue);
										}
									}
								});
							}else {
								// 超时或无信息时重试一次
								reload.isReload = true;
								// An OkHttp Call runs only once, so a new Call is made from the
								// same Request and enqueued with this Callback, which sends its
								// outcome back through these handlers.
								Call clone = mOkHttpClient.newCall(call.request());
								clone.enqueue(this);
							}
						}else {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (StringUtil.isEmpty(returnValue.Message) || StringUtil.isSame(returnValue.Message,"java.net.SocketTimeoutException")) {
										ToastUtil.showToast(context,"请求超时,请稍候重试!");
									} else {
										// A message containing the fixed certificate text is
										// swapped for a prompt to correct the device clock before
										// onError sees it; other messages only add the network
										// toast when ConnectivityUtil reports offline.
										if (StringUtil.isEmpty(returnValue.Message) || StringUtil.isContain(returnValue.Message,"Certificate not valid until Mon Nov 27 20:46:10 GMT+08:00 2017")) {
											returnValue.Message = "您当前APP系统时间有误，请核对正确在进行登录！";
										} else {
											if (!ConnectivityUtil.isOnline(context)) {
												ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
											}
										}
									}
									if (responseCallback != null) {
										responseCallback.onError(call,returnValue);
									}
								}
							});
						}
					}

					@Override
					public void onResponse(final Call call,Response response) throws IOException {
						// Only HTTP 200 is parsed; other codes go to onError with the HTTP reason
						// phrase.
						if (response.code() == 200) {
							// string() consumes and closes the body, so it is read just once.
							String responseBody = response.body().string().trim();
							final ReturnValue returnValue = GsonUtil.getPerson(responseBody, ReturnValue.class);
							// State 1 is the only success value; any other state, or a null parse
							// result, takes the failure path.
							if (returnValue != null && 1 == returnValue.State) {
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (responseCallback != null) {
											responseCallback.onSuccess(returnValue);
										}
									}
								});
							} else {
								final ReturnValue returnValueNew = new ReturnValue();
								// A null parse result sends onFailure a fresh ReturnValue whose
								// Message is "" and whose State is left unset; the -97 check below
								// is not reached for it.
								boolean isTokenError = (returnValue != null) ? false : true;
								if (isTokenError) {
									if (StringUtil.isEmpty(returnValueNew.Message)) {
										returnValueNew.Message = "";
									}
									((Activity) context).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (responseCallback != null) {
												responseCallback.onFailure(returnValueNew);
											}
										}
									});
								} else {
									// A Message that StringUtil treats as empty is replaced by ""
									// before the callback.
									if (StringUtil.isEmpty(returnValue.Message)) {
										returnValue.Message = "";
									}
									((Activity) context).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// State -97 skips the callback: a toast is shown and
											// exit logs the user out, so onFailure never runs for
											// it.
											if (returnValue != null && returnValue.State == -97) {
												ToastUtil.showToast(context, "用户令牌过期或者已失效，需重新登录");
												exit(context);
											} else {
												if (responseCallback != null) {
													responseCallback.onFailure(returnValue);
												}
											}
										}
									});
								}
							}
						} else {
							final ReturnValue returnValue = new ReturnValue();
							returnValue.Message = response.message();
							// The body is closed unread to release the connection; the callback
							// sees only the reason phrase.
							response.body().close();
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (responseCallback != null) {
										responseCallback.onError(call,returnValue);
									}
								}
							});
						}
					}
				});
	}

	/**
	 * Uses the same failure handling and single retry as execRequest; on success it reads raw JSON
	 * keys instead of mapping the body to ReturnValue.
	 */
	public void execLoginRequest(final Context context,Request request, final ResponseCallback responseCallback) {
		final ReloadBean reload = new ReloadBean();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(final Call call,IOException e) {
						final ReturnValue returnValue = new ReturnValue();
						returnValue.Message = e.getMessage();
						if (e instanceof SocketTimeoutException) {
							returnValue.Message = "java.net.SocketTimeoutException";
						}
						
						if(context instanceof Activity){
							if (((Activity)context).isFinishing()) {
								return;
							}
						}

						if (StringUtil.isEmpty(returnValue.Message) || StringUtil.isSame(returnValue.Message,"java.net.SocketTimeoutException")) {
							if (reload.isReload) {
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (StringUtil.isEmpty(returnValue.Message) || StringUtil.isSame(returnValue.Message,"java.net.SocketTimeoutException")) {
											ToastUtil.showToast(context,"请求超时,请稍候重试!");
										} else {
											if (StringUtil.isEmpty(returnValue.Message) || StringUtil.isContain(returnValue.Message,"Certificate not valid until Mon Nov 27 20:46:10 GMT+08:00 2017")) {
												returnValue.Message = "您当前APP系统时间有误，请核对正确在进行登录！";
											} else {
												if (!ConnectivityUtil.isOnline(context)) {
													ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
												}
											}
										}
										if (responseCallback != null) {
											responseCallback.onError(call,returnValue);
										}
									}
								});
							}else {
								// 超时或无信息时重试一次
								reload.isReload = true;
								Call clone = mOkHttpClient.newCall(call.request());
								clone.enqueue(this);
							}
						}else {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (StringUtil.isEmpty(returnValue.Message) || StringUtil.isSame(returnValue.Message,"java.net.SocketTimeoutException")) {
										ToastUtil.showToast(context,"请求超时,请稍候重试!");
									} else {
										if (StringUtil.isEmpty(returnValue.Message) || StringUtil.isContain(returnValue.Message,"Certificate not valid until Mon Nov 27 20:46:10 GMT+08:00 2017")) {
											returnValue.Message = "您当前APP系统时间有误，请核对正确在进行登录！";
										} else {
											if (!ConnectivityUtil.isOnline(context)) {
												ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
											}
										}
									}
									if (responseCallback != null) {
										responseCallback.onError(call,returnValue);
									}
								}
							});
						}
					}

					@Override
					public void onResponse(final Call call,Response response) throws IOException {
						if (response.code() == 200) {
							String responseBody = response.body().string().trim();
							final ReturnValue returnValue = new ReturnValue();
							try {
								// The state is read under "state" first, then "State"; if neither
								// text parses as an integer, State becomes -1 and the failure
								// branch runs. E.g. a "state" lookup yielding "ok" throws
								// NumberFormatException, so "State" is tried next.
								returnValue.State = Integer.valueOf(JsonUtil.getJsonValueByKey(responseBody, "state"));
							} catch (NumberFormatException e) {
								try {
									returnValue.State = Integer.valueOf(JsonUtil.getJsonValueByKey(responseBody, "State"));
								} catch (NumberFormatException e1) {
									returnValue.State = -1;
								}
							}
							if (1 == returnValue.State) {
								// On success Message carries the whole raw body, leaving the
								// callback to parse the fields it needs.
								returnValue.Message = responseBody;
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (responseCallback != null) {
											responseCallback.onSuccess(returnValue);
										}
									}
								});
							} else {
								// The message falls back from "Message" to "message", then to "".
								returnValue.Message = JsonUtil.getJsonValueByKey(responseBody, "Message");
								if (StringUtil.isEmpty(returnValue.Message)) {
									returnValue.Message = JsonUtil.getJsonValueByKey(responseBody, "message");
									if (StringUtil.isEmpty(returnValue.Message)) {
										returnValue.Message = "";
									}
								}
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// As in execRequest, -97 logs the user out instead of
										// calling onFailure.
										if (returnValue != null && returnValue.State == -97) {
											ToastUtil.showToast(context, "用户令牌过期或者已失效，需重新登录");
											exit(context);
										} else {
											if (responseCallback != null) {
												responseCallback.onFailure(returnValue);
											}
										}
									}
								});
							}
						} else {
							final ReturnValue returnValue = new ReturnValue();
							returnValue.Message = response.message();
							response.body().close();
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (responseCallback != null) {
										responseCallback.onError(call,returnValue);
									}
								}
							});
						}
					}
				});
	}

	/**
	 * This executor has no retry and no finishing check: every failure is posted to the UI thread,
	 * shows the network toast when offline, and passes e.toString() to onError.
	 */
	public void execPlateRequest(final Context context,Request request, final PlateResult responseCallback) {
		mOkHttpClient.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(final Call call, final IOException e) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!ConnectivityUtil.isOnline(context)) {
									ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
								}
								if (responseCallback != null) {
									responseCallback.onError(call, e.toString());
								}
							}
						});
					}

					@Override
					public void onResponse(final Call call, Response response) throws IOException {
						// The body is read before the status check, so non-200 responses reach
						// onError with their body text, not a reason phrase.
						final String result = response.body().string().trim();
						if (response.code() == 200) {
							String value = JsonUtil.getJsonValueByKey(result, "status");
							// Success needs "status" to equal "0" exactly; anything else passes
							// the raw body to onFailure.
							if (!StringUtil.isEmpty(value) && StringUtil.isSame(value, "0")) {
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (responseCallback != null) {
											responseCallback.onSuccess(result);
										}
									}
								});
							} else {
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (responseCallback != null) {
											responseCallback.onFailure(result);
										}
									}
								});
							}
						} else {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (responseCallback != null) {
										responseCallback.onError(call, result);
									}
								}
							});
						}
					}
				});
	}
	
	/**
	 * Logs the user out. It clears the stored USER_KEY value along with the application's login
	 * flag and user, opens LoginActivity, then finishes the activity held in
	 * MainUpdateActivity.activity and finally the given context, which must be an Activity for the
	 * last cast.
	 */
	public void exit(Context context) {
		SharepreferenceUtil sharepreferenceUtil = new SharepreferenceUtil(context);
		sharepreferenceUtil.saveData("USER_KEY", "USER_KEY", "");
		BaseApplication.getInstance().logined = false;
		BaseApplication.getInstance().userBean = null;
		context.startActivity(new Intent(context, LoginActivity.class));
		FinishSelectActivity.getInstance().finishActivity(MainUpdateActivity.activity);
		MobclickAgent.onProfileSignOff();
		((Activity) context).finish();
	}
}
