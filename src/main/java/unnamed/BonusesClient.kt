/*
 * Fetches bonus data from the order API and turns the raw response models into the app's bonus
 * types. Each public method goes through getTyped, which removes null parameters, posts the rest
 * to the URL built by ApiUrls.url for the path, and logs then rethrows any request failure. The
 * history result is built in steps: incomplete entries are dropped, the rest are grouped by
 * calendar day, and the days are sorted newest first. Transferring bonuses returns the untouched
 * JSON response.
 */
package unnamed

import com.calrarex.webapi.bonuses.internal.BonusHistoryApiModel
import com.calrarex.webapi.bonuses.internal.BonusesApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.client.call.body
import io.ktor.client.request.setBody
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.serialization.json.JsonElement

internal class BonusesClient {
    companion object {
        suspend fun getBonusHistory(): BonusesHistoryInfo {
            return getTyped<BonusHistoryApiModel>("order/get/bonus_history").let { model ->
                val balance = (model.balance ?: "").toDoubleValue()
                val items = model.items.orEmpty()
                // Entries lacking a date, comment or change amount are dropped rather than failing
                // the whole history.
                val historyItems = items.mapNotNull { item ->
                    val dateStr = item.date ?: return@mapNotNull null
                    val description = item.comment ?: return@mapNotNull null
                    val amount = item.change ?: return@mapNotNull null
                    // Only the date part before the first whitespace is parsed; unparsable dates are skipped
                    val date = try {
                        LocalDate.parse(
                            dateStr.split("\\s".toRegex())[0],
                            DateTimeFormatter.ofPattern("yyyy-MM-dd")
                        ).toKotlinLocalDate()
                    } catch (e: Exception) {
                        return@mapNotNull null
                    }
                    return@mapNotNull date to BonusesHistoryItemInfo(description, amount.toDouble())
                }.groupBy { it.first }
                    .mapValues { it.value.map { it.second } }
                    .toList()
                    .sortedByDescending { it.first }
                BonusesHistoryInfo(balance, historyItems)
            }
        }

        suspend fun getBonusesInfo(): BonusesInfo {
            return getTyped<BonusesApiModel>("order/get/bonuses")
                .let { info ->
                    BonusesInfo(
                        (info.maxBonusesAvailable ?: "").toDoubleValue(),
                        (info.step ?: "").toDoubleValue(),
                        (info.totalBonuses ?: "").toDoubleValue()
                    )
                }
        }

        suspend fun transferBonuses(phone: String?, bonus: Double, sign: String?): Any {
            // Null phone or sign values are removed by getTyped, so they are left out of the
            // request body.
            val paramsMap = mapOf(
                (
                    "phone_number" to phone
                    ),
                "bonus" to bonus,
                "sign" to sign
            )

            return getTyped<JsonElement>("order/send/bonus", paramsMap)
        }

        // Sends the parameters to the API path; only failures of the request itself are logged
        private suspend inline fun <reified T> getTyped(
            path: String,
            params: Map<String, Any?> = emptyMap()
        ): T {
            return try {
                // For example, {phone_number=null, bonus=5.0, sign=s} is sent as {bonus=5.0,
                // sign=s}.
                ApiClient.instance.post<T>(ApiUrls.url(path), params.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
            } catch (e: Exception) {
                Logger.log("Exception while executing request: $e")
                // Rethrowing leaves error handling to the caller, and logging here happens only
                // once per failure.
                throw e
            }
        }
    }
}
