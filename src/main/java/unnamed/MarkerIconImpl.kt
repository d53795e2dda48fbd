package unnamed

/** A [MarkerIcon] that tells one [Listener] what happens to it on the map. */
interface MarkerIconImpl : MarkerIcon {
    /** While null, the icon's events go nowhere. */
    var listener: Listener?

    interface Listener {
        fun onShow(icon: MarkerIcon)
        fun onHide(icon: MarkerIcon)
        fun onAttach(icon: MarkerIcon)
        fun onDetach(icon: MarkerIcon)
        fun onClick(icon: MarkerIcon)
    }
}
