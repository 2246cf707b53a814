/*
 * Binds the four views of ChangePwdActivity to its fields by id and clears them again. Bind must
 * run after the layout is set, and a missing or wrongly typed view makes the finder fail, citing
 * the quoted field name.
 */
package com.zalrevex.ui;

import android.view.View;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newpwdedit, "field 'newPwdEdit'");
    target.newPwdEdit = finder.castView(view, R.id.newpwdedit, "field 'newPwdEdit'");
    view = finder.findRequiredView(source, R.id.oldpwdedit, "field 'oldPwdEdit'");
    target.oldPwdEdit = finder.castView(view, R.id.oldpwdedit, "field 'oldPwdEdit'");
    view = finder.findRequiredView(source, R.id.confirmpwdedit, "field 'confirmPwdEdit'");
    target.confirmPwdEdit = finder.castView(view, R.id.confirmpwdedit, "field 'confirmPwdEdit'");
    view = finder.findRequiredView(source, R.id.changepwdbtn, "field 'changePwdBtn'");
    target.changePwdBtn = finder.castView(view, R.id.changepwdbtn, "field 'changePwdBtn'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so any later use of them
   * throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.newPwdEdit = null;
    target.oldPwdEdit = null;
    target.confirmPwdEdit = null;
    target.changePwdBtn = null;
  }
}
