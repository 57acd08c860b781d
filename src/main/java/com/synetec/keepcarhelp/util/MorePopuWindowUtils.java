/*
 * Shows a 100 dp wide popup menu that lists the given buttons just above an anchor view and
 * reports the tapped row's index to the caller's callback. One shared instance serves every call,
 * and each call builds a fresh PopupWindow and adapter, so nothing carries over between menus.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.workbench_modle.adapter.ProductMoreFunctionAdapt;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class MorePopuWindowUtils {
	PopupSelectPositionResult popupSelectPositionResult;

	public static MorePopuWindowUtils morePopuWindowUtils;
	public static MorePopuWindowUtils getInstence() {
		if (morePopuWindowUtils == null) {
			morePopuWindowUtils = new MorePopuWindowUtils();
		}
		return morePopuWindowUtils;
	}

	/**
	 * 弹出:更多功能
	 *
	 * @param context
	 * @param anchorView
	 * @param btnlist
	 * @param morePopupResult
	 */
	public void morePopuWindow(Context context, View anchorView, List<Object> btnlist, final PopupSelectPositionResult morePopupResult) {
		// 获取自定义布局文件的视图
		View view = LayoutInflater.from(context).inflate(R.layout.pop_more_function, null);
		final PopupWindow popupW = new PopupWindow(view, CommonUtil.dip2px(context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
		view.measure(0, 0);
		ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
		ProductMoreFunctionAdapt product_list_function_pop_adapt = new ProductMoreFunctionAdapt(context, btnlist);
		lv_list.setAdapter(product_list_function_pop_adapt);

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup closes before the callback runs, so the callback may open another
				// window.
				popupW.dismiss();// 隐藏气泡
				morePopupResult.sucess(position);
			}
		});
		// 设置PopupWindow以外的部分透明
		ColorDrawable drawable = new ColorDrawable(0);
		// A background drawable, here fully transparent, is what lets the outside-touch setting
		// below dismiss the popup.
		popupW.setBackgroundDrawable(drawable);
		popupW.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupW.update();
		popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// 设置PopupWindow可以响应点击事件
		popupW.setTouchable(true);
		// 设置PopupWindow点击外部能消失
		popupW.setOutsideTouchable(true);
		// 设置PopupWindow可以获得焦点
		popupW.setFocusable(true);
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		// 设置PopupWindow的显示位置
		popupW.showAtLocation(anchorView, 0, location[0], location[1] - CommonUtil.dip2px(context, (btnlist.size()) * 40) - anchorView.getHeight() / 2);

	}

}
