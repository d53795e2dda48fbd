package unnamed

/** The payment screens' texts (feature "payments" of the app's strings). */
val paymentsDestination: Destination
    get() = ResourcesContainer.getLocalizer("payments")
