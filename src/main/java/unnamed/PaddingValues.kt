package unnamed

interface PaddingValues {
    fun getStart(): Float

    fun getTop(): Float

    fun getEnd(): Float

    fun getBottom(): Float

    companion object {
        /**
         * Shared margin with all four sides at zero.
         */
        val zero: ConstrainScopeMargin = ConstrainScopeMargin(0f, 0f, 0f, 0f)
    }
}
