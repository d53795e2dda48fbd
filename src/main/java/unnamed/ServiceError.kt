package unnamed

/** An error the firm's server reported for a service call: its error code and message. */
data class ServiceError(val code: Int, val message: String)
