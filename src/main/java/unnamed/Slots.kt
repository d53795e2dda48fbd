/*
 * Marker interface with no members and one shared empty instance E.
 */
package unnamed

interface Slots {

    companion object {
        val E: Slots = object : Slots {}
    }
}
