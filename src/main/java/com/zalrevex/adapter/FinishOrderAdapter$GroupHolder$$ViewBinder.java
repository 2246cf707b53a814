/*
 * Connects the three view fields of FinishOrderAdapter.GroupHolder to views in a row, finding each
 * by id and casting it to the field's type. It clears them again on unbind.
 */
package com.zalrevex.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrevex.ui.R;

public class FinishOrderAdapter$GroupHolder$$ViewBinder<T extends FinishOrderAdapter.GroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the source,
    // so a row layout lacking any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.quickreplenishmentseleccb, "field 'quickReplenishmentselecCb'");
    target.quickReplenishmentselecCb = finder.castView(view, R.id.quickreplenishmentseleccb, "field 'quickReplenishmentselecCb'");
    view = finder.findRequiredView(source, R.id.quickreplenishmentshopnametxt, "field 'quickReplenishmentShopNameTxt'");
    target.quickReplenishmentShopNameTxt = finder.castView(view, R.id.quickreplenishmentshopnametxt, "field 'quickReplenishmentShopNameTxt'");
    view = finder.findRequiredView(source, R.id.finishordergoodsll, "field 'finishPOrderGoodsLl'");
    target.finishPOrderGoodsLl = finder.castView(view, R.id.finishordergoodsll, "field 'finishPOrderGoodsLl'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.quickReplenishmentselecCb = null;
    target.quickReplenishmentShopNameTxt = null;
    target.finishPOrderGoodsLl = null;
  }
}
