/*
 * Holds hot apps that arrive one at a time and shows them in a RecyclerView. Callers append each
 * HotApp through addHotApp, which stores it and reports an insertion at the end. The RecyclerView
 * then inflates an item view and binds it by position. Each item shows the app name and an image
 * loaded by Glide. A click opens the app through AppOpener with the adapter's context and
 * repository.
 */
package com.lw.internalmarkiting.hotapps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lw.internalmarkiting.LayoutIds
import com.lw.internalmarkiting.ViewIds
import com.lw.internalmarkiting.repository.HotAppRepository
import com.lw.internalmarkiting.repository.model.HotApp
import com.lw.internalmarkiting.utils.apps.AppOpener

class HotAppsAdapter(private val context: Context, private val dataManager: HotAppRepository) :
    RecyclerView.Adapter<HotAppsAdapter.HotAppViewHolder>() {
    /**
     * Only addHotApp adds to this list, and its order is the display order.
     */
    private val hotApps: MutableList<HotApp> = ArrayList()

    private fun getLastIndex() = hotApps.size - 1

    override fun onBindViewHolder(holder: HotAppViewHolder, position: Int) {
        holder.bind(context, dataManager, hotApps[position])
    }

    override fun getItemCount() = hotApps.size

    fun addHotApp(hotApp: HotApp) {
        hotApps.add(hotApp)
        // Runs after add, so the index is the new item; adding to a list of 2 reports position 2.
        notifyItemInserted(getLastIndex())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotAppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.layout_hot_app_item, parent,
            false
        )
        return HotAppViewHolder(view)
    }

    class HotAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val appNameView: TextView = itemView.findViewById(ViewIds.textViewAppName)
        private val adImageView: ImageView = itemView.findViewById(ViewIds.imageViewAd)
        fun bind(context: Context, dataManager: HotAppRepository, hotApp: HotApp) {
            appNameView.text = hotApp.appName
            // Loads the app's image into the item view
            Glide.with(context.applicationContext).load(hotApp.imageUrl).into(adImageView)
            itemView.setOnClickListener { AppOpener.openApp(context, dataManager, hotApp) }
        }
    }
}
