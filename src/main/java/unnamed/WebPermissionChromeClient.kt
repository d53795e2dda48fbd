/*
 * Chrome client that turns web-view capture requests into Android runtime-permission launches.
 * Audio capture maps to RECORD_AUDIO and video capture maps to CAMERA. The request is kept in
 * pendingRequest. If any resource is unsupported, the whole request is denied instead.
 */
package unnamed

import android.Manifest
import android.webkit.PermissionRequest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.google.accompanist.web.AccompanistWebChromeClient

class WebPermissionChromeClient(
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>?>,
    private val pendingRequest: MutableState<PermissionRequest?>
) : AccompanistWebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest?) {
        Logger2.d("Received permission request in web view: resources: ${request?.resources.contentToString()}, origin ${request?.origin}")

        // Stored before the resources are checked. A null request clears the pending value, and
        // nothing is launched.
        pendingRequest.value = request

        val resources = request?.resources
        // Only audio and video capture map to permissions; any other resource denies
        // the request.
        val requestedAndroidPermissions = resources?.map { resource ->
            when (resource) {
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
                else -> {
                    Logger2.d("Denying unsupported resource in web view: $resource")
                    request?.deny()
                    pendingRequest.value = null
                    // Because map is inline, this returns from onPermissionRequest. So [AUDIO,
                    // other] denies everything, and the permission for AUDIO is never launched.
                    return
                }
            }
        }

        // If resources is null or empty, nothing is launched. [AUDIO, VIDEO] launches
        // [RECORD_AUDIO, CAMERA].
        if (!requestedAndroidPermissions.isNullOrEmpty()) {
            launcher.launch(requestedAndroidPermissions.toTypedArray())
        }
    }
}
