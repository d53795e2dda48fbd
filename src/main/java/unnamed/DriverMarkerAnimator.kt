/*
 * Moves a map marker to a new spot: first a 500 ms linear turn toward a target bearing, then a
 * 5-second linear glide along interpolated points. Both steps run in one AnimatorSet held by the
 * companion, so starting any move cancels whatever move is still running, on every instance. The
 * instance side keeps the selection, zoom, marker lookup, driver list and a main-thread handler,
 * and can set a marker's rotation directly.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.animation.LinearInterpolator
import com.calrarex.domain.drivers.Driver
import java.lang.ref.WeakReference

class DriverMarkerAnimator(@JvmField val viewRef: WeakReference<MapController>, @JvmField val settingsService: SettingsService) {
    companion object {
        private var sharedAnimatorSet: AnimatorSet? = null

        fun animateMarker(latitude: Double, longitude: Double, marker: MarkerHandle?, endValue: Double) {
            if (marker == null) {
                return
            }
            // A new move stops the previous one mid-way; the stopped marker stays wherever it had
            // reached.
            sharedAnimatorSet?.cancel()
            sharedAnimatorSet = AnimatorSet()
            // The glide starts from the marker's current position, so a move that was cut short
            // continues from the spot where it stopped.
            val startPoint = marker.getPosition()
            val endPoint = GeoPoint(latitude, longitude)
            // With no icon this is null, and the rotation step then changes nothing but still
            // takes its 500 ms before the glide.
            val initialBearing = marker.getIcon()?.getRotation()
            val interpolator = GeoPointInterpolator()
            val interpolationAnimator = ValueAnimator.ofFloat(0f, 1f)
            interpolationAnimator.duration = 5000L
            interpolationAnimator.interpolator = LinearInterpolator()
            interpolationAnimator.addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                val interpolatedPoint = interpolator.interpolate(fraction, startPoint, endPoint)
                marker.setPosition(interpolatedPoint.latitude, interpolatedPoint.longitude)
                marker.getIcon()?.update()
            }
            val rotationAnimator = ValueAnimator.ofFloat(0f, 1f)
            rotationAnimator.setDuration(500L).setInterpolator(LinearInterpolator())
            rotationAnimator.addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                val startBearing = initialBearing ?: return@addUpdateListener
                // Linear blend of the bearings, for example a start of 10, an end of 90 and a
                // fraction of 0.5 give 50.
                val interpolatedBearing = startBearing + (endValue - startBearing) * fraction
                marker.getIcon()?.redraw()
                marker.getIcon()?.setRotation(interpolatedBearing.toFloat())
            }
            // Sequential order, so the marker finishes turning before it starts to move.
            sharedAnimatorSet!!.playSequentially(rotationAnimator, interpolationAnimator)
            sharedAnimatorSet!!.start()
        }
    }
    private var zoom = 1.0f

    @JvmField var selectedMarker: MarkerHandle? = null

    private var markersById = SparseArray<MarkerHandle>()

    var drivers: List<Driver> = listOf()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Uses the fraction argument as the rotation value itself, then updates and redraws the icon.
     */
    fun updateMarker(marker: MarkerHandle, fraction: Float) {
        marker.getIcon()?.setRotation(fraction)
        val icon = marker.getIcon()
        icon?.update()
        icon?.redraw()
    }
}
