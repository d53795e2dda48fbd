/*
 * Flow wrapper that drops each upstream value whose key equals the key of the last value it
 * emitted. The key is the value itself and equality is ==. Each collect call keeps its own last
 * key, so separate collectors don't affect each other.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

public class DistinctFlow<T>(public val upstream: Flow<T>) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    public val keySelector: Function1<T, Any?> = { it }
    public val comparator: Function2<Any?, Any?, Boolean> = { old, new -> old == new }

    override suspend fun collect(collector: FlowCollector<T>) {
        val lastKey: Ref.ObjectRef<Any?> = Ref.ObjectRef<Any?>()
        // The NULL sentinel means no value has been seen yet, so the first value always passes,
        // even a null one.
        lastKey.element = NULL
        upstream.collect {
            val key: Any? = keySelector(it)
            val previousKey = lastKey.element
            // Values whose key equals the previous one are skipped
            if (previousKey !== NULL && comparator(previousKey, key)) {
                return@collect
            }
            // Only emitted values update the key, so a run of equal values emits once.
            lastKey.element = key
            collector.emit(it)
        }
    }
}
