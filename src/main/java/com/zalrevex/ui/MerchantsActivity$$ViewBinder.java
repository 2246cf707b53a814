/*
 * Binds the three views that MerchantsActivity marks with @Bind: bind looks each id up in the
 * source, casts the view and stores it in the matching target field, and unbind sets those fields
 * back to null. Every lookup is required, so a layout missing any of the ids fails inside bind
 * instead of leaving a null field.
 */
package com.zalrevex.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class MerchantsActivity$$ViewBinder<T extends MerchantsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchantsbottomgroup, "field 'merchantsBottomGroup'");
    target.merchantsBottomGroup = finder.castView(view, R.id.merchantsbottomgroup, "field 'merchantsBottomGroup'");
    view = finder.findRequiredView(source, R.id.merchantsmyselfbtn, "field 'merchantsMyselfBtn'");
    target.merchantsMyselfBtn = finder.castView(view, R.id.merchantsmyselfbtn, "field 'merchantsMyselfBtn'");
    view = finder.findRequiredView(source, R.id.toprelative, "field 'topRelative'");
    target.topRelative = finder.castView(view, R.id.toprelative, "field 'topRelative'");
  }

  @Override public void unbind(T target) {
    target.merchantsBottomGroup = null;
    target.merchantsMyselfBtn = null;
    target.topRelative = null;
  }
}
