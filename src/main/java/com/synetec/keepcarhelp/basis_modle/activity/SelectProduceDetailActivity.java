/*
 * Shows the details of one part passed in as the serializable extra "produceInfo": its image, or a
 * placeholder when the image field is empty, and its drawing number, code, name, spec, brand,
 * address, category, default model and price in text views. When the extra is missing, the views
 * keep their layout defaults. The back button only closes the screen.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

/**
 * 选择商品详情页面
 * 继承基类Activity
 */
public class SelectProduceDetailActivity extends BaseActivity implements View.OnClickListener {
	
    ProduceInfo produceInfo;
    ImageView ivNoPicture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_produce_detail);
		// Reads the extra before init so the views can be filled in one pass.
		initDate();
		init();
	}
	
	private void initDate() {
		Intent intent = getIntent();
		if (intent != null){
			//对象序列化
			produceInfo = (ProduceInfo) intent.getSerializableExtra("produceInfo");
		}
	}

	private void init() {
		((TextView) findViewById(R.id.tv_title)).setText("详细信息");
		findViewById(R.id.rl_back).setOnClickListener(this);
		ivNoPicture = (ImageView) findViewById(R.id.iv_no_picture);
		TextView tvDrawno = (TextView) findViewById(R.id.tv_drawno);
		TextView tvQpyCode = (TextView) findViewById(R.id.tv_qpy_code);
		TextView tvName = (TextView) findViewById(R.id.tv_name);
		TextView tvSpec = (TextView) findViewById(R.id.tv_spec);
		TextView tvBrand = (TextView) findViewById(R.id.tv_brand);
		TextView tvAddress = (TextView) findViewById(R.id.tv_address);
		TextView tvCategory = (TextView) findViewById(R.id.tv_category);
		TextView tvApplicableModels = (TextView) findViewById(R.id.tv_applicable_models);
		TextView tvPrice = (TextView) findViewById(R.id.tv_price);
		TextView tvMarketValue = (TextView) findViewById(R.id.tv_market_value);
		if (produceInfo != null){
			// An empty image field shows the bundled nopicture image instead of attempting a load.
			if (!StringUtil.isEmpty(produceInfo.defaultimage)){
				ImageLoaderUtil.loadDefaultImage(produceInfo.defaultimage, ivNoPicture);
			} else {
				ivNoPicture.setImageResource(R.mipmap.nopicture);
			}
			tvDrawno.setText(produceInfo.drawingno);
			tvQpyCode.setText(produceInfo.code);
			tvName.setText(produceInfo.name);
			tvSpec.setText(produceInfo.spec);
			tvBrand.setText(produceInfo.brandname);
			tvAddress.setText(produceInfo.addressname);
			tvCategory.setText(produceInfo.categoryname);
			tvApplicableModels.setText(produceInfo.defaultcarname);
			tvPrice.setText(produceInfo.retailprice);
			tvMarketValue.setText(produceInfo.retailprice);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rl_back) {
			finish();
		}
	}
}
