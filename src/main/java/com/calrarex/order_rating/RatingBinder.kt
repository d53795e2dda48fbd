/*
 * Turns a fragment into the binding of the Google Play rating layout, for the dialog's viewBinding
 * delegate.
 */
package com.calrarex.order_rating

import androidx.fragment.app.Fragment
import com.calrarex.order_rating.databinding.FragmentRatingGooglePlayBinding

internal object RatingBinder : (Fragment) -> FragmentRatingGooglePlayBinding {
    override fun invoke(fragment: Fragment): FragmentRatingGooglePlayBinding {
        // requireView throws if the fragment has no view yet or any more.
        val view = fragment.requireView()
        return FragmentRatingGooglePlayBinding.bind(view)
    }

}
