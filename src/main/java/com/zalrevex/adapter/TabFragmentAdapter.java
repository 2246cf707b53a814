/*
 * Picks the pages of a tab pager from a screen-name string given at construction: the
 * merchant-order mode gives six titled pages, the store-data mode three untitled ones. getItem,
 * getCount and getPageTitle each test that same string, so a new mode has to be added to all
 * three.
 */
package com.zalrevex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrevex.fragment.MStoreBusDataFragment;
import com.zalrevex.fragment.MerchantsOrderFragment;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private String tabMerchntsOrderTitles[] = new String[]{"全部", "待付款", "待发货", "已发货", "售后", "交易成功"};
    private String flagActivity;

    public TabFragmentAdapter(FragmentManager fm, String flagActivity) {
        super(fm);
        this.flagActivity = flagActivity;
    }

    @Override
    public Fragment getItem(int position) {

        return flagActivity.equals("MStoreBusinessDataActivity") ? MStoreBusDataFragment.newInstance(position) : (flagActivity.equals("MerchantsOrderActivity") ? MerchantsOrderFragment.newInstance(position) : null);
    }

    @Override
    public int getCount() {
        return flagActivity.equals("MerchantsOrderActivity") ? 6 : (flagActivity.equals("MStoreBusinessDataActivity") ? 3 : 2);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexing by position holds because this mode's page count of six equals the title
        // array's length.
        return flagActivity.equals("MerchantsOrderActivity") ? tabMerchntsOrderTitles[position] : "";
    }

}
