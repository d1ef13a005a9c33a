package com.lw.internalmarkiting.ui.activities

// Posts [action] after [delay] while resumed and cancels it when paused
abstract class PeriodicActivity : BaseActivity() {
    abstract val action: Runnable
    abstract val delay: Long
    override fun onPause() {
        super.onPause()
        // Removing the pending run on pause stops a later resume from stacking a second one.
        handler.removeCallbacks(action)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(action, delay)
    }
}
