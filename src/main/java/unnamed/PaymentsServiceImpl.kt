/*
 * Holds the payment methods, the chosen method, a loading flag and a bonus flag as state flows,
 * filled from the payments API and kept in step with Google Pay availability, account changes and
 * network state. On construction it starts three things: a collector that adds or removes Google
 * Pay from the list, a collector that reruns default selection on each list change, and the first
 * load. Account events also trigger reloads. The chosen method is saved as serialized
 * PaymentCacheData under "cachedPayment" and is restored the first time a non-empty list arrives.
 * A PIN code must be accepted by the API before it is stored.
 */
package unnamed

import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.domain.payments.internal.PaymentCacheData
import com.calrarex.webapi.api_models.PaymentMethodsApiModel
import com.calrarex.webapi.main.exceptions.RequestException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class PaymentsServiceImpl(
    private val bonusesService: BonusesService,
    private val googlePayService: GooglePayService,
    private val accountService: AccountService
) : NetworkCancellableService(), PaymentsService {
    private val mutablePaymentMethods = MutableStateFlow(emptyList<PaymentMethod>())
    private val mutableBonusesEnabled = MutableStateFlow(false)
    private val mutableIsLoading = MutableStateFlow(false)
    /**
     * Set when a load finds no network; onNetworkStateChanged clears it and loads again once the
     * network returns.
     */
    private var reloadPending = false
    /**
     * Stays false until selectDefaultMethod has run its restore branch with a non-empty list;
     * after that only the membership check at the end of that method runs.
     */
    private var initialized = false
    /**
     * Cash is selected from construction, before anything is restored, so the selection starts out
     * non-null.
     */
    private val mutableSelectedMethod = MutableStateFlow<PaymentMethod?>(PaymentMethod.Cash.Instance)
    /**
     * Has no replay, so events emitted while nothing collects are lost.
     */
    private val eventChannel = MutableSharedFlow<PaymentsService.Event>()

    override val events: Flow<PaymentsService.Event>
        get() = eventChannel

    override val paymentMethods: StateFlow<List<PaymentMethod>>
        get() = mutablePaymentMethods

    override val selectedMethod: StateFlow<PaymentMethod?>
        get() = mutableSelectedMethod

    override val isLoading: StateFlow<Boolean>
        get() = mutableIsLoading

    override val bonusesEnabled: StateFlow<Boolean>
        get() = mutableBonusesEnabled

    init {
        scope.launch {
            // When Google Pay becomes unavailable, it is dropped from the list, and if it was
            // selected, selection moves to Cash or the first method in a separate coroutine. When
            // Google Pay becomes available, it is inserted into the list.
            googlePayService.isAvailable.collect { isGooglePayAvailable ->
                val paymentMethods = mutablePaymentMethods.value.toMutableList()
                if (!isGooglePayAvailable) {
                    paymentMethods.remove(PaymentMethod.GooglePay.Instance)
                    ListUtils.sortMethods(paymentMethods)
                    if (mutableSelectedMethod.value is PaymentMethod.GooglePay) {
                        scope.launch {
                            selectMethod(
                                mutablePaymentMethods.value.firstOrNull { it is PaymentMethod.Cash }
                                    ?: mutablePaymentMethods.value.firstOrNull()
                            )
                        }
                    }
                } else {
                    // An empty list stays empty here, so Google Pay appears only once methods
                    // exist; load adds it in that case.
                    paymentMethods.insertGooglePayMethod()
                    ListUtils.sortMethods(paymentMethods)
                }
                mutablePaymentMethods.value = paymentMethods
            }
        }
        scope.launch {
            // A StateFlow delivers its current value and then each differing value. The first run
            // sees the empty initial list and returns early; later runs follow each new list.
            mutablePaymentMethods.collect {
                selectDefaultMethod()
            }
        }
        load()
        // Only non-null account events reload; null events are ignored.
        accountService.observeAccount().onEach { event ->
            if (event != null) {
                load()
            }
        }.launchIn(scope)
    }

    // Google Pay goes right after the first method
    private fun MutableList<PaymentMethod>.insertGooglePayMethod() = apply {
        // Example: [Cash, Card] becomes [Cash, GooglePay, Card]. If the list already holds Google
        // Pay, or is empty, it is left unchanged; apply returns the same list.
        val googlePayMethod = PaymentMethod.GooglePay.Instance
        if (!contains(googlePayMethod) && size > 0) {
            add(1, googlePayMethod)
        }
    }

    private suspend fun fetchPaymentMethods(): Result<List<PaymentMethod>> =
        try {
            // Any exception, including one from conversion, becomes a failure result, which load
            // treats as null and retries.
            Result.success(PaymentsApi.Default.getPaymentMethods().toPaymentMethods())
        } catch (th: Exception) {
            th.toFailureResult()
        }

    private suspend fun selectDefaultMethod() {
        val paymentMethods = mutablePaymentMethods.value
        if (paymentMethods.isEmpty()) return
        val cash = paymentMethods.firstOrNull { method -> method is PaymentMethod.Cash }
        val isGooglePayAvailable = googlePayService.isAvailable.value
        val selectedMethod = mutableSelectedMethod.value
        // The restore runs only once, for the first non-empty list. A missing "cachedPayment"
        // entry restores Cash.
        if (!initialized) {
            val cachePayment = AppPreferences.storage.getString("cachedPayment")
            val cachedPayment = if (cachePayment == null) {
                PaymentMethod.Cash.Instance.toCacheData()
            } else {
                PaymentCacheData.json.decodeFromString<PaymentCacheData>(
                    AppPreferences.storage.getString("cachedPayment") ?: ""
                )
            }
            // The cached type is the simple class name of the payment method
            val paymentMethod = cachedPayment?.let { cacheData ->
                when (cacheData.type) {
                    PaymentMethod.Cash::class.simpleName -> PaymentMethod.Cash.Instance
                    // A card is restored only if the list holds an active card with the cached
                    // token. Example: the cached token is "t1" but card t1 is inactive, so Cash is
                    // chosen.
                    PaymentMethod.Card::class.simpleName -> {
                        val cachedToken = cacheData.token ?: ""
                        paymentMethods.filterIsInstance<PaymentMethod.Card>().firstOrNull { card ->
                            card.token == cachedToken
                        }?.takeIf(PaymentMethod.Card::isActive)
                            ?: PaymentMethod.Cash.Instance
                    }
                    // The PIN comes from the cache, or is empty if none was stored; setPinCode
                    // below decides whether it is kept.
                    PaymentMethod.PinCode::class.simpleName -> {
                        PaymentMethod.PinCode(cacheData.pinCode ?: "")
                    }
                    PaymentMethod.Corporate::class.simpleName -> PaymentMethod.Corporate.Instance
                    PaymentMethod.BalanceKg::class.simpleName -> PaymentMethod.BalanceKg.Instance
                    PaymentMethod.GooglePay::class.simpleName -> PaymentMethod.GooglePay.Instance
                    else -> paymentMethods.getOrNull(0)
                }
            } ?: cash ?: paymentMethods.firstOrNull()
            // Example: the list is [Card a] and Cash was cached, so Card a is offered instead.
            val offeredMethod = if (cash == null && paymentMethod is PaymentMethod.Cash) {
                paymentMethods.firstOrNull()
            } else {
                paymentMethod
            }

            // A cached Google Pay choice falls back to Cash, or the first method, while Google Pay
            // is unavailable.
            val methodToRestore = if (!isGooglePayAvailable && offeredMethod is PaymentMethod.GooglePay) {
                cash ?: paymentMethods.firstOrNull()
            } else {
                offeredMethod
            }
            when (methodToRestore) {
                is PaymentMethod.PinCode -> {
                    // An accepted PIN is stored by setPinCode and returns straight away, skipping
                    // the check below. A rejected PIN or a failed call falls back to Cash or the
                    // first method.
                    if (setPinCode(methodToRestore.pinCode).getOrNull().unboxOrFalse()) {
                        initialized = true
                        return
                    }
                    selectMethod(cash ?: paymentMethods.firstOrNull())
                }
                else -> {
                    selectMethod(methodToRestore)
                }
            }
            initialized = true
        }
        // Runs after every list change, not only the first.
        // A PIN stays while the list offers pin_code, which it holds as an empty PIN.
        val current = mutableSelectedMethod.value
        // Example: the selected Card's token is gone after a reload, so contains fails and
        // selection switches to Cash, or the first method if no Cash is offered.
        if (!paymentMethods.contains(current) && !(current is PaymentMethod.PinCode && paymentMethods.any { it is PaymentMethod.PinCode })) {
            selectMethod(cash ?: paymentMethods.firstOrNull())
        }
    }

    private fun load() {
        if (!isNetworkAvailable()) {
            reloadPending = true
            return
        }
        // Lets only one load run at a time; a call made while loading returns without marking a
        // reload as pending.
        if (!mutableIsLoading.compareAndSet(false, true)) return
        scope.launch {
            var paymentMethods = fetchPaymentMethods().getOrNull()?.toMutableList()
            // While the network is up, a failed fetch is retried every second with no limit. If
            // the network drops, the loop exits with null, marks a reload as pending and leaves
            // the list unchanged.
            while (paymentMethods == null) {
                if (!isNetworkAvailable()) {
                    reloadPending = true
                    break
                }
                delay(1000)
                paymentMethods = fetchPaymentMethods().getOrNull()?.toMutableList()
            }
            if (paymentMethods != null) {
                // Google Pay is added here because the availability collector reacts only to
                // availability changes, not to new lists.
                if (googlePayService.isAvailable.value) {
                    paymentMethods.insertGooglePayMethod()
                    ListUtils.sortMethods(paymentMethods)
                }
                mutablePaymentMethods.value = paymentMethods
            }
            // Cleared on both the success path and the no-network path, so a later load can start.
            mutableIsLoading.value = false
        }
    }

    private suspend fun PaymentMethodsApiModel.toPaymentMethods(): List<PaymentMethod> {
        val paymentMethods = methods.orEmpty()
        val cardsInfo = cardInfo
        var enabled = false
        // Without card info, there are no cards and the bonus flag stays false. Cards without a
        // token are dropped. Card types are matched case-insensitively, with "mastercard" and
        // "master_card" both mapping to MasterCard, and only the status "active" marks a card
        // usable.
        val cards: List<PaymentMethod.Card> = if (cardsInfo == null) {
            emptyList()
        } else {
            enabled = cardsInfo.enabled.unboxOrFalse()
            cardsInfo.cards?.takeIf(List<PaymentMethodsApiModel.CardInfoApiModel.AvailableCardInfoApiModel>::isNotEmpty)
                ?.filter { it.token != null }
                ?.map {
                    PaymentMethod.Card(
                        cardType = when (it.cardType.orEmpty().lowercase()) {
                            "mir" -> PaymentMethod.Card.CardType.Mir
                            "mastercard" -> PaymentMethod.Card.CardType.MasterCard
                            "visa" -> PaymentMethod.Card.CardType.Visa
                            "maestro" -> PaymentMethod.Card.CardType.Maestro
                            "master_card" -> PaymentMethod.Card.CardType.MasterCard
                            else -> PaymentMethod.Card.CardType.Other
                        },
                        mask = it.mask ?: "",
                        token = it.token
                            ?: "", isActive = it.status == "active"
                    )
                }
                ?: emptyList()
        }
        val filteredPaymentMethods = mutableListOf<PaymentMethod>()
        // Unknown names are ignored. Example: ["cash", "bonuses", "pin_code"] plus one card gives
        // [PinCode(""), Cash, Card] before sorting, and bonuses become available.
        paymentMethods.forEach {
            when (it) {
                "pin_code" -> filteredPaymentMethods.add(PaymentMethod.PinCode(""))
                "cash" -> filteredPaymentMethods.add(PaymentMethod.Cash.Instance)
                "cashless" -> filteredPaymentMethods.add(PaymentMethod.Corporate.Instance)
                "beeline.kg" -> filteredPaymentMethods.add(PaymentMethod.BalanceKg.Instance)
            }
        }
        filteredPaymentMethods.addAll(cards)
        ListUtils.sortMethods(filteredPaymentMethods)
        // "bonuses" is not a selectable method; it only switches bonus availability. Both bonus
        // flags are set before load publishes the list.
        val bonusesAvailable = paymentMethods.contains("bonuses")
        (bonusesService as BonusesServiceImpl).setBonusesAvailable(bonusesAvailable)
        mutableBonusesEnabled.value = enabled
        return filteredPaymentMethods
    }

    override suspend fun getCardAddingUrl(): Result<String> =
        try {
            Result.success(PaymentsApi.Default.getCardAddingUrl())
        } catch (th: Exception) {
            th.toFailureResult()
        }

    /**
     * The result of setPinCode is ignored here; a rejection or error reaches observers through
     * events instead.
     */
    override suspend fun selectMethod(paymentMethod: PaymentMethod?) {
        // setPinCode stores an accepted code itself.
        if (paymentMethod is PaymentMethod.PinCode) {
            setPinCode(paymentMethod.pinCode)
            return
        }
        storeSelection(paymentMethod)
    }

    private fun storeSelection(paymentMethod: PaymentMethod?) {
        // The choice is saved before it is published, so the flow never shows a choice that has
        // not been stored. A null method is passed through to toCacheData as well.
        val cacheData = paymentMethod.toCacheData()
        val serializeObject = PaymentCacheData.json.encodeToString(cacheData)
        AppPreferences.storage.putString("cachedPayment", serializeObject)
        mutableSelectedMethod.value = paymentMethod
    }

    override suspend fun deleteCard(card: PaymentMethod.Card): Result<Boolean> {
        return try {
            val isDeleted = PaymentsApi.Default.deleteCard(card.token)
            // If the server reports the card was not deleted, success(false) is returned and local
            // state is left alone.
            if (!isDeleted) return Result.success(isDeleted)
            val oldPaymentMethods = mutablePaymentMethods.value
            // Removal uses equality with the given card; the list change then reruns
            // selectDefaultMethod through the collector.
            val cardIndex = oldPaymentMethods.indexOf(card)
            if (cardIndex >= 0) {
                val paymentMethods = mutablePaymentMethods.value.toMutableList()
                paymentMethods.removeAt(cardIndex)
                mutablePaymentMethods.value = paymentMethods
            }
            val selectedPaymentMethod = mutableSelectedMethod.value
            // The selected card is matched by token. The new selection is set directly, not
            // through storeSelection, so "cachedPayment" is not rewritten here.
            if (selectedPaymentMethod is PaymentMethod.Card && selectedPaymentMethod.token == card.token) {
                val method = mutablePaymentMethods.value.let {
                    it.firstOrNull { method ->
                        method is PaymentMethod.Cash
                    } ?: oldPaymentMethods.firstOrNull()
                }
                mutableSelectedMethod.value = method
            }
            Result.success(isDeleted)
        } catch (th: Exception) {
            th.toFailureResult()
        }
    }

    override suspend fun onNetworkStateChanged(isNetworkAvailable: Boolean) {
        // Only a reload that was skipped or abandoned for lack of network is resumed.
        if (isNetworkAvailable && reloadPending) {
            reloadPending = false
            load()
        }
    }

    override fun handleAction(action: PaymentsService.Action) {
        when (action) {
            // Reloads so a newly added card shows up; all other actions are ignored.
            PaymentsService.Action.CardAddingCompleted -> load()
            else -> Unit
        }
    }

    private suspend fun setPinCode(pinCode: String): Result<Boolean> =
        try {
            // Rejection emits PinCodeRejected and returns success(false) without changing the
            // selection; acceptance stores and publishes the PIN.
            if (!PaymentsApi.Default.setPinCode(pinCode)) {
                eventChannel.emit(PaymentsService.Event.PinCodeRejected)
                Result.success(false)
            } else {
                storeSelection(PaymentMethod.PinCode(pinCode))
                Result.success(true)
            }
        } catch (th: Exception) {
            // Only a RequestException is logged and sent to observers, with its code and message.
            // Every exception becomes a failure result.
            if (th is RequestException) {
                val error = ServiceError(
                    th.errorCode,
                    th.message ?: ""
                )
                Logger2.log(error.toString())
                eventChannel.emit(PaymentsService.Event.Error(error))
            }
            th.toFailureResult()
        }
}
