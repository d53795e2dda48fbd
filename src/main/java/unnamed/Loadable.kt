/*
 * Reports whether the implementer's content has loaded.
 */
package unnamed

interface Loadable {
    val isLoaded: Boolean
}
