/*
 * Supplies the style, colors, typography and shapes values. EMPTY implements all four by throwing
 * RuntimeException("empty"), so code that reaches it in place of a real provider fails at the
 * first call instead of getting a value.
 */
package unnamed

interface StateProvider {
    fun provideStyle(): qf4

    fun provideColors(): q43

    fun provideTypography(): gn3

    fun provideShapes(): ec3

    companion object {
        val EMPTY = object : StateProvider {
            override fun provideStyle(): qf4 {
                throw RuntimeException("empty")
            }

            override fun provideColors(): q43 {
                throw RuntimeException("empty")
            }

            override fun provideTypography(): gn3 {
                throw RuntimeException("empty")
            }

            override fun provideShapes(): ec3 {
                throw RuntimeException("empty")
            }
        }
    }
}
