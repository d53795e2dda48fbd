package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

/**
 * Requests to the Yandex maps site ([ApiUrls.yandexMapsUrl]), whose pages the Yandex geocoder
 * reads.
 */
object YandexHttpUtils {
    private val client = HttpClientProvider.current.plainClient

    /**
     * The site's "what is here" page for [location] at zoom [precision]; a connection failure
     * throws. Points are written longitude first, as the site takes them.
     */
    suspend fun reverseGeocode(location: LatLng, precision: Int): String {
        val point = "${location.longitude},${location.latitude}"
        val url = "${ApiUrls.yandexMapsUrl}/maps/?ll=$point&mode=whatshere&whatshere%5Bpoint%5D=$point" +
            "&whatshere%5Bzoom%5D=$precision&z=$precision"
        return WebRequests.getFrom(client, url)
    }
}
