/*
 * Pairs a ref with a constrain function, where a() returns ref.a as read at construction, while
 * equals and hashCode combine the current ref.a with constrain.
 */
package unnamed

class ConstrainedRef(val ref: dd0, val constrain: Function1<yc0, Unit>) : od2 {
    private val refId: Any = ref.a

    override fun a(): Any? {
        return refId;
    }

    override fun hashCode(): Int {
        return ref.a.hashCode() * 31 + constrain.hashCode();
    }

    override fun equals(other: Any?): Boolean {
        return other is ConstrainedRef &&
                ref.a == other.ref.a &&
                constrain == other.constrain;
    }
}
