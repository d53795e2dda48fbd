package unnamed

/**
 * The text sizes the user can pick instead of the system's, smallest first; [factor] scales every
 * text size of the screens that follow it.
 */
enum class FontScale(val factor: Float, val baseSize: Float) {
    XS(0.85f, 12f),
    S(0.92f, 14f),
    M(1f, 16f),
    L(1.15f, 18f),
    XL(1.3f, 20f),
}
