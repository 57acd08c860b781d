/*
 * Main screen activity that hosts four tab fragments in the R.id.fg container and a side drawer
 * showing company, account, version and service-manager details. onCreate wires the views and
 * selects tab 1, then starts three independent requests: company info, which fills the drawer; the
 * safe-company list, which is cached as JSON in preferences; and a fresh login token, which is
 * saved together with the user. Each fragment is created the first time its tab is chosen, and
 * after that it is only hidden or shown, so it keeps its state. Each onResume calls updateApp and
 * decides again whether to show the notification prompt dialog.
 */
package com.synetec.keepcarhelp_professiona;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.fragment.BasisFragment;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp.login.LoginUrlManage;
import com.synetec.keepcarhelp.modle.CompanyBean;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.statistics_modle.fragment.StatisticsFragment;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AboutQpyActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.function_modle.fragment.FunctionFragment;
import com.synetec.keepcarhelp_professiona.workbench_modle.fragment.WorkbenchUpdateFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class MainUpdateActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
	 * the first press always shows the toast.
	 */
	private long beforTime = 0;
	/**
	 * Preference helper read and written by the notification prompt to remember that the user
	 * chose not to be asked again.
	 */
	SharepreferenceUtil sf;
	/**
	 * These four fragments stay null until their tab is first selected; a non-null value means the
	 * fragment was already added to R.id.fg.
	 */
	WorkbenchUpdateFragment workbenchUpdateFragment;//工作台
	FunctionFragment functionFragment;//功能
	StatisticsFragment statisticsFragment;//统计
	BasisFragment basisFragment;//基础
	ImageView img_workben, img_function, img_statistics, img_bisis;
	TextView tv_workben, tv_function, tv_statistics, tv_bisis;
	/**
	 * Static reference to the running instance, set in onCreate and cleared in onDestroy.
	 */
	public static Activity activity;
	public DrawerLayout dl;//侧滑栏
	private TextView tv_company_name, tv_account, tv_username;

	private View ll_service_manager;
	private TextView tv_service_manage, tv_service_manager_name, tv_service_manager_phone;
	private TextView tv_renewal;
	private TextView tv_history;
	private TextView tv_client_call;
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_update);
		activity = this;
		initView();
		// The helpers and urlManage must be assigned before the requests below, because those
		// calls and their callbacks dereference them.
		sharepreferenceUtil = new SharepreferenceUtil(this);
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		 urlManage = new ClientUrlManage(this);
		sf = new SharepreferenceUtil(this);
		// The three requests run asynchronously, and their callbacks may arrive in any order.
		loadCompanyInfo();
		getSafeCompany();
		loadLoginToken();
	}

	public void initView() {
		findViewById(R.id.lr_workben).setOnClickListener(this);
		findViewById(R.id.lr_function).setOnClickListener(this);
		findViewById(R.id.lr_statistics).setOnClickListener(this);
		findViewById(R.id.lr_bisis).setOnClickListener(this);
		img_workben = (ImageView) findViewById(R.id.img_workben);
		img_function = (ImageView) findViewById(R.id.img_function);
		img_statistics = (ImageView) findViewById(R.id.img_statistics);
		img_bisis = (ImageView) findViewById(R.id.img_bisis);
		tv_workben = (TextView) findViewById(R.id.tv_workben);
		tv_function = (TextView) findViewById(R.id.tv_function);
		tv_statistics = (TextView) findViewById(R.id.tv_statistics);
		tv_bisis = (TextView) findViewById(R.id.tv_bisis);
		// Shows the workbench tab first, which creates and adds that fragment.
		setTabSelection(1);

		//侧滑栏
		dl = (DrawerLayout) findViewById(R.id.dl);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_renewal = (TextView) findViewById(R.id.tv_renewal);
		tv_client_call = (TextView) findViewById(R.id.tv_client_call);
		tv_history = (TextView) findViewById(R.id.tv_history);
		findViewById(R.id.ll_renewal).setOnClickListener(this);
		findViewById(R.id.tv_about).setOnClickListener(this);
		findViewById(R.id.tv_share).setOnClickListener(this);
		findViewById(R.id.ll_client_call).setOnClickListener(this);
		findViewById(R.id.ll_history).setOnClickListener(this);
		findViewById(R.id.tv_experience).setOnClickListener(this);
		findViewById(R.id.tv_clear).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
		tv_history.setText(CommonUtil.getVersionName(this));

		tv_service_manage = (TextView) findViewById(R.id.tv_service_manage);
		tv_service_manager_name = (TextView) findViewById(R.id.tv_service_manager_name);
		tv_service_manager_phone = (TextView) findViewById(R.id.tv_service_manager_phone);
		ll_service_manager = findViewById(R.id.ll_service_manager);
		ll_service_manager.setOnClickListener(this);

		// userBean must already be set before this activity starts, since it is dereferenced
		// without a null check; the service-manager row is hidden when no manager bean is present.
		UserBean user = BaseApplication.getInstance().userBean;
		if (user.serviceManageBean != null) {
			tv_service_manage.setText(StringUtil.parseEmpty(user.serviceManageBean.servicesname));
			tv_service_manager_name.setText(StringUtil.parseEmpty(user.serviceManageBean.servicename));
			tv_service_manager_phone.setText(StringUtil.parseEmpty(user.serviceManageBean.servicetel));
		} else {
			ll_service_manager.setVisibility(View.GONE);
		}

	}

	/**
	 * Built once by isNotificationEnabled and reused across later resumes.
	 */
	Dialog dialogHandle;

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from system settings with notifications enabled
		// dismisses the prompt.
		updateApp(0, false);
		isNotificationEnabled();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lr_workben:
				setTabSelection(1);
				break;
			case R.id.lr_function:
				setTabSelection(2);
				break;
			case R.id.lr_statistics:
				setTabSelection(3);
				break;
			case R.id.lr_bisis:
				setTabSelection(4);
				break;
			case R.id.tv_about:
				startActivity(new Intent(this, AboutQpyActivity.class));
				break;
			case R.id.tv_share:
				ToastUtil.showToast(this, "敬请期待");
				break;
			case R.id.tv_experience:
				ToastUtil.showToast(this, "敬请期待");
				break;
			case R.id.tv_clear:
				ToastUtil.showToast(this, "敬请期待");
				break;
			case R.id.btn_logout: {
				// Logout clears the stored user JSON under USER_KEY and the in-memory login state,
				// then opens login and finishes this screen so Back cannot return to it.
				new SharepreferenceUtil(this).saveData("USER_KEY", "USER_KEY", "");
				BaseApplication.getInstance().logined = false;
				BaseApplication.getInstance().userBean = null;
				startActivity(new Intent(this, LoginActivity.class));
				MobclickAgent.onProfileSignOff();
				finish();
			}
			break;
			case R.id.ll_client_call: {
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtil.parseEmpty(tv_client_call.getText().toString())));
				startActivity(intent);
			}
			break;
			case R.id.ll_service_manager: {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_service_manager_phone.getText().toString()));
				startActivity(intent);
			}
			break;
			case R.id.ll_history:
				// The history row displays the version name; tapping it calls updateApp with 1 and
				// true, unlike the resume call, which passes 0 and false.
				updateApp(1, true);
				break;
		}
	}


	/**
	 * Resets all four icons and labels to the unselected look, hides every created fragment, then
	 * highlights and shows the one for index 1 to 4. Example: going from 1 to 3 hides the
	 * workbench and, if statisticsFragment is null, creates it and adds it to R.id.fg. Any other
	 * index leaves all tabs hidden but still commits.
	 */
	public void setTabSelection(int index) {
		img_workben.setBackgroundResource(R.mipmap.gongzuotai_bai);
		img_function.setBackgroundResource(R.mipmap.gongneng_bai);
		img_statistics.setBackgroundResource(R.mipmap.tongji_update_bai);
		img_bisis.setBackgroundResource(R.mipmap.jichu_update_bai);
		tv_workben.setTextColor(getResources().getColor(R.color.color_danBlack));
		tv_function.setTextColor(getResources().getColor(R.color.color_danBlack));
		tv_statistics.setTextColor(getResources().getColor(R.color.color_danBlack));
		tv_bisis.setTextColor(getResources().getColor(R.color.color_danBlack));
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Hiding everything first guarantees that only the selected fragment is visible after the
		// commit.
		hideFragments(transaction);
		switch (index) {
			case 1://工作台
				img_workben.setBackgroundResource(R.mipmap.gongzuotai_lan);
				tv_workben.setTextColor(getResources().getColor(R.color.head_color));
				if (workbenchUpdateFragment == null) {
					workbenchUpdateFragment = new WorkbenchUpdateFragment();
					transaction.add(R.id.fg, workbenchUpdateFragment);
				} else {
					transaction.show(workbenchUpdateFragment);
				}
				break;
			case 2://功能
				img_function.setBackgroundResource(R.mipmap.gongneng_lan);
				tv_function.setTextColor(getResources().getColor(R.color.head_color));
				if (functionFragment == null) {
					functionFragment = new FunctionFragment();
					transaction.add(R.id.fg, functionFragment);
				} else {
					transaction.show(functionFragment);
				}
				break;
			case 3://统计
				img_statistics.setBackgroundResource(R.mipmap.tongji_update_lan);
				tv_statistics.setTextColor(getResources().getColor(R.color.head_color));
				if (statisticsFragment == null) {
					statisticsFragment = new StatisticsFragment();
					transaction.add(R.id.fg, statisticsFragment);
				} else {
					transaction.show(statisticsFragment);
				}
				break;
			case 4://基础
				img_bisis.setBackgroundResource(R.mipmap.jichu_update_lan);
				tv_bisis.setTextColor(getResources().getColor(R.color.head_color));
				if (basisFragment == null) {
					basisFragment = new BasisFragment();
					transaction.add(R.id.fg, basisFragment);
				} else {
					transaction.show(basisFragment);
				}
				break;
		}
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 *
	 * @param transaction 用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (workbenchUpdateFragment != null) {
			transaction.hide(workbenchUpdateFragment);
		}
		if (functionFragment != null) {
			transaction.hide(functionFragment);
		}
		if (statisticsFragment != null) {
			transaction.hide(statisticsFragment);
		}
		if (basisFragment != null) {
			transaction.hide(basisFragment);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Double-press to exit. Example: with beforTime 0, a press at 10000 ms gives 10000 >
			// 2000, so the toast shows and beforTime becomes 10000; a press at 11500 ms gives
			// 1500, so every activity is finished. Returning true stops the default Back from
			// closing only this screen.
			if (System.currentTimeMillis() - beforTime > 2000) {
				ToastUtil.showToast(this, "再按一次退出程序");
				beforTime = System.currentTimeMillis();
			} else {
				//彻底退出程序
				MobclickAgent.onProfileSignOff();
				FinishSelectActivity.getInstance().finishAllActivity();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	private SharepreferenceUtil sharepreferenceUtil;

	/**
	 * 查询公司信息
	 */
	private void loadCompanyInfo() {
		showLoadDialog("请稍候...");
		Param url = new WorkbenchUrlManage().getCompanyInfoById(this);
		Request request = requestManage.postDataRequest(this, url);
		okHttpManage.execRequest(this, request, new ResponseCallback() {
			@Override
			public void onError(Call Request, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				// Only the first row of "table" is used; an empty or null list leaves companyBean
				// and the drawer unchanged.
				ArrayList<CompanyBean> list = (ArrayList<CompanyBean>) result.getPersons("table", CompanyBean.class);
				if (list != null && list.size() > 0) {
					BaseApplication.getInstance().companyBean = list.get(0);
					//门头照片
					String[] strings = BaseApplication.getInstance().companyBean.doorimgurl == null ? new String[0] : BaseApplication.getInstance().companyBean.doorimgurl.split(",");
					if (strings != null && strings.length > 0) {
						for (int i = 0; i < strings.length; i++) {
							if (!StringUtil.isEmpty(strings[i])) {
								BaseApplication.getInstance().companyBean.doorimgurl = strings[i];
								break;
							}
						}
					}
					fillData(list.get(0));
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(MainUpdateActivity.this, result.Message);
			}
		});
	}

	/**
	 * 填充数据
	 */
	private void fillData(CompanyBean company) {
		// Company name comes from the response, while account and name come from the in-memory
		// userBean, which must be non-null here.
		tv_company_name.setText(company.companyname);
		tv_account.setText(BaseApplication.getInstance().userBean.username);
		tv_username.setText(BaseApplication.getInstance().userBean.name);
	}

	private ClientUrlManage urlManage;

	/**
	 * 获取安全公司类型信息
	 */
	private void getSafeCompany() {
		// Unlike the other two requests, this one is built with postRequest instead of
		// postDataRequest.
		Param url = urlManage.getSafeCompany("2");
		Request request = requestManage.postRequest(this, url);
		okHttpManage.execRequest(MainUpdateActivity.this, request, new ResponseCallback() {
			@Override
			public void onSuccess(ReturnValue result) {
				ArrayList<SafeCompanyBean> list = (ArrayList<SafeCompanyBean>) result.getPersons("table", SafeCompanyBean.class);
				// An empty list is still saved as JSON; only a null result skips the write, so the
				// earlier cached value survives.
				if (list != null) {
					sharepreferenceUtil.saveData("CLIENT_INFORMATION_FILE_NAME", "SAFE_COMPANY_2_KEY", GsonUtil.converToJson(list));
				}
			}

			@Override
			public void onError(Call request, ReturnValue result) {

			}

			@Override
			public void onFailure(ReturnValue result) {

			}
		});
	}

	/**
	 * 获取登录token
	 */
	private void loadLoginToken() {
		// Sends the stored username, password and device id again to get a new token; on error or
		// failure the old token stays in place.
		UserBean ub = ((BaseApplication) getApplication()).userBean;
		Param url = new LoginUrlManage(this).LoginData(ub.username, ub.pass, BaseApplication.getInstance().device_id, "");
		Request request = requestManage.postDataRequest(this, url);
		okHttpManage.execRequest(this, request, new ResponseCallback() {

			@Override
			public void onSuccess(ReturnValue result) {
				String loginToken = result.getDataFieldValue("loginToken");
				// The token is written into the shared userBean, and then the whole bean is saved
				// under USER_KEY, the same entry that logout clears.
				BaseApplication.getInstance().userBean.loginToken = loginToken;
				// 保存数据
				SharepreferenceUtil sharepreferenceUtil = new SharepreferenceUtil(getApplication());
				sharepreferenceUtil.saveData("USER_KEY", "USER_KEY", GsonUtil.converToJson(BaseApplication.getInstance().userBean));
			}

			@Override
			public void onError(Call request, ReturnValue result) {

			}

			@Override
			public void onFailure(ReturnValue result) {

			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onDestroy() {
		// Clears the static reference only if it still points to this instance, so a newer
		// instance that already replaced it is not wiped.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the workbench fragment is told about focus gain, and only once it exists.
		if (hasFocus) {
			if (workbenchUpdateFragment != null) {
				workbenchUpdateFragment.onWindowFocusChanged();
			}
		}
	}

	/**
	 * 是否打开通知弹窗提示
	 */
	public void isNotificationEnabled() {
		// A non-empty stored value means the user ticked the checkbox and declined earlier.
		String isnotification = sf != null ? sf.getString("isNotificationEnabled") : "";
		// When system notifications are on or the user has opted out, any visible prompt is
		// dismissed and nothing more is shown.
		if (CommonUtil.isNotificationEnabled(this) || !StringUtil.isEmpty(isnotification)) {
			if (dialogHandle != null && dialogHandle.isShowing() && !this.isFinishing()) {
				dialogHandle.dismiss();
			}
			return;
		}
		// The dialog is built only on the first call and reused after that.
		if (dialogHandle == null) {
			dialogHandle = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
			View viewHandle = LayoutInflater.from(this).inflate(R.layout.dialog_isnotification, null);
			dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so only the two buttons can act on it; Back and outside taps do
			// nothing.
			dialogHandle.setCancelable(false);
			dialogHandle.setContentView(viewHandle);
			Display display = this.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
			// Width is 90% of the display width; for example, 1080 px gives 972.
			lp.width = (int) (display.getWidth() * 0.9);
			dialogHandle.getWindow().setAttributes(lp);

			final CheckBox ck = (CheckBox) viewHandle.findViewById(R.id.ck);

			TextView btnOk = (TextView) viewHandle.findViewById(com.kernal.smartvision.R.id.tv_ok);
			TextView btnCancel = (TextView) viewHandle.findViewById(com.kernal.smartvision.R.id.tv_cancle);
			btnOk.setText("是");
			btnCancel.setText("否");
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// "Yes" calls requestPermission with 0 and leaves the dialog open; the next
					// onResume checks again and dismisses it if notifications were turned on.
					CommonUtil.requestPermission(MainUpdateActivity.this, 0);
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The opt-out is saved only if the checkbox is ticked; otherwise the prompt
					// comes back on the next resume.
					if (ck.isChecked()) {
						sf.putString("isNotificationEnabled", "true");
					}
					if (dialogHandle != null && dialogHandle.isShowing() && !MainUpdateActivity.this.isFinishing()) {
						dialogHandle.dismiss();
					}
				}
			});
		}

		// Shows the dialog only if it is not already visible and the activity is not finishing, so
		// repeated resumes do not stack it.
		if (dialogHandle != null && !dialogHandle.isShowing() && !this.isFinishing()) {
			dialogHandle.show();
		}
	}
}
