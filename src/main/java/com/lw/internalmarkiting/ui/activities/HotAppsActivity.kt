/*
 * Hosts the hot-apps list. onCreate may switch the locale from the launching intent, sets up the
 * toolbar with an up arrow, builds a three-column grid backed by HotAppsAdapter and the repository
 * held by AdApplication, then starts loading. Each app from HotAppLoader is appended to the
 * adapter, which shows the list and the tip text and hides the progress bar. The toolbar
 * navigation and the home menu item both finish the activity.
 */
package com.lw.internalmarkiting.ui.activities

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lw.internalmarkiting.AdApplication
import com.lw.internalmarkiting.LayoutIds
import com.lw.internalmarkiting.ViewIds
import com.lw.internalmarkiting.hotapps.HotAppsAdapter
import com.lw.internalmarkiting.repository.loader.HotAppCallback
import com.lw.internalmarkiting.loader.HotAppLoader
import com.lw.internalmarkiting.repository.HotAppRepository
import com.lw.internalmarkiting.repository.model.HotApp

import java.util.Locale

class HotAppsActivity : AppCompatActivity() {
    private lateinit var dataManager: HotAppRepository
    private lateinit var adapter: HotAppsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the "SELECTED_LANGUAGE_LOCALE" extra is present, the default locale and the
        // resource configuration are set before setContentView, so the layout inflates with that
        // locale. Without the extra the current configuration stays.
        val locale = intent.getSerializableExtra(
            "SELECTED_LANGUAGE_LOCALE") as Locale?
        if (locale != null) {
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        setContentView(LayoutIds.activity_hot_apps)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { finish() }
        }
        // The same repository instance goes to the adapter and the loader, so item clicks and
        // loading share it.
        dataManager = (application as AdApplication).dataManager
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerViewHowApps)
        recyclerView.setHasFixedSize(true)
        // Three columns: for example, seven apps fill two full rows and a third row with one item.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter = HotAppsAdapter(this, dataManager)
        recyclerView.adapter = adapter
        loadHotApps()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadHotApps() {
        HotAppLoader.load(dataManager, object: HotAppCallback {
            override fun onHotAppLoaded(hotApp: HotApp) {
                adapter.addHotApp(hotApp)
                if (adapter.itemCount > 0) {
                    findViewById<RecyclerView>(ViewIds.recyclerViewHowApps).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(ViewIds.textViewTips).visibility = View.VISIBLE
                }
                findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            }
        })
    }
}
