package com.prirotix.browsertabrefresh.adapter.booksmarksAdapter

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirotix.browsertabrefresh.Bookmark
import com.prirotix.browsertabrefresh.Mixpanel
import com.prirotix.browsertabrefresh.R

/**
 * Prefs hold the URL set under "bookmarks", and each title is stored under its own URL as the key.
 */
class BookmarkAdapter(
    private val sharedPrefs: SharedPreferences,
    val onBookmarkClick: (bookmark: Bookmark) -> Unit
): RecyclerView.Adapter<BookmarkHolder>() {
    private val list = ArrayList<Bookmark>()

    init {
        // Get set of bookmarks from sharedPrefs
        val bookmarks = sharedPrefs.getStringSet("bookmarks", HashSet<String>())
        // If no bookmarks exist add popular sites as bookmarks
        if(bookmarks.isNullOrEmpty()) {
            // These defaults live only in memory; they are persisted once an add or save calls
            // saveBookmarks.
            list.add(Bookmark("Google Search", "https://www.google.com/"))
            list.add(Bookmark("YouTube", "https://www.youtube.com/"))
            list.add(Bookmark("Facebook", "https://www.facebook.com/"))
            list.add(Bookmark("Instagram", "https://www.instagram.com/"))
        } else {
            // Else add saved bookmarks to list
            for (url in bookmarks) {
                // Falls back to the URL as the title when no title is stored. Order follows the
                // set's iteration order, not the order bookmarks were added.
                list.add(Bookmark(sharedPrefs.getString(url, null)?: url,url))
            }
        }
    }

    // Create, or update a bookmark
    fun saveBookmark(bookmark: Bookmark) {
        Mixpanel.saveBookmark(bookmark)
        // Check if the bookmark already exists
        for ((i,b) in list.withIndex()) {
            // The URL is the identity. A match only changes its title; the URL set is stored too,
            // as a renamed default may not be in it yet.
            if(bookmark.url == b.url) {
                // If so, just update
                b.title = bookmark.title
                saveBookmarks()
                notifyItemChanged(i)
                return
            }
        }
        // Otherwise add bookmark
        list.add(bookmark)
        saveBookmarks()
        notifyItemInserted(list.size-1)
    }

    // Add a bookmark
    fun addBookmark(bookmark: Bookmark) {
        // Check if the bookmark already exists
        for (b in list) if(bookmark.url == b.url) return

        // Add if it doesn't
        list.add(bookmark)
        saveBookmarks()
        notifyItemInserted(list.size-1)

        Mixpanel.addBookmark(bookmark)
    }

    // Save bookmarks to sharedPrefs
    private fun saveBookmarks() {
        val set = HashSet<String>()
        val editor = sharedPrefs.edit()
        for (b in list) {
            set.add(b.url)
            editor.putString(b.url, b.title)
        }
        // Replaces the whole stored set with the list's URLs, so in-memory defaults are written
        // too, with their titles.
        editor.putStringSet("bookmarks", set).apply()
    }

    // Check if bookmark url exists in list
    fun containsUrl(url: String): Boolean {
        for(b in list)
            if(b.url == url) return true
        return false
    }

    // Delete a bookmark
    private fun deleteBookmark(bookmark: Bookmark) {
        // The bookmark comes from a bound row, so it is looked up in the list by equality.
        val index = list.indexOf(bookmark)
        list.removeAt(index)
        notifyItemRemoved(index)
        saveBookmarks()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BookmarkHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_bookmark, parent, false))

    override fun onBindViewHolder(holder: BookmarkHolder, position: Int) {
        // Get bookmark to track current position
        val bookmark = list[position]

        holder.bind(bookmark) { b -> deleteBookmark(b) }
        holder.itemView.setOnClickListener { onBookmarkClick(bookmark) }
    }

    override fun getItemCount() = list.size
}
