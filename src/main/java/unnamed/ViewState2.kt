package unnamed

/**
 * State of a view: loading, error or empty.
 * - Loading: takes details that it does not keep.
 * - Error: keeps the details of the failure in [Error.cause].
 * - Empty: there is no data to show.
 * */
sealed class ViewState2 {
    /**
     * helper is not kept as a property, so a Loading instance carries no details.
     */
    class Loading(helper: StateDetails?) : ViewState2()
    class Error(val cause: StateDetails?) : ViewState2()
    object Empty : ViewState2()
}
