/*
 * Function that builds a BottomSheetState from the given BottomSheetValue, reusing the captured
 * animation spec and state filter.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class StateFilterLambda(
    private val progress: AnimationSpec<Float>,
    private val stateFilter: (BottomSheetValue) -> Boolean
) : Lambda<BottomSheetState>(1), (BottomSheetValue) -> BottomSheetState {
    override fun invoke(p1: BottomSheetValue): BottomSheetState {
        return BottomSheetState(p1, progress, stateFilter)
    }
}
