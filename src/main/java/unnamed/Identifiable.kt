/*
 * Gives the implementer a string id.
 */
package unnamed

interface Identifiable {
    val id: String
}
