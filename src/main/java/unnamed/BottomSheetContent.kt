/*
 * Renders a bonuses bottom sheet from a view model state: a full-width title label, then up to
 * four full-width menu items. Each item uses its own drawable and calls one of the four callbacks
 * when clicked.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import telsanix.all.R

@Composable
fun BottomSheetContent(
    content: BonusesMenuViewModel.State,
    onBonusClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onPlusClick: () -> Unit,
    onTransferClick: () -> Unit
) {

    // Items keep a fixed order: bonuses, history, replenishment, then transfer. Each one appears only when
    // its text is non-null.
    Column(Modifier.fillMaxWidth()) {

        // The title is always shown, even when every item below it is hidden.
        Label(Modifier.fillMaxWidth(), content.title)
        // Copying the property into a local lets the null check smart-cast it to non-null for the
        // MenuItem call.
        val bonusesInfoText = content.currentBonusesInfoText
        if (bonusesInfoText != null) {
            // Each item calls menuItemBackground() separately, so all four get the same background
            // only if it returns the same value each time.
            MenuItem(
                Modifier.fillMaxWidth().background(menuItemBackground()),
                bonusesInfoText,
                icon = R.drawable.ic_bonus,
                onClick = { onBonusClick() }
            )
        }
        val bonusHistoryText = content.bonusHistoryText
        if (bonusHistoryText != null) {
            MenuItem(
                Modifier.fillMaxWidth().background(menuItemBackground()),
                bonusHistoryText,
                icon = R.drawable.ic_history,
                onClick = { onHistoryClick() }
            )
        }
        // Only the object itself is null-checked; its text is passed on as it is.
        val bonusReplenishment = content.bonusReplenishment
        if (bonusReplenishment != null) {
            MenuItem(
                Modifier.fillMaxWidth().background(menuItemBackground()),
                bonusReplenishment.text,
                icon = R.drawable.ic_plus,
                onClick = { onPlusClick() }
            )
        }
        val bonusTransferText = content.bonusTransferText
        if (bonusTransferText != null) {
            // Uses the same ic_bonus icon as the first item, but clicks go to onTransferClick.
            MenuItem(
                Modifier.fillMaxWidth().background(menuItemBackground()),
                bonusTransferText,
                icon = R.drawable.ic_bonus,
                onClick = { onTransferClick() }
            )
        }
    }
}
