/*
 * Binds one bookmark row: it writes the title and makes the delete button pass that bookmark to
 * the caller's callback.
 */
package com.prirotix.browsertabrefresh.adapter.booksmarksAdapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirotix.browsertabrefresh.Bookmark
import com.prirotix.browsertabrefresh.databinding.ViewBookmarkBinding

class BookmarkHolder(item: View): RecyclerView.ViewHolder(item) {
    private val binding = ViewBookmarkBinding.bind(item)
    fun bind(bookmark: Bookmark, deleteBookmark: (Bookmark) -> Unit) {
        with(binding) {
            titleTV.text = bookmark.title
            // Each bind replaces the listener, so a click deletes the bookmark bound last.
            deleteButton.setOnClickListener { deleteBookmark(bookmark) }
        }
    }
}
