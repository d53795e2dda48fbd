/*
 * Holds the comment screen's toolbar, text field and save button, found by bind under an inflated
 * fragment_order_rating_comment root.
 */
package com.calrarex.order_rating.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/** The views of fragment_order_rating_comment: the comment field under a toolbar, and its save button. */
class FragmentOrderRatingCommentBinding(
    private val rootView: View,
    val commentToolbar: Toolbar,
    val commentText: EditText,
    val commentSave: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): FragmentOrderRatingCommentBinding {
            // Throws a NullPointerException naming any missing ID, so the bound views are never
            // null; each call's type comes from the constructor slot it fills.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentOrderRatingCommentBinding(view, find(R.id.commentToolbar), find(R.id.commentText), find(R.id.commentSave))
        }
    }
}
