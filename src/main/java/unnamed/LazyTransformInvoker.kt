/*
 * Applies whatever function the state holds at call time.
 */
package unnamed

class LazyTransformInvoker(
    private val lazyFunction: ValueState<(Float) -> Float>,
) : (Float) -> Float {
    override fun invoke(value: Float): Float {
        return lazyFunction.value(value)
    }
}
