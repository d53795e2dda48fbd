package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.webservices.iplocation.IPLocation
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/**
 * The device's rough location from its IP address ({"lat", "lon"} from [ApiUrls.ipLocationUrl]);
 * branded apps use it to pick the nearest firm.
 */
object GetLocationByIpUseCase {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun fetchLocation(): LatLng {
        val text = HttpClient(OkHttp).use { it.get(ApiUrls.ipLocationUrl).bodyAsText() }
        val location = json.decodeFromString(IPLocation.serializer(), text)
        return LatLng(latitude = location.latitude, longitude = location.longitude)
    }
}
