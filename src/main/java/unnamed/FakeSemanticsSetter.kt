/*
 * Semantics lambda that reads the holder's value at each call and applies it to the receiver.
 */
package unnamed

class FakeSemanticsSetter(
    val semanticsHolder: SemanticsHolder
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.applySemantics(semanticsHolder.value)
    }
}
