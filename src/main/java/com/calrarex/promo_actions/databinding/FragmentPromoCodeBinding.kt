/*
 * Holds the promo code screen's toolbar, label, progress bar, code text and three buttons. bind
 * casts the given view to LinearLayout and finds each child by id in constructor order. It throws
 * NullPointerException naming the first id that is absent.
 */
package com.calrarex.promo_actions.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/**
 * The views of fragment_promo_code: the toolbar, the client's promo code with its label and
 * progress, and the edit, invited friends and about-the-action buttons.
 */
class FragmentPromoCodeBinding(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val label: TextView,
    val progress: ProgressBar,
    val code: TextView,
    val edit: Button,
    val invitedFriends: Button,
    val aboutAction: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): FragmentPromoCodeBinding {
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // code is bound to promo_code_value. The three Buttons share a type, so moving one
            // argument compiles but swaps which button a field refers to. The same holds for label
            // and code, both TextViews.
            return FragmentPromoCodeBinding(
                view as LinearLayout, find(R.id.toolbar), find(R.id.promo_code_label), find(R.id.promo_code_progress),
                find(R.id.promo_code_value), find(R.id.promo_code_edit), find(R.id.promo_code_invited_friends),
                find(R.id.promo_code_about_action),
            )
        }
    }
}
