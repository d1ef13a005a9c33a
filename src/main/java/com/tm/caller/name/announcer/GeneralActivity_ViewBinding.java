/*
 * Connects GeneralActivity's layout and view fields to views in the layout by id when
 * ButterKnife.bind(this) runs. Each lookup requires the view to exist and have the stated type;
 * otherwise it throws, naming the field in its message. Only the ten fields listed are filled
 * here; onCreate looks up the repeat seekbar and the continuous-mode views itself. unbind empties
 * the same fields and can run only once.
 */
package com.tm.caller.name.announcer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GeneralActivity_ViewBinding implements Unbinder {
  private GeneralActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  public GeneralActivity_ViewBinding(GeneralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GeneralActivity_ViewBinding(GeneralActivity target, View source) {
    this.target = target;

    target.Announce_caller_name = Utils.findRequiredViewAsType(source, R.id.announce_caller_name, "field 'Announce_caller_name'", LinearLayout.class);
    target.Announce_sms_sender = Utils.findRequiredViewAsType(source, R.id.announce_sms_sender, "field 'Announce_sms_sender'", LinearLayout.class);
    target.Announce_sms_sender_cb = Utils.findRequiredViewAsType(source, R.id.announce_sms_sender_cb, "field 'Announce_sms_sender_cb'", AppCompatCheckBox.class);
    target.Announce_caller_name_cb = Utils.findRequiredViewAsType(source, R.id.announce_caller_name_cb, "field 'Announce_caller_name_cb'", AppCompatCheckBox.class);
    target.Announce_sms_content = Utils.findRequiredViewAsType(source, R.id.announce_sms_content, "field 'Announce_sms_content'", LinearLayout.class);
    target.Announce_sms_content_cb = Utils.findRequiredViewAsType(source, R.id.announce_sms_content_cb, "field 'Announce_sms_content_cb'", AppCompatCheckBox.class);
    target.seekbar_delay = Utils.findRequiredViewAsType(source, R.id.seekbar_delay, "field 'seekbar_delay'", AppCompatSeekBar.class);
    // The field repeat_announcement_value is bound to the id repet_annoucnment_value.
    target.repeat_announcement_value = Utils.findRequiredViewAsType(source, R.id.repet_annoucnment_value, "field 'repeat_announcement_value'", TextView.class);
    target.value_delay = Utils.findRequiredViewAsType(source, R.id.value_delay, "field 'value_delay'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GeneralActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Announce_caller_name = null;
    target.Announce_sms_sender = null;
    target.Announce_sms_sender_cb = null;
    target.Announce_caller_name_cb = null;
    target.Announce_sms_content = null;
    target.Announce_sms_content_cb = null;
    target.seekbar_delay = null;
    target.repeat_announcement_value = null;
    target.value_delay = null;
    target.toolbar = null;
  }
}
