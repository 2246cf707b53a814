/*
 * Shows one supplier in two tabbed pages, its goods and its promotions, both built from the shop
 * id in the "shop_id" extra. The inner adapter creates each page fragment from that id, and the
 * tab layout mirrors the pager in fixed mode with tabs filling the width.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.fragment.PersonalSupplierCouponFragment;
import com.zalrevex.fragment.PersonalSupplierGoodsFragment;

/**
 *
 * 查看供应商详情
 */
public class MySupplierDetailsActivity extends BaseActivity implements View.OnClickListener{


    private ViewPager mySupplierDetailViewpager;
    private TabLayout mySupplierDetailTablaout;
    private FragmentPagerAdapter adapter = null;

    /**
     * Overwritten from the extra in onCreate before the adapter is attached; the pages read it
     * only when getItem creates them.
     */
    private String shopId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysupplierdetailsactivityui);
        shopId = getIntent().getStringExtra("shop_id");
        initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.suppierdetailsstr),null,this);
        initLayout();
        adapter = new SupplierVpAdapter(getSupportFragmentManager());
        mySupplierDetailViewpager.setAdapter(adapter);
        mySupplierDetailTablaout.setupWithViewPager(mySupplierDetailViewpager);
        mySupplierDetailTablaout.setTabGravity(TabLayout.GRAVITY_FILL);
        mySupplierDetailTablaout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initLayout(){
        mySupplierDetailViewpager = (ViewPager) findViewById(R.id.mysupplierdetailviewpager);
        mySupplierDetailTablaout = (TabLayout) findViewById(R.id.mysupplierdetailtablaout);
    }
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * An inner, non-static class, so getItem reads the enclosing activity's shopId.
     */
    class SupplierVpAdapter extends FragmentPagerAdapter {
        private String[] tiltes = {"供应商的商品","优惠活动"};
        public SupplierVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount fixes the pager at two pages, so only positions 0 and 1 reach this method
            // and the null return is never handed to the pager.
            if(position == 0){
                return PersonalSupplierGoodsFragment.newInstance(shopId);
            }else if(position == 1){
                return PersonalSupplierCouponFragment.newInstance(shopId);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same indexes as getItem: 0 for goods, 1 for promotions.
            return  tiltes[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
