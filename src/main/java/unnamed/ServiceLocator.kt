/*
 * Exposes three services. The EMPTY instance throws RuntimeException from every getter, so reading
 * any service from it fails immediately.
 */
package unnamed

interface ServiceLocator {
	val location: SettingsService
	val preferences: OrderViewModel2
	val orderService: OrderRepository
	companion object {
		val EMPTY = object : ServiceLocator {
			override val location: SettingsService
				get() = throw RuntimeException("empty")
			override val preferences: OrderViewModel2
				get() = throw RuntimeException("empty")
			override val orderService: OrderRepository
				get() = throw RuntimeException("empty")
		}
	}
}
