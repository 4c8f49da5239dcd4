package com.prirotix.browsertabrefresh.adapter.tabsAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirotix.browsertabrefresh.R
import com.prirotix.browsertabrefresh.Refresher

class TabAdapter(
    val list: ArrayList<Refresher> = ArrayList(),
    val onTabClick: (refresher: Refresher) -> Unit,
    val updateRefresher: (Refresher) -> Unit
): RecyclerView.Adapter<TabHolder>() {
    /**
     * The setter needs both the old and new index to be valid. It hides the old WebView, shows the
     * new one and redraws both rows for the highlight.
     */
    private var currentTab = 0
        set(value) {
            val old = field
            field = value
            list[old].webView.visibility = View.GONE
            list[value].webView.visibility = View.VISIBLE
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    /**
     * Throws on an empty list. closeTab never removes the last tab.
     */
    val currentRefresher get() = list[currentTab]

    //Add new tab
    fun newTab(refresher: Refresher) {
        list.add(refresher)
        // Set before the insert notification so the new tab's WebView is the visible one.
        currentTab = list.size-1
        onTabClick(refresher)
        notifyItemInserted(list.size-1)
    }

    //Update current tab
    fun updateTab(refresher: Refresher) {
        list[currentTab] = refresher
        notifyItemChanged(currentTab)
    }

    //Remove tab at specified position
    private fun closeTab(position: Int) {
        // When only one tab is open reset the webview
        if(list.size == 1) {
            // A lone tab is reset instead of removed, so the list never becomes empty.
            list[position].webView.loadUrl("https://google.com")
            list[position].isRefreshing = false
            list[position].name = "New Tab"
            list[position].refreshTask?.stop()
            list[position].refreshTask = null
            onTabClick(list[position])
            notifyItemChanged(position)
        }else {
            // If a tab to the left of the active tab is removed, shift current tab left. The setter
            // runs on the indices from before the removal and shows the tab left of the current
            // one, so that tab is hidden again.
            if(position < currentTab) {
                currentTab--
                list[currentTab].webView.visibility = View.GONE
            }
            // If the active tab is the last tab, shift current tab to currentTab -1
            else if(position == currentTab) {
                // Each time a tab is closed the view will be hidden, so we need to make it visible
                if(position == list.size-1) {
                    // Decremented before removal while both indices still exist. This shows the
                    // left neighbour, which becomes current.
                    currentTab--

                    // Remove the webview first, then remove it from the list
                    val parent = list[position].webView.parent as ViewGroup
                    parent.removeView(list[position].webView)

                    list[position].refreshTask?.stop()
                    list.removeAt(position)
                    notifyItemRemoved(position)
                    currentRefresher.webView.visibility = View.VISIBLE
                    onTabClick(currentRefresher)
                    return
                } else {
                    // Remove the webview and the item
                    val parent = list[position].webView.parent as ViewGroup
                    parent.removeView(list[position].webView)

                    list[position].refreshTask?.stop()
                    list.removeAt(position)
                    notifyItemRemoved(position)

                    // Change the currentTab to position, so it's now on the tab that took its place, then make it visible
                    currentTab = position
                    currentRefresher.webView.visibility = View.VISIBLE
                    onTabClick(currentRefresher)
                    return
                }
            }

            // Reached when the closed tab is not the current one; the current WebView is shown
            // again after removal.
            val parent = list[position].webView.parent as ViewGroup
            parent.removeView(list[position].webView)

            list[position].refreshTask?.stop()
            list.removeAt(position)
            notifyItemRemoved(position)

            currentRefresher.webView.visibility = View.VISIBLE
            onTabClick(currentRefresher)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TabHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_tab, parent, false))

    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        //Get tab at current position to reference on click
        val tab = list[position]
        // Uses layoutPosition at call time, so it redraws whichever row shows this tab now.
        tab.updateTab = {
            notifyItemChanged(holder.layoutPosition)
        }

        // Reads layoutPosition on click, not the bound position, which may be stale after inserts
        // or removals.
        holder.bind(tab, currentTab == position) { closeTab(holder.layoutPosition) }
        holder.itemView.setOnClickListener {
            //Save refresher for previous tab update
            if(currentRefresher.isRefreshing.not()) updateRefresher(currentRefresher)
            //Update current tab to clicked tab
            currentTab = holder.layoutPosition
            //Set clicked tab to current refresher
            onTabClick(tab)
        }
    }

    override fun getItemCount() = list.size
}
