/*
 * Deferred result whose await, getCompleted and select registration delegate to the base class's
 * internal methods, casting stored results to T unchecked; all three are final.
 */
package unnamed

public open class DeferredValue<T>(context: ParentContext, active: Boolean) :
    CoroutineBase<T>(context, active), DeferredResult<T>, SelectClause<T> {

    @Suppress("UNCHECKED_CAST")
    final override suspend fun await(): T = awaitInternal() as T

    final override fun <R> registerSelectClause(select: SelectTarget<R>, block: suspend (T) -> R) {
        registerSelectClauseInternal(select, block)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun getCompleted(): T = getCompletedInternal() as T
}
