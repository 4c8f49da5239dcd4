/*
 * Four on/off options; JavaScript and cookies are on by default and the other two are off.
 */
package com.prirotix.browsertabrefresh

data class Settings (
    var javaScriptEnable: Boolean = true,
    var webViewOnPause: Boolean = false,
    var zoomEnable: Boolean = false,
    var cookiesEnable: Boolean = true
)
