/*
 * Callback pair that first creates a footer holder from its view, then binds data to it.
 */
package com.xl.frame.listener;

import android.view.View;

import com.xl.frame.viewHolder.BaseFooterHolder;

public interface IFooterViewListner {
    BaseFooterHolder onCreateFooter(View footerView);

    void onBindFooterData(BaseFooterHolder holder);
}
