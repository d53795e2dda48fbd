/*
 * Shows one driver list, picked by the integer argument "poskey". In onViewCreated the fragment
 * pulls its dependencies, tells the view model which list it serves and then starts three
 * collectors tied to the view lifecycle: one for the list contents, one for the editor's open flag
 * and one for editor events. Each event registers a fragment result listener and opens the
 * add-to-list dialog. The dialog's DriverSelection is then sent back to the view model as a status
 * change or a deletion. BindingFactory builds the view binding by looking up each required child
 * view by ID.
 */
package com.calrarex.driver_management

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.driver_management.DriverManagementAddToListDialog.DriverSelection
import com.calrarex.driver_management.databinding.FragmentDriverManagerChildBinding
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.getDriverManagementViewModel
import unnamed.DriverListAdapter
import unnamed.DriverManagementViewModel2 as DriverManagementViewModel
import unnamed.DriverManagementViewModel2.DriverAction.ChangeDriverStatus
import unnamed.DriverManagementViewModel2.DriverAction.DeleteDriver
import unnamed.DriverManagementViewModel2.DriverAction.SelectDriver
import unnamed.DriverManagementViewModel2.DriverAction.SetEditorMode
import unnamed.DriverManagementViewModel2.DriverAction.ToggleEditor
import unnamed.DriverManagementViewModel2.EditorState
import unnamed.DriverManagementViewModel2.EditorState.EditorClosed
import unnamed.DriverManagementViewModel2.EditorState.EditorOpen
import unnamed.DriverManagementViewModel2.ViewModelFactory
import unnamed.PositionTouchListener
import unnamed.SettingsService
import unnamed.getDriverManagementScope
import unnamed.unboxOrFalse

class DriverManagementPagerFragment :
    Fragment(R.layout.fragment_driver_manager_child) {
    /**
     * Set in onViewCreated; the lazy viewModel below reads it, so touching viewModel before that
     * point throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var appPreferences: SettingsService
    /**
     * Built on first access, which is the SetEditorMode call, after viewModelFactory has been
     * assigned.
     */
    private val viewModel: DriverManagementViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(DriverManagementViewModel::class.java)
    }
    /**
     * Made by BindingFactory from requireView(), so it can only be read while the fragment has a
     * view.
     */
    private val binding by viewBinding(
        BindingFactory()
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Runs on every view creation, so a recreated view replaces both lateinit fields with
        // fresh objects from the same dependencies.
        val appComponent = getDriverManagementViewModel().dependencies
        viewModelFactory = ViewModelFactory(appComponent.component.driversService())
        appPreferences = appComponent.component.settingsService()

        // With no arguments nothing is wired: no title, listeners or collectors.
        val args = arguments ?: return
        // Bundle.getInt gives 0 for a missing key, so a bundle without "poskey" shows the list
        // with the "favoriteListItem" title.
        val goalListNum = args.getInt("poskey")
        val positionHolder = PositionHolder()
        // 72 dp converted to pixels for PositionTouchListener.
        val scrollNoOnWidth = dpToPxInt(72)
        // Sent before any collector starts, so the view model knows the list number before the
        // first emission is rendered.
        viewModel.onAction(SetEditorMode(goalListNum))
        when (goalListNum) {
            0 -> binding.toolbar.title = getDriverManagementScope().getString("favoriteListItem")
            1 -> binding.toolbar.title = getDriverManagementScope().getString("blackListItem")
            else -> binding.toolbar.title = ""
        }
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // The editor's event opens the add-to-list dialog for the list shown.
        binding.addToListButton.setOnClickListener {
            viewModel.onAction(ToggleEditor)
        }
        binding.pagerFragmentEmptyList.text = getDriverManagementScope().getString("listIsClear")
        // Shares positionHolder with the fragment; a new holder starting at -1 is made for each
        // view.
        val touchListener = PositionTouchListener(
            positionHolder,
            this,
            scrollNoOnWidth
        )

        // Only 0 selects editorDriverList; 1 and any other value use driverList.
        val driversForListFlow = if (goalListNum == 0) {
            viewModel.editorDriverList
        } else {
            viewModel.driverList
        }
        // Each repeatOnLifecycle block cancels its collection when the view drops below STARTED
        // and restarts it on the next start.
        viewLifecycleOwner.lifecycleScope.apply {
            launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Every emission installs a new LinearLayoutManager and a new
                    // DriverListAdapter rather than updating the existing ones. With two drivers,
                    // for example, the touch listener is removed and the empty label stays hidden.
                    driversForListFlow.collect { drivers ->
                        // the touch listener is only attached once the list holds three or more drivers
                        if (drivers.size >= 3) {
                            binding.pagerFragmentList.setOnTouchListener(touchListener)
                        } else {
                            binding.pagerFragmentList.setOnTouchListener(null)
                        }
                        binding.pagerFragmentEmptyList.isVisible = drivers.isEmpty()
                        binding.pagerFragmentList.apply {
                            layoutManager = LinearLayoutManager(requireContext())
                            // Row taps become SelectDriver only while the editor is not reported
                            // open.
                            adapter = DriverListAdapter(drivers) { num ->
                                if (viewModel.editorOpen.value.unboxOrFalse().not()) {
                                    viewModel.onAction(SelectDriver(num))
                                }
                            }
                        }
                    }
                }
            }
            launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // While the editor is open the add button is disabled and the progress overlay
                    // is shown. This keeps ToggleEditor from being sent again until the flag
                    // clears.
                    viewModel.editorOpen.collect { isEditorOpen ->
                        binding.addToListButton.isEnabled = isEditorOpen.not()
                        binding.pagerFragmentProgress.isVisible = isEditorOpen
                    }
                }
            }
            launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.eventFlow.collect { event ->
                        when (event) {
                            is EditorClosed -> {
                                // The listener is registered before navigating so that it is in
                                // place when the dialog posts its result. A missing value throws
                                // IllegalStateException, and a Parcelable of another type fails
                                // the cast below with ClassCastException.
                                setFragmentResultListener("DriverManagementAdToListDialog::RESULT") { _, bundle ->
                                    val parcelable = bundle.getParcelable<Parcelable>("DriverManagementAdToListDialog::RESULT")
                                        ?: throw IllegalStateException(
                                            "Fragment result value with key " + "DriverManagementAdToListDialog::RESULT" +
                                                " of type " + DriverSelection::class.java.name + " must not be null"
                                        )
                                    val result = parcelable as DriverSelection
                                    // A closed-editor result moves the chosen call sign to a new
                                    // status with the dialog's reason.
                                    viewModel.onAction(
                                        ChangeDriverStatus(
                                            result.callSign,
                                            result.reason
                                        )
                                    )
                                }
                                // The dialog receives EditorClosed, so it knows which case it is
                                // serving.
                                findNavController().navigate(
                                    R.id.action_driverManagementPagerFragment_to_driverManagementAddToListDialog,
                                    DriverManagementAddToListDialog.argsBuilder.createArgs(EditorClosed)
                                )
                            }

                            is EditorOpen -> {
                                // Uses the same key as the EditorClosed branch, so this listener
                                // replaces whichever one was registered last; only the latest
                                // event decides how the result is handled.
                                setFragmentResultListener("DriverManagementAdToListDialog::RESULT") { _, bundle ->
                                    val parcelable = bundle.getParcelable<Parcelable>("DriverManagementAdToListDialog::RESULT")
                                        ?: throw IllegalStateException(
                                            "Fragment result value with key " + "DriverManagementAdToListDialog::RESULT" +
                                                " of type " + DriverSelection::class.java.name + " must not be null"
                                        )
                                    val result = parcelable as DriverSelection
                                    // An open-editor result deletes the chosen call sign; the
                                    // dialog's reason is not used here.
                                    viewModel.onAction(
                                        DeleteDriver(
                                            result.callSign
                                        )
                                    )
                                }
                                findNavController().navigate(
                                    R.id.action_driverManagementPagerFragment_to_driverManagementAddToListDialog,
                                    DriverManagementAddToListDialog.argsBuilder.createArgs(
                                        EditorState.EditorOpen
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used as a function from Fragment to binding. Each required view is looked up under the
     * fragment's root view, and the first one not found aborts the bind.
     */
    class BindingFactory : (Fragment) -> FragmentDriverManagerChildBinding {

        override fun invoke(fragment: Fragment): FragmentDriverManagerChildBinding {
            val view = fragment.requireView()

            // Returns Nothing, so it can stand on the right of each elvis and keep the looked-up
            // views non-null. The message names the missing resource.
            fun configurationError(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

            val addToListButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.add_to_list_button)
                ?: configurationError(R.id.add_to_list_button)
            val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
                ?: configurationError(R.id.appbar)
            val pagerFragmentEmptyList =
                ViewBindings.findChildViewById<TextView>(view, R.id.pager_fragment_empty_list)
                    ?: configurationError(R.id.pager_fragment_empty_list)
            val pagerFragmentList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.pager_fragment_list)
                ?: configurationError(R.id.pager_fragment_list)
            val pagerFragmentProgress = ViewBindings.findChildViewById<FrameLayout>(view, R.id.pager_fragment_progress)
                ?: configurationError(R.id.pager_fragment_progress)
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                ?: configurationError(R.id.toolbar)
            // The root view must be a FrameLayout; any other root type fails this cast with
            // ClassCastException.
            return FragmentDriverManagerChildBinding(
                view as FrameLayout,
                addToListButton,
                pagerFragmentEmptyList,
                pagerFragmentList,
                pagerFragmentProgress,
                toolbar,
            )
        }
    }

    /**
     * Mutable position passed to PositionTouchListener. It starts at -1 and is not reset by this
     * fragment.
     */
    class PositionHolder {
        var position = -1
    }

    companion object
}
