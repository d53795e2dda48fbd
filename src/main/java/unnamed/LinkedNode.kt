package unnamed

public abstract class LinkedNode {

    public var next: LinkedNode? = null

    /**
     * Each node takes its id from IdProvider.current() when constructed.
     */
    public var id: Int = IdProvider.current().id()

    public abstract fun attach(next: LinkedNode)

    public abstract fun copy(): LinkedNode
}
