/* Stand-in for the config server's texts of the bonuses menu that the current order's details show (feature client.bonuses-menu). */
package telsanix.standin

/** The bonuses menu's texts in Russian, with the keys the app's code reads (%@ takes an amount). */
val orderPageBonusesFeature = FeatureRecord(
    "client.bonuses-menu", mapOf(
        "ru" to mapOf(
            "currentBonuses" to "Списано бонусов: %@",
        )
    )
)
