package com.calrarex.order_wishes.order_for_friend

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.order_wishes.databinding.FragmentOrderForAnotherPersonBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.AppLifecycleAccess
import unnamed.AppLifecycleEvent
import unnamed.EnterPhoneDelegate
import unnamed.EnterPhoneWidgetViewModel
import unnamed.FilterViewModelFactory
import unnamed.Logger2
import unnamed.MaskDataSource
import unnamed.PhoneMask
import unnamed.PickContactContract
import unnamed.RequestPermissionContract
import unnamed.RotatingDrawable
import unnamed.ContactPickerHandler
import unnamed.DrawableSpec
import unnamed.EventRouter
import unnamed.SettingsService
import unnamed.ResourcesContainer
import unnamed.emitInScope
import unnamed.endDrawable
import unnamed.getOrderWishesKey
import unnamed.getWishesViewModel
import unnamed.hideKeyboard
import unnamed.navigateSafe
import unnamed.setSize
import telsanix.all.R

class OrderForAnotherPersonFragment : YandexLikeBottomSheetDialog(), EnterPhoneDelegate, MaskDataSource {

    val binding by viewBinding(FragmentOrderForAnotherPersonBinding::bind)

    /**
     * Lazy because factory is only assigned in onViewCreated; touching viewModel (including
     * through getMasks) before then throws UninitializedPropertyAccessException.
     */
    val viewModel by lazy {
        ViewModelProvider(this, factory)[EnterPhoneWidgetViewModel::class.java]
    }

    lateinit var factory: FilterViewModelFactory

    lateinit var navigationHelper: SettingsService

    var wasInBackground: Boolean = false

    var ignoreNextMask: Boolean = false

    /**
     * Activity result launchers must be registered before the fragment reaches STARTED, which is
     * why both are property initializers and not set up in onViewCreated.
     */
    val contactPickerLauncher =
        registerForActivityResult(PickContactContract(), ContactPickerHandler(this, 5))

    val permissionLauncher =
        registerForActivityResult(RequestPermissionContract(), EventRouter(this, 4))


    override fun getContentLayoutId(): Int {
        return R.layout.fragment_order_for_another_person
    }

    override fun getMasks(): List<PhoneMask> = viewModel.phoneMasks.value

    override fun onMaskSelected(mask: PhoneMask) {
        with(viewModel) { phoneMaskState.emitInScope(viewModelScope, mask) }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val chooseContactView = binding.chooseContact
        // The arrow icon is shown turned by 180 degrees
        var arrowDrawable: Drawable = DrawableSpec.ResourceIcon(R.drawable.ic_arrow_material, iconSize = DrawableSpec.IconSize.lookup.standard()).createDrawable()
        // Reuse the drawable if it already rotates; otherwise wrap it, so the icon is turned 180
        // degrees either way.
        if (arrowDrawable is RotatingDrawable) {
            arrowDrawable.angle = 180
            arrowDrawable.invalidateSelf()
        } else {
            arrowDrawable = RotatingDrawable(arrowDrawable).apply {
                angle = 180
                invalidateSelf()
            }
        }
        chooseContactView.endDrawable = arrowDrawable

        // These assignments must come before the first viewModel access below, or the lazy
        // initializer reads an uninitialized factory.
        val wishesScreenComponent = getWishesViewModel().component
        navigationHelper = wishesScreenComponent.dependencies.settingsService()
        factory = FilterViewModelFactory(wishesScreenComponent.dependencies.phoneMaskRepository())

        parentBinding.yandexLikeBottomsheetContainer.setSize(w = MATCH_PARENT, h = MATCH_PARENT)

        binding.apply {
            chooseContact.setOnClickListener {
                wasInBackground = true
                contactPickerLauncher.launch(null)
            }

            phoneField.setDelegate(this@OrderForAnotherPersonFragment)

            accept.text = ResourcesContainer.getString("core-actions", "accept")
            titleView.text = getOrderWishesKey().getString("whoWillRide")
            chooseContact.text = getOrderWishesKey().getString("chooseFromContacts")
            phoneField.setDataSource(this@OrderForAnotherPersonFragment)

            accept.setOnClickListener { dismiss() }
        }

        onHiddenListener = {
            activity?.hideKeyboard()
        }

        val phoneMasks = viewModel.phoneMasks
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                phoneMasks.collect {
                    binding.phoneField.refreshMasks()
                }
            }
        }

        val phoneMask = viewModel.phoneMask
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                phoneMask.collect {
                    // The empty mask is a placeholder and is never applied to the field.
                    if (it == PhoneMask.EMPTY) return@collect

                    // Consumes exactly one emission, then later masks apply again.
                    if (ignoreNextMask) {
                        ignoreNextMask = false
                        return@collect
                    }

                    // Set by the contact picker click or by the app going to the background.
                    // Collection restarts whenever the view returns to STARTED, so the first mask
                    // emitted after coming back is skipped rather than applied over the field.
                    if (wasInBackground) {
                        wasInBackground = false
                        return@collect
                    }
                    binding.phoneField.applyMask(it)
                }
            }
        }

        val appLifecycleEvents = AppLifecycleAccess.flow
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED rather than STARTED, so background events are still received while the view
            // is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                appLifecycleEvents.collect { event ->
                    if (event == AppLifecycleEvent.DidEnterBackground) wasInBackground = true
                }
            }
        }
    }

    override fun setBottomInset(height: Int) {
        binding.container.setPadding(0, 0, 0, height)
    }

    /**
     * Visibility changes need no handling here.
     */
    override fun onVisibilityChanged(isVisible: Boolean) = Unit

    companion object {

        @JvmStatic
        fun setPhoneFromContacts(fragment: OrderForAnotherPersonFragment, number: String) {
            // A contact number is accepted only when its length equals the mask's valid symbol
            // count. Any other length shows an info dialog and leaves the field unchanged.
            val requiredLength = fragment.binding.phoneField.getValidSymbolsCount()
            if (number.length != requiredLength) {
                fragment.findNavController().navigateSafe(
                    R.id.action_orderForAnotherPersonFragment_to_yandexLikeInfoDialog,
                    YandexLikeInfoDialog.newInstance(getOrderWishesKey().getString("invalidPhoneFromContacts"))
                )
            } else {
                Logger2.log("Phone from contacts without regex: $number")
                fragment.binding.phoneField.setPhoneNumber(number)
            }
        }
    }
}
