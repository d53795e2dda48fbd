/* Stand-in for the config server's texts of the promo code entry (feature client.enter-promocode). */
package telsanix.standin

/** The promo code entry's texts in Russian, with the keys the app's code reads. */
val enterPromoCodeFeature = FeatureRecord(
    "client.enter-promocode", mapOf(
        "ru" to mapOf(
            "title" to "Промокод",
            "enterPromocode" to "Введите промокод",
            "enterDriverCallSign" to "Позывной водителя, который вас пригласил",
        )
    )
)
