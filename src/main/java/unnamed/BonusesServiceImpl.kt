/*
 * Keeps the bonus balance, a loading flag, a transfer flag and the history in state flows, which
 * callers read through the BonusesService properties. Navigation events, availability changes and
 * regained connectivity all lead to load, which fetches the primary bonus data in a coroutine on
 * the inherited scope. While offline, load records a pending reload, and onNetworkStateChanged
 * replays it later. A transfer signs its request with hashes of both phone numbers and the amount,
 * then starts a reload.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BonusesServiceImpl(
    private val bonusesRepository: AddressRepository,
    accountService: AccountService
) : BonusesService, NetworkCancellableService() {
    private val bonusesState = MutableStateFlow(Bonuses.ZERO)
    private val loadingState = MutableStateFlow(false)
    internal val transferringState = MutableStateFlow(false)
    internal val historyState = MutableStateFlow(listOf<BonusesHistoryDay>())
    private val phoneFormatter = PhoneFormatter("[\\D]")
    private var reloadRequested = false
    internal var transferAllowed = true
    /**
     * Null means unknown. It is reset whenever a non-null account is emitted, so the next
     * setBonusesAvailable call acts even if it repeats the earlier value.
     */
    private var bonusesAvailable: Boolean? = null

    init {
        // A new account resets the known availability of bonuses
        accountService.observeAccount().onEach {
            if (it != null) {
                bonusesAvailable = null
            }
        }.launchIn(scope)
    }

    internal suspend fun fetchBonuses(): Result<BonusesHistoryInfo?> {
        return try {
            Result.success(bonusesRepository.fetchSecondary())
        } catch (e: Exception) {
            e.toFailureResult()
        }
    }

    private suspend fun fetchBonusesResult(): Result<Bonuses?> {
        return try {
            Result.success(bonusesRepository.fetchPrimary())
        } catch (e: Exception) {
            e.toFailureResult()
        }
    }

    override suspend fun onNetworkStateChanged(connected: Boolean) {
        // Only replays a reload that load deferred while offline, and clears the flag first so the
        // reload fires once.
        if (connected && this.reloadRequested) {
            this.reloadRequested = false
            load()
        }
    }

    override suspend fun transferToClientByPhoneNumber(
        phone: String,
        amount: Double
    ): Result<Boolean> {
        return try {
            val clientPhoneHash = hashToHex(AppPreferences.storage.getString("client_phone").orEmpty())
            val phoneNumber = "+" + this.phoneFormatter.format(phone)
            // The sign is a hash of three parts joined with no separator: the hashed stored client
            // phone, the hashed target phone and the amount's string form. For example, an amount
            // of 50.0 contributes "50.0".
            val hashString = hashToHex(
                arrayOf<Any>(
                    clientPhoneHash,
                    hashToHex(phoneNumber),
                    amount
                ).joinToString("")
            )
            // A bare "+" means the formatter returned an empty string. This case comes back as an
            // ApiError value and the client is never called.
            if (phoneNumber == "+") {
                return (
                    ApiError(
                        code = -5,
                        message = "Номер телефона не может быть пустым"
                    )
                ).toSuccess()
            }
            BonusesClient.transferBonuses(
                phone = phoneNumber,
                bonus = amount,
                sign = hashString
            )
            load()
            Result.success(true)
        } catch (e: Exception) {
            Logger2.logError("Exception while transfering bonuses: $e")
            e.toFailureResult()
        }
    }

    private fun load() {
        if (!isNetworkAvailable()) {
            this.reloadRequested = true
            return
        } else if (!loadingState.compareAndSet(false, true)) {
            return
        }
        scope.launch {
            // Retry every second while the network stays available
            while (true) {
                // A failure and a null result both count as not loaded, so they fall through to
                // the network check and the one-second retry.
                if (fetchBonusesResult().getOrNull()?.let {
                        bonusesState.value = it
                        transferAllowed = true
                        loadingState.value = false
                        true
                    } == true
                ) {
                    return@launch
                } else if (!isNetworkAvailable()) {
                    reloadRequested = true
                    loadingState.value = false
                    return@launch
                } else {
                    delay(1000)
                }
            }
        }
    }

    internal suspend fun setBonusesAvailable(available: Boolean) {
        // Repeated values are ignored. Turning bonuses off zeroes the balance but does not stop a
        // fetch loop that is already running.
        if (this.bonusesAvailable == available) {
            return
        } else if (available) {
            load()
        } else {
            bonusesState.value = Bonuses.ZERO
        }
        this.bonusesAvailable = available
        Logger2.logInfo("Bonuses available action. Value: $available")
    }

    override fun onBonusesEvent(destination: BonusesService.Destination) {
        when (destination) {
            is BonusesService.Destination.HomeDestination -> {
                load()
            }
            is BonusesService.Destination.SettingsDestination -> {
                load()
            }
            is BonusesService.Destination.DetailsDestination -> {
                // History loads only when the network is available, no transfer is in progress and
                // transfers are allowed.
                if (isNetworkAvailable() && !transferringState.value && transferAllowed) {
                    scope.launch {
                        loadBonusesHistory(this@BonusesServiceImpl)
                    }
                }
            }
        }
    }

    override val bonuses: StateFlow<Bonuses>
        get() = bonusesState
    override val loading: Flow<Boolean>
        get() = loadingState
    override val transferring: Flow<Boolean>
        get() = transferringState
    override val history: Flow<List<BonusesHistoryDay>>
        get() = historyState
}
