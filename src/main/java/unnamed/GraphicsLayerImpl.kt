package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import androidx.compose.ui.graphics.drawscope.DrawScope as DrawCanvas
import androidx.compose.ui.unit.Density as DrawTarget

/**
 * The contract for a layer backend. Properties are set one by one, the content is captured with
 * record, and it is drawn with drawTo.
 */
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
    /**
     * The position is given as edges, not as a size. Width and height are read back through
     * getWidth and getHeight.
     */
    fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean
    fun setTransformMatrix(value: Matrix)
    fun getWidth(): Int
    fun getHeight(): Int
    fun isValid(): Boolean
    fun drawTo(canvas: Canvas)
    fun discardDisplayList()
    /**
     * The draw block is a callback that receives the DrawCanvas to draw into while recording to
     * target.
     */
    fun record(
        target: DrawTarget,
        path: Path2,
        drawBlock: Function1<DrawCanvas, Unit>
    )
    fun release()
    val hasOverlay: Boolean
}
