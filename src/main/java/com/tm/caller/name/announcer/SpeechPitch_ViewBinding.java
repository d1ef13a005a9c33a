/*
 * ButterKnife binder that the ButterKnife.bind call in SpeechPitch uses. It sets the toolbar field
 * from R.id.toolbar under the given root, by default the decor view, and nulls it on unbind.
 */
package com.tm.caller.name.announcer;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpeechPitch_ViewBinding implements Unbinder {
    private SpeechPitch target;

    public SpeechPitch_ViewBinding(SpeechPitch speechPitch) {
        this(speechPitch, speechPitch.getWindow().getDecorView());
    }

    public void unbind() {
        SpeechPitch speechPitch = this.target;
        if (speechPitch == null) {
            // Unbinding twice throws, because the first call already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        speechPitch.toolbar = null;
    }

    public SpeechPitch_ViewBinding(SpeechPitch speechPitch, View view) {
        this.target = speechPitch;
        speechPitch.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}
