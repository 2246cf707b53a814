/*
 * Serves a caller-built list of fragments to a pager and labels each tab from one of four fixed
 * title arrays chosen by a screen-name flag. Page count and content come only from the list and
 * titles only from the flag, so the list must be no longer than the array the flag selects.
 */
package com.zalrevex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private String[] mgmTitle = {"出售中", "卖完的", "仓库中"};
    private String[] mOrderTitle = {"全部", "待付款", "待发货", "已发货", "售后", "交易成功"};
    private String[] mByerOrderTitles = {"全部", "待付款", "待发货", "待收货", "售后中", "交易成功", "交易关闭"};
    private String[] mByerPublicPurichaseTitles = {"发布采购信息", "已发布采购"};

    private String flag;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> list, String flag) {
        super(fm);
        this.fragmentList = list;
        this.flag = flag;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager asks getItem for nothing.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An unmatched flag gives empty titles, and a null flag throws because equals is called on
        // it.
        return flag.equals("MGoodsManageAcitivity") ? mgmTitle[position] : (flag.equals("MerchantsOrderActivity") ? mOrderTitle[position] :
                (flag.equals("PersonalOrderActivity") ? mByerOrderTitles[position] : (flag.equals("PersonalPublichPurichaseActivity") ? mByerPublicPurichaseTitles[position]
                        : "")));
    }
}
