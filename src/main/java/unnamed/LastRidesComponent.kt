package unnamed

/** The last rides screens' component: their dependencies from the app's component. */
class LastRidesComponent(val dependencies: LastRidesDependencies)
