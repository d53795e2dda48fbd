package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user of the selected firm; the account is null while nobody is signed in.
 */
interface AccountService {

    fun observeAccount(): StateFlow<Account?>

    /**
     * Signs in again with the stored credentials: true when the account is active, false when the
     * server keeps it inactive, or [Error.LoginFailed] when the credentials are no longer accepted.
     */
    suspend fun updateAccount(): Result<Boolean>

    /**
     * Moves the signed-in session to another firm: true when that firm's server accepts it.
     */
    suspend fun switchFirm(firm: Firm): Result<Boolean>

    /**
     * Signs in with the phone number and the password the firm sent for it: true once the account
     * is stored, [Error.LoginFailed] when the server refuses the password.
     */
    suspend fun sendPassword(phone: String, password: String): Result<Boolean>

    /**
     * Signs in with the session token a messenger bot gave for the phone number (a deep link):
     * true once the account is stored, [Error.LoginFailed] when the server refuses the token.
     */
    suspend fun signInWithToken(token: String, phone: String): Result<Boolean>

    suspend fun signOut()

    sealed class Error : ErrorCause {
        object LoginFailed : Error()
    }
}

/**
 * A signed-in user: the phone number it signed in with and the session token; [category] is the
 * client's category, when the firm gives one.
 */
data class Account(val phoneNumber: String, val token: String, val category: Int? = null)
