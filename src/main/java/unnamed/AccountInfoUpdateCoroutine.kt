/*
 * Calls the account service's updateEmail for eventType 1 and updateName for 2; any other value
 * throws.
 */
package unnamed

suspend fun accountInfoUpdate(eventType: Int, repository: AddProfileInfoViewModel, profileId: String): Result<Boolean> = with(repository.accountService) {
    when (eventType) {
        1 -> updateEmail(profileId)
        2 -> updateName(profileId)
        else -> throw RuntimeException("Invalid Event")
    }
}
