package unnamed

import android.os.Bundle
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment

/** The voice input's answer to the address search: the recognized text fills the focused field. */
class VoiceInputResultListener(private val fragment: OneRowSearchFragment) : ResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val text = result.getString("YandexLikeVoiceInputDialog::RESULT") ?: return
        fragment.setFocusedFieldText(text)
    }
}
