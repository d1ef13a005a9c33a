/*
 * One-shot delayed callback: start posts this runnable on the handler after the interval, and run
 * calls the Timeout's onTimeOut unless cancel was called first.
 */
package com.tm.caller.name.announcer;

import android.os.Handler;

/**
 * @brief :: This is a class for time out
 */
public class OSTimer implements Runnable {

    private Handler mHandler;
    private Timeout mTimeout;
    private int mInterval;
    private boolean isCycle = false;
    private boolean isCancel = false;

    public OSTimer(Handler mHandler, Timeout t, int intervalInMilliseconds) {
        this.mTimeout = t;
        this.mInterval = intervalInMilliseconds;
        this.isCycle = false;

        if (mHandler != null) {
            this.mHandler = mHandler;
        } else {
            // With no handler given, new Handler() binds to the calling thread's looper, so the
            // constructor must run on a thread that has one.
            this.mHandler = new Handler();
        }
    }

    public void cancel() {
        // cancel does not remove the posted runnable. run still fires, but it sees the flag and
        // returns without calling back.
        this.isCancel = true;
    }

    @Override
    public void run() {
        if (!this.isCancel) {
            if (mTimeout != null) {
                mTimeout.onTimeOut();
            }

            // isCycle is set false in the constructor and assigned nowhere else here, so run does
            // not post itself again.
            if(this.isCycle) {
                this.start();
            }
        }
    }

    public void start() {
        if (mHandler != null) {
            mHandler.postDelayed(this, mInterval);
        }
    }
}
