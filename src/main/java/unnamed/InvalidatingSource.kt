package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A source that stays valid until [validState] is set to false (see [InvalidateAction]).
 */
interface InvalidatingSource {
    val validState: AtomicBoolean
}
