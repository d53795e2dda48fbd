package unnamed

/**
 * Why a Google Pay payment gave no token.
 */
sealed class PaymentError : AppError() {
    object Unknown : PaymentError()
    object NoToken : PaymentError()
    data class Failed(val code: Int, val message: String) : PaymentError()
}
