/*
 * Lays out scaffold slots inside a placement scope. It subcomposes and measures the top bar,
 * snackbar, FAB, bottom bar and main content in that order. This order matters because later slots
 * depend on earlier results: the bottom bar content receives the FAB placement, and the main
 * content receives the bottom bar height. Offsets from the bottom are then worked out for the FAB
 * and snackbar. Children are placed main content first and FAB last, so later placements draw over
 * earlier ones.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ScaffoldLayoutLambda(
    private val scope: MyScaffoldScope,
    private val topBarContent: Function2<Composer, Int, Unit>,
    private val snackbarContent: Function2<Composer, Int, Unit>,
    private val fabContent: Function2<Composer, Int, Unit>,
    private val fabPosition: Int,
    private val containerWidth: Int,
    private val fabCentered: Boolean,
    private val containerHeight: Int,
    private val constraints: Constraints,
    private val bottomBarContent: Function2<Composer, Int, Unit>,
    private val changedFlags: Int,
    private val mainContent: Function3<PaddingValues, Composer, Int, Unit>,
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(layout: Placeable.PlacementScope): Unit {
        val topBarPlaceables = scope.subcompose(SlotsKt.TopBar, topBarContent)
            .map { it.measure(constraints) }

        // An empty slot gives height 0; the same holds for the snackbar and bottom bar.
        val topBarHeight =
            topBarPlaceables.maxOfOrNull { it.height } ?: 0

        val snackbarPlaceables = scope.subcompose(SlotsKt.Snackbar, snackbarContent)
            .map { it.measure(constraints) }

        val snackbarHeight =
            snackbarPlaceables.maxOfOrNull { it.height } ?: 0

        val fabPlaceables = scope.subcompose(SlotsKt.Fab, fabContent)
            .map { it.measure(constraints) }

        // The FAB gets no placement when the slot is empty or when it measures to zero width or
        // height.
        val fabPlacement: FabPlacement? = if (fabPlaceables.isNotEmpty()) {
            val fabWidth = fabPlaceables.maxOfOrNull { it.width } ?: 0
            val fabHeight = fabPlaceables.maxOfOrNull { it.height } ?: 0
            if (fabWidth != 0 && fabHeight != 0) {
                // Example with containerWidth 1080, fabWidth 168 and spacing 48 px: end position
                // gives x 864 in LTR and 48 in RTL, and center gives (1080 - 168) / 2 = 456. Any
                // fabPosition other than 1 is centered.
                val fabX =
                    if (fabPosition == 1) {
                        // End position
                        val fabPadding = with(scope) { FabSpacing.roundToPx() }
                        val isLtr = scope.layoutDirection == LayoutDirection.Ltr
                        if (isLtr) {
                            containerWidth - fabPadding - fabWidth
                        } else {
                            fabPadding
                        }
                    } else {
                        // FabPosition is Center
                        (containerWidth - fabWidth) / 2
                    }

                FabPlacement(fabX, fabHeight)
            } else {
                null
            }
        } else {
            null
        }

        val bottomBarPlaceables = scope.subcompose(
            SlotsKt.BottomBar,
            ComposableLambda(1529070963, true, {
                    composer: Composer,
                    changed: Int ->
                if ((changed and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        BottomBarContent(
                            fabPlacement,
                            bottomBarContent,
                            changedFlags,
                            composer,
                            0,
                        )
                    }
                } else {
                    BottomBarContent(
                        fabPlacement,
                        bottomBarContent,
                        changedFlags,
                        composer,
                        0,
                    )
                }
            })
        ).map { it.measure(constraints) }

        val bottomBarHeight =
            bottomBarPlaceables.maxOfOrNull { it.height } ?: 0

        // Example with FAB height 168 and spacing 48: no bottom bar gives 216; a 150 px bar gives
        // 150 + 84 = 234 when centered and 150 + 168 + 48 = 366 otherwise. With no FAB the result
        // is null.
        val fabOffsetFromBottom =
            if (fabPlacement != null) {
                if (bottomBarHeight == 0) {
                    fabPlacement.height + with(scope) { FabSpacing.roundToPx() }
                } else if (fabCentered) {
                    // Total height is the bottom bar height + half the FAB height.
                    bottomBarHeight + fabPlacement.height / 2
                } else {
                    // Total height is the bottom bar height + the FAB height + the padding
                    // between the FAB and bottom bar.
                    bottomBarHeight + fabPlacement.height + with(scope) { FabSpacing.roundToPx() }
                }
            } else {
                null
            }

        // The snackbar sits above the FAB if there is one, else above the bottom bar. For example,
        // a 100 px snackbar over the 366 px FAB offset gives 466.
        val snackbarOffsetFromBottom =
            if (snackbarHeight != 0) {
                snackbarHeight + (fabOffsetFromBottom
                    ?: bottomBarHeight)
            } else {
                0
            }

        // Only the top bar is subtracted. The bottom bar height is passed to MainContent instead
        // of shrinking the measured height.
        val bodyHeight = containerHeight - topBarHeight

        val mainContentPlaceables =
            scope.subcompose(
                SlotsKt.MainContent,
                ComposableLambda(-1132241596, true, { composer: Composer, changed: Int ->
                    if ((changed and 3) == 2) {
                        if (composer.skipping) {
                            composer.skipToGroupEnd()
                        } else {
                            MainContent(
                                scope,
                                bottomBarHeight,
                                mainContent,
                                changedFlags,
                                composer,
                                0,
                            )
                        }
                    } else {
                        MainContent(
                            scope,
                            bottomBarHeight,
                            mainContent,
                            changedFlags,
                            composer,
                            0,
                        )
                    }
                }),
            ).map {
                it.measure(constraints.copy(maxHeight = bodyHeight))
            }
        // The main content starts right under the top bar and is placed first, so every other slot
        // draws over it.
        mainContentPlaceables.forEach { child -> with(layout) { child.place(0, topBarHeight) } }

        topBarPlaceables.forEach { child -> with(layout) { child.place(0, 0) } }

        snackbarPlaceables.forEach { child ->
            with(layout) { child.place(0, containerHeight - snackbarOffsetFromBottom) }
        }

        bottomBarPlaceables.forEach {
            with(layout) {
                it.place(
                    0,
                    containerHeight - bottomBarHeight,
                )
            }
        }

        // A FAB without placement would be placed at x 0 and y containerHeight, since both
        // fallbacks are 0.
        fabPlaceables.forEach {
            with(layout) {
                it.place(
                    fabPlacement?.x ?: 0,
                    containerHeight - (fabOffsetFromBottom ?: 0),
                )
            }
        }
    }
}
