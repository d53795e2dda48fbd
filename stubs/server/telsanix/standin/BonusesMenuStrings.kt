/* Stand-in for the config server's texts of the bonuses menu and its history and transfer sheets (feature client.bonuses-menu). */
package telsanix.standin

/** The bonuses menu's texts in Russian, with the keys the app's code reads (%@ takes an amount). */
val bonusesMenuFeature = FeatureRecord(
    "client.bonuses-menu", mapOf(
        "ru" to mapOf(
            "bonusesMenu" to "Бонусы",
            "currentBonuses" to "Бонусов на счёте: %@",
            "willUseBonuses" to "Будет списано бонусов: %@",
            "bonusHistoryTitle" to "История бонусов",
            "bonusesReplenishment" to "Пополнить бонусы",
            "bonusTransferTitle" to "Перевести бонусы",
            "bonusTransferPhone" to "Номер телефона получателя",
            "bonusTrasferSubtitle" to "Можно перевести от %@ до %@",
            "bonusTransferSuccess" to "Бонусы переведены",
            "bonusTransferError" to "Не удалось перевести бонусы: %@",
        )
    )
)
