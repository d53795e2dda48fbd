/*
 * Loads bonus history into the service, marking a transfer as in progress, retrying failed
 * fetches, and mapping each date's items into history day entries.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun loadBonusesHistory(service: BonusesServiceImpl) {
    service.transferringState.value = true
    val deferred = service.fetchBonuses()
    // getOrNull turns a failed fetch into null, which sends it into the retry loop.
    var bonusesForDates = deferred.getOrNull()
    // Retries every second while fetches fail; once the network is unavailable, stops with history
    // left unchanged.
    while (bonusesForDates == null) {
        if (!service.isNetworkAvailable()) {
            service.transferringState.value = false
            return
        }
        delay(1000L)
        bonusesForDates = service.fetchBonuses().getOrNull()
    }
    service.historyState.value = bonusesForDates.items.map { (date, items) ->
        BonusesHistoryDay(date, items.map { item -> BonusesHistoryDay.Entry(item.change, item.comment) })
    }
    service.transferringState.value = false
    // This line runs only after a successful fetch, so the early return leaves transferAllowed as
    // it was.
    service.transferAllowed = false
}
