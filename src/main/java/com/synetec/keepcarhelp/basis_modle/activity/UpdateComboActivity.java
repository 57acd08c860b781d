/*
 * Edits a service combo: its name, price, description and a list of detail lines shown through
 * UpdateComboListAdapter. When started with a combo under DATA_KEY, the text fields are filled at
 * once and the combo's lines are loaded from the server into mData. Adding details sends the
 * current lines, converted to project or product models, to ComboAddDetailsActivity and replaces
 * mData with the list it returns. Saving posts the fields along with the adapter's projects and
 * products, then finishes with RESULT_OK.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.UpdateComboListAdapter;
import com.synetec.keepcarhelp.modle.ServiceComboBean;
import com.synetec.keepcarhelp.modle.ServiceComboDetailListBean;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.modle.Workbench_prodModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

public class UpdateComboActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Identifies the add-details result in onActivityResult.
	 */
	private static final int ADD_DETAILS_REQUEST_CODE = 13;
	private ListView4ScrollView lv;
	/**
	 * Shared with the adapter and only changed in place (addAll, clear, add), so the adapter keeps
	 * seeing the same list after notifyDataSetChanged.
	 */
	private ArrayList<ServiceComboDetailListBean> mData;
	private UpdateComboListAdapter mAdapter;
	private EditText et_name;
	private EditText et_price;
	private EditText et_describe;
	private ServiceComboBean combo;
	public static final String DATA_KEY = "DATA_KEY";
	private OkHttpManage okHttpManage;
	private BasisUrlManage urlManage;
	private RequestManage requestManage;
	/**
	 * Cleared when a save starts and reset in each save callback; taps made meanwhile only show
	 * the loading dialog, so there is one request at a time.
	 */
	private boolean isButtonClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_serviceproject_update_combo);
		super.onCreate(savedInstanceState);

		setActivityTitle("套餐");

		// Runs before loadData, whose callback appends to mData and notifies mAdapter, both
		// created in initView.
		initView();

		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		urlManage = new BasisUrlManage(this);

		Intent service_combo_intent = getIntent();
		// Without the extra, combo stays null, the list starts empty and save sends "0" as the id.
		if (service_combo_intent.hasExtra(DATA_KEY)) {
			combo = (ServiceComboBean) service_combo_intent.getSerializableExtra(DATA_KEY);
			// The load runs asynchronously, while fillData fills the text fields at once from the
			// passed bean.
			loadData(combo.id);
			fillData(combo);
		}

	}

	private void loadData(String mid) {
		showLoadDialog("请稍候...");

		okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getServiceCombo(mid)),
				new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
					}

					@Override
					@SuppressWarnings("unchecked")
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						ArrayList<ServiceComboDetailListBean> serviceCombos = (ArrayList<ServiceComboDetailListBean>) result.getPersons("table",
								ServiceComboDetailListBean.class);
						if (serviceCombos != null) {
							// Appends to whatever is already in mData instead of replacing it; a
							// null result leaves the list unchanged.
							mData.addAll(serviceCombos);
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						// Failures with State 0 close the dialog without showing a message.
						if (result.State != 0)
							ToastUtil.showToast(UpdateComboActivity.this, result.Message);
					}
				});
	}

	private void fillData(ServiceComboBean combo) {
		if (combo != null) {
			et_name.setText(StringUtil.parseEmpty(combo.name));
			et_price.setText(StringUtil.parseEmpty(combo.tlamt));
			et_describe.setText(StringUtil.parseEmpty(combo.remark));
		}
	}

	private void initView() {
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_name = (EditText) findViewById(R.id.et_name);
		et_price = (EditText) findViewById(R.id.et_price);
		lv = (ListView4ScrollView) findViewById(R.id.lv);
		findViewById(R.id.tv_save).setOnClickListener(this);
		findViewById(R.id.tv_add_detials).setOnClickListener(this);

		mData = new ArrayList<>();
		mAdapter = new UpdateComboListAdapter(this, mData);
		lv.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_detials: {
			Intent intent = new Intent(this, ComboAddDetailsActivity.class);
			intent.putExtra(DATA_KEY, getData());
			startActivityForResult(intent, ADD_DETAILS_REQUEST_CODE);
		}
			break;
		case R.id.tv_save: {
			if (StringUtil.isEmpty(et_name.getText().toString())) {
				ToastUtil.showToast(this, "套餐名称不能为空！");
				return;
			}
			// mData is created in initView, so this in effect rejects saving with no detail lines.
			if (mData != null && mData.size() == 0) {
				ToastUtil.showToast(this, "至少添加一个套餐明细");
				return;
			}
			if (isButtonClick) {
				isButtonClick = false;
				save();
			} else {
				showLoadDialog("请稍候...");
			}
		}
			break;
		default:
			break;
		}
	}

	private ArrayList<Object> getData() {
		ArrayList<Object> data = new ArrayList<>();

		for (int i = 0; mData != null && i < mData.size(); i++) {
			// A trimmed type of "M" becomes a project, and anything else, including null, becomes
			// a product, with refid, refname, worktime and workprice passed through.
			if (mData.get(i).tp != null && mData.get(i).tp.trim().equals("M")) {
				data.add(new Worbench_ProjectModle(mData.get(i).refid, mData.get(i).refname, mData.get(i).worktime,
						mData.get(i).workprice));
			} else {
				data.add(new Workbench_prodModle(mData.get(i).refid, mData.get(i).refname, mData.get(i).worktime,
						mData.get(i).workprice));
			}
		}
		return data;
	}

	private void changeMode(ArrayList<Object> newData) {
		mData.clear();
		for (int i = 0; newData != null && i < newData.size(); i++) {
			if (newData.get(i) instanceof Worbench_ProjectModle) {
				Worbench_ProjectModle project = (Worbench_ProjectModle) newData.get(i);
				// Reverses getData: a project keeps its price and is tagged "M", e.g. num 2 gives
				// the quantity string "2"; a product uses its category name, a price of "0" and
				// the tag "P".
				mData.add(new ServiceComboDetailListBean(project.id, project.name, "" + project.num, project.fprice, "M"));
			} else {
				Workbench_prodModle product = (Workbench_prodModle) newData.get(i);
				mData.add(new ServiceComboDetailListBean(product.id, product.categoryname, "" + product.num, "0", "P"));
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	public void save() {
		showLoadDialog("请稍候...");

		okHttpManage.execRequest(this,
				requestManage.postRequest(this, urlManage.AddServiceCombo(combo == null ? 0 + "" : combo.id,
						et_name.getText().toString(), et_describe.getText().toString(), et_price.getText().toString(),
						mAdapter.getProjects(), mAdapter.getProducts())),
				new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						isButtonClick = true;
						dismissLoadDialog();
					}

					@Override
					@SuppressWarnings("unchecked")
					public void onSuccess(ReturnValue result) {
						isButtonClick = true;
						dismissLoadDialog();
						ToastUtil.showToast(UpdateComboActivity.this, "保存成功");
						// Returns the Intent this screen was started with as the result data.
						setResult(RESULT_OK, getIntent());
						finish();
					}

					@Override
					public void onFailure(ReturnValue result) {
						isButtonClick = true;
						dismissLoadDialog();
						if (result.State != 0)
							ToastUtil.showToast(UpdateComboActivity.this, result.Message);
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the add-details result with data is handled; the returned list replaces every
		// current line.
		if (requestCode == ADD_DETAILS_REQUEST_CODE && data != null) {
			changeMode((ArrayList<Object>) data.getSerializableExtra(DATA_KEY));
		}
	}

}
