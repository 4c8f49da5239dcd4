/*
 * Repeats onRefresh on the main thread. start runs it at once, each run posts itself again
 * interval milliseconds later, and stop removes the pending post.
 */
package com.prirotix.browsertabrefresh

import android.os.Handler
import android.os.Looper

class RefreshTask(private val interval: Long, private val onRefresh: (Int) -> Unit) : Runnable {

    private val handler = Handler(Looper.getMainLooper())
    private var count = 0

    override fun run() {
        // stop does not reset count, so after a restart the numbering goes on from where it
        // stopped, for example 1, 2, 3 and then 4.
        count++
        onRefresh(count)
        handler.postDelayed(this, interval)
    }

    fun start() {
        handler.post(this)
    }

    fun stop() {
        handler.removeCallbacks(this)
    }

}
