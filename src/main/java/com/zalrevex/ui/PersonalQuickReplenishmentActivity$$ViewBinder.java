/*
 * Connects the activity's quickReplenishmentListview field to the required view with that id when
 * ButterKnife binds it, and sets the field back to null on unbind so the activity keeps no view
 * reference.
 */
package com.zalrevex.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class PersonalQuickReplenishmentActivity$$ViewBinder<T extends PersonalQuickReplenishmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quickreplenishmentlistview, "field 'quickReplenishmentListview'");
    target.quickReplenishmentListview = finder.castView(view, R.id.quickreplenishmentlistview, "field 'quickReplenishmentListview'");
  }

  @Override public void unbind(T target) {
    target.quickReplenishmentListview = null;
  }
}
