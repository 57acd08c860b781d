/*
 * Shows one banner page, either an image from a resource id or one loaded from a BannerBean's
 * image URL, with an optional experience button. The constructors set pic or bannerBean plus type
 * and typeSkip. onSaveInstanceState stores these values, and onCreateView restores them when the
 * framework recreates the fragment through the empty constructor. typeSkip picks the layout and
 * type decides whether the button shows. onClick sends an image tap to the banner link and a
 * button tap to a login or home screen, chosen by login state and device kind.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.activity.HjWeiShopActivity;
import com.synetec.keepcarhelp.h5version.H5LoginActivity;
import com.synetec.keepcarhelp.h5version.WebH5VersionActivity;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp.modle.BannerBean;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.MainUpdateTechnicianActivity;

public class BannerFragment extends Fragment implements View.OnClickListener {
	/**
	 * Drawable resource id shown only when no bannerBean is set; it is also saved so it survives
	 * recreation.
	 */
	int 				pic;
	int 				position;
	/**
	 * Only NEED_EXPERIENCE shows the experience button; any other value hides it.
	 */
	int					type;

	/**
	 * Zero inflates the round banner layout; any other value inflates the plain banner layout.
	 */
	public int 			typeSkip;
	private Context		context;
	public static final int FIRST_BANNER_TYPE = 0; // 第一张banner图展示的banner样式
	public static final int NEED_EXPERIENCE = 1; // 需要展示去体验按钮
	private Button		btn_experience;
	private boolean		isCanClick = true;

	/**
	 * On recreation the framework uses this constructor, so fields come only from the saved Bundle
	 * and context from getActivity().
	 */
	public BannerFragment() {
		super();
	}

	public BannerFragment(Context context, int pic, int position , int type ,int typeSkip) {
		super();
		this.context = context;
		this.pic = pic;
		this.position = position;
		this.type = type;
		this.typeSkip = typeSkip;

	}

	/**
	 * A non-null bannerBean makes onCreateView load its imageurl in place of pic and lets an image
	 * tap open its link.
	 */
	public BannerFragment(Context context, BannerBean bannerBean, int position , int type ,int typeSkip) {
		super();
		this.context = context;
		this.bannerBean = bannerBean;
		this.position = position;
		this.type = type;
		this.typeSkip = typeSkip;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restores the values written in onSaveInstanceState; a missing pic falls back to a
		// default mipmap.
		if(savedInstanceState != null){
			pic = savedInstanceState.getInt("pic",R.mipmap.a11111111);
			type = savedInstanceState.getInt("type",  0);
			typeSkip = savedInstanceState.getInt("typeSkip", 0);
			bannerBean = (BannerBean) savedInstanceState.getSerializable("bean");
		}
		// Without a context from a constructor, the host activity is used; onClick builds its
		// intents from it.
		if(context == null){
			context = getActivity();
		}
		View view = null;
		if(typeSkip == 0){
			view = inflater.inflate(R.layout.fragment_round_banner, container, false);
		}else {
			view = inflater.inflate(R.layout.fragment_banner, container, false);
		}
		ImageView img_fragment_banner = (ImageView) view.findViewById(R.id.img_fragment_banner);
		// When both a bean and pic are present, the bean wins.
		if(bannerBean != null){
			ImageLoaderUtil.loadDefaultImage(bannerBean.imageurl,img_fragment_banner);
		}else {
			img_fragment_banner.setImageResource(pic);
		}
		img_fragment_banner.setOnClickListener(this);

		// Both layouts are looked up for btn_experience, so each of them must contain that id.
		btn_experience = (Button) view.findViewById(R.id.btn_experience);
		btn_experience.setOnClickListener(this);

		if(type == NEED_EXPERIENCE){
			btn_experience.setVisibility(View.VISIBLE);
		}else{
			btn_experience.setVisibility(View.GONE);
		}


		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fragment_banner: // 打开banner链接
			// A tap does nothing without a bean or with an empty linkurl; otherwise the link opens
			// in HjWeiShopActivity under the weidianurl extra.
			if(bannerBean != null && !StringUtil.isEmpty(bannerBean.linkurl)){
				Intent intent = null;
				intent = new Intent(context,HjWeiShopActivity.class);
				intent.putExtra("weidianurl",bannerBean.linkurl);
				startActivity(intent);
			}

			break;
		case R.id.btn_experience: // 点击去体验按钮
			Intent intent = null;
			// Logged out, pads go to H5LoginActivity and phones to LoginActivity. Logged in, pads
			// open the web version with the login token appended (an empty string when userBean is
			// null), and phones open MainUpdateTechnicianActivity.
			if (!BaseApplication.getInstance().logined) {
				if (BaseApplication.getInstance().isPad) {
					intent = new Intent(context, H5LoginActivity.class);
				} else {
					intent = new Intent(context, LoginActivity.class);
				}
			} else {
				// 已登录的状态
				if (BaseApplication.getInstance().isPad) { // 这里是ipad登录
					intent = new Intent(context, WebH5VersionActivity.class);
					UserBean bean = BaseApplication.getInstance().userBean;
					intent.putExtra("url", com.synetec.keepcarhelp.Constant.serverUrl("http://mt.test.example/Login/LoginAuth?tt=") + (bean != null ? bean.loginToken : ""));
				} else { // 这里是手机登录
					intent = new Intent(context, MainUpdateTechnicianActivity.class);
				}
			}
			// The host is finished after the launch by casting context to Activity, so context
			// must be an Activity on this path.
			startActivity(intent);
			((Activity)context).finish();
			break;
		default:
			break;
		}
	}

	private BannerBean bannerBean;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("pic", pic);
		outState.putInt("type", type);
		outState.putInt("typeSkip", typeSkip);
		// Saved under the key that onCreateView reads back with getSerializable.
		outState.putSerializable("bean",bannerBean);
	}

	public void doneCanClick(){
		this.isCanClick = false;
	}
}
