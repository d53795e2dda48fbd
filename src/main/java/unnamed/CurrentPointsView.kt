package unnamed

/** The main screen's card of the route's points: the same thing as [OrderFormView]. */
typealias CurrentPointsView = OrderFormView
