package unnamed

internal class BonusesRepositoryImpl : AddressRepository {
    override suspend fun find(): Bonuses =
        BonusesApi.getBonusesInfo().run {
            // Positional order must match Bonuses: total, maximum available, step.
            Bonuses(
                totalBonuses,
                maxBonusesAvailable,
                step
            )
        }

    override suspend fun fetchSecondary(): BonusesHistory =
        BonusesApi.getBonusHistory()
}
