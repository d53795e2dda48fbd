/*
 * Declares a synchronous Payload conversion and a suspending transform that returns nothing.
 */
package unnamed

public interface SuspendTransform {
    public fun convert(source: Payload): Payload

    public suspend fun transform(source: Payload)
}
