package unnamed

/**
 * What the alert strip at the top of the main screen shows: nothing, the server connection state,
 * a way back to the order in progress, the user's block or the missing location permission. The
 * clickable states carry their click action.
 */
sealed class TopAlertState {
    object Hidden : TopAlertState()

    object ConnectionLost : TopAlertState()

    object ConnectionRestored : TopAlertState()

    /** The user's location is being looked for. */
    object Searching : TopAlertState()

    class ReturnToCurrentOrder(val onClick: () -> Unit) : TopAlertState()

    class Blocked(val onClick: () -> Unit) : TopAlertState()

    class GpsUnavailable(val isGpsAbsent: Boolean, val onClick: () -> Unit) : TopAlertState()
}
