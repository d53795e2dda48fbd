/*
 * Writes a new owner into the state and calls onChange only when it differs by equals from the
 * current value; repeated owners are ignored.
 */
package unnamed

import androidx.compose.runtime.MutableState

class StateChangeHandler(
    val state: MutableState<FocusStateOwner>,
    val onChange: (FocusStateOwner) -> Unit,
) : (FocusStateOwner) -> Unit {
    override fun invoke(owner: FocusStateOwner) {
        if (state.value != owner) {
            state.value =
                owner
            onChange(owner)
        }
    }
}
