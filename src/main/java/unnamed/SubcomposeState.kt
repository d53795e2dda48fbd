/*
 * Holds the layout once it is attached. Reading layoutNode before layout is set throws
 * IllegalArgumentException with the attach message. Each helper receives this instance.
 */
package unnamed

class SubcomposeState() {
    
    var layout: pe2? = null
    
    val layoutNode get() = requireNotNull(layout) {
        "SubcomposeLayoutState is not attached to SubcomposeLayout"
    }
    
    val slotReusePolicy: ReadOnlySetOwner = r53.a
    
    val subcomposeFactory = ps4(this)
    
    val slotSizes = ns4(this)
    
    val pinnedSlots = os4(this)
    
}
