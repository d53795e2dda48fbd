/*
 * When invoked, reads the current state value and returns it boxed.
 */
package unnamed

class ValueStateLambda(private val state: ValueState<StateItem>) : Function0<Any?> {
    override fun invoke(): Any? {
        return ValueBoxing.box(StateValueReader.read(state))
    }
}
