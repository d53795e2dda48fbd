/*
 * Shows the user's past rides as a paged list, with load-state rows above and below it and an
 * empty-history block. onViewCreated first takes a dependency component from a ViewModel tied to
 * the last-rides navigation graph's back stack entry. From it, it builds the view model factory.
 * It then sets the localized texts, joins the adapters and starts two collections bound to the
 * view lifecycle. One feeds paging data into the adapter. The other patches matching list items in
 * place when order updates arrive, through updateOrderState. The factory must be assigned before
 * viewModel is first read, because the viewModels delegate calls its factory lambda on that first
 * read.
 */
package com.calrarex.last_rides.main

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.Pager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Objects
import unnamed.FragmentLastRidesBinding
import unnamed.LastRidesAdapter
import unnamed.LastRidesComponentHolder
import unnamed.LastRidesItemsFlow
import unnamed.LastRidesPager
import unnamed.LastRidesSourceFactory
import unnamed.LastRidesViewModel
import unnamed.RideClickListener
import unnamed.RidesLoadStateAdapter
import unnamed.LoadStateVisibilityHandler
import unnamed.SettingsService
import unnamed.ResourcesContainer
import telsanix.all.R

class LastRidesNewFragment : Fragment(R.layout.fragment_last_rides) {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var settingsService: SettingsService

    lateinit var factory: LastRidesViewModel.Factory

    /**
     * Stays null until onViewCreated has set up the list; updateOrderState returns early while it
     * is null.
     */
    private var adapter: LastRidesAdapter? = null

    /**
     * The lambda runs only on the first read of viewModel. A ViewModel already held in the
     * fragment's store is reused, and the newly assigned factory is then ignored.
     */
    internal val viewModel: LastRidesViewModel by viewModels { factory }

    /**
     * Built from requireView() on first access, so binding must not be touched before the fragment
     * has a view.
     */
    internal val binding by viewBinding<Fragment, FragmentLastRidesBinding> { fragment ->
        val root = fragment.requireView()
        // missingId always holds the ID currently being checked, so the exception names the first
        // view that is absent. If toolbar alone were missing, the message would name R.id.toolbar.
        var missingId = R.id.empty_history
        val emptyHistory = ViewBindings.findChildViewById<LinearLayout>(root, R.id.empty_history)
        if (emptyHistory != null) {
            missingId = R.id.empty_history_subtitle
            val emptyHistorySubtitle = ViewBindings.findChildViewById<TextView>(root, R.id.empty_history_subtitle)
            if (emptyHistorySubtitle != null) {
                missingId = R.id.empty_history_title
                val emptyHistoryTitle = ViewBindings.findChildViewById<TextView>(root, R.id.empty_history_title)
                if (emptyHistoryTitle != null) {
                    missingId = R.id.items
                    val items = ViewBindings.findChildViewById<RecyclerView>(root, R.id.items)
                    if (items != null) {
                        missingId = R.id.pagination_progress
                        if (ViewBindings.findChildViewById<ProgressBar>(root, R.id.pagination_progress) != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.toolbar)
                            if (toolbar != null) {
                                return@viewBinding FragmentLastRidesBinding(
                                    root as FrameLayout,
                                    emptyHistory,
                                    emptyHistorySubtitle,
                                    emptyHistoryTitle,
                                    items,
                                    toolbar
                                )
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        val missingName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + missingName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getBackStackEntry throws IllegalArgumentException if the last-rides graph is not on the
        // back stack. Holders fetched through the same entry are one instance, so destinations in
        // that graph share the component.
        val backStackEntry = findNavController().getBackStackEntry(R.id.last_rides_nav_graph)
        val component = ViewModelProvider(backStackEntry).get(LastRidesComponentHolder::class.java).component

        // requireNonNull throws NullPointerException with this message if the component returns
        // null.
        settingsService = Objects.requireNonNull(
            component.dependencies.settingsService(),
            "Cannot return null from a non-@Nullable component method"
        )
        val orderRepository = Objects.requireNonNull(
            component.dependencies.orderRepository(),
            "Cannot return null from a non-@Nullable component method"
        )
        val deletedPrivatePlacesRepository = Objects.requireNonNull(
            component.dependencies.deletedPrivatePlacesRepository(),
            "Cannot return null from a non-@Nullable component method"
        )
        factory = LastRidesViewModel.Factory(orderRepository, LastRidesPager(deletedPrivatePlacesRepository))

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.toolbar.title = ResourcesContainer.getLocalizer("last-rides").getString("lastRides")
        binding.emptyHistoryTitle.text = ResourcesContainer.getLocalizer("last-rides").getString("emptyRidesListTitle")
        binding.emptyHistorySubtitle.text = ResourcesContainer.getLocalizer("last-rides").getString("emptyRidesListSubtitle")
        val clickListener = RideClickListener(this)
        // The balance value is read once here, so later changes to it do not reach this adapter
        // instance.
        val currency = settingsService.balance.value
        val ridesAdapter = LastRidesAdapter(clickListener, currency)
        // Both retry callbacks call retry on the rides adapter, which repeats the load that
        // failed.
        val header = RidesLoadStateAdapter { ridesAdapter.retry() }
        val footer = RidesLoadStateAdapter { ridesAdapter.retry() }
        // Header and footer show the prepend and append load states of the list
        ridesAdapter.addLoadStateListener { loadStates ->
            header.loadState = loadStates.prepend
            footer.loadState = loadStates.append
        }
        // Header, rides and footer are stacked in that order in one RecyclerView. Positions inside
        // the rides adapter are offset by the header's item count.
        binding.items.adapter = ConcatAdapter(header, ridesAdapter, footer)
        ridesAdapter.addLoadStateListener(LoadStateVisibilityHandler(ridesAdapter, this))
        val ridesViewModel = viewModel
        val pager = ridesViewModel.pager
        // A new Pager is built each time the view is created, with a null initial key and a source
        // factory that reads the view model's pager.
        val pagingFlow = Pager(pager.pagingConfig, null, LastRidesSourceFactory(pager)).flow
        val rides = LastRidesItemsFlow(pagingFlow, ridesViewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns,
            // so no updates are applied while it is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels a pending submitData when newer paging data arrives,
                // because submitData suspends for as long as its data stays current.
                rides.collectLatest { ridesAdapter.submitData(it) }
            }
        }
        adapter = ridesAdapter

        val orderUpdates = viewModel.orderUpdates
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Updates are handled one at a time in arrival order, since collect does not drop
                // earlier ones.
                orderUpdates.collect { order -> updateOrderState(this@LastRidesNewFragment, order) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateOrderState(fr: LastRidesNewFragment, order: Order) {
            // The position is searched in the rides adapter's own snapshot, and null placeholders
            // are skipped. For example, with snapshot [ride 7, null, ride 9] and an order with id
            // 9, the position is 2. notifyItemChanged(2) then lets the ConcatAdapter shift that
            // past the header.
            val adapter = fr.adapter ?: return
            val orderPosition = adapter.snapshot().indexOfFirst { item -> item != null && item.id == order.id }
            // An order with no loaded item in the list is ignored.
            if (orderPosition == -1) return
            val item = fr.adapter?.snapshot()?.get(orderPosition)
            // The loaded item is changed in place to state 5 and the row is rebound; no new page
            // is fetched.
            item?.let { it.state = 5 }
            fr.adapter?.notifyItemChanged(orderPosition)
        }
    }
}
