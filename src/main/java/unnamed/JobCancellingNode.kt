package unnamed

/**
 * A handler that a job calls when it starts cancelling, with the cause (null for a normal
 * completion). Subclasses decide in [invokeOnce] how often the work runs.
 */
abstract class JobCancellingNode : (Throwable?) -> Unit {
    abstract fun invokeOnce(cause: Throwable?)
}
