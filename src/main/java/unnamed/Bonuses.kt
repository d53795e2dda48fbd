package unnamed

data class Bonuses(
    val total: Double,
    val maxAvailable: Double,
    val step: Double
) {

    /**
     * True only for a positive step; zero or negative means none.
     */
    val hasStep: Boolean
        get() = step > 0

    /** The client's bonus balance. */
    val balance: Double
        get() = total

    /** Whether the client has bonuses to pay with. */
    fun isAvailable(): Boolean = total > 0

    companion object {

        val ZERO = Bonuses(0.0, 0.0, 0.0)

        /** No bonuses known yet. */
        val EMPTY = ZERO
    }
}
