/*
 * Keeps the stored token and client phone in Settings2.DEFAULT.fallback and mirrors the token into
 * AppConfig2. It also holds a helper that resumes coroutine continuations, two coroutine marker
 * symbols and two attribute id arrays. The helper relies on kotlinx internal APIs, which is why
 * visibility errors are suppressed for the file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.toState
import kotlinx.coroutines.updateUndispatchedCompletion
import telsanix.all.R
import kotlin.coroutines.Continuation

object AuthStorage : s56 {
    var flag = false

    fun createSession(enabled: Boolean): pv = hv(enabled, h73.c, 8)

    /**
     * Implements s56 by forwarding to the result of co6.b.zza().
     */
    override fun zza() = co6.b.zza().f()

    /**
     * A missing token comes back as an empty string, so callers cannot tell it apart from a stored
     * empty token.
     */
    fun getToken(): String = Settings2.DEFAULT.fallback.getString("token") ?: ""
    
    fun getClientPhone(): String {
        val raw = Settings2.DEFAULT.fallback.getString("client_phone") ?: ""
        // Keeps only the digits and adds a leading '+': "(44) 20-7" becomes "+44207", and a
        // missing number becomes just "+".
        return "+" + raw.filter { it.isDigit() }
    }

    fun setToken(value: String) {
        // Updates both the in-memory AppConfig2.token and the stored copy; getToken reads only the
        // stored one.
        AppConfig2.token = value
        Settings2.DEFAULT.fallback.putString("token", value)
    }

    fun setClientPhone(value: String) {
        Settings2.DEFAULT.fallback.putString("client_phone", value)
    }

    // Resumes a dispatched continuation through its dispatcher, or runs it in place on the
    // unconfined event loop when no dispatch is needed.
    fun resumeCancellable(
        cont: Continuation<Any?>,
        result: Result<Any?>,
        onCancellation: ((Throwable) -> Unit)?
    ) {
        if (cont is DispatchedContinuation) {
            // Folds the result and the optional handler into the continuation's state form; a
            // success with a handler becomes CompletedWithCancellation, which the cancelled-job
            // branch below checks.
            val state = result.toState(onCancellation)
            if (cont.dispatcher.isDispatchNeeded(cont.context)) {
                // The state and resume mode must be on the continuation before dispatch, because
                // the dispatched run reads them from it.
                cont._state = state
                cont.resumeMode = 1
                cont.dispatcher.dispatch(cont.context, cont)
            } else {
                val eventLoop = ThreadLocalEventLoop.eventLoop
                // If an unconfined loop is already running on this thread, the continuation is
                // queued rather than run nested, which keeps recursion shallow.
                if (eventLoop.isUnconfinedLoopActive) {
                    cont._state = state
                    cont.resumeMode = 1
                    eventLoop.dispatchUnconfined(cont)
                } else {
                    // Marks the loop as busy so that nested resumes queue onto it; the finally
                    // block undoes this even when resuming throws.
                    eventLoop.incrementUseCount(true)
                    try {
                        val job = cont.context[Job]
                        // A cancelled job wins over the supplied result: any handler receives the
                        // cancellation cause, and the continuation fails with that cause.
                        val cancelled = if (job != null && !job.isActive) {
                            val cause = job.getCancellationException()
                            if (state is CompletedWithCancellation) {
                                state.onCancellation(cause)
                            }
                            cont.resumeWith(Result.failure(cause))
                            true
                        } else {
                            false
                        }
                        if (!cancelled) {
                            val continuation = cont.continuation
                            val countOrElement = cont.countOrElement
                            val context = continuation.context
                            // Installs the continuation's thread-context elements for the resume;
                            // they are restored afterwards only when no undispatched completion is
                            // tracking them, or when it reports that they should be cleared now.
                            val oldValue = updateThreadContext(context, countOrElement)
                            val undispatched = if (oldValue !== NO_THREAD_ELEMENTS) {
                                continuation.updateUndispatchedCompletion(context, oldValue)
                            } else {
                                null
                            }
                            try {
                                cont.continuation.resumeWith(result)
                            } finally {
                                if (undispatched == null || undispatched.clearThreadContext()) {
                                    restoreThreadContext(context, oldValue)
                                }
                            }
                        }
                        // Drains the unconfined tasks queued during the resume before the loop is
                        // released.
                        while (eventLoop.processUnconfinedEvent()) {}
                    } catch (e: Throwable) {
                        // Any throwable from the steps above goes to the continuation's
                        // fatal-exception handling instead of propagating to the caller.
                        cont.handleFatalException(e, null)
                    } finally {
                        eventLoop.decrementUseCount(true)
                    }
                }
            }
        } else {
            // A plain continuation has no dispatcher, so it is resumed directly and onCancellation
            // is ignored.
            cont.resumeWith(result)
        }
    }

    val UNDEFINED = Symbol("UNDEFINED")
    val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

    /**
     * If these arrays are passed to obtainStyledAttributes, the resulting TypedArray is indexed by
     * position, so entries cannot be reordered without updating the code that reads them.
     */
    val attrsKeylines = intArrayOf(R.attr.keylines, R.attr.statusBarBackground)
    val attrsLayoutParams = intArrayOf(
        android.R.attr.layout_gravity,
        R.attr.layout_anchor,
        R.attr.layout_anchorGravity,
        R.attr.layout_behavior,
        R.attr.layout_dodgeInsetEdges,
        R.attr.layout_insetEdge,
        R.attr.layout_keyline
    )
}
