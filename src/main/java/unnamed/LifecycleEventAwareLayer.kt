package unnamed

/**
 * A map layer that follows the map fragment's lifecycle through [pageListener].
 */
interface LifecycleEventAwareLayer : ParcelableItem {
    var pageListener: ((FragmentEvent) -> Unit)?
}
