package unnamed

import com.calrarex.webapi.main.exceptions.RequestException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in account of the selected firm. Phone and session token are kept in [AppPreferences]
 * ("client_phone", "token"), so a restarted app is still signed in; the token goes to the server
 * with every call through [ApiClient].
 */
class AccountServiceImpl(
    private val appModuleInfo: AppModuleInfo,
) : BaseService(), AccountService {

    private val account = MutableStateFlow(loadAccount())

    /** The token the next firm's server gave in [switchFirm], applied by [onFirmChanged]. */
    private var switchedToken: String? = null

    init {
        ApiClient.instance.token = account.value?.token.orEmpty()
    }

    override fun observeAccount(): StateFlow<Account?> = account

    override suspend fun updateAccount(): Result<Boolean> {
        val current = account.value ?: return AccountService.Error.LoginFailed.toFailure()
        return signIn(current.phoneNumber, "token" to current.token) { token ->
            // An empty token means the server knows the account but keeps it inactive.
            token.isNotEmpty()
        }
    }

    override suspend fun sendPassword(phone: String, password: String): Result<Boolean> =
        // The login is the number as the password was asked for: a plus and the digits only.
        signIn("+" + phone.filter(Char::isDigit), "password" to password) { true }

    override suspend fun signInWithToken(token: String, phone: String): Result<Boolean> =
        signIn("+" + phone.filter(Char::isDigit), "token" to token) { true }

    /**
     * Signs [login] in to the selected firm with one credential (a password or a token) and keeps
     * the session token the server answers when [accepted] takes it.
     */
    private suspend fun signIn(
        login: String,
        credential: Pair<String, String>,
        accepted: (String) -> Boolean,
    ): Result<Boolean> {
        val firm = TelsaNixFirmHelper.loadTelsaNixFirm() ?: return AccountService.Error.LoginFailed.toFailure()
        return try {
            val token: String = ApiClient.instance.post(
                ApiUrls.url("account/auth"),
                mapOf(
                    "id_firm" to firm.id,
                    "service" to firm.serviceId,
                    "package_name" to appModuleInfo.packageName,
                    "login" to login,
                    credential,
                ),
            )
            if (accepted(token)) {
                saveAccount(Account(login, token))
                Result(true)
            } else {
                Result(false)
            }
        } catch (e: Exception) {
            e.toSignInFailure()
        }
    }

    override suspend fun switchFirm(firm: Firm): Result<Boolean> {
        return try {
            val token: String = ApiClient.instance.post(
                ApiUrls.url("services/login_via_other_firm"),
                mapOf(
                    "idfirm" to firm.id,
                    "service" to firm.serviceId,
                    "package_name" to appModuleInfo.packageName,
                ),
            )
            switchedToken = token.takeIf { it.isNotEmpty() }
            Result(switchedToken != null)
        } catch (e: Exception) {
            e.toFailureResult()
        }
    }

    /**
     * Called once the firm from [switchFirm] is selected: the account goes on with that firm's
     * token.
     */
    fun onFirmChanged() {
        val current = account.value ?: return
        val token = switchedToken ?: return
        switchedToken = null
        saveAccount(Account(current.phoneNumber, token))
    }

    override suspend fun signOut() {
        switchedToken = null
        AppPreferences.storage.putString(KEY_TOKEN, "")
        ApiClient.instance.token = ""
        account.value = null
    }

    private fun saveAccount(value: Account) {
        AppPreferences.storage.putString(KEY_PHONE, value.phoneNumber)
        AppPreferences.storage.putString(KEY_TOKEN, value.token)
        ApiClient.instance.token = value.token
        account.value = value
    }

    private fun loadAccount(): Account? {
        val phone = AppPreferences.storage.getString(KEY_PHONE).orEmpty()
        val token = AppPreferences.storage.getString(KEY_TOKEN).orEmpty()
        return if (phone.isEmpty() || token.isEmpty()) null else Account(phone, token)
    }

    companion object {
        private const val KEY_PHONE = "client_phone"
        private const val KEY_TOKEN = "token"
    }

    /** A 400 or 401 means the server no longer accepts the credentials; anything else is the call's own failure. */
    private fun Exception.toSignInFailure(): Result<Boolean> =
        if (this is RequestException && (statusCode == 400 || statusCode == 401)) {
            AccountService.Error.LoginFailed.toFailure()
        } else {
            toFailureResult()
        }
}
