package unnamed

/**
 * Body of a composed modifier: returns an [xx2] built from [LocalColors] when [LocalReduceMotion]
 * is set, otherwise the empty [Modifier2].
 *
 * The receiver is the modifier the block is composed on; the parameters are the [Composer]
 * and the changed flags.
 */
val ComposedTintModifier: Modifier2.(Composer, Int) -> Modifier2 = { composer, changed ->
    CodeOutlines.startComposedGroup(changed, this, "\$this\$composed", composer, 1220403677)
    if (composer.O(LocalReduceMotion) as Boolean) {
        // The casts throw ClassCastException if the provided values are not a Boolean and a zf5.
        val value = (composer.O(LocalColors) as zf5).e()

        xx2(value)
    } else {
        Modifier2
    }.also {
        composer.E()
    }
}
