package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BonusesMenuViewModel(
    private val bonusesService: SettingsDataSource,
    private val settingsService: SettingsService,
    private val newOrderService: OrderViewModel2
) : BaseViewModel() {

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

    /**
     * Starts with defaults: empty title, no texts and bonuses not in use.
     */
    private val state = MutableStateFlow(State())

    init {
        val bonusesFlow = bonusesService.bonusesFlow()
        val distanceFlow = newOrderService.distanceKm
        val phoneFlow = settingsService.phoneFlow()

        // The combined values are ignored; every emission rebuilds the state from the current values.
        val renderState = combine(bonusesFlow, distanceFlow, phoneFlow) { _, _, _ -> }

        // Values are reread from the sources, not taken from combine, so each pass sees the latest
        // of all three.
        renderState.onEach {
            val bonusesAmount = bonusesService.bonusesFlow().value.total
            val distanceValue = newOrderService.distanceKm.value
            val phoneValue = settingsService.phoneFlow().value
            val hasPhone = phoneValue.isNotBlank()

            val title = ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusesMenu")
            val bonusHistory = ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusHistoryTitle")
            // Replenishment is offered only when the phone is non-blank, and the phone doubles as
            // its url.
            val bonusReplenishment = if (hasPhone) {
                State.BonusReplenishment(
                    text = ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusesReplenishment"),
                    url = phoneValue,
                    title = ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusesReplenishment")
                )
            } else {
                null
            }
            // Transfer is hidden while the total is below one, e.g. 0.5.
            val bonusTransfer = if (bonusesAmount < 1.0) {
                null
            } else {
                ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusTransferTitle")
            }

            // A non-positive distance shows the bonus total, otherwise the distance. Whole values
            // drop decimals, e.g. 3.0 becomes "3"; others use formatDecimal with 2 places.
            val currentBonusesInfoText = if (IndexUtils.isNotPositive(distanceValue)) {
                val amount = if (MiscUtils.isWhole(bonusesAmount)) {
                    bonusesAmount.toInt().toString()
                } else {
                    MiscUtils.formatDecimal(bonusesAmount, 2)
                }
                ResourcesContainer.getLocalizer("bonuses-menu").getFormattedString("currentBonuses", amount)
            } else {
                val amount = if (MiscUtils.isWhole(distanceValue)) {
                    distanceValue.toInt().toString()
                } else {
                    MiscUtils.formatDecimal(distanceValue, 2)
                }
                ResourcesContainer.getLocalizer("bonuses-menu").getFormattedString("willUseBonuses", amount)
            }

            // True exactly when the willUseBonuses text was chosen above.
            val areBonusesUsing = !IndexUtils.isNotPositive(distanceValue)

            // The whole state is replaced, so nothing carries over from an earlier emission.
            state.value = State(
                title = title,
                currentBonusesInfoText = currentBonusesInfoText,
                areBonusesUsing = areBonusesUsing,
                bonusReplenishment = bonusReplenishment,
                bonusHistoryText = bonusHistory,
                bonusTransferText = bonusTransfer
            )
        }.launchIn(scope)
    }
}
