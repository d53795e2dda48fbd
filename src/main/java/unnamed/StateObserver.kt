package unnamed

import androidx.lifecycle.Observer
import com.calrarex.chat.ui.ChatWithDriverBottomSheet

/**
 * Shows the chat's loading and its failure to load on the sheet.
 */
class StateObserver(private val sheet: ChatWithDriverBottomSheet) : Observer<ChatWithDriverViewModel.State> {
    override fun onChanged(value: ChatWithDriverViewModel.State) {
        sheet.setLoading(value == ChatWithDriverViewModel.State.Loading)
        sheet.setFailed(value == ChatWithDriverViewModel.State.Failed)
    }
}
