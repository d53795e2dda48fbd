package unnamed

/** Details a [ViewState2] state carries. */
interface StateDetails
