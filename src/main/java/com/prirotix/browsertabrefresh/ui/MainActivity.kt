/*
 * Hosts a set of WebView tabs. Each tab is paired with a Refresher that holds its url, interval,
 * refresh counter and optional RefreshTask, while TabAdapter keeps the list and the current
 * refresher. onCreate wires the buttons, then loadData reads settings from the activity's private
 * preferences, applies the cookie policy, builds the bookmark adapter and restores tabs, in that
 * order, because newTab calls selectTab, which reads bookmarkAdapter. Start turns the interval
 * text and spinner position into a value handed to a RefreshTask on the current refresher, and
 * Stop cancels it. onPause writes every tab's interval and current URL as pipe-joined strings,
 * which loadTabs parses back on the next create.
 */
package com.prirotix.browsertabrefresh.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirotix.browsertabrefresh.Ads
import com.prirotix.browsertabrefresh.Bookmark
import com.prirotix.browsertabrefresh.InputValidation
import com.prirotix.browsertabrefresh.Mixpanel
import com.prirotix.browsertabrefresh.R
import com.prirotix.browsertabrefresh.RefreshTask
import com.prirotix.browsertabrefresh.Refresher
import com.prirotix.browsertabrefresh.Settings
import com.prirotix.browsertabrefresh.adapter.booksmarksAdapter.BookmarkAdapter
import com.prirotix.browsertabrefresh.adapter.tabsAdapter.TabAdapter
import com.prirotix.browsertabrefresh.databinding.ActivityMainBinding
import com.prirotix.browsertabrefresh.databinding.ViewSettingsBinding

import java.util.concurrent.TimeUnit

/**
 * Everything here runs on the main thread except the sleeps inside loadAds, so views are only
 * touched from UI callbacks or runOnUiThread.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener is set; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Assigned by loadBookmarks, which loadData runs before loadTabs, so the first selectTab call
     * already finds it initialised.
     */
    lateinit var bookmarkAdapter: BookmarkAdapter
    /**
     * Stays null until the first onResume; a new lock is created on each resume and released in
     * onPause.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Built at construction, so its two callbacks can refer to methods that use binding; those
     * methods only run after onCreate has set binding.
     */
    val tabAdapter = TabAdapter(
        onTabClick = { refresher -> selectTab(refresher) },
        updateRefresher = { refresher -> updateRefresher(refresher) }
    )
    /**
     * In-memory copy of the user options, filled by loadData and replaced by saveSettings; newTab
     * reads it when configuring each new WebView.
     */
    private val settings = Settings()

    //create a runnable on another thread
    private fun loadAds() {
        // Banners load on a fixed schedule after onCreate: the first at 180000 ms (3 minutes),
        // then one more every 60000 ms, giving loads at 3, 4, 5 and 6 minutes.
        val ads = Ads(binding)
        // Only the sleeps run on the background thread; each banner call is posted back with
        // runOnUiThread because views must be changed on the main thread. If a sleep is
        // interrupted, the catch prints the trace and the next load happens at once.
        val runnable = Runnable {
            try {
                Thread.sleep(180000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            runOnUiThread {
                ads.loadBanner3()
            }
            try {
                Thread.sleep(60000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            runOnUiThread {
                ads.loadBanner()
            }
            try {
                Thread.sleep(60000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            runOnUiThread {
                ads.loadBanner4()
            }
            try {
                Thread.sleep(60000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            runOnUiThread {
                ads.loadBanner5()
            }
        }
        // Started once per onCreate; no reference to the thread is kept.
        val thread = Thread(runnable)
        thread.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //layout binding
        binding = ActivityMainBinding.inflate(layoutInflater)
        // The inflated binding must be set as content before any listener below touches its views.
        setContentView(binding.root)

        //create mixpanel
        Mixpanel.init(this)

        //tab adapter binding
        binding.tabsRecyclerView.adapter = tabAdapter

        //new tab button
        binding.newTabButton.setOnClickListener {
            // Called with the defaults, this opens a blank tab with an empty url and a 10000 ms
            // interval.
            newTab()
        }

        //set the spinner for time
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.time_units,
            android.R.layout.simple_spinner_item
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // Spinner positions follow the order of R.array.time_units, which both the start handler
        // and selectTab map to milliseconds, seconds and minutes.
        binding.timeUnitSpinner.adapter = adapter

        //start button
        binding.startButton.setOnClickListener {
            // An empty result from validateUrl counts as invalid: the click ends with a toast and
            // no tab state changes.
            val url = InputValidation.validateUrl(binding.urlEditText.text.toString())
            if (url.isEmpty()) {
                Toast.makeText(this, R.string.invalid_url_error, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Position 0 is ms, 1 is seconds and 2 is minutes, as in selectTab; any other
            // position falls back to seconds.
            val timeUnit = when (binding.timeUnitSpinner.selectedItemPosition) {
                0 -> TimeUnit.MILLISECONDS
                1 -> TimeUnit.SECONDS
                2 -> TimeUnit.MINUTES
                else -> TimeUnit.SECONDS
            }
            // A result of 0L is treated as a rejected interval. Otherwise the value is stored as
            // the refresher's interval, which selectTab later reads back as milliseconds.
            val interval =
                InputValidation.validateInterval(binding.intervalEditText.text.toString(), timeUnit)
            if (interval == 0L) {
                Toast.makeText(this, R.string.invalid_interval_error, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Affects only the currently selected tab; other tabs keep their own tasks.
            startRefresh(url, interval)
        }

        //load button
        binding.loadButton.setOnClickListener {
            // No argument is passed, so loadUrl's default reads and validates the URL field at
            // click time.
            loadUrl()
        }

        //stop button
        binding.stopButton.setOnClickListener {
            // Stops only the current tab's task.
            stopRefresh()
        }

        //load the data
        loadData()

        //settings button
        binding.settingsButton.setOnClickListener {
            // Inflate the popup
            val popupView = layoutInflater.inflate(R.layout.view_settings, binding.root, false)
            // Inflated with binding.root as parent but not attached, so the layout params resolve
            // while the dialog takes ownership of the view.
            val popupBinding = ViewSettingsBinding.bind(popupView)

            // Set the values of the settings to the popup
            popupBinding.javascriptCheckbox.isChecked = settings.javaScriptEnable
            // The checkboxes start from the in-memory settings, and they stay unbound afterwards,
            // so Cancel simply discards any toggles.
            popupBinding.pauseWebViewCheckbox.isChecked = settings.webViewOnPause
            popupBinding.zoomCheckbox.isChecked = settings.zoomEnable
            popupBinding.cookiesCheckbox.isChecked = settings.cookiesEnable

            // Create the popup
            val popup = MaterialAlertDialogBuilder(this)
                .setView(popupView)
                .setPositiveButton("Save") { dialog, _ ->
                    saveSettings(
                        popupBinding.javascriptCheckbox.isChecked,
                        popupBinding.pauseWebViewCheckbox.isChecked,
                        popupBinding.zoomCheckbox.isChecked,
                        popupBinding.cookiesCheckbox.isChecked
                    )
                    // saveSettings runs before dismiss, so preferences, cookies and every open
                    // WebView are updated by the time the dialog closes.
                    dialog.dismiss()
                }
                .setNeutralButton("Cancel") { dialog, _ -> dialog.dismiss() }
                .create()

            // Show the popup
            popup.show()
        }

        //banners
        loadAds()

        //hide settings button
        binding.hideSettingsButton.setOnClickListener {
            // The two layouts are swapped; invisibleLayout then serves as the tap target that
            // brings the controls back.
            binding.visibleLayout.visibility = ViewGroup.GONE
            binding.invisibleLayout.visibility = ViewGroup.VISIBLE

            //hide bookmarks
            binding.bookmarksRecyclerView.visibility = ViewGroup.GONE
        }

        //invisible layout
        binding.invisibleLayout.setOnClickListener {
            // Restores the controls but leaves the bookmark list hidden, as the hide handler left
            // it.
            binding.visibleLayout.visibility = ViewGroup.VISIBLE
            binding.invisibleLayout.visibility = ViewGroup.GONE
        }

        //-----------------------------------------------------------------------------------------

        //bookmarks
        binding.showBookmarks.setOnClickListener {
            // Toggles the bookmark list, with the arrow icon showing the state: down while hidden,
            // up while shown.
            if (binding.bookmarksRecyclerView.visibility == ViewGroup.GONE) {
                binding.bookmarksRecyclerView.visibility = ViewGroup.VISIBLE
                binding.showBookmarks.setImageResource(R.drawable.double_arrow_up)
            } else {
                binding.bookmarksRecyclerView.visibility = ViewGroup.GONE
                binding.showBookmarks.setImageResource(R.drawable.double_arrow_down)
            }
            // The bookmark edit panel is closed on every toggle, whichever way the list went.
            binding.bookmarkSettings.visibility = ViewGroup.GONE
        }
        binding.bookmarkStar.setOnClickListener {
            bookmarkStarClick()
        }
        binding.saveBookmarkButton.setOnClickListener {
            saveBookmark()
        }


    }//end onCreate()

    /**
     * The star toggles the bookmark edit panel. Opening it fills the fields from the current tab's
     * page and adds a bookmark right away; the star stays filled even when the panel is closed
     * again.
     */
    private fun bookmarkStarClick() {
        //fill the star
        binding.bookmarkStar.setImageResource(R.drawable.star_filled)

        //if the bookmark settings are visible hide them, else fill the edittexts and add the bookmark
        if (binding.bookmarkSettings.visibility == ViewGroup.VISIBLE) {
            binding.bookmarkSettings.visibility = ViewGroup.GONE
        } else {
            binding.bookmarkSettings.visibility = ViewGroup.VISIBLE
            binding.urlBookmarkEditText.setText(tabAdapter.currentRefresher.webView.url)
            binding.titleBookmarkEditText.setText(tabAdapter.currentRefresher.webView.title)
            val title = binding.titleBookmarkEditText.text.toString()
            val url = binding.urlBookmarkEditText.text.toString()
            // The bookmark is built from the field text just set, so it carries the page URL and
            // title as they were at the moment of the click.
            val bookmark = Bookmark(title, url)
            bookmarkAdapter.addBookmark(bookmark)
        }
    }

    /**
     * Builds a bookmark from the fields as the user may have edited them, closes the panel, then
     * passes the bookmark to bookmarkAdapter.saveBookmark.
     */
    private fun saveBookmark() {
        val title = binding.titleBookmarkEditText.text.toString()
        val url = binding.urlBookmarkEditText.text.toString()
        val bookmark = Bookmark(title, url)

        //make the edit visible invisible
        binding.bookmarkSettings.visibility = ViewGroup.GONE

        //call the adapter function to save the bookmark
        bookmarkAdapter.saveBookmark(bookmark)
    }

    /**
     * Bookmarks use their own "bookmarks" preferences file, unlike the settings and tabs, which
     * use the activity's getPreferences file.
     */
    private fun loadBookmarks() {
        //create bookmarks from shared preferences
        val sharedPreferences = getSharedPreferences("bookmarks", MODE_PRIVATE)
        // On a bookmark click the URL loads in the current tab, and callOnClick runs the
        // showBookmarks listener, which hides the list that was open and closes the edit panel.
        bookmarkAdapter = BookmarkAdapter(sharedPreferences) { bookmark ->
            //when click the url loads
            tabAdapter.currentRefresher.webView.loadUrl(bookmark.url)
            binding.showBookmarks.callOnClick()
        }

        //set the adapter to the recycler view
        binding.bookmarksRecyclerView.adapter = bookmarkAdapter
    }

    // Function to save the settings
    private fun saveSettings(
        javaScriptEnable: Boolean,
        webViewOnPause: Boolean,
        zoomEnable: Boolean,
        cookiesEnable: Boolean
    ) {
        // The fields are set first, so the preference writes, the cookie branch and the WebView
        // loop below all see the new values.
        settings.javaScriptEnable = javaScriptEnable
        settings.webViewOnPause = webViewOnPause
        settings.zoomEnable = zoomEnable
        settings.cookiesEnable = cookiesEnable

        //save to shared preferences
        val sharedPreferences = getPreferences(MODE_PRIVATE)
        // apply() writes in the background. These keys must match the ones loadData reads.
        with(sharedPreferences.edit()) {
            putBoolean("JavaScriptEnable", settings.javaScriptEnable)
            putBoolean("webViewOnPause", settings.webViewOnPause)
            putBoolean("zoomEnable", settings.zoomEnable)
            putBoolean("cookiesEnable", settings.cookiesEnable)
            apply()
        }

        //restart cookie
        val cookieManager = CookieManager.getInstance()
        // The cookie policy is global to CookieManager, so it applies to every tab at once.
        if (settings.cookiesEnable) {
            cookieManager.setAcceptCookie(true)
        } else {
            //delete cookies
            cookieManager.setAcceptCookie(false)
            // removeAllCookies and flush exist from API 21 (Lollipop); older devices use the older
            // removeAllCookie call instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            } else {
                CookieManager.getInstance().removeAllCookie()
            }
        }

        //refresh all tab for settings
        for (tab in tabAdapter.list) {
            // Only tabs that already exist are updated here; new tabs read settings in newTab.
            // webViewOnPause is not applied here but read in onPause.
            tab.webView.settings.javaScriptEnabled = settings.javaScriptEnable
            tab.webView.settings.setSupportZoom(settings.zoomEnable)
            tab.webView.settings.builtInZoomControls = settings.zoomEnable
            tab.webView.settings.displayZoomControls = settings.zoomEnable
        }

        //save to mixpanel
        Mixpanel.saveSettings(settings)
    }

    /**
     * On a first run the defaults are JavaScript on, pause-behaviour off, zoom off and cookies on.
     */
    private fun loadData() {
        //SETTINGS
        val sharedPreferences = getPreferences(MODE_PRIVATE)
        settings.javaScriptEnable = sharedPreferences.getBoolean("JavaScriptEnable", true)
        settings.webViewOnPause = sharedPreferences.getBoolean("webViewOnPause", false)
        settings.zoomEnable = sharedPreferences.getBoolean("zoomEnable", false)
        settings.cookiesEnable = sharedPreferences.getBoolean("cookiesEnable", true)
        //send settings to mixpanel
        Mixpanel.loadSettings(settings)

        //restart cookie
        val cookieManager = CookieManager.getInstance()
        // Same cookie handling as saveSettings, so the stored choice takes effect at startup.
        if (settings.cookiesEnable) {
            cookieManager.setAcceptCookie(true)
        } else {
            //delete cookies
            cookieManager.setAcceptCookie(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            } else {
                CookieManager.getInstance().removeAllCookie()
            }
        }

        //BOOKMARKS
        loadBookmarks()

        //create tabs
        loadTabs()
    }

    private fun loadTabs() {
        val sharedPreferences = getPreferences(MODE_PRIVATE)
        val intervalString = sharedPreferences.getString("Interval", "") ?: ""
        val itemsString = sharedPreferences.getString("Url", "") ?: ""

        // If either key is missing or empty, one blank tab is opened, so tabAdapter always has a
        // current refresher.
        if (intervalString.isEmpty() || itemsString.isEmpty()) {
            newTab()
            return
        }
        //only load as many tabs as both saved lists have entries
        val intervalDataArray =
            intervalString.split("|").map { it.toLong() }.toLongArray()
        // The interval pieces above are parsed with toLong, which throws NumberFormatException if
        // any piece is not a number.
        val itemsDataArray = itemsString.split("|")

        // For example, 3 URLs and 2 intervals give 2 tabs, and the third URL is ignored.
        for (i in 0 until minOf(itemsDataArray.size, intervalDataArray.size)) {
            newTab(itemsDataArray[i], intervalDataArray[i])
        }
    }

    /**
     * Creates the WebView, configures it, wraps it in a Refresher, adds it to the layout and
     * adapter, then selects it.
     */
    private fun newTab(url: String = "", interval: Long = 10000) {
        //create web view
        val webView = WebView(this)

        //intercept long press link
        // Set the click listener for links
        webView.setOnLongClickListener {
            // Only a long press on a link (SRC_ANCHOR_TYPE) is handled and consumed by returning
            // true; any other target returns false, so the WebView's own long-press handling still
            // runs.
            val result = webView.hitTestResult
            if (result.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                val url = result.extra

                // Copy the link to the clipboard
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("URL", url)
                clipboardManager.setPrimaryClip(clipData)

                // Show a toast to let the user know the link was copied
                Toast.makeText(this, "Link copied to clipboard", Toast.LENGTH_SHORT).show()

                return@setOnLongClickListener true
            }

            return@setOnLongClickListener false
        }

        //web view settings
        webView.settings.javaScriptEnabled = settings.javaScriptEnable
        webView.settings.setSupportZoom(settings.zoomEnable)
        webView.settings.builtInZoomControls = settings.zoomEnable
        webView.settings.displayZoomControls = settings.zoomEnable

        //create new tab
        val refresher = Refresher(
            url = url,
            interval = interval,
            webView = webView
        )

        //webView layout
        webView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Each tab's WebView is added to webViewLayout with match_parent size; this method does
        // not remove or hide the WebViews already there.
        binding.webViewLayout.addView(webView)

        //when the page title is received
        webView.webChromeClient = object: WebChromeClient() {
            // A null title becomes "Error". The tab entry refreshes for any tab, but the header
            // URL and the star icon change only when this tab is the current one.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                refresher.name = title ?: "Error"
                refresher.updateTab.invoke()
                if (refresher == tabAdapter.currentRefresher) {
                    binding.invisibleLayoutUrlTextView.text = view?.url
                    val value = view?.url ?: ""
                    binding.bookmarkStar.setImageResource(
                        if (bookmarkAdapter.containsUrl(value)) R.drawable.star_filled else R.drawable.star_stroke
                    )
                }
            }
        }

        //web view load url
        webView.webViewClient =object: WebViewClient() {
            // Loading the URL here and returning true keeps each navigation inside this WebView; a
            // null view or url just makes the call do nothing.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    view?.loadUrl(url)
                }
                return true // The WebView loads the url itself
            }
        }

        //load url inside the web view
        webView.loadUrl(url)

        //update adapter
        tabAdapter.newTab(refresher)
        // selectTab fills the form from this refresher, so the default 10000 ms shows as 10 with
        // the seconds position selected.
        selectTab(refresher)

        //scroll to the post
        val layoutManager = binding.tabsRecyclerView.layoutManager
        // Scrolls to the last position, size - 1; if the RecyclerView has no layout manager, the
        // scroll is skipped.
        layoutManager?.scrollToPosition(tabAdapter.list.size - 1)
    }

    /**
     * Starts the current tab's refresh: it stores the url and interval, resets the counter to 0,
     * and attaches a new RefreshTask that reloads the url on each tick.
     */
    private fun startRefresh(url: String, interval: Long) {

        binding.activeRefreshingView.visibility = ViewGroup.VISIBLE
        binding.settingsView.visibility = ViewGroup.GONE

        //update all values
        val refresher = tabAdapter.currentRefresher
        refresher.url = url
        refresher.interval = interval
        refresher.isRefreshing = true
        refresher.refreshCounter = 0

        //set listeners
        val refreshTask = RefreshTask(interval) {
            // The counter text shows the value RefreshTask passes to the callback, and only while
            // this tab is selected. The reload uses the url captured at start, not later edits to
            // the field.
            refresher.refreshCounter++
            if (tabAdapter.currentRefresher == refresher) {
                binding.counterTextView.text = getString(R.string.count, it)
            }
            refresher.webView.loadUrl(url)
        }

        //start task and save to refresher
        refreshTask.start()
        // Kept on the refresher so that stopRefresh and onDestroy can reach and stop it later.
        refresher.refreshTask = refreshTask

        //update the tab
        tabAdapter.updateTab(refresher)

        //update main views
        binding.urlTextView.text = url

        //send data to mixpanel
        Mixpanel.startRefresh(url, interval)
    }

    /**
     * The default is evaluated on every call, so each call reads the URL field as it is at that
     * moment.
     */
    private fun loadUrl(url: String = InputValidation.validateUrl(binding.urlEditText.text.toString())) {
        if (url.isEmpty()) {
            Toast.makeText(this, R.string.invalid_url_error, Toast.LENGTH_LONG).show()
            // The second argument is true on this invalid-URL path and false after a successful
            // load.
            Mixpanel.loadUrl(url, true)
            return
        }

        // Loads the page in the current tab without touching its refresh state or counter.
        tabAdapter.currentRefresher.webView.loadUrl(url)

        //send data to mixpanel
        Mixpanel.loadUrl(url, false)

        //hide bookmarks
        binding.bookmarksRecyclerView.visibility = ViewGroup.GONE
    }

    /**
     * Acts only on the current tab; stop() is skipped through the safe call when no task exists.
     */
    private fun stopRefresh() {
        binding.activeRefreshingView.visibility = ViewGroup.GONE
        binding.settingsView.visibility = ViewGroup.VISIBLE

        //handle task
        tabAdapter.currentRefresher.refreshTask?.stop()
        // Cleared so the tab no longer holds a reference to the stopped task.
        tabAdapter.currentRefresher.refreshTask = null

        tabAdapter.currentRefresher.isRefreshing = false

        //update tab
        tabAdapter.updateTab(tabAdapter.currentRefresher)
    }

    //when a tab is selected
    private fun selectTab(refresher: Refresher) {
        //set data
        binding.invisibleLayoutUrlTextView.text = refresher.url
        // The refreshing view with its counter, or the settings form, is shown according to the
        // selected tab's own state.
        if (refresher.isRefreshing) {
            binding.activeRefreshingView.visibility = ViewGroup.VISIBLE
            binding.settingsView.visibility = ViewGroup.GONE

            binding.counterTextView.text = getString(R.string.count, refresher.refreshCounter)
        } else {
            binding.activeRefreshingView.visibility = ViewGroup.GONE
            binding.settingsView.visibility = ViewGroup.VISIBLE
        }

        //update main views
        binding.urlTextView.text = refresher.url
        binding.urlEditText.setText(refresher.url)

        //interval edit text and spinner for time
        var timeInterval = refresher.interval
        var timeUnit = TimeUnit.MILLISECONDS
        // Picks the largest unit that divides evenly: 120000 becomes 120 seconds and then 2
        // minutes, 90000 stays at 90 seconds, and 1500 stays at 1500 milliseconds.
        if (timeInterval % 1000 == 0L) {
            timeInterval /= 1000
            timeUnit = TimeUnit.SECONDS
            if (timeInterval % 60 == 0L) {
                timeInterval /= 60
                timeUnit = TimeUnit.MINUTES
            }
        }

        binding.intervalEditText.setText(timeInterval.toString())
        // Positions match the start handler's mapping. Only these three units can be assigned
        // above, so the else branch is never taken.
        when (timeUnit) {
            TimeUnit.MILLISECONDS -> {
                binding.timeUnitSpinner.setSelection(0)
            }
            TimeUnit.SECONDS -> {
                binding.timeUnitSpinner.setSelection(1)
            }
            TimeUnit.MINUTES -> {
                binding.timeUnitSpinner.setSelection(2)
            }
            else -> {
                binding.timeUnitSpinner.setSelection(0)
            }
        }

        //if no page has been loaded show the settings and bookmarks, else hide the bookmarks
        if (refresher.webView.url == null || refresher.webView.url?.isEmpty() == true || refresher.webView.url == "about:blank") {
            println(refresher.webView.url)
            // A null, empty or about:blank URL counts as no page loaded, so the controls and
            // bookmarks are shown to pick a first page.
            binding.visibleLayout.visibility = ViewGroup.VISIBLE
            binding.invisibleLayout.visibility = ViewGroup.GONE
            //show bookmarks
            binding.bookmarksRecyclerView.visibility = ViewGroup.VISIBLE
        } else {
            //hide bookmarks
            binding.bookmarksRecyclerView.visibility = ViewGroup.GONE
        }

        //set to fill or clear
        val value = refresher.webView.url ?: ""
        // A null URL is checked as the empty string when setting the star.
        binding.bookmarkStar.setImageResource(
            if (bookmarkAdapter.containsUrl(value)) R.drawable.star_filled else R.drawable.star_stroke
        )
    }

    private fun saveTabs() {
        //update refresher
        updateRefresher(tabAdapter.currentRefresher)

        // The current tab's form values were copied into it just before. Intervals come from each
        // refresher, but URLs come from each WebView's current page, and an unloaded tab is saved
        // as about:blank.
        val sharedPreferences = getPreferences(MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        println(tabAdapter.list.size)
        editor.putString("Interval", tabAdapter.list.joinToString("|") { it.interval.toString() })
        editor.putString("Url", tabAdapter.list.joinToString("|") { it.webView.url ?: "about:blank" })
        editor.apply()
    }

    override fun onResume() {
        super.onResume()

        //resume all webViews
        for (tab in tabAdapter.list) {
            // Undoes the onPause calls made in onPause.
            tab.webView.onResume()
        }

        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while held; it is held from onResume until
        // onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakeLockTag")
        wakeLock?.acquire()
    }

    override fun onPause() {
        super.onPause()

        //save current tabs
        saveTabs()

        // When webViewOnPause is true, the WebViews are left running while the activity is paused.
        if (!settings.webViewOnPause) {
            //pause all webViews
            for (tab in tabAdapter.list) {
                tab.webView.onPause()
            }
        }

        //release resources
        wakeLock?.release()
    }
    /**
     * Only moves back through the current tab's history; with no history the press does nothing
     * and super is not called.
     */
    override fun onBackPressed() {
        //when the user press the back button it returns to the last page in the current tab
        if (tabAdapter.currentRefresher.webView.canGoBack()) {
            tabAdapter.currentRefresher.webView.goBack()
        }
    }

    /**
     * Copies the form's URL and interval into the given refresher. Called through the adapter
     * callback and by saveTabs, it stores whatever the validators return, including the empty
     * string or 0L that the start handler rejects.
     */
    private fun updateRefresher(refresher: Refresher) {
        //save to selected tabs
        val url = InputValidation.validateUrl(binding.urlEditText.text.toString())

        // Same position-to-unit mapping as the start handler.
        val timeUnit = when (binding.timeUnitSpinner.selectedItemPosition) {
            0 -> TimeUnit.MILLISECONDS
            1 -> TimeUnit.SECONDS
            2 -> TimeUnit.MINUTES
            else -> TimeUnit.SECONDS
        }
        val interval = InputValidation.validateInterval(binding.intervalEditText.text.toString(), timeUnit)

        //save data to the selected tab
        refresher.url = url
        refresher.interval = interval
    }
    override fun onDestroy() {
        super.onDestroy()
        //stop refreshing and release the webViews of all tabs
        for (tab in tabAdapter.list) {
            // Each tab's task is stopped before its WebView is destroyed.
            tab.refreshTask?.stop()
            tab.webView.destroy()
        }
        //activity has been destroyed
        Mixpanel.flush()
    }
}
