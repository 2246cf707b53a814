/*
 * Supplies the top part of a buyer order entry: a fixed layout that reports itself clickable. It
 * is inflated once and then reused through convertView.
 */
package com.zalrevex.implement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrevex.bean.BuyerOrderInfo;
import com.zalrevex.interfaces.BuyerOrderContent;
import com.zalrevex.ui.R;

import java.util.List;

public class BuyerOrderTop implements BuyerOrderContent {
    List<BuyerOrderInfo> buyerOrderList;
    public BuyerOrderTop(List<BuyerOrderInfo> buyerOrderList) {
        this.buyerOrderList = buyerOrderList;
    }
    @Override
    public int getLayout() {
        return R.layout.buyerordertopui;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater) {
        // Inflates through LayoutInflater.from(context) with no parent, not through the inflater
        // argument.
        return convertView == null ? LayoutInflater.from(context).inflate(getLayout(), null) : convertView;

    }


}
