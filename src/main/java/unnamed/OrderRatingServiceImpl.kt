/*
 * Loads rating selections from the repository into a state flow and submits order ratings.
 * loadRatings runs one fetch at a time, defers itself while the network is unavailable, and
 * retries failed fetches each second; onNetworkStateChanged resumes a deferred load. A language
 * change clears the cached map, so the next loadRatings fetches again.
 */
package unnamed

import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OrderRatingServiceImpl(
    private val repository: RatingRepository
) : NetworkCancellableService(), OptionsView {
    private val ratingsState: MutableStateFlow<Map<Int, MutableList<String>>> = MutableStateFlow(mapOf())
    // The network's state now: the base class's collector may have run before this initializer.
    private var visible = isNetworkAvailable()
    /**
     * Set when a load is requested or interrupted while offline; cleared and acted on by
     * onNetworkStateChanged.
     */
    private var pendingLoad = false
    private var loading = false
    init {
        ResourcesContainer.selectedLanguage
            .onEach { ratingsState.value = emptyMap() }
            .launchIn(scope)
    }

    override suspend fun onNetworkStateChanged(isAvailable: Boolean) {
        visible = isAvailable
        if (isAvailable && pendingLoad) {
            pendingLoad = false
            loadRatings()
        }
    }

    private suspend fun fetchOrNull(): Map<Int, MutableList<String>>? =
        try {
            Result(repository.fetchRatings())
        } catch (e: Exception) {
            e.toFailureResult<Map<Int, MutableList<String>>>()
        }.getOrNull()

    fun loadRatings() {
        if (!visible) {
            pendingLoad = true
            return
        }

        // Skips when a fetch is running or ratings are already cached; an empty map counts as not
        // loaded.
        if (loading || ratingsState.value.isNotEmpty()) {
            return
        }
        loading = true

        scope.launch {

            var loaded = fetchOrNull()
            // Retries every second until a fetch succeeds, but stops and marks the load pending if
            // the network goes away.
            while (loaded == null) {
                if (!visible) {
                    pendingLoad = true
                    loading = false
                    return@launch
                }
                delay(1_000)
                loaded = fetchOrNull()
            }

            ratingsState.value = loaded
            loading = false
        }
    }

    override suspend fun submitRating(
        order: Order,
        rating: Int,
        selections: List<String>,
        comment: String?
    ): Result<Boolean> {
        // The comment comes first, then the selections, joined by comma and space; e.g. "late"
        // with ["rude"] gives "late, rude".
        val optionsList = buildList {
            if (!comment.isNullOrEmpty()) {
                add(comment)
            }
            addAll(selections)
        }
        val result = try {
            Result(
                RatingApi.Client.sendRating(
                    order.id,
                    rating,
                    when {
                        optionsList.isEmpty() -> ""
                        optionsList.size == 1 -> optionsList[0]
                        else -> optionsList.joinToString(", ")
                    }
                )
            )
        } catch (e: Exception) {
            e.toFailureResult<String>()
        }
        val error = result.errorOrNull()
        if (error != null) {
            return error.toSuccess()
        }
        // Only the responses "saved" or "edited" count as success; any other text yields
        // Result(false).
        return Result(result.getOrNull() == "saved" || result.getOrNull() == "edited")
    }

    override fun reset() {
        loadRatings()
    }

    override fun observeSelections(): StateFlow<Map<Int, MutableList<String>>> = ratingsState
}
