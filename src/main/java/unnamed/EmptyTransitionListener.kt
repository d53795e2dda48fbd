package unnamed

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Listener that does nothing; subclasses can override only the start and the completion, because
 * the change and trigger callbacks are final.
 */
abstract class EmptyTransitionListener : MotionLayout.TransitionListener {
    final override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
    }

    final override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
    }
}
