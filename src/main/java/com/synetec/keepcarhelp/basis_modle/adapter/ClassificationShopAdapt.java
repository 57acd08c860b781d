/*
 * Shows top-level shop categories, and each row can expand an inline child list. On its first
 * expansion a row fetches its children from the server and caches them by position. The expanded
 * state of each row is kept in saveShow so that getView can restore it when rows are recycled. The
 * selected category lives in static fields of ClassificationShopFragment (type 0) or
 * SelectShopClassficActivity (types 1 and 2). Clicks write to these fields and then call
 * notifyDataSetChanged to redraw the check icons. refresh clears the selection and both
 * per-position maps.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.ClassficShopActivity;
import com.synetec.keepcarhelp.basis_modle.activity.SelectShopClassficActivity;
import com.synetec.keepcarhelp.basis_modle.fragment.ClassificationShopFragment;
import com.synetec.keepcarhelp.basis_modle.modle.ShopClassfic;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

// 一级分类的Adapt
public class ClassificationShopAdapt extends BaseAdapter {

	ClassificationShopChildrenAdapt classificationShopChildrenAdapt;

	/**
	 * Maps a row position to 1 (expanded) or 0 (collapsed); a position with no entry counts as
	 * collapsed.
	 */
	Map<Integer, Integer> saveShow = new HashMap<Integer, Integer>();
	/**
	 * Maps a row position to its fetched children. Because the key is the position, refresh must
	 * run whenever the top-level list changes.
	 */
	Map<Integer, List<ShopClassfic>> map = new HashMap<Integer, List<ShopClassfic>>();
	Activity activity;
	List<ShopClassfic> list;
	/**
	 * The row most recently expanded; getClassifyList reads it to tag its reply.
	 */
	int selectPosition = 0;
	/**
	 * The child list bound by the last expansion; getClassifyList captures it before the request.
	 */
	List<ShopClassfic> secondList;
	int type;// 0 商城首页 1选择商品分类 2方便保养快速服务添加
	UserBean mUser;
	SelectShopClassficActivity mSelectShopClassficActivity;

	public ClassificationShopAdapt(Activity activity,
			List<ShopClassfic> list, int type, UserBean userBean) {
		this.activity = activity;
		this.list = list;
		this.type = type;
		this.mUser = userBean;
		if (activity instanceof SelectShopClassficActivity){
			// Set only when the host is that activity. Otherwise it stays null, and the dialog and
			// updateProductsTypes calls are skipped.
			this.mSelectShopClassficActivity = (SelectShopClassficActivity) activity;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refresh() {
		// Only types 0 and 1 clear their selection here; type 2 keeps SelectShopClassficActivity's
		// values.
		if (type == 0) {
			ClassificationShopFragment.selectMenuId = "";
		} else if (type == 1) {
			SelectShopClassficActivity.selectMenuName = "";
			SelectShopClassficActivity.selectMenuId = "";
		}
		// Clearing both maps collapses every row and forces the children to be fetched again on
		// the next expansion.
		saveShow.clear();
		map.clear();
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder = null;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(
					R.layout.view_classfication_shop_item, null);
			viewholder.rlClick = (RelativeLayout) converView
					.findViewById(R.id.rl_click);
			viewholder.ivClick = (ImageView) converView
					.findViewById(R.id.iv_click);
			viewholder.ivJiagou = (ImageView) converView
					.findViewById(R.id.iv_jiagou);
			viewholder.tvClassficName = (TextView) converView
					.findViewById(R.id.tv_classfic_name);
			viewholder.lvChildren = (ListView4ScrollView) converView
					.findViewById(R.id.lv_children);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}

		final ShopClassfic shopClassfic = list.get(position);
		viewholder.tvClassficName.setText(shopClassfic.menuname);
		final ImageView ivClick = viewholder.ivClick;
		final ListView4ScrollView lvChildren = viewholder.lvChildren;

		String toSelectMenuId = "";
		// The selected id is read from the static holder for this type; any other type leaves it
		// empty.
		if (type == 0) {
			toSelectMenuId = ClassificationShopFragment.selectMenuId;
		} else if (type == 1 || type == 2) {
			toSelectMenuId = SelectShopClassficActivity.selectMenuId;
		}

		// Type 0 always shows a fixed arrow icon. Other types show a checked or unchecked icon by
		// comparing this row's menuid with the selection.
		if (type == 0) {
			ivClick.setImageResource(R.mipmap.cro);
		} else {
			if (StringUtil.isSame(shopClassfic.menuid, toSelectMenuId)) {
				ivClick.setImageResource(R.mipmap.iv_shop_car_select_check);
			} else {
				ivClick.setImageResource(R.mipmap.iv_shop_car_check);
			}
		}

		viewholder.rlClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 商城
				if (type == 0) {
					// The id is stored before notifyDataSetChanged so that the redraw already sees
					// the new selection.
					ClassificationShopFragment.selectMenuId = shopClassfic.menuid;
					notifyDataSetChanged();
					Intent intent = new Intent(activity,
							ClassficShopActivity.class);
					intent.putExtra("menuid", shopClassfic.menuid);
					intent.putExtra("menuname", shopClassfic.menuname);
					activity.startActivity(intent);
				} else if (type == 1) {// 选择
					SelectShopClassficActivity.selectMenuId = shopClassfic.menuid;
					SelectShopClassficActivity.selectMenuName = shopClassfic.menuname;
					notifyDataSetChanged();
				} else {// 快速服务添加商品，选分类
					SelectShopClassficActivity.selectMenuId = shopClassfic.menuid;
					SelectShopClassficActivity.selectMenuName = shopClassfic.menuname;
					notifyDataSetChanged();
					// Type 2 also asks the host activity to reload product types for the new
					// selection.
					if (mSelectShopClassficActivity != null){
						mSelectShopClassficActivity.updateProductsTypes();
					}
				}

			}
		});

		// Restores the saved state on a recycled row. An expanded row binds its children again,
		// from the cache or through a new request.
		int show = isVisible(position);
		if (show == 0) {
			lvChildren.setVisibility(View.GONE);
		} else if (show == 1) {
			lvChildren.setVisibility(View.VISIBLE);
			getChildrenClassfic(position, lvChildren);
		}

		// 点击adapt,展开和隐藏操作
		converView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the row toggles it. Expanding fetches or binds the children, and the
				// state is saved so that scrolling keeps it.
				if (lvChildren.getVisibility() == View.GONE) {
					lvChildren.setVisibility(View.VISIBLE);
					getChildrenClassfic(position, lvChildren);
					saveShow.put(position, 1);
				} else {
					lvChildren.setVisibility(View.GONE);
					saveShow.put(position, 0);
				}
			}
		});

		return converView;
	}

	/**
	 * 该adapt是否展开
	 */
	private int isVisible(final int position) {
		int show = 0;
		try {
			// get returns null for a position with no entry, and unboxing that null throws, so the
			// catch leaves show at 0 (collapsed).
			show = saveShow.get(position);
		} catch (Exception e) {
		}
		return show;
	}

	/**
	 * 获取子分类
	 */
	private void getChildrenClassfic(int position ,final ListView4ScrollView lvChildren) {
		// Both fields are set before getClassifyList runs, because it captures them as the target
		// of the reply.
		this.selectPosition = position;
		secondList = map.get(this.selectPosition);
		// On a cache miss an empty list is bound at once and filled later by the server reply.
		if (secondList == null) {
			secondList = new ArrayList<ShopClassfic>();
			ShopClassfic shopClassfic = list.get(position);
			// If menuid is empty, no request is sent and the row stays expanded with no children.
			if (!StringUtil.isEmpty(shopClassfic.menuid)) {
				getClassifyList(shopClassfic.menuid, lvChildren);
			}
		}
		// A new child adapter is made on each call. A reply notifies the one its row's list holds
		// then.
		classificationShopChildrenAdapt = new ClassificationShopChildrenAdapt(
				activity, secondList, type);
		lvChildren.setAdapter(classificationShopChildrenAdapt);
	}

	/**
	 * 分类数据获取
	 */
	protected void getClassifyList(String menuidStr, final ListView4ScrollView lvChildren) {
		// The reply goes to the row and the child list that were current when it was asked for.
		final int childPosition = selectPosition;
		final List<ShopClassfic> children = secondList;
		// Without a user, the method returns before any request. The bound child list stays empty
		// and saveShow still holds 1.
		if (mUser == null) {
			ToastUtil.showToast(activity,
					activity.getString(R.string.no_login));
			return;
		}

		if (mSelectShopClassficActivity != null){
			mSelectShopClassficActivity.showLoadDialog("请稍候...");
		}

		Param param = new Param("ProductsAction.ClassifyList");
		BaseUrlManage baseUrlManage = new BaseUrlManage();
		baseUrlManage.addUserInformation(param, activity);
		param.setParameter("keyword", "");
		param.setParameter("orderby", "");
		param.setParameter("py", "");
		param.setParameter("menuid", "");
		// parentid is the menuid parsed as a double and cut to an int; for example, "12" gives
		// 12.0 and then 12.
		param.setParameter("parentid", (int) StringUtil.parseDouble(menuidStr));
		// Page 1 with a page size of 1000 asks for all children in one request.
		param.setPager(1, 1000);
		OkHttpManage.getInstance().execRequest(activity,
				RequestManage.getInstance().postRequest(activity, param), new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						if (mSelectShopClassficActivity != null){
							mSelectShopClassficActivity.dismissLoadDialog();
						}
						// On error the row is marked collapsed for the next getView, and its child
						// list is emptied.
						saveShow.put(childPosition, 0);
						children.clear();
						((BaseAdapter) lvChildren.getAdapter())
								.notifyDataSetChanged();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						if (mSelectShopClassficActivity != null){
							mSelectShopClassficActivity.dismissLoadDialog();
						}
						List<ShopClassfic> toSecondList = result.getPersons(
								"table", ShopClassfic.class);
						// A null or empty reply leaves the list and the cache unchanged, so the
						// next expansion asks again.
						if (toSecondList != null && toSecondList.size() > 0) {
							children.clear();
							children.addAll(toSecondList);
							// The cache keeps the reply list itself, not the children list bound
							// to the adapter.
							map.put(childPosition, toSecondList);
							((BaseAdapter) lvChildren.getAdapter())
									.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (mSelectShopClassficActivity != null){
							mSelectShopClassficActivity.dismissLoadDialog();
						}
						// The server's message is shown, then the row is reset just as in onError.
						ToastUtil.showToast(activity, result.Message);
						saveShow.put(childPosition, 0);
						children.clear();
						((BaseAdapter) lvChildren.getAdapter())
								.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Holds one row's views so getView binds recycled rows without further lookups.
	 */
	class Viewholder {
		RelativeLayout rlClick;
		ImageView ivJiagou;
		ImageView ivClick;
		TextView tvClassficName;
		ListView4ScrollView lvChildren;
	}
}
