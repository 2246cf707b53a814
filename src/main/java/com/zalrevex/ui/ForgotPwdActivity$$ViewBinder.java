/*
 * Connects ForgotPwdActivity's annotated fields and click handler to the views of its layout. bind
 * looks up each view by id in source, casts it to the field's type and stores it on target. Six of
 * these views also get a DebouncingOnClickListener that forwards to target.forgotPwdOnClick, so
 * all those clicks share one switch in the activity. unbind clears the same twelve fields so the
 * activity stops holding the views. The description string passed with each id names the field and
 * method, and it appears in the error that ButterKnife reports when a required view is missing.
 */
package com.zalrevex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ForgotPwdActivity$$ViewBinder<T extends ForgotPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, so a layout without one of these ids
    // stops binding at that view.
    view = finder.findRequiredView(source, R.id.registerbottomlinear, "field 'fpBottomLinear'");
    target.fpBottomLinear = finder.castView(view, R.id.registerbottomlinear, "field 'fpBottomLinear'");
    view = finder.findRequiredView(source, R.id.registerrelative, "field 'fpCommitRelative' and method 'forgotPwdOnClick'");
    target.fpCommitRelative = finder.castView(view, R.id.registerrelative, "field 'fpCommitRelative'");
    // The debouncing listener ignores further clicks until the main thread runs its re-enable
    // step, so a fast double tap on submit reaches forgotPwdOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgotPwdOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registershoworhidepwdimg, "field 'fpShowOrHidePwdImg' and method 'forgotPwdOnClick'");
    target.fpShowOrHidePwdImg = finder.castView(view, R.id.registershoworhidepwdimg, "field 'fpShowOrHidePwdImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgotPwdOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registercodebtn, "field 'fpCodeBtn' and method 'forgotPwdOnClick'");
    target.fpCodeBtn = finder.castView(view, R.id.registercodebtn, "field 'fpCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgotPwdOnClick(p0);
      }
    });
    // The text label and the four input fields from here on are bound as fields only and get no
    // click listener.
    view = finder.findRequiredView(source, R.id.registertxt, "field 'forGotCommitTxt'");
    target.forGotCommitTxt = finder.castView(view, R.id.registertxt, "field 'forGotCommitTxt'");
    view = finder.findRequiredView(source, R.id.registerphoneedit, "field 'forGotPhoneEdit'");
    target.forGotPhoneEdit = finder.castView(view, R.id.registerphoneedit, "field 'forGotPhoneEdit'");
    view = finder.findRequiredView(source, R.id.registercodeedit, "field 'forGotCodeEdit'");
    target.forGotCodeEdit = finder.castView(view, R.id.registercodeedit, "field 'forGotCodeEdit'");
    view = finder.findRequiredView(source, R.id.registerpwdedit, "field 'forGotpwdedit'");
    target.forGotpwdedit = finder.castView(view, R.id.registerpwdedit, "field 'forGotpwdedit'");
    view = finder.findRequiredView(source, R.id.registerconfirmpwdedit, "field 'forGotConfirmPwdEdit'");
    target.forGotConfirmPwdEdit = finder.castView(view, R.id.registerconfirmpwdedit, "field 'forGotConfirmPwdEdit'");
    // The row containers are clickable too, so a tap anywhere on a row reaches forgotPwdOnClick,
    // which opens the keyboard for that row's input.
    view = finder.findRequiredView(source, R.id.registerphonerl, "field 'phoneRl' and method 'forgotPwdOnClick'");
    target.phoneRl = finder.castView(view, R.id.registerphonerl, "field 'phoneRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgotPwdOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registerpwdll, "field 'pwdLl' and method 'forgotPwdOnClick'");
    target.pwdLl = finder.castView(view, R.id.registerpwdll, "field 'pwdLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgotPwdOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registerconfirmpwdll, "field 'confirmPwdLl' and method 'forgotPwdOnClick'");
    target.confirmPwdLl = finder.castView(view, R.id.registerconfirmpwdll, "field 'confirmPwdLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgotPwdOnClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned; the click listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.fpBottomLinear = null;
    target.fpCommitRelative = null;
    target.fpShowOrHidePwdImg = null;
    target.fpCodeBtn = null;
    target.forGotCommitTxt = null;
    target.forGotPhoneEdit = null;
    target.forGotCodeEdit = null;
    target.forGotpwdedit = null;
    target.forGotConfirmPwdEdit = null;
    target.phoneRl = null;
    target.pwdLl = null;
    target.confirmPwdLl = null;
  }
}
