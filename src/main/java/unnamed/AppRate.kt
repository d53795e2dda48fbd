/*
 * Builds an AlertDialog whose three texts come from the "about-app" localizer. The rate button
 * opens the store page for the activity's package, passing the Play Store package to
 * ExternalActions.openUri. The later button only dismisses the dialog.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import androidx.appcompat.app.AlertDialog

/**
 * Asks the user to rate the app on Google Play; agreeing opens the app's store page.
 */
class AppRate(private val activity: Activity) {

    /**
     * Defaults to the activity given at construction; a caller may pass another.
     */
    fun showRateDialog(activity: Activity = this.activity) {
        val localizer = ResourcesContainer.getLocalizer("about-app")
        AlertDialog.Builder(activity)
            .setMessage(localizer.getString("rateAppQuestion"))
            .setPositiveButton(localizer.getString("rateApp")) { _, _ ->
                ExternalActions.openUri(
                    activity,
                    Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"),
                    "com.android.vending",
                )
            }
            .setNegativeButton(localizer.getString("later"), null)
            .show()
    }
}
