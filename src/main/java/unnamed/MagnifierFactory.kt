/*
 * Provides magnifiers backed by the platform Magnifier. The factory wraps a new Magnifier over the
 * given view, and PlatformMagnifier forwards its show, update, dismiss and size calls to it.
 */
package unnamed

import android.view.View
import android.widget.Magnifier

object MagnifierFactory : io3 {
    /**
     * style, density and animRadius are not used.
     */
    override fun b(
        style: in2,
        view: View,
        density: br0,
        animRadius: Float
    ): ho3 {
        return PlatformMagnifier(Magnifier(view))
    }

    override fun a(): Boolean {
        return false
    }
}

open class PlatformMagnifier(
    protected val magnifier: Magnifier
) : ho3 {
    /**
     * Only the offset is used; sourceSize and zoom are ignored.
     */
    override fun a(packedOffset: Long, sourceSize: Long, zoom: Float) {
        val x = x73.d(packedOffset)
        val y = x73.e(packedOffset)
        magnifier.show(x, y)
    }

    override fun b(): Long {
        return uf.c(magnifier.width, magnifier.height)
    }

    override fun c() {
        magnifier.update()
    }

    override fun dismiss() {
        magnifier.dismiss()
    }
}
