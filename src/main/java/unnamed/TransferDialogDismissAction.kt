package unnamed

import androidx.compose.runtime.MutableState

/** Closes the bonus transfer sheet by lowering the flag it is shown under. */
class TransferDialogDismissAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
