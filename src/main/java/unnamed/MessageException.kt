/*
 * A Throwable subclass that carries only a message and no cause.
 */
package unnamed

class MessageException(message: String) : Throwable(message)
