/*
 * Keeps each pointer's last uptime, position and down flag in entries, keyed by np3 of the pointer
 * data's a. layout turns every pointer in an event into an op3 change, taking the previous fields
 * from entries. It then stores or drops that pointer's entry, so each call depends on the state
 * left by the one before.
 */
package unnamed

class ItemPositionTracker {
    val entries = java.util.LinkedHashMap<np3, PinnedEntry>()

    // Builds a change for every pointer against its previous state and keeps the
    // state of the pointers that are still down for the next call.
    fun layout(event: rp3, positionCalculator: PositionCalculator): q42 {
        val changes = java.util.LinkedHashMap<np3, op3>(event.a.size)
        for (i in event.a.indices) {
            val pointerInputEventData = event.a[i]
            val collectionChanges = entries[np3(pointerInputEventData.a)]
            val (previousUptime, previousPosition, pressed) =
                if (collectionChanges == null) {
                    // A pointer with no entry reports its own current b and d as previous values
                    // and false as previously pressed.
                    Triple(pointerInputEventData.b, pointerInputEventData.d, false)
                } else {
                    Triple(
                        collectionChanges.key,
                        positionCalculator.m(collectionChanges.position),
                        collectionChanges.pinned
                    )
                }

            changes[np3(pointerInputEventData.a)] = op3(
                    pointerInputEventData.a,
                    pointerInputEventData.b,
                    pointerInputEventData.d,
                    pointerInputEventData.e,
                    pointerInputEventData.f,
                    previousUptime,
                    previousPosition,
                    pressed,
                    pointerInputEventData.g,
                    pointerInputEventData.i,
                    pointerInputEventData.j
                )
            val eventData = pointerInputEventData.e
            // When e is true the entry is replaced with b, c and e. Otherwise it is removed, so
            // the next call treats that pointer as new.
            if (eventData) {
                entries[np3(
                    pointerInputEventData.a
                )] = PinnedEntry(
                    pointerInputEventData.b,
                    pointerInputEventData.c,
                    eventData
                )
                continue
            }
            entries.remove(np3(pointerInputEventData.a))
        }
        return q42(changes, event)
    }

    /**
     * key holds the pointer's b value, position its c field and pinned its e flag.
     */
    class PinnedEntry(val key: Long, val position: Long, val pinned: Boolean)
}
