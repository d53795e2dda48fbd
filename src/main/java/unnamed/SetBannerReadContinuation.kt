/*
 * Resumes setBannerRead by storing the resumed value in result, setting the sign bit of label,
 * then passing itself back to setBannerRead.
 */
package unnamed

import kotlin.coroutines.Continuation

class SetBannerReadContinuation(private val owner1: BaseAuthorizedRequests, completion: Continuation<Any>?) :
    ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(value: Any?): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return owner1.setBannerRead(this)
    }

}
