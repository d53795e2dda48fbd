/*
 * Models a map marker that has a fixed id and reports its own changes to one optional
 * MarkerListener. Setting position calls onDragEnd and setting popup calls onDragStart, both after
 * the new value is stored, so the listener reads the new value. bindMarkerIcon stores the icon and
 * forwards the icon's show, hide, attach, detach and click events as events of this marker.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class DefaultMarker constructor(
    override val id: String,
    position: GeoCoordinates,
) : MarkerHandle {
    override var position = position
        set(position) {
            field = position
            listener?.onDragEnd(this)
        }
    override var popup: Popup? = null
        set(popup) {
            field = popup
            listener?.onDragStart(this)
        }

    override var markerIcon: MarkerIcon? = null
        private set

    /**
     * Only one listener is held; while it is null, every notification is dropped, and assigning a
     * new one replaces the old.
     */
    var listener: MarkerListener? = null
    override fun toString(): String {
        return "DefaultMarker(position=$position, id='$id', markerIcon=$markerIcon, popup=$popup)"
    }

    /**
     * newIcon must be a MarkerIconImpl or the cast throws; binding replaces whatever listener that
     * icon had before.
     */
    fun bindMarkerIcon(newIcon: MarkerIcon) {
        markerIcon = newIcon
        (newIcon as MarkerIconImpl).listener = object : MarkerIconImpl.Listener {
            override fun onShow(icon: MarkerIcon) {
                // The marker's listener is read when the event fires, not at binding time, so a
                // listener set later still receives icon events.
                listener?.onShow(this@DefaultMarker)
            }

            override fun onHide(icon: MarkerIcon) {
                listener?.onHide(this@DefaultMarker)
            }

            override fun onAttach(icon: MarkerIcon) {
                listener?.onAttach(this@DefaultMarker)
            }

            override fun onDetach(icon: MarkerIcon) {
                listener?.onDetach(this@DefaultMarker)
            }

            override fun onClick(icon: MarkerIcon) {
                listener?.onClick(this@DefaultMarker)
            }
        }
    }

    companion object {
        private val idCounter = AtomicInteger(Int.MIN_VALUE)
    }

    /////////////////////////////////////////////////////////////////////////
// Marker Interface
/////////////////////////////////////////////////////////////////////////

    interface MarkerListener {
        fun onAttach(mark: MarkerHandle)
        fun onDetach(mark: MarkerHandle)
        fun onDragStart(mark: MarkerHandle)
        fun onDragEnd(mark: MarkerHandle)
        fun onClick(mark: MarkerHandle)
        fun onShow(mark: MarkerHandle)
        fun onHide(mark: MarkerHandle)
    }
}
