/*
 * Goods management screen with three fragment pages in a ViewPager tied to a TabLayout: in sale,
 * sold out and in warehouse. onCreate reads the "flag" extra from the launching intent before
 * building the layout, because initLayout uses it to pick the starting page. The top-left image
 * finishes the activity.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zalrevex.adapter.ViewPagerFragmentAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.fragment.MGMInSaleFragment;
import com.zalrevex.fragment.MGMInWarehouseFragment;
import com.zalrevex.fragment.MGMSoldOutFragment;

import java.util.ArrayList;
import java.util.List;

public class MGoodsManageAcitivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mGoodsmanageVp;//商品管理ViewPager
    private TabLayout mGoodsmanagTab;//已上架tab,已下架tab,仓库中tab

    private List<Fragment> mgmFragmentList;
    private ViewPagerFragmentAdapter adapter;
    private ImageView mBackImg, mgmBatchImg;//返回箭头，批量编辑
    /**
     * onCreate overwrites this with the "flag" extra, or -1 if the extra is missing. Only 1 and 2
     * change the starting page.
     */
    private int flag = 0;//1:显示第一个页面。2:显示第三个页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgoodsmanageactivityui);
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", -1);
        }
        // flag has to be set before this call, because initLayout reads it at the end.
        initLayout();
    }


    private void initLayout() {
        mBackImg = (ImageView) findViewById(R.id.mgoodsmanagetopleftimg);
        mGoodsmanageVp = (ViewPager) findViewById(R.id.mgoodsmanagevp);
        mGoodsmanagTab = (TabLayout) findViewById(R.id.mgoodsmanagtab);
        mgmBatchImg = (ImageView) findViewById(R.id.goodsmgbatchimg);
        mBackImg.setOnClickListener(this);
        // The order of insertion fixes the page indices: 0 is in sale, 1 is sold out, 2 is in
        // warehouse. flag refers to these indices.
        mgmFragmentList = new ArrayList<>();
        mgmFragmentList.add(new MGMInSaleFragment());//已上架
        mgmFragmentList.add(new MGMSoldOutFragment());//已下架
        mgmFragmentList.add(new MGMInWarehouseFragment());//仓库中
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), mgmFragmentList, "MGoodsManageAcitivity");
        mGoodsmanageVp.setAdapter(adapter);
        // Runs after setAdapter so the tabs are created from the adapter's pages.
        mGoodsmanagTab.setupWithViewPager(mGoodsmanageVp);
        mGoodsmanagTab.setTabGravity(TabLayout.GRAVITY_FILL);    //设置平均分配
        mGoodsmanagTab.setTabMode(TabLayout.MODE_FIXED);

        //flag为2时显示第三个
        if (flag == 1) {
            // flag 1 selects index 0 and flag 2 selects index 2. Any other value, such as the
            // default -1, leaves the pager on its first page.
            mGoodsmanageVp.setCurrentItem(0);
        } else if (flag == 2) {
            mGoodsmanageVp.setCurrentItem(2);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, in initLayout.
        switch (v.getId()) {
            case R.id.mgoodsmanagetopleftimg:
                finish();
                break;
        }
    }
}
