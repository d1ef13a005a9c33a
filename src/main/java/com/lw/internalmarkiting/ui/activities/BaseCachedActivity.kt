/*
 * Stores this activity in the activity and context fields during onCreate and leaves layout setup
 * to subclasses; the fields are unset until super.onCreate runs.
 */
package com.lw.internalmarkiting.ui.activities

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

abstract class BaseCachedActivity : AppCompatActivity() {
    protected lateinit var activity: AppCompatActivity
    protected lateinit var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        context = this
    }
}
