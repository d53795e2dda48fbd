/*
 * Holds the invited-friends screen's toolbar, progress bar and empty-state text. bind casts the
 * given view to LinearLayout and finds each child by id, throwing on the first one that is absent.
 */
package com.calrarex.promo_actions.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/** The views of fragment_invited_friends: the toolbar, the progress and the text shown when nobody was invited. */
class FragmentInvitedFriendsBinding(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val progress: ProgressBar,
    val noInvitedFriends: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): FragmentInvitedFriendsBinding {
            // getResourceName yields a name of the form package:type/entry, so a missing
            // invited_friends_progress is reported by its full resource name rather than its
            // number.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast comes first, then the lookups in constructor order; the first id not
            // found stops the bind.
            return FragmentInvitedFriendsBinding(
                view as LinearLayout, find(R.id.toolbar), find(R.id.invited_friends_progress), find(R.id.no_invited_friends),
            )
        }
    }
}
