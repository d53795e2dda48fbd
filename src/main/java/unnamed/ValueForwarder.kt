/*
 * Passes the packed value of each PackedValue it receives to target.update.
 */
package unnamed

internal class ValueForwarder(private val target: PackedValueTarget) : Function1<PackedValue, Unit> {
    override fun invoke(value: PackedValue) {
        target.update(value.packedValue)
    }
}
