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
}

fun Context.callPhone(phone: String) = ExternalActions.callPhone(this, phone)
