/*
 * Shows an order's stops in a locked bottom sheet. There the user drags rows to reorder them, or
 * removes, edits or appends stops, all by changing the view model's sortedOrders list in place.
 * onViewCreated builds the session factory, attaches a drag-only ItemTouchHelper and calls
 * setupList, which installs the adapter and the hide handler. openAddressSearch opens the one-row
 * search, writes its result back into the same list and rebuilds it. Adapter rows are offset by
 * one from list indices throughout. When the sheet hides, the stops go to the order interactor
 * only if they differ from initialPoints.
 */
package com.calrarex.telsanix.client.stopsediting

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import com.calrarex.main.MainViewModel
import kotlinx.coroutines.isActive
import unnamed.DrawableSpec
import unnamed.FragmentMultiplePointsEditBinding
import unnamed.Logger
import unnamed.MultiplePointAdapter
import unnamed.OrderListViewModel
import unnamed.ResourcesContainer
import unnamed.SessionViewModelFactory
import unnamed.getAppComponent
import unnamed.navigateSafely
import unnamed.orZero
import unnamed.setNavigationResult
import telsanix.all.R

class StopsEditingFragment : YandexLikeBottomSheetDialog() {
    override fun getContentLayoutId() = R.layout.fragment_multiple_points_edit

    private val binding by viewBinding<StopsEditingFragment, FragmentMultiplePointsEditBinding> {
        FragmentMultiplePointsEditBinding.bind(getChildView())
    }
    private lateinit var factory: SessionViewModelFactory

    /**
     * Scoped to the authorized navigation graph, so every destination in that graph that requests
     * it shares one instance.
     */
    private val mainViewModel: MainViewModel by navGraphViewModels(R.id.authorized_nav_graph) {
        getAppComponent().mainComponent.viewModelFactory.get()
    }

    /**
     * Created lazily on first read; reading it before the factory is assigned in onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private val viewModel by viewModels<OrderListViewModel> { factory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stops are those of the order the main map makes: its view model, shared through the
        // authorized graph. Must be assigned before viewModel is first read, because the
        // viewModels lambda returns this lateinit factory.
        factory = SessionViewModelFactory(mainViewModel, getAppComponent().dispatcherRepositoryProvider.get())

        sheetLocked = true
        slideOffsetListener = { }

        // Drag-only callback: up and down moves with no swipe directions, so onSwiped is never
        // invoked and stays empty.
        val callback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                return makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                    0
                )
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Only the start of a drag gets the half-transparent highlight; clearView removes
                // it when the row is released or the drag is cancelled.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder?.itemView?.background = DrawableSpec.ColoredShape(
                        R.color.colorWhite50percentAlpha,
                        null
                    ).toDrawable()
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.background = null
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // The touch helper reports adapter rows, which this code maps to sortedOrders
                // indices by adding one; dragging row 0 onto row 1 swaps list items 1 and 2.
                val fromAdapterPosition = viewHolder.bindingAdapterPosition + 1
                val toAdapterPosition = target.bindingAdapterPosition + 1
                if (fromAdapterPosition == toAdapterPosition) return false
                val fromPosition = fromAdapterPosition
                val toPosition = toAdapterPosition
                // The right-hand value is read before the also block runs, so this swaps the two
                // items: [A, B, C] with from 1 and to 2 becomes [A, C, B].
                viewModel.sortedOrders[fromPosition] =
                    viewModel.sortedOrders[toPosition].also { viewModel.sortedOrders[toPosition] = viewModel.sortedOrders[fromPosition] }

                // Indices are converted back to row numbers, and each of the two rows also gets a
                // change notice with its row index as payload.
                recyclerView.adapter?.notifyItemMoved(fromPosition - 1, toPosition - 1)
                recyclerView.adapter?.notifyItemRangeChanged(fromPosition - 1, 1, fromPosition - 1)
                recyclerView.adapter?.notifyItemRangeChanged(toPosition - 1, 1, toPosition - 1)
                return true
            }
        }

        ItemTouchHelper(callback).attachToRecyclerView(binding.list)

        setupList()
    }

    /**
     * Runs when the view is created and again after every address result. Each run installs a
     * fresh adapter over the same list and replaces hiddenListener.
     */
    private fun setupList() {
        binding.list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter =
                MultiplePointAdapter(viewModel.sortedOrders, object : MultiplePointAdapter.PointActionListener {
                    override fun onEdit(position: Int) {
                        openAddressSearch(position)
                    }

                    override fun onRemove(position: Int) {
                        // position here is a list index, so the removed row is position - 1; rows
                        // from there on are notified because their positions shift.
                        viewModel.sortedOrders.removeAt(position)
                        binding.list.adapter?.notifyItemRemoved(position - 1)
                        binding.list.adapter?.notifyItemRangeChanged(
                            position - 1,
                            binding.list.adapter?.itemCount.orZero(),
                            null
                        )
                        updateAddButtonVisibility()
                    }
                })
            updateAddButtonVisibility()

            binding.addPoint.text = ResourcesContainer.getLocalizer("stops-editing").getString("addStop")
            binding.titleView.setText(ResourcesContainer.getLocalizer("stops-editing").getString("stopsEditingTitle"))

            // The map-pick branch in openAddressSearch replaces this listener, so a hide that goes
            // that way skips updateStops.
            hiddenListener = {
                Logger.log("onConfirm called. viewModelScope activity status: ${viewModel.viewModelScope.isActive}")
                if (viewModel.initialPoints != viewModel.sortedOrders) {
                    viewModel.orderInteractor.updateStops(viewModel.sortedOrders)
                }
            }
        }
    }

    /**
     * pointIndex is a sortedOrders index; the add button passes the list size, which means append.
     */
    private fun openAddressSearch(pointIndex: Int) {
        // FragmentManager keeps one listener per key, so each call replaces the previous one and
        // captures the current pointIndex; the listener is tied to this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener(
            "TypeAddressNewFragment::RESULTStopsEditingFragment", this
        ) { _: String, bundle: Bundle ->
            val parcelable = bundle.getParcelable<Parcelable>("TypeAddressNewFragment::RESULTStopsEditingFragment")
                ?: throw IllegalStateException(
                    "Fragment result value with key TypeAddressNewFragment::RESULTStopsEditingFragment of type " +
                        OneRowSearchFragment.FragmentResult::class.java.name + " must not be null"
                )
            // The cast throws ClassCastException if any other Parcelable arrives under this key.
            when (val result = parcelable as OneRowSearchFragment.FragmentResult) {
                is OneRowSearchFragment.FragmentResult.PointResult -> {
                    val selectedPoint = result.point.getPoint()

                    // An index at or past the end appends: with size 4, index 4 adds a fifth stop.
                    // Otherwise the stop at that index is replaced.
                    if (pointIndex >= viewModel.sortedOrders.size) {
                        viewModel.sortedOrders.add(selectedPoint)
                    } else {
                        viewModel.sortedOrders[pointIndex] = selectedPoint
                    }
                    // Rebuilds the adapter so the new or replaced stop appears and the add
                    // button's visibility is checked again.
                    setupList()
                }
                is OneRowSearchFragment.FragmentResult.IndexResult -> {
                    // Пользователь запросил выбор на карте
                    val mapResultKey = "MultiplePointsEditDialog::POINT_ON_MAP_CLICK"
                    // Replaces the save-on-hide listener, so this hide passes pointIndex to the
                    // caller under the map key instead of calling updateStops.
                    hiddenListener = { setNavigationResult(mapResultKey, pointIndex) }
                    hide(false)
                }
            }
        }

        // getOrNull yields null for an append index, so the search field starts empty.
        val address = viewModel.sortedOrders.getOrNull(pointIndex)?.displayName.orEmpty()

        // The field is LAST when pointIndex is the final index or beyond. With four stops,
        // lastIndex is 3, so indices 3 and 4 are LAST and 2 is INTERMEDIATE.
        findNavController().navigateSafely(
            R.id.action_stopsEditingFragment_to_one_row_search_nav_graph,
            OneRowSearchFragment.createArgs(
                "StopsEditingFragment",
                showFavorites = false,
                first = OneRowSearchFragment.SearchField(
                    if (pointIndex >= viewModel.sortedOrders.lastIndex) OneRowSearchFragment.Position.LAST else OneRowSearchFragment.Position.INTERMEDIATE,
                    ResourcesContainer.getString("main", "to"),
                    address,
                    true
                ),
                second = null,
                canSwap = false,
            )
        )
    }

    private fun updateAddButtonVisibility() {
        // Fewer than three stops hides the sheet, as after removing one of three. Otherwise the
        // add button shows only while the count is below the configured maximum; with a maximum of
        // 5 it disappears at 5 stops.
        if (viewModel.sortedOrders.size < 3) {
            hide(true)
        } else {
            binding.addPoint.visibility =
                if (viewModel.sortedOrders.size >= viewModel.settingsService.maxPointsCount().value.toInt()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            // Passing size as the index makes openAddressSearch treat the result as a new stop.
            binding.addPoint.setOnClickListener {
                openAddressSearch(viewModel.sortedOrders.size)
            }
        }
    }

}
