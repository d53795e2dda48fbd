/*
 * Reverse-geocodes a location on the IO dispatcher and posts the form data with that location and
 * its city, or an empty city on failure.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initForm(self: CustomAddressViewModel, argument: LatLng) {
    withContext(Dispatchers.IO) {
        // Throws if the form data is still null.
        val data = self.formData.value!!
        val address = self.addressService.reverseGeocode(argument)
        self.formData.postValue(data.copy(location = argument, city = address.getOrNull() ?: ""))
    }
}
