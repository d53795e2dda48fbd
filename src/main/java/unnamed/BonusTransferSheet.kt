package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/**
 * The bonus transfer sheet over the bonuses menu: its title, the phone number prompt and the amount
 * prompt from [viewModel]'s state; back or a tap outside calls [onDismiss].
 */
@Composable
fun BonusTransferSheet(viewModel: BonusTransferViewModel, onDismiss: () -> Unit) {
    val state = viewModel.state_public.collectAsState()
    Dialog(onDismissRequest = onDismiss) {
        Surface {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(state.value.title, fontSize = 20.sp)
                Text(state.value.enterPhoneNumberTitle, modifier = Modifier.padding(top = 16.dp))
                Text(state.value.enterValueForTransferTitle, modifier = Modifier.padding(top = 16.dp))
            }
        }
    }
}
