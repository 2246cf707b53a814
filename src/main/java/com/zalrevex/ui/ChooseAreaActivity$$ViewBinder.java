/*
 * Looks up the eight views of ChooseAreaActivity by id in source, casts each one to its field's
 * type and stores it, then clears every field again on unbind. If a required view is absent or has
 * another type, the finder reports it using the field name given in the last argument.
 */
package com.zalrevex.ui;

import android.view.View;

public class ChooseAreaActivity$$ViewBinder<T extends ChooseAreaActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chooseprovincetxt, "field 'chooseProvinceTxt'");
    target.chooseProvinceTxt = finder.castView(view, R.id.chooseprovincetxt, "field 'chooseProvinceTxt'");
    view = finder.findRequiredView(source, R.id.choosecitytxt, "field 'chooseCityTxt'");
    target.chooseCityTxt = finder.castView(view, R.id.choosecitytxt, "field 'chooseCityTxt'");
    view = finder.findRequiredView(source, R.id.choosedistricttxt, "field 'choosedistrictTxt'");
    target.choosedistrictTxt = finder.castView(view, R.id.choosedistricttxt, "field 'choosedistrictTxt'");
    // The save label is found under the shared toprighttxt id, which ChooseAreaActivity's onClick
    // also switches on to save.
    view = finder.findRequiredView(source, R.id.toprighttxt, "field 'saveTxt'");
    target.saveTxt = finder.castView(view, R.id.toprighttxt, "field 'saveTxt'");
    view = finder.findRequiredView(source, R.id.arealistview, "field 'areaListview'");
    target.areaListview = finder.castView(view, R.id.arealistview, "field 'areaListview'");
    view = finder.findRequiredView(source, R.id.arealistview2, "field 'areaListview2'");
    target.areaListview2 = finder.castView(view, R.id.arealistview2, "field 'areaListview2'");
    view = finder.findRequiredView(source, R.id.arealistview3, "field 'areaListview3'");
    target.areaListview3 = finder.castView(view, R.id.arealistview3, "field 'areaListview3'");
    // The scroll view is bound like the rest, even though the activity's shown code does not use
    // it afterwards.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * After unbind every field is null, so any later use of these views in the activity throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.chooseProvinceTxt = null;
    target.chooseCityTxt = null;
    target.choosedistrictTxt = null;
    target.saveTxt = null;
    target.areaListview = null;
    target.areaListview2 = null;
    target.areaListview3 = null;
    target.scrollview = null;
  }
}
