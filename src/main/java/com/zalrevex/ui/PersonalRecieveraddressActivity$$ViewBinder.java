/*
 * Binds three required views by id to the activity's fields: the address list, the add-address row
 * and the empty-state panel. Each view is cast to its field's type. On unbind all three fields are
 * set back to null.
 */
package com.zalrevex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

public class PersonalRecieveraddressActivity$$ViewBinder<T extends PersonalRecieveraddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // the inflated layout must contain all three views.
    view = finder.findRequiredView(source, R.id.recieveraddresslistview, "field 'recieverAddressListview'");
    target.recieverAddressListview = finder.castView(view, R.id.recieveraddresslistview, "field 'recieverAddressListview'");
    view = finder.findRequiredView(source, R.id.personaladdaddresslinear, "field 'personalAddaddressLinear'");
    target.personalAddaddressLinear = finder.castView(view, R.id.personaladdaddresslinear, "field 'personalAddaddressLinear'");
    view = finder.findRequiredView(source, R.id.norecieveraddresslinear, "field 'noRecieverAddressLinear'");
    target.noRecieverAddressLinear = finder.castView(view, R.id.norecieveraddresslinear, "field 'noRecieverAddressLinear'");
  }

  @Override public void unbind(T target) {
    target.recieverAddressListview = null;
    target.personalAddaddressLinear = null;
    target.noRecieverAddressLinear = null;
  }
}
