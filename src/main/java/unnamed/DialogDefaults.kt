package unnamed

/** Holds the current defaults, initially [DefaultsState.Initial]. */
object DialogDefaults {

    @JvmField
    var current: DefaultsState = DefaultsState.Initial

}
