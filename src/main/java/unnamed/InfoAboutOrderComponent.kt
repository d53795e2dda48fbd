package unnamed

import javax.inject.Provider

/**
 * A ride's info screen's component: its dependencies and the factory of the view model that
 * stars or blocks the ride's driver.
 */
class InfoAboutOrderComponent(
    val dependencies: InfoAboutOrderDependencies,
    val singleDriverManagerFactoryProvider: Provider<SingleDriverListManagerViewModel.Factory.AssistedFactory>,
)
