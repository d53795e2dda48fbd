package unnamed

/**
 * What the profile screens take from the rest of the app: the profile repository.
 */
class ProfileDependencies(private val profileRepository: ProfileRepository) {
    fun profileRepository(): ProfileRepository = profileRepository
}
