/*
 * Holds the signed-in client's profile in a state flow that starts as null. refresh fetches the
 * name and e-mail from the server and pairs them with the current account's phone. Each update
 * call sends one field and copies it into the held profile only when the server answers true.
 * Every call catches exceptions and returns them as a failed Result.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the signed-in client's profile: the phone from the account, the name and e-mail from the
 * firm's server, updated in place once the server accepts a change.
 */
class ProfileRepositoryImpl(
    private val accountService: AccountService,
    private val phoneNumberService: PhoneNumberService,
) : ProfileRepository {

    private val state = MutableStateFlow<UserProfile?>(null)
    override val account: StateFlow<UserProfile?> = state

    /**
     * Read again on each use from the account service, and empty when there is no account.
     */
    private val phone: String
        get() = accountService.observeAccount().value?.phoneNumber.orEmpty()

    override suspend fun refresh(): Result<UserProfile> = try {
        val data = UserProfileClient2.fetchUserProfileInfo()
        val profile = UserProfile(phone, data?.name.orEmpty(), data?.email.orEmpty())
        state.value = profile
        Result.success(profile)
    } catch (e: Exception) {
        e.toFailureResult()
    }

    override suspend fun updateName(name: String): Result<Boolean> = try {
        val accepted = UserProfileClient2.updateUserName(name) == true
        // If nothing has been read yet, the change lands on a blank profile built from the phone,
        // so the other field stays empty until a refresh.
        if (accepted) state.value = (state.value ?: UserProfile(phone, "", "")).copy(name = name)
        Result.success(accepted)
    } catch (e: Exception) {
        e.toFailureResult()
    }

    override suspend fun updateEmail(email: String): Result<Boolean> = try {
        val accepted = UserProfileClient2.updateUserEmail(email) == true
        if (accepted) state.value = (state.value ?: UserProfile(phone, "", "")).copy(email = email)
        Result.success(accepted)
    } catch (e: Exception) {
        e.toFailureResult()
    }

    override suspend fun phoneFormatter(): StringTransform = phoneNumberService.formatter()
}
