/*
 * Binds and releases the seven views of PersonalAddRecieverAddressActivity by id. bind fetches
 * each view through ButterKnife's finder as a required view, casts it to the field's type and
 * assigns it to the target's package-visible field. unbind sets the same seven fields back to
 * null. The description string passed with each lookup names the field in the error the finder
 * raises when a view is missing or has the wrong type.
 */
package com.zalrevex.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PersonalAddRecieverAddressActivity$$ViewBinder<T extends PersonalAddRecieverAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; only the cast result stored on the target is kept.
        View view;
        view = (View) finder.findRequiredView(source, R.id.consigneeedit, "field 'consigneeEdit'");
        target.consigneeEdit = finder.castView(view, R.id.consigneeedit, "field 'consigneeEdit'");
        view = (View) finder.findRequiredView(source, R.id.consigneephoneedit, "field 'consigneePhoneEdit'");
        target.consigneePhoneEdit = finder.castView(view, R.id.consigneephoneedit, "field 'consigneePhoneEdit'");
        view = (View) finder.findRequiredView(source, R.id.consigneeareatxt, "field 'consigneeAreaTxt'");
        target.consigneeAreaTxt = finder.castView(view, R.id.consigneeareatxt, "field 'consigneeAreaTxt'");
        view = (View) finder.findRequiredView(source, R.id.consigneeaddressedit, "field 'consigneeAddressEdit'");
        target.consigneeAddressEdit = finder.castView(view, R.id.consigneeaddressedit, "field 'consigneeAddressEdit'");
        view = (View) finder.findRequiredView(source, R.id.zipcodeedit, "field 'zipcodeEdit'");
        target.zipcodeEdit = finder.castView(view, R.id.zipcodeedit, "field 'zipcodeEdit'");
        view = (View) finder.findRequiredView(source, R.id.personaladdaddresslinear, "field 'personalAddaddressLinear'");
        target.personalAddaddressLinear = finder.castView(view, R.id.personaladdaddresslinear, "field 'personalAddaddressLinear'");
        view = (View) finder.findRequiredView(source, R.id.defaultaddresschbox, "field 'defaultAddressChbox'");
        target.defaultAddressChbox = finder.castView(view, R.id.defaultaddresschbox, "field 'defaultAddressChbox'");

    }

    @Override
    public void unbind(T target) {
        // After these assignments the target holds none of the views, so bind must run again
        // before any field is used.
        target.consigneeEdit = null;
        target.consigneePhoneEdit = null;
        target.consigneeAreaTxt = null;
        target.consigneeAddressEdit = null;
        target.zipcodeEdit = null;
        target.personalAddaddressLinear = null;
        target.defaultAddressChbox = null;
    }
}
