package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * Stacks drawables into a LayerDrawable, the first added at the bottom. The padding insets the
 * layers above the bottom one; a single layer is inset itself.
 */
class LayerDrawableBuilder {
    private val layers = mutableListOf<Drawable>()
    private var padding = 0

    fun add(drawable: Drawable) {
        layers.add(drawable)
    }

    fun padding(padding: Int) {
        this.padding = padding
    }

    fun build(): Drawable = LayerDrawable(layers.toTypedArray()).apply {
        val first = if (layers.size > 1) 1 else 0
        for (index in first until layers.size) {
            setLayerInset(index, padding, padding, padding, padding)
        }
    }
}
