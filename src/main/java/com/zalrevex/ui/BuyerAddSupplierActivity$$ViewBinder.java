/*
 * Connects the supplier search screen's fields to views in its layout and disconnects them again.
 * ButterKnife.bind(activity) hands control to bind, which looks up each view by resource id in the
 * source and stores it in the matching package-visible field of the activity. unbind sets the same
 * nineteen fields back to null. The activity must therefore set its content view before binding,
 * and must not rely on these fields after unbinding.
 */
package com.zalrevex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BuyerAddSupplierActivity$$ViewBinder<T extends com.zalrevex.ui.BuyerAddSupplierActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws an exception naming the field in the quoted description when the
   * id is absent from source. A layout that drops any of these nineteen ids therefore fails during
   * bind rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines looks a view up by id and assigns it. Field names in the descriptions and
    // assignments must match the activity's declarations, so renaming a field there needs the same
    // change here.
    view = finder.findRequiredView(source, R.id.searchsupplierkeyedit, "field 'searchSupplierKeyEdit'");
    // castView converts the view to the field's declared type; a view of another class at that id
    // fails here, again reported with the field description.
    target.searchSupplierKeyEdit = finder.castView(view, R.id.searchsupplierkeyedit, "field 'searchSupplierKeyEdit'");
    view = finder.findRequiredView(source, R.id.searchsupplierbtn, "field 'searchSupplierBtn'");
    target.searchSupplierBtn = finder.castView(view, R.id.searchsupplierbtn, "field 'searchSupplierBtn'");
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
    view = finder.findRequiredView(source, R.id.supplierlistview, "field 'supplierListview'");
    target.supplierListview = finder.castView(view, R.id.supplierlistview, "field 'supplierListview'");
    view = finder.findRequiredView(source, R.id.suppernamell, "field 'supplierNameLl'");
    target.supplierNameLl = finder.castView(view, R.id.suppernamell, "field 'supplierNameLl'");
    // supplierView is declared as a plain View, so it is assigned without a cast; the same holds
    // for the other four divider fields below.
    view = finder.findRequiredView(source, R.id.suppernameview, "field 'supplierView'");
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
   * Clears exactly the fields bind set, so the views can be released with the layout; any code
   * that reads these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.searchSupplierKeyEdit = null;
    target.searchSupplierBtn = null;
    target.supplierCompanyNameTxt = null;
    target.supplierContactNumberTxt = null;
    target.supplierContactsTxt = null;
    target.suuplierbusinessmodel1txt = null;
    target.supplierMainproducts1dTxt = null;
    target.supplierBottomLinear = null;
    target.supplierListview = null;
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
