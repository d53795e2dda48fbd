/*
 * Keeps the promo action list in a StateFlow and caches promo codes per action in memory, all
 * backed by PromoApi calls. A load starts each time the account flow emits a non-null account. If
 * the device is offline, the load is deferred through loadPending and resumed by
 * onNetworkStateChanged once the network returns. Code, code-change and invited-friend calls catch
 * exceptions and return them as failure Results. Changing a code or listing invitees needs that
 * action's code to have been fetched first.
 */
package unnamed

import com.calrarex.domain.promoactions.PromoAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PromoActionsServiceImpl(accountService: AccountService) : NetworkCancellableService(), PromoActionsService {
    /**
     * Starts false, so any load requested before the first network report is deferred.
     */
    private var online: Boolean = false
    /**
     * Set when a load is requested or interrupted while offline. The next online notification
     * consumes it.
     */
    private var loadPending: Boolean = false
    /**
     * Prevents a second fetch loop from starting while one is running.
     */
    private var loading: Boolean = false

    private val promoActionsState: MutableStateFlow<List<PromoAction>> =
        MutableStateFlow<List<PromoAction>>(emptyList<PromoAction>())

    override val promoActions: StateFlow<List<PromoAction>>
        get() = promoActionsState

    /**
     * Both patterns bound a new code to 3 to 25 characters. Length is checked first so that a
     * wrong length is reported as InvalidLength before the character set is checked.
     */
    private val lengthPattern: Regex = Regex("^.{3,25}$")
    private val charsetPattern: Regex = Regex("^[A-Z0-9_.]{3,25}$")
    /**
     * Filled only by a successful fetch or change. The change and invited-friend methods return
     * NotAvailable for any action id missing here.
     */
    private val promoCodesByActionId = mutableMapOf<Int, String>()

    init {
        accountService.observeAccount()
            .onEach { account ->
                if (account != null) {
                    load()
                }
            }.launchIn(scope)

        Logger2.log("Init/deinit debug: Instantiating...")
    }

    /**
     * Missing title, description and conditions become empty strings, a missing order becomes -1,
     * and missing dates stay null. Any exception becomes a failure Result, which load reads as
     * null through getOrNull.
     */
    private suspend fun fetchPromoActions(): Result<List<PromoAction>> =
        try {
            val result = PromoApi.Client.fetchPromoActions().map { model ->
                return@map PromoAction(
                    model.id,
                    model.title.orEmpty(),
                    model.startsAt?.parseLocalDateTime("yyyy.M.d HH:mm"),
                    model.endsAt?.parseLocalDateTime("yyyy.M.d HH:mm"),
                    model.description.orEmpty(),
                    model.conditions.orEmpty(),
                    model.order ?: -1
                )
            }
            Result(result)
        } catch (ex: Exception) {
            ex.toFailureResult()
        }

    /**
     * Only resumes a load that was deferred. Going online with nothing pending does nothing.
     */
    override suspend fun onNetworkStateChanged(online: Boolean) {
        this.online = online

        if (online && loadPending) {
            loadPending = false
            load()
        }
    }

    /**
     * Example: called offline, it sets loadPending and returns. A later
     * onNetworkStateChanged(true) clears the flag and calls load again, which now launches the
     * fetch.
     */
    private fun load() {
        if (!online) {
            loadPending = true
            return
        }
        if (loading) {
            return
        }
        // Set before launching, so a second call made before the coroutine runs returns early.
        loading = true
        scope.launch {
            loading = true
            var result = fetchPromoActions().getOrNull()
            // Retries once a second while online until the list is loaded.
            while (result == null) {
                // Going offline during retries ends the loop and re-arms loadPending, so the fetch
                // restarts when the network returns.
                if (!online) {
                    loadPending = true
                    loading = false
                    return@launch
                } else {
                    delay(1000L)
                    result = fetchPromoActions().getOrNull()
                }
            }
            // Only a successful fetch reaches this point, so a failed load leaves the previous
            // list in place.
            promoActionsState.value = result
            loading = false
        }
    }

    /**
     * A cached code is returned without calling the API. Otherwise the code is fetched and cached.
     * A failure is returned and nothing is cached.
     */
    override suspend fun fetchPromoCodeFor(action: PromoAction): Result<String> {
        val actionId = action.id
        when (val cachedCode = promoCodesByActionId[actionId]) {
            null -> {}
            else -> {
                return Result(cachedCode)
            }
        }

        try {
            val code = PromoApi.Client.fetchPromoCode(actionId).code
            promoCodesByActionId[actionId] = code
            return Result(code)
        } catch(ex: Exception) {
            return ex.toFailureResult()
        }
    }

    override suspend fun changePromoCodeFor(action: PromoAction, code: String): Result<String> {
        // A missing code and the validation errors below come back as successful Results carrying
        // an error value. Failure Results are kept for exceptions.
        val currentCode = promoCodesByActionId[action.id] ?: return CommonError.NotAvailable.toSuccess()
        // The first failing check wins. For example, "ab" gives InvalidLength, "abc" gives
        // InvalidCharacters because only upper-case letters, digits, '_' and '.' are allowed, and
        // a valid code equal to the cached one gives SameCode.
        val changingCodeError: PromoActionsService.PromoCodeError? = when {
            !lengthPattern.matches(code) -> PromoActionsService.PromoCodeError.InvalidLength
            !charsetPattern.matches(code) -> PromoActionsService.PromoCodeError.InvalidCharacters
            currentCode == code -> PromoActionsService.PromoCodeError.SameCode
            else -> null
        }
        when(changingCodeError) {
            null -> {}
            else -> {
                return changingCodeError.toSuccess()
            }
        }

        try {
            // The cache is updated only when the server accepts the change, so after a refusal
            // later calls still use the old code.
            if (PromoApi.Client.changePromoCode(currentCode, code)) {
                promoCodesByActionId[action.id] = code
                return Result(code)
            } else {
                return PromoActionsService.PromoCodeError.Rejected("").toSuccess()
            }
        } catch (ex: Exception) {
            return ex.toFailureResult()
        }
    }

    override suspend fun fetchFriendsListInvitedWith(action: PromoAction): Result<List<InvitedFriend>> {
        // Invitees are looked up by the cached code, not by the action id. A missing name or
        // contact becomes an empty string.
        val code = promoCodesByActionId[action.id] ?: return CommonError.NotAvailable.toSuccess()
        return try {
            val result = PromoApi.Client.fetchInvitedFriends(code).map { model ->
                InvitedFriend(
                    model.name.orEmpty(),
                    model.contact.orEmpty(),
                    model.invitedAt?.parseLocalDateTime("yyyy.MM.dd HH:mm")
                )
            }
            Result(result)
        } catch (ex: Exception) {
            ex.toFailureResult()
        }
    }
}
