package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.provider.Settings
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ContextUtils {
    /** Opens the system page of this app's settings, where a refused permission can be granted. */
    fun openAppSettings(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)),
        )
    }

    /** Opens the system page where the device's location is switched on. */
    fun openLocationSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    fun colorStateList(context: Context, @ColorRes res: Int): ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(context, res))
}
