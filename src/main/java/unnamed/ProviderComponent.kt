package unnamed

/** Supertype of the components that provide factories, such as [ViewFactoryProvider]. */
interface ProviderComponent
