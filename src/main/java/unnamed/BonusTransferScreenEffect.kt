/*
 * Collects the view model's message events and writes the text of each Message or Close event into
 * this string state, ignoring others.
 */
package unnamed

import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
public suspend fun MutableState<String>.BonusTransferScreenEffect(viewModel: BonusTransferViewModel): Unit = viewModel.messages.collect { event ->
  if (event is BonusTransferViewModel.UiEvent.Message) {
    value = event.text
  } else if (event is BonusTransferViewModel.UiEvent.Close) {
    value = event.message
  }
}
