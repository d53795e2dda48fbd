package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The answer to a permission request, as [PermissionState]. */
typealias PermissionStatus = PermissionState

/**
 * Asks for the location permission (precise or approximate) on behalf of a fragment and hands
 * every answer, a refusal included, to onResult. Made while the fragment is being created, since
 * the request launcher is registered then.
 */
class PermissionRequester(
    private val fragment: Fragment,
    private val onResult: (PermissionStatus) -> Unit,
) {
    val permissions: Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Set once the user has refused, so a later check can tell a permanent refusal from a first ask. */
    private var refused = false

    val launcher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.none { it }) refused = true
            onResult(status())
        }

    /**
     * Granted when either location permission is; PermanentlyDenied once the user has refused and
     * the system no longer shows the prompt.
     */
    fun status(): PermissionStatus = when {
        permissions.any {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
        } -> PermissionState.Granted
        refused && !fragment.shouldShowRequestPermissionRationale(permissions[0]) -> PermissionState.PermanentlyDenied
        else -> PermissionState.Denied
    }
}
