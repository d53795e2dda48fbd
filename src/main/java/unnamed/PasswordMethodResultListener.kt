package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.fragment.findNavController
import com.calrarex.authorization.ui.PasswordMethodDialog
import com.calrarex.authorization.ui.enterpass.EnterPasswordFragment
import com.calrarex.authorization.ui.enterphone.AuthorizationFragment
import telsanix.all.R

/**
 * Hears the way of getting the password chosen in PasswordMethodDialog and goes on to the
 * password screen with it and the number submitted.
 */
class PasswordMethodResultListener(private val fragment: AuthorizationFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        @Suppress("DEPRECATION")
        val selection = result.getParcelable<PasswordMethodDialog.SelectionResult>(requestKey) ?: return
        fragment.findNavController().navigateSafely(
            R.id.action_authorizationFragment_to_enterPasswordFragment,
            bundleOf("ARGS" to EnterPasswordFragment.Args(selection.method, fragment.authViewModel.phone)),
        )
    }
}
