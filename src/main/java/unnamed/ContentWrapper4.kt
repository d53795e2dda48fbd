/*
 * Runs content inside a column-style layout. It reads a column measure policy, density, layout
 * direction and view configuration through composer, writes them under ra0.a keys, applies the
 * modifier materializer and then invokes content with d80.a. When flags masked with 0xb equal 2
 * and composer.A() returns true, the whole body is replaced by one composer.e() call.
 */
package unnamed

class ContentWrapper4(private val content: xm1<c80, xa0, Int, Unit>, private val changed: Int) :
    (xa0, Int) -> Unit {
    override fun invoke(composer: xa0, flags: Int) {
        if (flags and 0xb != 2 || !composer.A()) {
            val defaultAlignment = jb0.a_5
            val columnFlags = changed shl 9 and 7168
            composer.f(-483455358)
            val modifier = hy2.a.a
            val defaultArrangement = oe.a
            val defaultVerticalArrangement = oe.c
            val columnMeasurePolicy = a80.a(composer)
            composer.f(-1323940314)
            val density = composer.O(vb0.e_3)
            val layoutDirection = composer.O(vb0.k_3)
            val viewConfiguration = composer.O(vb0.o_2)
            val factory = ra0.a.b_3
            val materializer = sd2.b(modifier)
            val layoutFlags = columnFlags shl 3 and 112 shl 9 and 7168 or 6
            // If composer.J() returns anything other than an ie, the call ends with uw3.G() and a
            // NullPointerException before any further composer work.
            if (composer.J() !is ie) {
                uw3.G()
                throw NullPointerException()
            }
            composer.z()
            if (composer.p()) {
                composer.m(factory)
            } else {
                composer.t()
            }
            composer.H()
            be0.a(composer, columnMeasurePolicy, ra0.a.e_3)
            be0.a(composer, density, ra0.a.d_3)
            be0.a(composer, layoutDirection, ra0.a.f)
            val updater = f02.a(composer, viewConfiguration, ra0.a.g, composer)
            val integer = layoutFlags shr 3 and 112
            materializer.L(updater, composer, integer)
            composer.f(2058660585)
            composer.f(-1163856341)
            if ((layoutFlags shr 9 and 14 and 11) != 2 || !composer.A()) {
                // This moves bits 1 to 3 of changed into bits 4 to 6. For changed = 2, columnFlags
                // is 1024, rem is 16, and content receives 22.
                val rem = columnFlags shr 6 and 112
                content.L(d80.a, composer, rem or 6)
            } else {
                composer.e()
            }
            composer.E()
            composer.E()
            composer.G()
            composer.E()
            composer.E()
        } else {
            composer.e()
        }
    }
}
