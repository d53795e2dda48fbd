// Stand-in for Google Pay's wallet API, which the registry doesn't serve: the callback, result fragment and timing AutoResolveHelper.resolveTask uses.
package com.google.android.gms.wallet

import android.app.Activity
import android.app.Fragment
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.util.SparseArray
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** When this process started resolving, and how long a call waits for its fragment. */
object AutoResolveTiming {
    @JvmField
    val initElapsedRealtime: Long = SystemClock.elapsedRealtime()

    @JvmField
    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(10)
}

/**
 * Holds a wallet task until its [ResultFragment] delivers it to the activity; registered in
 * [callbacks] under callId, and dropped when the timeout runs.
 */
class AutoResolveCallback : Runnable, OnCompleteListener<Any> {
    var callId: Int = 0
    var fragment: ResultFragment? = null
    var task: Task<Any>? = null

    override fun onComplete(task: Task<Any>) {
        this.task = task
        fragment?.deliver(task)
    }

    override fun run() {
        callbacks.remove(callId)
    }

    companion object {
        @JvmField
        val counter = AtomicInteger()

        @JvmField
        val callbacks = SparseArray<AutoResolveCallback>()

        @JvmField
        val handler = Handler(Looper.getMainLooper())
    }
}

/**
 * A fragment without a view that sends the task's outcome to its activity's onActivityResult:
 * RESULT_OK with the payment data, 1 with the failure status, or RESULT_CANCELED when the call is
 * gone.
 */
class ResultFragment : Fragment() {
    private var callback: AutoResolveCallback? = null
    private var requestCode = 0
    private var delivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        requestCode = args.getInt("requestCode")
        // A call registered before the process restarted is gone.
        callback = if (args.getLong("initializationElapsedRealtime") == AutoResolveTiming.initElapsedRealtime) {
            AutoResolveCallback.callbacks.get(args.getInt("resolveCallId"))
        } else {
            null
        }
    }

    override fun onResume() {
        super.onResume()
        val callback = callback
        if (callback == null) {
            deliver(null)
        } else {
            callback.fragment = this
            callback.task?.let { deliver(it) }
        }
    }

    override fun onPause() {
        callback?.fragment = null
        super.onPause()
    }

    fun deliver(task: Task<Any>?) {
        if (delivered) return
        val activity: Activity = activity ?: return
        delivered = true
        callback?.let { AutoResolveCallback.callbacks.remove(it.callId) }
        activity.fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()

        val data = Intent()
        val resultCode = when {
            task == null -> Activity.RESULT_CANCELED
            task.isSuccessful -> {
                val parcel = Parcel.obtain()
                (task.result as WalletPaymentData).writeToParcel(parcel, 0)
                data.putExtra("com.google.android.gms.wallet.PaymentData", parcel.marshall())
                parcel.recycle()
                Activity.RESULT_OK
            }
            else -> {
                val status = (task.exception as? ApiException)?.status ?: Status.RESULT_INTERNAL_ERROR
                data.putExtra("com.google.android.gms.common.api.AutoResolveHelper.status", status)
                1
            }
        }
        activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT).send(resultCode)
    }
}
