/*
 * Removes attachListener from view, then removes listener from the yq3 holder kept under the
 * view's pooling_container_listener_holder_tag.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import telsanix.all.R

class PoolingContainerListenerRemover(
    @JvmField val view: z,
    @JvmField val attachListener: xf5,
    @JvmField val listener: xq3
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val view = view
        val attachListener = attachListener
        val listener = listener
        view.removeOnAttachStateChangeListener(attachListener)
        // With no holder tagged yet, a new empty one is created and stored, so this removal finds
        // nothing but later calls share the tagged holder; a tag of another type throws
        // ClassCastException.
        var holder = view.getTag(R.id.pooling_container_listener_holder_tag) as yq3?
        if (holder == null) {
            holder = yq3()
            view.setTag(R.id.pooling_container_listener_holder_tag, holder)
        }
        holder.a.remove(listener)
    }
}
