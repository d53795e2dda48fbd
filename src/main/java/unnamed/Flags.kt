/*
 * Process-wide initialized flag held in an AtomicBoolean, starting false.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

object Flags {
    val initialized: AtomicBoolean = AtomicBoolean()
}
