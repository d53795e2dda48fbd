/*
 * Delegation forwards every SubscriptionRegistry member to registry, and the class only adds the
 * onDisposed callback.
 */
package unnamed

class SavedStateRegistryWrapper(
    private val registry: SubscriptionRegistry,
    val onDisposed: Function0<Unit>
) : SubscriptionRegistry by registry {

}
