package unnamed

internal class CancellableCoroutine<E>(
    parentContext: gh0,
    channel: BufferedChannel2
) : y00(parentContext, channel), rt3<E> {

    override fun e(): Boolean = super.e()

    // Reports the failure unless the channel accepted it as its close cause or it was already handled.
    override fun Q0(cause: Throwable, handled: Boolean) {
        // A throwable already taken as the channel's close cause is not reported again.
        if (!c.a(cause) && !handled) {
            s30.o(b_3, cause)
        }
    }

    /**
     * Normal completion closes the channel with no cause.
     */
    override fun R0(value: Unit) {
        c.close()
    }
}
