/*
 * Marker type with no members; it and its nested builder extend IterableMarker.
 */
package unnamed

interface Holder : IterableMarker {

    interface HolderBuilder : IterableMarker
}
