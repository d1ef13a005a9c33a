/*
 * Binds General_Settings' toolbar and connects its three menu entries to OnClick. Each entry gets
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks so a double tap is less
 * likely to open a screen twice. The three views are kept in fields so unbind can remove their
 * listeners. unbind clears the toolbar field and those views, and throws if called a second time.
 */
package com.tm.caller.name.announcer;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class General_Settings_ViewBinding implements Unbinder {
  private General_Settings target;

  private View advanceSettingsView;
  private View volumeSettingsView;
  private View generalSettingsView;

  public General_Settings_ViewBinding(General_Settings target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can call its OnClick.
   */
  public General_Settings_ViewBinding(final General_Settings target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.AdvanceSettings, "method 'OnClick'");
    advanceSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.VolumeSettings, "method 'OnClick'");
    volumeSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.GeneralSettings, "method 'OnClick'");
    generalSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    General_Settings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing each listener stops the views from holding a reference to the activity after
    // unbinding.
    advanceSettingsView.setOnClickListener(null);
    advanceSettingsView = null;
    volumeSettingsView.setOnClickListener(null);
    volumeSettingsView = null;
    generalSettingsView.setOnClickListener(null);
    generalSettingsView = null;
  }
}
