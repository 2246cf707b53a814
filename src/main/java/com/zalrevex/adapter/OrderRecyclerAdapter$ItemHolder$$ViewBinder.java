/*
 * Copies view references from an inflated order row into the public fields of an
 * OrderRecyclerAdapter.ItemHolder, and clears them again. The holder's constructor calls
 * ButterKnife.bind, which drives bind. unbind nulls the same eight fields so the holder stops
 * referencing the row's views.
 */
package com.zalrevex.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrevex.ui.R;

public class OrderRecyclerAdapter$ItemHolder$$ViewBinder<T extends OrderRecyclerAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the eight lookups uses findRequiredView, so a row layout missing any of these ids
   * fails here rather than leaving a null field. castView then assigns the view to the field's
   * declared type, such as Button or LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtShopName, "field 'txtShopName'");
    target.txtShopName = finder.castView(view, R.id.txtShopName, "field 'txtShopName'");
    view = finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.llyGoodsInfo, "field 'llyGoodsInfo'");
    target.llyGoodsInfo = finder.castView(view, R.id.llyGoodsInfo, "field 'llyGoodsInfo'");
    view = finder.findRequiredView(source, R.id.txtGoodsStatistics, "field 'txtGoodsStatistics'");
    target.txtGoodsStatistics = finder.castView(view, R.id.txtGoodsStatistics, "field 'txtGoodsStatistics'");
    view = finder.findRequiredView(source, R.id.txtGoodsTotalPrice, "field 'txtGoodsTotalPrice'");
    target.txtGoodsTotalPrice = finder.castView(view, R.id.txtGoodsTotalPrice, "field 'txtGoodsTotalPrice'");
    view = finder.findRequiredView(source, R.id.btnCacel, "field 'btnCacel'");
    target.btnCacel = finder.castView(view, R.id.btnCacel, "field 'btnCacel'");
    view = finder.findRequiredView(source, R.id.btnPay, "field 'btnPay'");
    target.btnPay = finder.castView(view, R.id.btnPay, "field 'btnPay'");
    view = finder.findRequiredView(source, R.id.btnLogistics, "field 'btnLogistics'");
    target.btnLogistics = finder.castView(view, R.id.btnLogistics, "field 'btnLogistics'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order. After this call the holder's
   * fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.txtShopName = null;
    target.txtStatus = null;
    target.llyGoodsInfo = null;
    target.txtGoodsStatistics = null;
    target.txtGoodsTotalPrice = null;
    target.btnCacel = null;
    target.btnPay = null;
    target.btnLogistics = null;
  }
}
