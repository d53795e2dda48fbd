/*
 * A bottom sheet that asks for the phone number of the person who will ride and, on accept,
 * returns it as a string result under RESULT_KEY. The fragment serves its phone field as both
 * delegate and mask source: the view model's mask list and selected mask flow into the field, and
 * the field's completeness enables or disables the accept button. Picking a contact goes through a
 * permission request, the contact picker, readContactPhone and then setPhoneFromContacts. Two
 * flags, wasInBackground and ignoreNextMask, each make the mask collector skip one emission, so a
 * mask is not re-applied over a number entered that way.
 */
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
import unnamed.setStringResult
import unnamed.DrawableSpec
import androidx.lifecycle.viewModelScope
import unnamed.SettingsService
import unnamed.ResourcesContainer
import unnamed.emitInScope
import unnamed.endDrawable
import unnamed.getOrderWishesKey
import unnamed.getAppComponent
import unnamed.hideKeyboard
import unnamed.navigateSafely
import unnamed.setSize
import telsanix.all.R

class OrderForAnotherPersonFragment : YandexLikeBottomSheetDialog(), EnterPhoneDelegate, MaskDataSource {

    val binding by viewBinding(FragmentOrderForAnotherPersonBinding::bind)

    /**
     * Lazy because factory is a lateinit set only in onViewCreated, so any earlier access, such as
     * getMasks, throws UninitializedPropertyAccessException.
     */
    val viewModel by lazy {
        ViewModelProvider(this, factory)[EnterPhoneWidgetViewModel::class.java]
    }

    lateinit var factory: FilterViewModelFactory

    lateinit var navigationHelper: SettingsService

    /**
     * Set on the choose-contact tap and when the app enters the background, and cleared by the
     * mask collector after it skips one mask.
     */
    var wasInBackground: Boolean = false

    /**
     * Set by readContactPhone once a contact id is found, and cleared by the mask collector after
     * it skips one mask.
     */
    var ignoreNextMask: Boolean = false

    /**
     * A null uri, as from a cancelled pick, leaves the field unchanged.
     */
    val contactPickerLauncher =
        registerForActivityResult(PickContactContract()) { uri -> uri?.let { setPhoneFromContacts(this, readContactPhone(it)) } }

    /**
     * The picker opens only when permission is granted, and a denial does nothing further.
     */
    val permissionLauncher =
        registerForActivityResult(RequestPermissionContract()) { granted -> if (granted) contactPickerLauncher.launch(null) }


    override fun getContentLayoutId(): Int {
        return R.layout.fragment_order_for_another_person
    }

    override fun getMasks(): List<PhoneMask> = viewModel.phoneMasks.value

    override fun onMaskSelected(mask: PhoneMask) {
        // The phoneMask collector in onViewCreated applies this selection unless a skip flag is
        // set.
        with(viewModel) { phoneMaskState.emitInScope(viewModelScope, mask) }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val chooseContactView = binding.chooseContact
        // The arrow icon is shown turned by 180 degrees
        var arrowDrawable: Drawable = DrawableSpec.ResourceIcon(R.drawable.ic_arrow_material, size = DrawableSpec.IconSize.size24).toDrawable()
        // An icon that already rotates is turned in place, and any other drawable is wrapped so it
        // can be turned.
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

        // This must run before the viewModel access below, because the lazy viewModel reads
        // factory.
        val wishesScreenComponent = getAppComponent()
        navigationHelper = wishesScreenComponent.dispatcherRepositoryProvider.get()
        factory = FilterViewModelFactory(wishesScreenComponent.phoneNumberServiceProvider.get())

        parentBinding.yandexLikeBottomsheetContainer.setSize(width = MATCH_PARENT, height = MATCH_PARENT)

        binding.apply {
            chooseContact.setOnClickListener {
                wasInBackground = true
                permissionLauncher.launch(android.Manifest.permission.READ_CONTACTS)
            }

            phoneField.delegate = this@OrderForAnotherPersonFragment

            accept.text = ResourcesContainer.getString("core-actions", "accept")
            titleView.text = getOrderWishesKey().getString("whoWillRide")
            chooseContact.text = getOrderWishesKey().getString("chooseFromContacts")
            phoneField.dataSource = this@OrderForAnotherPersonFragment

            // Accept replaces the default hidden listener, so the result is set only when the
            // sheet hides after accept; any other dismissal just hides the keyboard.
            accept.setOnClickListener { hiddenListener = { setStringResult(RESULT_KEY, binding.phoneField.getPhoneNumber()); activity?.hideKeyboard() }; hide() }
        }

        hiddenListener = {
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
                    if (it == PhoneMask.EMPTY) return@collect

                    // Each emission consumes at most one flag, checked in this order, so when both
                    // flags are set the next two masks are skipped.
                    if (ignoreNextMask) {
                        ignoreNextMask = false
                        return@collect
                    }

                    if (wasInBackground) {
                        wasInBackground = false
                        return@collect
                    }
                    binding.phoneField.applyMask(it)
                }
            }
        }

        val appLifecycleEvents = AppLifecycleAccess.AppLifecycleImpl.getStateFlow()
        viewLifecycleOwner.lifecycleScope.launch {
            // This collects at CREATED rather than STARTED, because the fragment is stopped while
            // the app is in the background and a STARTED collector would miss the event.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                appLifecycleEvents.collect { event ->
                    if (event == AppLifecycleEvent.DidEnterBackground) wasInBackground = true
                }
            }
        }
    }

    fun setBottomInset(height: Int) {
        binding.container.setPadding(0, 0, 0, height)
    }

    /**
     * Does nothing for any visibility value.
     */
    fun onVisibilityChanged(isVisible: Boolean) = Unit

    /** The rider's phone as the order for another person's result. */
    override fun onPhoneCompletionChanged(isComplete: Boolean) {
        binding.accept.isEnabled = isComplete
    }

    companion object {
        const val RESULT_KEY = "OrderForAnotherPersonFragment::RESULT"

        /** The first phone number of the contact picked, as digits after a '+'; "+" when it has none. */
        private fun OrderForAnotherPersonFragment.readContactPhone(contact: android.net.Uri): String {
            val resolver = requireActivity().contentResolver
            // Reads "_id" from the first row for the picked contact, and returns "+" when the
            // query yields no cursor or no rows.
            val id = resolver.query(contact, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow("_id")) else null
            } ?: return "+"
            // Looks up phone rows by that contact id and takes data1 from the first row, or null
            // when there is none.
            val phone = resolver.query(
                android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", arrayOf(id), null,
            )?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow("data1")) else null }
            ignoreNextMask = true
            // Keeps only digits, so "+7 (912) 345-67-89" becomes "+79123456789", and a contact
            // with no phone gives "+".
            return "+" + phone.orEmpty().filter { it.isDigit() }
        }

        @JvmStatic
        fun setPhoneFromContacts(fragment: OrderForAnotherPersonFragment, number: String) {
            val requiredLength = fragment.binding.phoneField.getValidSymbolsCount()
            // The whole string, '+' included, must have exactly the field's valid-symbol count;
            // otherwise an info dialog opens and the field is left unchanged.
            if (number.length != requiredLength) {
                fragment.findNavController().navigateSafely(
                    R.id.action_orderForAnotherPersonFragment_to_yandexLikeInfoDialog,
                    YandexLikeInfoDialog.createArguments(getOrderWishesKey().getString("invalidPhoneFromContacts"))
                )
            } else {
                Logger2.log("Phone from contacts without regex: $number")
                fragment.binding.phoneField.setPhoneNumber(number)
            }
        }
    }
}
