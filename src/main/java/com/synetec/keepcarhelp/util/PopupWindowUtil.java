/*
 * Builds a full-screen popup over a translucent background that lists objects and reports the
 * chosen position. The constructor stores the callback and a LanguagePresenter, then initView
 * inflates the layout. initView wires dismissal by tapping above the list panel, by tapping the
 * back area or by picking an item, and finally localises the cancel text. The class only builds
 * the window; showing it is left to the caller.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class PopupWindowUtil extends PopupWindow {
	public View mMenuView;
	private ListView listView;
	Context context;
    int pag;
	PopupSelectPositionResult popupSelectPositionResult;
	public PopupWindowUtil(Context context, int pag,List<Object> mList,
			PopupSelectPositionResult popupSelectPositionResult) {
		super(context);
		this.context = context;
		this.pag=pag;
		this.popupSelectPositionResult = popupSelectPositionResult;
		// Created before initView, because initView ends by using it to set the cancel text.
		languagePresenter=new LanguagePresenter(context);
		initView( mList);
	}
	private RelativeLayout layoutBack;
	LanguagePresenter languagePresenter;

	public void initView( List<Object> mList) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);
		listView = (ListView) mMenuView.findViewById(R.id.listView);
		layoutBack = (RelativeLayout) mMenuView
				.findViewById(R.id.relative01);

		this.setContentView(mMenuView);

		// Matching the parent in both directions lets the translucent background cover the screen,
		// which is what the tap-above-panel check relies on.
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

		this.setFocusable(true);

		this.setAnimationStyle(R.style.AnimBottom);

		// 实例化一个ColorDrawable颜色为半透明

		ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));

		// 设置弹出窗体的背景

		this.setBackgroundDrawable(dw);

		// y is relative to mMenuView. Lifting a finger above the top of pop_layout dismisses the
		// window; for example, with the top at 800, a release at y 300 closes it. Returning true
		// consumes every touch on the root view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout)
						.getTop();

				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {

					if (y < height) {

						dismiss();

					}

				}

				return true;

			}

		});

		// Each row shows the toString of its object inside item_text.
		ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(context,
				R.layout.item_text, mList);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The callback is called without a null check, so the constructor needs a non-null
				// one; the window closes after the position is reported.
				popupSelectPositionResult.sucess(position);
				dismiss();
			}
		});

		// The back area closes the window without reporting any position.
		layoutBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		languagePresenter.setTextLanguageToTv(mMenuView.findViewById(R.id.quxiao));
	}


}
