package unnamed

/**
 * The locator held by [ConfigHolder2]; [EMPTY] stands until a real one is assigned.
 */
interface ServiceLocator2 {
    companion object {
        val EMPTY: ServiceLocator2 = object : ServiceLocator2 {}
    }
}
