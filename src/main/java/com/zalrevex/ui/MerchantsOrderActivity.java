/*
 * Shows a merchant's sold orders as six swipeable pages with tabs, one fragment per order state,
 * through ViewPagerFragmentAdapter over a fixed list. Callers start it with lunch, whose int flag
 * picks the opening page, and the action bar's left icon finishes the activity through onClick.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrevex.adapter.ViewPagerFragmentAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.fragment.MAfterSaleOrderFragment;
import com.zalrevex.fragment.MAllOrderFragment;
import com.zalrevex.fragment.MHasDeliveryOrderFragment;
import com.zalrevex.fragment.MObligationOrderFragment;
import com.zalrevex.fragment.MSendGoodsOrderFragment;
import com.zalrevex.fragment.MSuccessfulTradeFragment;

import java.util.ArrayList;
import java.util.List;

public class MerchantsOrderActivity extends BaseActivity implements View.OnClickListener{

    private List<Fragment> moFragmentList;
    private ViewPagerFragmentAdapter adapter;
    private TabLayout mOrderTab;
    private ViewPager mOrderVp;
    /**
     * Opening page index; 0, the default when the extra is absent, keeps the first page.
     */
    private int flag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            flag = intent.getIntExtra("flag",0);
        }
        setContentView(R.layout.merchantsorderactivityui);

        initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.hassoldgoodsstr),null,this);
        findView();
        // findView must run first so initData can attach the adapter to the pager and the tab
        // layout.
        initData();
    }


    private void findView() {
        mOrderTab = (TabLayout) findViewById(R.id.commtablayout);
        mOrderVp = (ViewPager) findViewById(R.id.commtabvp);
    }

    private void initData() {
        moFragmentList = new ArrayList<>();
        moFragmentList.add(new MAllOrderFragment());
        moFragmentList.add(new MObligationOrderFragment());
        moFragmentList.add(new MSendGoodsOrderFragment());
        moFragmentList.add(new MHasDeliveryOrderFragment());
        moFragmentList.add(new MAfterSaleOrderFragment());
        moFragmentList.add(new MSuccessfulTradeFragment());
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), moFragmentList, "MerchantsOrderActivity");
        mOrderVp.setAdapter(adapter);
        // The tabs take their count and titles from the pager's adapter, so this must follow
        // setAdapter.
        mOrderTab.setupWithViewPager(mOrderVp);
        // Only flags 1 to 4 move the pager, each to the page with the same index; for example flag
        // 3 opens the fourth fragment in the list. Any other value, including 5, leaves the first
        // page selected, so the last page is never opened this way.
        if(flag == 1){
            mOrderVp.setCurrentItem(1);
        }else if(flag == 2){
            mOrderVp.setCurrentItem(2);
        }else if(flag == 3){
            mOrderVp.setCurrentItem(3);
        }else if(flag == 4){
            mOrderVp.setCurrentItem(4);
        }
    }

    /**
     * Passes the flag through as an extra and leaves the calling activity running.
     */
    public static void lunch(Activity activity,int flag){
        Intent intent = new Intent(activity,MerchantsOrderActivity.class);
        intent.putExtra("flag",flag);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
