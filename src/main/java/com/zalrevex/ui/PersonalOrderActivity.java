/*
 * Shows the user's orders in seven tabs, one PersonalOrderFrgment per status index, and opens on a
 * tab chosen by the "flag" extra.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.fragment.PersonalOrderFrgment;

public class PersonalOrderActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout mOrderTab;
    private ViewPager mOrderVp;
    /**
     * Tab order is the position passed to PersonalOrderFrgment.newInstance, so reordering these
     * titles changes which list each tab shows under its title.
     */
    private final static String[] mByerOrderTitles = {"全部", "待付款", "待发货", "待收货", "售后中", "交易成功", "交易关闭"};
    /**
     * Read before the layout is set. The default of 0 leaves the pager on the first tab.
     */
    private int flag = 0;// 标示是从哪里跳过来的
    private FragmentPagerAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", 0);
        }
        setContentView(R.layout.personalorderactivityui);
        initActionBar(this, R.mipmap.backicon, "我的订单", null, this);
        findView();
    }

    private void findView() {
        mOrderTab = (TabLayout) findViewById(R.id.commtablayout);
        mOrderVp = (ViewPager) findViewById(R.id.commtabvp);
        adapter = new OrderVpAdapter(getSupportFragmentManager());
        mOrderVp.setAdapter(adapter);
        mOrderTab.setupWithViewPager(mOrderVp);
        // Flags 1 to 4 open the tab at the same index, so flag 3 selects "待收货". Any other value,
        // including 5 and 6, stays on "全部".
        if (flag == 1) {
            mOrderVp.setCurrentItem(1);
        } else if (flag == 2) {
            mOrderVp.setCurrentItem(2);
        } else if (flag == 3) {
            mOrderVp.setCurrentItem(3);
        } else if (flag == 4) {
            mOrderVp.setCurrentItem(4);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topleftimg:
                finish();
                break;
        }
    }

    class OrderVpAdapter extends FragmentPagerAdapter {

        public OrderVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager holds no fragment for the
            // position yet, so a fresh instance per call is expected.
            return PersonalOrderFrgment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is always below the length here, so the modulo leaves it unchanged.
            return mByerOrderTitles[position % mByerOrderTitles.length];
        }

        @Override
        public int getCount() {
            return mByerOrderTitles.length;
        }
    }
}
