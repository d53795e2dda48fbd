/*
 * Never returns normally: it checks that the argument is non-null and then always throws
 * NullPointerException.
 */
package unnamed

import java.util.Objects

suspend fun pagingSourceCreator(jvmCreator: NullInvoker<Any, Any>): Nothing {
    Objects.requireNonNull(jvmCreator)
    throw NullPointerException()
}
