package unnamed

import java.util.logging.Logger

/**
 * Holds one shared java.util.logging Logger named "okio.Okio" as a static field.
 */
object OkioLoggerHolder {

    @JvmField
    val logger: Logger = Logger.getLogger("okio.Okio")
}
