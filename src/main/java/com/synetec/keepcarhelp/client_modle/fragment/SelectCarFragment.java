/*
 * Shows car models as a three-level tree flattened into one list, then returns the chosen leaf
 * model to the host activity. Top-level rows are fetched with parent id "-1" and replace the list.
 * Tapping an unexpanded row inserts its children right after it, from cacheMap or from a request.
 * Tapping an expanded row removes all deeper rows that follow it. Tapping a level-2 row puts it
 * and its brand name into the activity's result and finishes it. parentIdStr and currentCarModel
 * are set by the click handler before each child request.
 */
package com.synetec.keepcarhelp.client_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.activity.SelectApplicableModelsficActivity;
import com.synetec.keepcarhelp.client_modle.adapter.SelectApplicableModelClassficAdapt;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp.util.RefreshUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 	<pre>
 * 功能描述：请选择车型
 * 	</pre>
 */
public class SelectCarFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private OkHttpManage okHttpManage;

    private RequestManage requestManage;
    /**
     * 网址管理员
     */
    private ClientUrlManage urlManage;
    private RefreshUtil refreshUtil;

	/**
	 * 请选择车型Activity
	 */
	SelectApplicableModelsficActivity selectApplicableModelsficActivity;

	/**
	 * 请选择车型Adapt
	 */
	public SelectApplicableModelClassficAdapt mseSelectApplicableModelShopAdapt;

	/**
	 * 车型列表
	 */
	List<CarModel> mList;

	/**
	 * Parent id for the next getCarModels call; "-1" requests the top level, and any other value
	 * is a clicked row's id.
	 */
	String parentIdStr = "-1";

	/**
	 * Row most recently tapped; a child request uses it to set levels and to find where to insert.
	 */
	CarModel currentCarModel;

	/**
	 * Index of the row being expanded, used to insert cached children right after it.
	 */
	int currentPosition = 0;



	/**
	 * 按父级id缓存已加载的子车型列表
	 */
	Map<String, List<CarModel>> cacheMap = new HashMap<String, List<CarModel>>();

	/**
	 * 功能描述：查询车型时使用的类型参数
	 */
	int type = 0;

	@Override
    public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    if (activity instanceof SelectApplicableModelsficActivity) {
	    	selectApplicableModelsficActivity = (SelectApplicableModelsficActivity) activity;
	    }
    }

	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_car_select, null);
	}

	@Override
	protected void onBindView(View contentView) {
		// The managers are created before initView because initView starts the first request,
		// which uses them.
		okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new ClientUrlManage(ctx);

		initData();
		initView(contentView);
	}

	private void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Bundle.getInt returns 0 when the key is absent, which matches the field's default.
			type = bundle.getInt("type");
		}
	}

	private void initView(View view) {
		// Created before getCarModels runs, since every callback calls closeLoading on it.
		refreshUtil = new RefreshUtil(ctx, view, "请稍候...");

		ListView getCarModels_lv = (ListView) view.findViewById(R.id.lv_car);

		mList = new ArrayList<CarModel>();

		// The adapter gets the activity captured in onAttach, which stays null if the host is
		// another activity type.
		mseSelectApplicableModelShopAdapt = new SelectApplicableModelClassficAdapt(selectApplicableModelsficActivity, mList);
		getCarModels_lv.setAdapter(mseSelectApplicableModelShopAdapt);

		getCarModels();

		getCarModels_lv.setOnItemClickListener(this);
	}

	/**
	 * 功能描述：获取车型列表
	 */
	protected void getCarModels() {
		// These values are copied into finals so the callback uses the parent that was requested,
		// even if another row is tapped before the response arrives.
		final String requestParentId = parentIdStr;
		final CarModel requestModel = currentCarModel;
		okHttpManage.execRequest(ctx, requestManage.postEPCRequest(urlManage.getCarModels(requestParentId, type + "")), new ResponseCallback() {

			@Override
			public void onFailure(ReturnValue result) {
				refreshUtil.closeLoading();
				ToastUtil.showToast(ctx, result.Message);
				// Only a failed top-level load empties the list; a failed child load leaves the
				// visible rows as they are.
				if (StringUtil.isSame(requestParentId, "-1")) {
					mList.clear();
					mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Call call, ReturnValue result) {
				refreshUtil.closeLoading();
				ToastUtil.showToast(ctx, result.Message);
				if (StringUtil.isSame(requestParentId, "-1")) {
					mList.clear();
					mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
				}
			}

			@Override
			public void onSuccess(ReturnValue result) {
				refreshUtil.closeLoading();
				// A null or empty table changes nothing, and only the loading indicator is closed.
				List<CarModel> carModels = result.getPersons("table", CarModel.class);
				if (carModels != null && carModels.size() > 0) {
					if (StringUtil.isSame(requestParentId, "-1")) {
						mList.clear();
						mList.addAll(carModels);
					} else {
						if (requestModel != null) {
							List<CarModel> cacheModels = new ArrayList<CarModel>();
							for (CarModel carModel : carModels) {
								// Children sit one level below their parent: brand 0, then 1, then
								// 2, and a level-2 row is a selectable leaf.
								carModel.level = requestModel.level + 1;
								cacheModels.add(carModel);
							}

							// The children are cached before insertion, so a later expand of the
							// same parent needs no request.
							cacheMap.put(requestParentId, cacheModels);
							int parentIndex = mList.indexOf(requestModel);
							// If the parent was collapsed or removed while the request ran, its
							// children are cached but not shown.
							if (parentIndex >= 0 && requestModel.isexpand) {
								mList.addAll(parentIndex + 1, cacheModels);
							}
						}
					}
					mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// mList is the flattened tree, so position indexes it directly.
		currentCarModel = mList.get(position);
		if (currentCarModel.level == 2) {
			// The activity's own launching intent is reused as the result intent.
			Intent intent = selectApplicableModelsficActivity.getIntent();
			intent.putExtra("CAR_MODELS_DATA", currentCarModel);

			// Filled by the loop below, which walks rows upward from the tapped one and stops at
			// the first level-0 row.
			String brandStr = "";

			// 向上查找所属的品牌（第0级）
			for (int i = position; i <= position; i--) {
				CarModel carModel = mList.get(i);
				if (carModel.level == 0) {
					brandStr = carModel.name;
					break;
				}
			}
			intent.putExtra("brand", brandStr);

			selectApplicableModelsficActivity.setResult(Activity.RESULT_OK, intent);
			selectApplicableModelsficActivity.finish();
		} else {
			// Collapse removes each following row whose level is greater than the tapped row's,
			// stopping at the first row at the same or a lower level. For example, collapsing a
			// level-0 row at 3, followed by levels 1, 2, 1, 0 at 4 to 7, removes rows 4 to 6.
			if (currentCarModel.isexpand) {
				List<CarModel> mRemoveList = new ArrayList<CarModel>();
				currentCarModel.isexpand = false;

				int tempIndex = position + 1;
				while (tempIndex < mList.size() && currentCarModel.level < mList.get(tempIndex).level) {
					// Removed descendants are marked collapsed, because a later expand re-inserts
					// only the cached direct children.
					mList.get(tempIndex).isexpand = false;
					mRemoveList.add(mList.get(tempIndex));
					tempIndex++;
				}
				mList.removeAll(mRemoveList);
				mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
			} else {
				currentCarModel.isexpand = true;
				// This is set before getCarModels, which reads it as the parent to request.
				parentIdStr = currentCarModel.id;
				currentPosition = position;

				List<CarModel> cacheModels = cacheMap.get(parentIdStr);
				if (cacheModels != null && cacheModels.size() > 0) {
					mList.addAll(currentPosition + 1, cacheModels);
					mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
				} else {
					getCarModels();
				}
			}
		}
	}

}
