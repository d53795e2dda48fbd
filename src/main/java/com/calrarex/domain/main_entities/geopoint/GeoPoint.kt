/*
 * Models a geographic point as one of five serializable variants that share an id, coordinates, an
 * approval flag, a display label and a kind. Callers read the shared properties through GeoPoint.
 * They change a point only through withHouse, withEntrance and withLocation, which return a new
 * point or the same one and never mutate it. Each variant applies an edit only to the fields it
 * has and ignores the rest. GeoAddress is the only variant whose kind depends on its content.
 */
package com.calrarex.domain.main_entities.geopoint

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.serialization.Serializable
import unnamed.formatDecimal
import unnamed.joinNonBlank

@Serializable
sealed class GeoPoint {
  abstract val id: Int
  abstract val latitude: Double
  abstract val longitude: Double
  abstract val isApproved: Boolean
  abstract val displayName: String
  abstract val kind: GeoPointKind

  /**
   * Always use the returned point, because variants that lack the edited field hand back an equal
   * value or the same instance.
   */
  abstract fun withHouse(house: String): GeoPoint
  abstract fun withEntrance(entrance: String?): GeoPoint
  abstract fun withLocation(location: LatLng): GeoPoint

  /**
   * Street and Locality come only from GeoAddress.kind, and each other variant always reports one
   * fixed value.
   */
  enum class GeoPointKind {
    Address,
    Location,
    Organization,
    All,
    Street,
    Locality,
    Place
  }

  @Serializable
  data class GeoOrganization(
    override val id: Int,
    val name: String,
    override val latitude: Double,
    override val longitude: Double,
    val city: String,
    val street: String,
    val house: String,
    override val isApproved: Boolean
  ) : GeoPoint() {
    override fun withHouse(house: String): GeoPoint =
      copy(house = house)

    /**
     * Organizations have no entrance field, so the argument is dropped and an equal copy is
     * returned.
     */
    override fun withEntrance(entrance: String?): GeoPoint =
      copy()

    override fun withLocation(location: LatLng): GeoPoint =
      copy(latitude = location.latitude, longitude = location.longitude)

    /**
     * Only an empty name falls back to the joined city, street and house, so a name made of spaces
     * is still shown as it is.
     */
    override val displayName: String
      get() = if (name.isEmpty()) joinNonBlank(city, street, house) else name

    override val kind: GeoPointKind
      get() = GeoPointKind.Organization
  }

  @Serializable
  data class GeoAddress(
    override val id: Int,
    override val latitude: Double,
    override val longitude: Double,
    val city: String,
    val street: String,
    val house: String,
    val entrance: String,
    override val isApproved: Boolean
  ) : GeoPoint() {

    override fun withHouse(house: String): GeoPoint =
      copy(house = house)

    /**
     * A null entrance is stored as an empty string, which keeps the field non-null.
     */
    override fun withEntrance(entrance: String?): GeoPoint =
      copy(entrance = entrance.orEmpty())

    override val displayName: String
      get() = joinNonBlank(city, street, house)

    override fun withLocation(location: LatLng): GeoPoint =
      copy(latitude = location.latitude, longitude = location.longitude)

    /**
     * For example, street "Main" with house "" gives Street, and both empty gives Locality. An
     * empty street with house "5" matches neither branch and gives Address.
     */
    override val kind: GeoPointKind
      get() = when {
        street.isEmpty() && house.isEmpty() -> GeoPointKind.Locality
        street.isNotEmpty() && house.isEmpty() -> GeoPointKind.Street
        else -> GeoPointKind.Address
      }
  }

  @Serializable
  data class GeoLocation(
    override val latitude: Double,
    override val longitude: Double,
    override val isApproved: Boolean
  ) : GeoPoint() {

    // Not part of equality; every rebuilt location starts again at -1.
    override val id: Int = -1

    /**
     * Locations carry no house, so the same instance comes back unchanged.
     */
    override fun withHouse(house: String): GeoPoint =
      this

    override fun withEntrance(entrance: String?): GeoPoint =
      GeoLocation(latitude, longitude, isApproved)

    override fun withLocation(location: LatLng): GeoPoint =
      GeoLocation(location.latitude, location.longitude, isApproved)

    /**
     * The label uses only the coordinates, so two locations that differ only in isApproved show
     * the same text.
     */
    override val displayName: String
      get() = "Lat: ${latitude.formatDecimal(6)}, Lon: ${longitude.formatDecimal(6)}"

    override val kind: GeoPointKind
      get() = GeoPointKind.Location
  }

  @Serializable
  data class GeoPlace(
    override val latitude: Double,
    override val longitude: Double,
    val name: String
  ) : GeoPoint() {

    // Not part of equality; every rebuilt place starts again with these values.
    override val isApproved: Boolean = true
    override val id: Int = -1

    override fun withHouse(house: String): GeoPoint =
      this

    override fun withEntrance(entrance: String?): GeoPoint =
      GeoPlace(latitude, longitude, name)

    override fun withLocation(location: LatLng): GeoPoint =
      GeoPlace(location.latitude, location.longitude, name)

    /**
     * The stored name is returned unchanged, even when it is empty.
     */
    override val displayName: String
      get() = name

    override val kind: GeoPointKind
      get() = GeoPointKind.Place
  }

  /**
   * This variant has the same shape as GeoOrganization, but its text fields are nullable, and it
   * likewise drops any entrance passed to withEntrance.
   */
  @Serializable
  data class GeoAll(
    override val id: Int,
    val name: String?,
    override val latitude: Double,
    override val longitude: Double,
    val city: String?,
    val street: String?,
    val house: String?,
    override val isApproved: Boolean
  ) : GeoPoint() {

    override fun withHouse(house: String): GeoPoint =
      copy(house = house)

    override fun withEntrance(entrance: String?): GeoPoint =
      copy()

    override fun withLocation(location: LatLng): GeoPoint =
      copy(latitude = location.latitude, longitude = location.longitude)

    /**
     * A null or empty name falls back to joining city, street and house, and any of those parts
     * may themselves be null.
     */
    override val displayName: String
      get() = if (name.isNullOrEmpty()) joinNonBlank(city, street, house) else name

    override val kind: GeoPointKind
      get() = GeoPointKind.All
  }
}
