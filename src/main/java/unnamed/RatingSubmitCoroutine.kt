/*
 * Submits the order rating with the checked options and comment on the Default dispatcher, then
 * emits a result event. The loading flag is cleared on every path once it has been set.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderRatingViewModel.runRatingSubmit() {
    // Without an order or a rating it returns before loading is shown and emits nothing.
    val order = order ?: return
    val rating = uiState.value?.ratingValue ?: return
    mutableLoading.postValue(true)
    val orderRatingOption = withContext(Dispatchers.Default) {
        val checkedOptions = buildList {
            for ((option, isChecked) in ratingOptions) {
                if (isChecked) add(option)
            }
        }
        val comment = uiState.value?.comment
        orderRatingService.submitRating(
            order,
            rating,
            checkedOptions,
            comment
        )
    }.value ?: run {
        // A null result value ends the call without emitting any event.
        mutableLoading.value = false
        return
    }
    // A false result also stops without emitting.
    if (!orderRatingOption) {
        mutableLoading.value = false
        return
    }

    mutableLoading.value = false
    if (rating == 5) {
        val isAppRatedOnGooglePlay =
            AppPreferences.storage.getBoolean("isAppRatedOnGooglePlay") ?: false
        // 1 while the app has not been rated on Google Play yet, otherwise 0
        eventsFlow.emit(if (!isAppRatedOnGooglePlay) 1 else 0)
    } else {
        eventsFlow.emit(0)
    }
}
