/*
 * Shows a full-screen, semi-transparent popup of capture options over the dynamic search activity.
 * Choosing an option launches another activity for a result on that host activity, then closes the
 * popup. The constructor calls initView before setContentView, because initView is what inflates
 * mMenuView. The popup is dismissed when a touch is released above the pop_layout panel or when
 * the relative01 area is clicked. The photograph option passes the peiId and name fields along as
 * extras.
 */
package com.synetec.keepcarhelp.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索，下拉动态选择
 * 
 */

public class AllXiaLaDynamicPopupWindow extends PopupWindow {
	/**
	 * Held as the concrete host activity so that the screens launched from the list report their
	 * results back to it through startActivityForResult.
	 */
	AllSearchDynamicActivity context;
	private ListView listView;
	
	/**
	 * Root of the inflated layout, null until initView runs; setContentView and the touch listener
	 * in the constructor both depend on it.
	 */
	public View mMenuView;
	private RelativeLayout layoutBack;
	String peiId;
	
	String name;
	String dropdownListDataSource;

	public AllXiaLaDynamicPopupWindow(AllSearchDynamicActivity context,String dropdownListDataSource) {
		super(context);
		this.context = context;
		this.dropdownListDataSource=dropdownListDataSource;
		allSearchDynamic();
		// Must come before setContentView below, since mMenuView is assigned only inside this
		// call.
		initView();

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The panel's top edge and event.getY are both measured in mMenuView's
				// coordinates, so with a panel top of 800, a release at y 300 lies in the dimmed
				// area above it and dismisses.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch that reaches mMenuView itself, whether or not it dismissed
				// the popup.
				return true;
			}
		});

	}

	public void initView() {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the popup's size comes from setWidth and setHeight in the
		// constructor instead.
		mMenuView = inflater.inflate(R.layout.alert_dialog01, null);
		listView = (ListView) mMenuView.findViewById(R.id.listView);
		layoutBack = (RelativeLayout) mMenuView.findViewById(R.id.relative01);
		layoutBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
		//将list列表传递到适配器
		final List dynamicList = new ArrayList();
		//拍摄图像条形码选择
		dynamicList.add("相机拍照");
		dynamicList.add("扫条形码");
		dynamicList.add("从手机相册选择");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_text,dynamicList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the order the strings were added: 0 is the camera photo and 1
				// is the barcode scan.
				if(position==0){
					Intent intent = new Intent(context, PhotographActivity.class);
					intent.putExtra("peiId", peiId);
					intent.putExtra("biaoTi", name);
					// Request code 18 lets the host tell this result apart from the scanner's 99.
					context.startActivityForResult(intent, 18);
					dismiss();
				}else if(position==1){
					// 扫条形码: the scanner reports its code back with request code 99, as the hosting
					// activity's own scan button does.
					context.startActivityForResult(new Intent(context, MipcaActivityCapture.class), 99);
					dismiss();
				}
			}
		});

	}
	public void allSearchDynamic(){

	}

}
