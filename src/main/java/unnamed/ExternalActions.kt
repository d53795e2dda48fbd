package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands a phone number to the phone's dialer.
 */
object ExternalActions {
    fun callPhone(context: Context, phone: String) {
        context.startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Opens uri in the app that handles it (a browser for a web page); with none, opens fallback if given. */
    fun openUri(context: Context, uri: Uri, fallback: Uri?) {
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            fallback?.let { context.startActivity(Intent(Intent.ACTION_VIEW, it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
    }
}

fun Context.callPhone(phone: String) = ExternalActions.callPhone(this, phone)
