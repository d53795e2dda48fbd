package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.calrarex.info_about_order.InfoAboutOrderFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog

/** Blocks the ride's driver with the reason typed in the block dialog, when the client confirmed. */
class DialogResultListener(private val fragment: InfoAboutOrderFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val data = result.getParcelable<Parcelable>("YandexLikeAlertDialog::RESULT") as? YandexLikeAlertDialog.AlertData ?: return
        // The screen made its driver view model before the dialog could open, so the store has it.
        if (data.isYesClick) ViewModelProvider(fragment)[SingleDriverListManagerViewModel::class.java].onBlockDriver(data.typedText.orEmpty())
    }
}
