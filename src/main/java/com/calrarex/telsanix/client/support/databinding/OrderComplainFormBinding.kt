/*
 * Binds the complaint form. bind casts the root to LinearLayout, finds the toolbar, the
 * description text, the input layout and the send button by id, and passes them to the constructor
 * in that order. getRoot gives the root back.
 */
package com.calrarex.telsanix.client.support.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/** The views of order_complain_form: toolbar, the problem's description, the client's text and Send. */
class OrderComplainFormBinding(
    private val rootView: LinearLayout,
    val orderComplainFormToolbar: Toolbar,
    val descriptOfProblem: TextView,
    val complainText: TextInputLayout,
    val sendForm: MaterialButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): OrderComplainFormBinding {
            // Closes over view. A missing id throws NullPointerException naming the resource. The
            // view's class is inferred from the parameter it fills, so a mismatch throws
            // ClassCastException.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // A root that is not a LinearLayout throws ClassCastException before any lookup runs,
            // because the cast is the first argument evaluated.
            return OrderComplainFormBinding(
                view as LinearLayout,
                find(R.id.order_complain_form_toolbar),
                find(R.id.descript_of_problem),
                find(R.id.complain_text),
                find(R.id.send_form),
            )
        }
    }
}
