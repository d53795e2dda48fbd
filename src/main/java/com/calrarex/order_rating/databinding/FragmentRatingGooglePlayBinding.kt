/*
 * Holds the Google Play rating dialog's stars and three buttons, found by bind under an inflated
 * fragment_rating_google_play root.
 */
package com.calrarex.order_rating.databinding

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/** The views of fragment_rating_google_play: the app's stars and the dialog's three buttons. */
class FragmentRatingGooglePlayBinding(
    private val rootView: View,
    val ratingBar: RatingBar,
    val ratingContinue: TextView,
    val askLater: TextView,
    val dontAskAgain: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): FragmentRatingGooglePlayBinding {
            // A missing ID throws at bind time with the resource's name instead of leaving a null
            // property.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // All three buttons are TextViews, so swapped lookups among them would still compile.
            return FragmentRatingGooglePlayBinding(view, find(R.id.ratingBar), find(R.id.ratingContinue), find(R.id.askLater), find(R.id.dontAskAgain))
        }
    }
}
