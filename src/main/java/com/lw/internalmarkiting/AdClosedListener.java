/*
 * Declares a one-method callback, onAdClosed, for implementers to react to a closed ad.
 */
package com.lw.internalmarkiting;

public interface AdClosedListener {
    void onAdClosed();
}
