@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * UpdateAccountInfoContinuation is a continuation for updating account information.
 *
 * @param viewModel The AddProfileInfoViewModel
 * @param completion The completion handler
 */
class UpdateAccountInfoContinuation(viewModel: AddProfileInfoViewModel, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
	/**
	 * Holds the Result given to invokeSuspend, so updateAccountInfo can read it after resuming.
	 */
	var result: Any? = null
    /**
     * The suspension point reached so far; the resumed call continues from it.
     */
    var stateLabel: Int = 0
    var signFlags: Int = 0
    var parentViewModel: AddProfileInfoViewModel? = null
    var savedAccount: Any? = null
	private val viewModel: AddProfileInfoViewModel = viewModel
	override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption of the suspended function.
        this.signFlags = this.signFlags or Int.MIN_VALUE

        // Re-enters updateAccountInfo with this continuation, which carries stateLabel and the
        // saved fields across the suspension.
        return viewModel.updateAccountInfo(null, 0, this)
    }
}
