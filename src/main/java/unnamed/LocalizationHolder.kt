package unnamed

/**
 * The texts of the screens that read them through a holder, each from
 * [ResourcesContainer.getLocalizer].
 */
object LocalizationHolder {
    fun profileDestination(): Destination = ResourcesContainer.getLocalizer("profile")
}
