/*
 * Lists the stored images of one product. onCreate reads the int extra "prodId" (default 0),
 * builds a ListView whose adapter holds mImages, then requests GetProductImages. A non-empty
 * response is appended to mImages and the adapter is notified; a failed or errored request shows
 * the no-picture text.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSelectPicturesAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.GetProductImages;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HjSelectPicturesActivity extends BaseActivity implements View.OnClickListener {

	TextView mTvNoPicture;
	int mProdid;
	HjSelectPicturesAdapt mHjSelectPicturesAdapt;
	List<GetProductImages> mImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pictues);
		initData();
		initView();
		getImages();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mProdid = intent.getIntExtra("prodId", 0);
		}

	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("查看图片");
		mTvNoPicture = (TextView) findViewById(R.id.tv_no_picture);
		RelativeLayout reBack = (RelativeLayout) findViewById(R.id.rl_back);
		reBack.setOnClickListener(this);
		ListView lvSelectPictures = (ListView) findViewById(R.id.lv_select_pictures);
		mImages = new ArrayList<GetProductImages>();
		// The adapter shares mImages, so appending to it and calling notifyDataSetChanged
		// refreshes the list.
		mHjSelectPicturesAdapt = new HjSelectPicturesAdapt(this, mImages);
		lvSelectPictures.setAdapter(mHjSelectPicturesAdapt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		}
	}

	/**
	 * 获取图片
	 */
	private void getImages() {

		// Without a logged-in user no request is sent and the screen stays as laid out.
		if (BaseApplication.getInstance().userBean==null) {
			return;
		}

			Param param = new Param("");
			new BaseUrlManage().addUserInformation(param,this);
			param.setParameter("userId",BaseApplication.getInstance().userBean.userid);
			param.setParameter("userToken",BaseApplication.getInstance().userBean.usertoken);
			// The product id is sent as the int read from the intent.
			param.setParameter("prodId", mProdid);
			param.setParameter("rentId",BaseApplication.getInstance().userBean.rentid);
			param.setParameter("chainId",BaseApplication.getInstance().userBean.chainid);
			okHttpManage.execLoginRequest(this, requestManage.postERPRequest(this,param,"GetProductImages",false), new ResponseCallback() {
				@Override
				public void onSuccess(ReturnValue result) {
					List<GetProductImages> list = JsonUtil.toObjectList(result.Message, GetProductImages.class);
					// A null or empty list leaves the no-picture text as the layout sets it and
					// adds nothing.
					if(list != null && list.size()>0){
						mTvNoPicture.setVisibility(View.GONE);
						// Results are appended; getImages runs once per onCreate, so the list
						// starts empty here.
						mImages.addAll(list);
						mHjSelectPicturesAdapt.notifyDataSetChanged();
					}
				}

				@Override
				public void onFailure(ReturnValue result) {
					mTvNoPicture.setVisibility(View.VISIBLE);
				}

				@Override
				public void onError(Call call, ReturnValue result) {
					mTvNoPicture.setVisibility(View.VISIBLE);
				}
			});
	}
}
