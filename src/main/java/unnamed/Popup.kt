package unnamed

/** The info window a [MarkerHandle] shows over itself. */
interface Popup
