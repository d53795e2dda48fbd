/*
 * Declares a panel fed with activity values, tags and point indexes, which reports user actions as
 * Events through one listener and resets with clear.
 */
package unnamed

interface FilterPanel {
    fun setActivities(activities: Map<ActivityType, Float>)
    fun setTags(tags: List<TagItem>)
    fun setSelectedPoint(point: Int)
    fun setHighlightedPoint(point: Int)
    fun setOnEventListener(listener: (Event) -> Unit)
    fun clear()

    /**
     * The class is sealed and every case is a singleton object, so a when over Event can be
     * exhaustive without else.
     */
    sealed class Event {
        object Kilo : Event()
        object Charlie : Event()
        object India : Event()
        object Echo : Event()
        object Hotel : Event()
        object Delta : Event()
        object Lima : Event()
        object November : Event()
        object Golf : Event()
        object Bravo : Event()
        object Alpha : Event()
        object Mike : Event()
        object Juliett : Event()
        object Foxtrot : Event()
    }
}
