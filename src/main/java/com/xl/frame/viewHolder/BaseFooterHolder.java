/*
 * Adds nothing to RecyclerView.ViewHolder; it only passes the row view to the base constructor,
 * giving a distinct holder type.
 */
package com.xl.frame.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseFooterHolder extends RecyclerView.ViewHolder {
    public BaseFooterHolder(View itemView) {
        super(itemView);
    }
}
