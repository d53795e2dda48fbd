package com.calrarex.driver_management.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import telsanix.all.R

/** The views of fragment_driver_management_menu: the four menu rows. */
class FragmentDriverManagementMenuBinding(
    private val rootView: LinearLayout,
    val favorite: MaterialButton,
    val black: MaterialButton,
    val becomeADriver: MaterialButton,
    val inviteDriver: MaterialButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /** [view] is the menu's root or a view holding it (the bottom sheet the menu sits in). */
        fun bind(view: View): FragmentDriverManagementMenuBinding {
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentDriverManagementMenuBinding(
                find(R.id.driver_management_menu),
                find(R.id.favorite),
                find(R.id.black),
                find(R.id.become_a_driver),
                find(R.id.invite_driver),
            )
        }
    }
}
