/*
 * Composable lambda that wraps optional child content in a top-start box whose modifier carries a
 * "border" tag and a PaddedBorder built from the current color state and padding. invoke either
 * skips or emits one layout node. When it emits, it opens nested groups, creates or reuses the
 * node, pushes the measure policy and composition locals into it, runs the modifier materializer,
 * calls content, and then closes every group in reverse order.
 */
package unnamed

class BorderedBox(
    val colorState: StateHolder<ColorValue>,
    val paddingValues: PaddingSpec,
    val content: ((UiComposer, Int) -> Unit)?,
    val changed: Int,
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, flags: Int) {
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val tagged = ModifierTags.tagged("border")
            val modifier = ModifierChain.then(tagged, PaddedBorder(colorState.value.packed, paddingValues))
            composer.startGroup(733328855)
            val measurePolicy = BoxLayout.rememberMeasurePolicy(Align.Companion.topStart, true, composer)
            composer.startGroup(-1323940314)
            val density = composer.consume(UiLocals.density)
            val layoutDirection = composer.consume(UiLocals.layoutDirection)
            val viewSettings = composer.consume(UiLocals.viewSettings)
            val factory = UiNode.Companion.factory
            val materializer = NodeMaterializer.of(modifier)
            if (composer.applier !is NodeApplier) {
                ComposeErrors.invalidApplier()
            }
            composer.startReusableNode()
            // A node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, measurePolicy, UiNode.Companion.setMeasurePolicy)
            NodeUpdater.set(composer, density, UiNode.Companion.setDensity)
            NodeUpdater.set(composer, layoutDirection, UiNode.Companion.setLayoutDirection)
            val updater = NodeUpdates.setLast(composer, viewSettings, UiNode.Companion.setViewSettings, composer)
            (materializer as ComposableBlock).run(updater, composer, 0)
            ComposerGroups.startAll(composer, 2058660585, -2137368960, 1029492925)
            // Passes part of changed down as the child's flags, for example changed = 0x6000 gives
            // 0x6000 shr 12 = 6, and 6 and 0xe = 6; a null content emits nothing.
            content?.invoke(composer, changed shr 12 and 0xe)
            // These three ends close the groups opened by startAll, and the ends after them must
            // mirror the earlier starts in reverse order.
            composer.endGroup()
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
        }
    }
}
