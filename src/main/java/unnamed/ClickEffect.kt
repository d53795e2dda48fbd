package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** How a view answers a touch: Scale shrinks it to scale while pressed. */
sealed class ClickEffect {
    class Scale(val scale: Float) : ClickEffect()
}

/**
 * Plays the effect while the view is pressed; the touch itself goes on to the view, so clicks
 * still arrive.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setClickEffect(effect: ClickEffect) {
    when (effect) {
        is ClickEffect.Scale -> setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN ->
                    view.animate().scaleX(effect.scale).scaleY(effect.scale).setDuration(100L).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    view.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
            }
            false
        }
    }
}
