/*
 * Hosts three tabs (projects, parts and combos) in a MyViewPager and keeps a radio group, the
 * pager page and the int field type in step. The add button opens an editor that depends on the
 * current tab, and the editor's result is forwarded to the matching fragment by its position in
 * the list.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.basis_modle.fragment.ComboFragment;
import com.synetec.keepcarhelp.basis_modle.fragment.PartsFragment;
import com.synetec.keepcarhelp.basis_modle.fragment.ProjectFragment;
import com.synetec.keepcarhelp.view.MyViewPager;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class ServiceProjectActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	private RadioButton rb_project;
	private MyViewPager vp;
	ArrayList<Fragment> fragments;
	/**
	 * Current tab as 1, 2 or 3, matching pager pages 0, 1 and 2.
	 */
	private int type;
	/**
	 * Request codes shared with the fragments, which receive the forwarded results with the same
	 * codes.
	 */
	public final static int PROJECT_REQUEST_CODE=4;
	public final static int PARTS_REQUEST_CODE=5;
	public final static int COMBO_REQUEST_CODE=6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_service_project);
		super.onCreate(savedInstanceState);
		initView();
	}
	private void initView() {
		rb_project=(RadioButton)findViewById(R.id.rb_project);
		vp=(MyViewPager)findViewById(R.id.vp);
		// The button is checked before the listener is attached, so onCheckedChanged does not fire
		// here and type is set by hand.
		rb_project.setChecked(true);
		type=1;
		((RadioGroup)findViewById(R.id.rg)).setOnCheckedChangeListener(this);
		findViewById(R.id.rl_add).setOnClickListener(this);
		// The order of this list defines the pager page indices that onCheckedChanged and
		// onActivityResult rely on.
		fragments = new ArrayList<>();
		fragments.add(new ProjectFragment());
		fragments.add(new PartsFragment());
		fragments.add(new ComboFragment());
		vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
	
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_add:
             // Only tabs 1 and 3 open an editor; with type 2 neither case matches and the tap does
             // nothing.
             switch (type) {
			case 1:
				startActivityForResult(new Intent(this, UpdateServiceProjectActivity.class), PROJECT_REQUEST_CODE);
				break;
			case 3:
				startActivityForResult(new Intent(this,UpdateComboActivity.class),COMBO_REQUEST_CODE);
				break;
			}
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup arg0, int id) {
		switch (id) {
		case R.id.rb_project:
			type=1;
			// Passing false switches pages without the scroll animation.
			vp.setCurrentItem(0,false);
			break;
		case R.id.rb_parts:
			type=2;
			vp.setCurrentItem(1,false);
			break;
		// Any id other than the project and parts buttons selects the combo tab.
		default:
			type=3;
			vp.setCurrentItem(2,false);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped and never reach the fragments.
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case PROJECT_REQUEST_CODE:
				// The result is forwarded to the fragment by hand, using its index in the list.
				fragments.get(0).onActivityResult(requestCode,resultCode,data);
				break;
			case COMBO_REQUEST_CODE:
				fragments.get(2).onActivityResult(requestCode, resultCode, data);
				break;
			case PARTS_REQUEST_CODE:
				fragments.get(1).onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
				
	}
}
