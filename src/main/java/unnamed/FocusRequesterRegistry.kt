/*
 * Holds focus-requester entries and, when processed, narrows each entry's focus nodes to one
 * target by comparing positions in the layout tree. A shared Default instance is exposed through
 * the companion object. One call can issue a focus request for each entry.
 */
package unnamed

class FocusRequesterRegistry {
    /**
     * Starts with 16 slots, and processRequests throws when it holds no entries.
     */
    val focusRequesters = ModifierList<FocusRequesterEntry>(arrayOfNulls(16))

    // Picks one focus node per entry and requests focus on it.
    fun processRequests() {
        if (!focusRequesters.isNotEmpty()) {
            throw IllegalStateException(
                """
   FocusRequester is not initialized. Here are some possible fixes:

   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }
   2. Did you forget to add a Modifier.focusRequester() ?
   3. Are you attempting to request focus during composition? Focus requests should be made in
   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }
"""
            )
        }
        val entries = focusRequesters
        val entryCount = entries.size
        if (entryCount > 0) {
            val entryContent = entries.content
            var i = 0
            do {
                val nodes = (entryContent[i] as FocusRequesterEntry).focusNodes
                val nodeCount = nodes.size
                var target: FocusNode? = null
                // The target stays null when an entry has no nodes, and then no focus is requested
                // for it.
                if (nodeCount > 0) {
                    val nodeContent = nodes.content
                    var j = 0
                    do {
                        val candidate = nodeContent[j] as FocusNode
                        val myBeaconChain = target?.wrapper?.layoutNode
                        // The first candidate, or any candidate that follows a target without a
                        // layout node, is taken without comparison.
                        if (myBeaconChain != null) {
                            // A candidate without a layout node is skipped.
                            val otherBeaconChain = candidate.wrapper?.layoutNode ?: continue

                            // To compare them, we have to bring them to the same depth in the tree, and then
                            // walk up until they share a common parent.
                            var myBeacon = myBeaconChain
                            var otherBeacon = otherBeaconChain

                            // Example: a target at depth 5 and a candidate at depth 3 leave the
                            // target two parents up, then both climb together until their parents
                            // match.
                            while (myBeacon.depth > otherBeacon.depth) myBeacon = myBeacon.parent()!!
                            while (otherBeacon.depth > myBeacon.depth) otherBeacon = otherBeacon.parent()!!

                            while (myBeacon.parent() != otherBeacon.parent()) {
                                myBeacon = myBeacon.parent()!!
                                otherBeacon = otherBeacon.parent()!!
                            }

                            // Keep the current target when it has the lower index in the parent container
                            val parent = myBeacon.parent()!!.children()
                            val myIndex = parent.indexOf(myBeacon)
                            val otherIndex = parent.indexOf(otherBeacon)
                            // Only a strictly lower index keeps the target. Equal indices, as when
                            // one node lies inside the other, let the later candidate replace it.
                            if (myIndex < otherIndex) continue
                        }
                        target = candidate
                    } while (++j < nodeCount)
                }
                if (target != null) {
                    FocusActions.requestFocus(target)
                }
            } while (++i < entryCount)
        }
    }

    companion object Instances {
        val Default = FocusRequesterRegistry()
    }
}
