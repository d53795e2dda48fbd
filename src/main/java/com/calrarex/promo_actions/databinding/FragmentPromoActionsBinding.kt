/*
 * Holds the promo actions screen's toolbar, list, empty-state text and a button. bind casts the
 * given view to LinearLayout and finds each child by id. The first absent view throws
 * NullPointerException with that id's resource name.
 */
package com.calrarex.promo_actions.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/**
 * The views of fragment_promo_actions: the toolbar, the actions list, the text shown when it is
 * empty and the "who invited you" button.
 */
class FragmentPromoActionsBinding(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val list: RecyclerView,
    val newsIsEmpty: TextView,
    val whoInvitedYou: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): FragmentPromoActionsBinding {
            // findViewById searches the whole subtree, including the root view, and find's type
            // argument is inferred from the parameter it fills.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Field names do not all follow the ids: newsIsEmpty is bound to promo_actions_empty,
            // and whoInvitedYou to who_invited_you.
            return FragmentPromoActionsBinding(
                view as LinearLayout, find(R.id.toolbar), find(R.id.list), find(R.id.promo_actions_empty),
                find(R.id.who_invited_you),
            )
        }
    }
}
