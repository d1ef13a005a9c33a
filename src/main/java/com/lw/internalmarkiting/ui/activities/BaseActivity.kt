/*
 * Base for activities that supply a layout id and a ready hook. onCreate stores this as activity
 * and context, calls beforeSettingContent, sets resId as content, then calls onReady, so views
 * exist from onReady onward.
 */
package com.lw.internalmarkiting.ui.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    protected lateinit var activity: AppCompatActivity
    protected lateinit var context: Context
    abstract val resId: Int
    val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        context = this
        // Runs before setContentView, so subclass work here happens before the layout is inflated.
        beforeSettingContent()
        setContentView(resId)
        onReady()
    }

    open fun beforeSettingContent() {}
    abstract fun onReady()
    protected fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    val defaultValue: Int
        get() = 4
}
