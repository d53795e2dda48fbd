/*
 * Builds a route from the node found in the root chain, and throws when no node is found.
 */
package unnamed

class RouteNodeWrapper(val rootNode: ModifierChain) {

    fun buildRoute(): Route {
        return Route(rootNode.findNode()!!,false)
    }

}
