/*
 * Drives a three-level picker over the firm list from FirmRepository: country, then city, then a
 * firm of that city. Each screen is emitted as ServiceChooseState on stateFlow, and the chosen
 * firm goes out as SelectionResult on firmSelector. init starts resolveSelection, which loads the
 * repository state on the IO dispatcher and then shows an error, passes a lone firm straight
 * through, or caches the list and restores the current firm's country and city. selectedCountry
 * and selectedCity decide the level. The filter functions read them, so a selection is set before
 * its child list is rebuilt, and publishState shows the first level whose selection is null.
 */
package unnamed

import android.os.Bundle
import com.calrarex.nearestservices.NearestServicesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FirmSelectionViewModel(
    private val firmsService: FirmRepository,
    private val autoSelectSingleFirm: Boolean
) : BaseViewModel() {

    /**
     * Null keeps the picker on the country level, and a non-null value moves it to cities, or to
     * services once selectedCity is set too. Both are public and mutable, so a write from outside
     * changes what publishState shows next.
     */
    var selectedCountry: String? = null
    var selectedCity: String? = null

    /**
     * Built with no replay, so a Found emitted while nothing collects is dropped rather than kept
     * for a later collector.
     */
    val firmSelector = MutableSharedFlow<SelectionResult>()
    /**
     * Starts at Loading. commitFilter reads its current value and only works once it holds
     * Content.
     */
    val stateFlow = MutableStateFlow<ServiceChooseState>(ServiceChooseState.Loading)

    /**
     * Cached lists for each level, rebuilt only when a selection changes. commitFilter computes
     * its filtered lists fresh and does not read these.
     */
    private var countries: List<SelectionItem> = emptyList()
    private var cities: List<SelectionItem> = emptyList()
    private var services: List<SelectionItem> = emptyList()
    /**
     * Set only on the Manual branch when the picker is shown. Every filter function reads from it.
     */
    private var firms: List<Firm> = emptyList()

    init {
        coroutineScope.launch {
            resolveSelection()
        }
    }

    /**
     * Runs from init and from each retry. The value and the error are checked one after the other,
     * so an error replaces any state emitted for the value. A result carrying neither leaves
     * stateFlow at Loading.
     */
    private suspend fun resolveSelection() {
        stateFlow.emit(ServiceChooseState.Loading)

        // Only awaitState runs on Dispatchers.IO. Emitting and filtering continue back on the
        // scope's dispatcher.
        val firmsListRepositoryResult = withContext(Dispatchers.IO) {
            firmsService.awaitState()
        }
        val firmSelection = firmsListRepositoryResult.value
        if (firmSelection != null) {
            when (firmSelection) {
                is FirmRepository.FirmSelection.Automatic -> {
                    stateFlow.emit(
                        ServiceChooseState.Error(
                            message = ResourcesContainer.getLocalizer("service-choose").getString("autoSelectionModeError"),
                            onRetry = { onRetry() }
                        )
                    )
                }
                is FirmRepository.FirmSelection.Manual -> {
                    val currentFirms = firmSelection.firmsList
                    if (currentFirms.isEmpty()) {
                        stateFlow.emit(
                            ServiceChooseState.Error(
                                message = ResourcesContainer.getLocalizer("service-choose").getString("emptyFirms"),
                                onRetry = { onRetry() }
                            )
                        )
                    } else if (currentFirms.size == 1 && autoSelectSingleFirm) {
                        // With one firm and auto-select on, the picker is skipped. The firm goes
                        // straight to firmSelector, stateFlow stays at Loading, and firms keeps
                        // its earlier value.
                        firmSelector.emit(SelectionResult.Found(currentFirms.first()))
                    } else {
                        // firms has to be assigned first, because filterCountries reads it.
                        this.firms = firmSelection.firmsList
                        this.countries = filterCountries(null)

                        //Определяем текущую выбранную фирму.
                        if (firmsService.getFirm() != null) {
                            // A match needs both id and service id to be equal. The same id with a
                            // different tariff counts as not found.
                            val selectedFirmFromFirmsList = firms.firstOrNull {
                                it.id == firmsService.getFirm()?.id && it.serviceId == firmsService.getFirm()?.serviceId
                            }
                            // The stored firm is not in the list, so the selections are left as
                            // they are (both null on a first load) and publishState shows the
                            // level they point to.
                            if (selectedFirmFromFirmsList == null) {
                                publishState()
                            } else {
                                // Both selections come from the stored firm, so the services of
                                // its city are shown.
                                selectedCountry = selectedFirmFromFirmsList.country
                                selectedCity = selectedFirmFromFirmsList.city
                                cities = filterCities(null)
                                services = filterServices(null)

                                if (countries.size == 1) {
                                    selectedCountry = countries.first().name
                                    cities = filterCities(null)
                                }

                                if (cities.size == 1) {
                                    selectedCity = cities.first().name
                                    services = filterServices(null)
                                }

                                publishState()
                            }
                        } else {
                            // With no stored firm, a level with exactly one entry is chosen
                            // automatically. Example: firms in one country with cities North and
                            // South preset the country and show two cities; if North were the only
                            // city, the services list would show directly.
                            if (countries.size == 1) {
                                selectedCountry = countries.first().name
                                cities = filterCities(null)
                            }

                            // On a first load cities is empty unless the step above just chose the
                            // country.
                            if (cities.size == 1) {
                                selectedCity = cities.first().name
                                services = filterServices(null)
                            }

                            publishState()
                        }
                    }
                }
            }
        }

        // Checked even after a value was handled, so the error state is the last one emitted.
        val exception = firmsListRepositoryResult.error
        if (exception != null) {
            stateFlow.emit(
                ServiceChooseState.Error(
                    message = exception.toErrorMessage(),
                    onRetry = { onRetry() }
                )
            )
        }
    }

    /**
     * Finds the firm by name plus company, the same pair that filterServices puts in
     * each item. The first match wins, and error() throws IllegalStateException if there is no
     * match.
     */
    suspend fun selectFirm(selectionItem: SelectionItem) {
        // The elvis applies to the whole chain. let returns Unit after emitting, so a found firm
        // never reaches error.
        firms.find { it.name == selectionItem.name && it.company == selectionItem.description }
            ?.let { firmSelector.emit(SelectionResult.Found(it)) } ?: error(
            "Can not find firm with name ${selectionItem.name} and tariff description ${selectionItem.description}"
        )
    }

    /**
     * Each retry launches a new load without cancelling an earlier one that may still be running.
     */
    private fun onRetry() {
        coroutineScope.launch {
            resolveSelection()
        }
    }

    /**
     * Returns the distinct cities of the selected country in first-seen order, since toSet keeps
     * insertion order, then keeps names that contain searchQuery ignoring case. A null or empty
     * query keeps all. Example: cities North, North, South with query "no" give [North].
     */
    fun filterCities(searchQuery: String?): List<SelectionItem> {
        if (selectedCountry == null) {
            return emptyList()
        } else {
            return firms.asSequence()
                .filter { it.country == selectedCountry }
                .map { it.city }
                .toSet()
                .toList()
                .map {
                    SelectionItem(
                        name = it,
                        description = null
                    )
                }
                .filter { searchQuery.isNullOrEmpty() || it.name?.lowercase()?.contains(searchQuery.lowercase()) == true }
        }
    }

    /**
     * Returns the distinct countries over all firms, whatever is selected, in first-seen order and
     * with the same case-insensitive query rule.
     */
    fun filterCountries(searchQuery: String?): List<SelectionItem> {
        return firms.asSequence()
            .map { it.country }
            .toSet()
            .toList()
            .map {
                SelectionItem(
                    name = it,
                    description = null
                )
            }
            .filter { searchQuery.isNullOrEmpty() || it.name?.lowercase()?.contains(searchQuery.lowercase()) == true }
    }

    /**
     * Needs both levels chosen. Items are not de-duplicated, one per firm, with the firm name as
     * name and the company as description, the same pair selectFirm matches on.
     */
    fun filterServices(searchQuery: String?): List<SelectionItem> {
        if (selectedCountry == null || selectedCity == null) {
            return emptyList()
        } else {
            return firms.asSequence()
                .filter { it.country == selectedCountry }
                .filter { it.city == selectedCity }
                .map {
                    SelectionItem(
                        name = it.name,
                        description = it.company
                    )
                }
                .filter { searchQuery.isNullOrEmpty() || it.name?.lowercase()?.contains(searchQuery.lowercase()) == true }
                .toList()
        }
    }

    /**
     * The first Content argument is null because a fresh level has no earlier list to animate
     * from. hasNext is false only on the services level, the last one.
     */
    suspend fun publishState() {
        if (selectedCountry == null) {
            stateFlow.emit(
                ServiceChooseState.Content(
                    null,
                    items = countries,
                    title = ResourcesContainer.getLocalizer("service-choose").getString("chooseCountry"),
                    currentNode = null,
                    searchHint = ResourcesContainer.getLocalizer("service-choose").getString("searchByCountries"),
                    hasNext = true
                )
            )
        } else if (selectedCity == null) {
            stateFlow.emit(
                ServiceChooseState.Content(
                    null,
                    items = cities,
                    title = ResourcesContainer.getLocalizer("service-choose").getString("chooseCity"),
                    currentNode = selectedCountry,
                    searchHint = ResourcesContainer.getLocalizer("service-choose").getString("searchByCities"),
                    hasNext = true
                )
            )
        } else {
            stateFlow.emit(
                ServiceChooseState.Content(
                    null,
                    items = services,
                    title = ResourcesContainer.getLocalizer("service-choose").getString("chooseService"),
                    currentNode = selectedCity,
                    searchHint = ResourcesContainer.getLocalizer("service-choose").getString("searchByServices"),
                    hasNext = false
                )
            )
        }
    }

    /**
     * A country or city opens the next level; on the last level the service is the choice.
     */
    fun onServiceClicked(item: SelectionItem) {
        coroutineScope.launch {
            if (selectedCountry == null) {
                // A click fills the first empty level and rebuilds only the list of the level
                // below it.
                selectedCountry = item.name
                cities = filterCities(null)
            } else if (selectedCity == null) {
                selectedCity = item.name
                services = filterServices(null)
            } else {
                // Returning here skips publishState, so the services list stays on screen while
                // firmSelector carries the result.
                selectFirm(item)
                return@launch
            }
            publishState()
        }
    }

    /**
     * Goes up one level, as the back button does (BackCoroutine).
     */
    fun onPreviousStepClicked() {
        coroutineScope.launch { BackCoroutine(this@FirmSelectionViewModel)(this) }
    }

    /**
     * Shows only the items of the current level whose name contains query; the list before the
     * filter goes along as previousItems, so the screen can animate the change.
     */
    fun commitFilter(query: String) {
        // Throws while Loading or Error, so filtering can only happen once a Content state is
        // showing.
        val previousState = stateFlow.value as? ServiceChooseState.Content
            ?: throw IllegalStateException("Filter works only for Loaded state")
        val filteredItems = when {
            selectedCountry == null -> filterCountries(query)
            selectedCity == null -> filterCities(query)
            else -> filterServices(query)
        }
        // Assigned directly instead of emitted, so this runs synchronously on the caller without a
        // coroutine. previousItems gets the list shown before, which may itself already be
        // filtered.
        stateFlow.value = ServiceChooseState.Content(
            previousState.items,
            filteredItems,
            previousState.title,
            previousState.currentNode,
            previousState.searchHint,
            previousState.hasNext
        )
    }

    /**
     * The firm picked on the nearest services screen (key "NearestServ"): its country and city
     * become the chosen levels, and the services of that city are shown.
     */
    fun onNearestServiceResult(bundle: Bundle) {
        // Read and checked before launching, so a missing value throws in the caller rather than
        // inside the coroutine.
        val location = bundle.getParcelable<NearestServicesFragment.SearchLocation>("NearestServ")
            ?: throw IllegalStateException("Fragment result value with key NearestServ must not be null")
        coroutineScope.launch {
            selectedCountry = location.country
            selectedCity = location.city
            // cities is rebuilt as well, so stepping back a level shows the cities of this
            // country.
            cities = filterCities(null)
            services = filterServices(null)
            publishState()
        }
    }

    /**
     * Result type carried by firmSelector. Only Found is emitted in this class.
     */
    sealed class SelectionResult {
        class Found(val firm: Firm) : SelectionResult()
        object Failure : SelectionResult()
    }
}
