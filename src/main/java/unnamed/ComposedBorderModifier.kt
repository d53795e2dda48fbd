/*
 * Implements L by casting its arguments to the receiver hy2 and the composer xa0. It reuses the
 * value from composer.g unless that value is xa0.a.b, in which case a new rz3 is created and
 * passed to composer.y. It returns the receiver's Q applied to he0.c of iq(width, brush, ref,
 * shape).
 */
package unnamed

internal class ComposedBorderModifier(
    private val width: Float,
    private val brush: bg4,
    private val shape: cu
) : kb2(3), xm1 {
    override fun L(p1: Any?, p2: Any?, p3: Any?): Any {
        val `$this$composed` = p1 as hy2
        val composer = p2 as xa0
        w7.c(p3 as Number, `$this$composed`, "\$this\$composed", composer, -1498088849)
        composer.f(-492369756)
        var rememberedValue = composer.g()
        if (rememberedValue === xa0.a.b) {
            rememberedValue = rz3<Any?>()
            composer.y(rememberedValue)
        }
        composer.E()
        val ref = rememberedValue as rz3<Any?>
        val result = `$this$composed`.Q(he0.c(iq(width, brush, ref, shape)))
        composer.E()
        return result
    }
}
