/*
 * Shows a searchable list of services to pick from and reports the outcome to the previous screen.
 * The view model's state flow drives the screen: loading, error or content. Content either builds
 * a new adapter or diffs the old list against the new one. App bar offset listeners fade the logo
 * and narrow the previous-step label as the bar collapses. A location button checks permission
 * before opening a nearest-services graph, and selection events from the view model pop this
 * screen with a `ChooseResult`.
 */
package com.calrarex.servicechoose

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.telsanix.client.servicechoose.databinding.FragmentChooseServiceBinding
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.AppBarOffsetListener
import unnamed.BackCoroutine
import unnamed.BackPressDispatcher
import unnamed.BaseFragment
import unnamed.DrawableSpec
import unnamed.FirmSelectionViewModel
import unnamed.FirmSelectionViewModelFactory
import unnamed.PermissionState
import unnamed.ResourcesContainer
import unnamed.SelectionItem
import unnamed.ServiceAdapter
import unnamed.ServiceChooseState
import unnamed.ServiceSearchWatcher
import unnamed.argument
import unnamed.drawableProviderOf
import unnamed.getAppComponent
import unnamed.navigateSafely
import unnamed.openAppSettings
import unnamed.setNavigationResult
import unnamed.setStartDrawable

class ServiceChooseFragment : BaseFragment(R.layout.fragment_choose_service),
    BackPressDispatcher.BackPressHandler {

    /**
     * Assigned in onViewCreated. The lazy viewModel below reads it, so any access to viewModel
     * before that assignment throws because the lateinit property is not yet initialized.
     */
    lateinit var factory: FirmSelectionViewModelFactory.Factory

    internal val binding: FragmentChooseServiceBinding by viewBinding(FragmentChooseServiceBinding::bind)

    /**
     * Read from the fragment arguments under the key "AUTO_SELECTION_ENABLED". It selects both the
     * view model configuration and the back-press behaviour.
     */
    private val autoSelectionEnabled: Boolean by argument("AUTO_SELECTION_ENABLED", null)

    /**
     * Kept so showContent can remove the previous logo listener before adding a new one. Without
     * it, every content render would stack another listener on the app bar.
     */
    private var logoOffsetListener: AppBarOffsetListener? = null

    /**
     * Created on first access with the factory and the auto-selection flag. In onViewCreated the
     * first access comes after the factory is assigned.
     */
    internal val viewModel: FirmSelectionViewModel by viewModels {
        factory.create(autoSelectionEnabled)
    }

    /**
     * TRUE means we can proceed back and close current screen
     * FALSE means consume back press event and wait for closing event from the view model
     */
    override fun onBackPressed(): Boolean {
        // Without auto selection, back closes the screen at once.
        if (!autoSelectionEnabled) return true
        val selectionViewModel = viewModel
        // BackCoroutine is built with the view model and run in the view model's coroutineScope,
        // not the view's scope.
        selectionViewModel.coroutineScope.launch { BackCoroutine(selectionViewModel)(this) }
        return false
    }

    /**
     * A positive height collapses the app bar so the list gets the space. Bottom padding follows
     * the keyboard height, so a height of 0 removes it, while left and right padding are forced to
     * 0.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        if (height > 0) {
            binding.appbar.setExpanded(false)
        }
        binding.root.setPadding(0, binding.root.paddingTop, 0, height)
    }

    /**
     * The two outcomes handed back under the "RESULT" key by handleResult.
     */
    sealed class ChooseResult : Parcelable {
        /**
         * Has no fields, but it still writes one int so that reading and writing stay in step.
         * Reading always returns the singleton.
         */
        object Cancelled : ChooseResult() {

            @JvmField
            val CREATOR: Parcelable.Creator<Cancelled> = object : Parcelable.Creator<Cancelled> {
                override fun createFromParcel(parcel: Parcel): Cancelled {
                    // Consumes the int that writeToParcel writes and discards it.
                    parcel.readInt()
                    return Cancelled
                }

                override fun newArray(size: Int): Array<Cancelled?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }
        }

        /**
         * Written as id, then serviceId. createFromParcel must read in the same order, and its
         * named arguments are evaluated top to bottom.
         */
        data class FirmInfo(
            val id: Int,
            val serviceId: Int,
        ) : ChooseResult() {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(id)
                out.writeInt(serviceId)
            }

            /**
             * Naming the companion object CREATOR exposes it as the static CREATOR field that
             * Android looks up for Parcelable.
             */
            companion object CREATOR : Parcelable.Creator<FirmInfo> {
                override fun createFromParcel(parcel: Parcel): FirmInfo {
                    return FirmInfo(
                        id = parcel.readInt(),
                        serviceId = parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<FirmInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    //region PRIVATE

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.logoImage.setImageDrawable(drawableProviderOf().createDrawable())
        setupToolbar()
        // Must run before the first viewModel access, which happens when stateFlow is read below.
        factory = FirmSelectionViewModelFactory.Factory(getAppComponent().serviceRepositoryProvider.get())

        binding.nearestFirms.setStartDrawable(
            DrawableSpec.ResourceIcon(resId = R.drawable.ic_location_target).toDrawable()
        )
        binding.nearestFirms.text = ResourcesContainer.getLocalizer("service-choose").getString("autoDetectCity")
        binding.errorAction.text = ResourcesContainer.getString("core-actions", "repeat")

        val expandedMTop = 16.dpToPxInt()
        val expandedMBottom = 16.dpToPxInt()
        val collapsedMBottom = 12.dpToPxInt()

        binding.collapsingToolbar.apply {
            setCollapsedTitleTypeface(
                Typeface.create(
                    ResourcesCompat.getFont(requireContext(), R.font.ios_text),
                    Typeface.BOLD
                )
            )
            setExpandedTitleTypeface(
                Typeface.create(
                    ResourcesCompat.getFont(requireContext(), R.font.ios_text),
                    Typeface.BOLD
                )
            )
            // The parameters are start, top, end and bottom, so this gives a 16dp start, 0 top,
            // 16dp end and 12dp bottom margin.
            setExpandedTitleMargin(
                expandedMTop,
                0,
                expandedMBottom,
                collapsedMBottom
            )
        }
        val mStart = 10.dpToPxInt()
        val mTop = 3.dpToPxInt()
        binding.toolbar.setTitleMargin(mStart, mTop, 0, 0)

        // Touching the list drops focus from the search field. Returning false leaves the touch to
        // the RecyclerView so scrolling still works.
        binding.items.setOnTouchListener { _, _ ->
            binding.filter.clearFocus()
            false
        }
        val start = 130.dpToPxInt()
        val end = 180.dpToPxInt()
        val range1 = 0.0f..0.5f
        val range2 = 0.5f..1.0f

        // Shrinks the previous step label while the app bar collapses past its middle
        val appbarListener = { value: Float ->
            when {
                // At exactly 0.5 both ranges match, and this branch wins because it is checked
                // first. Values outside 0..1 match neither branch and leave the width unchanged.
                range1.contains(value) -> {
                    setPreviousStepMaxWidth(end)
                }

                range2.contains(value) -> {
                    // Worked example: value 0.75 gives calcValue 0.5, so newValue = 180dp − 50dp ×
                    // 0.5 = 155dp in pixels. At 1.0 the label reaches 130dp.
                    val calcValue = (value - 0.5f) / 0.5f
                    val newValue = end - (end - start) * calcValue
                    setPreviousStepMaxWidth(newValue.toInt())
                }
            }
        }
        // Added once per view and never removed, unlike the logo listener.
        binding.appbar.addOnOffsetChangedListener(AppBarOffsetListener(appbarListener))

        val iconSize = 32.dpToPxInt()
        binding.filterClear.setImageDrawable(
            DrawableSpec.ResourceIcon(
                resId = R.drawable.ic_cross,
                tint = R.color.colorBlack,
                size = DrawableSpec.IconSize(iconSize, iconSize),
            ).toDrawable()
        )
        binding.toolbar.setNavigationOnClickListener {
            // The toolbar arrow uses the same rule as the system back button and pops only when
            // onBackPressed allows it.
            if (onBackPressed()) findNavController().popBackStack()
        }
        // A tap passes true, so a permanently denied permission opens the app settings.
        binding.nearestFirms.setOnClickListener { requestLocationPermission(true) }
        binding.filterClear.setOnClickListener { binding.filter.text.clear() }
        binding.filter.addTextChangedListener(ServiceSearchWatcher(this@ServiceChooseFragment))

        // Each of the three collectors below runs while the view is at least STARTED and restarts
        // after a stop.
        val lifecycleState = Lifecycle.State.STARTED
        val stateFlow = viewModel.stateFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
                stateFlow.collect { state -> renderState(state) }
            }
        }
        val firmsFlow = viewModel.firmSelector
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
                firmsFlow.collect { event -> handleResult(event) }
            }
        }
        val permissionsFlow = observePermissions()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
                // The entry's value is not examined. The permission state is checked again inside
                // requestLocationPermission, and false keeps this path from opening settings.
                permissionsFlow.collect { permissionsMap ->
                    permissionsMap[Manifest.permission.ACCESS_FINE_LOCATION]?.let {
                        requestLocationPermission(false)
                    }
                }
            }
        }
    }

    private fun setPreviousStepMaxWidth(maxWidth: Int) {
        // Any exception from reading the binding or setting the width is discarded. The setter is
        // skipped when the value is unchanged, because offset callbacks arrive for every offset
        // change.
        runCatching {
            val previousStep = binding.previousStepText
            if (previousStep.maxWidth != maxWidth) {
                previousStep.maxWidth = maxWidth
            }
        }
    }

    private fun requestLocationPermission(openSettingsOnPermanentlyDenied: Boolean) {
        when (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionState.Granted -> {
                val fragmentKey = "NearestServ"
                // Registered before navigating so the nearest-services result reaches the view
                // model. A second registration under the same key replaces the first.
                parentFragmentManager.setFragmentResultListener(fragmentKey, this) { _, bundle ->
                    viewModel.onNearestServiceResult(bundle)
                }
                findNavController().navigateSafely(R.id.action_serviceChooseFragment_to_nearest_services_nav_graph)
            }

            PermissionState.Denied -> {
                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            PermissionState.PermanentlyDenied -> {
                if (openSettingsOnPermanentlyDenied) {
                    openAppSettings(requireActivity())
                }
            }

            else -> Unit
        }
    }

    /**
     * Progress, error and content visibility follow the current state, and the logo and filter
     * show only for Content.
     */
    private fun renderState(state: ServiceChooseState) {
        binding.progress.isVisible = state is ServiceChooseState.Loading
        binding.errorContainer.isVisible = state is ServiceChooseState.Error
        binding.logoImage.isVisible = state is ServiceChooseState.Content
        binding.filter.isVisible = state is ServiceChooseState.Content
        if (state is ServiceChooseState.Content) {
            showContent(state)
        } else if (state is ServiceChooseState.Error) {
            showError(state)
        }
    }

    private fun showContent(state: ServiceChooseState.Content) {
        // If reading the binding throws, the whole render is skipped.
        runCatching { binding }.getOrNull()?.apply {
            // A null previousItems marks a fresh list: the filter is cleared and a new adapter is
            // built below instead of diffing.
            if (state.previousItems == null) {
                filter.text.clear()
            }
            magnifier.isVisible = true
            collapsingToolbar.title = state.title
            filter.hint = state.searchHint
            previousStepText.isVisible = !state.currentNode.isNullOrEmpty()
            previousStepText.text = state.currentNode
            val previousStep = state.currentNode ?: ""
            // Labels longer than 15 characters get two lines; for example, a 17-character label
            // gets 2 lines and a 10-character one gets 1.
            binding.previousStepText.maxLines = if (previousStep.length > 15) 2 else 1
            binding.previousStepText.text = previousStep
            nearestFirms.isVisible = state.hasNext
            val previousItems = state.previousItems
            if (previousItems != null) {
                // The diff is computed from the old and new lists, and the adapter's items are
                // replaced before the updates are dispatched. Rebinding after the notifications
                // then reads the new data.
                val diffResult = DiffUtil.calculateDiff(ServiceDiffCallback(previousItems, state.items))
                (items.adapter as? ServiceAdapter)?.items = state.items
                items.adapter?.let { diffResult.dispatchUpdatesTo(it) }
            } else {
                // A fresh list also replaces the layout manager. Clicks go to
                // viewModel.onServiceClicked.
                items.layoutManager = DisabledPredictiveAnimationsLinearLayoutManager(requireContext())
                items.adapter = ServiceAdapter(state.items) { item -> viewModel.onServiceClicked(item) }
            }
            // Logo alpha is 1 minus the collapse fraction, so 0.25 collapsed gives alpha 0.75.
            val logoUpdater = { percent: Float -> logoImage.alpha = 1f - percent }
            logoOffsetListener?.let { appbar.removeOnOffsetChangedListener(it) }
            logoOffsetListener = AppBarOffsetListener(logoUpdater).also { appbar.addOnOffsetChangedListener(it) }
            // Registered again on each render, and the view model decides which step to go back
            // to.
            previousStepText.setOnClickListener { viewModel.onPreviousStepClicked() }
        }
    }

    /**
     * Retry calls the onRetry of the state that was rendered last.
     */
    private fun showError(state: ServiceChooseState.Error) {
        binding.magnifier.isVisible = false
        binding.filter.isVisible = false
        binding.errorSubtitle.text = state.message
        binding.errorAction.setOnClickListener { state.onRetry() }
    }

    /**
     * Found returns the firm's id and serviceId, and Failure returns Cancelled. The result is set
     * after popping back, and any other event type is ignored.
     */
    private fun handleResult(event: FirmSelectionViewModel.SelectionResult) {
        if (event is FirmSelectionViewModel.SelectionResult.Found) {
            val firm = event.firm
            val result = ChooseResult.FirmInfo(firm.id, firm.serviceId)
            findNavController().popBackStack()
            setNavigationResult("RESULT", result)
        } else if (event is FirmSelectionViewModel.SelectionResult.Failure) {
            findNavController().popBackStack()
            setNavigationResult("RESULT", ChooseResult.Cancelled)
        }
    }

    companion object

    //endregion

    class ServiceDiffCallback(
        private val oldList: List<SelectionItem>,
        private val newList: List<SelectionItem>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Items match by value. An out-of-range position yields null, so two missing entries
            // compare equal.
            val old = oldList.getOrNull(oldItemPosition)
            val new = newList.getOrNull(newItemPosition)
            return old == new
        }

        /**
         * Because matching items are equal by value, a changed item shows up as a removal plus an
         * insertion. Matched items are therefore never rebound for content changes.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = true
    }
}
