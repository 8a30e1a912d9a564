/*
 * Supplies a FragmentPagerAdapter from a list passed in by the caller. Each page position maps to
 * the fragment at that list index, and the page count is the list's size.
 */
package com.callebex.zhihuijiayou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);

		this.fragments = fragments;
	}


	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}


}
