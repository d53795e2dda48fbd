package unnamed

/**
 * The drawable resource the app's screens use as their background.
 */
interface BackgroundProvider {
    val backgroundRes: Int
}
