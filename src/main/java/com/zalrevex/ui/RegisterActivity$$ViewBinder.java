/*
 * Binds RegisterActivity's nine annotated view fields from its layout and clears them again. bind
 * looks up each id with findRequiredView, which fails with the given field description when the
 * view is missing, then casts it to the field's declared type with castView. unbind sets the same
 * nine fields to null, so the activity keeps no view references after unbinding.
 */
package com.zalrevex.ui;

import android.view.View;

import butterknife.ButterKnife;

public class RegisterActivity$$ViewBinder<T extends com.zalrevex.ui.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when RegisterActivity calls ButterKnife.bind(this) after setContentView, so every id
   * below must be in registerui.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is used only by the cast that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.registertxt, "field 'registerTxt'");
    target.registerTxt = finder.castView(view, R.id.registertxt, "field 'registerTxt'");
    view = finder.findRequiredView(source, R.id.registerphoneedit, "field 'registerPhoneEdit'");
    target.registerPhoneEdit = finder.castView(view, R.id.registerphoneedit, "field 'registerPhoneEdit'");
    view = finder.findRequiredView(source, R.id.registerpwdedit, "field 'registerPwdEdit'");
    target.registerPwdEdit = finder.castView(view, R.id.registerpwdedit, "field 'registerPwdEdit'");
    view = finder.findRequiredView(source, R.id.registerconfirmpwdedit, "field 'registerConfirmPwdEdit'");
    target.registerConfirmPwdEdit = finder.castView(view, R.id.registerconfirmpwdedit, "field 'registerConfirmPwdEdit'");
    view = finder.findRequiredView(source, R.id.registershoworhidepwdimg, "field 'registerShowOrHidePwdImg'");
    target.registerShowOrHidePwdImg = finder.castView(view, R.id.registershoworhidepwdimg, "field 'registerShowOrHidePwdImg'");
    view = finder.findRequiredView(source, R.id.registerrelative, "field 'registerRelative'");
    target.registerRelative = finder.castView(view, R.id.registerrelative, "field 'registerRelative'");
    view = finder.findRequiredView(source, R.id.registerphonerl, "field 'registerPhoneRl'");
    target.registerPhoneRl = finder.castView(view, R.id.registerphonerl, "field 'registerPhoneRl'");
    view = finder.findRequiredView(source, R.id.registerpwdll, "field 'registerPwdLl'");
    target.registerPwdLl = finder.castView(view, R.id.registerpwdll, "field 'registerPwdLl'");
    // The description strings use the field name, here ConfirmPwdLl, not the layout id, so a
    // missing view is reported by field.
    view = finder.findRequiredView(source, R.id.registerconfirmpwdll, "field 'ConfirmPwdLl'");
    target.ConfirmPwdLl = finder.castView(view, R.id.registerconfirmpwdll, "field 'ConfirmPwdLl'");
  }

  /**
   * Must clear exactly the fields that bind set; a field added to bind but not here would keep its
   * view.
   */
  @Override public void unbind(T target) {
    target.registerTxt = null;
    target.registerPhoneEdit = null;
    target.registerPwdEdit = null;
    target.registerConfirmPwdEdit = null;
    target.registerShowOrHidePwdImg = null;
    target.registerRelative = null;
    target.registerPhoneRl = null;
    target.registerPwdLl = null;
    target.ConfirmPwdLl = null;
  }
}
