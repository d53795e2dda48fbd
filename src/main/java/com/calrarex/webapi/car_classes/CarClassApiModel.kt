package com.calrarex.webapi.car_classes

import kotlinx.serialization.Serializable

/**
 * A car class of order/get/car_classes: its id, name, description, image file name, and the ids of
 * the order options it forbids and of those it includes.
 */
@Serializable
data class CarClassApiModel(
    val id: Int,
    val name: String,
    val description: String? = null,
    val imageUrl: String? = null,
    val forbiddenOptionsIds: List<Int>? = null,
    val includedOptionsIds: List<Int>? = null,
)
