/*
 * Constrains the scope to the given anchor through Helpers.constrainWith, with a fixed spacing of
 * 6 and level2.
 */
package unnamed

class ConstraintAnchorApplier(private val anchor: ConstraintAnchor): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        Helpers.constrainWith(
            scope,
            anchor,
            SpacingFactory.createFixedSpacing(6),
            LevelConstantsHolder.Levels.level2
        )
    }
}
