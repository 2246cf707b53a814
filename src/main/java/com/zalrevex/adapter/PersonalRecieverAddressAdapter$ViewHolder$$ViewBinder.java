/*
 * Fills the seven view fields of the address adapter's row holder from a row view, and clears them
 * again. bind looks up each view by id as a required view, so a missing id fails with the quoted
 * field name in the message. It then casts the view into the matching holder field. unbind sets
 * the same seven fields back to null.
 */
package com.zalrevex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrevex.ui.R;

public class PersonalRecieverAddressAdapter$ViewHolder$$ViewBinder<T extends PersonalRecieverAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this, view) in the holder's constructor reaches this method, with the row
   * view as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recievergoodsnametxt, "field 'recieverGoodsNameTxt'");
    target.recieverGoodsNameTxt = finder.castView(view, R.id.recievergoodsnametxt, "field 'recieverGoodsNameTxt'");
    view = finder.findRequiredView(source, R.id.recievergoodsaddresstxt, "field 'recieverGoodsAddressTxt'");
    target.recieverGoodsAddressTxt = finder.castView(view, R.id.recievergoodsaddresstxt, "field 'recieverGoodsAddressTxt'");
    view = finder.findRequiredView(source, R.id.defaultaddresstxt, "field 'defaultAddressTxt'");
    target.defaultAddressTxt = finder.castView(view, R.id.defaultaddresstxt, "field 'defaultAddressTxt'");
    view = finder.findRequiredView(source, R.id.recievergoodsphonetxt, "field 'recieverGoodsPhoneTxt'");
    target.recieverGoodsPhoneTxt = finder.castView(view, R.id.recievergoodsphonetxt, "field 'recieverGoodsPhoneTxt'");
    view = finder.findRequiredView(source, R.id.deleteaddresslinear, "field 'deleteAddressLinear'");
    target.deleteAddressLinear = finder.castView(view, R.id.deleteaddresslinear, "field 'deleteAddressLinear'");
    view = finder.findRequiredView(source, R.id.editoraddresslinear, "field 'editorAddressLinear'");
    target.editorAddressLinear = finder.castView(view, R.id.editoraddresslinear, "field 'editorAddressLinear'");
    view = finder.findRequiredView(source, R.id.myaddressdefll, "field 'myAdressDefLl'");
    target.myAdressDefLl = finder.castView(view, R.id.myaddressdefll, "field 'myAdressDefLl'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.recieverGoodsNameTxt = null;
    target.recieverGoodsAddressTxt = null;
    target.defaultAddressTxt = null;
    target.recieverGoodsPhoneTxt = null;
    target.deleteAddressLinear = null;
    target.editorAddressLinear = null;
    target.myAdressDefLl = null;
  }
}
