/*
 * Shows a bottom sheet with a close icon, a subtitle taken from the fragment arguments and an
 * optional button that dials a phone number streamed from the view model's settings. onViewCreated
 * builds the view-model factory before anything else, because the viewModels delegate calls
 * factoryProducer only on the first read of viewModel, which happens when the phone flow is
 * fetched. After that it configures the sheet, makes the close icon navigate up, and starts a
 * collector that replaces the button's click listener with each phone value it receives.
 */
package com.calrarex.authorization.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.telsanix.client.authorization.databinding.FragmentPasswordLimitBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.launch
import java.util.Collections
import unnamed.AuthorizationViewModel
import unnamed.DrawableSpec
import unnamed.EnterPasswordViewModel
import unnamed.PasswordLimitViewModel
import unnamed.ResourcesContainer
import unnamed.ViewModelFactory
import unnamed.callPhone
import unnamed.getAppComponent
import unnamed.mapWithExpectedSize
import telsanix.all.R

class PasswordGetErrorDialog : YandexLikeBottomSheetDialog() {

    override fun getContentLayoutId(): Int = R.layout.fragment_password_limit


    private val binding by viewBinding<PasswordGetErrorDialog, FragmentPasswordLimitBinding> {
        FragmentPasswordLimitBinding.bind(getChildView())
    }

    private val viewModel by viewModels<PasswordLimitViewModel>(
        factoryProducer = {
            factory
        }
    )


    /**
     * Must be assigned before viewModel is first read, or the factoryProducer lambda fails on an
     * uninitialised lateinit property.
     */
    lateinit var factory: ViewModelFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Build the view-model factory from the component's providers
        val component = getAppComponent()
        // Three entries are always put, so the unmodifiable-map branch below is the one taken.
        val providers = mapWithExpectedSize<Class<*>, Any?>(3)
        providers[AuthorizationViewModel::class.java] = component.authorizationViewModelProvider
        providers[EnterPasswordViewModel::class.java] = component.enterPasswordViewModelProvider
        providers[PasswordLimitViewModel::class.java] = component.passwordLimitViewModelProvider
        factory = ViewModelFactory(
            if (providers.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(providers)
        )

        dismissOnOutsideTouch = false
        setSheetLocked(true)

        binding.passwordGetErrorClose.setImageDrawable(
            DrawableSpec.ResourceIcon(R.drawable.ic_cross, R.color.colorBlack, DrawableSpec.IconSize.size24).toDrawable()
        )
        binding.passwordGetErrorClose.setOnClickListener {
            findNavController().navigateUp()
        }

        // Bundle.getBoolean returns false for a missing key, so the button stays hidden unless the
        // caller passes true.
        binding.passwordLimitDispButton.isVisible = requireArguments().getBoolean("disbvby")

        val dispatcherPhone = viewModel.settings.dispatcherPhone()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled below that
            // state; until the flow first emits, the button has no click listener.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dispatcherPhone.collect { phone ->
                    binding.passwordLimitDispButton.setOnClickListener {
                        // context is null once the fragment is detached, and then the call is
                        // skipped.
                        context?.callPhone(phone)
                    }
                }
            }
        }

        binding.passwordLimitDispButton.text = ResourcesContainer.getString("core-actions", "callToDispatcher")
        // A missing key yields null here.
        binding.passwordGetErrorSubtitle.text = requireArguments().getString("mg")

    }

    /** Back does not close the sheet either. */
    override fun onBackPressed(): Boolean = false

}
