package unnamed

suspend fun accountInfoUpdate(eventType: Int, repository: AddProfileInfoViewModel, profileId: String): Result = with(repository.accountService) {
    // Only event types 1 and 2 are handled; any other value throws.
    when (eventType) {
        1 -> syncProfile(profileId)
        2 -> syncProfileById(profileId)
        else -> throw RuntimeException("Invalid Event")
    }
}
