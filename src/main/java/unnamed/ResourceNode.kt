/*
 * Hands its delegate to ResultHolder and adds only an empty companion.
 */
package unnamed

class ResourceNode(delegate: ActionDelegate2) : ResultHolder(delegate) {

    companion object
}
