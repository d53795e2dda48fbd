/*
 * Holds the edit-promo-code layout's title, text field and confirm button. bind casts the given
 * view to LinearLayout as the root and finds each child by id anywhere under it. If any lookup
 * returns null, it throws NullPointerException naming that id's resource.
 */
package com.calrarex.promo_actions.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import telsanix.all.R

/** The views of fragment_edit_promocode: the title, the new code's input and the confirm button. */
class FragmentEditPromocodeBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val editInput: TextInputLayout,
    val confirm: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): FragmentEditPromocodeBinding {
            // The local find is generic, so each result's type is inferred from the constructor
            // parameter it fills. View.findViewById also matches the given view itself.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments evaluate left to right, so a root that is not a LinearLayout throws
            // ClassCastException before any lookup runs.
            return FragmentEditPromocodeBinding(
                view as LinearLayout, find(R.id.edit_promocode_title), find(R.id.edit_promocode_input),
                find(R.id.edit_promocode_confirm),
            )
        }
    }
}
