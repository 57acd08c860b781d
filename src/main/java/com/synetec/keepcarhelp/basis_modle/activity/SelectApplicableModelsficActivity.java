/*
 * Lets the user pick applicable vehicle models across tabbed SelectCarFragment pages and hands the
 * picked ids back as three comma-separated strings. onCreate reads the launch extras, recovers
 * tagged fragments after a restore and then opens tab 0; setTabSelection restyles the tabs and
 * shows one fragment at a time in R.id.car_fragment. The selection is held in the public lists and
 * maps topSelectIdList, secondIds, secondSelectIdList and threedSelectIdList, which
 * getselectCarIds prunes and flattens into caridsoneStr, caridstwoStr and caridsthreeStr. On
 * finish, type 1 posts those strings with the product id to the server and returns them on
 * success; any other type returns them at once as the activity result.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.fragment.SelectCarFragment;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 适用车型
 *继承基类Activity
 */
public class SelectApplicableModelsficActivity extends BaseActivity implements View.OnClickListener {
	TextView tvPassengerCar;
	TextView tvCommercialVehicle;
	TextView tvEngine;
	TextView tvTransmissionBox;
	TextView tvAxle;

	public Map<String, List<String>> unSelectMap = new HashMap<String, List<String>>();
	/**
	 * Top-level ids; getselectCarIds removes in place every id that has a non-empty list in
	 * secondSelectIdList, so only top ids without a finer pick survive into caridsoneStr.
	 */
	public List<String> topSelectIdList = new ArrayList<String>();
	/**
	 * Second-level ids; getselectCarIds removes in place every id that is a key in
	 * threedSelectIdList with a non-null list.
	 */
	public List<String> secondIds = new ArrayList<String>();
    /**
     * Second-level ids keyed by their top-level id; only read by getselectCarIds to decide which
     * top ids to drop.
     */
    public Map<String, List<String>> secondSelectIdList= new HashMap<String, List<String>>();
    /**
     * Third-level ids keyed by their second-level id; every id in every non-null list goes into
     * caridsthreeStr.
     */
    public Map<String, List<String>> threedSelectIdList= new HashMap<String, List<String>>();
    /**
     * 1 means the selection is saved on the server for produceInfo via update; any other value
     * only returns the ids to the caller.
     */
    int type = 0;
     //适用车型字符串
	String caridsoneStr = "";
    String caridstwoStr = "";
    String caridsthreeStr = "";
    int cartype = 0;
    ProduceInfo produceInfo;
    //选中点击选择框
    int selectcom = 0;
    ImageView ivCheckBoxClick;

	/**
	 * Each tab fragment stays null until its tab is first opened or it is recovered by tag after a
	 * restore.
	 */
	SelectCarFragment mPassengerCar;
	SelectCarFragment mCommercialVehicle;
	SelectCarFragment mEngine;
	SelectCarFragment mTransmissionBox;
	SelectCarFragment mAxle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_applicable_models_old);
		// Runs before initView so type and produceInfo are set before any click can reach update.
		initDate();
		// After a restore the fragment manager already holds the tagged fragments; looking them up
		// before initView makes setTabSelection show them instead of adding a second copy under
		// the same tag.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			mPassengerCar = (SelectCarFragment) fm.findFragmentByTag("passengerCar");
			mCommercialVehicle = (SelectCarFragment) fm.findFragmentByTag("commercialVehicle");
			mEngine = (SelectCarFragment) fm.findFragmentByTag("engine");
			mTransmissionBox = (SelectCarFragment) fm.findFragmentByTag("transmissionBox");
			mAxle = (SelectCarFragment) fm.findFragmentByTag("axle");
		}
		initView();

	}

	private void initDate() {
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to 0 when the extra is missing, which selects the return-only path.
			type = intent.getIntExtra("type", 0);
			if (type == 1){
				produceInfo = (ProduceInfo) intent.getSerializableExtra("produceInfo");
			}
		}
	}

	private void initView() {
		findViewById(R.id.rl_check_click).setOnClickListener(this);
		ivCheckBoxClick = (ImageView) findViewById(R.id.iv_checkbox_click);
		tvPassengerCar = (TextView) findViewById(R.id.tv_passenger_car);
		tvPassengerCar.setOnClickListener(this);
		tvCommercialVehicle = (TextView) findViewById(R.id.tv_commercial_vehicle);
		tvCommercialVehicle.setOnClickListener(this);
		tvEngine = (TextView) findViewById(R.id.tv_engine);
		tvEngine.setOnClickListener(this);
		// The engine tab is hidden, so only the passenger, commercial, transmission and axle tabs
		// can be clicked.
		tvEngine.setVisibility(View.GONE);
		tvTransmissionBox = (TextView) findViewById(R.id.tv_transmission_box);
		tvTransmissionBox.setOnClickListener(this);
		tvAxle = (TextView) findViewById(R.id.tv_axle);
		tvAxle.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("适用车型"));
		findViewById(R.id.rl_back).setOnClickListener(this);
		Button btnFinish = (Button) findViewById(R.id.btn_finish);
		btnFinish.setOnClickListener(this);
		// Opens the passenger-car tab; this must follow the findViewById calls because
		// clearSelection styles every tab view.
		setTabSelection(0);
		languagePresenter.setTextLanguageToTv(tvPassengerCar);
		languagePresenter.setTextLanguageToTv(tvCommercialVehicle);
		languagePresenter.setTextLanguageToTv(tvEngine);
		languagePresenter.setTextLanguageToTv(tvTransmissionBox);
		languagePresenter.setTextLanguageToTv(tvAxle);
		languagePresenter.setTextLanguageToTv(btnFinish);
		languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_common));
	}

	/**
	 * Resets every tab's style, hides every fragment already created, then highlights the chosen
	 * tab and either adds its fragment on first use or shows it again, all in one transaction. The
	 * fragment argument type differs from the index: indexes 0 to 4 pass 1, 2, 3, 5 and 6. An
	 * index outside 0 to 4 commits a transaction that only hides.
	 */
	public void setTabSelection(int index) {
		clearSelection();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragments(transaction);
		switch (index) {
			case 0:
				tvPassengerCar.setTextColor(getResources().getColor(R.color.blue_color));
				tvPassengerCar.setBackgroundResource(R.drawable.left_white_line_corner_boder);
				if (mPassengerCar == null) {
					mPassengerCar = new SelectCarFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("type",1);
					mPassengerCar.setArguments(bundle);
					// The tag matches the lookup in onCreate, so a renamed tag would create
					// duplicates after a restore.
					transaction.add(R.id.car_fragment, mPassengerCar, "passengerCar");
				} else {
					transaction.show(mPassengerCar);
				}
				break;
			case 1:
				tvCommercialVehicle.setTextColor(getResources().getColor(R.color.blue_color));
				tvCommercialVehicle.setBackgroundResource(com.synetec.common.R.color.white);
				if (mCommercialVehicle == null) {
					mCommercialVehicle = new SelectCarFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("type",2);
					mCommercialVehicle.setArguments(bundle);
					transaction.add(R.id.car_fragment, mCommercialVehicle, "commercialVehicle");
				} else {
					transaction.show(mCommercialVehicle);
				}
				break;
			case 2:
				tvEngine.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
				tvEngine.setTextColor(getResources().getColor(R.color.blue_color));
				if (mEngine == null) {
					mEngine = new SelectCarFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("type",3);
					mEngine.setArguments(bundle);
					transaction.add(R.id.car_fragment, mEngine, "engine");
				} else {
					transaction.show(mEngine);
				}
				break;
			case 3:
				tvTransmissionBox.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
				tvTransmissionBox.setTextColor(getResources().getColor(R.color.blue_color));
				if (mTransmissionBox == null) {
					mTransmissionBox = new SelectCarFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("type",5);
					mTransmissionBox.setArguments(bundle);
					transaction.add(R.id.car_fragment, mTransmissionBox, "transmissionBox");
				} else {
					transaction.show(mTransmissionBox);
				}
				break;
			case 4:
				tvAxle.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
				tvAxle.setTextColor(getResources().getColor(R.color.blue_color));
				if (mAxle == null) {
					mAxle = new SelectCarFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("type",6);
					mAxle.setArguments(bundle);
					transaction.add(R.id.car_fragment, mAxle, "axle");
				} else {
					transaction.show(mAxle);
				}
				break;
		}
		transaction.commit();
	}

	/**
	 * Gives every tab the unselected look; the outer tabs use the left and right corner drawables
	 * and the middle ones a flat colour.
	 */
	private void clearSelection() {
		tvPassengerCar.setBackgroundResource(R.drawable.left_blue_bg_corner_boder);
		tvTransmissionBox.setBackgroundResource(R.color.blue_color);
		tvCommercialVehicle.setBackgroundResource(R.color.blue_color);
		tvEngine.setBackgroundResource(R.color.blue_color);
		tvAxle.setBackgroundResource(R.drawable.right_blue_bg_corner_boder);
		tvPassengerCar.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
		tvTransmissionBox.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
		tvCommercialVehicle.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
		tvEngine.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
		tvAxle.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
	}


	/**
	 * Skips fragments not created yet, so only tabs opened before are hidden.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mAxle != null) {
			transaction.hide(mAxle);
		}
		if (mPassengerCar != null) {
			transaction.hide(mPassengerCar);
		}
		if (mCommercialVehicle != null) {
			transaction.hide(mCommercialVehicle);
		}
		if (mTransmissionBox != null) {
			transaction.hide(mTransmissionBox);
		}
		if (mEngine != null) {
			transaction.hide(mEngine);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_passenger_car:
				setTabSelection(0);
				break;
			case R.id.tv_commercial_vehicle:
				setTabSelection(1);
				break;
			case R.id.tv_engine:
				setTabSelection(2);
				break;
			case R.id.tv_transmission_box:
				setTabSelection(3);
				break;
			case R.id.tv_axle:
				setTabSelection(4);
				break;
			case R.id.rl_back:
				finish();
				break;
			case R.id.btn_finish:
				// The loading dialog is shown for both paths; update dismisses it on every outcome
				// of its request.
				loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
				if (loadDialog != null && !isFinishing()) {
					loadDialog.show();
				}
				// Type 1 defers the result until the server accepts the ids; otherwise the ids are
				// built and returned straight away.
				if (type == 1) {
					update();
				} else {
					getselectCarIds();
					Intent intent = new Intent();
					intent.putExtra("caridsone", caridsoneStr);
					intent.putExtra("caridstwo", caridstwoStr);
					intent.putExtra("caridsthree", caridsthreeStr);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;
			case R.id.rl_check_click:
				// Flips selectcom between 0 and 1 and swaps the checkbox image to match.
				if (selectcom == 0){
                    selectcom = 1;
                    ivCheckBoxClick.setImageResource(R.mipmap.iv_shop_car_select_check);
                } else if (selectcom == 1){
                    selectcom = 0;
                    ivCheckBoxClick.setImageResource(R.mipmap.iv_shop_car_check);
                }

				break;
			default:
                break;
		}
	}

	/**
	 * 更新选中的车型id
	 */
	protected void update() {
		// Without a logged-in user the request is not sent: the dialog is closed and a toast
		// shown.
		if (BaseApplication.getInstance().userBean == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		// Rebuilds the id strings first, since the request parameters read them.
		getselectCarIds();
		Param params = new Param("ProductsAction.ProFitcarsAdd");
		new BaseUrlManage().addUserInformation(params, this);
		params.setParameter("caridsone", caridsoneStr);
		params.setParameter("caridstwo", caridstwoStr);
		params.setParameter("caridsthree", caridsthreeStr);
		// Reads produceInfo.id, which initDate sets only when type is 1, the only case in which
		// update is called.
		params.setParameter("prodid", produceInfo.id);
		okHttpManage.execRequest(this, requestManage.postRequest(this, params), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				// Only the dialog is closed; the activity stays open with no result set.
				SelectApplicableModelsficActivity.this.dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				// Returns the same three strings as the non-update path, then shows the server
				// message and closes.
				SelectApplicableModelsficActivity.this.dismissLoadDialog();
				Intent intent = new Intent();
				intent.putExtra("caridsone", caridsoneStr);
				intent.putExtra("caridstwo", caridstwoStr);
				intent.putExtra("caridsthree", caridsthreeStr);
				setResult(Activity.RESULT_OK, intent);
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
				finish();
			}

			@Override
			public void onFailure(ReturnValue returnValue) {
				SelectApplicableModelsficActivity.this.dismissLoadDialog();
				// The activity stays open so the user can retry with the same selection.
				ToastUtil.showToast(SelectApplicableModelsficActivity.this, returnValue.Message);
			}
		});
	}

	//获取选中车值
	private void getselectCarIds(){
		// Clears the strings first so repeated calls do not append to earlier results. Note that
		// topSelectIdList and secondIds are pruned in place, not copied. Example: third map {"52":
		// ["520"]} and no checkbox gives "520,"; with selectcom 1 it becomes "520,-1". secondIds
		// ["51","52"] loses "52", giving "51,". Top ids ["3","5"] with secondSelectIdList {"5":
		// ["51"]} lose "5", giving "3,".
		caridsoneStr = "";
		caridstwoStr = "";
		caridsthreeStr = "";
		List<String> topIds = topSelectIdList;
        List<String> secIds = secondIds;
        Map<String, List<String>> secSelectMap = secondSelectIdList;
        for (Map.Entry<String, List<String>> entry : threedSelectIdList.entrySet()) {// 遍历map
            List<String> threedids = entry.getValue();
            if (threedids != null) {
                // Drops a second-level id whose third-level list is non-null, so only the finer
                // ids are sent for that branch.
                if (secIds.contains(entry.getKey())) {
                    secIds.remove(entry.getKey());
                }
                for (String threed : threedids) {
                    // Each id is parsed by StringUtil.parseDouble and cast to int, so "12.0" is
                    // written as 12.
                    double carthreeid = StringUtil.parseDouble(threed);
                    caridsthreeStr += (int) carthreeid + ",";
                }
            }
        }
        if (selectcom == 1) {
            // Added after the trailing comma, so the string ends with -1 rather than a comma.
            caridsthreeStr += "-1";
        }
        Iterator<String> iterator = topIds.iterator();
        while (iterator.hasNext()) {
            String topId = iterator.next();
            // 一级车型有具体的二级车型的二级车型才被统计
            List<String> secondids = secSelectMap.get(topId);
            if (secondids != null && secondids.size() > 0) {
                // Removal goes through the iterator because removing from topIds directly during
                // the loop would throw ConcurrentModificationException.
                iterator.remove();
            } else {
                double caridone = StringUtil.parseDouble(topId);
                caridsoneStr += (int) caridone + ",";
            }
        }
        // Runs after the third-level loop so secIds no longer holds ids that have third-level
        // picks.
        for (String secondId : secIds) {
            double caridtwo = StringUtil.parseDouble(secondId);
            caridstwoStr += (int) caridtwo + ",";
        }
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
