/*
 * Drives MainActivity under Robolectric and checks what its views, pages, preferences, dialogs,
 * toasts and background work show after each step. Every test starts with launch, which fills the
 * lateinit fields that all other helpers read. The main looper is paused, so refreshes and other
 * posted work run only when idle advances its clock. The helpers type and start fill the input
 * fields in the same way for every test. The helper row lays out a list so that its rows exist and
 * can be clicked. Tests also read and seed the activity's "ui.MainActivity" and "bookmarks"
 * preference files directly.
 */
package com.prirotix.browsertabrefresh

import android.content.ClipboardManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.mixpanel.android.util.MPLog
import com.prirotix.browsertabrefresh.databinding.ActivityMainBinding
import com.prirotix.browsertabrefresh.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/** One test a job of the app, driving MainActivity through its views as a user would. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Kept so that tests can drive the later lifecycle steps (pause, resume, stop, destroy) of the
     * same activity.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var binding: ActivityMainBinding
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The file where the activity saves its tabs and settings, under keys such as Url, Interval,
     * JavaScriptEnable, zoomEnable, cookiesEnable and webViewOnPause.
     */
    private val prefs get() = context.getSharedPreferences("ui.MainActivity", Context.MODE_PRIVATE)

    /**
     * setup runs create, start and resume, and idle then runs whatever those steps posted.
     */
    private fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        binding = activity.binding
        idle()
    }

    /**
     * idleFor moves the paused looper's clock forward by millis and runs every task that falls
     * due. With 0 it runs only what is already due, and with 4000 a 2-second refresh fires twice.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    /**
     * Read from the adapter on each use, so these follow tabs as they are added, selected and
     * closed.
     */
    private val tabs get() = activity.tabAdapter.list
    private val current get() = activity.tabAdapter.currentRefresher
    private fun web(view: WebView = current.webView): ShadowWebView = shadowOf(view)
    /**
     * The list has no size in a test, so it is measured and laid out at 1000 by 1000 to bind
     * holders. A position that is not laid out gives null, and the !! then fails the test.
     */
    private fun row(list: androidx.recyclerview.widget.RecyclerView, i: Int): View {
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }
    private fun closeTab(i: Int) = row(binding.tabsRecyclerView, i).findViewById<View>(R.id.closeTabButton)!!.performClick()
    /**
     * The resource id that the icon's drawable was made from, so icons are compared by id.
     */
    private fun drawable(view: ImageView) = shadowOf(view.drawable).createdFromResId
    private val bookmarkPrefs get() = context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE)

    /** Waits up to five seconds for work on other threads, running what they post to the main looper. */
    private fun waitUntil(done: () -> Boolean) {
        // 500 rounds of 10 ms is about five seconds. On timeout it returns quietly and leaves the
        // caller's asserts to report the failure.
        for (i in 0 until 500) {
            if (done()) return
            Thread.sleep(10)
            idle()
        }
    }
    /**
     * Only fills the fields and clicks nothing. The unit is the spinner position: 0 milliseconds,
     * 1 seconds, 2 minutes.
     */
    private fun type(url: String, interval: String = "10", unit: Int = 1) {
        binding.urlEditText.setText(url)
        binding.intervalEditText.setText(interval)
        binding.timeUnitSpinner.setSelection(unit)
    }
    private fun start(url: String, interval: String, unit: Int) {
        type(url, interval, unit)
        binding.startButton.performClick()
        idle()
    }
    private fun indicator(i: Int) =
        row(binding.tabsRecyclerView, i).findViewById<ImageView>(R.id.statusIV)!!.colorFilter
    /**
     * The status icon is tinted with the color in MULTIPLY mode, and the filters are compared by
     * equals.
     */
    private fun indicatorOf(color: Int) =
        PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY)

    @Test
    fun startOpensOneBlankTabWithDefaults() {
        launch()
        assertEquals(1, tabs.size)
        val units = binding.timeUnitSpinner.adapter
        assertEquals(listOf("milliseconds", "seconds", "minutes"), (0..2).map { units.getItem(it).toString() })
        assertEquals("10", binding.intervalEditText.text.toString())
        assertEquals(1, binding.timeUnitSpinner.selectedItemPosition)
        // Four default bookmarks, the same ones whose titles RulesTest lists.
        assertEquals(4, binding.bookmarksRecyclerView.adapter!!.itemCount)
        assertTrue(current.webView.settings.javaScriptEnabled)
    }

    @Test
    fun loadButtonLoadsTheCheckedUrl() {
        launch()
        type("example.com")
        binding.loadButton.performClick()
        assertEquals("https://example.com", web().lastLoadedUrl)
        assertEquals(View.GONE, binding.bookmarksRecyclerView.visibility)

        type("")
        binding.loadButton.performClick()
        assertEquals(context.getString(R.string.invalid_url_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startButtonReloadsEveryInterval() {
        launch()
        start("example.com", "2", 1)
        assertEquals(View.VISIBLE, binding.activeRefreshingView.visibility)
        assertEquals(View.GONE, binding.settingsView.visibility)
        assertEquals("https://example.com", binding.urlTextView.text.toString())
        // The start itself counts as load 1.
        assertEquals(context.getString(R.string.count, 1), binding.counterTextView.text.toString())
        // Swaps the page away, so the later lastLoadedUrl check proves that a reload happened.
        current.webView.loadUrl("about:blank")
        idle(4000)
        // At a 2-second interval, 4000 ms gives two more loads: 1 + 2 = 3.
        assertEquals(context.getString(R.string.count, 3), binding.counterTextView.text.toString())
        assertEquals("https://example.com", web().lastLoadedUrl)
        assertEquals(indicatorOf(R.color.tab_active_indicator), indicator(0))

        binding.stopButton.performClick()
        // An interval of 0 is refused, so nothing starts.
        start("example.com", "0", 1)
        assertEquals(context.getString(R.string.invalid_interval_error), ShadowToast.getTextOfLatestToast())
        assertFalse(current.isRefreshing)

        // Ending the activity stops a running refresh and releases the pages.
        start("example.com", "1", 1)
        controller.pause().stop().destroy()
        idle(5000)
        // If refreshing had survived destroy, 5000 ms at 1 second would have pushed the count past
        // 1.
        assertEquals(1, current.refreshCounter)
        assertTrue(web().wasDestroyCalled())
    }

    @Test
    fun stopButtonEndsRefreshing() {
        launch()
        start("example.com", "1", 1)
        binding.stopButton.performClick()
        idle(5000)
        assertEquals(1, current.refreshCounter)
        assertFalse(current.isRefreshing)
        assertEquals(View.VISIBLE, binding.settingsView.visibility)
        assertEquals(View.GONE, binding.activeRefreshingView.visibility)
        assertEquals(indicatorOf(R.color.tab_inactive_indicator), indicator(0))
    }

    @Test
    fun tabsKeepTheirOwnFieldsTitlesAndRefreshing() {
        launch()
        start("a.com", "1", 1)
        binding.newTabButton.performClick()
        assertEquals(2, tabs.size)
        // A new tab starts with the default fields, not the values of the tab it was opened from.
        assertEquals("10", binding.intervalEditText.text.toString())
        assertEquals(View.VISIBLE, binding.settingsView.visibility)
        // Typed into tab 1 without starting, to prove that switching tabs keeps each tab's unsaved
        // fields.
        type("b.com", "3", 0)
        row(binding.tabsRecyclerView, 0).performClick()
        assertEquals(View.VISIBLE, binding.activeRefreshingView.visibility)
        row(binding.tabsRecyclerView, 1).performClick()
        // The URL comes back in its checked form, with the scheme added.
        assertEquals("https://b.com", binding.urlEditText.text.toString())
        assertEquals("3", binding.intervalEditText.text.toString())
        assertEquals(0, binding.timeUnitSpinner.selectedItemPosition)

        idle(3000)
        // Tab 0 keeps refreshing while it is not shown: 1 + 3 loads in 3000 ms = 4.
        assertEquals(4, tabs[0].refreshCounter)
        val page = tabs[0].webView
        // Calls the page's chrome client directly, as if the page had reported its title.
        web(page).webChromeClient.onReceivedTitle(page, "Page A")
        idle()
        assertEquals("Page A", row(binding.tabsRecyclerView, 0).findViewById<TextView>(R.id.tabNameTV)!!.text)

        closeTab(1)
        assertEquals(listOf(page), tabs.map { it.webView })
    }

    @Test
    fun bookmarksShowLoadAndDelete() {
        launch()
        binding.showBookmarks.performClick()
        // The list starts visible, so the first click hides it and turns the arrow down.
        assertEquals(View.GONE, binding.bookmarksRecyclerView.visibility)
        assertEquals(R.drawable.double_arrow_down, drawable(binding.showBookmarks))
        binding.showBookmarks.performClick()
        assertEquals(View.VISIBLE, binding.bookmarksRecyclerView.visibility)
        assertEquals(R.drawable.double_arrow_up, drawable(binding.showBookmarks))

        // Position 1 is the second default, YouTube. Picking it loads the page and folds the list
        // away.
        row(binding.bookmarksRecyclerView, 1).performClick()
        assertEquals("https://www.youtube.com/", web().lastLoadedUrl)
        assertEquals(View.GONE, binding.bookmarksRecyclerView.visibility)

        binding.showBookmarks.performClick()
        row(binding.bookmarksRecyclerView, 0).findViewById<View>(R.id.deleteButton)!!.performClick()
        // After deleting Google, the set under "bookmarks" holds the other three default URLs.
        assertEquals(
            setOf("https://www.youtube.com/", "https://www.facebook.com/", "https://www.instagram.com/"),
            bookmarkPrefs.getStringSet("bookmarks", null)
        )
    }

    @Test
    fun starBookmarksThePageAndSaveKeepsTheEditedTitle() {
        launch()
        type("example.com")
        binding.loadButton.performClick()
        // The stroke star means the loaded URL is not bookmarked.
        assertEquals(R.drawable.star_stroke, drawable(binding.bookmarkStar))
        binding.bookmarkStar.performClick()
        assertEquals(R.drawable.star_filled, drawable(binding.bookmarkStar))
        assertEquals(View.VISIBLE, binding.bookmarkSettings.visibility)
        assertEquals("https://example.com", binding.urlBookmarkEditText.text.toString())
        // The title field is filled with the page title, or empty when the page has none.
        assertEquals(current.webView.title ?: "", binding.titleBookmarkEditText.text.toString())
        assertTrue(activity.bookmarkAdapter.containsUrl("https://example.com"))

        binding.titleBookmarkEditText.setText("Example")
        binding.saveBookmarkButton.performClick()
        assertEquals(View.GONE, binding.bookmarkSettings.visibility)
        // The title is stored under the URL as key.
        assertEquals("Example", bookmarkPrefs.getString("https://example.com", null))

        binding.newTabButton.performClick()
        // The star follows the current tab: a blank new tab shows the stroke, and going back to
        // tab 0 shows it filled again.
        assertEquals(R.drawable.star_stroke, drawable(binding.bookmarkStar))
        row(binding.tabsRecyclerView, 0).performClick()
        assertEquals(R.drawable.star_filled, drawable(binding.bookmarkStar))
    }

    private fun settingsDialog(): AlertDialog {
        binding.settingsButton.performClick()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun settingsDialogSavesAppliesOrCancels() {
        launch()
        // Two tabs, so that the settings must reach every page and not just the current one.
        binding.newTabButton.performClick()
        var dialog = settingsDialog()
        assertTrue(dialog.findViewById<CheckBox>(R.id.javascriptCheckbox)!!.isChecked)
        dialog.findViewById<CheckBox>(R.id.javascriptCheckbox)!!.isChecked = false
        dialog.findViewById<CheckBox>(R.id.zoomCheckbox)!!.isChecked = true
        dialog.findViewById<CheckBox>(R.id.cookiesCheckbox)!!.isChecked = false
        // The positive button saves the choices to prefs and applies them to all pages and the
        // cookie manager.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        for (tab in tabs) {
            assertFalse(tab.webView.settings.javaScriptEnabled)
            assertTrue(tab.webView.settings.builtInZoomControls)
        }
        assertFalse(CookieManager.getInstance().acceptCookie())
        assertFalse(prefs.getBoolean("JavaScriptEnable", true))
        assertTrue(prefs.getBoolean("zoomEnable", false))

        dialog = settingsDialog()
        // Opening the dialog again shows the saved state.
        assertFalse(dialog.findViewById<CheckBox>(R.id.javascriptCheckbox)!!.isChecked)
        dialog.findViewById<CheckBox>(R.id.cookiesCheckbox)!!.isChecked = true
        // The neutral button drops the changes: cookies stay off, both live and in prefs.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idle()
        assertFalse(CookieManager.getInstance().acceptCookie())
        assertFalse(prefs.getBoolean("cookiesEnable", true))
    }

    @Test
    fun hideButtonCollapsesControlsToTheUrlBar() {
        launch()
        start("example.com", "5", 1)
        binding.hideSettingsButton.performClick()
        assertEquals(View.GONE, binding.visibleLayout.visibility)
        assertEquals(View.VISIBLE, binding.invisibleLayout.visibility)
        binding.invisibleLayout.performClick()
        assertEquals(View.VISIBLE, binding.visibleLayout.visibility)
        assertEquals(View.GONE, binding.invisibleLayout.visibility)
    }

    @Test
    fun pauseSavesTabsAndRestartRestoresThem() {
        launch()
        type("example.com", "1500", 0)
        binding.loadButton.performClick()
        // Pausing writes the tabs to prefs, pauses the page and releases the wake lock. Resuming
        // reverses the last two.
        controller.pause()
        assertEquals("https://example.com", prefs.getString("Url", null))
        assertEquals("1500", prefs.getString("Interval", null))
        assertTrue(web().wasOnPauseCalled())
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        controller.resume()
        assertTrue(web().wasOnResumeCalled())
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        controller.pause().stop().destroy()

        // Seeded before the relaunch; with this flag set, the next pause leaves the page running.
        prefs.edit().putBoolean("webViewOnPause", true).apply()
        launch()
        // The restored tab reloads its URL, and 1500 is shown as milliseconds.
        assertEquals("https://example.com", web().lastLoadedUrl)
        assertEquals("1500", binding.intervalEditText.text.toString())
        assertEquals(0, binding.timeUnitSpinner.selectedItemPosition)
        controller.pause()
        assertFalse(web().wasOnPauseCalled())
    }

    @Test
    fun backGoesBackInTheCurrentTab() {
        launch()
        activity.onBackPressed()
        // With no history, back does not call goBack.
        assertEquals(0, web().goBackInvocations)
        web().pushEntryToHistory("https://a.com")
        web().pushEntryToHistory("https://b.com")
        // With two entries, back calls goBack once and does not finish the activity.
        activity.onBackPressed()
        assertEquals(1, web().goBackInvocations)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun longPressOnALinkCopiesIt() {
        launch()
        // Makes the page report a link under the finger, so the long-click listener has a URL to
        // copy.
        web().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://x.com"))
        assertTrue(web().onLongClickListener.onLongClick(current.webView))
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://x.com", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Link copied to clipboard", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bannersLoadAtStartThenOneAfterAnother() {
        // Threads alive before launch, so that the ads thread can be told apart as a new one.
        val before = Thread.getAllStackTraces().keys
        launch()
        val banners = with(binding) { listOf(adBanner2, adBanner1, adBanner3, adBanner, adBanner4, adBanner5) }
        fun loaded() = banners.count { it.text == "Ad" }
        // Two banners load at start. In this list order those are adBanner2 and adBanner1, while
        // adBanner3 stays empty.
        assertEquals(2, loaded())
        assertEquals("", binding.adBanner3.text.toString())
        // The thread that loadAds starts: it waits in Thread.sleep, and an interrupt ends each wait.
        fun adsThread() = (Thread.getAllStackTraces().keys - before).singleOrNull { t ->
            t.stackTrace.any { it.className.startsWith(MainActivity::class.java.name) }
        }
        // Polls up to 500 times, 10 ms apart, for the thread. firstNotNullOf throws if it never
        // shows up.
        val thread = (1..500).firstNotNullOf { adsThread().also { if (it == null) Thread.sleep(10) } }
        // Each interrupt cuts one wait short, and one more banner loads, in list order, up to all
        // six.
        for (n in 3..6) {
            thread.interrupt()
            waitUntil { loaded() == n }
            assertEquals(List(n) { "Ad" }, banners.take(n).map { it.text.toString() })
        }
    }

    @Test
    fun eachActionIsTrackedInMixpanelAndFlushedAtTheEnd() {
        launch()
        // Verbose, so that Mixpanel's flush message reaches ShadowLog.
        MPLog.setLevel(MPLog.VERBOSE)
        type("example.com")
        binding.loadButton.performClick()
        binding.bookmarkStar.performClick()
        binding.saveBookmarkButton.performClick()
        start("example.com", "5", 1)
        settingsDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Destroying the activity is the step expected to force the flush.
        controller.pause().stop().destroy()

        val expected = setOf("Load Settings", "Load Url", "addBookmark", "saveBookmark", "Start Refresh", "Save Settings")
        // The clock stands still, so only a forced flush can flush the queue.
        val flushed = { ShadowLog.getLogs().any { it.msg.startsWith("Flushing queue due to scheduled or forced flush") } }
        waitUntil { queuedEvents().containsAll(expected) && flushed() }
        // Intersect lets other tracked events sit in the queue beside the expected ones.
        assertEquals(expected, queuedEvents() intersect expected)
        assertTrue(flushed())
    }

    /**
     * Reads the event names out of Mixpanel's "mixpanel" database. Each row's data column is JSON
     * with an "event" field.
     */
    private fun queuedEvents(): Set<String> {
        val file = context.getDatabasePath("mixpanel")
        if (!file.exists()) return emptySet()
        return try {
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT data FROM events", null).use { c ->
                    generateSequence { if (c.moveToNext()) org.json.JSONObject(c.getString(0)).getString("event") else null }.toSet()
                }
            }
        } catch (e: android.database.sqlite.SQLiteException) {
            // A database that cannot yet be read counts as no events, so waitUntil keeps polling.
            emptySet()
        }
    }

    private fun visiblePages() = (0 until binding.webViewLayout.childCount)
        .map { binding.webViewLayout.getChildAt(it) }.filter { it.visibility == View.VISIBLE }

    @Test
    fun closingATabLeavesExactlyTheCurrentPageShowing() {
        launch()
        start("a.com", "5", 1)
        // Closing the only tab puts a fresh "New Tab" in its place, which loads google.com and is
        // not refreshing.
        closeTab(0)
        assertEquals(1, tabs.size)
        assertEquals("https://google.com", web().lastLoadedUrl)
        assertEquals("New Tab", current.name)
        assertFalse(current.isRefreshing)
        assertEquals(View.VISIBLE, binding.settingsView.visibility)

        // position closed, tab selected before, the tab that is current after
        for ((closed, selected, after) in listOf(Triple(0, 2, 2), Triple(2, 2, 1), Triple(1, 1, 2))) {
            // Each round closes one tab, so tabs are added back up to three.
            while (tabs.size < 3) binding.newTabButton.performClick()
            val pages = tabs.map { it.webView }
            row(binding.tabsRecyclerView, selected).performClick()
            // Closing tab 0 while tab 2 is selected keeps tab 2 current. Closing the selected last
            // tab makes tab 1 current, and closing the selected tab 1 makes tab 2 current.
            closeTab(closed)
            assertEquals(pages[after], current.webView)
            assertEquals(listOf(pages[after]), visiblePages())
            // The remaining pages keep their order.
            assertEquals(pages - pages[closed], tabs.map { it.webView })
        }
    }

    @Test
    fun savedTabsPairUrlsWithIntervalsAndShowTheLargestWholeUnit() {
        // URLs and intervals are paired by position, so the fourth interval, 7, has no tab.
        prefs.edit().putString("Url", "https://a.com|https://b.com|https://c.com")
            .putString("Interval", "1500|90000|120000|7").apply()
        launch()
        assertEquals(listOf("https://a.com", "https://b.com", "https://c.com"), tabs.map { web(it.webView).lastLoadedUrl })
        // The interval is shown in the largest unit that divides it whole: 120000 ms is 2 minutes,
        // 1500 ms is not whole seconds, and 90000 ms is 90 seconds but not whole minutes.
        for ((i, shown) in listOf(2 to ("2" to 2), 0 to ("1500" to 0), 1 to ("90" to 1))) {
            row(binding.tabsRecyclerView, i).performClick()
            assertEquals(shown, binding.intervalEditText.text.toString() to binding.timeUnitSpinner.selectedItemPosition)
        }
    }
}
