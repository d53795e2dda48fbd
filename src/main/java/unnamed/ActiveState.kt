package unnamed

import java.util.concurrent.Future

/**
 * An [ActivationState] together with the task started for it, if any (see [IsActiveCheck]).
 */
interface ActiveState {
    val current: ActivationState
    val task: Future<*>?
}
