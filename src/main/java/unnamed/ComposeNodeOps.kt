/*
 * Applies tree edits to CallbackHolder nodes, and any node that takes children must be a
 * GroupNode. Each edit works on the children list of the current node. Inserts and moves
 * invalidate the group directly, while removals and clearing go through removeRange. An inserted
 * child takes the group's owner as its callback.
 */
package unnamed

class ComposeNodeOps(root:CallbackHolder):NodeApplier<CallbackHolder>(root){
    override fun insertPreOrder(index: Int, instance: CallbackHolder) {
        // Children are attached bottom-up in insertAt.
    }

    override fun insertAt(index: Int, instance: CallbackHolder) {
        val toGroup = current.toGroup()
        toGroup.let {
            // An index inside the list inserts there and shifts later children right. Any
            // other index appends.
            if(index < it.children.count())
                it.children.add(index, instance)
            else
                it.children.add(instance)
        }
        // The new child reports to the same owner as its parent group.
        instance.setCallback(toGroup.owner)
        toGroup.invalidate()
    }

    fun CallbackHolder.toGroup(): GroupNode{
        // Throws IllegalStateException unless the receiver is a GroupNode, so every edit needs a
        // group as its target.
        check(this is GroupNode){"Cannot only insert VNode into Group"}
        return this
    }

    override fun move(from: Int, to: Int, count: Int) {
        val toGroup = current.toGroup()
        for(i in 0 until count){
            // Moving back, each step places the next source item after those already moved:
            // from=3, to=0, count=2 turns [a,b,c,d,e] into [d,e,a,b,c].
            when(from > to){
                true -> {
                    val c = toGroup.children[from + i]
                    toGroup.children.removeAt(from + i)
                    toGroup.children.add(to + i,c)
                }
                false -> {
                    // Moving forward, the source index stays fixed because each removal shifts the
                    // next item into it. The to index counts positions before removal, hence to -
                    // 1: from=0, to=3, count=1 turns [a,b,c,d] into [b,c,a,d].
                    val c = toGroup.children[from]
                    toGroup.children.removeAt(from)
                    toGroup.children.add(to - 1,c)
                }
            }
        }
        toGroup.invalidate()
    }

    override fun remove(index: Int, count: Int) {
        val group = current.toGroup()
        group.removeRange(index, count)
    }

    override fun onClear() {
        // Clearing always starts from root, whatever node is current.
        val toGroup = root.toGroup()
        toGroup.removeRange(0,toGroup.children.count())
    }
}
