/*
 * Calls InputValidation, BookmarkAdapter and RefreshTask directly, without starting the activity.
 * The bookmark test works on the real "bookmarks" preference file, and the refresh test moves the
 * paused main looper's clock by hand.
 */
package com.prirotix.browsertabrefresh

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.prirotix.browsertabrefresh.adapter.booksmarksAdapter.BookmarkAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The rules that the jobs rest on: input checks, the bookmark store and the refresh task. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun validateUrlKeepsOrAddsTheSchemeAndRejectsBlank() {
        // An existing http or https scheme is kept, a bare host gets https, and a blank input
        // gives an empty string.
        assertEquals("http://a.com", InputValidation.validateUrl("http://a.com"))
        assertEquals("https://a.com", InputValidation.validateUrl("https://a.com"))
        assertEquals("https://a.com", InputValidation.validateUrl("a.com"))
        assertEquals("", InputValidation.validateUrl(" "))
    }

    @Test
    fun validateIntervalTakesOnlyPositiveWholeNumbers() {
        // The count is turned into milliseconds in the given unit, so 5 seconds is 5000. Zero is
        // the answer for empty, non-numeric or zero input.
        assertEquals(5000L, InputValidation.validateInterval("5", TimeUnit.SECONDS))
        assertEquals(0L, InputValidation.validateInterval("", TimeUnit.SECONDS))
        assertEquals(0L, InputValidation.validateInterval("five", TimeUnit.SECONDS))
        assertEquals(0L, InputValidation.validateInterval("0", TimeUnit.SECONDS))
    }

    /**
     * Binds each position into a new holder under a throwaway parent and reads the title shown.
     */
    private fun titles(adapter: BookmarkAdapter) = (0 until adapter.itemCount).map {
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, it)
        holder.itemView.findViewById<TextView>(R.id.titleTV)!!.text.toString()
    }

    @Test
    fun bookmarksKeepOneEntryPerUrlAndAreStoredByUrl() {
        Mixpanel.init(context)
        val prefs = context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE)
        val adapter = BookmarkAdapter(prefs) {}
        assertEquals(listOf("Google Search", "YouTube", "Facebook", "Instagram"), titles(adapter))
        // The defaults are shown without being written to prefs.
        assertNull(prefs.getStringSet("bookmarks", null))

        // Adding a URL that is already listed makes no second entry. Saving then renames it and
        // stores the title under the URL.
        adapter.addBookmark(Bookmark("Other", "https://www.google.com/"))
        adapter.saveBookmark(Bookmark("Search", "https://www.google.com/"))
        assertEquals("Search", prefs.getString("https://www.google.com/", null))
        // A renamed default is kept over a restart, beside the other defaults' titles.
        assertEquals(setOf("Search", "YouTube", "Facebook", "Instagram"), titles(BookmarkAdapter(prefs) {}).toSet())

        // A new URL goes to the end of the list, and the URL set now holds all five.
        adapter.saveBookmark(Bookmark("News", "https://news.com/"))
        assertEquals(listOf("Search", "YouTube", "Facebook", "Instagram", "News"), titles(adapter))
        assertEquals(5, prefs.getStringSet("bookmarks", null)!!.size)
    }

    @Test
    fun refreshTaskRepeatsEveryIntervalUntilStopped() {
        val counts = mutableListOf<Int>()
        val task = RefreshTask(1000) { counts.add(it) }
        val looper = shadowOf(Looper.getMainLooper())
        task.start()
        // The first call comes at once on start, with count 1.
        looper.idle()
        assertEquals(listOf(1), counts)
        looper.idleFor(Duration.ofMillis(2000))
        // 2000 ms at a 1000 ms interval gives two more calls.
        assertEquals(listOf(1, 2, 3), counts)
        task.stop()
        looper.idleFor(Duration.ofMillis(5000))
        // After stop, no further calls come however far the clock moves.
        assertEquals(listOf(1, 2, 3), counts)
    }
}
