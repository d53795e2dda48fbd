/*
 * Brush that returns the same wrapped shader for every requested size.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Size

class ShaderBrush(val shader: Shader) : androidx.compose.ui.graphics.ShaderBrush() {
    override fun createShader(size: Size): Shader {
        return shader
    }
}
