/* Stand-in for the config server's texts of the bonuses picker sheet (feature client.bonuses-picker). */
package telsanix.standin

/** The bonuses picker's texts in Russian, with the keys the app's code reads (%@ takes an amount). */
val bonusesPickerFeature = FeatureRecord(
    "client.bonuses-picker", mapOf(
        "ru" to mapOf(
            "bonusBalance" to "Бонусов на счёте: %@",
            "bonusMinMax" to "Можно списать от %@ до %@",
        )
    )
)
