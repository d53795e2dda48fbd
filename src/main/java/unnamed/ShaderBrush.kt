package unnamed

import android.graphics.Shader

class ShaderBrush(val shader: Shader) : Brush() {
    override fun createShader(): Shader {
        // Returns the same shader instance on every call, never a new one.
        return shader
    }
}
