package unnamed

import com.calrarex.webapi.api_models.PassRequestKeyMessageApiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

class PasswordRequestServiceImpl(private val firmsService: FirmRepository) : BaseService(), FeedSource {

    private var countdownTimer: Job? = null

    val countdownSeconds: MutableStateFlow<Int> = MutableStateFlow(0)

    val canRequest: MutableStateFlow<Boolean> = MutableStateFlow(true)

    override val retryCount: StateFlow<Int>
        get() = countdownSeconds

    /**
     * Counts the request and starts the countdown only when the server accepts it. Errors and
     * refused statuses leave both unchanged.
     */
    override suspend fun fetchPage(phone: String, type: Int): Result<Boolean> {
        if (countdownSeconds.value > 0) {
            // If the countdown has not expired we should not use this method.
            return Result.failure(FeedSource.FeedEvent.ErrorEvent("Wait for delay end"))
        }
        val response = serviceRequest(phone, type)
        val error = response.errorOrNull()
        if (error != null)
            return Result.failure(error)
        val result: PassRequestKeyMessageApiModel = response.getOrNull()
            ?: return Result.failure(FeedSource.FeedEvent.ErrorEvent("Empty response"))
        // These statuses mean the server refused. A firm restriction is an error, and exceeded
        // limits are warnings.
        if (result.status == "not_allowed_for_firm")
            return Result.failure(FeedSource.FeedEvent.ErrorEvent(result.message))
        if (result.status == "call_exceed" || result.status == "send_sms_exceed")
            return Result.failure(FeedSource.FeedEvent.WarningEvent(result.message))

        requestCount.emit(requestCount.value + 1)
        startRequestCountdownTimer()

        return Result.success(true)
    }

    override val progress: StateFlow<Int>
        get() = requestCount

    private val requestCount = MutableStateFlow<Int>(0)

    companion object {
        private val NON_DIGIT_PATTERN = "[\\D]".toRegex()
    }

    /**
     * Send a request to the server to send a confirmation message to the specified phone number.
     */
    private suspend fun serviceRequest(phone: String, type: Int) : Result<PassRequestKeyMessageApiModel?> {
        // This is thrown outside the try below, so a missing firm escapes fetchPage instead of
        // becoming a failure Result.
        val firm: Firm = firmsService.getFirm() ?: throw IllegalStateException("Selected firm must present to work with password request. Check your design.")
        val orderId = firm.id.toString()
        val moduleId = firm.serviceId.toString()
        // Only digits are kept and a plus is prefixed, so "8 (900) 123-45-67" becomes
        // "+89001234567".
        val phone_ = "+" + phone.replace(NON_DIGIT_PATTERN, "")
        // The key is built from the normalized phone, so differently formatted inputs of one
        // number give the same key.
        val key = hashToHex(hashToHex(phone_) + hashToHex(orderId) + orderId + hashToHex(phone_) + phone_)
        return try {
            // Type 1 asks for an SMS and type 2 for a call. Any other type fails without a
            // request.
            val result: PassRequestKeyMessageApiModel? = when (type) {
                1 -> PasswordRequestClient.requestSmsPass(phone_, orderId, moduleId, key, false)
                2 -> PasswordRequestClient.requestCallPass(phone_, orderId, key, false, moduleId)
                else -> return Result.failure(FeedSource.FeedEvent.CompletedEvent)
            }
            Result.success(result)
        } catch (ex: Exception) {
            ex.toFailureResult()
        }
    }

    /**
     * Launch the repeat request timer with the countdown.
     * After the countdown is finished, new requests can be sent to the server.
     */
    private suspend fun startRequestCountdownTimer() {
        // If the countdown has not expired then do not start a new one.
        if (countdownSeconds.value > 0) return
        // Stop the previous countdown if it continues working.
        countdownTimer?.cancel()
        // The interval of seconds that must pass between subsequent sendings.
        val secondsCountdown = 45
        // This is set before the timer starts so fetchPage rejects new calls at once. The first
        // tick comes after one second.
        countdownSeconds.value = secondsCountdown
        countdownTimer =
            scope.launch {
                while (countdownSeconds.value > 0) {
                    delay(1000L)
                    countdownSeconds.emit(countdownSeconds.value - 1)
                }
            }
    }
}
