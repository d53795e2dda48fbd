/*
 * A RecyclerView that shows favorite, nearest and general address rows through
 * AddressMainViewAdapter and exposes them via the OneRowSearchMainView interface. Callers assign
 * flags, lists and listeners; every assignment emits into a shared flow. A debounced collector
 * then copies the current flags into the adapter and refreshes it in one pass. The favorite and
 * nearest setters write their item lists to the adapter right away, while the flags reach it only
 * through the collector. Swiped rows are passed by index to the delete listener.
 */
package com.calrarex.telsanix.client.onerowsearch

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AddressMainViewAdapter
import unnamed.FavoriteAddress
import unnamed.ItemTouchHelperCallback
import unnamed.ResourcesContainer
import unnamed.OneRowSearchMainView
import unnamed.emitInScope
import telsanix.all.R

class OneRowSearchMainViewImpl(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs),
    OneRowSearchMainView {

    /**
     * Holds the rows shown by the view; its lists are written by the setters below and its flags
     * only by the collector in init.
     */
    internal val adapter = AddressMainViewAdapter()

    /**
     * The setter only stores the value and signals; the adapter keeps the old value until the
     * debounced collector runs.
     */
    override var progress: Boolean = false
        set(value) {
            field = value
            events.emitInScope(scope, Unit)
        }

    override var nearestAddressesEnabled: Boolean = false
        set(value) {
            field = value
            events.emitInScope(scope, Unit)
        }

    override var favoriteAddressesEnabled: Boolean = false
        set(value) {
            field = value
            events.emitInScope(scope, Unit)
        }

    override var entranceClickListener: (() -> Unit)? = null
    override var customClientAddressSelectListener: (() -> Unit)? = null

    override var favoriteAddressSelectListener: ((Int) -> Unit)? = null
    override var generalAddressSelectListener: ((Int) -> Unit)? = null
    override var nearestAddressSelectListener: ((Int) -> Unit)? = null

    override var addFavoriteAddressClickListener: (() -> Unit)? = null
    override var deleteFavoriteAddressClickListener: ((Int) -> Unit)? = null

    // Every state change is pushed here; the debounced collector below applies them in one pass
    private val events = MutableSharedFlow<Unit>()

    /**
     * Main dispatcher, so the collector updates the adapter on the UI thread that RecyclerView
     * changes require.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
        itemAnimator = DefaultItemAnimator()
        setAdapter(adapter)
        // The lambda reads deleteFavoriteAddressClickListener at swipe time, so a listener
        // assigned after construction is still called with the swiped index.
        ItemTouchHelperCallback(context.applicationContext, { deleteFavoriteAddressClickListener?.invoke(it) }).also {
            ItemTouchHelper(it).attachToRecyclerView(this)
        }
        // With debounce, signals less than 25 ms apart are merged: setting three flags in a row
        // causes one adapter refresh, not three.
        events
            .debounce(25L)
            .onEach {
                adapter.progress = progress
                adapter.nearestAddressesEnabled = nearestAddressesEnabled
                adapter.favoriteAddressesEnabled = favoriteAddressesEnabled
                // A full refresh, since one pass may cover several changed flags and lists at
                // once.
                adapter.notifyDataSetChanged()
            }
            .launchIn(scope)
    }

    override var generalAddressesHeaderBackground: Int = R.color.colorRed
        set(value) {
            field = value
            events.emitInScope(scope, Unit)
        }

    override fun setFavoriteAddresses(list: List<FavoriteAddress>) {
        // An empty input gives no rows at all, not even the add row; two favorites give rows with
        // index 0 and 1 plus the add row at index 2.
        adapter.favoriteAddresses = if (list.isEmpty()) emptyList() else
            list.mapIndexed { index, address ->
                AddressMainViewAdapter.AddressItem.FavoriteAddressItem(
                    AddressMainViewAdapter.AddressItem.FavoriteAddressItem.FavoriteType.SavedFavoriteType(address.category),
                    address.point.displayName,
                    address.title,
                    index = index
                )
            }
                .toMutableList()
                .apply {
                    // The trailing add-favorite row takes index list.size, one past the last saved
                    // favorite, with an empty display name.
                    add(
                        AddressMainViewAdapter.AddressItem.FavoriteAddressItem(
                            AddressMainViewAdapter.AddressItem.FavoriteAddressItem.FavoriteType.NewFavoriteType,
                            "",
                            ResourcesContainer.getLocalizer("one-row-search").getString("addFavoriteAddress"),
                            index = list.size
                        )
                    )
                }
        events.emitInScope(scope, Unit)
    }

    override fun setNearestAddresses(list: List<GeoPoint>) {
        // Only the final element gets isLast = true; an empty list yields no rows.
        adapter.nearestAddresses = list.mapIndexed { index, address ->
            AddressMainViewAdapter.AddressItem.NearestAddress(
                address.displayName,
                index = index,
                isLast = index == list.lastIndex
            )
        }
        events.emitInScope(scope, Unit)
    }

    override var generalAddresses: List<GeoPoint> = emptyList()
        set(value) {
            field = value
            events.emitInScope(scope, Unit)
        }

    override var viewingDataType: OneRowSearchMainView.ViewingDataType = OneRowSearchMainView.ViewingDataType.ExistingAddresses
        set(value) {
            field = value
            events.emitInScope(scope, Unit)
        }
}
