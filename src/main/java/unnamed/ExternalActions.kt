package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands a phone number to the phone's dialer, or a link to the app that opens it.
 */
object ExternalActions {
    fun callPhone(context: Context, phone: String) {
        context.startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Opens [uri] in the app [packageName] when it is installed, otherwise in whatever app opens
     * such links; a link nothing opens is only logged.
     */
    fun openUri(context: Context, uri: Uri, packageName: String?) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            if (packageName != null) openUri(context, uri, null) else Logger.warn("Nothing opens $uri")
        }
    }
}

fun Context.callPhone(phone: String) = ExternalActions.callPhone(this, phone)
