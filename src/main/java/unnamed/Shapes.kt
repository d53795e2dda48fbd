/*
 * Provides a rectangle shape whose outline comes only from nf3.b(uw3.M(size)), ignoring layout
 * direction and density, plus one shared instance.
 */
package unnamed

class Shapes {

    class RectangleShape : bg4 {
        override fun a(
            size: Long,
            layoutDirection: kd2,
            density: br0
        ): nf3 {
            return nf3.b(uw3.M(size))
        }

        override fun toString(): String {
            return "RectangleShape"
        }
    }

    companion object {
        val shape = RectangleShape()
    }

}
