/*
 * Denies the pending WebView permission request if any result value is false, otherwise grants its
 * resources (an empty map grants), then clears the request.
 */
package unnamed

import android.webkit.PermissionRequest

class PermissionResultHandler(
    private val permissionRequest: ObservableValue<PermissionRequest?>
) : (Map<*, *>) -> Unit {
    override fun invoke(it: Map<*, *>) {
        val anyFalse = it.values.any { !(it as Boolean) }
        if (anyFalse) {
            permissionRequest.value?.deny()
        } else {
            permissionRequest.value?.grant(permissionRequest.value?.resources)
        }

        permissionRequest.value = null
    }
}
