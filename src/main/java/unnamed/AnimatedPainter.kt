package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection

internal class AnimatedPainter :  Painter() {
  private val painterState: RenderPainterState = RenderPainterState()
  private var composition: Composition? = null

  init {
    // Any invalidation in the painter state raises the pending flag; onDraw reads that state, so
    // the next frame redraws.
    painterState.onInvalidate = { hasPendingChange.value = true }
  }

  /** The intrinsic size of the drawable in pixel size. */
  private val size: MutableState<Size> = mutableStateOf(Size.Zero)
  override val intrinsicSize: Size get() = size.value

  private var alpha: Float = 1f
  /**
   * Returning true means the painter applies alpha itself in draw, not through a separate layer.
   */
  override fun applyAlpha(alpha: Float): Boolean {
    this.alpha = alpha
    return true
  }

  private var colorFilter: ColorFilter? = null
  /**
   * An explicit filter set here overrides the painter state's own filter in onDraw.
   */
  override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
    this.colorFilter = colorFilter
    return true
  }

  /**
   * Whether the drawing is mirrored horizontally in right-to-left layouts.
   *
   * This is initially set to false.
   */
  private val visible: MutableState<Boolean> = mutableStateOf(false)

  /**
   * Set when the content has been invalidated and reset after the next draw.
   */
  private var hasPendingChange: MutableState<Boolean> = mutableStateOf(true)

  override fun DrawScope.onDraw() {
    val filter = colorFilter ?: painterState.colorFilterState.value
    // Content is mirrored only when visible is set and the layout runs right to left.
    if (visible.value && this.layoutDirection == LayoutDirection.Rtl) {
      val b = this.center
      val data = this.drawContext
      val saveSize = data.size
      // Saved before the flip so restore undoes the scale for later drawing; the size is put back
      // as well.
      data.canvas.save()
      data.transform.scale(
        scaleX = -1f,
        scaleY = 1f,
        pivot = b,
      )
      painterState.draw(this, alpha, filter)
      data.canvas.restore()
      data.size = saveSize
    } else {
      painterState.draw(this, alpha, filter)
    }
    if (hasPendingChange.value) {
      // Reset after the pending change has been drawn.
      hasPendingChange.value = false
    }
  }

  @Composable
  internal fun Content(
    name: String,
    viewportWidth: Float,
    viewportHeight: Float,
    content: @Composable (viewportWidth: Float, viewportHeight: Float) -> Unit,
  ) {
    // Update every recomposition to ensure the values are up-to-date
    val remembered = painterState
    remembered.run {
      // Update the root group name
      root.name = name
      // The root is invalidated on every recomposition so that name changes are redrawn.
      root.invalidate()

      if (this.viewportWidth != viewportWidth) {
        this.viewportWidth = viewportWidth
        invalidate()
      }

      if (this.viewportHeight != viewportHeight) {
        this.viewportHeight = viewportHeight
        invalidate()
      }

      // Create the composition that drives the content of the root group
      val parent = rememberCompositionContext()
      // Reuse the existing composition unless it is missing or has been disposed
      val composition = this@AnimatedPainter.composition.let {
        // A new composition is made on first use or after disposal, bound to root through
        // RenderApplier and parented to the caller's composition context.
        if (it == null || it.isDisposed) Composition(RenderApplier(root), parent) else it
      }
      this@AnimatedPainter.composition = composition
      // Set the root composable that will be rendered
      composition.setContent { content(painterState.viewportWidth, painterState.viewportHeight) }
      // Keyed on the composition: leaving, or switching to a new one, disposes it, so a later
      // Content call builds a fresh one.
      DisposableEffect(composition) {
        onDispose { composition.dispose() }
      }
    }
  }
}
