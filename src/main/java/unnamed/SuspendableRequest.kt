/*
 * Sealed base for requests whose execute suspends and returns an untyped result.
 */
package unnamed

internal sealed class SuspendableRequest<out T, out R : Any> {

    abstract suspend fun execute(): Any
}
