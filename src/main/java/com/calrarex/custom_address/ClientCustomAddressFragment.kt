package com.calrarex.custom_address

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.custom_address.databinding.FragmentClientCustomAddressBinding
import java.util.Locale
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.ChupaChupsLayoutListener
import unnamed.CustomAddressViewModel
import unnamed.CustomAddressViewModel.CustomAddressForm
import unnamed.GeoCoordinates
import unnamed.MapController
import unnamed.ObserveViewModelCoroutine
import unnamed.getAppComponent
import unnamed.getCustomAddressKey

/**
 * The client's own address, for a point the address search finds no address for: a street and
 * house, or an organization, with the city, the entrance and a comment for the driver. The map
 * opens at the form's point; saving stores the address among the client's favourites.
 */
class ClientCustomAddressFragment : Fragment(R.layout.fragment_client_custom_address) {

    val binding by viewBinding(FragmentClientCustomAddressBinding::bind)

    val viewModel: CustomAddressViewModel by viewModels { getAppComponent().customAddressViewModelFactory }

    /** The form type and point shown last; [collectFormData] sends them back with the fields. */
    var addressType: CustomAddressForm.FormType = CustomAddressForm.FormType.Address
    var selectedLocation: LatLng = LatLng.NONE

    /** Whether the camera was moved to the form's point: it is, once. */
    var mapPicked = false

    val mapController: MapController
        get() = childFragmentManager.findFragmentByTag("CustomAddressUniversalMapsWrapper") as MapController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val texts = getCustomAddressKey()
        binding.city.hint = texts.getString("city")
        binding.street.hint = texts.getString("street")
        binding.house.hint = texts.getString("house")
        binding.organization.hint = texts.getString("organization")
        binding.organizationAddress.hint = texts.getString("organizationAddress")
        binding.entrance.hint = texts.getString("entrance")
        binding.commentForDriver.hint = texts.getString("commentForDriver")
        binding.submit.text = texts.getString("save")

        view.viewTreeObserver.addOnGlobalLayoutListener(ChupaChupsLayoutListener(view, this))
        binding.back.setOnClickListener { activity?.onBackPressed() }
        binding.submit.setOnClickListener { viewModel.onAction(CustomAddressViewModel.Action.Submit(collectFormData())) }
        // The title names the form's type; a tap switches to the other, keeping what was typed.
        binding.formTitle.setOnClickListener {
            viewModel.onAction(CustomAddressViewModel.Action.FormChange(collectFormData()))
            viewModel.onAction(CustomAddressViewModel.Action.Clear)
        }

        viewModel.formState.observe(viewLifecycleOwner) { showForm(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveViewModelCoroutine(this@ClientCustomAddressFragment, Lifecycle.State.STARTED, viewModel.effect, this@ClientCustomAddressFragment).observe()
        }
    }

    private fun showForm(form: CustomAddressForm) {
        addressType = form.formType
        selectedLocation = form.location
        // The coordinates without their trailing zeros, e.g. "X: 55.75, Y: 49.1".
        binding.coordinates.text = "X: " + String.format(Locale.US, "%.6f", form.location.latitude).trimEnd('0').trimEnd('.') +
            ", Y: " + String.format(Locale.US, "%.6f", form.location.longitude).trimEnd('0').trimEnd('.')
        val organization = form.formType == CustomAddressForm.FormType.Organization
        binding.organization.isVisible = organization
        binding.organizationAddress.isVisible = organization
        binding.street.isVisible = !organization
        binding.house.isVisible = !organization
        binding.formTitle.text = getCustomAddressKey().getString(if (organization) "typeOrganization" else "typeStreetAndHouse")
        if (!mapPicked) {
            mapController.setCenterAndZoom(GeoCoordinates(form.location.latitude, form.location.longitude), 16.0, -1)
            mapPicked = true
        }
        binding.street.editText?.setText(form.street)
        binding.house.editText?.setText(form.house)
        binding.city.editText?.setText(form.city)
        binding.commentForDriver.editText?.setText(form.commentForDriver)
        binding.organization.editText?.setText(form.orgName)
        binding.organizationAddress.editText?.setText(form.orgAddress)
        binding.entrance.editText?.setText(form.entrance)
    }

    /** The form as the fields show it now, at the point shown last. */
    fun collectFormData(): CustomAddressForm = CustomAddressForm(
        formType = addressType,
        location = selectedLocation,
        city = binding.city.editText?.text.toString(),
        street = binding.street.editText?.text.toString(),
        house = binding.house.editText?.text.toString(),
        orgName = binding.organization.editText?.text.toString(),
        orgAddress = binding.organizationAddress.editText?.text.toString(),
        entrance = binding.entrance.editText?.text.toString(),
        commentForDriver = binding.commentForDriver.editText?.text.toString(),
    )
}
