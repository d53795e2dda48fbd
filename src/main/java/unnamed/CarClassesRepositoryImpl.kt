/*
 * Fetches car classes from CarClassesClient and turns each one into a CarClass. First it builds an
 * image address per class from the taxi firm's host and port. It then decodes the class's addInfo
 * JSON into options, keeping only well-formed counter entries. Along the way it gathers each
 * class's min/max range, and those ranges are published in carClassRanges once the whole list is
 * built.
 */
package unnamed

import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.carclasses.internal.AddInfoElement
import com.calrarex.domain.carclasses.internal.AddInfoElementCounterData
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlin.math.roundToLong

class CarClassesRepositoryImpl : CarClassesRepository {

    /**
     * Null until a findAll completes, then replaced by a fresh map on each call; holds only ids
     * whose rangeMin and rangeMax were both present.
     */
    var carClassRanges: HashMap<Int, Pair<Int, Int>>? = null
    /**
     * Configured by JsonSettings, so extra keys in addInfo or counter data are skipped rather than
     * failing the decode.
     */
    private val json = Json(builderAction = JsonSettings)

    override suspend fun findAll(): List<CarClass> = findAllInternal()

    private suspend fun findAllInternal(): List<CarClass> {
        val certificates = CarClassesClient.getCarClasses()

        val host = TaxiFirmHelper.loadTaxiFirm()?.host
        val port = TaxiFirmHelper.loadTaxiFirm()?.port
        
        // Yields one entry per certificate, null when host or port is missing, port is 0, or
        // imageUrl is null or the literal text "null". Otherwise it is an http address from host,
        // port and imageUrl.
        val imageUrls = certificates.map { certificate ->            
            val imageUrl = certificate.imageUrl
            if (host != null && port != null && port != 0
                && imageUrl != "null" && imageUrl != null) {
                "http://${host}:${port}/api/client_mobile/img/${imageUrl}"
            } else {
                null
            }
        }

        val carClasses = ArrayList<CarClass>()
        val map = HashMap<Int, Pair<Int, Int>>()

        // imageUrls has the same size as certificates, so the lookup by index pairs each
        // certificate with its own address.
        certificates.indices.forEach { index ->            
            val imageUrl = try {
                imageUrls[index]
            } catch (e: Exception) {
                AppLogger.log("Image loader error: $e")
                null
            }

            val certificate = certificates[index]
            val id = certificate.id
            val rangeMin = certificate.rangeMin
            val rangeMax = certificate.rangeMax
            if (rangeMin != null && rangeMax != null) {
                map[id] = Pair(rangeMin, rangeMax)
            }
            val name = certificate.name
            val description = certificate.description ?: ""
            
            // A non-array addInfo or a missing one yields no options. A decode failure is reported
            // and also yields none, so one malformed class does not stop the others from loading.
            val elements = try {
                certificate.addInfo?.let { addInfo ->
                    if (addInfo is JsonArray) {
                        val elements = json.decodeFromJsonElement(ListSerializer(AddInfoElement.serializer()), addInfo)
                        // Elements that toOption rejects are dropped rather than kept as nulls.
                        val options = elements.mapNotNull { it.toOption() }
                        options
                    } else {
                        emptyList()
                    }
                } ?: emptyList()
            } catch (e: Exception) {
                ErrorReporter.instance.report(e)
                e.printStackTrace()
                emptyList()
            }

            val forbiddenOptionsIds = certificate.forbiddenOptionsIds ?: emptyList()
            // The certificate's includedOptionsIds are passed as includedOptionsIds; a null list
            // becomes empty, as for forbidden ids.
            val requiredOptionsIds = certificate.includedOptionsIds ?: emptyList()

            // links and paybackRequisites are always empty here.
            carClasses.add(
                CarClass(
                    id = id,
                    name = name,
                    description = description,
                    imageUrl = imageUrl,
                    options = elements,
                    links = emptyList(),
                    paybackRequisites = emptyList(),
                    forbiddenOptionsIds = forbiddenOptionsIds,
                    includedOptionsIds = requiredOptionsIds
                )
            )
        }
        // Assigned only after every certificate is processed, so if getCarClasses throws, the
        // previous map stays in place.
        carClassRanges = map
        return carClasses
    }

    /**
     * Returns null when id or type is missing, when type is anything other than "counter", when
     * counter data is absent, or when that data fails to decode (the failure is reported).
     */
    private fun AddInfoElement.toOption(): CarClass.Option? {
        val idInt = id ?: return null
        val typeStr = type ?: return null

        // A missing isRequired counts as not required.
        val required = isRequired ?: false

        val option = when (typeStr) {
            "counter" -> {
                val rawJson = data ?: return null
                val title = title ?: ""
                val subtitle = subtitle ?: ""

                try {
                    val parsed = json.decodeFromJsonElement(AddInfoElementCounterData.serializer(), rawJson)
                    // Bounds are rounded with roundToLong before toInt: 2.5 becomes 3, 2.4 becomes
                    // 2, -2.5 becomes -2. A NaN bound throws and lands in the catch, which returns
                    // null.
                    CarClass.Option.Type.Counter(
                        title = title,
                        subtitle = subtitle,
                        minValue = parsed.minValue.roundToLong().toInt(),
                        maxValue = parsed.maxValue.roundToLong().toInt(),
                    )
                } catch (e: Exception) {
                    ErrorReporter.instance.report(e)
                    e.printStackTrace()
                    null
                }
            }

            else -> return null
        } ?: return null

        return CarClass.Option(
            id = idInt,
            required = required,
            orderButtonText = orderButtonText,
            type = option,
        )
    }

}
