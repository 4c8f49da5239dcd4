/*
 * Sends analytics events to Mixpanel. Each tracking method copies fields from its argument into a
 * JSONObject and records it under a fixed event name. init must run before any other method,
 * because the client is a lateinit field and reading it earlier throws. flush pushes queued events
 * out.
 */
package com.prirotix.browsertabrefresh

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

object Mixpanel {
    private const val TOKEN: String = "YOUR_MIXPANEL_TOKEN"
    private lateinit var mixpanel: MixpanelAPI

    fun init(context: Context) {
        mixpanel = MixpanelAPI.getInstance(context, TOKEN)
    }

    /**
     * Uses the same four settings flags as loadSettings, so the two events can be compared
     * property by property.
     */
    fun saveSettings(settings: Settings) {
        val properties = JSONObject()
        properties.put("JavaScriptEnable", settings.javaScriptEnable)
        properties.put("webViewOnPause", settings.webViewOnPause)
        properties.put("zoomEnable", settings.zoomEnable)
        properties.put("cookiesEnable", settings.cookiesEnable)
        mixpanel.track("Save Settings", properties)
    }

    fun loadSettings(settings: Settings) {
        val properties = JSONObject()
        properties.put("JavaScriptEnable", settings.javaScriptEnable)
        properties.put("webViewOnPause", settings.webViewOnPause)
        properties.put("zoomEnable", settings.zoomEnable)
        properties.put("cookiesEnable", settings.cookiesEnable)
        mixpanel.track("Load Settings", properties)
    }

    fun startRefresh(url: String, interval: Long) {
        val properties = JSONObject()
        properties.put("url", url)
        properties.put("interval", interval)
        mixpanel.track("Start Refresh", properties)
    }

    fun loadUrl(url: String, invalidUrl: Boolean) {
        val properties = JSONObject()
        properties.put("url", url)
        // The error property is added only for invalid URLs, so a valid load carries just the url.
        if (invalidUrl) {
            properties.put("invalid_url_error", "invalid_url_error")
        }
        mixpanel.track("Load Url", properties)
    }

    fun addBookmark(bookmark: Bookmark) {
        val properties = JSONObject()
        properties.put("url", bookmark.url)
        properties.put("title", bookmark.title)
        mixpanel.track("addBookmark", properties)
    }

    fun saveBookmark(bookmark: Bookmark) {
        val properties = JSONObject()
        properties.put("url", bookmark.url)
        properties.put("title", bookmark.title)
        mixpanel.track("saveBookmark", properties)
    }

    /**
     * Sends the events queued by the track calls now, instead of waiting for the library's own
     * schedule.
     */
    fun flush() {
        mixpanel.flush()
    }

}
