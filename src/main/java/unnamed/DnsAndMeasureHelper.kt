/*
 * Gathers several helpers: a DNS resolver built on InetAddress, a version-info provider, a pass
 * that binds child measurables to their nodes in a SelectionKeyProvider, and a composable that
 * builds a pair of measure policies once.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList

object DnsResolverFactory : DnsResolver {
    override fun resolve(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            val ex = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            ex.initCause(e)
            throw ex
        }
    }
}

object ConfigProviderFactory : ConfigProvider {
    override fun getVersionInfo(): Any? {
        // Reading the defaults makes sure their class is initialised first.
        val defaults = VersionFlags.defaults
        // The cast throws ClassCastException if the delegate returns anything other than a
        // VersionInfo.
        return (VersionInfoSupplier.instance.delegate.getVersionInfo() as VersionInfo).value()
    }
}

fun linkMeasurables(state: SelectionKeyProvider, measurables: List<ChildMeasurable>) {
    for (i in measurables.indices) {
        val measurable = measurables[i]
        // The key is chosen in order: the tag, then the reference key, then a new MeasureKey.
        val tag = measurable.tag ?: measurable.referenceKey() ?: MeasureKey()
        val measureNode = state.getNode(tag)
        if (measureNode is MeasureNode) {
            measureNode.measurable = measurable
            // The measurable is set both on the node and on its extra, when an extra is present.
            measureNode.extra?.measurable = measurable
        }
        val layoutId = measurable.parentData as? LayoutIdData
        layoutId?.id()?.let { id ->
            if (tag is String) {
                // Group the string keys under the id they are tagged with.
                if (state.getNode(tag) is MeasureNode) {
                    val list: ArrayList<String>
                    // The list for an id is created on first use. A tag seen again under the same
                    // id is added again, because the list keeps duplicates.
                    if (!state.tagGroups.containsKey(id)) {
                        list = ArrayList()
                        state.tagGroups[id] = list
                    } else {
                        list = state.tagGroups[id]!!
                    }
                    list.add(tag)
                }
            }
        }
    }
}

@Composable
fun rememberMeasurePolicy(
    scope: LayoutScope,
    remeasureRequesterState: RemeasureRequester,
    measurer: ConstraintMeasurer,
): Pair<ConstraintMeasurePolicy, IntrinsicsPolicy> {
    val holder = remember { MeasurerHolder(scope) }
    // The key never changes, so the pair is built on first composition and then kept, with the
    // measurer and requester from that first call.
    return remember(0x101) {
        ConstraintMeasurePolicy(measurer, holder, remeasureRequesterState) to
                IntrinsicsPolicy(remeasureRequesterState, holder)
    }
}
