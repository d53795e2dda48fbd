/*
 * Declares two suspending lookups, each with a nullable result: primary bonuses and bonus history
 * info.
 */
package unnamed

interface AddressRepository {
    suspend fun fetchPrimary(): Bonuses?
    suspend fun fetchSecondary(): BonusesHistoryInfo?
}
