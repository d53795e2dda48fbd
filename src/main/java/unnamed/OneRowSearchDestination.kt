package unnamed

/** The texts of the one row search. */
fun oneRowSearchDestination(): Destination = ResourcesContainer.getLocalizer("one-row-search")
