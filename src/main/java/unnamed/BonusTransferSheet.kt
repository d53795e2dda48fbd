/*
 * Renders the transfer form as a dialog fed by three sources: the view model's state flow for the
 * texts, its effects flow for whether sending is allowed, and remembered local fields for the
 * phone, the amount and the outcome message. A tap launches the view model's send in a scope tied
 * to the composition.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.launch

/**
 * The bonus transfer sheet over the bonuses menu: its title, the receiver's phone number and the
 * amount to transfer under the prompts of [viewModel]'s state, and the send button, which is off
 * while a transfer runs; the outcome's message shows below the fields. Back or a tap outside calls
 * [onDismiss].
 */
@Composable
fun BonusTransferSheet(viewModel: BonusTransferViewModel, onDismiss: () -> Unit) {
    // Both flows are read as Compose state, so each new value recomposes the dialog.
    val state = viewModel.state_public.collectAsState()
    val effect = viewModel.effects.collectAsState()
    val phone = remember { mutableStateOf("") }
    // Seeded from the balance in the state at first composition only, so later state changes do
    // not overwrite what the user typed.
    val amount = remember { mutableStateOf(state.value.currentValue.toString()) }
    val message = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // Keyed on the view model: it runs once, restarts only if a different view model is passed,
    // and is cancelled when the dialog leaves composition; the message state is its receiver.
    LaunchedEffect(viewModel) { message.BonusTransferScreenEffect(viewModel) }
    Dialog(onDismissRequest = onDismiss) {
        Surface {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(state.value.title, fontSize = 20.sp)
                Text(state.value.enterPhoneNumberTitle, modifier = Modifier.padding(top = 16.dp))
                TextField(phone.value, { phone.value = it }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone))
                Text(state.value.enterValueForTransferTitle, modifier = Modifier.padding(top = 16.dp))
                TextField(amount.value, { amount.value = it }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                if (message.value.isNotEmpty()) {
                    Text(message.value, modifier = Modifier.padding(top = 16.dp))
                }
                // Text that does not parse as a number, such as "12,5" with a comma, is sent as
                // 0.0. The button is enabled only while the latest effect equals Proceed.
                Button(
                    onClick = { scope.launch { viewModel.send(phone.value, amount.value.toDoubleOrNull() ?: 0.0) } },
                    enabled = effect.value == BonusTransferViewModel.Command.Proceed,
                    modifier = Modifier.padding(top = 16.dp),
                ) {
                    Text(ResourcesContainer.getString("core-actions", "send"))
                }
            }
        }
    }
}
