/*
 * Continuation for MainViewModel.handleTwoGisDeepLink. On resume it stores the result, sets the
 * top bit of flag, and calls that method again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.calrarex.main.view.MainViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TwoGisDeepLinkContinuation(private val model: MainViewModel, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var viewModel: MainViewModel? = null
    var event: MainEvent.TwoGisCalculateOrder? = null
    var result: Any? = null
    var flag: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the highest bit and leaves the other bits of flag as
        // they were.
        flag = flag or Int.MIN_VALUE
        return model.handleTwoGisDeepLink(null, this)
    }
}
