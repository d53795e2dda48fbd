package unnamed

import com.calrarex.domain.settings.Settings

/**
 * The main screen's map type chooser: shows the map types the firm offers and reports the one the
 * user picks.
 */
interface MapTypeSelectorView {
    var onSelectListener: ((Settings.MapProvider) -> Unit)?

    fun setMapTypes(type: List<Settings.MapProvider>)
}
