// Stand-in for the app's address service (unnamed.AddressServiceImpl: the Yandex, Google and OSM geocoders), which
// asks map services outside this machine. It knows no place: every point resolves to a failure, as when no geocoder
// answers, so the screens keep the fields the user types.
package telsanix.standin.address

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import unnamed.AddressService
import unnamed.CommonError
import unnamed.Result

class NoGeocoderAddressService : AddressService {
    override suspend fun reverseGeocode(lng: LatLng): Result<String> = Result.failure(CommonError.NotAvailable)
}
