package unnamed

/**
 * Brings the app to a usable state at start: a value true when the selected firm's server accepts
 * the stored session, or the reason it cannot (e.g. [AppError.Unauthorized]).
 */
interface Initializer {
    suspend fun initialize(): Result<Boolean>?
}
