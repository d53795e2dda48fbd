/*
 * Implements AddressRepository through BonusesClient: the primary fetch repackages bonus info into
 * a Bonuses value, and the secondary returns the bonus history as received.
 */
package unnamed

internal class BonusesRepositoryImpl : AddressRepository {
    override suspend fun fetchPrimary(): Bonuses =
        BonusesClient.getBonusesInfo().run {
            Bonuses(
                totalBonuses,
                maxBonusesAvailable,
                step
            )
        }

    override suspend fun fetchSecondary(): BonusesHistoryInfo =
        BonusesClient.getBonusHistory()
}
