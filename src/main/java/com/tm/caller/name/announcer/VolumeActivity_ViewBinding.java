/*
 * Connects VolumeActivity's two seek bars, two value labels and toolbar to the views with matching
 * ids, and clears all five fields again on unbind.
 */
package com.tm.caller.name.announcer;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VolumeActivity_ViewBinding implements Unbinder {
  private VolumeActivity target;

  public VolumeActivity_ViewBinding(VolumeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // VolumeActivity calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public VolumeActivity_ViewBinding(VolumeActivity target, View source) {
    this.target = target;

    // Each lookup passes the target field's name, so a missing or wrongly typed view can be
    // reported by that name.
    target.seekbar_volume = Utils.findRequiredViewAsType(source, R.id.seekbar_volume, "field 'seekbar_volume'", AppCompatSeekBar.class);
    target.ring_value = Utils.findRequiredViewAsType(source, R.id.ring_value, "field 'ring_value'", TextView.class);
    target.seekbar_media = Utils.findRequiredViewAsType(source, R.id.seekbar_media, "field 'seekbar_media'", AppCompatSeekBar.class);
    target.media_value = Utils.findRequiredViewAsType(source, R.id.media_value, "field 'media_value'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    VolumeActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbar_volume = null;
    target.ring_value = null;
    target.seekbar_media = null;
    target.media_value = null;
    target.toolbar = null;
  }
}
