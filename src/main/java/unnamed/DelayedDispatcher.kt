package unnamed

import kotlinx.coroutines.Delay

/**
 * Sealed: subclasses stay in this module and must implement Delay's scheduleResumeAfterDelay.
 */
public sealed class DelayedDispatcher : jn2, Delay {
    constructor()
}
