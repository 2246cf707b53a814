/*
 * Attaches one click handler, settingOnClick, to the personal-information, feedback and about
 * rows. Each handler is wrapped in a DebouncingOnClickListener, so taps in quick succession
 * trigger it only once. The personal-information and about rows are also collected into
 * settingRelativeList. Unbind clears only that list and leaves the click listeners on the views.
 */
package com.zalrevex.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PersonalSettingActivity$$ViewBinder<T extends PersonalSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settingpersonalinformationrelative, "method 'settingOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settingfeedbackrelative, "method 'settingOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personalaboutrelative, "method 'settingOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingOnClick(p0);
      }
    });
    // The feedback row gets a click listener but is not part of this list, which holds only the
    // personal-information and about rows in that order.
    target.settingRelativeList = ButterKnife.Finder.listOf(
        (RelativeLayout) finder.findRequiredView(source, R.id.settingpersonalinformationrelative, "field 'settingRelativeList'"),
        (RelativeLayout) finder.findRequiredView(source, R.id.personalaboutrelative, "field 'settingRelativeList'"));
  }

  @Override public void unbind(T target) {
    target.settingRelativeList = null;
  }
}
