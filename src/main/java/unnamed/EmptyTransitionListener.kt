package unnamed

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Listener that does nothing; subclasses can override only d, because b and c are final.
 */
abstract class EmptyTransitionListener : MotionLayout.i {
    final override fun b() {
    }

    override fun d() {
    }

    final override fun c() {
    }
}
