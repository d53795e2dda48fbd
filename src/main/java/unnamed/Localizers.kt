@file:JvmName("Localizers")

package unnamed

/**
 * The texts of the features the screens share, each from [ResourcesContainer.getLocalizer].
 */
fun getMainKey(): Destination = ResourcesContainer.getLocalizer("main")

fun getOrderWishesKey(): Destination = ResourcesContainer.getLocalizer("order-wishes")

fun getCustomAddressKey(): Destination = ResourcesContainer.getLocalizer("custom-address")

fun getOrderRatingKey(): Destination = ResourcesContainer.getLocalizer("order-rating")
