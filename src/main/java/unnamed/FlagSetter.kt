package unnamed

import androidx.compose.runtime.MutableState

/** A click that raises [flag], showing what the flag guards (the bonuses menu's replenishment sheet). */
class FlagSetter(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
