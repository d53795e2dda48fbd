package telsanix.all

import android.content.Intent
import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActivityIntents
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Collects an activity's new intents: for each one it rereads the activity's current intent and
 * hands its data, as a string, to handle. The emitted intent itself is not used, and intents
 * without data are skipped.
 */
class DeepLinkCallback(
    private val activity: ComponentActivity,
    private val handle: suspend (String) -> Unit,
) : FlowCollector<Intent> {

    override suspend fun emit(value: Intent) {
        suspendCoroutineUninterceptedOrReturn<Any?> { collectDeepLink(it) }
    }

    /**
     * emit in continuation-passing form. A first call runs handle with an OnCreateEmitContinuation
     * around continuation; if handle suspends, that continuation comes back here with the sign bit
     * of its label set, and handle's result is passed on.
     */
    fun collectDeepLink(continuation: Continuation<Any?>): Any? {
        if (continuation is OnCreateEmitContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label = continuation.label and Int.MAX_VALUE
            @Suppress("UNCHECKED_CAST")
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        val link = ActivityIntents.of(activity).currentIntent()?.data?.toString() ?: return Unit
        return handle.startCoroutineUninterceptedOrReturn(link, OnCreateEmitContinuation(this, continuation))
    }
}
