/*
 * Holds a page title and URL, both mutable, which Mixpanel reports as event properties.
 */
package com.prirotix.browsertabrefresh

data class Bookmark(var title: String, var url: String)
