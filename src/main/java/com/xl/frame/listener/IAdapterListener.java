/*
 * Callback for item clicks that passes the clicked view, its position and the item data.
 */
package com.xl.frame.listener;

import android.view.View;

public interface IAdapterListener {
    void onItemClick(View view, int position, Object data);
}
