/*
 * Runs a two-field address search and turns each query into a screen state. Typed text is
 * debounced and then searched on the IO dispatcher, with a spinner only if the search is slow, and
 * the outcome is published on a StateFlow. Each field (slot 0 or 1) keeps its own last state, so
 * moving the focus brings back that field's results. Picking a point either reports it to the
 * screen or writes it into the new order, then moves to the second field or resets. Changes to
 * favorites and to the order's route points are merged into the current state or sent as events.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.telsanix.client.onerowsearch.domain.OneRowSearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the services for searching, favorites, the order and the firm, plus the mode that decides
 * how a chosen point is handled.
 */
internal class OneRowSearchViewModel(
    private val favoriteAddressesService: FavoriteAddressesService,
    private val oneRowSearchService: OneRowSearchService,
    private val newOrderService: NewOrderService,
    private val firmsService: FirmRepository,
    private val pointSelectionMode: PointSelectionMode,
) : ViewModel() {

    sealed class ViewState {
        /**
         * The action is set only when the error is an AppError, and then it searches again with
         * the newest typed text.
         */
        data class Error(val error: ErrorCause, val action: (() -> Unit)?) : ViewState()

        data class Loaded(
            val items: List<GeoPoint>,
            val resultHeader: ResultHeader,
            val favoriteAddresses: List<FavoriteAddress>,
            val nearestAddresses: List<GeoPoint>
        ) : ViewState() {
            enum class ResultHeader {
                ADDRESS_HISTORY, SEARCH_RESULT
            }
        }

         /**
          * Shown instead of an error when the search reports an empty address history; the tip
          * text comes from the localizer.
          */
         data class EmptyHistory(val tipText: String): ViewState()

        object Loading : ViewState() {
            override fun toString(): String = "Loading"
        }
    }

    /**
     * Slot 0 is the first field and slot 1 the second; emitState caches states only for these two
     * values.
     */
    internal var activeSlot = 0
    private var firstState: ViewState? = null
    private var secondState: ViewState? = null

    private var queryJob: Job? = null
    private var pendingJob: Job? = null
    private var tipJob: Job? = null
    /**
     * Set before the debounce, so a retry uses the newest text even if the debounced search has
     * not run yet.
     */
    internal var query: String = ""
    private val queryFlow = MutableSharedFlow<String>()
    internal val eventFlow = MutableSharedFlow<Event>()
    /**
     * When false, typed text is still saved in query, but no search starts.
     */
    internal var queryActive = true
    /**
     * Read once at construction, so route points fill the first field only if the order was empty
     * when the screen opened.
     */
    private val isNewOrderEmpty = newOrderService.routePoints.value.isEmpty()

    private val stateFlow: MutableStateFlow<ViewState> =
        MutableStateFlow(ViewState.Loading)
    val state: StateFlow<ViewState>
        get() = stateFlow.asStateFlow()

    init {
        // An empty query is searched at startup so the screen has something to show before any
        // typing.
        onNextQuery("")
        queryFlow
            .onEach { query = it }
            .debounce(500)
            .onEach {
                if (queryActive) {
                    onNextQuery(it)
                }
            }.launchIn(viewModelScope)

        newOrderService.routePoints.onEach {
            if (it.isNotEmpty() && isNewOrderEmpty) {
                // The first route point's name goes into field 0.
                eventFlow.emit(Event.ChangeText(it.first().displayName, 0))
            }
        }.launchIn(viewModelScope)
        // New favorites replace only those of a Loaded state; any other state ignores them, and
        // the next Loaded state reads the current list.
        favoriteAddressesService.addresses.onEach {
            val oldState = stateFlow.value
            if (oldState is ViewState.Loaded) {
                stateFlow.value = ViewState.Loaded(
                    oldState.items,
                    oldState.resultHeader,
                    it,
                    oldState.nearestAddresses
                )
            }
        }.launchIn(viewModelScope)
    }

    /** What the screen is told to do: show a text, move the focus, or close. */
    val events: SharedFlow<Event>
        get() = eventFlow

    /** The field [index] now holds [text]; the search follows it once typing pauses. */
    fun onQueryChanged(text: String, index: Int) {
        // Switching slots first means the search result is cached under the field that was typed
        // in.
        onFieldFocused(index)
        // emit suspends, so it runs in a coroutine.
        viewModelScope.launch { queryFlow.emit(text) }
    }

    /** The field [index] took the focus: the results shown are that field's last ones. */
    fun onFieldFocused(index: Int) {
        // Focusing the same field again leaves the shown state alone. Otherwise the slot changes,
        // and its cached state is shown if it has one.
        if (index == activeSlot) return
        activeSlot = index
        (if (index == 0) firstState else secondState)?.let { stateFlow.value = it }
    }

    /** The user chose [point] from the results. */
    fun onPointClicked(point: GeoPoint) {
        viewModelScope.launch { onPointSelected(point) }
    }

    /**
     *  Режим показа поиска адреса, от которого зависит обработка выбранной точки.
     */
    sealed class PointSelectionMode {

        object Browsing : PointSelectionMode()
        data class NewOrderEditing(
            val closeOnFirstPointEditing: Boolean
        ) : PointSelectionMode()
    }

    sealed class Event {
        data class PointSelected(val point: GeoPoint) : Event()
        data class ChangeText(val text: String, val index: Int) : Event()
        data class ChangeField(val index: Int = 1) : Event()
        object Reset : Event()
    }

    internal fun headerFor(
        result: OneRowSearchResult
    ): ViewState.Loaded.ResultHeader = when(result.type) {
        // Both OneRow and Houses results get the search-result header; only AddressHistory gets
        // the history header.
        OneRowSearchResult.Type.OneRow -> ViewState.Loaded.ResultHeader.SEARCH_RESULT
        OneRowSearchResult.Type.Houses -> ViewState.Loaded.ResultHeader.SEARCH_RESULT
        OneRowSearchResult.Type.AddressHistory -> ViewState.Loaded.ResultHeader.ADDRESS_HISTORY
    }

    internal suspend fun onPointSelected(point: GeoPoint) {
        when (val mode = pointSelectionMode) {
            is PointSelectionMode.Browsing -> {
                eventFlow.emit(Event.PointSelected(point))
            }
            is PointSelectionMode.NewOrderEditing -> {
                // The point is written at the active slot before any event is sent.
                newOrderService.setWaypoint(point, activeSlot)
                val closeOnFirstEdit = mode.closeOnFirstPointEditing
                // Slot 0 with closeOnFirstPointEditing, or slot 1, ends with Reset. Slot 0 without
                // it moves to slot 1, puts the name in field 1 and moves the focus there, since
                // ChangeField defaults to 1. Any other slot value sends nothing.
                if ((activeSlot == 0 && closeOnFirstEdit) || activeSlot == 1) {
                    eventFlow.emit(Event.Reset)
                } else if (activeSlot == 0 && !closeOnFirstEdit) {
                    activeSlot = 1
                    eventFlow.emit(Event.ChangeText(point.displayName, activeSlot))
                    eventFlow.emit(Event.ChangeField())
                }
            }
        }
    }

    /**
     * For a slot other than 0 or 1, the state is shown but not cached.
     */
    internal fun emitState(newState: ViewState) {
        when (activeSlot) {
            0 -> firstState = newState
            1 -> secondState = newState
        }
        stateFlow.value = newState
    }

    internal fun onNextQuery(query: String) {
        // при изменении поиска отменяем предыдущий запрос
        queryJob?.cancel()
        tipJob?.cancel()

        // tipJob is a child of queryJob, so cancelling queryJob also stops a pending spinner.
        queryJob = viewModelScope.launch {

            tipJob = launch {
                // спиннер показывается если запрос не отработал за 0.4 сек
                delay(400)
                emitState(ViewState.Loading)
            }

            val result = withContext(Dispatchers.IO) {
                // Without a selected point, LatLng.NONE is sent as the center.
                val orderCenter = newOrderService.selectedLatLng.value ?: LatLng.NONE
                oneRowSearchService.search(query, orderCenter, false)
            }

            // A result that arrives within 400 ms means Loading is never shown.
            tipJob?.cancel()

            val error = result.error
            // A Cancelled error changes nothing, so the previous state stays on screen.
            if (error != null && error != AppError.Cancelled) {
                val retryAction: (() -> Unit)? =
                    if (error is AppError) {
                        { onNextQuery(this@OneRowSearchViewModel.query) }
                    } else { null }
                val newState = if(error == OneRowSearchService.Error.EmptyAddressHistory) {
                    // A firm must exist, because the !! throws otherwise; its id picks the example
                    // address used in the tip.
                    val addressTip = when(firmsService.getFirm()!!.id){
                        24, 36, 39 -> "Античный проспект 64"
                        84 -> "Киевская 125"
                        258 -> "Кирова 105"
                        560 -> "Ардзинба 50"
                        37 -> "Набережная 14"
                        else -> "Красная 5"
                    }
                    val tipText = ResourcesContainer.getLocalizer("one-row-search").getFormattedString(
                        "emptyHistoryTip",
                        addressTip
                    )
                    ViewState.EmptyHistory(tipText)
                } else {
                    ViewState.Error(error, retryAction)
                }

                emitState(newState)
            }
            // The result is shown with the favorites and order waypoints that are current when it
            // arrives.
            result.value?.let { searchResult ->
                val addresses = searchResult.data
                val header = headerFor(searchResult)
                val favoriteAddresses = favoriteAddressesService.addresses.value
                val nearestAddresses = newOrderService.waypoints.value

                val newState = ViewState.Loaded(addresses, header, favoriteAddresses, nearestAddresses)
                emitState(newState)
            }
        }
    }
}
