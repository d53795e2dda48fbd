/*
 * Binds the send-problem-message screen. bind finds the methods list and the included dispatcher
 * row by id, then resolves that row's icon and title within it and wraps them in a nested MenuItem
 * binding.
 */
package com.calrarex.telsanix.client.support.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/** The views of fragment_send_problem_message: the ways to write to the firm and the dispatcher's row. */
class FragmentSendProblemMessageBinding(
    private val rootView: LinearLayout,
    val layout: LinearLayout,
    val sendMessagesMethods: RecyclerView,
    val callToDisp: MenuItem,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    /** The included view_support_menu_item: its icon and title. */
    class MenuItem(private val rootView: LinearLayout, val icon: ImageView, val title: TextView) : ViewBinding {
        override fun getRoot(): LinearLayout = rootView
    }

    companion object {
        fun bind(view: View): FragmentSendProblemMessageBinding {
            // A lookup that finds nothing throws NullPointerException carrying the resource name,
            // so a missing id fails at bind rather than on later use.
            fun <T : View> View.find(id: Int): T = findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
            // This row is found first because icon and title are then searched only within it.
            val callToDisp = view.find<LinearLayout>(R.id.call_to_disp)
            // The cast throws ClassCastException for a non-LinearLayout root. The same root then
            // fills both rootView and layout.
            return FragmentSendProblemMessageBinding(
                view as LinearLayout,
                view,
                view.find(R.id.send_messages_methods),
                MenuItem(callToDisp, callToDisp.find(R.id.icon), callToDisp.find(R.id.title)),
            )
        }
    }
}
