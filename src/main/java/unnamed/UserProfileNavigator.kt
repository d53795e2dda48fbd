package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.calrarex.profile.AddProfileInfoFragment
import telsanix.all.R

/**
 * Where the profile screen leads: the forms adding a name or an e-mail, and back to the main
 * screen with the sign-out request, which the main screen listens for under
 * "UserProfileFragment::ON_EXIT_FROM_PROFILE_CLICK".
 */
class UserProfileNavigator(private val fragment: Fragment) {

    fun exitFromProfile() {
        fragment.setNavigationResult(EXIT_FROM_PROFILE_KEY, VoidResult)
        fragment.findNavController().popBackStack()
    }

    fun editName() {
        fragment.findNavController().navigateSafely(
            R.id.action_userProfileFragment_to_addProfileInfoFragment,
            AddProfileInfoFragment.buildArguments(name = true)
        )
    }

    fun editEmail() {
        fragment.findNavController().navigateSafely(
            R.id.action_userProfileFragment_to_addProfileInfoFragment,
            AddProfileInfoFragment.buildArguments(email = true)
        )
    }

    companion object {
        const val EXIT_FROM_PROFILE_KEY = "UserProfileFragment::ON_EXIT_FROM_PROFILE_CLICK"
    }
}
