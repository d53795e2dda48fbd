/*
 * Holds a sheet's enabled flag and anchors state, a slot for its running animation job, an offset
 * animatable starting at 0f, and an untyped listener list.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.State
import kotlinx.coroutines.Job

class BottomSheetState(
    val enabled: Boolean,
    val anchors: State<RippleAlpha>
) {
    var animationJob: Job? = null
    val offsetAnimatable = Animatable(0f)

    val listeners = ArrayList<Any>()
}
