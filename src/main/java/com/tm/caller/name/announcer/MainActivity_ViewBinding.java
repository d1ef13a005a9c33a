/*
 * ButterKnife binding for MainActivity: the constructor finds each required view in the given tree
 * and writes it into the activity's field. For five of those views it also sets a debouncing click
 * listener that forwards to onViewClicked. The clickable views are kept here as well, so unbind
 * can detach their listeners after clearing the activity's fields.
 */
package com.tm.caller.name.announcer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * References to the clickable views, held so that unbind can remove their click listeners after
   * the activity fields are nulled.
   */
  private View viewButtonRateus;

  private View viewButtonShare;

  private View viewButtonMore;

  private View viewGeneralSettings;

  private View viewLanguageSettings;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not of the
    // field's type. The message text names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.button_rateus, "field 'buttonRateus' and method 'onViewClicked'");
    target.buttonRateus = Utils.castView(view, R.id.button_rateus, "field 'buttonRateus'", AppCompatImageView.class);
    viewButtonRateus = view;
    // DebouncingOnClickListener ignores repeat clicks fired in quick succession, then forwards v
    // to onViewClicked, which switches on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "field 'buttonShare' and method 'onViewClicked'");
    target.buttonShare = Utils.castView(view, R.id.button_share, "field 'buttonShare'", AppCompatImageView.class);
    viewButtonShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_more, "field 'buttonMore' and method 'onViewClicked'");
    target.buttonMore = Utils.castView(view, R.id.button_more, "field 'buttonMore'", AppCompatImageView.class);
    viewButtonMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout is bound only as a field and gets no click listener.
    target.buttensLayout = Utils.findRequiredViewAsType(source, R.id.buttens_layout, "field 'buttensLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.GeneralSettings, "field 'GeneralSettings' and method 'onViewClicked'");
    target.GeneralSettings = Utils.castView(view, R.id.GeneralSettings, "field 'GeneralSettings'", Button.class);
    viewGeneralSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.languageSettings, "field 'languageSettings' and method 'onViewClicked'");
    target.languageSettings = Utils.castView(view, R.id.languageSettings, "field 'languageSettings'", Button.class);
    viewLanguageSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonRateus = null;
    target.buttonShare = null;
    target.buttonMore = null;
    target.buttensLayout = null;
    target.GeneralSettings = null;
    target.languageSettings = null;

    // Listeners are detached so the views no longer hold the anonymous classes, which capture the
    // activity.
    viewButtonRateus.setOnClickListener(null);
    viewButtonRateus = null;
    viewButtonShare.setOnClickListener(null);
    viewButtonShare = null;
    viewButtonMore.setOnClickListener(null);
    viewButtonMore = null;
    viewGeneralSettings.setOnClickListener(null);
    viewGeneralSettings = null;
    viewLanguageSettings.setOnClickListener(null);
    viewLanguageSettings = null;
  }
}
