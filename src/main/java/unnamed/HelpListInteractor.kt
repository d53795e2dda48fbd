/*
 * View model that loads help items on attach, keeps those matching the selected category or BOTH
 * that have no parent, and exposes them as a state flow. Load failures are sent as Result.Error
 * events on a shared flow rather than stored in items.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HelpListInteractor(
    internal val helpService: ItemsSource,
    private val accountService: AccountService,
    private val firmsService: FirmsService,
) : ViewModel() {
    
    override fun onAttach() {
        // A load still in progress is not started again; a finished one runs again on the next
        // attach.
        if (loadJob?.isActive == true) {
            return
        }
        firm = firmsService.firm
        
        query = accountService.currentMember.value?.name.orEmpty()
        loadJob = viewModelScope.launch {
            fetchFilteredItems()?.filter { help ->
                help.parentId == null
            }?.let {
                // Left unchanged when the fetch returns no data, so items stays null until a load
                // succeeds.
                _items.value = it
            }
        }
    }
    
    private val _items = MutableStateFlow<List<HelpItem>?>(null)
    val items: StateFlow<List<HelpItem>?> = _items.asStateFlow()
    
    private val _title = MutableStateFlow(Strings.get("support", "help"))
    val title = _title.asStateFlow()
    /**
     * No replay, so an event emitted while nothing collects is lost.
     */
    val events = MutableSharedFlow<Result>()
    val eventFlow = events.asSharedFlow()
    
    private var query = ""
    private var firm: Firm? = null
    var selectedItem: HelpItem? = null
    private var selectedCategory = HelpItem.HelpCategory.DIRECTOR
    private var loadJob: Job? = null
    
    // Loads the help items, reports a failure as an event and keeps the selected category and the shared one
    private suspend fun fetchFilteredItems(): List<HelpItem>? {
        val result = withContext(Dispatchers.IO) {
            helpService.findMany(query = emptyMap<String,Any>())
        }
        result.error?.let { error ->
            events.emit(Result.Error(errorMessage(error)))
        }
        return result.data?.filter {
            it.category == selectedCategory || it.category == HelpItem.HelpCategory.BOTH
        }
    }
    
    sealed class Result {
        class Success(val item: HelpItem) : Result()
        class Error(val message: String) : Result()
    }
}
