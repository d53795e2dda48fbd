package unnamed

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import telsanix.all.R

/**
 * The app's screens: a fragment inflating layoutRes that hears the keyboard height from the window
 * insets, asks for runtime permissions, and hands back presses to itself when it is a
 * BackPressDispatcher.BackPressHandler.
 */
abstract class BaseFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes) {

    private var keyboardHeight = 0

    /**
     * Replay-free: results reach only collectors active when the answer arrives.
     */
    private val permissionResults = MutableSharedFlow<Map<String, PermissionState>>(extraBufferCapacity = 1)

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            // A denial is remembered, so a later check can tell a permanent denial from a first ask.
            results.filterValues { granted -> !granted }.keys.forEach { deniedPermissions.add(it) }
            permissionResults.tryEmit(results.mapValues { (permission, _) -> checkPermission(permission) })
        }

    /**
     * Called with the keyboard height in pixels when it changes; 0 when the keyboard hides.
     */
    open fun onKeyboardHeightChanged(height: Int) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keyboardHeight = 0
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            if (height != keyboardHeight) {
                keyboardHeight = height
                onKeyboardHeightChanged(height)
            }
            ViewCompat.onApplyWindowInsets(v, insets)
        }
        if (this is BackPressDispatcher.BackPressHandler) {
            BackPressDispatcher.register(this, this)
        }
    }

    /**
     * Gives the screen's toolbar (id toolbar) the back arrow; the screen sets what a tap on it does.
     */
    fun setupToolbar() {
        view?.findViewById<Toolbar>(R.id.toolbar)
            ?.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    }

    /**
     * PermanentlyDenied once the user has refused and the system no longer shows the prompt.
     */
    fun checkPermission(permission: String): PermissionState = when {
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED ->
            PermissionState.Granted
        permission in deniedPermissions && !shouldShowRequestPermissionRationale(permission) ->
            PermissionState.PermanentlyDenied
        else -> PermissionState.Denied
    }

    fun requestPermission(permission: String) {
        permissionLauncher.launch(arrayOf(permission))
    }

    /**
     * The state of each permission asked with requestPermission, once the user has answered.
     */
    fun observePermissions(): Flow<Map<String, PermissionState>> = permissionResults.asSharedFlow()

    private companion object {
        /**
         * Permissions refused at least once while the app runs.
         */
        val deniedPermissions = mutableSetOf<String>()
    }
}
