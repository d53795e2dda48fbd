package unnamed

/**
 * Outcome of a service call: a value, or a [Failure] carrying an [ErrorCause] instead of a thrown
 * exception. Built as `Result(value)` or `Result(Result.Failure(cause))`; a null value is neither a
 * success value nor an error.
 */
class Result<out T>(private val raw: Any?) {

    class Failure(@JvmField val error: ErrorCause) {
        override fun toString(): String = "Failure($error)"
    }

    @Suppress("UNCHECKED_CAST")
    val value: T?
        get() = if (raw is Failure) null else raw as T?

    val error: ErrorCause?
        get() = (raw as? Failure)?.error

    fun getOrNull(): T? = value

    fun errorOrNull(): ErrorCause? = error

    override fun toString(): String = "Result($raw)"

    companion object {
        fun <T> success(value: T): Result<T> = Result(value)

        fun <T> failure(cause: ErrorCause): Result<T> = Result(Failure(cause))
    }
}

/**
 * Marker for the reasons a [Result] can fail with.
 */
interface ErrorCause : Slots

/**
 * Wraps the cause as the outcome of a call, so it is returned rather than thrown.
 */
fun <T> ErrorCause.toSuccess(): Result<T> = Result(Result.Failure(this))

fun <T> Exception.toFailureResult(): Result<T> = Result(Result.Failure(mapToError()))
