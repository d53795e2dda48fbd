/*
 * Receives the nearest-services search location as a fragment result. It then runs
 * NearestFirmSelection with the location's firm country, city and name in the service choose view
 * model's scope.
 */
package unnamed

import android.os.Bundle
import com.calrarex.nearestservices.NearestServicesFragment
import com.calrarex.servicechoose.ServiceChooseFragment
import kotlinx.coroutines.launch

class ServiceChooseResultListener(private val fragment: ServiceChooseFragment) :
    ResultListener {
    override fun onResult(s: String, bundle: Bundle) {
        // Throws if the bundle holds no location under this key.
        val data = bundle.getParcelable<NearestServicesFragment.SearchLocation>("NearestServ")
            ?: throw IllegalStateException(
                "Fragment result value with key NearestServ" +
                        " of type ${NearestServicesFragment.SearchLocation::class.java} must not be null",
            )
        // The values are read before launching, so the coroutine works with this result's data and
        // not with anything read later.
        val viewModel = fragment.viewModel
        val firmCountry = data.firmCountry
        val firmCity = data.firmCity
        val firmName = data.firmName
        viewModel.viewModelScope.launch {
            NearestFirmSelection(viewModel, firmCountry, firmCity, firmName)()
        }
    }
}
