/*
 * Each PropertySetter call overwrites one public field, with no checks or change tracking, so
 * readers see only the latest value. The fields start at identity transform values: scale and
 * alpha 1, translations and rotations 0, no clip.
 */
package unnamed

/**
 * Mutable set of layer attributes; density and font scale are read from [graphicsDensity].
 */
internal class DensityScopeImpl :
    PropertySetter {
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    @JvmField var alpha = 1f
    @JvmField var translationX = 0f
    @JvmField var translationY = 0f
    @JvmField var shadowElevation = 0f
    @JvmField var ambientShadowColor = ColorConstants.DefaultColor
    /**
     * This copies the ambient color's initial value at construction only. The two colors change
     * independently afterwards.
     */
    @JvmField var spotShadowColor = ambientShadowColor
    @JvmField var rotationX = 0f
    @JvmField var rotationY = 0f
    @JvmField var rotationZ = 0f
    @JvmField var cameraDistance = 8f
    @JvmField var transformOrigin = TransformOrigin.Center
    @JvmField var shape = Shapes.shape
    @JvmField var clip = false
    /**
     * The converter is created once per instance. getDensity and getFontScale read through it on
     * every call, so replacing this field changes both results.
     */
    @JvmField var graphicsDensity = run {
        DensityConverterFactory.create()
    }

    override fun setShape(mode: TextLayoutFactory) {
        this.shape = mode
    }

    override fun setAmbientShadowColor(mode: Long) {
        ambientShadowColor = mode
    }

    override fun setClip(mode: Boolean) {
        clip = mode
    }

    override fun setTransformOrigin(mode: Long) {
        this.transformOrigin = mode
    }

    override fun setSpotShadowColor(mode: Long) {
        spotShadowColor = mode
    }

    override fun setAlpha(mode: Float) {
        alpha = mode
    }

    override fun setRotationY(mode: Float) {
        rotationY = mode
    }

    // nothing is stored for this attribute
    override fun clearRenderEffect() {
    }

    override fun setRotationZ(mode: Float) {
        rotationZ = mode
    }

    override fun getDensity(): Float {
        return graphicsDensity.getDensity()
    }

    override fun setTranslationY(mode: Float) {
        translationY = mode
    }

    override fun setScaleX(mode: Float) {
        scaleX = mode
    }

    override fun setTranslationX(mode: Float) {
        translationX = mode
    }

    override fun setScaleY(mode: Float) {
        scaleY = mode
    }

    override fun setCameraDistance(mode: Float) {
        cameraDistance = mode
    }

    override fun setRotationX(mode: Float) {
        rotationX = mode
    }

    override fun getFontScale(): Float = graphicsDensity.getFontScale()

    override fun setShadowElevation(mode: Float) {
        shadowElevation = mode
    }
}
