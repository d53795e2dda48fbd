package unnamed

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.shapes.RectShape

import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.telsanix.client.core.AppCoreInitializer

sealed class DrawableSpec {

    public class ResourceIcon(
        val resId: Int,
        val tint: Int? = null,
        val size: IconSize? = null,
        val padding: Int = 0
    ) : DrawableSpec()

    public class ShapedIcon(
        val resId: Int,
        val size: IconSize? = null,
        val shape: CornerSpec? = null,
        val padding: Int = 0
    ) : DrawableSpec()

    public class PaddedLayers(
        val first: ResourceIcon,
        val second: RoundedShape,
        val padding: Int,
        val size: IconSize?
    ) : DrawableSpec()

    public class LayeredIcon(
        val first: DrawableSpec,
        val second: ShapedIcon,
        val padding: Int
    ) : DrawableSpec()

    public class StrokedShape(
        val colorRes: Int,
        val strokeWidth: Int,
        val radius: CornerRadii = CornerRadii()
    ) : DrawableSpec() {
        val startPadding: Int = 0
        val endPadding: Int = 0
    }

    public class ColoredShape(
        val colorRes: Int,
        val shape: CornerSpec
    ) : DrawableSpec()

    public class RoundedShape(
        val tintRes: Int? = null,
        val color: Int? = null,
        val radius: CornerRadii = CornerRadii(),
        val shape: CornerSpec? = null,
        val stroke: StrokedShape? = null
    ) : DrawableSpec()

    class TextIcon(
        val text: String,
        val typeface: Typeface,
        val size: IconSize?,
    ) : DrawableSpec() {
        val emphasized: Boolean = false
    }

    public class EmptyIcon : DrawableSpec()

    class CornerSpec(
        val size: Int,
        val radius: CornerRadii,
    ) {
        /**
         * All four corners default to zero.
         */
        constructor(size: Int) : this(size, CornerRadii())
    }

    public class CornerRadii(
        val topStart: Float = 0f,
        val topEnd: Float = 0f,
        val bottomEnd: Float = 0f,
        val bottomStart: Float = 0f
    )

    public class IconSize(
        val width: Int,
        val height: Int
    ) {
        // Square preset sizes, created on first use
        companion object {
            /**
             * Each preset is converted from dp once, then the same instance is reused.
             */
            private val size48 by lazy { IconSize(dpToPxInt(48), dpToPxInt(48)) }
            private val size40 by lazy { IconSize(dpToPxInt(40), dpToPxInt(40)) }
            val size32 by lazy { IconSize(dpToPxInt(32), dpToPxInt(32)) }
            val size28 by lazy { IconSize(dpToPxInt(28), dpToPxInt(28)) }
            val size24 by lazy { IconSize(dpToPxInt(24), dpToPxInt(24)) }
            private val size20 by lazy { IconSize(dpToPxInt(20), dpToPxInt(20)) }
            val size16 by lazy { IconSize(dpToPxInt(16), dpToPxInt(16)) }
            private val size12 by lazy { IconSize(dpToPxInt(12), dpToPxInt(12)) }
            private val size10 by lazy { IconSize(dpToPxInt(10), dpToPxInt(10)) }
            private val size8 by lazy { IconSize(dpToPxInt(8), dpToPxInt(8)) }
        }
    }

    /**
     * Every call builds new drawables, and nested specs are converted recursively, so an EmptyIcon
     * anywhere inside a spec makes this throw.
     */
    fun toDrawable(): Drawable = when (this) {
        is ResourceIcon -> {
            val base = gf0.e(AppCoreInitializer.getAppContext(), resId)
            // apply returns base itself, so the tint lands on the same instance that gets padded
            // and sized below.
            base.apply {
                tint?.let {
                    lw0.b.g(
                        this,
                        ef0.b(CoreAndroidExtensionsInitializer.getAppContext(), it)
                    )
                }
            }
            // Only positive padding wraps the icon; zero or negative returns base unchanged.
            val padded = if (padding > 0) {
                dd2().apply { a(base); c(padding) }.b()
            } else base
            // Sizing wraps the padded drawable, so padding comes first and size second here.
            size?.let { ai4(padded, it) } ?: padded
        }

        is ShapedIcon -> {
            val drawable = jw0().apply {
                ef0.b(
                    AppCoreInitializer.getAppContext(),
                    resId
                ).let { color ->
                    a.V = color
                    a.a = 1
                }
                applyShape(shape)
            }.a()
            // ShapedIcon does the reverse of ResourceIcon: it sizes first, then pads.
            val sized = size?.let { ai4(drawable, it) } ?: drawable
            // Any nonzero padding, including a negative value, is wrapped here.
            if (padding != 0) {
                dd2().apply { a(sized); c(padding) }.b()
            } else sized
        }

        is RoundedShape -> {
            // Radii are applied before the optional shape, and a null shape passes through
            // applyShape as is.
            jw0().apply {
                applyMargins(radius)
                applyShape(shape)
                stroke?.let { stroke ->
                    ef0.b(AppCoreInitializer.getAppContext(), stroke.colorRes).let { color ->
                        a.Y = color
                        a.X = stroke.strokeWidth
                        a.b0 = stroke.endPadding
                        a.a0 = stroke.startPadding
                    }
                }
                // The color resource wins over the raw color
                (tintRes?.let {
                    ef0.b(AppCoreInitializer.getAppContext(), it)
                } ?: color)?.let {
                    a.V = it
                }
            }.a()
        }

        is PaddedLayers -> {
            val firstDrawable = first.toDrawable()
            // Both children are converted before being combined, so a failing child aborts the
            // whole spec.
            val secondDrawable = second.toDrawable()

            val background = jw0().apply { c = secondDrawable }.a()
            // The shape goes in before the icon; keep the add order.
            val padded = dd2().apply {
                a(background)
                a(firstDrawable)
                c(padding)
            }.b()
            size?.let {
                ai4(padded, it)
            } ?: padded
        }
        is LayeredIcon -> {
            val firstDrawable = first.toDrawable()
            val secondDrawable = second.toDrawable()
            dd2().apply {
                // The second spec is added before the first, as in PaddedLayers.
                a(secondDrawable)
                a(firstDrawable)
                c(padding)
            }.b()
        }

        is EmptyIcon -> {
            // EmptyIcon has no drawable form, so callers must filter it out before converting.
            throw NoWhenBranchMatchedException()
        }

        is StrokedShape -> {
            // Only the stroke is set here; no fill color is assigned.
            jw0().also {
                AppCoreInitializer.getAppContext().let { context ->
                    ef0.b(context, colorRes).let { color ->
                        it.a.Y = color
                        it.a.X = strokeWidth
                    }
                }
                it.applyMargins(radius)
            }.a()
        }

        is ColoredShape -> {
            jw0().apply {
                a.V =
                    ef0.b(AppCoreInitializer.getAppContext(), colorRes)
                applyShape(shape)
            }.a()
        }

        is TextIcon -> {
            gx4.a().let { builder ->
                size?.let {
                    builder.c = it.width
                    builder.d = it.height
                    if (emphasized) {
                        builder.i = true
                    }
                }
                builder.e = typeface
                builder.f = RectShape()
                builder.b = 0
                builder.a = text
                gx4(builder)
            }
        }
    }

}
