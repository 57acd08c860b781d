/*
 * Builds the about screen in code with no layout file: a vertical, horizontally centred column
 * holding a back text that closes the activity, the app name, and a version line read through
 * CommonUtil.getVersionName.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp_full.R;

/** About the app: its name and the installed version. */
public class AboutQpyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		// One 24dp inset, converted to pixels, pads the whole column and also sets the space above
		// the name and, halved, the space below it.
		int pad = CommonUtil.dip2px(this, 24);
		root.setPadding(pad, pad, pad, pad);
		TextView back = new TextView(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(back);
		TextView name = new TextView(this);
		name.setText(R.string.app_name);
		name.setTextSize(20);
		name.setPadding(0, pad, 0, pad / 2);
		root.addView(name);
		TextView version = new TextView(this);
		version.setText("版本号：" + CommonUtil.getVersionName(this));
		root.addView(version);
		setContentView(root);
	}
}
