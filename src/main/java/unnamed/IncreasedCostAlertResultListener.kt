package unnamed

import android.os.Bundle
import com.calrarex.main.MainViewModel

/** The client chose to cancel the order whose price rose: the message's cancel action runs. */
class IncreasedCostAlertResultListener(private val message: MainViewModel.Notification.Message) : ResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        message.onCancel?.invoke()
    }
}
