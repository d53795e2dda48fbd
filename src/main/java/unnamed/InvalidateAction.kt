/*
 * Poses as a callable reference to InvalidatingSource.invalidate, but invoking it sets the
 * receiver's validState to false directly.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class InvalidateAction(
    receiver: Any,
) : FunctionReferenceImpl(0, receiver, InvalidatingSource::class.java, "invalidate", "invalidate()V", 0),
    () -> Any? {
    override fun invoke() {
        with(receiver as InvalidatingSource) {
            validState.set(false)
        }
    }

}
