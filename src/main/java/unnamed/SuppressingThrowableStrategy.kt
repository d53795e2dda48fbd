/*
 * Records exception as suppressed on cause, calling the platform method when the SDK is 19 or
 * newer or unknown, and the parent's handling otherwise.
 */
package unnamed

internal open class SuppressingThrowableStrategy : ThrowableSuppressor() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {
        /**
         * Read once by reflection. A failure, a non-Int value or a value of 0 or less gives null,
         * which selects the direct addSuppressed call.
         */
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
        } catch (ignored: Throwable) {
            null
        }.takeIf { it != null && it > 0 }
    }
}
