package com.calrarex.webapi.api_models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One saved address as map/get/favorite_address answers it, under the names map/set/favorite_address
 * sends: desc is the client's title, sys_desc the category key (home, work, client_address), x and y
 * the coordinates, house the point's label, entrance the point's extra, res_type its kind, comment the notes.
 * status "not_approved" marks an address the firm has not confirmed.
 */
@Serializable
data class FavoriteAddressApiModel(
    val id: Int? = null,
    @SerialName("desc")
    val title: String? = null,
    @SerialName("sys_desc")
    val categoryKey: String? = null,
    @SerialName("y")
    val latitude: String? = null,
    @SerialName("x")
    val longitude: String? = null,
    val street: String? = null,
    @SerialName("house")
    val locality: String? = null,
    @SerialName("entrance")
    val organization: String? = null,
    @SerialName("res_type")
    val kind: String? = null,
    val status: String? = null,
    @SerialName("comment")
    val note: String? = null,
)
