package unnamed

import android.widget.CompoundButton

/** The developers' page's memory monitor switch: keeps its state under "isDeveloperMemoryMonitorEnabled". */
object MemoryMonitorListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AppPreferences.storage.putBoolean("isDeveloperMemoryMonitorEnabled", isChecked)
    }
}
