package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The client's profile: read from the firm's server and changed there; [account] is null until the
 * first read.
 */
interface ProfileRepository {
    val account: StateFlow<UserProfile?>

    /** Reads the profile again (account/get/user_data). */
    suspend fun refresh(): Result<UserProfile>

    /** Sets the name (account/set/user_name): true when the server took it. */
    suspend fun updateName(name: String): Result<Boolean>

    /** Sets the e-mail (account/set/user_email): true when the server took it. */
    suspend fun updateEmail(email: String): Result<Boolean>

    /** Formats the phone number by the firm's phone masks. */
    suspend fun phoneFormatter(): StringTransform
}
