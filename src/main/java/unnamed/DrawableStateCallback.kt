/*
 * Bridges a Drawable's callbacks into DrawableState. An invalidation bumps a tick counter and
 * stores the drawable's current intrinsic size, while schedule and unschedule requests go to a
 * shared main-thread handler.
 */
package unnamed

import android.graphics.drawable.Drawable

internal class DrawableStateCallback(private val state: DrawableState) : Drawable.Callback {
    override fun invalidateDrawable(drawable: Drawable) {
        state.invalidateTick.setValue(state.invalidateTick.getValue().plus(1))

        state.drawableSize.setValue(
            PackedSize(DrawableSupport.intrinsicSize(state.drawable))
        )
    }

    override fun scheduleDrawable(drawable: Drawable, what: Runnable, `when`: Long) {
        // Drawable.Callback gives `when` in uptime milliseconds, which is the time base postAtTime
        // expects.
        DrawableSupport.mainHandler.value.postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(drawable: Drawable, what: Runnable) {
        DrawableSupport.mainHandler.value.removeCallbacks(what)
    }
}
