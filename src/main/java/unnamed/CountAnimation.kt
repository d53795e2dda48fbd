/*
 * Holds count animation state: a listener, the current value, a weakly held view, a value list and
 * a 0 to 100 float ValueAnimator.
 */
package unnamed

import android.animation.ValueAnimator
import java.lang.ref.WeakReference

class CountAnimation {
    var listener: CountAnimationListener? = null
    var currentValue: Double = 0.0
    var viewRef: WeakReference<SequentialId>? = null
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 100f)
    var values: List<Double> = emptyList()
}
