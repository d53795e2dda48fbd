package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * The reasons a client may pick when rating a ride, by the number of stars given.
 */
class RatingRepository {
    suspend fun fetchRatings(): Map<Int, MutableList<String>> =
        RatingApi.Client.fetchRatingReasons().entries.mapNotNull { (stars, reasons) ->
            val key = stars.toIntOrNull() ?: return@mapNotNull null
            key to (reasons as? JsonArray).orEmpty().map { it.jsonPrimitive.content }.toMutableList()
        }.toMap()
}
