package unnamed

/** A refusal reported as the outcome of a call, with the server's or the app's code and message. */
data class ApiError(val code: Int, val message: String) : ErrorCause
