/*
 * Driven by setDriverArriving alone: true shows the text and the pulse ring and starts one endless
 * pulse on the head image, false hides both, stops the pulse and restores the head's size.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.calrarex.telsanix.client.core.widgets.ChupaChupsView

/**
 * The pin in the middle of the map (chupa chups): while a driver is on the way it says so and its
 * head pulses.
 */
class ChupaChupsController(
    private val aimRing: ChupaChupsView,
    private val pulseRing: AppCompatImageView,
    private val animationView: ImageView,
    private val container: TextView,
) {
    /**
     * Null when not pulsing; it is checked so that repeated true calls keep one animator.
     */
    private var pulse: ValueAnimator? = null

    fun setDriverArriving(isArriving: Boolean) {
        container.isVisible = isArriving
        pulseRing.isVisible = isArriving
        if (isArriving) {
            container.text = getMainKey().getString("driverIsComing")
            if (pulse == null) {
                // The scale runs from 1 to 0.6 in 600 ms, then back, forever.
                pulse = ValueAnimator.ofFloat(1f, 0.6f).apply {
                    duration = 600
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener {
                        val scale = it.animatedValue as Float
                        animationView.scaleX = scale
                        animationView.scaleY = scale
                    }
                    start()
                }
            }
        } else {
            // Cancelling leaves the last scale, e.g. 0.8, so it is reset to 1 below.
            pulse?.cancel()
            pulse = null
            animationView.scaleX = 1f
            animationView.scaleY = 1f
        }
        // On false the aim ring keeps its visibility.
        aimRing.visibility = if (isArriving) View.VISIBLE else aimRing.visibility
    }
}
