/*
 * Builds coupon pages for a state-saving pager: the fragment list only fixes the page count, and
 * when the flag is 3 each page is made fresh with a one-based index.
 */
package com.zalrevex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalrevex.fragment.PersonalCouponFragment;

import java.util.List;

public class VpMoreFramgentAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragmentList;
    int flagActivity;

    public VpMoreFramgentAdapter(FragmentManager fm, List<Fragment> fragmentList, int flagActivity) {
        super(fm);
        this.fragmentList = fragmentList;
        this.flagActivity = flagActivity;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 becomes index 1 and position 2 becomes index 3.
        return flagActivity == 3 ? (PersonalCouponFragment.newInstance(position + 1)) : null;
    }
}
