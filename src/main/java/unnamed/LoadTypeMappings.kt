package unnamed

import androidx.paging.LoadType as hi2

/** Branch index for each [hi2] constant, looked up by its ordinal. */
object LoadTypeMappings {
    @JvmField
    val switchMap: IntArray

    init {
        // Constants not listed keep 0. Sizing the array by hi2.values() makes every ordinal a
        // valid index.
        val mapping = IntArray(hi2.values().size)
        mapping[hi2.REFRESH.ordinal] = 1
        mapping[hi2.PREPEND.ordinal] = 2
        mapping[hi2.APPEND.ordinal] = 3
        switchMap = mapping
    }
}
