/*
 * Reports whether only one service is available. Automatic firm selection counts as one, a manual
 * selection counts only with exactly one firm, and failures or other states count as not single.
 */
package unnamed

internal class SingleServiceCheck(private val viewModel: StartViewModel) {

    suspend fun run(): Boolean {
        val awaitState = viewModel.firmsService.awaitState()
        val firmSelection = awaitState.getOrNull()
        return when (firmSelection) {
            FirmRepository.FirmSelection.Automatic -> true
            is FirmRepository.FirmSelection.Manual -> firmSelection.firmsList.size == 1
            else -> false
        }
    }
}
