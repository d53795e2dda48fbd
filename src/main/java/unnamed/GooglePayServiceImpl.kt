/*
 * Two triggers run checkReadyToPay: each settings emission and onAttachActivity. The check only
 * sends a request once onAttachActivity has created the WalletClient and kept a weak reference to
 * the activity. requestPayment clears pendingResult and sends the payment request. It also adds a
 * hidden ResultFragment that carries request code 207, then polls pendingResult every 100 ms for
 * up to 120 s. onActivityResult turns the returned bytes back into WalletPaymentData,
 * handlePaymentResult pulls the token out of its JSON, and setResult stores it in pendingResult,
 * which ends the poll. pendingResult, apiClient and activityRef are the state shared across these
 * calls.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.ApiRequest
import com.google.android.gms.wallet.AutoResolveCallback
import com.google.android.gms.wallet.AutoResolveTiming
import com.google.android.gms.wallet.JsonCallback
import com.google.android.gms.wallet.PaymentCallback
import com.google.android.gms.wallet.PaymentRequest
import com.google.android.gms.wallet.ResultFragment
import com.google.android.gms.wallet.TaskCall
import com.google.android.gms.wallet.WalletApi
import com.google.android.gms.wallet.WalletClient
import com.google.android.gms.wallet.WalletFeatures
import com.google.android.gms.wallet.WalletPaymentData
import com.calrarex.domain.payments.google_pay.internal.GPayPaymentMethod
import com.calrarex.domain.payments.google_pay.internal.IsReadyToPayConfiguration
import com.calrarex.domain.payments.google_pay.internal.MerchantInfo
import com.calrarex.domain.payments.google_pay.internal.PaymentDataRequest
import com.calrarex.domain.payments.google_pay.internal.PaymentDataResponse
import com.calrarex.domain.payments.google_pay.internal.TransactionInfo
import com.calrarex.domain.settings.Settings
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Publishes Google Pay readiness through isAvailable and serves payment requests whose result
 * comes back through onActivityResult.
 */
class GooglePayServiceImpl(
    private val settingsService: SettingsService,
    private val appModuleInfo: AppModuleInfo,
) : GooglePayService, BaseService(), ActivityCallbacks {

    /**
     * Starts as true, so isAvailable reports ready until a check says otherwise.
     */
    private val _isAvailable = MutableStateFlow(true)

    /**
     * Each settings emission reruns the readiness check, collected in the service scope.
     */
    init {
        (settingsService as SettingsServiceImpl).settingsFlow
            .onEach { checkReadyToPay() }
            .launchIn(scope)
    }

    fun checkReadyToPay() {
        // Both `as` casts throw ClassCastException if the service or its current settings have
        // another type.
        val settings = (settingsService as SettingsServiceImpl).settingsFlow.value as Settings.GooglePay
        val merchantId = settings.merchantId
        val gateway = settings.gateway
        // Without a merchant id or gateway nothing can be checked, so Google Pay counts as
        // unavailable and no request is sent.
        if (merchantId.isEmpty() || gateway.isEmpty()) {
            _isAvailable.emitInScope(scope, false)
            return
        }

        val paymentMethod = GPayPaymentMethod.create(
            gateway,
            merchantId,
            settings.cardNetworks.toList()
        )
        val isReady = IsReadyToPayConfiguration(listOf(paymentMethod))

        val readyToPayContent = Json.encodeToString(isReady)

        val ilRequest = ApiRequest()
        ilRequest.json = readyToPayContent

        // Before onAttachActivity sets apiClient, no request is sent and isAvailable keeps its
        // current value.
        val client = apiClient
        if (client != null) {
            val builder = TaskCall.RequestBuilder<Any>()
            builder.methodKey = 23705
            builder.call = JsonCallback(ilRequest)
            // If the returned task is null, no listener is attached and isAvailable stays
            // unchanged; otherwise IsReadyCallback writes the answer.
            val task = client.b(0, builder.build())
            task?.addOnCompleteListener(IsReadyCallback(this))
        }
    }

    /**
     * Written by setResult and polled by requestPayment(). Null means no result yet.
     */
    private var pendingResult: Result<String>? = null

    /**
     * The status is only logged. Null data, as sent by the status-only branch of onActivityResult,
     * always becomes PaymentError.Unknown.
     */
    fun handlePaymentResult(
        data: WalletPaymentData?,
        status: Status?
    ) {
        AppLogger.info("GPay request result: data: $data, status: $status")
        if (data == null) {
            setResult(
                token = null,
                error = PaymentError.Unknown
            )
            return
        }

        val json = data.toJson()

        // Decoding throws if the wallet JSON does not fit PaymentDataResponse; then no result is
        // set and the exception reaches the onActivityResult caller.
        val response = Json.decodeFromString<PaymentDataResponse>(json)


        setResult(
            token = response.data.tokenization.token,
            error = null
        )
    }

    /**
     * Exactly one of token and error must be non-null; a call with both or with neither leaves
     * pendingResult unchanged.
     */
    fun setResult(token: String?, error: AppError?) {
        if (token == null && error == null) {
            return
        }
        if (token != null && error != null) {
            return
        }
        if (token != null) {
            pendingResult = Result(token)
        }
        if (error != null) {
            // The error is wrapped as a Result, so requestPayment() returns it rather than throwing.
            pendingResult = error.toSuccess()
        }
    }

    private var apiClient: WalletClient? = null
    /**
     * Held weakly so the service does not keep the activity alive; requestPayment reads it with !!
     * and throws if it has been collected.
     */
    private var activityRef: WeakReference<Activity>? = null

    override fun onAttachActivity(activity: Activity) {
        activityRef = WeakReference(activity)

        val walletOptionsBuilder = WalletApi.Options.Builder()

        val environment = if (appModuleInfo.environment == AppModuleInfo.Environment.TEST) {
            // Wallet test environment
            3
        } else {
            // Wallet production environment
            1
        }

        // Only 0, 1, 2, 3 and 23 pass; any other value throws IllegalArgumentException.
        if (environment != 0 && environment != 2 && environment != 1 && environment != 23 && environment != 3) {
            throw IllegalArgumentException(
                String.format(Locale.US, "Invalid environment value %d", environment)
            )
        }

        walletOptionsBuilder.environment = environment
        val options = WalletApi.Options(walletOptionsBuilder)

        // The client is bound to this activity, and the readiness check runs at once now that a
        // client exists.
        apiClient = WalletClient(activity, options)

        checkReadyToPay()
    }

    override suspend fun requestPayment(price: Double): Result<String> {
        // Clearing first stops a result left from an earlier request from ending this request's
        // wait.
        pendingResult = null
        val env = appModuleInfo.environment

        val currencyCode = settingsService.balance.value.currencyCode
        val settings = (settingsService as SettingsServiceImpl).settingsFlow.value as Settings.GooglePay
        // Plain decimal text with two decimal places, e.g. 12.5 gives "12.50", 1.0E7 gives
        // "10000000.00".
        val total = BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString()
        // MerchantInfo takes fixed per-environment values, while the payment method below takes
        // gateway and merchant id from settings.
        val merchantId = if (env == AppModuleInfo.Environment.TEST) {
            "testExample"
        } else {
            "YOUR_MERCHANT_ID"
        }
        val merchantName: String = if (env == AppModuleInfo.Environment.TEST) {
            "test"
        } else {
            "Example Rides"
        }

        val paymentMethod = GPayPaymentMethod.create(
            settings.gateway,
            settings.merchantId,
            settings.cardNetworks.toList()
        )

        val merchantInfo = MerchantInfo(merchantId, merchantName)

        val tx = TransactionInfo(
            currencyCode = currencyCode,
            price = total,
        )

        val paymentDataRequest =
            PaymentDataRequest(merchantInfo = merchantInfo, allowedPaymentMethods = listOf(paymentMethod), transactionInfo = tx)
        val request = Json.encodeToString(paymentDataRequest)

        AppLogger.debug("Request json: $request")

        val ilRequest = PaymentRequest()
        ilRequest.json = request

        // Local copy, so the null check holds for the whole block.
        val apiClient = apiClient
        if (apiClient != null) {
            val builder = TaskCall.RequestBuilder<Any>()
            builder.call = PaymentCallback(ilRequest, 9)
            builder.features = arrayOf(WalletFeatures.PAYMENTS)
            builder.autoResolveMissingFeatures = true
            builder.methodKey = 23707
            // If the client is missing or this call returns null, no screen opens and the loop
            // below waits the full 120 s before returning the timeout error.
            val doWrite = apiClient.b(1, builder.build())
            if (doWrite != null) {
                AppLogger.info("Opening GPay request screen...")
                val act = activityRef?.get()!!
                // Each call takes a fresh id from the shared counter and is registered in the
                // shared callbacks map under it; the same id goes into the fragment arguments and
                // tag.
                val callback = AutoResolveCallback()
                callback.callId = AutoResolveCallback.counter.incrementAndGet()
                val resolveCallId = callback.callId
                AutoResolveCallback.callbacks.put(
                    resolveCallId,
                    callback
                )

                AutoResolveCallback.handler.postDelayed(
                    callback,
                    AutoResolveTiming.timeoutMillis
                )
                // The callback is also posted to run after AutoResolveTiming.timeoutMillis.
                doWrite.addOnCompleteListener(callback)
                var fragment = act.fragmentManager
                val beginTransaction = fragment.beginTransaction()
                val args = Bundle()
                args.putInt("resolveCallId", resolveCallId)
                // 207 is the only request code that onActivityResult handles.
                args.putInt("requestCode", 207)
                args.putLong(
                    "initializationElapsedRealtime",
                    AutoResolveTiming.initElapsedRealtime
                )
                val resultFragment = ResultFragment()
                resultFragment.setArguments(args)
                // 58 is only the initial capacity; call id 5, for example, gives the tag
                // "com.google.android.gms.wallet.AutoResolveHelper5".
                val tag = StringBuilder(58)
                tag.append("com.google.android.gms.wallet.AutoResolveHelper").append(callback.callId)
                val tag2 = tag.toString()
                // commit() schedules the add rather than running it at once.
                beginTransaction.add(resultFragment, tag2).commit()
            }
        }

        // The result is read before each delay and checked after it.
        var result = pendingResult
        val start = System.currentTimeMillis()
        // Example: a result set during one delay is read after the next check and returned at the
        // check after that, so it can take about 200 ms to be seen. A result set during the last
        // delay before 120 000 ms ends the loop unseen.
        do {
            if (result != null) {
                return result
            }
            result = pendingResult

            delay(100)
        } while (
            System.currentTimeMillis() - start <= 120000
        )

        // After 120 000 ms with no result, a Failed error with code -7777 is returned in the same
        // wrapped form as other errors.
        return PaymentError.Failed(-7777, "No google pay result").toSuccess()
    }

    override val isAvailable: StateFlow<Boolean>
        get() = _isAvailable

    /**
     * Cancel (0) ends the wait with PaymentError.Unknown. Other unhandled result codes set no
     * result, so requestPayment() waits until its timeout.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.info("Received onActivityResult. Request code: $requestCode, Result code: $resultCode")

        // Only results carrying the request code placed in requestPayment's fragment arguments are
        // handled.
        if (requestCode != 207) {
            return
        }

        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                setResult(token = null, error = PaymentError.Unknown)
            }
            Activity.RESULT_OK -> {
                // An OK result with no intent or no PaymentData extra returns silently, so
                // requestPayment waits until its timeout.
                if (data == null) {
                    return
                }
                val creator: Parcelable.Creator<WalletPaymentData> = WalletPaymentData.CREATOR
                val bytes = data.getByteArrayExtra("com.google.android.gms.wallet.PaymentData")
                val dataOrNull: WalletPaymentData? = if (bytes == null) {
                    null
                } else {
                    Objects.requireNonNull(creator, "null reference")
                    // The bytes are a marshalled Parcel. unmarshall leaves the position at the
                    // end, so it is reset to 0 before reading, and the parcel is recycled
                    // afterwards.
                    val parcel = Parcel.obtain()
                    parcel.unmarshall(bytes, 0, bytes.size)
                    parcel.setDataPosition(0)
                    val parsed = creator.createFromParcel(parcel)
                    parcel.recycle()
                    parsed
                }
                if (dataOrNull == null) {
                    return
                }
                handlePaymentResult(data = dataOrNull, status = null)
            }
            // Result code 1 passes only the status, so handlePaymentResult records
            // PaymentError.Unknown whatever the status says.
            1 -> {
                if (data == null) {
                    return
                }

                val status = data.getParcelableExtra<Status>(
                    "com.google.android.gms.common.api.AutoResolveHelper.status"
                )
                handlePaymentResult(data = null, status = status)
            }
        }
    }

    /**
     * Takes the wallet's readiness answer into isAvailable; a failed check counts as not ready.
     */
    private class IsReadyCallback(private val service: GooglePayServiceImpl) : OnCompleteListener<Any> {
        override fun onComplete(task: Task<Any>) {
            // isSuccessful is checked first, so result is only read from a successful task; any
            // result other than true counts as not ready.
            service._isAvailable.value = task.isSuccessful && task.result == true
        }
    }
}
