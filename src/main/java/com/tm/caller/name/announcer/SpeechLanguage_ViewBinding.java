/*
 * ButterKnife binder that fills the toolbar field of SpeechLanguage from the R.id.toolbar view
 * under a given root. By default that root is the window's decor view. It clears the field again
 * on unbind.
 */
package com.tm.caller.name.announcer;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpeechLanguage_ViewBinding implements Unbinder {
    private SpeechLanguage target;

    public SpeechLanguage_ViewBinding(SpeechLanguage speechLanguage) {
        this(speechLanguage, speechLanguage.getWindow().getDecorView());
    }

    public void unbind() {
        SpeechLanguage speechLanguage = this.target;
        if (speechLanguage == null) {
            // A second unbind throws, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        speechLanguage.toolbar = null;
    }

    public SpeechLanguage_ViewBinding(SpeechLanguage speechLanguage, View view) {
        this.target = speechLanguage;
        speechLanguage.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}
