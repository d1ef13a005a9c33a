/*
 * Fills the settings screen's view fields from its layout and clears them again on unbind. Each
 * field is looked up by id and type under one root view. unbind nulls every field and drops the
 * target, so a second call fails.
 */
package com.tm.caller.name.announcer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdvanceSettings_ViewBinding implements Unbinder {
  private AdvanceSettings target;

  /**
   * Uses the activity's decor view as the root, so the activity's content view must already be
   * set, as onCreate does before binding.
   */
  public AdvanceSettings_ViewBinding(AdvanceSettings target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvanceSettings_ViewBinding(AdvanceSettings target, View view) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes binding fail with an
    // error naming the field, instead of leaving the field null.
    target.Stop_sms_annoucnment_with_volume = Utils.findRequiredViewAsType(view, R.id.stop_sms_annoucnment_with_volume, "field 'Stop_sms_annoucnment_with_volume'", LinearLayout.class);
    target.Stop_sms_annoucnment_with_volume_cb = Utils.findRequiredViewAsType(view, R.id.stop_sms_annoucnment_with_volume_cb, "field 'Stop_sms_annoucnment_with_volume_cb'", AppCompatCheckBox.class);
    target.Lower_ring_whil_annoucning = Utils.findRequiredViewAsType(view, R.id.lower_ring_whil_annoucning, "field 'Lower_ring_whil_annoucning'", LinearLayout.class);
    target.Lower_ring_whil_annoucning_cb = Utils.findRequiredViewAsType(view, R.id.lower_ring_whil_annoucning_cb, "field 'Lower_ring_whil_annoucning_cb'", AppCompatCheckBox.class);
    target.Stop_annuouncing_on_shak = Utils.findRequiredViewAsType(view, R.id.stop_annuouncing_on_shak, "field 'Stop_annuouncing_on_shak'", LinearLayout.class);
    target.Stop_annuouncing_on_shak_cb = Utils.findRequiredViewAsType(view, R.id.stop_annuouncing_on_shak_cb, "field 'Stop_annuouncing_on_shak_cb'", AppCompatCheckBox.class);
    target.Annoucment_call_isactive = Utils.findRequiredViewAsType(view, R.id.annoucment_call_isactive, "field 'Annoucment_call_isactive'", LinearLayout.class);
    target.Annoucment_call_isactive_cb = Utils.findRequiredViewAsType(view, R.id.annoucment_call_isactive_cb, "field 'Annoucment_call_isactive_cb'", AppCompatCheckBox.class);
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AdvanceSettings target = this.target;
    // target is set to null on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released independently of the activity object.
    target.Stop_sms_annoucnment_with_volume = null;
    target.Stop_sms_annoucnment_with_volume_cb = null;
    target.Lower_ring_whil_annoucning = null;
    target.Lower_ring_whil_annoucning_cb = null;
    target.Stop_annuouncing_on_shak = null;
    target.Stop_annuouncing_on_shak_cb = null;
    target.Annoucment_call_isactive = null;
    target.Annoucment_call_isactive_cb = null;
    target.toolbar = null;
  }
}
