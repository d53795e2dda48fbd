/*
 * Converts a timeout into the one the accessibility settings recommend, counting icons and text as
 * content and also controls when the caller depends on touch exploration. On Q and later the
 * platform recommendation decides; before Q the timeout either becomes unlimited or stays
 * unchanged.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityManager

internal class AccessibilityTimeout2(context: Context) : AccessibilityTimeoutPolicy {
    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    override fun convertTimeout(originalTimeout: Long, isTouchExplorationDependent: Boolean): Long {
        // Values this large cannot pass through the Int-based recommendation call, so they are
        // returned as given.
        if (originalTimeout >= Int.MAX_VALUE) {
            return originalTimeout
        }

        var timeoutContentFlags = (AccessibilityManager.FLAG_CONTENT_ICONS or AccessibilityManager.FLAG_CONTENT_TEXT).toLong()
        if (isTouchExplorationDependent) {
            timeoutContentFlags = timeoutContentFlags or AccessibilityManager.FLAG_CONTENT_CONTROLS.toLong()
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AccessibilityTimeout.getRecommendedTimeout(accessibilityManager, originalTimeout.toInt(), timeoutContentFlags.toInt()).let {
                // An unlimited Int result is widened to Long.MAX_VALUE, so callers test for a
                // single "no timeout" value.
                if (it == Int.MAX_VALUE) Long.MAX_VALUE else it.toLong()
            }
        } else if (isTouchExplorationDependent && accessibilityManager.isTouchExplorationEnabled) {
            return Long.MAX_VALUE
        } else {
            return originalTimeout
        }
    }
}
