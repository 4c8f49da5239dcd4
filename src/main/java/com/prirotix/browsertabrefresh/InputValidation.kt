/*
 * Normalizes user-entered URLs and refresh intervals, returning an empty string or 0 when the
 * input is rejected.
 */
package com.prirotix.browsertabrefresh

import android.text.TextUtils
import java.util.concurrent.TimeUnit

object InputValidation {

    fun validateUrl(url: String?): String {
        if (url.isNullOrBlank()) return ""

        return if (url.startsWith("http://") || url.startsWith("https://")) {
            url
        } else {
            "https://$url"
        }
    }

    fun validateInterval(intervalStr: String?, timeUnit: TimeUnit): Long {
        if (TextUtils.isEmpty(intervalStr)) return 0L

        return try {
            val num = intervalStr?.toLong()

            if (num == null || num <= 0) return 0L

            val maxInMillis = timeUnit.toMillis(Long.MAX_VALUE)
            val intervalInMillis = timeUnit.toMillis(num)
            // The result is in milliseconds, so "5" with SECONDS gives 5000; text that is not a
            // number goes to the catch and yields 0.
            if (intervalInMillis !in 1..maxInMillis) 0L else intervalInMillis

        } catch (_: NumberFormatException) {
            0L
        }
    }
}
