/*
 * Adapts a list of fragments to a ViewPager: position i returns the i-th fragment, and the list is
 * kept as passed in.
 */
package com.synetec.keepcarhelp.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a ViewPager, one fragment each, in the order given. */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {

	private final List<? extends Fragment> fragments;

	public BaseViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager never asks getItem for a position.
		return fragments == null ? 0 : fragments.size();
	}
}
