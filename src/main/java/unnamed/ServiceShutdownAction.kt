package unnamed

/**
 * Wraps shutdown as a no-argument callback, and each invoke calls shutdown again.
 */
class ServiceShutdownAction(private val service: ManagedService) : Function0<Unit> {
    override fun invoke() {
        service.shutdown()
    }
}
