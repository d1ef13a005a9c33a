/*
 * Exit screen whose three buttons share one click handler. Rate opens the rate dialog, and cancel
 * closes with no result set. Quit sets RESULT_OK before closing, so the caller can tell quit from
 * cancel.
 */
package com.lw.internalmarkiting.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.lw.internalmarkiting.LayoutIds
import com.lw.internalmarkiting.ViewIds
import com.lw.internalmarkiting.utils.RateHelper

class ExitActivity : BaseCachedActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_exit)
        findViewById<Button>(ViewIds.viewRateUs).setOnClickListener(this)
        findViewById<Button>(ViewIds.viewCancel).setOnClickListener(this)
        findViewById<Button>(ViewIds.viewQuit).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view or any other id matches no branch, so nothing happens.
        when (view?.id) {
            ViewIds.viewRateUs -> RateHelper.showRateDialog(context)
            ViewIds.viewCancel -> finish()
            ViewIds.viewQuit -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
