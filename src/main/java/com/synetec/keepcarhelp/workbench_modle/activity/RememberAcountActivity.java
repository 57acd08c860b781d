/*
 * Records a single income or expense voucher and posts it in one save request. The voucher holds
 * an accounting subject, a counterparty (a customer car record or a supplier), a handler, detail
 * rows with amounts, photos and a remark. Each picker is a Dialog built on first use, filled by a
 * network call through okHttpManage and requestManage; each pick writes fields into the shared
 * AccountBean `bean`. The `type` field (1 customer, 2 supplier) decides which counterparty dialog
 * and loader run, and picking a subject from the other direction switches it. With an ID_KEY extra
 * the existing voucher is fetched first, and photos travel through the "localPathUrlsList" entry
 * of BaseApplication.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.AddSupplyActivity;
import com.synetec.keepcarhelp.basis_modle.activity.AddYuangongActivity;
import com.synetec.keepcarhelp.basis_modle.activity.YuangongGuanliActivity;
import com.synetec.keepcarhelp.basis_modle.modle.CustomerOrSupplierModel;
import com.synetec.keepcarhelp.basis_modle.modle.YuangongGuanliModel;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.activity.AddCarActivity;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.AccountBean;
import com.synetec.keepcarhelp.modle.AccountingSubjectBean;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.modle.RemenberDetaisBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.CustomerAddDiaologAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.RemenberDetaisListAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.StaffDialogAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.SupplyDialogAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.TypeDialogAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 记收入
 */
public class RememberAcountActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	/**请求还单据信息是用到的id值**/
	public static final String ID_KEY = "ID_KEY";
	/**开单明细的关键部分*/
	private RemenberDetaisListAdapter adapter;
	/**客户dialog里面的关键部分*/
	private Dialog clientDialog;
	/**
	 * List inside the customer dialog; it stays null until getClientDialog builds it, which is why
	 * onLoad checks it before use.
	 */
	private XListView xlv;
	private CustomerAddDiaologAdapter clientAdapter;
	/**
	 * Car records shown in the customer dialog; item clicks read them at position-1, so list
	 * position 1 maps to mData index 0.
	 */
	private ArrayList<CarBean> mData;
	private ClientUrlManage urlManage;
	/**
	 * Page counters for the customer (pageIndex) and supplier (page) lists. A refresh sets them to
	 * 1 and onLoadMore increments them before the request; a failed load-more decrements them
	 * again, so the next attempt asks for the same page.
	 */
	private int pageIndex = 1,page = 1;
	private int pageSize = 15;
	/**
	 * Read by onClick, onRefresh, reLoad and onLoadMore to pick the customer or supplier path; set
	 * to 1 in onCreate and changed later by subject selection or fillData.
	 */
	@SuppressWarnings("unused")
	private int type;//1为客户，2为供应商 必须
	private TextView tv_client;
	private TextView tv_total_price, tv_client_type, tv_type_second;
	private Dialog customerDialog;
	private XListView customerLv;
	private LineEditText customerSearch;
	private SupplyDialogAdapter customerAdapter;
	private ArrayList<CustomerOrSupplierModel> customerData;
	/** 结算方式关键部分*/
	private Dialog mTypeDialog;
	private ArrayList<String> mTypeData;
	private TextView tv_settlement;
	private int settlementType;//1为现金，2为挂账 必须
	/** 经办人 关键部分*/
	private Dialog staffDialog;
	private TextView tv_handlers;
	private ArrayList<YuangongGuanliModel> staffData;
	private ListView staffList;
	private StaffDialogAdapter staffAdapter;
	/**
	 * Income and expense tabs of the subject dialog, assigned only in selectType, so the rl_income
	 * and rl_spend cases of onClick are reached only after that dialog exists.
	 */
	View rl_income;
	View rl_spend;
	private TextView tv_type;
	private ListView typeList;
	private TypeDialogAdapter typeAdapter;
	private ArrayList<AccountingSubjectBean> typeData;
	private Dialog typeDialog;
	/**
	 * Cached income (direction "1") and expense ("-1") subjects. Null means not fetched yet, and
	 * onClick uses that to decide between calling loadCWSubject and copying the cache into
	 * typeData, the list the adapter shows.
	 */
	private ArrayList<AccountingSubjectBean> typeIn;
	private ArrayList<AccountingSubjectBean> typeOut;
	private WorkbenchUrlManage workbenchUrlManage;
	/**
	 * Which tab of the subject dialog is active; it picks the cache that fills typeData and the
	 * direction a chosen subject gives the voucher.
	 */
	private boolean isIncome = true;
	private EditText et_remark;
	/**
	 * The voucher being edited; null until onCreate makes a new one or loadDetails returns, and
	 * while null onClick ignores every click but the photo one.
	 */
	private AccountBean bean;
	ArrayList<String> localPathUrlsList;
	private ListView4ScrollView lv;
	/**
	 * Detail rows of the voucher; seeded with one RemenberDetaisBean(3) row, which loadDetails
	 * replaces when the voucher has stored rows.
	 */
	private ArrayList<RemenberDetaisBean> detaisData;
	private Dialog deleteDialog;
	private ImageView iv_pic;
	private View rl_count;
	private TextView tv_img_count;
	/**
	 * ID_KEY extra; empty means a new voucher, otherwise the voucher with this id is loaded and
	 * its photo list is cleared again in onDestroy.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_remember_income);
		super.onCreate(savedInstanceState);
        setActivityTitle("记收入");
		workbenchUrlManage = new WorkbenchUrlManage();
		// Starts on the customer path, matching direction "1" given to a new voucher below.
		type = 1;
		// Views and the detail adapter are set up in init before the dialog adapters, because init
		// only needs views.
		init();
		// 客户dialog所用的请求地址
		urlManage = new ClientUrlManage(this);
		mData = new ArrayList<>();
		clientAdapter = new CustomerAddDiaologAdapter(mData,
				this);
		// 供应商
		customerData = new ArrayList<CustomerOrSupplierModel>();
		customerAdapter = new SupplyDialogAdapter(this,
				customerData);
		typeData = new ArrayList<>();
		typeAdapter = new TypeDialogAdapter(this, typeData);
		staffData = new ArrayList<>();
		// Each delete tap builds a new confirm dialog; confirming dismisses it and then deletes
		// the subject with its list position.
		typeAdapter.setDelListener(new TypeDialogAdapter.DelListener() {
			@Override
			public void del(final AccountingSubjectBean bean, final int position) {
				deleteDialog = DialogUtil.getConfirmDialog(RememberAcountActivity.this, "您确定要删除？", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (null != deleteDialog && deleteDialog.isShowing()
								&& !isFinishing()) {
							deleteDialog.dismiss();
						}
						deleteData(bean,position);
					}
				}, true);
				if (null != deleteDialog && !deleteDialog.isShowing()
						&& !isFinishing()) {
					deleteDialog.show();
				}
			}
		});
		id = getIntent().getStringExtra(ID_KEY);
		// New voucher: an empty bean that defaults to income. Otherwise bean stays null until
		// loadDetails succeeds.
		if (StringUtil.isEmpty(id)) {
			bean = new AccountBean();
			bean.direction = "1";
		} else {
			loadDetails();
		}

	}

	/**
	 * Binds views and click targets, makes cash the default settlement, seeds the detail list with
	 * one row, and wires the total callback.
	 */
	private void init() {
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		rl_count = findViewById(R.id.rl_count);
		iv_pic.setOnClickListener(this);
		tv_img_count = (TextView) findViewById(R.id.tv_img_count);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type_second = (TextView) findViewById(R.id.tv_type_second);
		lv = (ListView4ScrollView) findViewById(R.id.lv);
		tv_client = (TextView) findViewById(R.id.tv_client);
		tv_settlement = (TextView) findViewById(R.id.tv_settlement);
		tv_handlers = (TextView) findViewById(R.id.tv_handlers);
		et_remark = (EditText) findViewById(R.id.et_remark);
		tv_client_type = (TextView) findViewById(R.id.tv_client_type);
		findViewById(R.id.tv_save).setOnClickListener(this);
		findViewById(R.id.rl_type).setOnClickListener(this);
		findViewById(R.id.ll_client).setOnClickListener(this);
		findViewById(R.id.ll_settlement).setOnClickListener(this);
		findViewById(R.id.ll_handlers).setOnClickListener(this);
		mTypeData = new ArrayList<>();
		mTypeData.add("现金");
		mTypeData.add("挂账");
		settlementType = 1;// 默认结算方式为现金
		tv_settlement.setText(mTypeData.get(0));
		detaisData = new ArrayList<>();
		detaisData.add(new RemenberDetaisBean(3));
		adapter = new RemenberDetaisListAdapter(this, detaisData);
		lv.setAdapter(adapter);
		// The total is shown with a one-character "¥" prefix; the save path strips it with
		// substring(1), so a total "12.5" shows as "¥12.5" and is read back as "12.5". The prefix
		// must stay one character long.
		adapter.setTotal_price(new RemenberDetaisListAdapter.PriceCallBack() {

			@Override
			public void updateTotalView(String price) {
				tv_total_price.setText("¥" + StringUtil.parseEmptyPrice(price));
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Until a bean exists (a pending loadDetails), only the photo picker responds.
		if (bean == null && v.getId() != R.id.iv_pic) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_pic:
			startActivity(new Intent(this, RememberAddPhotosActivity.class));
			break;
		case R.id.ll_client:
			if (type == 1) {
				initClientDialog();
			} else {
				initCustomerDialog();
			}
			break;
		// The handler dialog is built once, then shown; staff are fetched only while the list is
		// empty, so reopening after a good load makes no request.
		case R.id.ll_handlers:
			if (staffDialog == null) {
				getStaff();
			}
			if (null != staffDialog && !staffDialog.isShowing()
					&& !isFinishing()) {
				staffDialog.show();
			}
			if (staffData.size() == 0) {
				getStaffData();
			}
			break;
		// Income tab: highlight it, then fetch income subjects on first use or show the cached
		// ones.
		case R.id.rl_income:
			isIncome = true;
			rl_spend.setBackgroundResource(R.color.choice_gray);
			rl_income.setBackgroundResource(com.synetec.common.R.color.color_white);
			if (typeIn == null) {
				loadCWSubject("1");
			} else {
				typeData.clear();
				typeData.addAll(typeIn);
				typeAdapter.notifyDataSetChanged();
			}
			break;
		// Expense tab: same steps with the expense cache and type "-1".
		case R.id.rl_spend:
			isIncome = false;
			rl_spend.setBackgroundResource(com.synetec.common.R.color.color_white);
			rl_income.setBackgroundResource(R.color.choice_gray);
			if (typeOut == null) {
				loadCWSubject("-1");
			} else {
				typeData.clear();
				typeData.addAll(typeOut);
				typeAdapter.notifyDataSetChanged();
			}
			break;
		// The subject dialog opens on the income tab because isIncome starts true, so income
		// subjects are fetched on its first open.
		case R.id.rl_type:
			if (typeDialog == null) {
				selectType();
			}
			if (null != typeDialog && !typeDialog.isShowing()
					&& !isFinishing()) {
				typeDialog.show();
			}
			if (typeIn == null) {
				loadCWSubject("1");
			}
			break;
		// Checks run in order: subject chosen, total above zero, detail rows filled. isLoading
		// then blocks a second request while one is pending; a repeated tap only shows the loading
		// dialog again.
		case R.id.tv_save:
			if (StringUtil.isEmpty(bean.subjectid)) {
				ToastUtil.showToast(this, "类型还未选择");
				return;
			}
			// Parses the total label without its "¥"; for example "¥0" gives 0.0 and is rejected.
			if (Double.valueOf(tv_total_price.getText().toString().substring(
					1)) <= 0) {
				ToastUtil.showToast(this, "金额需大于0");
				return;
			}
			if (!adapter.canSave()) {
				ToastUtil.showToast(this, "明细和金额不能为空");
				return;
			}
			if (isLoading) {
				showLoadDialog();
			} else {
				isLoading = true;
				save();
			}
			break;
		}
	}

	/**
	 * Builds the customer dialog once and reuses it; the first page is fetched with a loading
	 * dialog only while the car list is empty.
	 */
	private void initClientDialog() {
		if (clientDialog == null) {
			clientDialog = getClientDialog();
		}
		if (null != clientDialog && !clientDialog.isShowing() && !isFinishing()) {
			clientDialog.show();
		}

		if (mData.size() == 0) {
			reLoad();
		}
	}

	/**
	 * Same as initClientDialog for the supplier dialog and its list.
	 */
	private void initCustomerDialog() {
		if (customerDialog == null) {
			customerDialog = getCustomerDialog();
		}
		if (null != customerDialog && !customerDialog.isShowing()
				&& !isFinishing()) {
			customerDialog.show();
		}
		if (customerData.size() == 0) {
			reLoad();
		}
	}

	/**
	 * Pull-to-refresh and the search key both land here: restart at page 1 and replace the list,
	 * with no loading dialog.
	 */
	@Override
	public void onRefresh() {
		if (type == 1) {
			pageIndex = 1;
			loadData(false, false);
		} else {
			page = 1;
			getCustomOrSupplyInfo(false, false);
		}
	}
	/**
	 * Like onRefresh but shows the loading dialog; used when a dialog opens with an empty list.
	 */
	public void reLoad() {
		if (type == 1) {
			pageIndex = 1;
			loadData(false, true);
		} else {
			page = 1;
			getCustomOrSupplyInfo(false, true);
		}
	}

	/**
	 * The counter is raised before the request; the loaders lower it again when the request fails.
	 */
	@Override
	public void onLoadMore() {
		if (type == 1) {
			pageIndex++;
			loadData(true, false);
		} else {
			page++;
			getCustomOrSupplyInfo(true, false);
		}
	}

	@SuppressWarnings("static-access")
	private void onLoad() {
		if (xlv != null) {
			xlv.stopRefresh();
			xlv.stopLoadMore();
		}
	}

	/** 客户dialog里面的关键部分 */
	private LineEditText clientSearch;

	/**
	 * Posts the car search with the keyword, pageIndex and pageSize. On success a refresh replaces
	 * mData and a load-more appends to it. setResult gets -1 when the first page is empty or no
	 * table came back, -2 when a later page is empty, otherwise the row count: with pageSize 15, a
	 * second page of 0 rows gives -2.
	 */
	private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
		if (isNeedDialog) {
			showLoadDialog("请稍候...");
		}
		okHttpManage.execRequest(
				this,
				requestManage.postRequest(
						this,
						urlManage.getCarInformation(
								null,
								clientSearch != null ? clientSearch.getText()
										.toString() : "", pageIndex, pageSize)),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						// Undo the increment from onLoadMore so the same page is requested next
						// time.
						if (isLoadMore) pageIndex--;
						dismissLoadDialog();
						onLoad();
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						ArrayList<CarBean> carList = (ArrayList<CarBean>) result
								.getPersons("table", CarBean.class);
						if (!isLoadMore) {
							mData.clear();
						}
						if (carList != null) {
							mData.addAll(carList);
							if (pageIndex == 1 && mData.size() == 0) {
								xlv.setResult(-1);
							} else {
								if (carList.size() == 0) {
									xlv.setResult(-2);
								} else {
									xlv.setResult(carList.size());
								}
							}
						} else {
							xlv.setResult(-1);
						}
						clientAdapter.notifyDataSetChanged();
						onLoad();

					}

					@Override
					public void onFailure(ReturnValue result) {
						if (isLoadMore) pageIndex--;
						dismissLoadDialog();
						onLoad();
						ToastUtil.showToast(RememberAcountActivity.this,
								result.Message);
					}
				});

	}

	/**
	 * Builds the customer dialog from dialog_customer. Its add button opens AddCarActivity with
	 * request code 64, which onActivityResult answers by reloading page 1. The search key triggers
	 * onRefresh.
	 */
	private Dialog getClientDialog() {
		final Dialog dialog = new Dialog(this, R.style.custom_dialog);
		View view = LayoutInflater.from(RememberAcountActivity.this).inflate(
				R.layout.dialog_customer, null);
		xlv = (XListView) view.findViewById(R.id.lv_dialog_customer);
		view.findViewById(R.id.rl_add).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(RememberAcountActivity.this,
								AddCarActivity.class);
						startActivityForResult(intent, 64);
					}
				});
		clientSearch = (LineEditText) view
				.findViewById(R.id.et_search);
		KeyboardMonitorUtil.editSearchKey(this, clientSearch,
				new KeyboardMonitorResult() {

					@Override
					public void sucess(String keyStr) {
						onRefresh();
					}

					@Override
					public void failue() {

					}
				});
		xlv.setAdapter(clientAdapter);
		xlv.setXListViewListener(this);
		// Copies the chosen car's customer id, name, plate and record id into the voucher;
		// serverId takes the car record id.
		xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				clientDialog.dismiss();
				bean.customerid = mData.get(position-1).customerid;
				bean.customername = mData.get(position-1).name;
				bean.platenumber = mData.get(position-1).platenumber;
				bean.serverId = mData.get(position-1).id;
				tv_client.setText(StringUtil.parseEmpty(bean.customername)+">");
			}
		});
		// Tapping the dialog's root view closes it.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clientDialog.dismiss();
			}
		});
		dialog.setContentView(view);
		return dialog;
	}

	/** dialog 供应商 */
	private Dialog getCustomerDialog() {
		final Dialog dialog = new Dialog(this, R.style.custom_dialog);
		View view = LayoutInflater.from(RememberAcountActivity.this).inflate(
				R.layout.dialog_customer, null);
		customerLv = (XListView) view.findViewById(R.id.lv_dialog_customer);
		view.findViewById(R.id.rl_add).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(RememberAcountActivity.this,
								AddSupplyActivity.class);
						startActivityForResult(intent, 65);
					}
				});
		customerSearch = (LineEditText) view
				.findViewById(R.id.et_search);
		customerSearch.setHint("供应商名称");
		KeyboardMonitorUtil.editSearchKey(this, customerSearch,
				new KeyboardMonitorResult() {

					@Override
					public void sucess(String keyStr) {
						onRefresh();
					}

					@Override
					public void failue() {

					}
				});
		customerLv.setAdapter(customerAdapter);
		customerLv.setXListViewListener(this);
		customerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				customerDialog.dismiss();
				bean.customerid = customerData.get(position-1).id+"";
				bean.customername = customerData.get(position-1).name;
				bean.platenumber = "";
				bean.serverId = "";
				tv_client.setText(StringUtil.parseEmpty(bean.customername)+">");
			}
		});
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customerDialog.dismiss();
			}
		});
		dialog.setContentView(view);
		return dialog;
	}

	/** 获取客户或者供应商的里面关键部分 */
	private void getCustomOrSupplyInfo(final boolean isLoadMore, boolean isNeedDialog) {
		if (isNeedDialog) {
			showLoadDialog("加载中...");
		}
		okHttpManage.execRequest(
				this,
				requestManage.postRequest(
						this,
						new BasisUrlManage(this)
								.getCustomOrSupplyInfo(customerSearch != null ? customerSearch.getText()
												.toString() : "", // 姓名模糊查询
										"", // userid客户编号
										"", // 分组id
										"", // 类型（1=公司，2=个人）
										"", // rollerid会员编号
										"", // id
										"", // classid预留字段
										"", // flag（1=客户，2=供应商）
										page, pageSize)), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						if (isLoadMore) page--;
						dismissLoadDialog();
						onLoad();

					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						List<CustomerOrSupplierModel> models = (List<CustomerOrSupplierModel>) result
								.getPersons("table",
										CustomerOrSupplierModel.class);
						// onLoad only touches the customer list; customerLv is stopped in each
						// branch below.
						onLoad();
						if (!isLoadMore) {
							customerData.clear();
						}
						if (models != null && models.size() > 0) {
							customerLv.setResult(models.size());
							customerLv.stopLoadMore();
							customerData.addAll(models);
							customerAdapter.notifyDataSetChanged();
						} else {
							if (page == 1) {
								customerLv.setResult(-1);
								customerLv.stopLoadMore();
								customerAdapter.notifyDataSetChanged();
							} else {
								customerLv.setResult(-2);
								customerLv.stopLoadMore();
							}
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (isLoadMore) page--;
						dismissLoadDialog();
						ToastUtil.showToast(RememberAcountActivity.this,
								result.Message);
						onLoad();
						// A failed refresh empties the supplier list; a failed load-more keeps the
						// rows and marks the end with -2.
						if (!isLoadMore) {
							customerData.clear();
							customerAdapter.notifyDataSetChanged();
							customerLv.setResult(-1);
						} else {
							customerLv.setResult(-2);
						}
						customerLv.stopLoadMore();
					}
				});
	}
    /**
     * Builds the subject dialog once. Manage opens CourseManagementActivity without a result; add
     * opens AddCourseActivity with request code 60, and result codes 60 or 61 reload income or
     * expense subjects.
     */
    private void selectType() {
        typeDialog = new Dialog(this, R.style.custom_dialog);
        View view = LayoutInflater.from(RememberAcountActivity.this).inflate(
                R.layout.dialog_income_manage, null);
        typeList = (ListView) view.findViewById(R.id.lv_list2);
        view.findViewById(R.id.tv_manage).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RememberAcountActivity.this,
                                CourseManagementActivity.class);
                        startActivity(intent);
                    }
                });
        view.findViewById(R.id.tv_add).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RememberAcountActivity.this,
                                AddCourseActivity.class);
                        startActivityForResult(intent, 60);
                    }
                });
        typeList.setAdapter(typeAdapter);
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long itemId) {
                // Selecting a subject whose direction differs from the current type switches type
                // and bean.direction and clears the chosen counterparty, so a customer id is never
                // saved under an expense or a supplier id under an income.
                bean.subjectid = typeData.get(position).id;
                bean.subjectname = typeData.get(position).name;
                if (isIncome) {
                    if (type == 2) {
                        type = 1;
                        bean.direction = "1";
                        tv_client_type.setText("客户");
                        bean.customerid = null;
                        bean.customername = null;
                        tv_client.setText("未选择>");
                    }
                } else {
                    if (type == 1) {
                        type = 2;
                        bean.direction = "-1";
                        tv_client_type.setText("供应商");

                        bean.customerid = null;
                        bean.customername = null;
                        bean.platenumber = "";
                        bean.serverId = "";
                        tv_client.setText("未选择>");
                    }
                }
                tv_type_second.setText(bean.subjectname+">");
                tv_type.setText(isIncome ? "收入>" : "支出>");
                typeDialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                typeDialog.dismiss();
            }
        });
        // Tab views are kept in fields so onClick can recolour them; their clicks go to this
        // activity's onClick.
        rl_income = view.findViewById(R.id.rl_income);
        rl_income.setOnClickListener(this);
        rl_spend = view.findViewById(R.id.rl_spend);
        rl_spend.setOnClickListener(this);
        view.findViewById(R.id.view).setOnClickListener(this);
        typeDialog.setContentView(view);
    }

	/** 创建经办人选择对话框 */
	private void getStaff() {
		staffDialog = new Dialog(this, R.style.custom_dialog);
		View view = LayoutInflater.from(RememberAcountActivity.this).inflate(
				R.layout.dialog_handler, null);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				staffDialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_manage).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(RememberAcountActivity.this,
								YuangongGuanliActivity.class);
						startActivityForResult(intent, 62);
					}
				});
		view.findViewById(R.id.tv_add).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(RememberAcountActivity.this,
								AddYuangongActivity.class);
						startActivityForResult(intent, 63);
					}
				});
		staffList = (ListView) view.findViewById(R.id.lv_hander_dialog);
		staffAdapter = new StaffDialogAdapter(this,staffData);
		staffList.setAdapter(staffAdapter);
		staffList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				if (null != staffDialog && staffDialog.isShowing()
						&& !isFinishing()) {
					staffDialog.dismiss();
				}
				bean.userid = staffData.get(position).userid;
				bean.username = staffData.get(position).username;
				tv_handlers.setText(StringUtil.parseEmpty(bean.username)+">");
			}
		});
		staffDialog.setContentView(view);
	}

	/**
	 * 获取员工管理的用户管理
	 */
	private void getStaffData() {
		BaseUrlManage baseUrlManage = new BaseUrlManage();
		Param param = new Param("UserAction.GetUserList");
		param.setParameter("keywords", "");
		param.setParameter("systemtypeid", "");
		param.setParameter("id", "");
		param.setParameter("code", "");
		param.setParameter("starttime", "");
		param.setParameter("endtime", "");
		param.setParameter("username", "");
		param.setParameter("mobile", "");
		param.setParameter("flag", "1");
		param.setParameter("tarchainid", "");
		baseUrlManage.addUserInformation(param, this);
		showLoadDialog("请稍候...");
		okHttpManage.execRequest(this, requestManage.postRequest(this, param),
				new ResponseCallback() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(ReturnValue result) {
						ArrayList<YuangongGuanliModel> models = (ArrayList<YuangongGuanliModel>) result
								.getPersons("table", YuangongGuanliModel.class);
						if (models != null && models.size() > 0) {
							staffData.clear();
							staffData.addAll(models);
							staffAdapter.notifyDataSetChanged();
						} else {
							staffData.clear();
							staffAdapter.notifyDataSetChanged();
						}
						dismissLoadDialog();
					}

					@Override
					public void onFailure(ReturnValue result) {
						staffData.clear();
						staffAdapter.notifyDataSetChanged();
						dismissLoadDialog();
						ToastUtil.showToast(RememberAcountActivity.this,
								result.Message);
					}

					@Override
					public void onError(Call call, ReturnValue result) {
						staffData.clear();
						staffAdapter.notifyDataSetChanged();
						dismissLoadDialog();
					}
				});
	}
	private void initTypeDialog() {

	}
	/**
	 * Runs on every return to the screen, for example after RememberAddPhotosActivity, and redraws
	 * the thumbnail and count from the first shared photo entry; with no photos the count is
	 * hidden and a placeholder image is set.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onResume() {
		super.onResume();
		localPathUrlsList = (ArrayList<String>) BaseApplication.getInstance().get("localPathUrlsList");
		if (localPathUrlsList != null && localPathUrlsList.size()>0) {
			rl_count.setVisibility(View.VISIBLE);
			tv_img_count.setText(""+localPathUrlsList.size());
			if (StringUtil.isContain(localPathUrlsList.get(0), "http")) {
				ImageLoaderUtil.loadDefaultImage(localPathUrlsList.get(0), iv_pic);
			} else {
				ImageLoaderUtil.loadDefaultImage("file://"+localPathUrlsList.get(0), iv_pic);
			}
		} else {
			rl_count.setVisibility(View.GONE);
			iv_pic.setImageResource(R.mipmap.p_06);
		}
	}
	
	
	/**
	 * Fetches subjects for a direction: "1" fills typeIn, any other value fills typeOut. An empty
	 * or missing table leaves the cache untouched, so a null cache is fetched again next time.
	 * typeData changes only when the matching tab is still active, so a late answer for the other
	 * tab does not replace the visible list.
	 */
	private void loadCWSubject(final String type) {
		showLoadDialog("请稍候...");
		okHttpManage.execRequest(this,
				requestManage.postRequest(this, workbenchUrlManage.getCWSubject(this, type)), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();

					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						ArrayList<AccountingSubjectBean> list = (ArrayList<AccountingSubjectBean>) result
								.getPersons("table", AccountingSubjectBean.class);
						if (list != null && list.size() > 0) {
							if (type.trim().equals("1")) {
								if (typeIn == null) {
									typeIn = new ArrayList<AccountingSubjectBean>();
								} else {
									typeIn.clear();
								}
								typeIn.addAll(list);
								if (isIncome) {
									typeData.clear();
									typeData.addAll(typeIn);
									
									typeAdapter.notifyDataSetChanged();
								}
							} else {
								if (typeOut == null) {
									typeOut = new ArrayList<AccountingSubjectBean>();
								} else {
									typeOut.clear();
								}
								typeOut.addAll(list);
								if (!isIncome) {
									typeData.clear();
									typeData.addAll(typeOut);
									typeAdapter.notifyDataSetChanged();
								}
							}
						}

					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						ToastUtil.showToast(RememberAcountActivity.this,
								result.Message);

					}
				});
	}
	/**
	 * The parameter bean here is the deleted subject, not the voucher field. On success the row is
	 * removed from typeData, at the given position when the ids still match there, or else by
	 * searching for the id. It is also removed from both caches, so switching tabs does not bring
	 * it back.
	 */
	private void deleteData(final AccountingSubjectBean bean, final int position) {
		showLoadDialog("请稍候...");
		okHttpManage.execRequest(this,
				requestManage.postRequest(this, workbenchUrlManage.deleteCWSubject(this,bean.id)), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
						
					}

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						if (position < typeData.size() && bean.id.equals(typeData.get(position).id)) {
							typeData.remove(position);
						} else {
							for (int i = 0; typeData!= null && i < typeData.size(); i++) {
								if (bean.id.equals(typeData.get(i).id)) {
									typeData.remove(i);
									break;
								}
							}
						}
						typeAdapter.notifyDataSetChanged();
						for (int i = 0; typeIn != null && i < typeIn.size(); i++) {
							if (bean.id.equals(typeIn.get(i).id)) {
								typeIn.remove(i);
								break;
							}
						}
						for (int i = 0; typeOut != null && i < typeOut.size(); i++) {
							if (bean.id.equals(typeOut.get(i).id)) {
								typeOut.remove(i);
								break;
							}
						}
						ToastUtil.showToast(RememberAcountActivity.this, "删除成功");
					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						ToastUtil.showToast(RememberAcountActivity.this,
								result.Message);
						
					}
				});
	}
	/**
	 * Request codes: 60 subject added (result 60 income, 61 expense), 62 staff managed, 63 staff
	 * added, 64 car added (reload customers from page 1), 65 supplier added (reload suppliers from
	 * page 1).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 60 && data != null) {
			if (resultCode == 60) {
				loadCWSubject("1");
			} else if (resultCode == 61) {
				loadCWSubject("-1");
			}
		} else if (requestCode == 62) {
			getStaffData();
		} else if(requestCode == 63 && data != null){
			getStaffData();
		} else if (requestCode == 64 && data != null) {
			pageIndex = 1;
			loadData(false, true);
		} else if (requestCode == 65 && data != null) {
			page = 1;
			getCustomOrSupplyInfo(false, true);
		}
	}
	
	
	/**
	 * Fetches the voucher by id. The first "header" row becomes bean and fills the form; "detail"
	 * rows replace the seeded row, and the adapter is asked to recompute the total. Empty tables
	 * leave the defaults in place.
	 */
	private void loadDetails() {
		showLoadDialog("请稍候...");
		okHttpManage.execRequest(this,
				requestManage.postRequest(this, workbenchUrlManage.getCWViewInfoById(this,id)), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();

					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						ArrayList<AccountBean> list = (ArrayList<AccountBean>) result
								.getPersons("header", AccountBean.class);
						ArrayList<RemenberDetaisBean> list2 = (ArrayList<RemenberDetaisBean>) result
								.getPersons("detail", RemenberDetaisBean.class);
						if (list != null && list.size()>0) {
							bean = list.get(0);
							fillData();
						}
						if (list2 != null && list2.size()>0) {
							detaisData.clear();
							detaisData.addAll(list2);
							adapter.notifyDataSetChanged();
							adapter.updateTotalPrice();
						}
					}

					

					@Override
					public void onFailure(ReturnValue result) {
						ToastUtil.showToast(RememberAcountActivity.this,
								result.Message);
						dismissLoadDialog();
					}
				});
	}
	/**
	 * Direction "1" shows income and the customer path; any other value shows expense and the
	 * supplier path. A userid or customerid that is empty or "0" shows "未选择>".
	 */
	private void fillData() {
		if (bean != null) {
			et_remark.setText(StringUtil.parseEmpty(bean.remark));
			tv_handlers.setText(StringUtil.parseEmpty(bean.username));
			if (bean.direction.trim().equals("1")) {
				tv_type.setText("收入>");
				tv_client_type.setText("客户");
				type = 1;
			} else {
				tv_type.setText("支出>");
				tv_client_type.setText("供应商");
				type = 2;
			}
			tv_type_second.setText(bean.subjectname);
			if (StringUtil.isEmpty((bean.userid)) || StringUtil.isSame(bean.userid, "0")) {
				tv_handlers.setText("未选择>");
			} else {
				tv_handlers.setText(StringUtil.parseEmpty(bean.username)+">");
			}
			if (StringUtil.isEmpty((bean.customerid)) || StringUtil.isSame(bean.customerid, "0")) {
				tv_client.setText("未选择>");
			} else {
				tv_client.setText(StringUtil.parseEmpty(bean.customername)+">");
			}
            // imgurl is split on commas and empty pieces are dropped: "a.jpg,,b.jpg" gives two
            // entries. The list is stored back in BaseApplication so the photo screen and onResume
            // read the same entries.
            String[] urls = bean.imgurl.split(",");
            localPathUrlsList = new ArrayList<>();
            for (int i = 0; urls != null && i < urls.length; i++) {
                if (!StringUtil.isEmpty(urls[i])) {
                    localPathUrlsList.add(urls[i]);
                }
            }
            BaseApplication.getInstance().put("localPathUrlsList",localPathUrlsList);
            if (localPathUrlsList != null && localPathUrlsList.size()>0) {
                rl_count.setVisibility(View.VISIBLE);
                tv_img_count.setText(""+localPathUrlsList.size());
                if (StringUtil.isContain(localPathUrlsList.get(0), "http")) {
                    ImageLoaderUtil.loadDefaultImage(localPathUrlsList.get(0), iv_pic);
                } else {
                    ImageLoaderUtil.loadDefaultImage("file://"+localPathUrlsList.get(0), iv_pic);
                }
            } else {
                rl_count.setVisibility(View.GONE);
                iv_pic.setImageResource(R.mipmap.p_06);
            }
		}
	}
	/**
	 * For an existing voucher, empties the shared photo list so the next screen does not start
	 * with this voucher's photos; a new voucher's list is emptied only after a successful save.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!StringUtil.isEmpty(id)) {
			BaseApplication.getInstance().put("localPathUrlsList",new ArrayList<String>());
		}
	}
	/**
	 * True while a save request is pending; error and failure reset it, while success finishes the
	 * activity without resetting it.
	 */
	boolean isLoading = false;
	/**
	 * Sends id "0" for a new voucher, otherwise its id. The detail rows go as JSON from the
	 * adapter, the photo entries are joined by StringUtil.arrayChangeToString, and the total is
	 * the label without its "¥". On success the shared photo list is emptied and RESULT_OK is
	 * returned to the caller before finishing.
	 */
	public void save() {
		showLoadDialog("请稍候...");
		okHttpManage.execRequest(
				this,
				requestManage.postRequest(
						this,
						workbenchUrlManage.saveCWVoucher(this,StringUtil.isEmpty(bean.id) ? "0"  : bean.id, //id

						                bean.direction, //direction方向（1=收入，-1=支出）
								JSON.toJSONString(adapter.getSaveData()), // items明细列表
								bean.subjectid, //subjectid科目类型
								bean.subjectname, //subjectname科目名称
								bean.customerid, //resourceid对象id（客户id或供应商id）
								bean.customername, //sourcename对象名称
								bean.platenumber, //carno
								bean.serverId, //resourceid服务单id或车牌号id
								bean.userid, //经手人id
								bean.username, //经手人名称
								StringUtil.arrayChangeToString(localPathUrlsList), //imgurl图片url拼接
								tv_total_price.getText().toString().substring(1), //totalmoney账单总金额
								et_remark.getText().toString() //note账单备注

								)), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
						isLoading = false;
					}

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						BaseApplication.getInstance().put("localPathUrlsList",new ArrayList<String>());
						ToastUtil.showToast(RememberAcountActivity.this,
								result.Message);
						setResult(RESULT_OK, getIntent());
						finish();
					}
					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						isLoading = false;
						ToastUtil.showToast(RememberAcountActivity.this,
								result.Message);
					}
				});
	}
}
