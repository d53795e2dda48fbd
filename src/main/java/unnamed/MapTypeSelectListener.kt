package unnamed

import com.calrarex.domain.settings.Settings
import com.calrarex.main.MainFragment

/** The map type the user picks becomes the map shown, and the chooser closes. */
class MapTypeSelectListener(private val fragment: MainFragment) : (Settings.MapProvider) -> Unit {
    override fun invoke(type: Settings.MapProvider) {
        fragment.settingsService.selectMapType(type)
        fragment.mapPresenter.map.setMapStyle(CommonUtils.tileLayerOf(type))
        fragment.hideMapTypeSelector()
    }
}
