/*
 * Connects LoginActivity's view fields and click handling to the views found in a layout source,
 * using ButterKnife's Finder. bind looks up each required view by id and casts it into the
 * matching target field. For each clickable id it attaches a DebouncingOnClickListener that
 * forwards the click to target.lgOnClick. unbind nulls the same eight fields. The target's fields
 * and lgOnClick depend on bind having run; the description passed with each lookup names the field
 * or method in the error ButterKnife reports when an id is absent.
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

/**
 * T may be LoginActivity or a subclass; the target fields are package-visible, so this class in
 * the same package can assign them directly.
 */
public class LoginActivity$$ViewBinder<T extends com.zalrevex.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One View variable is reused for every lookup, so each field is assigned and each listener
    // attached before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.loginphoneedit, "field 'loginPhoneEdit'");
    target.loginPhoneEdit = finder.castView(view, R.id.loginphoneedit, "field 'loginPhoneEdit'");
    view = finder.findRequiredView(source, R.id.loginpwdedit, "field 'loginPwdEdit'");
    target.loginPwdEdit = finder.castView(view, R.id.loginpwdedit, "field 'loginPwdEdit'");
    view = finder.findRequiredView(source, R.id.loginshoworhidepwdimg, "field 'loginShowOrHidePwdimg' and method 'lgOnClick'");
    target.loginShowOrHidePwdimg = finder.castView(view, R.id.loginshoworhidepwdimg, "field 'loginShowOrHidePwdimg'");
    // The listener filters rapid repeat clicks and hands the clicked view to lgOnClick, whose
    // switch on getId picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.lgOnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.loginbtn, "field 'loginBtn' and method 'lgOnClick'");
    target.loginBtn = finder.castView(view, R.id.loginbtn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.lgOnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.logphonerl, "field 'logPhoneRl' and method 'lgOnClick'");
    target.logPhoneRl = finder.castView(view, R.id.logphonerl, "field 'logPhoneRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.lgOnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.logpwdll, "field 'logPwdLl' and method 'lgOnClick'");
    target.logPwdLl = finder.castView(view, R.id.logpwdll, "field 'logPwdLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.lgOnClick(view);
      }
    });
    // These two ids get only a click handler at this point; their views reach the activity through
    // loginTxtList below.
    view = finder.findRequiredView(source, R.id.fastregistertxt, "method 'lgOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.lgOnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.loginforgotpwdtxt, "method 'lgOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.lgOnClick(view);
      }
    });
    // Looking up the same ids again means loginEdtList holds the same two EditText objects as
    // loginPhoneEdit and loginPwdEdit, in that order.
    target.loginEdtList = ButterKnife.Finder.listOf(
        finder.<EditText>findRequiredView(source, R.id.loginphoneedit, "field 'loginEdtList'")
        , finder.<EditText>findRequiredView(source, R.id.loginpwdedit, "field 'loginEdtList'")
    );
    target.loginTxtList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.fastregistertxt, "field 'loginTxtList'")
        , finder.<TextView>findRequiredView(source, R.id.loginforgotpwdtxt, "field 'loginTxtList'")
    );
  }

  @Override
  public void unbind(T target) {
    // Only references are released here; the click listeners set in bind stay attached to the
    // views.
    target.loginPhoneEdit = null;
    target.loginPwdEdit = null;
    target.loginShowOrHidePwdimg = null;
    target.loginBtn = null;
    target.logPhoneRl = null;
    target.logPwdLl = null;
    target.loginEdtList = null;
    target.loginTxtList = null;
  }
}
