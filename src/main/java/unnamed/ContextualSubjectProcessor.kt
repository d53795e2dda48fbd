/*
 * Declares a coroutine-scoped processor that holds a fixed context and leaves receiving, sending
 * and processing subjects of one type to subclasses.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

public abstract class ContextualSubjectProcessor<TSubject : Any, TContext : Any>(context: TContext) : CoroutineScope {
  public val context: TContext = context

  public abstract val currentSubject: TSubject

  public abstract suspend fun receive(): TSubject

  public abstract suspend fun send(subject: TSubject): TSubject

  public abstract suspend fun process(current: TSubject): TSubject
}
