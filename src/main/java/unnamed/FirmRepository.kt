package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

interface FirmRepository {

	/**
	 * Automatic carries no list. Manual carries the firms to choose from.
	 */
	sealed class FirmSelection{
		object Automatic: FirmSelection()
		data class Manual(val firmsList: List<TelsaNixFirm>): FirmSelection()
	}

	suspend fun awaitState(): Result<FirmSelection>

	fun getFirm(): TelsaNixFirm

	suspend fun setLocation(location: LatLng)

	/**
	 * Failures come back as Result values instead of being thrown.
	 */
	suspend fun isWithinBounds(sourceAddress: Int, destAddress: Int): Result<Boolean>
	suspend fun isAvailable(): Result<Boolean>

	fun observeAvailability(): ValueProvider<Boolean>

	suspend fun fetchFirm(): Result<TelsaNixFirm>

	suspend fun fetchFirmsNear(location: LatLng): Result<List<TelsaNixFirm>>

	suspend fun reset()
}
