/*
 * Builds the bonuses menu screen state from the bonus balance, the picked bonus amount and a
 * dispatcher phone, rewriting State from their current values on each change. The init block wires
 * the flows and launches collection in coroutineScope, so state keeps updating until that scope
 * ends. Texts come from the "bonuses-menu" localizer, and the replenishment entry only appears
 * once a non-blank phone is known.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BonusesMenuViewModel(
    private val bonusesService: BonusesService,
    private val settingsService: SettingsService,
) : BaseViewModel() {

    /** The bonuses picked in the picker opened from this menu, to be used for the next order. */
    val usedBonuses = MutableStateFlow(0.0)

    /**
     * Defaults describe the screen before the first render: an empty title and no optional
     * sections.
     */
    data class State(
        val title: String = "",
        val currentBonusesInfoText: String? = null,
        val areBonusesUsing: Boolean = false,
        val bonusReplenishment: BonusReplenishment? = null,
        val bonusHistoryText: String? = null,
        val bonusTransferText: String? = null
    ) {
        data class BonusReplenishment(
            val text: String,
            val url: String,
            val title: String
        )
    }

    val state = MutableStateFlow(State())

    init {
        val bonusesFlow = bonusesService.bonuses
        val distanceFlow = usedBonuses
        // Shared eagerly with an empty start value, so combine can emit before the real phone
        // arrives; a blank phone means no replenishment entry.
        val phoneFlow = settingsService.dispatcherPhone().stateIn(coroutineScope, SharingStarted.Eagerly, "")

        // The combined values are ignored; every emission rebuilds the state from the current values.
        val renderState = combine(bonusesFlow, distanceFlow, phoneFlow) { _, _, _ -> }

        // combine only fires after all three sources have emitted at least once.
        renderState.onEach {
            val bonusesAmount = bonusesService.bonuses.value.total
            val distanceValue = usedBonuses.value
            val phoneValue = phoneFlow.value
            val hasPhone = phoneValue.isNotBlank()

            val title = ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusesMenu")
            val bonusHistory = ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusHistoryTitle")
            val bonusReplenishment = if (hasPhone) {
                // Text and title share one localized string, and the phone value becomes the url.
                State.BonusReplenishment(
                    text = ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusesReplenishment"),
                    url = phoneValue,
                    title = ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusesReplenishment")
                )
            } else {
                null
            }
            // Transfer is offered only from a balance of 1.0 upward, e.g. 0.5 yields null and
            // hides it.
            val bonusTransfer = if (bonusesAmount < 1.0) {
                null
            } else {
                ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusTransferTitle")
            }

            // No picked bonuses show the bonus total, otherwise the picked amount. Whole values
            // drop decimals, e.g. 3.0 becomes "3"; others use formatDecimal with 2 places.
            val currentBonusesInfoText = if (distanceValue <= 0.0) {
                val amount = if (bonusesAmount % 1.0 == 0.0) {
                    bonusesAmount.toInt().toString()
                } else {
                    bonusesAmount.formatDecimal(2)
                }
                ResourcesContainer.getLocalizer("bonuses-menu").getFormattedString("currentBonuses", amount)
            } else {
                val amount = if (distanceValue % 1.0 == 0.0) {
                    distanceValue.toInt().toString()
                } else {
                    distanceValue.formatDecimal(2)
                }
                ResourcesContainer.getLocalizer("bonuses-menu").getFormattedString("willUseBonuses", amount)
            }

            // Any positive picked amount, e.g. 0.01, switches to the using-bonuses mode, matching
            // the text branch above.
            val areBonusesUsing = distanceValue > 0.0

            // The whole State is replaced at once, so collectors see all fields from one pass.
            state.value = State(
                title = title,
                currentBonusesInfoText = currentBonusesInfoText,
                areBonusesUsing = areBonusesUsing,
                bonusReplenishment = bonusReplenishment,
                bonusHistoryText = bonusHistory,
                bonusTransferText = bonusTransfer
            )
        }.launchIn(coroutineScope)
    }
}
