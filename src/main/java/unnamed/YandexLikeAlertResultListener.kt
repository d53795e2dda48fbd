package unnamed

import android.os.Bundle
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog

/** The client's answer to "confirm the order?": a yes makes the order; a ticked box asks no more. */
class YandexLikeAlertResultListener(private val fragment: MainFragment) : ResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val data = bundle.getParcelable<YandexLikeAlertDialog.AlertData>("YandexLikeAlertDialog::RESULT")
            ?: error("Fragment result value with key YandexLikeAlertDialog::RESULT of type ${YandexLikeAlertDialog.AlertData::class.java} must not be null")
        // "Don't ask again" ticked turns the confirmation off in the preferences.
        if (data.checkboxSelected) fragment.settingsService.confirmOrderCreate(false)
        if (data.isYesClick) fragment.mainViewModel.onEvent(MainViewModel.Event.CreateOrder)
    }
}
