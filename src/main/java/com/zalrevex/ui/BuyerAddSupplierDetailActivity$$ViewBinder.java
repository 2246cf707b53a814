/*
 * Connects each view field of BuyerAddSupplierDetailActivity to the view with the matching id in
 * the given source, and clears those fields again. ButterKnife.bind in the activity reaches this
 * class through ButterKnife's naming convention. bind fills sixteen fields: the eleven TextView
 * and LinearLayout fields go through castView so the found view is cast to the field's declared
 * type, and the five fields typed plain View take the found view as is. unbind sets the same
 * sixteen fields back to null.
 */
package com.zalrevex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BuyerAddSupplierDetailActivity$$ViewBinder<T extends BuyerAddSupplierDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when its id is absent from the source, so every id listed here
   * must exist in the layout the activity inflates; the quoted text names the field in that
   * failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for each lookup, so each find is followed at once by the assignment
    // that consumes it.
    view = finder.findRequiredView(source, R.id.suppliercompanynametxt, "field 'supplierCompanyNameTxt'");
    target.supplierCompanyNameTxt = finder.castView(view, R.id.suppliercompanynametxt, "field 'supplierCompanyNameTxt'");
    view = finder.findRequiredView(source, R.id.suppliercontactnumbertxt, "field 'supplierContactNumberTxt'");
    target.supplierContactNumberTxt = finder.castView(view, R.id.suppliercontactnumbertxt, "field 'supplierContactNumberTxt'");
    view = finder.findRequiredView(source, R.id.suppliercontactstxt, "field 'supplierContactsTxt'");
    target.supplierContactsTxt = finder.castView(view, R.id.suppliercontactstxt, "field 'supplierContactsTxt'");
    view = finder.findRequiredView(source, R.id.suuplierbusinessmodel1txt, "field 'suuplierbusinessmodel1txt'");
    target.suuplierbusinessmodel1txt = finder.castView(view, R.id.suuplierbusinessmodel1txt, "field 'suuplierbusinessmodel1txt'");
    view = finder.findRequiredView(source, R.id.suppliermainproducts1dtxt, "field 'supplierMainproducts1dTxt'");
    target.supplierMainproducts1dTxt = finder.castView(view, R.id.suppliermainproducts1dtxt, "field 'supplierMainproducts1dTxt'");
    view = finder.findRequiredView(source, R.id.supplierbottomlinear, "field 'supplierBottomLinear'");
    target.supplierBottomLinear = finder.castView(view, R.id.supplierbottomlinear, "field 'supplierBottomLinear'");
    view = finder.findRequiredView(source, R.id.suppernamell, "field 'supplierNameLl'");
    target.supplierNameLl = finder.castView(view, R.id.suppernamell, "field 'supplierNameLl'");
    view = finder.findRequiredView(source, R.id.suppernameview, "field 'supplierView'");
    // No castView here because supplierView is declared as View, so any found view already fits
    // the field.
    target.supplierView = view;
    view = finder.findRequiredView(source, R.id.supplierbusll, "field 'busModelLl'");
    target.busModelLl = finder.castView(view, R.id.supplierbusll, "field 'busModelLl'");
    view = finder.findRequiredView(source, R.id.supplierbusview, "field 'busModelView'");
    target.busModelView = view;
    view = finder.findRequiredView(source, R.id.suppliermaingoodsll, "field 'mainGoodsLl'");
    target.mainGoodsLl = finder.castView(view, R.id.suppliermaingoodsll, "field 'mainGoodsLl'");
    view = finder.findRequiredView(source, R.id.suppliermaingoodsview, "field 'mainGoodsView'");
    target.mainGoodsView = view;
    view = finder.findRequiredView(source, R.id.suppliertelll, "field 'telLl'");
    target.telLl = finder.castView(view, R.id.suppliertelll, "field 'telLl'");
    view = finder.findRequiredView(source, R.id.suppliertelview, "field 'telView'");
    target.telView = view;
    view = finder.findRequiredView(source, R.id.supplierlinkmanll, "field 'linkManLl'");
    target.linkManLl = finder.castView(view, R.id.supplierlinkmanll, "field 'linkManLl'");
    view = finder.findRequiredView(source, R.id.supplierlinkmanview, "field 'linkManView'");
    target.linkManView = view;
  }

  /**
   * Clears every field set in bind so the activity no longer holds the views; a field added to
   * bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.supplierCompanyNameTxt = null;
    target.supplierContactNumberTxt = null;
    target.supplierContactsTxt = null;
    target.suuplierbusinessmodel1txt = null;
    target.supplierMainproducts1dTxt = null;
    target.supplierBottomLinear = null;
    target.supplierNameLl = null;
    target.supplierView = null;
    target.busModelLl = null;
    target.busModelView = null;
    target.mainGoodsLl = null;
    target.mainGoodsView = null;
    target.telLl = null;
    target.telView = null;
    target.linkManLl = null;
    target.linkManView = null;
  }
}
