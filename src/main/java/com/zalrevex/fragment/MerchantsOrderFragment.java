/*
 * Creates a fragment whose tab index is stored under "merchantsorderpage" by newInstance, though
 * nothing in this class reads it; it inflates the registerui layout, and its initView and initData
 * do nothing.
 */
package com.zalrevex.fragment;

import android.os.Bundle;

import com.zalrevex.base.BaseFragments1;
import com.zalrevex.ui.R;

//商家

public class MerchantsOrderFragment extends BaseFragments1 {


    public static MerchantsOrderFragment newInstance(int tabPage) {

        Bundle bundle=new Bundle();
        bundle.putInt("merchantsorderpage",tabPage);
        MerchantsOrderFragment merchantsOrderFragment=new MerchantsOrderFragment();
        merchantsOrderFragment.setArguments(bundle);

        return merchantsOrderFragment;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.registerui;
    }

    @Override
    protected void initView() {

    }
}
