package unnamed

import android.webkit.PermissionRequest

class PermissionResultHandler(
    private val permissionRequest: ObservableValue<PermissionRequest?>
) : (Map<*, *>) -> Unit {
    override fun invoke(it: Map<*, *>) {
        // Every value must be a Boolean, or the cast throws. A single false denies the whole
        // request.
        val anyFalse = it.values.any { !(it as Boolean) }
        if (anyFalse) {
            getPermissionRequest(permissionRequest)?.deny()
        } else {
            getPermissionRequest(permissionRequest)?.grant(getPermissionRequest(permissionRequest)?.resources)
        }

        // The request is cleared after either branch, so each one is answered once.
        permissionRequest.value = null
    }
}
