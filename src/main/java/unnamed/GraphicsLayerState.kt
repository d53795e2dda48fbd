/*
 * Plain mutable holder of layer transform values. Its defaults are the identity: no translation or
 * rotation, scale 1, camera distance 8 and a centered origin.
 */
package unnamed

import androidx.compose.ui.graphics.TransformOrigin

class GraphicsLayerState {
    var translationX: Float = 0f

    var translationY: Float = 0f

    var rotationX: Float = 0f

    var rotationY: Float = 0f

    var rotationZ: Float = 0f

    var scaleX: Float = 1f

    var scaleY: Float = 1f

    var cameraDistance: Float = 8f

    var transformOrigin: TransformOrigin = TransformOrigin.Center
}
