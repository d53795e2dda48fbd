package unnamed

/**
 * A piece of work that can be performed on demand, handed to an [ActionHandler] or run through an
 * [ActionInvoker].
 */
interface Action {
    fun perform()
}
