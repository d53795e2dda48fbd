package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/** An icon made of several icons stacked in one box, each placed by its gravity. */
object LayeredIcon {
    class Layer(val spec: DrawableSpec.ResourceIcon, val gravity: Int)

    class Spec(val layers: Array<Layer>, val size: DrawableSpec.IconSize) {
        fun toDrawable(): Drawable = LayerDrawable(layers.map { it.spec.toDrawable() }.toTypedArray()).apply {
            layers.forEachIndexed { index, layer ->
                setLayerGravity(index, layer.gravity)
                layer.spec.size?.let { setLayerSize(index, it.width, it.height) }
            }
            setBounds(0, 0, size.width, size.height)
        }
    }
}
