/*
 * Shows a grid of functions under a "功能" title and opens the screen that matches the tapped cell.
 * onAttach saves the host activity, and onInflaterLayout stores the root view. onBindView then
 * reads that stored view to find the title and the grid, so it relies on inflation having run
 * first. The grid's adapter is built from the saved activity, and the fragment handles item clicks
 * itself. Each click position becomes either an Intent or a toast.
 */
package com.synetec.keepcarhelp_professiona.function_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.HjWeiShopActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.AccountActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.CashierActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.JoinCarOfferActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.PickingActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.ProdServiceActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.ServiceLookBoardActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.StockManageActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.YCGWebViewActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.FuntionIndexAdapt;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientUpdateActivity;

public class FunctionFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/** 布局 View */
	View view;
	/** Activity */
	Activity activity;
	/** 表格 */
	GridView my_gridview;
	/** 表格适配器 */
	FuntionIndexAdapt mFuntionIndexAdapt;

	/**
	 * Saves the host so onBindView can build the adapter from it; some click cases also use it to
	 * build intents.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_function_update, container, false);
		return view;
	}

	@Override
	protected void onBindView(View contentView) {
		// Hides the back control, so this page's title bar offers no way back.
		view.findViewById(R.id.rl_back).setVisibility(View.GONE);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("功能");
		
		my_gridview = (GridView) view.findViewById(R.id.my_gridview);
		mFuntionIndexAdapt = new FuntionIndexAdapt(activity);
		my_gridview.setAdapter(mFuntionIndexAdapt);
		my_gridview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Only clicks from this grid are handled. Each position is mapped by index, so these cases
		// must follow the order of the cells in the adapter.
		if (parent == my_gridview) {
			Intent intent = null;
			switch (position) {
				case 0:// 快速开单
					intent = new Intent(getActivity(), JoinCarOfferActivity.class);
					break;
				case 1:// 服务看板
					intent = new Intent(getActivity(), ServiceLookBoardActivity.class);
					break;
				case 2:// 收银台
					intent = new Intent(getActivity(), CashierActivity.class);
					break;
				case 3:// 库存管理
					intent = new Intent(getActivity(), StockManageActivity.class);
					break;
				case 4:// 采销
					intent = new Intent(activity, PickingActivity.class);
					break;
				case 5:// 记账
					intent = new Intent(getActivity(), AccountActivity.class);
					break;
				case 7:// 易车购
					intent = new Intent(ctx, YCGWebViewActivity.class);
					// The URL is the login URL plus the login token as t and a fixed platformType.
					// For example, loginUrlStr "u" and token "k" give
					// "u?t=k&platformType=ycbplatform".
					String url = BaseApplication.getInstance().userBean.loginUrlStr + "?t=" + BaseApplication.getInstance().userBean.loginToken + "&platformType=ycbplatform";
					intent.putExtra("isYCGIn", true);
					intent.putExtra("url", url);
					break;
				case 8:// 配件采办
					// With an empty vendor parts id the user gets a toast and no screen opens.
					if(StringUtil.isEmpty(BaseApplication.getInstance().userBean.vendorxpartsid)) {
						ToastUtil.showToast(getActivity(), "您还没有配件服务商");
						intent = null;
					} else {
						intent = new Intent(ctx, ProdServiceActivity.class);
					}
					break;
				case 10:// 客户列表
					intent = new Intent(activity, ClientUpdateActivity.class);
					break;
				case 11:// 快速入门
					intent = new Intent(activity, HjWeiShopActivity.class);
					intent.putExtra("weidianurl", com.synetec.keepcarhelp.Constant.serverUrl("https://helpdesk.example/hc/kb/category/13241"));
					intent.putExtra("title", "快速入门");
					break;
				// Positions with no case, such as 6 and 9, only show a "敬请期待" toast.
				default:
					ToastUtil.showToast(ctx, "敬请期待");
					intent = null;
					break;
			}
		
			// intent stays null in the toast-only branches, so nothing is started there.
			if (intent != null) {
				startActivity(intent);
			}
		}

	}

}
