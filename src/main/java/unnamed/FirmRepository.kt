/*
 * Declares suspending, Result-returning operations for picking a firm automatically or from a
 * manual list, checking availability and address bounds, observing availability and resetting.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.coroutines.flow.StateFlow

interface FirmRepository {

	/**
	 * Automatic carries no data, while Manual carries the list of candidate firms.
	 */
	sealed class FirmSelection{
		object Automatic: FirmSelection()
		data class Manual(val firmsList: List<Firm>): FirmSelection()
	}

	suspend fun awaitState(): Result<FirmSelection>

	fun getFirm(): Firm?

	suspend fun setLocation(location: LatLng)

	suspend fun isWithinBounds(sourceAddress: Int, destAddress: Int): Result<Boolean>
	suspend fun isAvailable(): Result<Boolean>

	fun observeAvailability(): StateFlow<Boolean>

	suspend fun fetchFirm(): Result<Firm>

	suspend fun fetchFirmsNear(location: LatLng): Result<List<Firm>>

	suspend fun reset()
}
