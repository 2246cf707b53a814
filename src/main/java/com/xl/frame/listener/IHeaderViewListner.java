/*
 * Callback pair that first creates a header holder from its view, then binds data to it.
 */
package com.xl.frame.listener;

import android.view.View;

import com.xl.frame.viewHolder.BaseHeaderHolder;

public interface IHeaderViewListner {
    BaseHeaderHolder onCreateHeader(View headerView);

    void onBindHeaderData(BaseHeaderHolder holder);
}
