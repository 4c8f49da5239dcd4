/*
 * Draws one tab row: its name, a status icon tinted by whether the tab is refreshing, and a card
 * colour for whether it is the active tab. The close button calls the given callback. Colour
 * resources are resolved through the views' context on every bind.
 */
package com.prirotix.browsertabrefresh.adapter.tabsAdapter

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prirotix.browsertabrefresh.R
import com.prirotix.browsertabrefresh.Refresher
import com.prirotix.browsertabrefresh.databinding.ViewTabBinding

class TabHolder(item: View): RecyclerView.ViewHolder(item) {
    private val binding = ViewTabBinding.bind(item)
    fun bind(refresher: Refresher, isActive: Boolean, onCloseClick: () -> Unit) {
        with(binding) {
            tabNameTV.text = refresher.name

            val statusColor = if(refresher.isRefreshing)
                R.color.tab_active_indicator
            else
                R.color.tab_inactive_indicator

            // MULTIPLY scales the icon's pixels by the colour, so transparent areas stay
            // transparent.
            statusIV.setColorFilter(
                ContextCompat.getColor(statusIV.context, statusColor),
                PorterDuff.Mode.MULTIPLY
            )

            val cardBackground = if(isActive)
                R.color.tab_active
            else
                R.color.tab_inactive

            cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.context, cardBackground))

            closeTabButton.setOnClickListener { onCloseClick() }
        }
    }
}
