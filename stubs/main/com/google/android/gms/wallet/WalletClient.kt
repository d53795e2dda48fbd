// Stand-in for Google Pay's wallet API, which the registry doesn't serve: PaymentsClient (here WalletClient) and Wallet.WalletOptions (here WalletApi.Options).
package com.google.android.gms.wallet

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Runs wallet calls on this device without Google Pay: the readiness check answers [readyToPay]
 * (false) and a payment request fails as unavailable unless [paymentDataJson] is set.
 */
class WalletClient(activity: Activity, options: WalletApi.Options) {

    /**
     * Runs [call] at once and returns its task; kind 0 is a read, 1 a write. A call without a
     * body gives no task.
     */
    fun <T> b(kind: Int, call: TaskCall<T>): Task<T>? {
        val body = call.call ?: return null
        val source = TaskCompletionSource<T>()
        body.run(source)
        return source.task
    }

    companion object {
        /** What the readiness check answers. Only a test sets it true. */
        @JvmStatic
        var readyToPay: Boolean = false

        /** The payment data a payment request returns. Null (the default) means no payment. */
        @JvmStatic
        var paymentDataJson: String? = null
    }
}

/**
 * The wallet API's options: the environment (1 production, 3 test) the client talks to.
 */
object WalletApi {
    class Options(builder: Builder) {
        val environment: Int = builder.environment

        class Builder {
            var environment: Int = 0
        }
    }
}
