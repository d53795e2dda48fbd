/*
 * Describes icons and backgrounds as immutable specs and turns them into Android Drawables on
 * demand. toDrawable, which build also calls, switches on the subclass and resolves color and
 * drawable resources through the app context objects. It then feeds the results into
 * GradientDrawableBuilder, LayerDrawableBuilder, SizedDrawable or TextDrawable. Composite specs
 * such as PaddedLayers and LayeredIcon call toDrawable on their parts first. Vector, Shape and
 * Solid are rewritten into ResourceIcon or RoundedShape before building. Two private extensions
 * set corner radii and the ripple on a GradientDrawableBuilder.
 */
package unnamed

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.shapes.RectShape
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.telsanix.client.core.AppCoreInitializer

/**
 * The class is sealed, so the when in toDrawable covers every subclass without an else branch, and
 * each new subclass needs its own branch there.
 */
sealed class DrawableSpec {

    /**
     * tint is a color resource id resolved with getColor, not a color value. padding adds a layer
     * only when it is above 0.
     */
    public class ResourceIcon(
        val resId: Int,
        val tint: Int? = null,
        val size: IconSize? = null,
        val padding: Int = 0
    ) : DrawableSpec()

    /**
     * resId names a color resource that fills an oval, not a drawable. shape, when non-null, adds
     * a ripple through applyShape.
     */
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

    /**
     * Built alone, it gives an outline with no fill. As RoundedShape.stroke, only colorRes,
     * strokeWidth and the two paddings are read, and radius is ignored.
     */
    public class StrokedShape(
        val colorRes: Int,
        val strokeWidth: Int,
        val radius: CornerRadii = CornerRadii()
    ) : DrawableSpec() {
        /**
         * Both paddings are fixed at 0 and are written to strokeDashWidth and strokeDashGap in the
         * RoundedShape branch.
         */
        val startPadding: Int = 0
        val endPadding: Int = 0
    }

    public class ColoredShape(
        val colorRes: Int,
        val shape: CornerSpec?
    ) : DrawableSpec()

    /**
     * tintRes and color may both be null; then no fill is set, and only the radii, ripple and
     * stroke apply.
     */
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
        /**
         * emphasized is fixed at false; the TextIcon branch sets bold only when it is true and
         * size is non-null.
         */
        val emphasized: Boolean = false
    }

    public class EmptyIcon : DrawableSpec()

    /** A vector icon [resId] tinted [tintRes], padded by [padding] and sized [size] px square. */
    class Vector(val resId: Int, val tintRes: Int? = null, val dayNight: DayNight? = null, val padding: Int = 0, val size: Int? = null) : DrawableSpec()

    /** A filled rectangle of [colorRes] with rounded [corners]. */
    class Shape(val colorRes: Int, val corners: Corners = Corners(0f, 0f, 0f, 0f)) : DrawableSpec()

    /** A plain fill of [colorRes]. */
    class Solid(val colorRes: Int, val dayNight: DayNight? = null) : DrawableSpec()

    /**
     * The Shape branch maps these to CornerRadii as topLeft to topStart, topRight to topEnd,
     * bottomRight to bottomEnd and bottomLeft to bottomStart.
     */
    class Corners(val topLeft: Float, val topRight: Float, val bottomRight: Float, val bottomLeft: Float)

    /** The theme colour role a drawable takes in the dark theme; the day theme uses its own tint. */
    class DayNight(val role: String) {
        /**
         * Each factory call creates a new DayNight; nothing is cached.
         */
        companion object {
            fun primary() = DayNight("primary")
            fun secondary() = DayNight("secondary")
            fun accent() = DayNight("accent")
        }
    }

    /**
     * build calls toDrawable anew each time, so no drawable is cached on the spec.
     */
    fun build(): Drawable = toDrawable()

    companion object {
        /** A list row's background: [RoundedShape] tinted [tintRes] with its [stroke]. */
        fun Rounded(tintRes: Int, stroke: StrokedShape): RoundedShape = RoundedShape(tintRes = tintRes, stroke = stroke)

        /** A list row's 1 dp outline of [colorRes]. */
        fun Stroke(colorRes: Int): StrokedShape = StrokedShape(colorRes, dpToPxInt(1))
    }

    /**
     * size is not a dimension: applyShape reads it as the color resource id for the ripple, and
     * reads radius.bottomEnd as the ripple radius.
     */
    class CornerSpec(
        val size: Int,
        val radius: CornerRadii,
    ) {
        /**
         * This constructor gives zero radii, so applyShape leaves rippleRadius untouched.
         */
        constructor(size: Int) : this(size, CornerRadii())
    }

    /**
     * applyMargins truncates each value to Int, so 4.7f becomes a radius of 4.
     */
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
            val size48 by lazy { IconSize(dpToPxInt(48), dpToPxInt(48)) }
            private val size40 by lazy { IconSize(dpToPxInt(40), dpToPxInt(40)) }
            val size32 by lazy { IconSize(dpToPxInt(32), dpToPxInt(32)) }
            val size28 by lazy { IconSize(dpToPxInt(28), dpToPxInt(28)) }
            val size24 by lazy { IconSize(dpToPxInt(24), dpToPxInt(24)) }
            val size20 by lazy { IconSize(dpToPxInt(20), dpToPxInt(20)) }
            val size16 by lazy { IconSize(dpToPxInt(16), dpToPxInt(16)) }
            private val size12 by lazy { IconSize(dpToPxInt(12), dpToPxInt(12)) }
            private val size10 by lazy { IconSize(dpToPxInt(10), dpToPxInt(10)) }
            private val size8 by lazy { IconSize(dpToPxInt(8), dpToPxInt(8)) }
        }
    }

    fun toDrawable(): Drawable = when (this) {
        is ResourceIcon -> {
            // The !! throws NullPointerException if getDrawable returns null for resId.
            val base = ContextCompat.getDrawable(AppCoreInitializer.appContext, resId)!!
            base.apply {
                // The tint is applied to base itself before any wrapping, so the padded and sized
                // wrappers hold the tinted drawable.
                tint?.let {
                    DrawableCompat.setTint(
                        this,
                        ContextCompat.getColor(CoreAndroidExtensionsInitializer.appContext, it)
                    )
                }
            }
            // Only positive padding adds a layer; a padding of 0 or below returns base unwrapped.
            val padded = if (padding > 0) {
                LayerDrawableBuilder().apply { add(base); padding(padding) }.build()
            } else base
            // SizedDrawable wraps the already padded drawable, not the other way round.
            size?.let { SizedDrawable(padded, it) } ?: padded
        }

        is ShapedIcon -> {
            val drawable = GradientDrawableBuilder().apply {
                ContextCompat.getColor(
                    AppCoreInitializer.appContext,
                    resId
                ).let { color ->
                    properties.solidColor = color
                    // OVAL is set before applyShape, which writes only ripple fields, so the shape
                    // stays oval.
                    properties.shape = GradientDrawable.OVAL
                }
                applyShape(shape)
            }.build()
            val sized = size?.let { SizedDrawable(drawable, it) } ?: drawable
            // Unlike ResourceIcon, any non-zero padding, including a negative one, adds the layer,
            // and the padding wraps the sized drawable.
            if (padding != 0) {
                LayerDrawableBuilder().apply { add(sized); padding(padding) }.build()
            } else sized
        }

        is RoundedShape -> {
            GradientDrawableBuilder().apply {
                // applyMargins sets all four radii from radius; applyShape adds a ripple only when
                // shape is non-null.
                applyMargins(radius)
                applyShape(shape)
                // The stroke fields are set only when stroke is non-null; the stroke's own radius
                // is not read.
                stroke?.let { stroke ->
                    ContextCompat.getColor(AppCoreInitializer.appContext, stroke.colorRes).let { color ->
                        properties.strokeColor = color
                        properties.strokeWidth = stroke.strokeWidth
                        properties.strokeDashGap = stroke.endPadding
                        properties.strokeDashWidth = stroke.startPadding
                    }
                }
                // The color resource wins over the raw color
                (tintRes?.let {
                    ContextCompat.getColor(AppCoreInitializer.appContext, it)
                } ?: color)?.let {
                    properties.solidColor = it
                }
            }.build()
        }

        is PaddedLayers -> {
            // Both parts are built first. second is then wrapped as the baseDrawable of a further
            // GradientDrawableBuilder and added before first, and one padding applies to the whole
            // layer drawable.
            val firstDrawable = first.toDrawable()
            val secondDrawable = second.toDrawable()

            val background = GradientDrawableBuilder().apply { baseDrawable = secondDrawable }.build()
            val padded = LayerDrawableBuilder().apply {
                add(background)
                add(firstDrawable)
                padding(padding)
            }.build()
            // Sizing wraps the whole padded stack.
            size?.let {
                SizedDrawable(padded, it)
            } ?: padded
        }
        is LayeredIcon -> {
            // second is added before first, the reverse of the field order, with no sizing step.
            val firstDrawable = first.toDrawable()
            val secondDrawable = second.toDrawable()
            LayerDrawableBuilder().apply {
                add(secondDrawable)
                add(firstDrawable)
                padding(padding)
            }.build()
        }

        is Vector -> ResourceIcon(resId, tintRes, size?.let { IconSize(it, it) }, padding).toDrawable()
        is Shape -> RoundedShape(tintRes = colorRes, radius = CornerRadii(corners.topLeft, corners.topRight, corners.bottomRight, corners.bottomLeft)).toDrawable()
        is Solid -> RoundedShape(tintRes = colorRes).toDrawable()

        is EmptyIcon -> {
            // EmptyIcon has no drawable form, so building one throws.
            throw NoWhenBranchMatchedException()
        }

        is StrokedShape -> {
            // Only the stroke and radii are set here, so the result has no fill color.
            GradientDrawableBuilder().also {
                AppCoreInitializer.appContext.let { context ->
                    ContextCompat.getColor(context, colorRes).let { color ->
                        it.properties.strokeColor = color
                        it.properties.strokeWidth = strokeWidth
                    }
                }
                it.applyMargins(radius)
            }.build()
        }

        is ColoredShape -> {
            // The fill comes from colorRes, and a null shape gives no ripple.
            GradientDrawableBuilder().apply {
                properties.solidColor =
                    ContextCompat.getColor(AppCoreInitializer.appContext, colorRes)
                applyShape(shape)
            }.build()
        }

        is TextIcon -> {
            // width, height and bold are not set when size is null.
            TextDrawable.Builder().let { builder ->
                size?.let {
                    builder.width = it.width
                    builder.height = it.height
                    if (emphasized) {
                        builder.bold = true
                    }
                }
                builder.typeface = typeface
                builder.shape = RectShape()
                builder.color = 0
                builder.text = text
                TextDrawable(builder)
            }
        }
    }

}

/**
 * Sets the four corner radii from [cornerRadii]; null leaves them as they are. Same as
 * MiscUtils.applyMargins, in the extension form toDrawable uses.
 */
private fun GradientDrawableBuilder.applyMargins(cornerRadii: DrawableSpec.CornerRadii?) {
    // Null radii return at once; otherwise all four radii are overwritten, zeros included.
    cornerRadii?.apply {
        properties.apply {
            topStartRadius = topStart.toInt()
            topEndRadius = topEnd.toInt()
            bottomStartRadius = bottomStart.toInt()
            bottomEndRadius = bottomEnd.toInt()
        }
    }
}

/**
 * Turns on the ripple with the color resource in [cornerSpec]; null leaves the ripple off. Same
 * as MiscUtils.applyLabelStyle, in the extension form toDrawable uses.
 */
private fun GradientDrawableBuilder.applyShape(cornerSpec: DrawableSpec.CornerSpec?) {
    // A null spec leaves every ripple field as it was.
    cornerSpec?.apply {
        properties.apply {
            useRipple = true
            // size is used as a color resource id, and getColor throws Resources.NotFoundException
            // if no such resource exists.
            rippleColor = ContextCompat.getColor(AppCoreInitializer.appContext, size)
            // rippleRadius is set only for a positive radius; otherwise it keeps its previous value.
            radius.bottomEnd.let { radius ->
                if (radius > 0) rippleRadius = radius.toInt()
            }
        }
    }
}
