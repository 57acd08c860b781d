/*
 * Shows the child categories inside an expanded top-level row of ClassificationShopAdapt. It reads
 * and writes the same static selection fields as the parent. After a click it redraws the parent
 * through its static adapter reference, and the parent then binds fresh child adapters for the
 * expanded rows, so every check icon updates. Type 2 clicks also ask the host activity to update
 * product types.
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

import com.synetec.keepcarhelp.basis_modle.activity.ClassficShopActivity;
import com.synetec.keepcarhelp.basis_modle.activity.SelectShopClassficActivity;
import com.synetec.keepcarhelp.basis_modle.fragment.ClassificationShopFragment;
import com.synetec.keepcarhelp.basis_modle.modle.ShopClassfic;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

// 子分类的Adapt
public class ClassificationShopChildrenAdapt extends BaseAdapter {

	Activity activity;
	List<ShopClassfic> list;
    /**
     * Set only when the host is SelectShopClassficActivity; otherwise it stays null and the type 2
     * update call is skipped.
     */
    SelectShopClassficActivity mSelectShopClassficActivity;
	int type;// 0 商城首页 1选择商品分类 2方便保养快速服务添加

	public ClassificationShopChildrenAdapt(Activity activity,
			List<ShopClassfic> list,int type) {
		this.activity = activity;
		// The list is the one the parent fills when its server reply arrives, so this adapter sees
		// the children after a notify.
		this.list = list;
		this.type = type;
        if (activity instanceof SelectShopClassficActivity){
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

	@Override
	public View getView(int position, View converView, ViewGroup parent) {

		Viewholder viewholder = null;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(
					R.layout.view_classfication_shop_children_item, null);
			viewholder.tvChildrenClassficName = (TextView) converView
					.findViewById(R.id.tv_children_classfic_name);
			viewholder.ivChildrenClick = (ImageView) converView
					.findViewById(R.id.iv_children_click);
			viewholder.rlClick = (RelativeLayout) converView
					.findViewById(R.id.rl_click);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}

		final ShopClassfic shopClassfic = list.get(position);

		// The selected id comes from the static holder for this type. Types 1 and 2 share
		// the SelectShopClassficActivity holder.
		String toSelectMenuId = "";
		if (type == 0) {
			toSelectMenuId = ClassificationShopFragment.selectMenuId;
		} else if (type == 1 || type == 2) {
			toSelectMenuId = SelectShopClassficActivity.selectMenuId;
		}

		if (type == 0) {
			// setPadding takes pixels, so type 0 names are indented 16 px and show a fixed arrow
			// icon.
			viewholder.tvChildrenClassficName.setPadding(16, 0, 0, 0);
			viewholder.ivChildrenClick.setImageResource(R.mipmap.cro);
		} else {
			// Other types show the checked icon only on the child whose menuid equals the
			// selection.
			if (StringUtil.isSame(shopClassfic.menuid, toSelectMenuId)) {
				viewholder.ivChildrenClick
						.setImageResource(R.mipmap.iv_shop_car_select_check);
			} else {
				viewholder.ivChildrenClick
						.setImageResource(R.mipmap.iv_shop_car_check);
			}
		}

		viewholder.rlClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 商城
				if (type == 0) {
					// The selection is stored even if the parent adapter is null, but the redraw
					// and the navigation happen only when it is set.
					ClassificationShopFragment.selectMenuId = shopClassfic.menuid;
					if (ClassificationShopFragment.mClassificationShopAdapt != null) {
						ClassificationShopFragment.mClassificationShopAdapt
								.notifyDataSetChanged();
						Intent intent = new Intent(activity,
								ClassficShopActivity.class);
						intent.putExtra("menuid", shopClassfic.menuid);
						intent.putExtra("menuname", shopClassfic.menuname);
						activity.startActivity(intent);
					}
				} else if (type == 1) {// 选择
					SelectShopClassficActivity.selectMenuId = shopClassfic.menuid;
					SelectShopClassficActivity.selectMenuName = shopClassfic.menuname;
					// Redrawing the parent rebuilds the child adapters of its expanded rows, which
					// updates every child's icon.
					if (SelectShopClassficActivity.mClassificationShopAdapt != null) {
						SelectShopClassficActivity.mClassificationShopAdapt
								.notifyDataSetChanged();
					}
				} else if (type == 2){// 快速服务添加商品，选分类
					SelectShopClassficActivity.selectMenuId = shopClassfic.menuid;
					SelectShopClassficActivity.selectMenuName = shopClassfic.menuname;
					if (SelectShopClassficActivity.mClassificationShopAdapt != null) {
						SelectShopClassficActivity.mClassificationShopAdapt
								.notifyDataSetChanged();
					}
					// Type 2 also asks the host activity to update product types for the new
					// selection.
					if (mSelectShopClassficActivity != null){
                        mSelectShopClassficActivity.updateProductsTypes();
                    }
				}
			}
		});

		// The name is set on every bind because recycled rows still hold the text of their last
		// item.
		viewholder.tvChildrenClassficName.setText(shopClassfic.menuname);
		return converView;
	}

	/**
	 * Holds one child row's views, kept in the row's tag.
	 */
	class Viewholder {
		RelativeLayout rlClick;
		TextView tvChildrenClassficName;
		ImageView ivChildrenClick;
	}

}
