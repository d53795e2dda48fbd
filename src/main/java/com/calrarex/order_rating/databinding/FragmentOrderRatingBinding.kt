/*
 * Holds the rating screen's views, each looked up once by bind from an inflated
 * fragment_order_rating root, so callers get typed, non-null properties.
 */
package com.calrarex.order_rating.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/** The views of fragment_order_rating: the ride, its stars, the reasons to pick, the comment and the rate button. */
class FragmentOrderRatingBinding(
    private val rootView: View,
    val title: TextView,
    val subtitle: TextView,
    val ratingBar: RatingBar,
    val price: TextView,
    val driverName: TextView,
    val carInfo: TextView,
    val reasonsTitle: TextView,
    val reasons: LinearLayout,
    val comment: TextView,
    val rate: Button,
    val progress: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): FragmentOrderRatingBinding {
            // A missing ID fails at once with a NullPointerException naming the resource, so no
            // property can be null; each call's view type is inferred from the constructor slot it
            // fills.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments follow constructor order; swapping two lookups of the same view type still
            // compiles.
            return FragmentOrderRatingBinding(
                view, find(R.id.title), find(R.id.subtitle), find(R.id.ratingBar), find(R.id.price),
                find(R.id.driverName), find(R.id.carInfo), find(R.id.reasonsTitle), find(R.id.reasons),
                find(R.id.comment), find(R.id.rate), find(R.id.progress),
            )
        }
    }
}
