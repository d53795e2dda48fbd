package com.calrarex.custom_address.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calrarex.telsanix.client.core.widgets.ChupaChupsView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import telsanix.all.R

/**
 * View binding of layout/fragment_client_custom_address: the map's pin, the back button, the form's
 * title and coordinates, its fields (city, street, house, organization and its address, entrance,
 * comment for the driver) and the save button.
 */
class FragmentClientCustomAddressBinding private constructor(
    private val rootView: LinearLayout,
    val chupaChups: ChupaChupsView,
    val back: ImageView,
    val formTitle: TextView,
    val coordinates: TextView,
    val city: TextInputLayout,
    val street: TextInputLayout,
    val house: TextInputLayout,
    val organization: TextInputLayout,
    val organizationAddress: TextInputLayout,
    val entrance: TextInputLayout,
    val commentForDriver: TextInputLayout,
    val submit: MaterialButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /** Binds the form's views inside [view]; fails when one is missing. */
        fun bind(view: View): FragmentClientCustomAddressBinding = FragmentClientCustomAddressBinding(
            view as LinearLayout,
            view.findViewById(R.id.chupa_chups),
            view.findViewById(R.id.back),
            view.findViewById(R.id.formTitle),
            view.findViewById(R.id.coordinates),
            view.findViewById(R.id.city),
            view.findViewById(R.id.street),
            view.findViewById(R.id.house),
            view.findViewById(R.id.organization),
            view.findViewById(R.id.organizationAddress),
            view.findViewById(R.id.entrance),
            view.findViewById(R.id.commentForDriver),
            view.findViewById(R.id.submit),
        )
    }
}
