package unnamed

import android.widget.CompoundButton
import androidx.fragment.app.Fragment

/**
 * The developers' page's switch for the activity recreate button: keeps its state under
 * "isDeveloperActivityRecreateButtonEnabled" (the main map reads it when it shows) and shows or
 * removes the button on the fragment's activity at once. [kind] numbers the page's switches; this
 * one is 0.
 */
class ActivityRecreateListener(private val fragment: Fragment, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AppPreferences.storage.putBoolean("isDeveloperActivityRecreateButtonEnabled", isChecked)
        CommonUtils.setupRecreateButton(fragment.requireActivity(), isChecked)
    }
}
