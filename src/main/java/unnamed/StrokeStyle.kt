/*
 * Describes a map stroke by its cap, coordinate segments, path effects and id. By default Gap
 * spans 10 points and Dash spans 12.
 */
package unnamed

internal interface StrokeStyle : MapObject {
    val cap: StrokeCap
    val segments: List<Coordinate>
    val effects: List<PathEffect>
    val id: String

    sealed class PathEffect {
        data class Gap(val points: Int = 10) : PathEffect()
        data class Dash(val points: Int = 12) : PathEffect()
    }

    enum class StrokeJoin {
        Bevel, Round
    }

    enum class StrokeCap {
        None, Round
    }
}
