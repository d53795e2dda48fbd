/*
 * Returns the window info provided for LocalWindowInfo; when none is provided, it builds one with
 * tw3.k from the View read through i7.f_2.
 */
package unnamed

import android.view.View

object WindowInfoProvider {
    @JvmField
    val LocalWindowInfo: xz0 = ub0.c { null } as xz0

    fun provideWindowInfo(composer: xa0): vg5 {
        composer.f(-584162872)
        val provided = composer.O(LocalWindowInfo) as vg5?
        val windowInfo = provided ?: tw3.k(composer.O(i7.f_2) as View)
        composer.E()
        return windowInfo
    }
}
