package unnamed

/** The content shown for an id that names no news item. */
object NewsDefaults {
    val Empty = NewsContent(0, "", null, null)
}
