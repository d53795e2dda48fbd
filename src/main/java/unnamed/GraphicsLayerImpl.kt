/*
 * Declares the operations of a drawable graphics layer. One set gets and sets single properties
 * using Android platform types such as Outline, Matrix and Canvas. A second set takes Compose
 * types and packed Long geometry. Both sets cover recording drawing commands and drawing onto a
 * canvas, and release and close end the layer's use.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import androidx.compose.ui.geometry.MutableRect as MutableBounds
import androidx.compose.ui.graphics.Canvas as ComposeCanvas
import androidx.compose.ui.graphics.CompositingStrategy as CompositingMode
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope as DrawCanvas
import androidx.compose.ui.unit.Density as DrawTarget

interface GraphicsLayerImpl {
    fun getBlendMode(): Int
    fun setBlendMode(value: Int)
    fun setRotationX(value: Float)
    fun setRotationY(value: Float)
    fun setRotationZ(value: Float)
    fun setCameraDistance(value: Float)
    fun getScaleX(): Float
    fun setScaleX(value: Float)
    fun setScaleY(value: Float)
    fun getAlpha(): Float
    fun setAlpha(value: Float)
    fun getCompositingStrategy(): Int
    fun setCompositingStrategy(strategy: Int)
    fun setUseCompositingLayer(useCompositingLayer: Boolean)
    fun getAmbientShadowColor(): Int
    fun setAmbientShadowColor(value: Int)
    fun getSpotShadowColor(): Int
    fun setSpotShadowColor(value: Int)
    fun setTranslationX(value: Float)
    fun setTranslationY(value: Float)
    fun setShadowElevation(value: Float)
    fun getClip(): Boolean
    fun setClip(value: Boolean)
    fun setOutline(value: Outline?)
    fun setPivotX(value: Float)
    fun setPivotY(value: Float)
    fun isPivotSet(): Boolean
    fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean
    fun setTransformMatrix(value: Matrix)
    fun getWidth(): Int
    fun getHeight(): Int
    fun isValid(): Boolean
    fun drawTo(canvas: Canvas)
    fun discardDisplayList()
    /**
     * Records drawing by handing a draw scope to drawBlock, with a density and a Path2 passed
     * alongside. The other record overload instead gets a Compose canvas and an optional
     * completion callback.
     */
    fun record(
        target: DrawTarget,
        path: Path2,
        drawBlock: Function1<DrawCanvas, Unit>
    )
    fun release()
    val hasOverlay: Boolean

    // Sizes, pivots and positions below are passed as packed Long values.
    fun reset()

    fun setSize(size: Long): Unit

    /**
     * Sets the transform, shadow, clip and compositing properties in one call. The pivot arrives
     * as one packed Long, and the shadow colours as Long values rather than the Int values the
     * single setters use.
     */
    fun setProperties(
        scaleX: Float,
        scaleY: Float,
        alpha: Float,
        translationX: Float,
        translationY: Float,
        elevation: Float,
        rotationZ: Float,
        rotationX: Float,
        rotationY: Float,
        cameraDistance: Float,
        pivotX: Long,
        shape: Shape?,
        clip: Boolean,
        ambientShadowColor: Long,
        spotShadowColor: Long,
        compositingStrategy: CompositingMode,
        density: DrawTarget,
    ): Unit

    fun record(
        draw: (ComposeCanvas) -> Unit,
        onComplete: (() -> Unit)?,
    )

    fun drawTo(canvas: ComposeCanvas)

    fun isInside(pos: Long): Boolean

    fun setPivot(pivot: Long)

    fun clip(targetBounds: MutableBounds, clipToBounds: Boolean)

    /**
     * Maps a packed position through the layer's transform, or through its inverse when inverse is
     * true, and returns the packed result.
     */
    fun transform(localPosition: Long, inverse: Boolean): Long

    fun invalidate(): Unit

    fun close(): Unit
}
