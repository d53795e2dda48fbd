/*
 * Keeps resolver lists per AppUtils key and disposes every registration in a key's list at once.
 */
package unnamed

class Registry2 {

    private val resolvers = DoubleValueMap<AppUtils, ResolverList>()

    fun dispose(definition: AppUtils) {
        var exception: Throwable? = null
        val list = resolvers.get(definition)
        if (list != null) {
            var node = list.next as ResolverNode
            // The list head is a sentinel, so the walk starts after it and ends when it comes
            // around again.
            while (node != list) {
                if (node is Registration) {
                    try {
                        // Disposing a registration removes it from the list
                        node.dispose()
                    } catch (e: Throwable) {
                        // The first failure is kept and later ones are attached as suppressed,
                        // then it is rethrown after the whole walk.
                        exception?.addSuppressed(e) ?: run { exception = e }
                    }
                }
                node = node.nextNode
            }
        }
        exception?.let { throw it }
    }

    class Registration: ResolverNode(), Disposable {
        override fun dispose() {
            remove()
        }
    }

}
