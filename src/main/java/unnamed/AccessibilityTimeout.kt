/*
 * Forwards a default timeout and content-mode flags to AccessibilityManager, which returns the
 * timeout adjusted for the user's accessibility settings.
 */
package unnamed

import android.view.accessibility.AccessibilityManager

object AccessibilityTimeout {
    fun getRecommendedTimeout(
        accessibilityManager: AccessibilityManager,
        timeoutMillis: Int,
        timeoutModes: Int
    ): Int {
        return accessibilityManager.getRecommendedTimeoutMillis(timeoutMillis, timeoutModes)
    }
}
