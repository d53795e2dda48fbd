package unnamed

private suspend fun loadBonusesHistory(service: BonusesServiceImpl) {
    service.transferring.value = true
    val deferred = service.fetchBonuses()
    var bonusesForDates = deferred.getOrNull()
    // Retries immediately while fetches fail; once the network is unavailable, stops with history
    // left unchanged.
    while (bonusesForDates == null) {
        if (!service.isNetworkAvailable()) {
            service.transferring.value = false
            return
        }
        bonusesForDates = service.fetchBonuses().getOrNull()
    }
    service.history.value = bonusesForDates.items.map { (date, items) ->
        BonusesHistoryDay(date, items.map { item -> BonusesHistoryDay.Entry(item.change, item.comment) })
    }
    service.transferring.value = false
    service.transferAllowed = false
}
