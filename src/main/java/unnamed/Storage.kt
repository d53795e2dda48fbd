package unnamed

/**
 * Something that keeps its values in a [PreferenceStore] (e.g. [ClearKeyAction] removes a key from it).
 */
interface Storage {
    val prefs: PreferenceStore
}
