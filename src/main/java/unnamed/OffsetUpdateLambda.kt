/*
 * Writes the position of each given LayoutCoordinates into the shared offset state.
 */
package unnamed

internal class OffsetUpdateLambda(private val offset: MutableState<Offset>) : Lambda(1), (LayoutCoordinates)-> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        offset.value = Offset(positionOf(coordinates))
    }
}
