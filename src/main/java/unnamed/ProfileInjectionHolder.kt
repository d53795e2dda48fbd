package unnamed

import androidx.fragment.app.Fragment

/**
 * Gives a profile screen the app's profile component, with a navigator bound to that screen.
 */
object ProfileInjectionHolder {
    fun getProfileViewModel(fragment: Fragment): ProfileScope =
        ProfileScope(fragment.getAppComponent().profileComponent.withNavigator(UserProfileNavigator(fragment)))
}
