package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Runs a block every period in a scope until its handle is invalidated. */
object RepeatingTimer {
    /** Runs [block] every [periodMillis] ms (the first time after one period); [name] is for the log. */
    fun launch(scope: CoroutineScope, periodMillis: Long, name: String, block: () -> Unit): TimerHandle =
        TimerHandle(scope.launch {
            Logger.log("Timer $name started")
            while (isActive) {
                delay(periodMillis)
                block()
            }
        })
}
