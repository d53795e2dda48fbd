/*
 * A reusable function that disposes whatever handle it is given; INSTANCE is one shared copy.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

class DisposeLambda : (DisposableHandle) -> Unit {
    override fun invoke(it: DisposableHandle) {
        it.dispose()
    }

    companion object {
        @JvmField
        val INSTANCE = DisposeLambda()
    }
}
