package unnamed

import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import telsanix.all.R

/**
 * Puts the text the voice input recognized into the chat's message field.
 */
class VoiceResultListener(private val fragment: Fragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val text = result.getString(requestKey) ?: return
        fragment.view?.findViewById<EditText>(R.id.input)?.setText(text)
    }
}
