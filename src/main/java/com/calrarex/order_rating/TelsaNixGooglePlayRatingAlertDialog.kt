/*
 * Non-cancelable dialog that asks for a star rating of the app. Every change on the rating bar
 * rebinds the continue button. At five stars it opens the store listing, and at one to four stars
 * it just closes. Every way out pops the whole order rating navigation graph.
 */
package com.calrarex.order_rating

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import unnamed.AppPreferences
import unnamed.LayoutDialogFragment
import telsanix.all.R

class TelsaNixGooglePlayRatingAlertDialog : LayoutDialogFragment(R.layout.fragment_rating_google_play) {
    private val binding by viewBinding(RatingBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        // The flag is set as soon as the dialog shows, before any button is pressed, so every exit
        // leaves it true.
        AppPreferences.storage.putBoolean("isAppRatedOnGooglePlay", true)
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            updateRatingButtons(rating.toInt())
        }
        binding.askLater.setOnClickListener {
            finish()
        }
        binding.dontAskAgain.setOnClickListener {
            finish()
        }

        // Sets up the continue button as for five stars before the user touches the bar.
        updateRatingButtons(5)

    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun updateRatingButtons(
        rating: Int,
    ) {
        val packageName = requireContext().packageName
        // The float rating is truncated, so 4.5 stars becomes 4 and closes instead of opening the
        // store. A rating of 0 hides the button and matches no branch below, so the old listener
        // stays.
        binding.ratingContinue.isVisible = rating.isActionRating

        when (rating) {
            1, 2, 3 -> {
                binding.ratingContinue.setOnClickListener {
                    finish()
                }
            }
            4 -> {
                binding.ratingContinue.setOnClickListener {
                    finish()
                }
            }
            5 -> {
                binding.ratingContinue.setOnClickListener {
                    launchGooglePlay(packageName)
                }
            }
        }
    }

    /** Opens the app's page in the Play store (its web page without the store app), then closes. */
    private fun launchGooglePlay(packageName: String) {
        try {
            // The market scheme needs an installed store app. When none can handle it, the catch
            // opens the web listing instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
        finish()
    }

    /** Closes the dialog and the rating it came from, back to the screen that opened the rating. */
    private fun finish() {
        // With inclusive set to true, the graph's own entry is popped as well, not just the
        // screens above it.
        findNavController().popBackStack(R.id.order_rating_nav_graph, true)
    }

    private val Int.isActionRating: Boolean
        get() = this >= 1

}
