package unnamed

/**
 * Anchor binder tables. The binders of the first table also take the layout direction.
 * Each binder mutates the given constraint reference and returns it.
 */
object ConstraintBinders {
    /**
     * Rows pair a start and end binder; these binders take the layout direction as a third
     * argument.
     */
    val startBinders = arrayOf(
        arrayOf(LtrStartBinder, LtrEndBinder),
        arrayOf(RtlStartBinder, RtlEndBinder)
    )

    /**
     * Two-argument binders, each row holding a start and end binder, with no layout direction.
     */
    val endBinders = arrayOf(
        arrayOf(LeftStartAnchorBinder, LeftEndAnchorBinder),
        arrayOf(TopStartAnchorBinder, TopEndAnchorBinder)
    )
}
