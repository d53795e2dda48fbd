package unnamed

/**
 * The profile screens' services: the app's [dependencies], and the navigator of the profile
 * screen that asked for the component.
 */
class ProfileComponent(
    val dependencies: ProfileDependencies,
    private val navigator: UserProfileNavigator? = null,
) {
    fun accountRepository(): ProfileRepository = dependencies.profileRepository()

    fun navigator(): UserProfileNavigator =
        navigator ?: error("The profile component was made without a screen to navigate from")

    /** The same services, navigating from [navigator]'s screen. */
    fun withNavigator(navigator: UserProfileNavigator): ProfileComponent = ProfileComponent(dependencies, navigator)
}
