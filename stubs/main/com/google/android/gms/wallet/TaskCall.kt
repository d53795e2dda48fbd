// Stand-in for Google Pay's wallet API, which the registry doesn't serve: the task calls PaymentsClient builds (TaskApiCall, here TaskCall), IsReadyToPayRequest (here ApiRequest), PaymentDataRequest (here PaymentRequest) and the payments feature.
package com.google.android.gms.wallet

import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * One call to the wallet service: its method key, the body that sets the task's result and the
 * features it needs.
 */
class TaskCall<T> private constructor(
    val methodKey: Int,
    val call: Call<T>?,
    val features: Array<Feature>?,
    val autoResolveMissingFeatures: Boolean,
) {
    /** The body of a call; it completes [result]. */
    fun interface Call<T> {
        fun run(result: TaskCompletionSource<T>)
    }

    class RequestBuilder<T> {
        var methodKey: Int = 0
        var call: Call<T>? = null
        var features: Array<Feature>? = null
        var autoResolveMissingFeatures: Boolean = false

        fun build(): TaskCall<T> = TaskCall(methodKey, call, features, autoResolveMissingFeatures)
    }
}

/** The readiness request; json is the IsReadyToPayRequest JSON. */
class ApiRequest {
    var json: String? = null
}

/** The payment request; json is the PaymentDataRequest JSON. */
class PaymentRequest {
    var json: String? = null
}

/** Features a wallet call can require. */
object WalletFeatures {
    @JvmField
    val PAYMENTS = Feature("wallet_payments", 1L)
}

/**
 * The readiness check: answers WalletClient.readyToPay, false unless a test set it.
 */
class JsonCallback(private val request: ApiRequest) : TaskCall.Call<Any> {
    override fun run(result: TaskCompletionSource<Any>) {
        result.setResult(WalletClient.readyToPay)
    }
}

/**
 * The payment request: without payment data set by a test it fails with an unavailable status,
 * so no payment is ever made.
 */
class PaymentCallback(private val request: PaymentRequest, private val flags: Int) : TaskCall.Call<Any> {
    override fun run(result: TaskCompletionSource<Any>) {
        val json = WalletClient.paymentDataJson
        if (json != null) {
            result.setResult(WalletPaymentData(json))
        } else {
            result.setException(
                ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available"))
            )
        }
    }
}
