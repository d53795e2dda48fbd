/*
 * Declares delayed resumes and timeouts. DelayHelper.invokeOnTimeout does no scheduling itself and
 * forwards the request unchanged to MainDispatcherHolder.delay.
 */
package unnamed

interface DelayScheduler {
    fun scheduleResume(timeMillis: Long, continuation: by_2<in Unit>)
    
    fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: gh0): pt0
    
    object DelayHelper {
        @JvmStatic
        fun invokeOnTimeout(
            timeMillis: Long,
            block: Runnable,
            context: gh0
        ): pt0 {
            return MainDispatcherHolder.delay.invokeOnTimeout(timeMillis, block, context)
        }
    }
}
