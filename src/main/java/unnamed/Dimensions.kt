package unnamed

/** A width and a height. */
interface Dimensions {
    val width: Float
    val height: Float
}
