/*
 * Holds one tab's state: its WebView, target URL, refresh interval, running task, refresh count
 * and a callback that updates the tab.
 */
package com.prirotix.browsertabrefresh

import android.webkit.WebView

data class Refresher (
    var url: String = "",
    var name: String = "New Tab",
    var interval: Long = 10L,
    var isRefreshing: Boolean = false,
    var refreshTask: RefreshTask? = null,
    var refreshCounter: Int = 0,
    val webView: WebView,
    var updateTab: () -> Unit = {}
    )
