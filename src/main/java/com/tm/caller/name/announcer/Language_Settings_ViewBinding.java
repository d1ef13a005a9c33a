/*
 * ButterKnife binding for Language_Settings: the constructor looks up the three buttons and the
 * toolbar in the given view tree and writes them into the activity's fields, and unbind clears
 * them again. The single-argument constructor searches the window's decor view, so the content
 * view must already be set.
 */
package com.tm.caller.name.announcer;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Language_Settings_ViewBinding implements Unbinder {
  private Language_Settings target;

  @UiThread
  public Language_Settings_ViewBinding(Language_Settings target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Language_Settings_ViewBinding(Language_Settings target, View source) {
    this.target = target;

    // Required lookups throw an exception naming the field if the id is absent or the view has
    // another type, so the layout must hold all four views.
    target.change_speech_language = Utils.findRequiredViewAsType(source, R.id.change_speech_language, "field 'change_speech_language'", Button.class);
    target.change_pitch = Utils.findRequiredViewAsType(source, R.id.change_pitch, "field 'change_pitch'", Button.class);
    target.change_speech_rate = Utils.findRequiredViewAsType(source, R.id.change_speech_rate, "field 'change_speech_rate'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Language_Settings target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of succeeding
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.change_speech_language = null;
    target.change_pitch = null;
    target.change_speech_rate = null;
    target.toolbar = null;
  }
}
