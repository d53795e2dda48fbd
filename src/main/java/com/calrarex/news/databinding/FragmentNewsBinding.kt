/*
 * Binds the news screen's toolbar, list and empty-list text from an inflated LinearLayout, and
 * fails fast when any of them is missing.
 */
package com.calrarex.news.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/** The views of fragment_news: the toolbar, the news list and the text shown when it is empty. */
class FragmentNewsBinding(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val list: RecyclerView,
    val newsIsEmpty: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): FragmentNewsBinding {
            // Local helper over view.findViewById, which also checks view itself. A missing id
            // throws NullPointerException naming the resource instead of returning null.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The arguments run left to right, so the root cast is checked before any lookup, and
            // the first missing child stops the rest.
            return FragmentNewsBinding(view as LinearLayout, find(R.id.toolbar), find(R.id.list), find(R.id.news_is_empty))
        }
    }
}
