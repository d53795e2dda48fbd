/*
 * Pushes stroke style changes onto map polylines already held in polylinesById, keyed by the
 * style's id. Each listener callback looks up the polyline by id and converts one style property:
 * dash and gap effects, colour string, width or segment points. It then applies the value through
 * the polyline's a member. A RemoteException from that call is rethrown as the unchecked
 * RuntimeRemoteException. Styles whose id has no entry are silently skipped.
 */
package unnamed

import android.graphics.Color
import android.os.RemoteException
import unnamed.ButtCap
import com.google.android.gms.maps.model.RoundCap
import com.google.android.gms.maps.model.RuntimeRemoteException
import java.util.HashMap

class PolylineRenderer(
    val view: GoogleUniversalMapsView
): Identifiable2.Listener {

    /**
     * Nothing in this class adds entries, so polylines must be stored here before their style
     * changes can take effect.
     */
    val polylinesById = HashMap<String, kq3>()

    /**
     * The when has no else branch, so any new cap value needs its own mapping here.
     */
    fun createCap(style: StrokeStyle) = when(style.cap) {
        StrokeStyle.StrokeCap.None -> ButtCap()
        StrokeStyle.StrokeCap.Round -> RoundCap()
    }

    /**
     * Effect order is kept, so Dash, Gap, Dash becomes a pattern in that order; no effects gives
     * an empty pattern list.
     */
    fun createPatterns(style: StrokeStyle): List<hk3> = style.effects.map { effect ->
        when(effect) {
            is StrokeStyle.PathEffect.Dash -> gm0(effect.points)
            is StrokeStyle.PathEffect.Gap -> mn1(effect.points)
        }
    }

    override fun onPatternsChanged(style: StrokeStyle) {
        polylinesById[style.id]?.let { polyline ->
            val patterns = createPatterns(style)
            try {
                polyline.a.e1(patterns)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    override fun onColorChanged(style: StrokeStyle) {
        polylinesById[style.id]?.let { polyline ->
            val color = Color.parseColor(style.color)
            try {
                polyline.a.C(color)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    override fun onWidthChanged(style: StrokeStyle) {
        polylinesById[style.id]?.let { polyline ->
            val width = style.width
            try {
                polyline.a.P(width)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    override fun onPointsChanged(style: StrokeStyle) {
        polylinesById[style.id]?.let { polyline ->
            val points = style.segments.map(Helpers::toLatLng)
            try {
                polyline.a.D0(points)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }
}
