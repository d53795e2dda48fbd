package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The bonuses menu as a sheet at the bottom of the screen over a dimmed background; a tap on the
 * background goes back. The sheet lists the entries [BottomSheetContent] shows for [state]; the
 * transfer entry's click is [onTransferClick].
 */
@Composable
fun BonusesMenuContent(
    state: BonusesMenuViewModel.State,
    onBonusesClick: () -> Unit,
    onReplenishmentClick: () -> Unit,
    onBackClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onTransferClick: () -> Unit,
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0x66000000))
            .clickable(remember { MutableInteractionSource() }, null, onClick = onBackClick),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Surface(
            Modifier
                .fillMaxWidth()
                .clickable(remember { MutableInteractionSource() }, null) {},
        ) {
            BottomSheetContent(state, onBonusesClick, onHistoryClick, onReplenishmentClick, onTransferClick)
        }
    }
}
