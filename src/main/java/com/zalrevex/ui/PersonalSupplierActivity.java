/*
 * Shows two supplier lists as tabs: a TabLayout is tied to a ViewPager whose inner adapter makes
 * one fragment per tab and takes the tab titles from a fixed two-entry array. onCreate has to look
 * up the pager and tab views through initLayout before the adapter is attached, because both
 * fields are null until then. The action bar's right-hand text starts BuyerAddSupplierActivity,
 * and every other click sent to this listener finishes the activity.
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
import com.zalrevex.fragment.PersonalRcommendSupplierFragment;
import com.zalrevex.fragment.PersonalSupplierFragment;

/**
 * 我的供应商
 *
 */
public class PersonalSupplierActivity extends BaseActivity implements View.OnClickListener {
    private FragmentPagerAdapter adapter = null;
    private ViewPager mySupplierDetailViewpager;
    private TabLayout mySupplierDetailTablaout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysupplierdetailsactivityui);
        initActionBar(this, R.mipmap.backicon, "我的供应商", getResources().getString(R.string.addsupplierstr), this);
        findViewById(R.id.toprighttxt).setOnClickListener(this);
        // This must run before the two lines below, which call methods on the pager and tab fields
        // that initLayout fills.
        initLayout();
        adapter = new SupplierVpAdapter(getSupportFragmentManager());
        mySupplierDetailViewpager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's getCount and getPageTitle, so the
        // two tab labels come from tiltes.
        mySupplierDetailTablaout.setupWithViewPager(mySupplierDetailViewpager);
        mySupplierDetailTablaout.setTabGravity(TabLayout.GRAVITY_FILL);
        //设置TabLayout的模式
        mySupplierDetailTablaout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initLayout() {
        mySupplierDetailViewpager = (ViewPager) findViewById(R.id.mysupplierdetailviewpager);
        mySupplierDetailTablaout = (TabLayout) findViewById(R.id.mysupplierdetailtablaout);
    }

    /**
     * Keeps the tab count and titles in one array, so getCount, getPageTitle and getItem must
     * cover the same positions 0 and 1.
     */
    class SupplierVpAdapter extends FragmentPagerAdapter {

        private String[] tiltes = {"我的供应商", "推荐供应商"};

        public SupplierVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the own-supplier fragment and position 1 the recommended one, each
            // given its position.
            if (position == 0) {
                return PersonalSupplierFragment.newInstance(position);
            } else if (position == 1) {
                return PersonalRcommendSupplierFragment.newInstance(position);
            }
            // Reached only for positions other than 0 and 1, which the pager does not request
            // while getCount returns 2.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Takes the position straight as an array index; a third tab would need a third title,
            // or this line throws.
            return tiltes[position]; //直接返回在上面定义的名称数组就行了
        }

        @Override
        public int getCount() {
            return tiltes.length;
        }
    }

    /**
     * The action bar's right text opens the supplier search; any other click closes the page.
     */
    @Override
    public void onClick(View v) {
        // toprighttxt gets this listener in onCreate; the back icon gets it from initActionBar and
        // ends up in the else branch.
        if (v.getId() == R.id.toprighttxt) {
            startActivity(new Intent(this, BuyerAddSupplierActivity.class));
        } else {
            finish();
        }
    }
}
