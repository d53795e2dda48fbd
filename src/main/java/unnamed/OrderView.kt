package unnamed

import android.view.View
import com.calrarex.domain.current_orders.Order

/** The current order's card on the main screen: what it shows and the actions it hands on. */
interface OrderView {
    /** The card's collapsed top and expanded bottom, in px from the card's top. */
    class Heights(val minHeight: Int, val maxHeight: Int)

    var settingsService: SettingsService
    var order: Order
    var currencySymbol: String
    val heights: Heights
    var bonusChangeAvailable: Boolean
    var pointsEditingEnabled: Boolean
    var notReadMessagesCount: Int
    var newOrderCreationAvailable: Boolean
    var searchNewDriverEnabled: Boolean
    var alreadyGoEnabled: Boolean
    var freeAwaitTimeSeconds: Int
    var createNewOrderClickListener: (() -> Unit)?
    var orderDetailsClickListener: (() -> Unit)?
    var changePointClickListener: ((Int) -> Unit)?
    var onShowLocationChanged: ((Boolean) -> Unit)?
    var cancelOrderClickListener: (() -> Unit)?
    var searchNewDriverClickListener: (() -> Unit)?
    var increasedCostTipShowListener: ((View) -> Unit)?
    var changePriceClickListener: (() -> Unit)?
    var changeBonusClickListener: (() -> Unit)?
    var setTaximeterClickListener: (() -> Unit)?
    var callToDriverClickListener: (() -> Unit)?
    var chatWithDriverClickListener: (() -> Unit)?
    var alreadyGoClickListener: (() -> Unit)?
    var driverInfoClickListener: (() -> Unit)?

    fun setProgress(progress: CreatedOrdersMainViewModelDelegate.ProcessingState)
    fun setShowLocationEnabled(z: Boolean)
}
