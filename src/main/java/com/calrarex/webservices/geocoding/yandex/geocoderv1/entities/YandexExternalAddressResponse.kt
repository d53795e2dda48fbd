/*
 * Models the outcomes of a Yandex geocoder address lookup as a serializable sealed hierarchy: a
 * robot-detection case, a case carrying a reason for unusable content, and a success case holding
 * the decoded fields. Success overrides equality and hashing so that its array fields compare by
 * content rather than by reference.
 */
package com.calrarex.webservices.geocoding.yandex.geocoderv1.entities

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed lets callers handle every outcome with an exhaustive when, with no else branch.
 */
@Serializable
sealed class YandexExternalAddressResponse {

    /**
     * A singleton with no data, so every robot-detection result is the same instance.
     */
    @Serializable
    object DetectedAsRobot: YandexExternalAddressResponse()

    @Serializable
    data class InvalidResponseContent(val reason: String): YandexExternalAddressResponse()
    
    @Serializable
    data class Success(
        @SerialName("region")
        val region: YandexRegion,
        @SerialName("resultType")
        val resultType: String?,
        @SerialName("resultKind")
        val resultKind: String?,
        @SerialName("address")
        val address: YandexAddress?,
        @SerialName("entrances")
        val entrances: Array<YandexEntrance>,
        @SerialName("organizations")
        val organizations: Array<YandexOrganization>,
        @SerialName("stops")
        val stops: Array<YandexStop>,
        @SerialName("buildingInfo")
        val buildingInfo: YandexBuildingInfo?,
        @SerialName("resultGeometry")
        val resultGeometry: YandexGeometry?,
        @SerialName("geometryOwner")
        val geometryOwner: YandexGeometryOwner,
        @Required
        @SerialName("geometryOwnerId")
        val geometryOwnerId: Int? = null
    ) : YandexExternalAddressResponse() {
        /**
         * A data class's generated equals compares arrays by reference, so entrances,
         * organizations and stops are checked with contentEquals instead.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // This also rejects null, because null?.javaClass is null.
            if (javaClass != other?.javaClass) return false

            other as Success

            if (region != other.region) return false
            if (resultType != other.resultType) return false
            if (resultKind != other.resultKind) return false
            if (address != other.address) return false
            if (!entrances.contentEquals(other.entrances)) return false
            if (!organizations.contentEquals(other.organizations)) return false
            if (!stops.contentEquals(other.stops)) return false
            if (buildingInfo != other.buildingInfo) return false
            if (resultGeometry != other.resultGeometry) return false
            if (geometryOwner != other.geometryOwner) return false
            if (geometryOwnerId != other.geometryOwnerId) return false

            return true
        }

        /**
         * Mirrors equals so equal objects hash alike: arrays use contentHashCode and null fields
         * add 0, so two instances with separately built but equal arrays get the same hash.
         */
        override fun hashCode(): Int {
            var result = region.hashCode()
            result = 31 * result + (resultType?.hashCode() ?: 0)
            result = 31 * result + (resultKind?.hashCode() ?: 0)
            result = 31 * result + (address?.hashCode() ?: 0)
            result = 31 * result + entrances.contentHashCode()
            result = 31 * result + organizations.contentHashCode()
            result = 31 * result + stops.contentHashCode()
            result = 31 * result + (buildingInfo?.hashCode() ?: 0)
            result = 31 * result + (resultGeometry?.hashCode() ?: 0)
            result = 31 * result + geometryOwner.hashCode()
            result = 31 * result + (geometryOwnerId ?: 0)
            return result
        }
    }
}
