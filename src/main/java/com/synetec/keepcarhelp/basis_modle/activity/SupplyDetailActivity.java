/*
 * Shows one supplier's details, fetched from the server using the id of the record passed in the
 * starting Intent. The screen is built in a fixed order: read the passed record, bind views, then
 * request details, because the request needs the record's id and its callback writes into the
 * bound views. A successful load stores the first returned row in supplyDetailModel, and the edit,
 * call, SMS and statement actions all use that row. The send button first fetches login details
 * from the server and caches a message in sendInfoStr, and later presses reuse it; returning from
 * the edit screen with result data reloads the details.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.modle.CustomerOrSupplierModel;
import com.synetec.keepcarhelp.basis_modle.modle.SupplyDetailModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityUSupplyDetailBinding;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.Call;

public class SupplyDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView title, tv_qiyong, tv_supply_change;
	private TextView tv_supplydetail_type;// 客户类型
	private TextView tv_supplydetail_personname;// 联系人
	private TextView tv_supplydetail_tel;// 电话
	private TextView tv_supplydetail_yingshouzhang, tv_supplydetail_yingshouzhang2, tv_supplydetail_jiezhang;// 应收欠款
	private TextView tv_supplydetail_adress;// 地址
	private TextView tv_supplydetail_remark;// 备注
	private TextView tv_supplydetail_caigou;// 采购记录
	private TextView tv_supplydetail_iskehu;//是否还是客户
	private Button bnSend;
	private BasisUrlManage basisUrlManage;
	/**
	 * Record passed in under "customerOrSupplierModel"; its id drives the detail request and,
	 * together with xpartsid, the login-info request, so it must be present before any request is
	 * made.
	 */
	private CustomerOrSupplierModel mCustomerOrSupplierModel;
	/**
	 * Stays null until the first load returns at least one row, so the handlers that use it return
	 * early until then.
	 */
	private SupplyDetailModel supplyDetailModel;
	/**
	 * True while the first panel is showing; each tap on tv_supply_change swaps the two panels and
	 * flips this flag.
	 */
	private boolean change = true;
	private LinearLayout ll_supply_gone1,ll_supply_gone2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUSupplyDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_u_supply_detail);
		// languagePresenter is also used below to look up the text shown for fixed labels.
		binding.setPresenter(languagePresenter);
		basisUrlManage = new BasisUrlManage(this);
		// initData must come first because getCustomOrSupplyDetail reads
		// mCustomerOrSupplierModel.id, and initView must come before the request because its
		// callback sets text on the bound views.
		initData();
		initView();
		getCustomOrSupplyDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the started screen returned an Intent; finishing it without setting a
		// result gives null data and leaves the shown details as they are.
		if (null != data) {
			getCustomOrSupplyDetail();
		}
	}

	private void initData() {
		this.mCustomerOrSupplierModel = (CustomerOrSupplierModel) getIntent()
				.getSerializableExtra("customerOrSupplierModel");
	}

	private void initView() {
		((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
		title = (TextView) findViewById(com.synetec.common.R.id.title);
		title.setText(languagePresenter.getTextLanguageMessage("供应商详情"));
		((ImageView) findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);
		tv_supply_change=(TextView) findViewById(R.id.tv_supply_change);
		ll_supply_gone1=(LinearLayout)findViewById(R.id.ll_supply_gone1);
		ll_supply_gone2=(LinearLayout)findViewById(R.id.ll_supply_gone2);
		findViewById(R.id.ll_caigoujilu).setOnClickListener(this);
		tv_supply_change.setOnClickListener(this);
		TextView tv_sure = (TextView) findViewById(R.id.title_sure);
		tv_sure.setVisibility(View.VISIBLE);
		tv_sure.setText(languagePresenter.getTextLanguageMessage("修改"));
		tv_sure.setTextColor(Color.WHITE);
		tv_sure.setOnClickListener(this);
		tv_supplydetail_type = (TextView) findViewById(R.id.tv_supplydetail_type);
		tv_supplydetail_personname = (TextView) findViewById(R.id.tv_supplydetail_personname);
		tv_supplydetail_tel = (TextView) findViewById(R.id.tv_supplydetail_tel);
		tv_qiyong = (TextView) findViewById(R.id.tv_qiyong);
		tv_supplydetail_yingshouzhang = (TextView) findViewById(R.id.tv_supplydetail_yingshouzhang);
		tv_supplydetail_yingshouzhang2 = (TextView) findViewById(R.id.tv_supplydetail_yingshouzhang2);
		tv_supplydetail_jiezhang = (TextView) findViewById(R.id.tv_supplydetail_jiezhang);
		tv_supplydetail_adress = (TextView) findViewById(R.id.tv_supplydetail_adress);
		tv_supplydetail_remark = (TextView) findViewById(R.id.tv_supplydetail_remark);
		tv_supplydetail_caigou = (TextView) findViewById(R.id.tv_supplydetail_caigou);
		tv_supplydetail_iskehu = (TextView) findViewById(R.id.tv_supplydetail_iskehu);
		findViewById(R.id.ll_yingshouzhang).setOnClickListener(this);
		tv_supplydetail_iskehu.setOnClickListener(this);
		bnSend = (Button) findViewById(R.id.bn_send);
		bnSend.setOnClickListener(this);
		findViewById(R.id.tv_email).setOnClickListener(this);
		findViewById(R.id.tv_tel).setOnClickListener(this);
	}
/**
 * 获取供应商详情
 */
	private void getCustomOrSupplyDetail() {
		// Each of the three callbacks dismisses this dialog, so it closes whether the request
		// succeeds, errors or fails.
		showLoadDialog("请稍候...");
		okHttpManage.execRequest(this, requestManage.postRequest(this,
				basisUrlManage.getCustomOrSupplyDetail(mCustomerOrSupplierModel.id)), new ResponseCallback() {

					@Override
					public void onSuccess(ReturnValue result) {

						dismissLoadDialog();
						// Only the first row of the "table" result is used.
						List<SupplyDetailModel> models = result.getPersons("table", SupplyDetailModel.class);
						// With no rows the views keep their previous text, and supplyDetailModel
						// keeps its previous value, which is null on the first load.
						if (models == null || models.isEmpty()) {
							return;
						}
						supplyDetailModel = models.get(0);
						tv_supplydetail_type.setText(supplyDetailModel.customertype);
						tv_supplydetail_personname.setText(supplyDetailModel.linkname);
						tv_supplydetail_tel.setText(supplyDetailModel.mobie);
						tv_qiyong.setText(supplyDetailModel.statename);
						// The same balance is written to both views with a currency sign in front,
						// so they always match.
						tv_supplydetail_yingshouzhang.setText("￥" + StringUtil.exactValue(supplyDetailModel.vbalanceamt));
						tv_supplydetail_yingshouzhang2.setText(
								"￥" + StringUtil.exactValue(supplyDetailModel.vbalanceamt));
						tv_supplydetail_jiezhang.setText(supplyDetailModel.payname);
						tv_supplydetail_adress.setText(supplyDetailModel.address);
						tv_supplydetail_remark.setText(supplyDetailModel.remark);
						tv_supplydetail_caigou.setText("");
						title.setText(supplyDetailModel.name);
						title.setText(supplyDetailModel.name);
						//type= 0:都是 ;1:客户 ;2:供应商
						switch (supplyDetailModel.type){
						case 0:
							tv_supplydetail_iskehu.setText(languagePresenter.getTextLanguageMessage("既是供应商又是客户"));
							break;
						case 1:
							tv_supplydetail_iskehu.setText(languagePresenter.getTextLanguageMessage("客户"));
							break;
						case 2:
							tv_supplydetail_iskehu.setText(languagePresenter.getTextLanguageMessage("供应商"));
							break;
					 }

					}

					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						ToastUtil.showToast(SupplyDetailActivity.this, result.Message);
					}
				});

	}

	

	/**
	 * Empty until a login-info request succeeds; the send button uses this emptiness to choose
	 * between fetching and sharing.
	 */
	String sendInfoStr = "";
	int type=2;
	/**
	 * Mode 0 sends an empty mobile number, and mode 1 first checks the number shown on screen. The
	 * mode is stored in isShowShare so the asynchronous callback can decide what to do once the
	 * result arrives.
	 */
	private void GetUserInfoByXid(int isShowShare) {
		this.isShowShare = isShowShare;
		String mobilenumber = "";
		if (isShowShare == 0) {
		} else {
			// An invalid number stops the request after a toast, so sendInfoStr stays empty and
			// the next press tries again.
			if (!StringUtil.IsValidMobileNo(tv_supplydetail_tel.getText().toString())) {
				ToastUtil.showToast(getApplicationContext(), "公司手机号码不正确");
				return;
			}
			mobilenumber = tv_supplydetail_tel.getText().toString();
		}

		okHttpManage.execRequest(this, requestManage.postDataRequest(this,
				basisUrlManage.getUserInfoByXid(mobilenumber, mCustomerOrSupplierModel.id,mCustomerOrSupplierModel.xpartsid)), new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {

					}

					@Override
					public void onSuccess(ReturnValue result) {
						String pwd = result.getDataFieldValue("pwd");
						String companyid = result.getDataFieldValue("companyid");
						try {
							if (!StringUtil.isEmpty(companyid)) {
								BigDecimal bigDecimal = new BigDecimal(companyid);
								// Turns a numeric id into a whole number, e.g. "12.0" becomes
								// 12.00 and then 12; intValue drops any fraction, so "12.5" also
								// gives "12".
								companyid = "" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
							}
						} catch (Exception e) {
							// A value that does not parse as a number is used as the raw string.
							companyid = result.getDataFieldValue("companyid");
						}
						String chainname = result.getDataFieldValue("chainname");
						String shopcode = result.getDataFieldValue("usercode");
						String downurl = result.getDataFieldValue("DownloadUrl");
						// The message contains the greeting, the account as usercode@companyid,
						// the chain name, the initial password and the download URL, joined with
						// the looked-up label text.
						sendInfoStr = languagePresenter.getTextLanguageMessage("尊敬的用户您好")+ "," + shopcode + "@" + companyid + languagePresenter.getTextLanguageMessage("是您在") + chainname + languagePresenter.getTextLanguageMessage("商城的登录账号，初始密码为") + pwd + "," + downurl;
						// 是否新增 分享
						if (SupplyDetailActivity.this.isShowShare == 0) {
							bnSend.setEnabled(true);
						} else if (SupplyDetailActivity.this.isShowShare == 1) {
							shareDialog();
						}
					}

				
					@Override
					public void onFailure(ReturnValue result) {
						ToastUtil.showToast(SupplyDetailActivity.this, result.Message);
					}
				});

	}

	int isShowShare=0;
	protected void shareDialog() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_send:
			// The first press fetches and builds the message, with sharing started from the
			// callback; later presses share the cached text directly.
			if (StringUtil.isEmpty(sendInfoStr)){
				GetUserInfoByXid(1);
				return;
			}
			shareDialog();
			break;
		case R.id.rl_back:
			// Returns result code 0 with an empty but non-null Intent.
			setResult(0, new Intent());
			finish();
			break;
		case R.id.title_sure:
			// Editing needs the loaded detail row, which is passed to AddSupplyActivity under
			// request code 0; onActivityResult reloads when that screen returns data.
			if (supplyDetailModel == null) {
				return;
			}
			Intent intent = new Intent(SupplyDetailActivity.this, AddSupplyActivity.class);
			intent.putExtra("isXiugai", "isXiugai");
			intent.putExtra("supplyDetailModel", supplyDetailModel);
			intent.putExtra("ispass", supplyDetailModel.ispass);
			startActivityForResult(intent, 0);
			break;
	    case R.id.tv_supply_change:
	    	if(change){
	    		ll_supply_gone1.setVisibility(View.GONE);
	    		ll_supply_gone2.setVisibility(View.VISIBLE);
	    		change=!change;
	    		tv_supply_change.setText("》");
	    	}else{
	    		ll_supply_gone1.setVisibility(View.VISIBLE);
	    		ll_supply_gone2.setVisibility(View.GONE);
				tv_supply_change.setText("《");
	    		change=!change;
	    	}
	    	break;
		case R.id.tv_email:
			if (supplyDetailModel == null) {
				return;
			}
			// Opens the messaging app addressed to the stored number with an empty body; an empty
			// number shows a toast instead.
			if (!supplyDetailModel.mobie.equals("")) {
				/* 调用系统发送短信的intent */
				Intent it1 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + supplyDetailModel.mobie));
				it1.putExtra("sms_body", "");
				startActivity(it1);
			} else {
				ToastUtil.showToast(SupplyDetailActivity.this, "手机号为空");
			}
			break;
		case R.id.tv_tel:
			if (supplyDetailModel == null) {
				return;
			}
			if (!supplyDetailModel.mobie.equals("")) {
				// ACTION_DIAL only fills in the dialer with the number and does not place the
				// call.
				Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + supplyDetailModel.mobie));
				startActivity(it);

			} else {
				ToastUtil.showToast(SupplyDetailActivity.this, "手机号为空");
			}
			break;
		case R.id.ll_yingshouzhang:
			if (supplyDetailModel == null) {
				return;
			}
			Intent intent1 = new Intent(SupplyDetailActivity.this, DuiZhangInfoActivity.class);
			// Opens the statement screen with page value 2 and the supplier id sent as a string.
			intent1.putExtra("pag", 2);
			intent1.putExtra("keId", supplyDetailModel.id+"");
			intent1.putExtra("keName", supplyDetailModel.name);
			startActivity(intent1);
			break;
	    case R.id.ll_caigoujilu:
	    	// Purchase records are opened with no extras.
	    	startActivity(new Intent(SupplyDetailActivity.this, CaiGouActivity.class));
	    	break;
		}
	}

}
