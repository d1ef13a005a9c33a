/*
 * Connects SpeechRate's toolbar field to the view with id toolbar, by default searching the
 * activity window's decor view, and sets it back to null on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.tm.caller.name.announcer;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpeechRate_ViewBinding implements Unbinder {
  private SpeechRate target;

  public SpeechRate_ViewBinding(SpeechRate target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeechRate_ViewBinding(SpeechRate target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SpeechRate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
