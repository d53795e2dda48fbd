/*
 * Emits Unit to the collector after config.initialDelay and then once every config.period, for as
 * long as scope is active.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class TimerStartJob(
    private val config: TimerConfig,
    private val scope: CoroutineScope,
) {
    suspend fun run(collector: FlowCollector<Unit>) {
        delay(config.initialDelay)
        // The loop checks isActive before each emit, so no tick is sent once the scope is
        // cancelled.
        while (scope.isActive) {
            collector.emit(Unit)
            delay(config.period)
        }
    }
}
