package unnamed

import android.app.Activity
import com.calrarex.domain.settings.Settings

/**
 * The map types the main screen offers and the tile layer each is drawn with.
 */
class MapTypeProvider(private val activity: Activity) {
    val types: List<Settings.MapProvider> = Settings.MapProvider.entries.toList()

    fun tileLayer(type: Settings.MapProvider): TileLayer = CommonUtils.tileLayerOf(type)
}
