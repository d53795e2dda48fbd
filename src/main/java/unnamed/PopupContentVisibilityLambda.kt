package unnamed

import kotlin.jvm.internal.Lambda

/** True once both the parent coordinates and the content size of the popup are known. */
class PopupContentVisibilityLambda(private val popup: PopupLayout) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        // If either value is still null, the result is false.
        return popup.parentLayoutCoordinates != null && popup.popupContentSize != null
    }
}
